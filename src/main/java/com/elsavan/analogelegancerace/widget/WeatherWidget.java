/*
 * Renders weather readings on a watch face in two ways: draw paints them onto a Canvas, and
 * buildSlptViewComponent returns seven low-power SLPT views built from the same data. Both paths
 * get their data from getSlptWeather, which parses the JSON string stored in the system setting
 * "WeatherInfo" into a WeatherData held in the shared field weather. init must run before draw,
 * because it creates the paints, positions and image list that draw uses. weather must also
 * already be set by onDataUpdate or buildSlptViewComponent. Each element is switched on or off by
 * a boolean resource, and when a reading is more than two hours old the day's forecast replaces
 * the current temperature and icon.
 */
package com.elsavan.analogelegancerace.widget;

import android.app.Service;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.TextPaint;

import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;
import com.elsavan.AnalogEleganceRace.R;
import com.elsavan.analogelegancerace.data.DataType;
import com.elsavan.analogelegancerace.data.WeatherData;
import com.elsavan.analogelegancerace.resource.ResourceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherWidget extends AbstractWidget {

	/**
	 * Pixel positions read from dimension resources in init. draw uses them as the text baseline
	 * points instead of its x, y, width and height arguments.
	 */
	private float textLeft, textTop;
	/**
	 * Each TextPaint is created in init only when its element's flag is true and stays null
	 * otherwise; draw tests the same flag before using it.
	 */
	private TextPaint textPaint;
	private float humidityLeft, humidityTop;
	private TextPaint humidityPaint;
	private float cityLeft, cityTop;
	private TextPaint cityPaint;
	private float uvLeft, uvTop;
	private TextPaint uvPaint;
	private float windStrengthLeft, windStrengthTop;
	private TextPaint windStrengthPaint;
	private float windDirectionLeft, windDirectionTop;
	private TextPaint windDirectionPaint;
	private float imgLeft, imgTop;
	/**
	 * One show flag per element, read from boolean resources in init; the SLPT path reads the same
	 * resources directly rather than these fields.
	 */
	private boolean temperatureBool, weatherBool, cityBool, humidityBool, uvBool, windStrengthBool, windDirectionBool;

	private boolean temperatureAlignLeftBool;
	private boolean showUnits;
	private boolean windDirectionAsArrowBool;

	/**
	 * Latest parsed weather, replaced by onDataUpdate and buildSlptViewComponent and read by draw;
	 * draw also writes clamped weather codes back into it.
	 */
	private WeatherData weather;

	private Drawable weatherImage;
	/**
	 * Drawables from R.array.weather_images in array order, so a weather code is used directly as
	 * the index. draw can ask for any index from 0 to 22, so the array needs at least 23 entries.
	 */
	private List<Drawable> weatherImageList;
	/**
	 * Set by init or buildSlptViewComponent; getSlptWeather needs it to reach the content
	 * resolver.
	 */
	private Service mService;

	@Override
	public void init(Service service) {
		mService = service;

		// Set temperature text
		textLeft = mService.getResources().getDimension(R.dimen.temperature_left);
		textTop = mService.getResources().getDimension(R.dimen.temperature_top);
		// The temperature and image positions are read whether or not those elements are enabled,
		// unlike the other elements, whose positions are read inside their flag blocks.
		imgLeft = mService.getResources().getDimension(R.dimen.weather_img_left);
		imgTop = mService.getResources().getDimension(R.dimen.weather_img_top);

		temperatureAlignLeftBool = mService.getResources().getBoolean(R.bool.temperature_left_align);
		temperatureBool = mService.getResources().getBoolean(R.bool.temperature);
		if (temperatureBool) {
			textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			textPaint.setColor(mService.getResources().getColor(R.color.temperature_colour));
			textPaint.setTypeface(ResourceManager.getTypeFace(mService.getResources(), ResourceManager.Font.TEXT_FONT));
			textPaint.setTextSize(mService.getResources().getDimension(R.dimen.temperature_font_size));
			// With left alignment the text starts at textLeft; otherwise textLeft becomes the
			// centre of the string.
			textPaint.setTextAlign(temperatureAlignLeftBool ? Paint.Align.LEFT : Paint.Align.CENTER);
		}

		// Every other text element follows the temperature pattern: its own colour, font size,
		// alignment flag and position, all read only when it is enabled.
		cityBool = mService.getResources().getBoolean(R.bool.city);
		if (cityBool) {
			cityPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			cityPaint.setColor(mService.getResources().getColor(R.color.city_colour));
			cityPaint.setTypeface(ResourceManager.getTypeFace(mService.getResources(), ResourceManager.Font.TEXT_FONT));
			cityPaint.setTextSize(mService.getResources().getDimension(R.dimen.city_font_size));
			cityPaint.setTextAlign(mService.getResources().getBoolean(R.bool.city_left_align) ? Paint.Align.LEFT : Paint.Align.CENTER);
			cityLeft = mService.getResources().getDimension(R.dimen.city_left);
			cityTop = mService.getResources().getDimension(R.dimen.city_top);
		}
		humidityBool = mService.getResources().getBoolean(R.bool.humidity);
		if (humidityBool) {
			humidityPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			humidityPaint.setColor(mService.getResources().getColor(R.color.humidity_colour));
			humidityPaint.setTypeface(ResourceManager.getTypeFace(mService.getResources(), ResourceManager.Font.TEXT_FONT));
			humidityPaint.setTextSize(mService.getResources().getDimension(R.dimen.humidity_font_size));
			humidityPaint.setTextAlign(mService.getResources().getBoolean(R.bool.humidity_left_align) ? Paint.Align.LEFT : Paint.Align.CENTER);
			humidityLeft = mService.getResources().getDimension(R.dimen.humidity_left);
			humidityTop = mService.getResources().getDimension(R.dimen.humidity_top);
		}
		uvBool = mService.getResources().getBoolean(R.bool.uv);
		if (uvBool) {
			uvPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			uvPaint.setColor(mService.getResources().getColor(R.color.uv_colour));
			uvPaint.setTypeface(ResourceManager.getTypeFace(mService.getResources(), ResourceManager.Font.TEXT_FONT));
			uvPaint.setTextSize(mService.getResources().getDimension(R.dimen.uv_font_size));
			uvPaint.setTextAlign(mService.getResources().getBoolean(R.bool.uv_left_align) ? Paint.Align.LEFT : Paint.Align.CENTER);
			uvLeft = mService.getResources().getDimension(R.dimen.uv_left);
			uvTop = mService.getResources().getDimension(R.dimen.uv_top);
		}
		windDirectionBool = mService.getResources().getBoolean(R.bool.wind_direction);
		if (windDirectionBool) {
			windDirectionPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			windDirectionPaint.setColor(mService.getResources().getColor(R.color.wind_direction_colour));
			windDirectionPaint.setTypeface(ResourceManager.getTypeFace(mService.getResources(), ResourceManager.Font.TEXT_FONT));
			windDirectionPaint.setTextSize(mService.getResources().getDimension(R.dimen.wind_direction_font_size));
			windDirectionPaint.setTextAlign(mService.getResources().getBoolean(R.bool.wind_direction_left_align) ? Paint.Align.LEFT : Paint.Align.CENTER);
			windDirectionLeft = mService.getResources().getDimension(R.dimen.wind_direction_left);
			windDirectionTop = mService.getResources().getDimension(R.dimen.wind_direction_top);
			// Read only in this block, so with wind direction disabled it keeps its default false.
			windDirectionAsArrowBool = mService.getResources().getBoolean(R.bool.wind_direction_as_arrows);
		}

		windStrengthBool = mService.getResources().getBoolean(R.bool.wind_strength);
		if (windStrengthBool) {
			windStrengthPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			windStrengthPaint.setColor(mService.getResources().getColor(R.color.wind_strength_colour));
			windStrengthPaint.setTypeface(ResourceManager.getTypeFace(mService.getResources(), ResourceManager.Font.TEXT_FONT));
			windStrengthPaint.setTextSize(mService.getResources().getDimension(R.dimen.wind_strength_font_size));
			windStrengthPaint.setTextAlign(mService.getResources().getBoolean(R.bool.wind_strength_left_align) ? Paint.Align.LEFT : Paint.Align.CENTER);
			windStrengthLeft = mService.getResources().getDimension(R.dimen.wind_strength_left);
			windStrengthTop = mService.getResources().getDimension(R.dimen.wind_strength_top);
		}


		// The images by weather code, which draw indexes whenever weatherBool is true.
		weatherBool = mService.getResources().getBoolean(R.bool.weather_image);
		if (weatherBool) {
			TypedArray images = mService.getResources().obtainTypedArray(R.array.weather_images);
			weatherImageList = new ArrayList<>();
			for (int i = 0; i < images.length(); i++) {
				weatherImageList.add(images.getDrawable(i));
			}
			// The drawables are copied into the list before recycle releases the TypedArray, which
			// must not be read afterwards.
			images.recycle();
		}

		// Init data for temperature
		showUnits = mService.getResources().getBoolean(R.bool.temperature_units);
	}

	@Override
	public List<DataType> getDataTypes() {
		// Requests weather updates only.
		return Collections.singletonList(DataType.WEATHER);
	}

	@Override
	public void onDataUpdate(DataType resource, Object data) {
		// The passed object is ignored; the data are read again from the system setting on every
		// update.
		weather = getSlptWeather();
	}

	@Override
	public void draw(Canvas canvas, float x, float y, float width, float height) {

		Calendar cal = Calendar.getInstance();
		// ZONE_OFFSET plus DST_OFFSET is the local offset from UTC in milliseconds, converted here
		// to seconds; e.g. a zone one hour ahead during summer time gives (3600000 + 3600000) /
		// 1000 = 7200.
		int zoneOffset = (cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / 1000;

		// Local time in seconds; getSlptWeather shifts the reading's timestamp by the same offset,
		// so the difference below is the true age of the reading.
		long timeNowInSeconds = System.currentTimeMillis() / 1000 + zoneOffset;

		// Prepare temperature text
		if (temperatureBool) {
			String tempDisplayString;
			if (showUnits) {
				tempDisplayString = weather.getUnits();
			} else {
				tempDisplayString = "";
			}

			// A reading at most 7200 seconds old shows the current temperature; e.g. an age of
			// 7200 shows it, while 7201 falls back to the forecast string.
			if (timeNowInSeconds != 0 && timeNowInSeconds - weather.timeStampInSeconds <= 60 * 60 * 2) {
				canvas.drawText(weather.getTemperature() + tempDisplayString, textLeft, textTop, textPaint);
			} else {
				// temperature forecast today
				canvas.drawText(weather.forecastString + tempDisplayString, textLeft, textTop, textPaint);
			}
		}
	if (weatherBool) {
		if (timeNowInSeconds != 0 && timeNowInSeconds - weather.timeStampInSeconds <= 60 * 60 * 2) {
			// Codes outside 0..22 become 22, and the value is written back into weather, so later
			// draws see the clamped code.
			if (weather.weatherType > 22 || weather.weatherType < 0) {
				weather.weatherType = 22;
			}

			// setBounds uses the drawable's intrinsic size, so the image is drawn unscaled with
			// its top-left corner at imgLeft, imgTop, both truncated to int.
			weatherImage = weatherImageList.get(weather.weatherType);
			weatherImage.setBounds((int) imgLeft, (int) imgTop, (int) imgLeft + weatherImage.getIntrinsicWidth(),
					(int) imgTop + weatherImage.getIntrinsicHeight());
		} else {
			// The same clamping applied to the forecast code when the reading is stale.
			if (weather.forecastType > 22 || weather.forecastType < 0) {
				weather.forecastType = 22;
			}
			weatherImage = weatherImageList.get(weather.forecastType);
			weatherImage.setBounds((int) imgLeft, (int) imgTop, (int) imgLeft + weatherImage.getIntrinsicWidth(),
					(int) imgTop + weatherImage.getIntrinsicHeight());
		}
		weatherImage.draw(canvas);
	}
	if (cityBool) {
		// The remaining elements are plain strings from weather, drawn whatever the age of the
		// reading.
		canvas.drawText(weather.city, cityLeft, cityTop, cityPaint);
	}
	if (humidityBool) {
		canvas.drawText(weather.humidity, humidityLeft, humidityTop, humidityPaint);
	}
	if (uvBool) {
		canvas.drawText(weather.uv, uvLeft, uvTop, uvPaint);
	}
	if (windDirectionBool) {
		// Chooses the arrow or text form by the setting read in init.
		canvas.drawText(windDirectionAsArrowBool ? weather.windArrow : weather.windDirection, windDirectionLeft, windDirectionTop, windDirectionPaint);
	}
	if (windStrengthBool) {
		canvas.drawText(weather.windStrength, windStrengthLeft, windStrengthTop, windStrengthPaint);
	}
}

	/**
	 * Builds a WeatherData from the settings JSON, keeping a default for each field that could not
	 * be read, and falls back to a reduced WeatherData when the weather code is out of range.
	 */
	public WeatherData getSlptWeather() {
		Calendar cal = Calendar.getInstance();
		int zoneOffset = (cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / 1000;

		// Local time in seconds, computed as in draw.
		long timeNowInSeconds = System.currentTimeMillis() / 1000;
		timeNowInSeconds += zoneOffset;
		Context context = mService.getApplicationContext();

		// Weather data are read as JSON from the system settings db
		String jsonText = Settings.System.getString(context.getContentResolver(), "WeatherInfo");

		// Defaults, kept for whatever cannot be read
		String tempUnit = "1";
		// The JSON fields are read in order, so a failure partway keeps the values already parsed
		// and these defaults for everything after it. For example, a missing "city" keeps the
		// temperature, codes and timestamp but leaves city, humidity, UV and wind as "n/a".
		String currentTemp = "-/-";
		String forecastTemp = "-/-";
		String humidity = "n/a";
		String UV = "n/a";
		String windDirection = "n/a";
		String windStrength = "n/a";

		// 22 is the last valid code; the SLPT name list maps it to "unknown".
		int weatherType = 22;
		int forecastType = 22;
		String city = "n/a";
		long timeStamp = 0;

		try {
			// A null setting is replaced by "", which makes the JSONObject constructor throw
			// JSONException, so a missing setting ends with all defaults.
			JSONObject jsonObject = new JSONObject(jsonText == null ? "" : jsonText);

			tempUnit = jsonObject.getString("tempUnit");
			currentTemp = jsonObject.getString("temp");
			currentTemp = temperatureIntPart(currentTemp);
			weatherType = jsonObject.getInt("weatherCode");
			// The stored time is in milliseconds; dividing by 1000 and adding zoneOffset puts it
			// on the same local-seconds scale as timeNowInSeconds.
			timeStamp = jsonObject.getLong("time") / 1000 + zoneOffset;

			// Counts whole local days between the reading and now by dividing each by 86400
			// seconds first. E.g. a reading at 23:00 and now 01:00 the next day gives 1 though
			// only two hours passed, so forecasts[1] is today.
			int elapsedDaysInUnixTime = (int) (timeNowInSeconds / 60 / 60 / 24 - timeStamp / 60 / 60 / 24);
			// forecast up to 6 days
			if (elapsedDaysInUnixTime <= 5) {
				// The elapsed day count picks today's entry, with entry 0 being the day of the
				// reading.
				JSONObject dayForecastJsonObj = jsonObject.getJSONArray("forecasts").getJSONObject(elapsedDaysInUnixTime);

				String forecastTempMax = dayForecastJsonObj.getString("tempMax");
				String forecastTempMin = dayForecastJsonObj.getString("tempMin");
				// E.g. tempMax "24.6" and tempMin "15.2" give "24/15".
				forecastTemp = temperatureIntPart(forecastTempMax) + "/" + temperatureIntPart(forecastTempMin);
				forecastType = dayForecastJsonObj.getInt("weatherCodeFrom");

			} else {
				// The data are more than five days old. Code 23 is out of range, so the check
				// after the try returns the reduced fallback instead.
				forecastTemp = "-/-";
				forecastType = 23;
				weatherType = 23;
			}

			city = jsonObject.getString("city");
			humidity = jsonObject.getString("sd");
			UV = jsonObject.getString("uv");
			windDirection = jsonObject.getString("windDirection");
			windStrength = jsonObject.getString("windStrength");

		} catch (JSONException e) {
			// whenever cannot fetch weather data, the defaults stay for the rest
		}

		// Catches weather codes outside 0..22, whether from the JSON or the stale branch, and
		// returns a WeatherData built only from the default unit, "-/-" and code 22; the forecast
		// code is not checked here.
		if (weatherType < 0 || weatherType > 22) {
			WeatherData weather = new WeatherData("1", "-/-", 22);
			return weather;
		}
		return new WeatherData(tempUnit, currentTemp, forecastTemp, weatherType, forecastType, city, humidity, UV, windDirection, windStrength, timeStamp);
	}

	/**
	 * From "20.3" return "20"
	 */
	private String temperatureIntPart(String s) {
		// Pattern.quote is needed because split takes a regex, and a bare "." would match every
		// character. A value without a dot, such as "20", comes back whole, and "-4.7" gives "-4".
		return s.split(Pattern.quote("."))[0];
	}

	// Low-power (SLPT) views for the same data as above
	@Override
	public List<SlptViewComponent> buildSlptViewComponent(Service service) {
		// Stored here so getSlptWeather can use it even if init has not run.
		mService = service;
		Typeface timeTf = ResourceManager.getTypeFace(service.getResources(), ResourceManager.Font.TEXT_FONT);

		Calendar cal = Calendar.getInstance();
		int zoneOffset = (cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / 1000;

		long timeNowInSeconds = (System.currentTimeMillis() / 1000) + zoneOffset;

		// Get weather data
		weather = getSlptWeather();
		// Both codes are clamped because they index the 23-entry name list below.
		if (weather.weatherType < 0 || weather.weatherType > 22) {
			weather.weatherType = 22;
		}
		if (weather.forecastType < 0 || weather.forecastType > 22) {
			weather.forecastType = 22;
		}

		// Weather image asset names, indexed by weather code
		List<String> weatherImageFileNames = new ArrayList<>();
		// Position in this list is the weather code; e.g. code 5 loads
		// slpt_weather/weather_showers.png from the assets.
		weatherImageFileNames.add("sunny");
		weatherImageFileNames.add("cloudy");
		weatherImageFileNames.add("overcast");
		weatherImageFileNames.add("fog");
		weatherImageFileNames.add("fog");
		weatherImageFileNames.add("showers");
		weatherImageFileNames.add("t_storm");
		weatherImageFileNames.add("rain");
		weatherImageFileNames.add("rain");
		weatherImageFileNames.add("rainstorm");
		weatherImageFileNames.add("rainstorm");
		weatherImageFileNames.add("showers");
		weatherImageFileNames.add("rainsnow");
		weatherImageFileNames.add("rainsnow");
		weatherImageFileNames.add("rainsnow");
		weatherImageFileNames.add("snow");
		weatherImageFileNames.add("snow");
		weatherImageFileNames.add("snow");
		weatherImageFileNames.add("snow");
		weatherImageFileNames.add("fog");
		weatherImageFileNames.add("fog");
		weatherImageFileNames.add("fog");
		weatherImageFileNames.add("unknown");

		// Text Temperature
		SlptLinearLayout temperatureIconTextSlptLinearLayout = new SlptLinearLayout();

		// The optional icon is added to the layout first, so it sits before the temperature text.
		if (service.getResources().getBoolean(R.bool.temperature_icon)) {
			SlptPictureView temperatureIconSlptPictureView = new SlptPictureView();
			// The icon is a single character given by its hexadecimal code and drawn with the text
			// font.
			temperatureIconSlptPictureView.setStringPicture((char) Integer.parseInt("F2CB", 16));
			temperatureIconSlptPictureView.setTextAttr(service.getResources().getDimension(R.dimen.temperature_font_size),
					service.getResources().getColor(R.color.temperature_colour_slpt), ResourceManager.getTypeFace(service.getResources(),
							ResourceManager.Font.TEXT_FONT));
			temperatureIconTextSlptLinearLayout.add(temperatureIconSlptPictureView);
		}

		SlptPictureView temperatureTextSlptPictureView = new SlptPictureView();


		// Same two-hour test as in draw; the fresh branch uses tempString rather than
		// getTemperature.
		if (timeNowInSeconds != 0 && timeNowInSeconds - weather.timeStampInSeconds <= 60 * 60 * 2) {
			temperatureTextSlptPictureView.setStringPicture(weather.tempString + (service.getResources().getBoolean(R.bool.temperature_units) ? weather.getUnits() : ""));
		} else {
			// temperature forecast today
			temperatureTextSlptPictureView.setStringPicture(weather.forecastString + (service.getResources().getBoolean(R.bool.temperature_units) ? weather.getUnits() : ""));
		}
		temperatureTextSlptPictureView.setTextAttr(service.getResources().getDimension(R.dimen.temperature_font_size),
				service.getResources().getColor(R.color.temperature_colour_slpt), timeTf);
		temperatureIconTextSlptLinearLayout.add(temperatureTextSlptPictureView);
		temperatureIconTextSlptLinearLayout.alignX = 2;
		temperatureIconTextSlptLinearLayout.alignY = 0;
		int leftPad = (int) service.getResources().getDimension(R.dimen.temperature_left);

		// Centred text: the layout is widened around the given position
		if (!service.getResources().getBoolean(R.bool.temperature_left_align)) {
			// For centred text the layout rect is 2 * left + 640 wide and starts at -320, so its
			// middle lands on the configured left. E.g. left 160 gives width 960 spanning -320 to
			// 640, centred on 160.
			temperatureIconTextSlptLinearLayout.setRect(leftPad * 2 + 640, (int) service.getResources().getDimension(R.dimen.temperature_font_size));
			leftPad = -320;
		}

		// The top is moved up by textfont_ratio percent of the font size; e.g. top 100, ratio 80
		// and size 30 give 100 - 0.8 * 30 = 76.
		temperatureIconTextSlptLinearLayout.setStart(leftPad,
				(int) ((service.getResources().getDimension(R.dimen.temperature_top) - (float) service.getResources().getInteger(R.integer.textfont_ratio) / 100 * service.getResources().getDimension(R.dimen.temperature_font_size))));
		// Disabled elements are still built and returned with show false, so the returned list
		// always holds the same seven entries in the same order.
		if (!service.getResources().getBoolean(R.bool.temperature)) {
			temperatureIconTextSlptLinearLayout.show = false;
		}

		SlptPictureView slptWeatherImage = new SlptPictureView();

		// Weather Image
		if (timeNowInSeconds != 0 && timeNowInSeconds - weather.timeStampInSeconds <= 60 * 60 * 2) {
			// The image is chosen by the same two-hour test, using the current or the forecast
			// code.
			slptWeatherImage.setImagePicture(SimpleFile.readFileFromAssets(service, String.format("slpt_weather/weather_%s.png", weatherImageFileNames.get(weather.weatherType))));
		} else {
			slptWeatherImage.setImagePicture(SimpleFile.readFileFromAssets(service, String.format("slpt_weather/weather_%s.png", weatherImageFileNames.get(weather.forecastType))));
		}
		// The image position gets no alignment adjustment, unlike the text layouts.
		slptWeatherImage.setStart((int) service.getResources().getDimension(R.dimen.weather_img_left), (int) service.getResources()
				.getDimension(R.dimen.weather_img_top));
		if (!service.getResources().getBoolean(R.bool.weather_image)) {
			slptWeatherImage.show = false;
		}

		// City
		SlptLinearLayout cityTextSlptLinearLayout = new SlptLinearLayout();

		// City, humidity, UV and both wind elements repeat the temperature steps: one text view,
		// font attributes set on the whole layout, the same centring and top arithmetic, and a
		// show flag.
		SlptPictureView cityTextSlptPictureView = new SlptPictureView();
		cityTextSlptPictureView.setStringPicture(weather.city);
		cityTextSlptLinearLayout.add(cityTextSlptPictureView);
		cityTextSlptLinearLayout.setTextAttrForAll(service.getResources().getDimension(R.dimen.city_font_size),
				service.getResources().getColor(R.color.city_colour_slpt), timeTf);

		cityTextSlptLinearLayout.alignX = 2;
		cityTextSlptLinearLayout.alignY = 0;
		int cityLeftDp = (int) service.getResources().getDimension(R.dimen.city_left);
		if (!service.getResources().getBoolean(R.bool.city_left_align)) {
			cityTextSlptLinearLayout.setRect(cityLeftDp * 2 + 640, (int) service.getResources().getDimension(R.dimen.city_font_size));
			cityLeftDp = -320;
		}
		cityTextSlptLinearLayout.setStart(cityLeftDp,
				(int) ((service.getResources().getDimension(R.dimen.city_top) - (float) service.getResources().getInteger(R.integer.textfont_ratio) / 100 * service.getResources().getDimension(R.dimen.city_font_size))));
		if (!service.getResources().getBoolean(R.bool.city)) {
			cityTextSlptLinearLayout.show = false;
		}

		// Humidity
		SlptLinearLayout humidityTextSlptLinearLayout = new SlptLinearLayout();

		SlptPictureView humidityTextSlptPictureView = new SlptPictureView();
		humidityTextSlptPictureView.setStringPicture(weather.humidity);
		humidityTextSlptLinearLayout.add(humidityTextSlptPictureView);
		humidityTextSlptLinearLayout.setTextAttrForAll(service.getResources().getDimension(R.dimen.humidity_font_size),
				service.getResources().getColor(R.color.humidity_colour_slpt), timeTf);

		humidityTextSlptLinearLayout.alignX = 2;
		humidityTextSlptLinearLayout.alignY = 0;
		int humidityLeftDp = (int) service.getResources().getDimension(R.dimen.humidity_left);
		if (!service.getResources().getBoolean(R.bool.humidity_left_align)) {
			humidityTextSlptLinearLayout.setRect(humidityLeftDp * 2 + 640, (int) service.getResources().getDimension(R.dimen.humidity_font_size));
			humidityLeftDp = -320;
		}
		humidityTextSlptLinearLayout.setStart(humidityLeftDp,
				(int) ((service.getResources().getDimension(R.dimen.humidity_top) - (float) service.getResources().getInteger(R.integer.textfont_ratio) / 100 * service.getResources().getDimension(R.dimen.humidity_font_size))));
		if (!service.getResources().getBoolean(R.bool.humidity)) {
			humidityTextSlptLinearLayout.show = false;
		}

		// UV
		SlptLinearLayout uvTextSlptLinearLayout = new SlptLinearLayout();

		SlptPictureView uvTextSlptPictureView = new SlptPictureView();
		uvTextSlptPictureView.setStringPicture(weather.uv);
		uvTextSlptLinearLayout.add(uvTextSlptPictureView);
		uvTextSlptLinearLayout.setTextAttrForAll(service.getResources().getDimension(R.dimen.uv_font_size),
				service.getResources().getColor(R.color.uv_colour_slpt), timeTf);

		uvTextSlptLinearLayout.alignX = 2;
		uvTextSlptLinearLayout.alignY = 0;
		int uvLeftDp = (int) service.getResources().getDimension(R.dimen.uv_left);
		if (!service.getResources().getBoolean(R.bool.uv_left_align)) {
			uvTextSlptLinearLayout.setRect(uvLeftDp * 2 + 640, (int) service.getResources().getDimension(R.dimen.uv_font_size));
			uvLeftDp = -320;
		}
		uvTextSlptLinearLayout.setStart(uvLeftDp,
				(int) ((service.getResources().getDimension(R.dimen.uv_top) - (float) service.getResources().getInteger(R.integer.textfont_ratio) / 100 * service.getResources().getDimension(R.dimen.uv_font_size))));
		if (!service.getResources().getBoolean(R.bool.uv)) {
			uvTextSlptLinearLayout.show = false;
		}

		// Wind Direction
		SlptLinearLayout windDirectionTextSlptLinearLayout = new SlptLinearLayout();
		SlptPictureView windDirectionTextSlptPictureView = new SlptPictureView();
		// Arrow or text form is chosen by the same resource that init reads.
		windDirectionTextSlptPictureView.setStringPicture(service.getResources().getBoolean(R.bool.wind_direction_as_arrows) ? weather.windArrow : weather.windDirection);
		windDirectionTextSlptLinearLayout.add(windDirectionTextSlptPictureView);
		windDirectionTextSlptLinearLayout.setTextAttrForAll(service.getResources().getDimension(R.dimen.wind_direction_font_size),
				service.getResources().getColor(R.color.wind_direction_colour_slpt), timeTf);

		windDirectionTextSlptLinearLayout.alignX = 2;
		windDirectionTextSlptLinearLayout.alignY = 0;
		int windDirectionLeftDp = (int) service.getResources().getDimension(R.dimen.wind_direction_left);
		if (!service.getResources().getBoolean(R.bool.wind_direction_left_align)) {
			windDirectionTextSlptLinearLayout.setRect(windDirectionLeftDp * 2 + 640, (int) service.getResources().getDimension(R.dimen.wind_direction_font_size));
			windDirectionLeftDp = -320;
		}
		windDirectionTextSlptLinearLayout.setStart(windDirectionLeftDp,
				(int) ((service.getResources().getDimension(R.dimen.wind_direction_top) - (float) service.getResources().getInteger(R.integer.textfont_ratio) / 100 * service.getResources().getDimension(R.dimen.wind_direction_font_size))));
		if (!service.getResources().getBoolean(R.bool.wind_direction)) {
			windDirectionTextSlptLinearLayout.show = false;
		}

		// Wind Strength
		SlptLinearLayout windStrengthTextSlptLinearLayout = new SlptLinearLayout();
		SlptPictureView windStrengthTextSlptPictureView = new SlptPictureView();
		windStrengthTextSlptPictureView.setStringPicture(weather.windStrength);
		windStrengthTextSlptLinearLayout.add(windStrengthTextSlptPictureView);
		windStrengthTextSlptLinearLayout.setTextAttrForAll(service.getResources().getDimension(R.dimen.wind_strength_font_size),
				service.getResources().getColor(R.color.uv_colour_slpt), timeTf);

		windStrengthTextSlptLinearLayout.alignX = 2;
		windStrengthTextSlptLinearLayout.alignY = 0;
		int windStrengthLeftDp = (int) service.getResources().getDimension(R.dimen.wind_strength_left);
		if (!service.getResources().getBoolean(R.bool.wind_strength_left_align)) {
			windStrengthTextSlptLinearLayout.setRect(windStrengthLeftDp * 2 + 640, (int) service.getResources().getDimension(R.dimen.wind_strength_font_size));
			windStrengthLeftDp = -320;
		}
		windStrengthTextSlptLinearLayout.setStart(windStrengthLeftDp,
				(int) ((service.getResources().getDimension(R.dimen.wind_strength_top) - (float) service.getResources().getInteger(R.integer.textfont_ratio) / 100 * service.getResources().getDimension(R.dimen.wind_strength_font_size))));
		if (!service.getResources().getBoolean(R.bool.wind_strength)) {
			windStrengthTextSlptLinearLayout.show = false;
		}
		// The order of this array sets the order of the returned components.
		return Arrays.asList(new SlptViewComponent[]{temperatureIconTextSlptLinearLayout, slptWeatherImage, cityTextSlptLinearLayout, humidityTextSlptLinearLayout, uvTextSlptLinearLayout, windDirectionTextSlptLinearLayout, windStrengthTextSlptLinearLayout});
	}
}
