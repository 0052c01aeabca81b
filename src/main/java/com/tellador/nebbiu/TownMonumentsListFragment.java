/*
 * Lists the monuments of one town, identified by its node id, using the base list fragment for
 * loading and display. newInstance stores the id in the fragment arguments, onCreate reads it
 * back, and getRequest sends it to GetTownMonumentsListRequest. Tapping a row opens
 * TownMonumentFicheActivity with that Monument.
 */
package com.tellador.nebbiu;

import android.content.Intent;
import android.os.Bundle;

import com.tellador.nebbiu.base.BaseListAdapter;
import com.tellador.nebbiu.base.fragments.BaseListFragment;
import com.tellador.nebbiu.models.Monument;
import com.tellador.nebbiu.rest.myapi.myprovider.request.GetTownMonumentsListRequest;
import com.octo.android.robospice.request.SpiceRequest;

import core.Constants;

public class TownMonumentsListFragment extends BaseListFragment<Monument, Monument.List> implements BaseListAdapter.Callback {

    private int townNodeId;

    /**
     * Passing the id through setArguments rather than a field lets the framework hand it back when
     * it recreates the fragment.
     */
    public static TownMonumentsListFragment newInstance(int townNodeId) {
        TownMonumentsListFragment fragment = new TownMonumentsListFragment();

        Bundle args = new Bundle();
        args.putInt(Constants.Intent.KEY_TOWN_NODE_ID, townNodeId);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {

            if (args.containsKey(Constants.Intent.KEY_TOWN_NODE_ID)) {
                // Without the key townNodeId stays 0, and that value is what the request then
                // uses.
                townNodeId = args.getInt(Constants.Intent.KEY_TOWN_NODE_ID);
            }
        }
    }

    @Override
    protected BaseListAdapter<Monument> getAdapter() {
        // The fragment is the adapter's click callback, so row taps arrive in onItemClicked.
        return new TownMonumentsListAdapter(getActivity(), getActivity(), this);
    }

    @Override
    protected SpiceRequest<Monument.List> getRequest() {
        return new GetTownMonumentsListRequest(townNodeId);
    }

    @Override
    public void onItemClicked(int position) {
        Intent i = new Intent(getActivity(), TownMonumentFicheActivity.class);
        // position indexes listItems from the base fragment, so it must match the adapter's order;
        // the Monument is passed as a parcelable extra.
        i.putExtra(Constants.Intent.KEY_MONUMENT, listItems.get(position));
        startActivity(i);
    }
}
