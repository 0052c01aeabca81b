/*
 * Builds an EZTag.List from the tag list response. Each element of the tags array is parsed into
 * an EZTag by a default Gson and added in array order.
 */
package com.tellador.nebbiu.rest.myapi.ezp.gson;

import com.tellador.nebbiu.models.ezp.EZTag;
import com.tellador.nebbiu.rest.myapi.RestApiConstants;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class EZTagListDeserializer implements JsonDeserializer<EZTag.List> {

  @Override
  public EZTag.List deserialize(final JsonElement je, final Type type, final JsonDeserializationContext jdc) {

    final EZTag.List listTags = new EZTag.List();
    // An empty array gives an empty list, but a missing key makes getAsJsonArray fail.
    final JsonArray jsonArrayTags = je.getAsJsonObject().get(RestApiConstants.Json.Ezp.KEY_TAGS_LIST).getAsJsonArray();

    for (int i = 0; i < jsonArrayTags.size(); i++) {
      final JsonElement jsonElement = jsonArrayTags.get(i);
      // A fresh Gson is used, so adapters registered on the outer Gson are not applied to EZTag.
      final EZTag tag = new Gson().fromJson(jsonElement, EZTag.class);
      listTags.add(tag);
    }

    return listTags;
  }

}
