/*
 * RoboSpice request that fetches one Town by object id through MyProviderInterface.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.request;

import com.tellador.nebbiu.models.Town;
import com.tellador.nebbiu.rest.myapi.myprovider.MyProviderInterface;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class GetTownRequest extends RetrofitSpiceRequest<Town, MyProviderInterface> {

    private int townObjectId;

    /**
     * The object id is stored until execution and passed unchanged.
     */
    public GetTownRequest(int townObjectId) {
        super(Town.class, MyProviderInterface.class);
        this.townObjectId = townObjectId;
    }

    @Override
    public Town loadDataFromNetwork() {
        return getService().getTown(townObjectId);
    }
}
