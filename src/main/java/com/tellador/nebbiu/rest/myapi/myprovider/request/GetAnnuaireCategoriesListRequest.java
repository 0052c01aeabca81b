/*
 * RoboSpice request that fetches the AnnuaireCategory list under one category node through the
 * Retrofit MyProviderInterface.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.request;

import com.tellador.nebbiu.models.AnnuaireCategory;
import com.tellador.nebbiu.rest.myapi.myprovider.MyProviderInterface;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class GetAnnuaireCategoriesListRequest extends RetrofitSpiceRequest<AnnuaireCategory.List, MyProviderInterface> {

    /**
     * Captured at construction and read only when the request runs.
     */
    private int categoryNodeId;

    public GetAnnuaireCategoriesListRequest(int categoryNodeId) {
        super(AnnuaireCategory.List.class, MyProviderInterface.class);
        this.categoryNodeId = categoryNodeId;
    }

    @Override
    public AnnuaireCategory.List loadDataFromNetwork() {
        return getService().getAnnuaireCategories(categoryNodeId);
    }
}
