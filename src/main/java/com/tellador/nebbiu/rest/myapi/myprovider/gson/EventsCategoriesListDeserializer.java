/*
 * Converts a response's data array into an EventCategory.List, one EventCategory per element in
 * array order. An empty array gives an empty list.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.gson;

import com.tellador.nebbiu.models.EventCategory;
import com.tellador.nebbiu.rest.myapi.RestApiConstants;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class EventsCategoriesListDeserializer implements JsonDeserializer<EventCategory.List> {
    @Override
    public EventCategory.List deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) {
        EventCategory.List listItems = new EventCategory.List();

        JsonObject jsonObjectData = je.getAsJsonObject();
        JsonArray jsonArrayData = jsonObjectData.get(RestApiConstants.Json.Commons.KEY_DATA).getAsJsonArray();
        if(jsonArrayData != null){
            for(int i=0; i< jsonArrayData.size(); i++){
                JsonElement jsonElement  = jsonArrayData.get(i);
                // A separate Gson without registered adapters maps each category by field
                // reflection. This deserializer is not invoked recursively, and no location
                // handling applies.
                EventCategory category = new GsonBuilder().create().fromJson(jsonElement, EventCategory.class);

                listItems.add(category);
            }
        }

        return listItems;
    }
}
