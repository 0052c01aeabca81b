/*
 * RoboSpice request for the full Town list through MyProviderInterface. It takes no parameters.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.request;

import com.tellador.nebbiu.models.Town;
import com.tellador.nebbiu.rest.myapi.myprovider.MyProviderInterface;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class GetTownsListRequest extends RetrofitSpiceRequest<Town.List, MyProviderInterface> {

    public GetTownsListRequest() {
        // The result class tells RoboSpice the result type; the interface class selects the
        // service.
        super(Town.List.class, MyProviderInterface.class);
    }

    @Override
    public Town.List loadDataFromNetwork() {
        return getService().getTownsList();
    }
}
