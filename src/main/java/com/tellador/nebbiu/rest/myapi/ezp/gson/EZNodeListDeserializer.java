/*
 * Builds an EZNode.List from a node listing response. Each element of the children array is parsed
 * into an EZNode by a default Gson. Each node then gets the parent node id, which is read once
 * from the metadata object. List order follows the array order.
 */
package com.tellador.nebbiu.rest.myapi.ezp.gson;

import com.tellador.nebbiu.models.ezp.EZNode;
import com.tellador.nebbiu.rest.myapi.RestApiConstants;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class EZNodeListDeserializer implements JsonDeserializer<EZNode.List> {

  @Override
  public EZNode.List deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) {

    final EZNode.List listNodes = new EZNode.List();
    // An empty children array gives an empty list, but a missing key makes getAsJsonArray fail.
    final JsonArray jsonArrayNodes = je.getAsJsonObject().get(RestApiConstants.Json.Ezp.KEY_CHILDREN_NODES).getAsJsonArray();
    final int parentNodeId = je.getAsJsonObject().get(RestApiConstants.Json.Ezp.KEY_METADATA).getAsJsonObject().get(RestApiConstants.Json.Ezp.KEY_PARENT_NODE_ID).getAsInt();

    for (int i = 0; i < jsonArrayNodes.size(); i++) {
      final JsonElement jsonElementNode = jsonArrayNodes.get(i);
      EZNode node = new Gson().fromJson(jsonElementNode, EZNode.class);
      // Set after parsing, because the parent id comes from the response metadata and not from
      // each child element.
      node.setParentNodeId(parentNodeId);
      listNodes.add(node);
    }

    return listNodes;
  }
}
