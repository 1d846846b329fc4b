/*
 * Builds the low-power view tree for a today's-floor-count widget. The data part combines an
 * SlptTodayFloorNumView with a model-specific picture from a '--.png' asset, which is also handed
 * to SlptSportUtil. The icon is a stairs picture chosen by getModel(), and only models outside 2,
 * 3 and 4 get a background ring. getWidgetView builds all three parts, then places icon and data
 * side by side for models 1 and 4, or at padded offsets within the widget rectangle for the rest,
 * skipping any null part.
 */
package com.normezo.watch.watchface.widget.slpt;

import android.content.Context;

import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.sport.SlptTodayFloorNumView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

public class SlptTodayFloorWidget extends SlptDefaultWidget {

    private Context mContext;

    public SlptTodayFloorWidget(Context context, int x, int y, int width, int height, int mode, boolean hasProgress){
        super(context, x, y, width, height, mode, hasProgress);
        mContext = context;
    }

    /**
     * Neither child gets a start point of its own here; the data layout as a whole is positioned
     * later by getWidgetView or setDataPosition.
     */
    public SlptViewComponent getDataView() {
        SlptAbsoluteLayout dataLayout = new SlptAbsoluteLayout();

        SlptTodayFloorNumView todayFloorNumView = new SlptTodayFloorNumView();

        byte[][] demoDefaultNumMem = getDefaultNumMem();
        // Digit images come from getDefaultNumMem() on the base class.
        todayFloorNumView.setImagePictureArray(demoDefaultNumMem);

        SlptPictureView invalidPicV = new SlptPictureView();
        // The placeholder picture is read from the model 3 or model 4 folder, or from the shared
        // datawidget folder for any other model.
        switch (getModel()) {
            case 3:
                invalidPicV.setImagePicture(SimpleFile.readFileFromAssets(mContext,
                        "datawidget/model_3/8C/num/--.png"));

                break;
            case 4:
                invalidPicV.setImagePicture(SimpleFile.readFileFromAssets(mContext,
                        "datawidget/model_4/font/--.png"));
                break;
            default:
                invalidPicV.setImagePicture(SimpleFile.readFileFromAssets(mContext,
                        "datawidget/--.png"));
                break;
        }

        // SlptSportUtil receives the same placeholder instance that is added to the layout below.
        SlptSportUtil.setTodayFloorInvalidView(invalidPicV);


        dataLayout.add(todayFloorNumView);
        dataLayout.add(invalidPicV);

        return dataLayout;
    }

    /**
     * Stairs icon chosen as in the other widgets: numbered variants for models 1 and 2, model
     * folders for 3 and 4, and the plain icon for every other value. Model 4's file name carries
     * an extra '_8c' suffix.
     */
    public SlptViewComponent getIconView() {
        byte[] icon;
        switch (getModel()){
            case 1:
                icon = SimpleFile.readFileFromAssets(mContext, "datawidget/slpt/watchface_custom_fun_icon_slpt_stairs_1.png");
                break;
            case 2:
                icon = SimpleFile.readFileFromAssets(mContext, "datawidget/slpt/watchface_custom_fun_icon_slpt_stairs_2.png");
                break;
            case 3:
                icon = SimpleFile.readFileFromAssets(mContext, "datawidget/model_3/8C/icon/watchface_custom_fun_icon_stairs.png");
                break;

            case 4:
                icon = SimpleFile.readFileFromAssets(mContext, "datawidget/model_4/icon/watchface_custom_fun_icon_stairs_8c.png");
                break;

            default:
                icon = SimpleFile.readFileFromAssets(mContext, "datawidget/slpt/watchface_custom_fun_icon_slpt_stairs.png");
                break;
        }

        SlptPictureView distanceIcon = new SlptPictureView();

        distanceIcon.setImagePicture(icon);

        return distanceIcon;
    }

    /**
     * Returns null for models 2, 3 and 4, which load no background, and getWidgetView checks for
     * that before adding. Other models get the ring background sized to the full widget rectangle;
     * this widget has no progress arc.
     */
    public SlptViewComponent getProgressView() {
        byte[] progressBg = null;

        switch (getModel()) {
            case 3:
            case 2:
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
     * For models 1 and 4, icon and data go into one linear row at the widget origin, with
     * dataPadLeft between them and only horizontal alignment set. Other models position icon and
     * data absolutely and add data, icon and progress in that order, each only if non-null; the
     * progress view is null for models 2, 3 and 4.
     */
    @Override
    public SlptViewComponent getWidgetView() {
        SlptViewComponent dataView = getDataView();
        SlptViewComponent iconView = getIconView();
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
     * Starts the data view at the widget's x and at y plus dataPadTop, across the full widget
     * size, with alignX 2.
     */
    public void setDataPosition(SlptViewComponent dataView) {
        dataView.setStart(getX(), getY() + dataPadTop);
        dataView.setRect(getWidth(), getHeight());
        dataView.alignX = 2;
    }

    /**
     * Same placement using iconPadTop; e.g. y 50 and iconPadTop 10 start the icon at 60.
     */
    public void setIconPosition(SlptViewComponent iconView) {
        iconView.setStart(getX(), getY() + iconPadTop);
        iconView.setRect(getWidth(), getHeight());
        iconView.alignX = 2;
    }
}
