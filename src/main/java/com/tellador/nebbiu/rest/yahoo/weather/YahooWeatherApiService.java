/*
 * RoboSpice service that builds the Retrofit adapter for Yahoo's public YQL endpoint, registers
 * the weather interface when created, and installs a Gson converter that sends YahooWeather
 * parsing through YahooWeatherDeserializer.
 */
package com.tellador.nebbiu.rest.yahoo.weather;

import com.tellador.nebbiu.models.yahoo.YahooWeather;
import com.tellador.nebbiu.rest.yahoo.weather.gson.YahooWeatherDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.octo.android.robospice.retrofit.RetrofitGsonSpiceService;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public class YahooWeatherApiService extends RetrofitGsonSpiceService {

    private final static String ROOT = "https://query.yahooapis.com/v1/public";

    @Override
    public void onCreate() {
        super.onCreate();
        // Requests typed against YahooWeatherApiInterface rely on this registration for getService
        // to return a working proxy.
        addRetrofitInterface(YahooWeatherApiInterface.class);
    }

    @Override
    protected RestAdapter.Builder createRestAdapterBuilder() {
        // Only YahooWeather gets the custom adapter; every other type uses Gson's default mapping.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(YahooWeather.class, new YahooWeatherDeserializer()).create();
        // The FULL log level writes requests and replies, bodies included, to the log.
        return new RestAdapter.Builder().setEndpoint(getServerUrl())
                .setConverter(new GsonConverter(gson)).setLogLevel(RestAdapter.LogLevel.FULL);
    }

    @Override
    protected String getServerUrl() {
        // ROOT unless the JVM property nebbiu.weather.root names another. Combined with the
        // interface path this gives ROOT + "/yql?format=json&q=...".
        return System.getProperty("nebbiu.weather.root", ROOT);
    }
}
