/*
 * Unwraps the data array of an attachments response into an Attachment.List, one Attachment per
 * element in array order; an empty array gives an empty list. The community, event and news
 * attachment endpoints all return this type.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.gson;

import com.tellador.nebbiu.models.Attachment;
import com.tellador.nebbiu.rest.myapi.RestApiConstants;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class AttachmentsListDeserializer implements JsonDeserializer<Attachment.List> {
    @Override
    public Attachment.List deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) {
        Attachment.List listItems = new Attachment.List();

        JsonObject jsonObjectData = je.getAsJsonObject();
        JsonArray jsonArrayData = jsonObjectData.get(RestApiConstants.Json.Commons.KEY_DATA).getAsJsonArray();
        if(jsonArrayData != null){
            for(int i=0; i< jsonArrayData.size(); i++){
                JsonElement jsonElement  = jsonArrayData.get(i);

                // A new Gson with only default reflection mapping; no location or other custom
                // parsing happens here.
                Attachment attachment = new GsonBuilder().create().fromJson(jsonElement, Attachment.class);
                listItems.add(attachment);
            }
        }

        return listItems;
    }
}
