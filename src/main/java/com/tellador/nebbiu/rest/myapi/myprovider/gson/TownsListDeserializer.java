/*
 * Builds a Town.List from every element of the envelope's data array, in array order. Each element
 * goes through TownBuilder.build, so Gson mapping and location parsing happen per element.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.gson;

import com.tellador.nebbiu.models.Town;
import com.tellador.nebbiu.rest.myapi.RestApiConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class TownsListDeserializer implements JsonDeserializer<Town.List> {

    @Override
    public Town.List deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) {
    	Town.List listItems = new Town.List();
        // The envelope must be an object whose data key holds an array; otherwise Gson throws
        // here.
        JsonArray jsonArrayData = je.getAsJsonObject().get(RestApiConstants.Json.Commons.KEY_DATA).getAsJsonArray();
        if (jsonArrayData != null) {
            for (int i = 0; i < jsonArrayData.size(); i++) {
            	JsonElement jsonElement = jsonArrayData.get(i);
            	
            	//build Item coming from eZ
            	Town town = TownBuilder.build(jsonElement);
            	
            	//add item to the list
            	listItems.add(town);
            }
        }
        
        // An empty data array yields an empty list, never null.
        return listItems;
    }
}
