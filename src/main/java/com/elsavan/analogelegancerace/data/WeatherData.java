/*
 * Holds one weather reading in public fields that widgets read directly. Both constructors fill
 * every field, and the wind arrow is derived once from the wind direction when the object is
 * built. getUnits turns the unit flag into a degree suffix, and the caller joins it to the
 * temperature text.
 */
package com.elsavan.analogelegancerace.data;

/**
 * One weather reading as the widgets show it. Temperatures are texts without unit; tempUnit "1"
 * is Celsius, anything else Fahrenheit. Weather codes index the widgets' weather images.
 */
public class WeatherData {
    public String tempUnit;
    public String tempString;
    public String forecastString;
    public int weatherType;
    public int forecastType;
    public String city;
    public String humidity;
    public String uv;
    public String windDirection;
    public String windArrow;
    public String windStrength;
    public long timeStampInSeconds;

    /** A reading with only a temperature, which stands for the forecast as well. */
    public WeatherData(String tempUnit, String temp, int weatherType) {
        // Copies temp and weatherType into the forecast slots, sets the other texts to "n/a" and
        // the timestamp to 0; "n/a" matches no compass point, so windArrow also stays "n/a".
        this(tempUnit, temp, temp, weatherType, weatherType, "n/a", "n/a", "n/a", "n/a", "n/a", 0);
    }

    public WeatherData(String tempUnit, String currentTemp, String forecastTemp, int weatherType, int forecastType,
                       String city, String humidity, String uv, String windDirection, String windStrength,
                       long timeStampInSeconds) {
        this.tempUnit = tempUnit;
        this.tempString = currentTemp;
        this.forecastString = forecastTemp;
        this.weatherType = weatherType;
        this.forecastType = forecastType;
        this.city = city;
        this.humidity = humidity;
        this.uv = uv;
        this.windDirection = windDirection;
        // Computed here only, so it is not updated if windDirection is reassigned later.
        this.windArrow = arrow(windDirection);
        this.windStrength = windStrength;
        this.timeStampInSeconds = timeStampInSeconds;
    }

    public String getUnits() {
        // A null tempUnit also yields Fahrenheit, because equals is called on the literal.
        return "1".equals(tempUnit) ? "\u00b0C" : "\u00b0F";
    }

    public String getTemperature() {
        return tempString;
    }

    /** A compass direction the wind comes from, as an arrow pointing where it blows; others as given. */
    private static String arrow(String direction) {
        String[] from = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
        String arrows = "\u2193\u2199\u2190\u2196\u2191\u2197\u2192\u2198";
        for (int i = 0; i < from.length; i++) {
            // The match is case-insensitive and positional: "se" matches index 3 and returns the
            // fourth arrow character. A null direction matches nothing and comes back as null.
            if (from[i].equalsIgnoreCase(direction)) {
                return arrows.substring(i, i + 1);
            }
        }
        return direction;
    }
}
