/*
 * RoboSpice request that fetches the TrailPoi list of one trail by node id through
 * MyProviderInterface.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.request;

import com.tellador.nebbiu.models.TrailPoi;
import com.tellador.nebbiu.rest.myapi.myprovider.MyProviderInterface;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class GetTrailPoiListRequest extends RetrofitSpiceRequest<TrailPoi.List, MyProviderInterface> {

    private int trailNodeId;

    /**
     * The trail node id is kept until execution and passed to getTrailPoiList.
     */
    public GetTrailPoiListRequest(int trailNodeId) {
        super(TrailPoi.List.class, MyProviderInterface.class);
        this.trailNodeId = trailNodeId;
    }

    @Override
    public TrailPoi.List loadDataFromNetwork() {
        return getService().getTrailPoiList(trailNodeId);
    }
}
