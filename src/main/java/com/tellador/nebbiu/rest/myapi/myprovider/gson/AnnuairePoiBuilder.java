/*
 * Builds one AnnuairePoi from a JSON element in two passes. First Gson maps the fields with
 * EZLocationExclusionStrategy applied. Then, if the location key is present, its string is parsed
 * by EZNodeParser.getLocation and set on the object.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.gson;

import com.tellador.nebbiu.models.AnnuairePoi;
import com.tellador.nebbiu.rest.myapi.ezp.gson.EZLocationExclusionStrategy;
import com.tellador.nebbiu.rest.myapi.helpers.EZNodeParser;
import com.tellador.nebbiu.rest.myapi.RestApiConstants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class AnnuairePoiBuilder {

    public static AnnuairePoi build(JsonElement jsonElement) {
        Gson gson = new GsonBuilder()
                .setExclusionStrategies(new EZLocationExclusionStrategy())
                .create();

        AnnuairePoi company = gson.fromJson(jsonElement, AnnuairePoi.class);

        if (jsonElement.isJsonObject()) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            if (jsonObject.has(RestApiConstants.Json.AnnuairePoi.LOCATION)) {
                // getLocation returns null when both coordinates are '#', which sets the location
                // to null.
                company.setLocation(EZNodeParser.getLocation(jsonObject.get(RestApiConstants.Json.AnnuairePoi.LOCATION).getAsString()));
            }
        }

        return company;
    }
}
