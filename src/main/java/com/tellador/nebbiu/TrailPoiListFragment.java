/*
 * Lists the POIs of one trail node. newInstance stores the node id in the arguments and onCreate
 * reads it back; BaseListFragment then uses getAdapter and getRequest to build a
 * TrailPoiListAdapter and a GetTrailPoiListRequest for that id. The fragment is also the adapter's
 * callback, so row clicks come back to onItemClicked.
 */
package com.tellador.nebbiu;

import android.os.Bundle;

import com.tellador.nebbiu.base.BaseListAdapter;
import com.tellador.nebbiu.base.fragments.BaseListFragment;
import com.tellador.nebbiu.helpers.TrailPoiHelper;
import com.tellador.nebbiu.models.TrailPoi;
import com.tellador.nebbiu.rest.myapi.myprovider.request.GetTrailPoiListRequest;
import com.octo.android.robospice.request.SpiceRequest;

public class TrailPoiListFragment extends BaseListFragment<TrailPoi, TrailPoi.List> implements BaseListAdapter.Callback
{
    private static final String BUNDLE_TRAIL_NODE_ID = "trail_node_id";
    /**
     * Stays 0 when the arguments lack the key, and getRequest then asks for node 0.
     */
    private int trailNodeId;

    public static TrailPoiListFragment newInstance(int trailNodeId)
    {
        final TrailPoiListFragment fragment = new TrailPoiListFragment();
        final Bundle args = new Bundle();
        args.putInt(BUNDLE_TRAIL_NODE_ID, trailNodeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // bundle
        Bundle args = getArguments();
        if (args != null && args.containsKey(BUNDLE_TRAIL_NODE_ID))
        {
            trailNodeId = args.getInt(BUNDLE_TRAIL_NODE_ID);
        }
    }

    @Override
    protected BaseListAdapter<TrailPoi> getAdapter()
    {
        // The activity serves both as the context and as the activity used for screen-height
        // sizing in the adapter.
        return new TrailPoiListAdapter(getActivity(), getActivity(), this);
    }

    @Override
    protected SpiceRequest<TrailPoi.List> getRequest()
    {
        return new GetTrailPoiListRequest(trailNodeId);
    }

    @Override
    public void onItemClicked(int position)
    {
        // The position indexes the fragment's listItems, so that list must hold the same items in
        // the same order as the adapter's rows.
        TrailPoiHelper.onItemClicked(getActivity(), listItems.get(position));
    }
}
