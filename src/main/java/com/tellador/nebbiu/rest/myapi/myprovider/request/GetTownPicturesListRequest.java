/*
 * RoboSpice request that fetches the TownPicture list of one town, given by node id, through
 * MyProviderInterface.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.request;

import com.tellador.nebbiu.models.TownPicture;
import com.tellador.nebbiu.rest.myapi.myprovider.MyProviderInterface;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class GetTownPicturesListRequest extends RetrofitSpiceRequest<TownPicture.List, MyProviderInterface> {

    private int townNodeId;

    /**
     * The node id is stored and passed unchanged to getTownPictureList.
     */
    public GetTownPicturesListRequest(int townNodeId) {
        super(TownPicture.List.class, MyProviderInterface.class);
        this.townNodeId = townNodeId;
    }

    @Override
    public TownPicture.List loadDataFromNetwork() {
        return getService().getTownPictureList(townNodeId);
    }
}
