/*
 * Builds one Event from a JSON element. Gson maps its fields under EZLocationExclusionStrategy,
 * and then any location string present is parsed by EZNodeParser.getLocation and set separately.
 * EventDeserializer and EventsListDeserializer both use it, so an event parses the same alone or
 * in a list.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.gson;

import com.tellador.nebbiu.models.Event;
import com.tellador.nebbiu.rest.myapi.ezp.gson.EZLocationExclusionStrategy;
import com.tellador.nebbiu.rest.myapi.helpers.EZNodeParser;
import com.tellador.nebbiu.rest.myapi.RestApiConstants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class EventBuilder {

    public static Event build(JsonElement jsonElement) {
        Gson gson = new GsonBuilder()
                .setExclusionStrategies(new EZLocationExclusionStrategy())
                .create();

        Event event = gson.fromJson(jsonElement, Event.class);

        // Only a JSON object can carry the location key; other elements skip this second pass.
        if (jsonElement.isJsonObject()) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            if (jsonObject.has(RestApiConstants.Json.Event.LOCATION)) {
                event.setLocation(EZNodeParser.getLocation(jsonObject.get(RestApiConstants.Json.Event.LOCATION).getAsString()));
            }
        }

        return event;
    }
}
