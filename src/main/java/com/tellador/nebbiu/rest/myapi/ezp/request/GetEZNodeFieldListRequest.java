/*
 * RoboSpice request that loads all fields of one node through EZPInterface.getNodeFields. The base
 * class receives the result and service types.
 */
package com.tellador.nebbiu.rest.myapi.ezp.request;

import com.tellador.nebbiu.models.ezp.EZNodeField;
import com.tellador.nebbiu.rest.myapi.ezp.EZPInterface;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class GetEZNodeFieldListRequest extends RetrofitSpiceRequest<EZNodeField.List, EZPInterface> {

  private int nodeId;

  public GetEZNodeFieldListRequest(final int nodeId) {
    super(EZNodeField.List.class, EZPInterface.class);
    this.nodeId = nodeId;
  }

  @Override
  public EZNodeField.List loadDataFromNetwork() {
    // Null sends no Translation parameter.
    return getService().getNodeFields(nodeId, null);
  }

}
