/*
 * Drives WeatherWidget through one full cycle under Robolectric and reads back the weather data it
 * prepared for the low-power screen. Each test writes, or leaves out, a JSON WeatherInfo system
 * setting whose reading time lies a given age in the past. It then checks the parsed fields:
 * temperature, today's or tomorrow's forecast, the weather codes and the city line.
 */
package com.elsavan.analogelegancerace.widget;

import static org.junit.Assert.assertEquals;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.provider.Settings;

import com.elsavan.analogelegancerace.data.DataType;
import com.elsavan.analogelegancerace.data.WeatherData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetTest {
    /**
     * A bare Service that gives the widget a Context with a content resolver; it binds to nothing.
     */
    public static class Host extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    private final Service host = Robolectric.buildService(Host.class).create().get();
    private final WeatherWidget widget = new WeatherWidget();

    private WeatherData show(long ageMillis) {
        // A negative age leaves the setting unwritten, so the widget falls back to its defaults.
        if (ageMillis >= 0) {
            Settings.System.putString(host.getContentResolver(), "WeatherInfo", "{\"tempUnit\":\"1\",\"temp\":\"21.6\","
                    + "\"weatherCode\":1,\"time\":" + (System.currentTimeMillis() - ageMillis) + ",\"forecasts\":["
                    + "{\"tempMax\":\"24.0\",\"tempMin\":\"15.2\",\"weatherCodeFrom\":7},"
                    + "{\"tempMax\":\"19\",\"tempMin\":\"-3.5\",\"weatherCodeFrom\":15}],"
                    + "\"city\":\"Lyon\",\"sd\":\"55%\",\"uv\":\"3\",\"windDirection\":\"NE\",\"windStrength\":\"3\"}");
        }
        // Init, data update, draw and building the low-power views run in that order, as a host
        // would run them; the last step must yield seven components.
        widget.init(host);
        widget.onDataUpdate(DataType.WEATHER, null);
        widget.draw(new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)), 0, 0, 320, 320);
        assertEquals(7, widget.buildSlptViewComponent(host).size());
        return widget.getSlptWeather();
    }

    @Test
    public void readsTheWeatherSetting() {
        // The reading is ten minutes old, so the first forecast (24.0/15.2) is today's; 21.6 is
        // shown as 21.
        WeatherData w = show(600000);
        assertEquals("21°C", w.getTemperature() + w.getUnits());
        assertEquals("24/15", w.forecastString);
        assertEquals(1, w.weatherType);
        assertEquals("Lyon 55% 3 ↙ 3", w.city + " " + w.humidity + " " + w.uv + " " + w.windArrow + " " + w.windStrength);
    }

    @Test
    public void aReadingFromYesterdayTakesTheForecastOfToday() {
        WeatherData w = show(24L * 3600 * 1000);
        assertEquals("19/-3", w.forecastString);
        assertEquals(15, w.forecastType);
    }

    @Test
    public void noSettingShowsTheDefaults() {
        WeatherData w = show(-1);
        assertEquals("-/- -/- 22 n/a 0", w.tempString + " " + w.forecastString + " " + w.weatherType + " " + w.city + " "
                + w.timeStampInSeconds);
    }
}
