/*
 * Gson hook that ignores the requested type and context and hands the whole reply tree to
 * YahooWeatherBuilder, so Gson's field mapping never applies to YahooWeather.
 */
package com.tellador.nebbiu.rest.yahoo.weather.gson;

import com.tellador.nebbiu.models.yahoo.YahooWeather;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class YahooWeatherDeserializer implements JsonDeserializer<YahooWeather> {

    @Override
    public YahooWeather deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return YahooWeatherBuilder.build(json);
    }
}
