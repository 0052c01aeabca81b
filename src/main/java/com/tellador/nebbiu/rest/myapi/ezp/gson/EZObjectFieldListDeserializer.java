/*
 * Turns an object fields response into an EZObjectField.List. It reads the fields object and looks
 * up, by name, each value held in a public constant of RestApiConstants.Json.Fields. Results
 * follow the order that reflection returns those constants, and missing names are skipped.
 */
package com.tellador.nebbiu.rest.myapi.ezp.gson;

import com.tellador.nebbiu.models.ezp.EZObjectField;
import com.tellador.nebbiu.rest.myapi.RestApiConstants;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

public class EZObjectFieldListDeserializer implements JsonDeserializer<EZObjectField.List> {

  @Override
  public EZObjectField.List deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) {

    final EZObjectField.List listItems = new EZObjectField.List();
    // The response must carry the fields key with an object as its value, or the lookup in the
    // loop fails.
    final JsonElement content = je.getAsJsonObject().get(RestApiConstants.Json.Ezp.KEY_FIELDS);

    // Each public constant of Fields holds a field name to look up in the content
    for (Field field : RestApiConstants.Json.Fields.class.getFields()) {
      JsonElement jsonElementField = null;
      try {
        // For a static constant, Field.get ignores its argument and returns the constant's value,
        // which serves as the JSON key.
        jsonElementField = content.getAsJsonObject().get(field.get(field).toString());
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }

      if (jsonElementField != null) {
        // A new default Gson parses each entry, so no adapter registered on the outer Gson applies
        // here.
        listItems.add(new Gson().fromJson(jsonElementField, EZObjectField.class));
      }
    }

    return listItems;
  }
}
