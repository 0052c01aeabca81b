/*
 * Builds a Trail.List from every element of the envelope's data array, in order. Each element goes
 * through TrailBuilder.build, which maps fields with Gson and then sets the start and finish
 * locations.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.gson;

import com.tellador.nebbiu.models.Trail;
import com.tellador.nebbiu.rest.myapi.RestApiConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class TrailsListDeserializer implements JsonDeserializer<Trail.List> {

    @Override
    public Trail.List deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) {
        Trail.List listItems = new Trail.List();
        // The envelope must be an object whose data key holds an array; otherwise Gson throws
        // here.
        JsonArray jsonArrayData = je.getAsJsonObject().get(RestApiConstants.Json.Commons.KEY_DATA).getAsJsonArray();
        if (jsonArrayData != null) {
            for (int i = 0; i < jsonArrayData.size(); i++) {
                JsonElement jsonElement = jsonArrayData.get(i);

                //build Item coming from eZ
                Trail trail = TrailBuilder.build(jsonElement);

                //add item to the list
                listItems.add(trail);
            }
        }

        // An empty data array gives an empty list, never null.
        return listItems;
    }
}
