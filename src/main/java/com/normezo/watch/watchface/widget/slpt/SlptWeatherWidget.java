/*
 * Builds the low-power view tree for a weather widget from a JSON summary read once from Android
 * system settings during construction. getWeatherData turns that summary into a temperature string
 * and an index into weatherIconNames. getDataView then draws the string one character at a time as
 * digit views or symbol pictures, and getIconView loads the matching weather picture. Asset
 * folders come from getModel(), or from the iconPath and numPath passed to the second constructor
 * when the model is -1. getWidgetView arranges the views like the other data widgets: a row for
 * models 1 and 4, padded absolute positions otherwise.
 */
package com.normezo.watch.watchface.widget.slpt;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptNumView;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

import org.json.JSONObject;

public class SlptWeatherWidget extends SlptDefaultWidget {
    /**
     * Weather pictures indexed by the summary's weatherCodeFrom value. The last entry, index 22,
     * is the unknown picture, used when no summary is read and for negative or too-large codes.
     */
    private final String[] weatherIconNames = {"wf_weather_sunny.png",
            "wf_weather_cloudy.png",
            "wf_weather_overcast.png",
            "wf_weather_fog.png",
            "wf_weather_smog.png",
            "wf_weather_shower.png",
            "wf_weather_thunder_shower.png",
            "wf_weather_light_rain.png",
            "wf_weather_moderate_rain.png",
            "wf_weather_heavy_rain.png",
            "wf_weather_rainstorm.png",
            "wf_weather_torrential_rain.png",
            "wf_weather_sleet.png",
            "wf_weather_freezing_rain.png",
            "wf_weather_hail.png",
            "wf_weather_light_snow.png",
            "wf_weather_moderate_snow.png",
            "wf_weather_heavy_snow.png",
            "wf_weather_snowstorm.png",
            "wf_weather_dust.png",
            "wf_weather_blowing_sand.png",
            "wf_weather_sand_storm.png",
            "wf_weather_unknown.png",
    };
    /**
     * Text drawn by getDataView. It stays "--", drawn as two minus pictures, when no summary is
     * available or the temperature is empty.
     */
    private String tempString = "--";
    private String tempFlag;
    /**
     * Starts at the unknown entry so the icon lookup is valid even if no summary is read.
     */
    private int weatherType = weatherIconNames.length - 1;

    private Context mContext;

    /**
     * Asset folder prefixes used only when getModel() returns -1; the first constructor leaves
     * them empty.
     */
    private String iconPath = "";
    private String numPath = "";

    public SlptWeatherWidget(Context mContext, int mX, int mY, int mWidth, int mHeight, int biggerModel, boolean hasProgress){
        super(mContext, mX, mY, mWidth, mHeight, biggerModel, hasProgress);
        this.mContext = mContext;
        getWeatherData();

    }

    /**
     * Constructor for callers that supply their own asset folders. It passes -1 as the model along
     * with zero position and size; when getModel() returns -1, the data and icon builders read
     * from numPath and iconPath.
     */
    public SlptWeatherWidget(Context mContext, String iconPath, String numPath){
        super(mContext, 0, 0, 0, 0, -1, numPath);
        this.mContext = mContext;
        this.iconPath = iconPath;
        this.numPath = numPath;
        getWeatherData();
    }

