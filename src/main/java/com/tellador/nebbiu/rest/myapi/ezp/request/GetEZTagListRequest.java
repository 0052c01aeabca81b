/*
 * RoboSpice request, with no parameters, that loads the full tag list through
 * EZPInterface.getTags.
 */
package com.tellador.nebbiu.rest.myapi.ezp.request;

import com.tellador.nebbiu.models.ezp.EZTag;
import com.tellador.nebbiu.rest.myapi.ezp.EZPInterface;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class GetEZTagListRequest extends RetrofitSpiceRequest<EZTag.List, EZPInterface> {

  public GetEZTagListRequest() {
    super(EZTag.List.class, EZPInterface.class);
  }

  @Override
  public EZTag.List loadDataFromNetwork() {
    return getService().getTags();
  }

}
