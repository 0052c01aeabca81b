package com.tellador.nebbiu.models.yahoo;

/**
 * Current weather built by YahooWeatherBuilder. Every value is rounded to an int, and a block
 * missing from the answer leaves its values at 0.
 */
public class YahooWeather {

    /**
     * Yahoo condition code (0 to 47), the suffix of the weather_code_ strings and icons.
     */
    private int code;
    /**
     * Degrees Celsius.
     */
    private int temperature;
    private int wind;
    /**
     * Percent.
     */
    private int humidity;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getWind() {
        return wind;
    }

    public void setWind(int wind) {
        this.wind = wind;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }
}
