package com.tellador.nebbiu.rest.myapi.ezp.request;

import com.tellador.nebbiu.rest.myapi.RestApiConstants;

/**
 * Always lists the children of the root node, same as GetEZNodeListRequest(NODE_ROOT).
 */
public class GetRootNodesRequest extends GetEZNodeListRequest {

  public GetRootNodesRequest() {
    super(RestApiConstants.NODE_ROOT);
  }

}
