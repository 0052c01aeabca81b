/*
 * Unwraps the data array of an events response into an Event.List in array order. Each element is
 * delegated to EventBuilder so its location string is parsed into coordinates. An empty array
 * gives an empty list.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.gson;

import com.tellador.nebbiu.models.Event;
import com.tellador.nebbiu.rest.myapi.RestApiConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class EventsListDeserializer implements JsonDeserializer<Event.List> {
    @Override
    public Event.List deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) {
        Event.List listItems = new Event.List();

        JsonObject jsonObjectData = je.getAsJsonObject();
        JsonArray jsonArrayData = jsonObjectData.get(RestApiConstants.Json.Commons.KEY_DATA).getAsJsonArray();

        if(jsonArrayData != null){
            for(int i = 0; i< jsonArrayData.size(); i++){
                JsonElement jsonElement = jsonArrayData.get(i);
                // Shares EventBuilder with EventDeserializer, so any change to event parsing
                // affects both single and list results.
                Event event = EventBuilder.build(jsonElement);
                listItems.add(event);
            }
        }

        return listItems;
    }
}
