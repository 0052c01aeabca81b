/*
 * Turns one JSON element into a Trail. Gson fills the fields that EZLocationExclusionStrategy does
 * not skip. The start and finish location members are then each read as a string, parsed by
 * EZNodeParser.getLocation and set through their own setters. TrailsListDeserializer calls build
 * once per trail element.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.gson;

import com.tellador.nebbiu.models.Trail;
import com.tellador.nebbiu.rest.myapi.ezp.gson.EZLocationExclusionStrategy;
import com.tellador.nebbiu.rest.myapi.helpers.EZNodeParser;
import com.tellador.nebbiu.rest.myapi.RestApiConstants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class TrailBuilder {

    public static Trail build(JsonElement jsonElement) {
        //build part
        Gson gson = new GsonBuilder().setExclusionStrategies(new EZLocationExclusionStrategy()).create();
        final Trail trail = gson.fromJson(jsonElement, Trail.class);

        //pick out editable objects from the json response, by passing them to EZNodeParser.
        if (jsonElement.isJsonObject()) {

            final JsonObject jsonObject = jsonElement.getAsJsonObject();

            //get($.depart)
            if (jsonObject.has(RestApiConstants.Json.Trail.START_LOCATION)) {
                // getAsString needs a JSON primitive here; an object, an array or JSON null under
                // this key throws.
                trail.setStartLocation(EZNodeParser.getLocation(jsonObject.get(RestApiConstants.Json.Trail.START_LOCATION).getAsString()));
            }

            //get($.arrivee)
            if (jsonObject.has(RestApiConstants.Json.Trail.FINISH_LOCATION)) {
                // Same rule as the start location: the value must be a primitive string-like value
                // for getAsString.
                trail.setFinishLocation(EZNodeParser.getLocation(jsonObject.get(RestApiConstants.Json.Trail.FINISH_LOCATION).getAsString()));
            }
        }

        return trail;
    }
}
