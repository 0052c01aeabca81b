/*
 * Reads a single EZObjectField out of a response's fields object. It tries, as a key, the name
 * held by each public constant of RestApiConstants.Json.Fields. A default Gson parses every key
 * that is present, and each parse replaces the previous result. No error is raised when nothing
 * matches.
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

public class EZObjectFieldDeserializer implements JsonDeserializer<EZObjectField> {

  @Override
  public EZObjectField deserialize(final JsonElement je, final Type type, final JsonDeserializationContext jdc) {

    // Stays null when no constant names a key in the response, so the caller receives null.
    EZObjectField objectField = null;
    final JsonElement content = je.getAsJsonObject().get(RestApiConstants.Json.Ezp.KEY_FIELDS);

    // Each public constant of Fields holds a field name to look up; the last match wins
    for (Field field : RestApiConstants.Json.Fields.class.getFields()) {
      JsonElement jsonElementField = null;
      try {
        // For a static constant, Field.get ignores its argument, so this yields the constant's
        // value as the key; the response must carry a fields object.
        jsonElementField = content.getAsJsonObject().get(field.get(field).toString());
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }

      if (jsonElementField != null) {
        objectField = new Gson().fromJson(jsonElementField, EZObjectField.class);
      }
    }

    return objectField;
  }

}
