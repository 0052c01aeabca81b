/*
 * RoboSpice request that loads the child nodes of a given node through EZPInterface.getNodes.
 */
package com.tellador.nebbiu.rest.myapi.ezp.request;

import com.tellador.nebbiu.models.ezp.EZNode;
import com.tellador.nebbiu.rest.myapi.ezp.EZPInterface;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class GetEZNodeListRequest extends RetrofitSpiceRequest<EZNode.List, EZPInterface> {

  private int nodeId;

  public GetEZNodeListRequest(final int nodeId) {
    super(EZNode.List.class, EZPInterface.class);
    this.nodeId = nodeId;
  }

  @Override
  public EZNode.List loadDataFromNetwork() {
    // The node id fills the path segment; offset and sort order are fixed by the endpoint.
    return getService().getNodes(nodeId);
  }

}
