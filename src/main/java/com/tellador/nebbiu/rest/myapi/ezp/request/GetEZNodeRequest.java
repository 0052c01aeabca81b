/*
 * RoboSpice request that loads a single node by id through EZPInterface.getNode.
 */
package com.tellador.nebbiu.rest.myapi.ezp.request;

import com.tellador.nebbiu.models.ezp.EZNode;
import com.tellador.nebbiu.rest.myapi.ezp.EZPInterface;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class GetEZNodeRequest extends RetrofitSpiceRequest<EZNode, EZPInterface> {

  private int nodeId;

  public GetEZNodeRequest(final int nodeId) {
    super(EZNode.class, EZPInterface.class);
    this.nodeId = nodeId;
  }

  @Override
  public EZNode loadDataFromNetwork() {
    // Null for the language code sends no Translation parameter.
    return getService().getNode(nodeId, null);
  }

}
