/*
 * Turns one JSON element into a TrailPoi. Gson fills the fields not skipped by
 * EZLocationExclusionStrategy. The location member is then read as a string, run through
 * EZNodeParser.getLocation and set on the result. TrailPoiListDeserializer calls build once per
 * element of the data array.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.gson;

import com.tellador.nebbiu.models.TrailPoi;
import com.tellador.nebbiu.rest.myapi.ezp.gson.EZLocationExclusionStrategy;
import com.tellador.nebbiu.rest.myapi.helpers.EZNodeParser;
import com.tellador.nebbiu.rest.myapi.RestApiConstants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class TrailPoiBuilder {

    public static TrailPoi build(JsonElement jsonElement) {
        //build part
        Gson gson = new GsonBuilder().setExclusionStrategies(new EZLocationExclusionStrategy()).create();
        final TrailPoi trailPoi = gson.fromJson(jsonElement, TrailPoi.class);

        //pick out editable objects from the json response, by passing them to EZNodeParser. We pick out the $.localisation object
        if (jsonElement.isJsonObject()) {

            final JsonObject jsonObject = jsonElement.getAsJsonObject();

            //get($.localisation)
            if (jsonObject.has(RestApiConstants.Json.TrailPoi.LOCATION)) {
                // The value under the key must be a JSON primitive, since getAsString throws on
                // objects, arrays and JSON null.
                trailPoi.setLocation(EZNodeParser.getLocation(jsonObject.get(RestApiConstants.Json.TrailPoi.LOCATION).getAsString()));
            }
        }

        return trailPoi;
    }
}
