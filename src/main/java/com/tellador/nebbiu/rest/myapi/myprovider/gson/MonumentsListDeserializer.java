/*
 * Unwraps the data array of a town monuments response into a Monument.List in array order. Each
 * element goes through MonumentBuilder so its location string becomes an EZLocation. An empty
 * array gives an empty list.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.gson;

import com.tellador.nebbiu.models.Monument;
import com.tellador.nebbiu.rest.myapi.RestApiConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class MonumentsListDeserializer implements JsonDeserializer<Monument.List> {
    @Override
    public Monument.List deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) {
        Monument.List listItems = new Monument.List();

        JsonObject jsonObjectData = je.getAsJsonObject();
        JsonArray jsonArrayData = jsonObjectData.get(RestApiConstants.Json.Commons.KEY_DATA).getAsJsonArray();
        if (jsonArrayData != null) {
            for (int i = 0; i < jsonArrayData.size(); i++) {
                JsonElement jsonElement = jsonArrayData.get(i);
                // Using the builder instead of plain Gson is what fills in the parsed location.
                Monument monument = MonumentBuilder.build(jsonElement);
                listItems.add(monument);
            }
        }

        return listItems;
    }
}
