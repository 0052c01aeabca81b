/*
 * RoboSpice request that loads one named field of a node through EZPInterface.getNodeField,
 * keeping the node id and field name until it runs.
 */
package com.tellador.nebbiu.rest.myapi.ezp.request;

import com.tellador.nebbiu.models.ezp.EZNodeField;
import com.tellador.nebbiu.rest.myapi.ezp.EZPInterface;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class GetEZNodeFieldRequest extends RetrofitSpiceRequest<EZNodeField, EZPInterface> {

  private int nodeId;
  private String fieldName;

  public GetEZNodeFieldRequest(final int nodeId, final String fieldName) {
    super(EZNodeField.class, EZPInterface.class);
    this.nodeId = nodeId;
    this.fieldName = fieldName;
  }

  @Override
  public EZNodeField loadDataFromNetwork() {
    // Null for the language code sends no Translation parameter.
    return getService().getNodeField(nodeId, fieldName, null);
  }

}
