/*
 * RoboSpice request that fetches one Event by its object id through the Retrofit
 * MyProviderInterface.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.request;

import com.tellador.nebbiu.models.Event;
import com.tellador.nebbiu.rest.myapi.myprovider.MyProviderInterface;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class GetEventRequest extends RetrofitSpiceRequest<Event, MyProviderInterface> {

    private int objectId;

    /**
     * The object id is stored and passed unchanged when the request runs.
     */
    public GetEventRequest(int  objectId) {
        super(Event.class, MyProviderInterface.class);
        this.objectId = objectId;
    }

    @Override
    public Event loadDataFromNetwork() {
        return getService().getEvent(objectId);
    }
}
