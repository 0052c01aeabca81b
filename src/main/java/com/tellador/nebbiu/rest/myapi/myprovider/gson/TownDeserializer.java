/*
 * Reads a single Town from a response envelope whose data member is an array, and hands only the
 * first element of that array to TownBuilder.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.gson;

import com.tellador.nebbiu.models.Town;
import com.tellador.nebbiu.rest.myapi.RestApiConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class TownDeserializer implements JsonDeserializer<Town> {

    @Override
    public Town deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) {
    	Town town  = null;
        // The envelope must be an object whose data key holds an array; otherwise Gson throws
        // before the size check is reached.
        JsonArray jsonArrayData = je.getAsJsonObject().get(RestApiConstants.Json.Commons.KEY_DATA).getAsJsonArray();
        if ( (jsonArrayData != null) && (jsonArrayData.size() > 0) ) {
        	// Elements after index 0 are ignored.
        	JsonElement jsonElement = jsonArrayData.get(0);
        	//build Item coming from eZ
        	town = TownBuilder.build(jsonElement);
        }
        
        // With an empty data array the method returns null, so code receiving this Town must
        // handle null.
        return town;
    }
}
