/*
 * Wraps one unSubscribeDevice call on MyProviderInterface as a RoboSpice request whose result is
 * the raw JSON reply, with no parsing into a model.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.request;

import com.tellador.nebbiu.rest.myapi.myprovider.MyProviderInterface;
import com.google.gson.JsonElement;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class UnSubscribeDevice extends RetrofitSpiceRequest<JsonElement, MyProviderInterface> {

    private String registrationId;

    public UnSubscribeDevice(String registrationId) {
        super(JsonElement.class, MyProviderInterface.class);

        this.registrationId = registrationId;
    }

    @Override
    public JsonElement loadDataFromNetwork() {
        // The id stored by the constructor is sent as given; nothing here checks it for null or
        // empty.
        return getService().unSubscribeDevice(registrationId);
    }
}
