/*
 * RoboSpice request that fetches the Monument list of one town, identified by its node id, through
 * MyProviderInterface.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.request;

import com.tellador.nebbiu.models.Monument;
import com.tellador.nebbiu.rest.myapi.myprovider.MyProviderInterface;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class GetTownMonumentsListRequest extends RetrofitSpiceRequest<Monument.List, MyProviderInterface> {

    private int townNodeId;

    /**
     * The town node id is kept until execution and passed to getTownMonumentsList.
     */
    public GetTownMonumentsListRequest(int townNodeId) {
        super(Monument.List.class, MyProviderInterface.class);
        this.townNodeId = townNodeId;
    }

    @Override
    public Monument.List loadDataFromNetwork() {
        return getService().getTownMonumentsList(townNodeId);
    }
}
