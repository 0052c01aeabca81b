/*
 * RoboSpice request that loads all fields of one content object through
 * EZPInterface.getEZObjectFields.
 */
package com.tellador.nebbiu.rest.myapi.ezp.request;

import com.tellador.nebbiu.models.ezp.EZObjectField;
import com.tellador.nebbiu.rest.myapi.ezp.EZPInterface;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class GetEZObjectFieldListRequest extends RetrofitSpiceRequest<EZObjectField.List, EZPInterface> {

  private int objectId;

  public GetEZObjectFieldListRequest(final int objectId) {
    super(EZObjectField.List.class, EZPInterface.class);
    this.objectId = objectId;
  }

  @Override
  public EZObjectField.List loadDataFromNetwork() {
    // Null for the language code sends no Translation parameter.
    return getService().getEZObjectFields(objectId, null);
  }

}
