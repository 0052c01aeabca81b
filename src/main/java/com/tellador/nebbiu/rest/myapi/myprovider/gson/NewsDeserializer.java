/*
 * Reads one News item from the first element of a response's data array and ignores the rest. An
 * empty array returns null. Unlike events, no builder or location parsing is involved.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.gson;

import com.tellador.nebbiu.models.News;
import com.tellador.nebbiu.rest.myapi.RestApiConstants;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class NewsDeserializer implements JsonDeserializer<News> {
    @Override
    public News deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) {
        News news = null;
        JsonArray jsonArrayData = je.getAsJsonObject().get(RestApiConstants.Json.Commons.KEY_DATA).getAsJsonArray();

        if(jsonArrayData != null && jsonArrayData.size() > 0){
            JsonElement jsonElement = jsonArrayData.get(0);
            // A fresh Gson with default reflection mapping, so this deserializer is not invoked
            // again for the element.
            news = new GsonBuilder().create().fromJson(jsonElement, News.class);
        }

        return news;
    }
}
