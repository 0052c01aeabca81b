/*
 * RoboSpice request that fetches the Attachment list of one communaute page, identified by its
 * node id, through MyProviderInterface.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.request;

import com.tellador.nebbiu.models.Attachment;
import com.tellador.nebbiu.rest.myapi.myprovider.MyProviderInterface;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class GetCommunautePageAttachmentsListRequest extends RetrofitSpiceRequest<Attachment.List, MyProviderInterface> {

    private int nodeId;

    /**
     * The node id is kept until execution and passed unchanged to the service call.
     */
    public GetCommunautePageAttachmentsListRequest(int nodeId) {
        super(Attachment.List.class, MyProviderInterface.class);
        this.nodeId = nodeId;
    }

    @Override
    public Attachment.List loadDataFromNetwork() {
        return getService().getCommunautePageAttachmentsList(nodeId);
    }
}
