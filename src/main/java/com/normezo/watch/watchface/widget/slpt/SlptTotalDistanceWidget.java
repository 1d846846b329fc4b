/*
 * Builds the low-power view tree for a total-distance widget. It follows the same shape as the
 * today's-distance widget but uses the total-distance number views and registers its dot through
 * SlptSportUtil.setTotalDistanceDotView. The data row is the F view, the dot and the L view, and
 * the icon is a mileage picture chosen by getModel(). A background ring is returned only for
 * models other than 2, 3 and 4; those three get null. getWidgetView combines the parts into a
 * linear row for models 1 and 4, or into an absolute layout at padded offsets for the rest.
 */
package com.normezo.watch.watchface.widget.slpt;

import android.content.Context;

import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.sport.SlptTotalDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptTotalDistanceLView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

public class SlptTotalDistanceWidget extends SlptDefaultWidget {

    private Context mContext;

    public SlptTotalDistanceWidget(Context context, int x, int y, int width, int height, int mode, boolean hasProgress){
        super(context, x, y, width, height, mode, hasProgress);
        mContext = context;
    }

    /**
     * The number is split across two views with a dot picture between them, in the order F, dot,
     * L. Both number views take their digit images from getDefaultNumMem().
     */
    public SlptViewComponent getDataView() {
        SlptLinearLayout dataLayout = new SlptLinearLayout();

        SlptPictureView dotView = getDotView();

        // The dot instance registered with SlptSportUtil is the same one added to the row below.
        SlptSportUtil.setTotalDistanceDotView(dotView);

        SlptTotalDistanceFView totalDistanceFView = new SlptTotalDistanceFView();
        SlptTotalDistanceLView totalDistanceLView = new SlptTotalDistanceLView();

        totalDistanceFView.setImagePictureArray(getDefaultNumMem());
        totalDistanceLView.setImagePictureArray(getDefaultNumMem());
        dataLayout.add(totalDistanceFView);
        dataLayout.add(dotView);
        dataLayout.add(totalDistanceLView);

        return dataLayout;
    }

    /**
     * Mileage icon: numbered variants for models 1 and 2, model folders for 3 and 4, and the plain
     * icon for every other value. The picture view carries no position; getWidgetView places it.
     */
    public SlptViewComponent getIconView() {
        byte[] icon;
        switch (getModel()){
            case 1:
                icon = SimpleFile.readFileFromAssets(mContext, "datawidget/slpt/watchface_custom_fun_icon_slpt_mileage_1.png");
                break;
            case 2:
                icon = SimpleFile.readFileFromAssets(mContext, "datawidget/slpt/watchface_custom_fun_icon_slpt_mileage_2.png");
                break;
            case 3:
                icon = SimpleFile.readFileFromAssets(mContext, "datawidget/model_3/8C/icon/watchface_custom_fun_icon_slpt_mileage.png");
                break;

            case 4:
                icon = SimpleFile.readFileFromAssets(mContext, "datawidget/model_4/icon/watchface_custom_fun_icon_slpt_mileage.png");
                break;

            default:
                icon = SimpleFile.readFileFromAssets(mContext, "datawidget/slpt/watchface_custom_fun_icon_slpt_mileage.png");
                break;
        }

        SlptPictureView distanceIcon = new SlptPictureView();

        distanceIcon.setImagePicture(icon);

        return distanceIcon;
    }

    /**
     * Only models outside 2, 3 and 4 load the ring background, sized to the full widget. For those
     * three models the method returns null, which getWidgetView skips.
     */
    public SlptViewComponent getProgressView() {
        byte[] progressBg = null;

        switch (getModel()) {
            case 2:
            case 3:
            case 4:
                break;
            default:
                progressBg = SimpleFile.readFileFromAssets(mContext, "datawidget/slpt/watchface_custom_fun_icon_slpt_circle_bg.png");
                break;
        }

        if (progressBg == null){
            return null;
        }

        SlptPictureView progressBgView = new SlptPictureView();
        progressBgView.setImagePicture(progressBg);
        progressBgView.setStart(getX(), getY());
        progressBgView.setRect(getWidth(), getHeight());

        return progressBgView;
    }

    /**
     * For models 1 and 4, icon then data form one row at the widget origin, with the data padded
     * left by dataPadLeft and alignment value 2 on both axes. Other models give icon and data
     * their own padded start points and add data, icon and progress to an absolute layout, each
     * only if non-null.
     */
    @Override
    public SlptViewComponent getWidgetView() {
        SlptViewComponent dataView = getDataView();
        SlptViewComponent iconView = getIconView();
        getIconView();
        SlptViewComponent progressView = getProgressView();

        SlptViewComponent widgetView = null;

        switch (getModel()){
            case 1:
            case 4:
                SlptLinearLayout layout = new SlptLinearLayout();
                layout.add(iconView);
                layout.add(dataView);
                dataView.setPadding(dataPadLeft, 0, 0, 0);
                layout.setStart(getX(), getY());
                layout.setRect(getWidth(), getHeight());
                layout.alignX = 2;
                layout.alignY = 2;

                widgetView = layout;
                break;
            default:
                SlptAbsoluteLayout absoluteLayout = new SlptAbsoluteLayout();

                setIconPosition(iconView);
                setDataPosition(dataView);

                if (dataView!=null){
                    absoluteLayout.add(dataView);
                }
                if (iconView!=null){
                    absoluteLayout.add(iconView);
                }
                if (progressView!=null){
                    absoluteLayout.add(progressView);
                }

                widgetView = absoluteLayout;
                break;
        }

        return widgetView;

    }

    /**
     * The data view starts at the widget's x and at y plus dataPadTop, spans the full widget width
     * and height, and has alignX set to 2.
     */
    public void setDataPosition(SlptViewComponent dataView) {
        dataView.setStart(getX(), getY() + dataPadTop);
        dataView.setRect(getWidth(), getHeight());
        dataView.alignX = 2;
    }

    /**
     * The icon view uses the same rectangle offset by iconPadTop instead, so icon and data share a
     * column and differ only in height.
     */
    public void setIconPosition(SlptViewComponent iconView) {
        iconView.setStart(getX(), getY() + iconPadTop);
        iconView.setRect(getWidth(), getHeight());
        iconView.alignX = 2;
    }
}
