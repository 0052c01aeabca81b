/*
 * RoboSpice request that fetches the communaute Page list through MyProviderInterface.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.request;

import com.tellador.nebbiu.models.Page;
import com.tellador.nebbiu.rest.myapi.myprovider.MyProviderInterface;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class GetCommunautePagesListRequest extends RetrofitSpiceRequest<Page.List, MyProviderInterface> {

    private int offset = 0;
    private int limit = 10;

    public GetCommunautePagesListRequest() {
        super(Page.List.class, MyProviderInterface.class);
    }

    @Override
    public Page.List loadDataFromNetwork() {
        return getService().getCommunautePagesList();
    }
}
