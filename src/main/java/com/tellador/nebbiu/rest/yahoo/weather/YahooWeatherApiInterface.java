/*
 * Retrofit endpoint for YQL: each call sends its query string as the q parameter, and the path
 * fixes the reply format to JSON.
 */
package com.tellador.nebbiu.rest.yahoo.weather;

import com.tellador.nebbiu.models.yahoo.YahooWeather;

import retrofit.http.GET;
import retrofit.http.Query;

public interface YahooWeatherApiInterface {

    @GET("/yql?format=json")
    YahooWeather getWeather(@Query("q") final String query);
}
