/*
 * RoboSpice request that fetches AnnuairePoi entries filtered by both a category node and a town
 * object.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.request;

import com.tellador.nebbiu.models.AnnuairePoi;
import com.tellador.nebbiu.rest.myapi.myprovider.MyProviderInterface;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class GetAnnuairePoiListRequest extends RetrofitSpiceRequest<AnnuairePoi.List, MyProviderInterface> {

    private int categoryNodeId;
    private int townObjectId;

    /**
     * Both ids are stored unchanged and passed in this same order to getAnnuairePoiList.
     */
    public GetAnnuairePoiListRequest(int categoryNodeId, int townObjectId) {
        super(AnnuairePoi.List.class, MyProviderInterface.class);
        this.categoryNodeId = categoryNodeId;
        this.townObjectId = townObjectId;
    }

    @Override
    public AnnuairePoi.List loadDataFromNetwork() {
        return getService().getAnnuairePoiList(categoryNodeId, townObjectId);
    }
}
