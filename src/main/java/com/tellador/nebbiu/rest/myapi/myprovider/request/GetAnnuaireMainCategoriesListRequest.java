/*
 * RoboSpice request for the top-level AnnuaireCategory list. It takes no parameters.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.request;

import com.tellador.nebbiu.models.AnnuaireCategory;
import com.tellador.nebbiu.rest.myapi.myprovider.MyProviderInterface;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class GetAnnuaireMainCategoriesListRequest extends RetrofitSpiceRequest<AnnuaireCategory.List, MyProviderInterface> {

    public GetAnnuaireMainCategoriesListRequest() {
        // The result class tells RoboSpice the result type; the interface class selects the
        // Retrofit service.
        super(AnnuaireCategory.List.class, MyProviderInterface.class);
    }

    @Override
    public AnnuaireCategory.List loadDataFromNetwork() {
        return getService().getAnnuaireMainCategories();
    }
}
