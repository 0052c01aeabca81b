/*
 * RoboSpice request for the full Trail list through MyProviderInterface. It takes no parameters.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.request;

import com.tellador.nebbiu.models.Trail;
import com.tellador.nebbiu.rest.myapi.myprovider.MyProviderInterface;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class GetTrailsListRequest extends RetrofitSpiceRequest<Trail.List, MyProviderInterface> {

    public GetTrailsListRequest() {
        // The result class tells RoboSpice the result type; the interface class selects the
        // service.
        super(Trail.List.class, MyProviderInterface.class);
    }

    @Override
    public Trail.List loadDataFromNetwork() {
        return getService().getTrailsList();
    }
}
