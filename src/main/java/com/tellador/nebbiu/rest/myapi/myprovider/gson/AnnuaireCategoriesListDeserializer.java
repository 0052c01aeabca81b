/*
 * Converts a response whose root object holds a data array into an AnnuaireCategory.List, mapping
 * each array element to an AnnuaireCategory in array order. An empty array yields an empty list.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.gson;

import com.tellador.nebbiu.models.AnnuaireCategory;
import com.tellador.nebbiu.rest.myapi.RestApiConstants;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class AnnuaireCategoriesListDeserializer implements JsonDeserializer<AnnuaireCategory.List> {
    @Override
    public AnnuaireCategory.List deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) {
        AnnuaireCategory.List listItems = new AnnuaireCategory.List();

        JsonObject jsonObjectData = je.getAsJsonObject();
        JsonArray jsonArrayData = jsonObjectData.get(RestApiConstants.Json.Commons.KEY_DATA).getAsJsonArray();
        if(jsonArrayData != null){
            for(int i=0; i< jsonArrayData.size(); i++){
                JsonElement jsonElement  = jsonArrayData.get(i);
                // A fresh Gson with no registered adapters maps each element by plain field
                // reflection. This deserializer is therefore never reentered, and no custom
                // adapters apply to categories.
                AnnuaireCategory category = new GsonBuilder().create().fromJson(jsonElement, AnnuaireCategory.class);

                listItems.add(category);
            }
        }

        return listItems;
    }
}
