/*
 * Builds one Monument from a JSON element. Gson maps its fields with EZLocationExclusionStrategy,
 * and a present location string is then parsed by EZNodeParser.getLocation and set on the
 * monument. MonumentsListDeserializer uses it.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.gson;

import com.tellador.nebbiu.models.Monument;
import com.tellador.nebbiu.rest.myapi.ezp.gson.EZLocationExclusionStrategy;
import com.tellador.nebbiu.rest.myapi.helpers.EZNodeParser;
import com.tellador.nebbiu.rest.myapi.RestApiConstants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class MonumentBuilder {
    public static Monument build(JsonElement jsonElement) {
        Gson gson = new GsonBuilder()
                .setExclusionStrategies(new EZLocationExclusionStrategy())
                .create();

        Monument monument = gson.fromJson(jsonElement, Monument.class);

        if (jsonElement.isJsonObject()) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            if (jsonObject.has(RestApiConstants.Json.Monument.LOCATION)) {
                // A location with both coordinates '#' yields null here, so the monument ends with
                // no location.
                monument.setLocation(EZNodeParser.getLocation(jsonObject.get(RestApiConstants.Json.Monument.LOCATION).getAsString()));
            }
        }

        return monument;
    }
}
