/*
 * Builds the low-power view tree for a today's-distance widget. It has three parts: a number shown
 * as an SlptTodaySportDistanceFView, a dot picture and an SlptTodaySportDistanceLView; an icon;
 * and a circular progress arc, with the icon and arc picked by getModel(). getWidgetView calls the
 * three builders in turn and then arranges their results. Models 1 and 4 put icon and number side
 * by side in a linear layout. Every other model places them at iconPadTop and dataPadTop offsets
 * inside the widget rectangle, together with the progress view. All geometry comes from the base
 * class's getX, getY, getWidth and getHeight.
 */
package com.normezo.watch.watchface.widget.slpt;

import android.content.Context;

import com.solvodor.iwds.slpt.view.arc.SlptTodayDistanceArcAnglePicView;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.sport.SlptTodaySportDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptTodaySportDistanceLView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

public class SlptTodayDistanceWidget extends SlptDefaultWidget {

    /**
     * Kept from the constructor so the builders can read image files from the app's assets.
     */
    private Context mContext;

    public SlptTodayDistanceWidget(Context context, int x, int y, int width, int height, int mode, boolean hasProgress){
        super(context, x, y, width, height, mode, hasProgress);
        mContext = context;
    }

    /**
     * Lays out three parts left to right in one linear layout: the F view, the dot, then the L
     * view. Both number views take their digit images from getDefaultNumMem() on the base class.
     */
    public SlptViewComponent getDataView() {
        SlptLinearLayout dataLayout = new SlptLinearLayout();

        SlptPictureView dotView = getDotView();
        // The dot picture is handed to SlptSportUtil before it is added, so the instance
        // SlptSportUtil receives is the same one drawn between the two number views.
        SlptSportUtil.setTodayDistanceDotView(dotView);

        SlptTodaySportDistanceFView todaySportDistanceFView = new SlptTodaySportDistanceFView();
        SlptTodaySportDistanceLView todaySportDistanceLView = new SlptTodaySportDistanceLView();

        todaySportDistanceFView.setImagePictureArray(getDefaultNumMem());
        todaySportDistanceLView.setImagePictureArray(getDefaultNumMem());
        dataLayout.add(todaySportDistanceFView);
        dataLayout.add(dotView);
        dataLayout.add(todaySportDistanceLView);

        return dataLayout;
    }

    /**
     * Picks the run icon asset by model: 1 and 2 use numbered variants, 3 and 4 read from their
     * own model folders, and any other value, such as 0, falls back to the plain icon. The picture
     * view gets no position here; getWidgetView places it.
     */
    public SlptViewComponent getIconView() {
        byte[] icon;
        switch (getModel()){
            case 1:
                icon = SimpleFile.readFileFromAssets(mContext, "datawidget/slpt/watchface_custom_fun_icon_slpt_run_1.png");
                break;
            case 2:
                icon = SimpleFile.readFileFromAssets(mContext, "datawidget/slpt/watchface_custom_fun_icon_slpt_run_2.png");
                break;
            case 3:
                icon = SimpleFile.readFileFromAssets(mContext, "datawidget/model_3/8C/icon/watchface_custom_fun_icon_slpt_run.png");
                break;

            case 4:
                icon = SimpleFile.readFileFromAssets(mContext, "datawidget/model_4/icon/watchface_custom_fun_icon_slpt_run.png");
                break;

            default:
                icon = SimpleFile.readFileFromAssets(mContext, "datawidget/slpt/watchface_custom_fun_icon_slpt_run.png");
                break;
        }

        SlptPictureView distanceIcon = new SlptPictureView();

        distanceIcon.setImagePicture(icon);

        return distanceIcon;
    }

