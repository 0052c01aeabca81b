/*
 * Tab fragment for one town: the town passed in the arguments is fetched again by its object ID
 * when the fragment starts, and a loading layout shows meanwhile. The subclass builds a view from
 * the returned town, and that view is added to the content layout.
 */
package com.tellador.nebbiu.base.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tellador.nebbiu.R;
import com.tellador.nebbiu.models.Town;
import com.tellador.nebbiu.rest.myapi.myprovider.request.GetTownRequest;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import core.Constants;

public abstract class BaseTownTabFragment extends BaseRestFragment {

    private LinearLayout layoutContent;
    private LinearLayout layoutLoading;

    private Town town;

    /**
     * Once a town has come back, onStart after a stop does not fetch it again. A stop drops the
     * listener of a request still pending, so that one is made again at the next onStart.
     */
    private boolean performRequest = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without the KEY_TOWN argument, town stays null and onStart never fetches, so the content
        // layout stays empty.
        if (args != null && args.containsKey(Constants.Intent.KEY_TOWN))
            town = args.getParcelable(Constants.Intent.KEY_TOWN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.base_town_tab_fragment, container, false);

        layoutContent = (LinearLayout) rootView.findViewById(R.id.layout_content);
        layoutLoading = (LinearLayout) rootView.findViewById(R.id.layout_loading);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (town != null && performRequest) {
            layoutLoading.setVisibility(View.VISIBLE);
            // The request sends only the object ID; the town it returns, not the one from the
            // arguments, is what getContentView receives.
            getRestManager().execute(new GetTownRequest(town.getObjectId()), new GetTownRequestListener());
        }
    }

    protected abstract View getContentView(Town town);

    private class GetTownRequestListener implements RequestListener<Town> {

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            // A failure also clears the flag, so later starts do not retry and the content stays
            // empty.
            performRequest = false;
            layoutLoading.setVisibility(View.GONE);
        }

        @Override
        public void onRequestSuccess(Town town) {
            // Clearing the flag keeps later onStart calls from adding a second copy of the content
            // view.
            performRequest = false;
            if (town != null) layoutContent.addView(getContentView(town));
            layoutLoading.setVisibility(View.GONE);
        }
    }
}
