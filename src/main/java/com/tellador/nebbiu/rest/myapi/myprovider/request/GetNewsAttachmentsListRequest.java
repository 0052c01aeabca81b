/*
 * RoboSpice request that fetches the Attachment list of one news item by node id through
 * MyProviderInterface.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.request;

import com.tellador.nebbiu.models.Attachment;
import com.tellador.nebbiu.rest.myapi.myprovider.MyProviderInterface;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class GetNewsAttachmentsListRequest extends RetrofitSpiceRequest<Attachment.List, MyProviderInterface> {

    private int nodeId;

    /**
     * The node id is stored and passed unchanged to getNewsAttachments.
     */
    public GetNewsAttachmentsListRequest(int nodeId) {
        super(Attachment.List.class, MyProviderInterface.class);
        this.nodeId = nodeId;
    }

    @Override
    public Attachment.List loadDataFromNetwork() {
        return getService().getNewsAttachments(nodeId);
    }
}
