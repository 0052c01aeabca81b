/*
 * RoboSpice request for the NewsCategory list through MyProviderInterface. It takes no parameters.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.request;

import com.tellador.nebbiu.models.NewsCategory;
import com.tellador.nebbiu.rest.myapi.myprovider.MyProviderInterface;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class GetNewsCategoriesListRequest extends RetrofitSpiceRequest<NewsCategory.List, MyProviderInterface> {

    public GetNewsCategoriesListRequest() {
        // The result class tells RoboSpice the result type; the interface class selects the
        // service.
        super(NewsCategory.List.class, MyProviderInterface.class);
    }

    @Override
    public NewsCategory.List loadDataFromNetwork() {
        return getService().getNewsCategories();
    }
}
