package com.tellador.nebbiu.rest.myapi.ezp.request;

/**
 * Always lists the children of node 2, same as GetEZNodeListRequest(2).
 */
public class GetRootNodesRequest extends GetEZNodeListRequest {

  public GetRootNodesRequest() {
    super(2);
  }

}
