/*
 * Unwraps the data array of a news list response into a News.List in array order, one News per
 * element. An empty array gives an empty list.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.gson;

import com.tellador.nebbiu.models.News;
import com.tellador.nebbiu.rest.myapi.RestApiConstants;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class NewsListDeserializer implements JsonDeserializer<News.List>{
    @Override
    public News.List deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) {
        News.List listItems = new News.List();

        JsonObject jsonObjectData = je.getAsJsonObject();
        JsonArray jsonArrayData = jsonObjectData.get(RestApiConstants.Json.Commons.KEY_DATA).getAsJsonArray();

        if(jsonArrayData != null){
            for(int i=0; i< jsonArrayData.size(); i++){
                JsonElement jsonElement = jsonArrayData.get(i);
                // Plain Gson mapping, the same as NewsDeserializer uses for a single item. News
                // has no location pass like the events builder.
                News news = new GsonBuilder().create().fromJson(jsonElement, News.class);
                listItems.add(news);
            }
        }

        return listItems;
    }
}
