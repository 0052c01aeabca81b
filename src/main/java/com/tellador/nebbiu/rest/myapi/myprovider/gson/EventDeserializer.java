/*
 * Reads a single Event from a response's data array. Only the first element is built, through
 * EventBuilder, and any others are ignored. An empty array returns null, so callers must handle a
 * null Event.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.gson;

import com.tellador.nebbiu.models.Event;
import com.tellador.nebbiu.rest.myapi.RestApiConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class EventDeserializer implements JsonDeserializer<Event> {
    @Override
    public Event deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) {
        Event event = null;
        JsonArray jsonArrayData = je.getAsJsonObject().get(RestApiConstants.Json.Commons.KEY_DATA).getAsJsonArray();

        // The size check prevents get(0) on an empty array.
        if(jsonArrayData != null && jsonArrayData.size() > 0){
            JsonElement jsonElement = jsonArrayData.get(0);
            event = EventBuilder.build(jsonElement);
        }

        return event;
    }
}
