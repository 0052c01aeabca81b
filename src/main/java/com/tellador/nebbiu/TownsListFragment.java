/*
 * Lists all towns through the base list fragment and offers a map of them from the options menu.
 * Tapping a town opens TownFicheTabsActivity with that Town as a parcelable extra. The fragment
 * registers itself as the base fragment's callback, so a successful load makes the activity
 * rebuild the options menu. The map action turns each non-null town into a MarkerItem and passes
 * the list to InteractiveMapActivity.
 */
package com.tellador.nebbiu;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.tellador.nebbiu.base.BaseListAdapter;
import com.tellador.nebbiu.base.fragments.BaseListFragment;
import com.tellador.nebbiu.models.MarkerItem;
import com.tellador.nebbiu.models.Town;
import com.tellador.nebbiu.rest.myapi.myprovider.request.GetTownsListRequest;
import com.octo.android.robospice.request.SpiceRequest;

import core.Constants;

import java.util.ArrayList;

public class TownsListFragment extends BaseListFragment<Town, Town.List> implements BaseListAdapter.Callback, BaseListFragment.Callback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment for the base fragment's callbacks, which is how onRequestSuccess
        // gets called.
        setCallback(this);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    protected BaseListAdapter<Town> getAdapter() {
        return new TownsListAdapter(getActivity(), getActivity(), this);
    }

    @Override
    protected SpiceRequest<Town.List> getRequest() {
        return new GetTownsListRequest();
    }

    @Override
    public void onItemClicked(int position) {
        Intent i = new Intent(getActivity(), TownFicheTabsActivity.class);
        i.putExtra(Constants.Intent.KEY_TOWN, listItems.get(position));
        startActivity(i);
    }

    @Override
    public void onRequestSuccess() {
        // Rebuilds the options menu once the towns have loaded.
        getActivity().supportInvalidateOptionsMenu();
    }

    private void showMap() {
        // Each non-null town becomes a marker with its location, its name as label and the town
        // marker icon; no zoom level is set.
        if (listItems != null) {
            ArrayList<MarkerItem> list = new ArrayList<>();
            for (Town town : listItems) {
                if (town != null) {
                    MarkerItem markerItem = new MarkerItem();
                    markerItem.setLocation(town.getLocation());
                    markerItem.setLabel(town.getName());
                    markerItem.setMarker(R.drawable.ic_marker_town_42dp);
                    list.add(markerItem);
                }
            }

            // Starts the map even when the list is empty, passing an empty marker list.
            Intent i = new Intent(getActivity(), InteractiveMapActivity.class);
            i.putParcelableArrayListExtra(Constants.Intent.KEY_LIST_MARKER_ITEM, list);
            startActivity(i);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_towns_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only the show-map item is handled here; other items go straight to super.
            case R.id.action_show_map:
                showMap();
                break;

        }
        return super.onOptionsItemSelected(item);
    }
}
