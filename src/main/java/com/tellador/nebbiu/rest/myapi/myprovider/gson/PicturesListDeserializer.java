/*
 * Converts the data array of a town pictures response into a TownPicture.List, one TownPicture per
 * element in array order. An empty array yields an empty list.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.gson;

import com.tellador.nebbiu.models.TownPicture;
import com.tellador.nebbiu.rest.myapi.RestApiConstants;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class PicturesListDeserializer implements JsonDeserializer<TownPicture.List> {
    @Override
    public TownPicture.List deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) {
        TownPicture.List listItems = new TownPicture.List();

        JsonObject jsonObjectData = je.getAsJsonObject();
        JsonArray jsonArrayData = jsonObjectData.get(RestApiConstants.Json.Commons.KEY_DATA).getAsJsonArray();
        if(jsonArrayData != null){
            for(int i=0; i< jsonArrayData.size(); i++){
                JsonElement jsonElement  = jsonArrayData.get(i);

                // A fresh Gson with only default reflection mapping builds each picture. No URL or
                // location processing happens here, and this deserializer is not called again
                // recursively.
                TownPicture picture = new GsonBuilder().create().fromJson(jsonElement, TownPicture.class);
                listItems.add(picture);
            }
        }

        return listItems;
    }
}
