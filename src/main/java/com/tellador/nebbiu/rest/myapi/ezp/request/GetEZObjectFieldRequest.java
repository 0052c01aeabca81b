/*
 * RoboSpice request that loads one named field of a content object through
 * EZPInterface.getEZObjectField. That endpoint takes no language code.
 */
package com.tellador.nebbiu.rest.myapi.ezp.request;

import com.tellador.nebbiu.models.ezp.EZObjectField;
import com.tellador.nebbiu.rest.myapi.ezp.EZPInterface;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class GetEZObjectFieldRequest extends RetrofitSpiceRequest<EZObjectField, EZPInterface> {

  private int objectId;
  private String fieldName;

  public GetEZObjectFieldRequest(final int objectId, final String fieldName) {
    super(EZObjectField.class, EZPInterface.class);
    this.objectId = objectId;
    this.fieldName = fieldName;
  }

  @Override
  public EZObjectField loadDataFromNetwork() {
    return getService().getEZObjectField(objectId, fieldName);
  }

}