    /**
     * Reads the JSON string stored under "WeatherCheckedSummary" in system settings, and keeps the
     * defaults if it is absent. The three fields are stored only after all three reads succeed, so
     * bad JSON or a missing key throws first and leaves every field unchanged; the exception is
     * only printed.
     */
    private void getWeatherData() {
        String source = Settings.System.getString(mContext.getContentResolver(), "WeatherCheckedSummary");

        if (source == null) {
          return;
        }

        try {
            JSONObject jObject = new JSONObject(source);
            String tempUnit = jObject.getString("tempUnit");
            String temp = jObject.getString("temp");
            int weatherType = jObject.getInt("weatherCodeFrom");

            this.tempFlag = tempUnit;
            this.tempString = temp;
            this.weatherType = weatherType;

            // Negative codes map to the unknown icon; codes past the end of the list are handled
            // later in getIconView.
            if (this.weatherType < 0) {
                this.weatherType = weatherIconNames.length - 1;
            }

            // The suffix is F only when tempUnit is non-empty and not "1", otherwise C. E.g. temp
            // "23" gives "23C" with unit "1", "23F" with unit "2" and "23C" with an empty unit. On
            // model 0, "12/20" stays "12/20", while "/20" still gets a suffix because the slash
            // must come after index 0.
            if (!TextUtils.isEmpty(temp)) {
                // Model 0 shows a temperature range ("low/high") without a unit suffix
                this.tempString = temp + (getModel() == 0 && temp.indexOf('/') > 0 ? "" : (!TextUtils.isEmpty(tempUnit) && !tempUnit.equals("1")) ? "F" : "C");
            } else {
                // An empty temperature also resets the icon to unknown, even if the summary gave a
                // valid code.
                this.tempString = "--";
                this.weatherType = weatherIconNames.length - 1;
            }

            Log.i("slptWeatherWidget", "  handle weather change " + tempString);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Digit pictures always come from getDefaultNumMem(); the folder chosen here supplies only the
     * minus, Fahrenheit, Celsius and separator pictures.
     */
    public SlptViewComponent getDataView() {
        SlptLinearLayout dataLayout = new SlptLinearLayout();

        String path;

        // Models 1 to 4 have their own font folders, any other value except -1 uses folder 01, and
        // -1 takes numPath as given, so numPath needs a trailing slash for the file names appended
        // below.
        if (getModel() != -1) {
            switch (getModel()) {
                case 1:
                    path = "datawidget/font/02/";
                    break;
                case 2:
                    path = "datawidget/font/03/8c/";
                    break;
                case 3:
                    path = "datawidget/model_3/8C/num/";
                    break;
                case 4:
                    path = "datawidget/model_4/font/";
                    break;
                default:
                    path = "datawidget/font/01/";
                    break;
            }
        } else {
            path = numPath;
        }


        // Each character becomes one view in left-to-right order; e.g. "-5C" yields a minus
        // picture, a digit view for 5 and the Celsius picture. Characters other than '-', 'F',
        // 'C', '/' and 0-9, such as a decimal point or a space, are dropped.
        for (char str : tempString.toCharArray()) {
            SlptViewComponent element;

            if ("-".equals(String.valueOf(str))) {
                element = Util.getCharView(mContext, path + "minus.png");
            } else if ("F".equals(String.valueOf(str))) {
                element = Util.getCharView(mContext, path + "fahrenheit.png");
            } else if ("C".equals(String.valueOf(str))) {
                element = Util.getCharView(mContext, path + "celsius.png");
            } else if ("/".equals(String.valueOf(str))) {
                element = Util.getCharView(mContext, path + "separator.png");
            } else if ("0123456789".contains(String.valueOf(str))){
                // The view from Util.getDefaultNumView is cast to SlptNumView here so its digit
                // images can be replaced with the base class's set.
                element = Util.getDefaultNumView(mContext, String.valueOf(str));
                ((SlptNumView) element).setImagePictureArray(getDefaultNumMem());
            } else{
                continue;
            }

            dataLayout.add(element);
        }

        return dataLayout;
    }

    /**
     * Chooses the folder by model as getDataView does, using iconPath for -1. A weatherType at or
     * past the list length falls back to the last, unknown picture; negative values were already
     * mapped in getWeatherData.
     */
    public SlptViewComponent getIconView() {
        String path;

        if (getModel() != -1) {
            switch (getModel()) {
                case 1:
                    path = "datawidget/weather/01/8C/";
                    break;
                case 2:
                    path = "datawidget/weather/02/8C/";
                    break;
                case 3:
                    path = "datawidget/weather/03/8C/";
                    break;
                case 4:
                    path = "datawidget/model_4/weather/8C/";
                    break;
                default:
                    path = "datawidget/weather/00/8C/";
                    break;
            }
        } else {
            path = iconPath;
        }

        byte[] icon;

        if (weatherType >= weatherIconNames.length) {
            icon = SimpleFile.readFileFromAssets(mContext, path + weatherIconNames[weatherIconNames.length - 1]);
        } else {
            icon = SimpleFile.readFileFromAssets(mContext, path + weatherIconNames[weatherType]);
        }

        SlptPictureView weatherIcon = new SlptPictureView();

        weatherIcon.setImagePicture(icon);

        return weatherIcon;
    }

    /**
     * Only models outside 2, 3 and 4, including -1, load the ring background; those three get
     * null, which getWidgetView skips.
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

        if (progressBg  == null) {
            return null;
        }

        SlptPictureView progressBgView = new SlptPictureView();
        progressBgView.setImagePicture(progressBg);
        progressBgView.setStart(getX(), getY());
        progressBgView.setRect(getWidth(), getHeight());
        return progressBgView;
    }

    /**
     * For models 1 and 4, icon then data form a row at the widget origin, with dataPadLeft before
     * the data and alignment value 2 on both axes. Any other model, including -1, positions icon
     * and data through the two setters and adds data, icon and progress to an absolute layout,
     * each only if non-null.
     */
    @Override
    public SlptViewComponent getWidgetView() {

        SlptViewComponent dataView = getDataView();
        SlptViewComponent iconView = getIconView();
        getIconView();
        SlptViewComponent progressView = getProgressView();

        SlptViewComponent widgetView = null;

        switch (getModel()) {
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

                if (dataView != null) {
                    absoluteLayout.add(dataView);
                }
                if (iconView != null) {
                    absoluteLayout.add(iconView);
                }
                if (progressView != null) {
                    absoluteLayout.add(progressView);
                }

                widgetView = absoluteLayout;
                break;
        }

        return widgetView;

    }

    /**
     * The data text starts dataPadTop below the widget's y and spans the full widget size with
     * alignX 2; e.g. y 80 and dataPadTop 30 start it at 110.
     */
    public void setDataPosition(SlptViewComponent dataView) {
        dataView.setStart(getX(), getY() + dataPadTop);
        dataView.setRect(getWidth(), getHeight());
        dataView.alignX = 2;
    }

    /**
     * Places the icon like the data view but offset by iconPadTop instead of dataPadTop, over the
     * same rectangle.
     */
    public void setIconPosition(SlptViewComponent iconView) {
        iconView.setStart(getX(), getY() + iconPadTop);
        iconView.setRect(getWidth(), getHeight());
        iconView.alignX = 2;
    }
}
