/*
 * Turns one JSON element from the provider into a Town. Gson first fills the model by reflection,
 * skipping whatever EZLocationExclusionStrategy excludes. The location member is then read as a
 * string, parsed by EZNodeParser.getLocation and set separately. TownDeserializer and
 * TownsListDeserializer call build once per town element.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.gson;

import com.tellador.nebbiu.models.Town;
import com.tellador.nebbiu.rest.myapi.ezp.gson.EZLocationExclusionStrategy;
import com.tellador.nebbiu.rest.myapi.helpers.EZNodeParser;
import com.tellador.nebbiu.rest.myapi.RestApiConstants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class TownBuilder{

	public static Town build(JsonElement jsonElement) {
		//build part
        Gson gson = new GsonBuilder().setExclusionStrategies(new EZLocationExclusionStrategy()).create();
        final Town town = gson.fromJson(jsonElement, Town.class);

        //pick out editable objects from the json response, by passing them to EZNodeParser. We pick out the $.localisation object
        if (jsonElement.isJsonObject()) {

            final JsonObject jsonObject = jsonElement.getAsJsonObject();

            //get($.localisation)
            if (jsonObject.has(RestApiConstants.Json.Town.LOCATION)) {
                // Runs only when the element is an object that carries the key. The value must be
                // a JSON primitive, because getAsString throws on objects, arrays and JSON null.
                town.setLocation(EZNodeParser.getLocation(jsonObject.get(RestApiConstants.Json.Town.LOCATION).getAsString()));
            }
        }
        return town;
	}
}
