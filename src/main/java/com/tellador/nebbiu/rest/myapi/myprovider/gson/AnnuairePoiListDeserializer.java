/*
 * Unwraps the data array of a directory points response into an AnnuairePoi.List. Each element
 * goes through AnnuairePoiBuilder, so location strings become coordinates. Order follows the
 * array, and an empty array gives an empty list.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.gson;

import com.tellador.nebbiu.models.AnnuairePoi;
import com.tellador.nebbiu.rest.myapi.RestApiConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class AnnuairePoiListDeserializer implements JsonDeserializer<AnnuairePoi.List> {
    @Override
    public AnnuairePoi.List deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) {
        AnnuairePoi.List listItems = new AnnuairePoi.List();

        JsonObject jsonObjectData = je.getAsJsonObject();
        JsonArray jsonArrayData = jsonObjectData.get(RestApiConstants.Json.Commons.KEY_DATA).getAsJsonArray();

        if(jsonArrayData != null) {
            for(int i=0; i< jsonArrayData.size(); i++) {
                JsonElement jsonElement = jsonArrayData.get(i);
                // The builder, not plain Gson, is what turns the location string into an
                // EZLocation.
                AnnuairePoi annuairePoi = AnnuairePoiBuilder.build(jsonElement);
                listItems.add(annuairePoi);
            }
        }

        return listItems;
    }
}
