/*
 * Turns the YQL weather reply into a YahooWeather by descending query, results and channel, then
 * reading condition code and temperature under item, plus wind speed and humidity, each float
 * rounded to an int. Only the section keys are tested with has, so a missing section leaves its
 * fields unset while the others still fill in. Once a section is present, its leaf key must be
 * present and numeric. YahooWeatherDeserializer is the only caller shown.
 */
package com.tellador.nebbiu.rest.yahoo.weather.gson;

import com.tellador.nebbiu.models.yahoo.YahooWeather;
import com.tellador.nebbiu.rest.yahoo.weather.YahooWeatherApiConstants;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class YahooWeatherBuilder {

    /**
     * Never returns null. When query, results or channel is missing, or results is null, the result
     * is a YahooWeather with no fields set. json must be a JSON object.
     */
    public static YahooWeather build(JsonElement json) {
        YahooWeather weather = new YahooWeather();
        JsonObject object = json.getAsJsonObject();
        // object is reassigned at each level, so every later has check looks inside the current
        // level only.
        if (object.has(YahooWeatherApiConstants.Json.KEY_QUERY)) {
            object = object.getAsJsonObject(YahooWeatherApiConstants.Json.KEY_QUERY);
            // results also has to be a JSON object, so a null value there stops the descent; query
            // and channel are only tested for presence.
            if (object.has(YahooWeatherApiConstants.Json.KEY_RESULTS)
                    && object.get(YahooWeatherApiConstants.Json.KEY_RESULTS).isJsonObject()) {
                object = object.getAsJsonObject(YahooWeatherApiConstants.Json.KEY_RESULTS);
                if (object.has(YahooWeatherApiConstants.Json.KEY_CHANNEL)) {
                    object = object.getAsJsonObject(YahooWeatherApiConstants.Json.KEY_CHANNEL);
                    if (object.has(YahooWeatherApiConstants.Json.KEY_ITEM)) {
                        // item gets its own variable so object stays on channel for the wind and
                        // atmosphere lookups below.
                        JsonObject item = object.getAsJsonObject(
                                YahooWeatherApiConstants.Json.KEY_ITEM);
                        if (item.has(YahooWeatherApiConstants.Json.KEY_CONDITION)) {
                            item = item.getAsJsonObject(
                                    YahooWeatherApiConstants.Json.KEY_CONDITION);
                            weather.setCode(item.get(
                                    YahooWeatherApiConstants.Json.Condition.KEY_CODE).getAsInt());
                            // Math.round on a float rounds half up to an int: 21.5 gives 22 and
                            // -0.5 gives 0.
                            weather.setTemperature(Math.round(
                                    item.get(YahooWeatherApiConstants.Json.Condition.KEY_TEMPERATURE)
                                            .getAsFloat()));
                        }
                    }
                    if (object.has(
                            YahooWeatherApiConstants.Json.KEY_WIND)) {
                        JsonObject wind = object.getAsJsonObject(
                                YahooWeatherApiConstants.Json.KEY_WIND);
                        // Speed is rounded the same way, e.g. 11.27 becomes 11.
                        weather.setWind(Math.round(
                                wind.get(YahooWeatherApiConstants.Json.Wind.KEY_SPEED)
                                        .getAsFloat()));
                    }
                    if (object.has(YahooWeatherApiConstants.Json.KEY_ATMOSPHERE)) {
                        JsonObject atmosphere = object.getAsJsonObject(
                                YahooWeatherApiConstants.Json.KEY_ATMOSPHERE);
                        // Humidity is rounded the same way; 64.5 becomes 65.
                        weather.setHumidity(Math.round(atmosphere.get(
                                YahooWeatherApiConstants.Json.Atmosphere.KEY_HUMIDITY)
                                .getAsFloat()));
                    }
                }
            }
        }
        return weather;
    }
}
