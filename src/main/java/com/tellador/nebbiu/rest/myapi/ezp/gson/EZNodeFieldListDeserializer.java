/*
 * Turns a node fields response into an EZNodeField.List. It reads the response's fields object and
 * looks up, by name, each value held in a public constant of RestApiConstants.Json.Fields. Results
 * follow the order that reflection returns those constants, and names missing from the response
 * add nothing.
 */
package com.tellador.nebbiu.rest.myapi.ezp.gson;

import com.tellador.nebbiu.models.ezp.EZNodeField;
import com.tellador.nebbiu.rest.myapi.RestApiConstants;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

public class EZNodeFieldListDeserializer implements JsonDeserializer<EZNodeField.List> {

  @Override
  public EZNodeField.List deserialize(final JsonElement je, final Type type, final JsonDeserializationContext jdc) {

    final EZNodeField.List listNodeFields = new EZNodeField.List();
    // The response must hold the fields key with an object as its value, or
    // content.getAsJsonObject fails inside the loop.
    final JsonElement content = je.getAsJsonObject().get(RestApiConstants.Json.Ezp.KEY_FIELDS);

    // Each public constant of Fields holds a field name to look up in the content
    for (Field field : RestApiConstants.Json.Fields.class.getFields()) {
      JsonElement jsonElementField = null;
      try {
        // For a static constant, Field.get ignores its argument, so this reads the constant's
        // value and uses it as the JSON key.
        jsonElementField = content.getAsJsonObject().get(field.get(field).toString());
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }

      if (jsonElementField != null) {
        // A new default Gson parses each entry, so adapters registered on the outer Gson are not
        // applied to EZNodeField.
        listNodeFields.add(new Gson().fromJson(jsonElementField, EZNodeField.class));
      }
    }

    return listNodeFields;
  }
}
