/*
 * Converts a response's data array into a NewsCategory.List, one NewsCategory per element in array
 * order. An empty array yields an empty list.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.gson;

import com.tellador.nebbiu.models.NewsCategory;
import com.tellador.nebbiu.rest.myapi.RestApiConstants;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class NewsCategoriesListDeserializer implements JsonDeserializer<NewsCategory.List> {
    @Override
    public NewsCategory.List deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) {
        NewsCategory.List listItems = new NewsCategory.List();

        JsonObject jsonObjectData = je.getAsJsonObject();
        JsonArray jsonArrayData = jsonObjectData.get(RestApiConstants.Json.Commons.KEY_DATA).getAsJsonArray();
        if(jsonArrayData != null){
            for(int i=0; i< jsonArrayData.size(); i++){
                JsonElement jsonElement  = jsonArrayData.get(i);
                // A fresh Gson with no registered adapters maps the category by field reflection,
                // so this deserializer is not reentered and no custom parsing applies.
                NewsCategory category = new GsonBuilder().create().fromJson(jsonElement, NewsCategory.class);

                listItems.add(category);
            }
        }

        return listItems;
    }
}
