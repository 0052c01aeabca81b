/*
 * Builds a TrailPoi.List from every element of the envelope's data array, preserving array order.
 * Each element is converted through TrailPoiBuilder.build, which maps fields with Gson and then
 * parses the location string.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.gson;

import com.tellador.nebbiu.models.TrailPoi;
import com.tellador.nebbiu.rest.myapi.RestApiConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class TrailPoiListDeserializer implements JsonDeserializer<TrailPoi.List> {

    @Override
    public TrailPoi.List deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) {
        TrailPoi.List listItems = new TrailPoi.List();
        // The envelope must be an object whose data key holds an array; otherwise Gson throws
        // before the loop.
        JsonArray jsonArrayData = je.getAsJsonObject().get(RestApiConstants.Json.Commons.KEY_DATA).getAsJsonArray();
        if (jsonArrayData != null) {
            for (int i = 0; i < jsonArrayData.size(); i++) {
                JsonElement jsonElement = jsonArrayData.get(i);

                //build Item coming from eZ
                TrailPoi trailPoi = TrailPoiBuilder.build(jsonElement);

                //add item to the list
                listItems.add(trailPoi);
            }
        }

        // An empty data array gives an empty list rather than null.
        return listItems;
    }
}
