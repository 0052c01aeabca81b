/*
 * RoboSpice request that fetches one News item by object id through MyProviderInterface.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.request;

import com.tellador.nebbiu.models.News;
import com.tellador.nebbiu.rest.myapi.myprovider.MyProviderInterface;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class GetNewsRequest extends RetrofitSpiceRequest<News, MyProviderInterface> {

    private int objectId;

    /**
     * The object id is stored until execution and passed unchanged.
     */
    public GetNewsRequest(int  objectId) {
        super(News.class, MyProviderInterface.class);
        this.objectId = objectId;
    }

    @Override
    public News loadDataFromNetwork() {
        return getService().getNews(objectId);
    }
}
