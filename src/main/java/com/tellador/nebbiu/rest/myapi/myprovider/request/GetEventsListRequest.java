/*
 * RoboSpice request that fetches an Event list filtered by a caller-supplied string map of
 * parameters.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.request;

import com.tellador.nebbiu.models.Event;
import com.tellador.nebbiu.rest.myapi.myprovider.MyProviderInterface;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import java.util.HashMap;

public class GetEventsListRequest extends RetrofitSpiceRequest<Event.List, MyProviderInterface> {

    /**
     * The constructor replaces the default empty map. The caller's map is held by reference, so
     * later changes to it show in the call.
     */
    private HashMap<String, String> params = new HashMap<String, String>();

    public GetEventsListRequest(HashMap<String, String> params) {
        super(Event.List.class, MyProviderInterface.class);
        this.params = params;
    }

    @Override
    public Event.List loadDataFromNetwork() {
        return getService().getEventsList(params);
    }
}