    /**
     * Always returns an absolute layout, never null, so getWidgetView adds it without a check.
     * Model 2 gets only an arc picture, model 3 gets one of two arc pictures depending on
     * checkNeed26WC(), and every other model gets a background ring plus the default arc.
     */
    public SlptViewComponent getProgressView() {
        byte[] progressBg = null;
        byte[] progressPic = null;

        switch (getModel()) {
            case 2:
                progressPic = SimpleFile.readFileFromAssets(mContext, "datawidget/slpt/watchface_custom_fun_icon_slpt_circle_r_2.png");
                break;
            case 3:
                if (checkNeed26WC()) {
                    progressPic = SimpleFile.readFileFromAssets(mContext, "datawidget/model_3/icon/watchface_custom_fun_icon_circle_r.png");

                }else {
                    progressPic = SimpleFile.readFileFromAssets(mContext, "datawidget/model_3/8C/icon/watchface_custom_fun_icon_slpt_circle_r.png");
                }
                break;
            default:
                progressBg = SimpleFile.readFileFromAssets(mContext, "datawidget/slpt/watchface_custom_fun_icon_slpt_circle_bg.png");
                progressPic = SimpleFile.readFileFromAssets(mContext, "datawidget/slpt/watchface_custom_fun_icon_slpt_circle_r.png");
                break;
        }

        SlptAbsoluteLayout layout = new SlptAbsoluteLayout();

        // Only the default branch loads a background; it is added before the arc and covers the
        // full widget rectangle.
        if (progressBg !=null) {
            SlptPictureView progressBgView = new SlptPictureView();
            progressBgView.setImagePicture(progressBg);
            progressBgView.setStart(getX(), getY());
            progressBgView.setRect(getWidth(), getHeight());
            layout.add(progressBgView);
        }

        if (progressPic !=null) {
            // The arc picture uses the same rectangle as the background and spans a full 360
            // degrees from angle 0, with its length starting at 0.
            SlptTodayDistanceArcAnglePicView pv = new SlptTodayDistanceArcAnglePicView();
            pv.setImagePicture(progressPic);
            pv.setStart(getX(), getY());
            pv.setRect(getWidth(), getHeight());
            pv.start_angle = 0;
            pv.full_angle = 360;
            pv.len_angle = 0;
            layout.add(pv);
        }

        return layout;
    }

    /**
     * Builds data, icon and progress views first, then chooses the arrangement. For models 1 and 4
     * the icon comes first, the data view is padded on the left by dataPadLeft, and the row is
     * placed at the widget origin with alignment value 2 on both axes. Other models give each view
     * its own absolute position and add data, icon and progress in that order.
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
                dataView.setPadding(dataPadLeft, 0, 0, 0);
                layout.add(iconView);
                layout.add(dataView);
                layout.setStart(getX(), getY());
                layout.setRect(getWidth(), getHeight());
                layout.alignX = 2;
                layout.alignY = 2;

                widgetView = layout;
                break;
            default:
                SlptAbsoluteLayout absoluteLayout = new SlptAbsoluteLayout();

                // Each child of an absolute layout carries its own start point and size. The
                // progress view got its coordinates in getProgressView, so only icon and data are
                // positioned here.
                setIconPosition(iconView);
                setDataPosition(dataView);
                absoluteLayout.add(dataView);
                absoluteLayout.add(iconView);
                absoluteLayout.add(progressView);

                widgetView = absoluteLayout;
                break;
        }

        return widgetView;


    }

    /**
     * Places the data view at the widget's x and at y shifted down by dataPadTop, over the full
     * widget width and height, with alignX 2; e.g. y 100 with dataPadTop 40 starts it at 140.
     */
    public void setDataPosition(SlptViewComponent dataView) {
        dataView.setStart(getX(), getY() + dataPadTop);
        dataView.setRect(getWidth(), getHeight());
        dataView.alignX = 2;
    }

    /**
     * Same as setDataPosition but with iconPadTop, so icon and number share one column and differ
     * only in their starting height.
     */
    public void setIconPosition(SlptViewComponent iconView) {
        iconView.setStart(getX(), getY() + iconPadTop);
        iconView.setRect(getWidth(), getHeight());
        iconView.alignX = 2;
    }
}
