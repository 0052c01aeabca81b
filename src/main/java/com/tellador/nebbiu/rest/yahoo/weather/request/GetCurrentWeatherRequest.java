/*
 * RoboSpice request that asks YQL for the current condition, wind and atmosphere of one location
 * id, in Celsius units, and returns the parsed YahooWeather.
 */
package com.tellador.nebbiu.rest.yahoo.weather.request;

import com.tellador.nebbiu.models.yahoo.YahooWeather;
import com.tellador.nebbiu.rest.yahoo.weather.YahooWeatherApiInterface;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class GetCurrentWeatherRequest extends RetrofitSpiceRequest<YahooWeather, YahooWeatherApiInterface> {

    private static final String YQL_QUERY = "select item.condition,wind,atmosphere" +
            " from weather.forecast where woeid = %1$d and u = \"c\"";
    private long woeid;

    public GetCurrentWeatherRequest(long woeid) {
        super(YahooWeather.class, YahooWeatherApiInterface.class);
        this.woeid = woeid;
    }

    @Override
    public YahooWeather loadDataFromNetwork() {
        // %1$d takes the long as is: woeid 12345 gives a query ending in where woeid = 12345 and u
        // = "c".
        final String query = String.format(YQL_QUERY, woeid);
        return getService().getWeather(query);
    }
}
