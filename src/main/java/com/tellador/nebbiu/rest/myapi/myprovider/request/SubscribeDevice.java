/*
 * RoboSpice request that sends a push registration id and the device name to the provider. It
 * returns the raw JSON response without mapping it to a model.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.request;

import com.tellador.nebbiu.gcm.GCMUtils;
import com.tellador.nebbiu.rest.myapi.myprovider.MyProviderInterface;
import com.google.gson.JsonElement;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class SubscribeDevice extends RetrofitSpiceRequest<JsonElement, MyProviderInterface> {

    private String registrationId;

    /**
     * The registration id is kept until execution and sent unchanged.
     */
    public SubscribeDevice(String registrationId) {
        super(JsonElement.class, MyProviderInterface.class);
        this.registrationId = registrationId;
    }

    @Override
    public JsonElement loadDataFromNetwork() {
        return getService().subscribeDevice(registrationId, GCMUtils.getDeviceName());
    }
}
