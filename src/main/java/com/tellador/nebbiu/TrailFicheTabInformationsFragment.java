/*
 * Shows a trail's details beside a small, non-interactive map and fetches the data that map draws.
 * The trail is read from the arguments in onCreate, and its text fields are filled in
 * onActivityCreated. onStart then runs a chain of two requests: first the trail's POI list, then,
 * once that list is set on the trail, a route from the directions service. A failure of either
 * request, or a successful route, ends in showMapFragment, which puts a lite TrailMapFragment in
 * the map container. That child reports back through the Callback methods, which reveal the
 * full-map button and open TrailMapActivity.
 */
package com.tellador.nebbiu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tellador.nebbiu.base.fragments.BaseRestFragment;
import com.tellador.nebbiu.models.Trail;
import com.tellador.nebbiu.models.TrailPoi;
import com.tellador.nebbiu.rest.google.direction.GoogleDirectionApiService;
import com.tellador.nebbiu.rest.google.direction.helpers.GoogleDirectionParser;
import com.tellador.nebbiu.rest.google.direction.request.GetPointsRequest;
import com.tellador.nebbiu.rest.myapi.myprovider.request.GetTrailPoiListRequest;
import com.google.gson.JsonElement;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import core.Constants;
import core.helpers.FragmentNavigatorHelper;
import core.helpers.ScreenHelper;

/**
 * TrailFicheTabInformationsFragment.
 */
public class TrailFicheTabInformationsFragment extends BaseRestFragment implements TrailMapFragment.Callback {

    /**
     * Read from the arguments in onCreate. The POI list and route points are later set on this
     * same object, and it is passed into the map fragment and the TrailMapActivity intent.
     */
    private Trail trail;
    /**
     * Cleared on the first call to performMapRequest, so the request chain runs only once per
     * fragment instance, although onStart runs again each time the fragment is started.
     */
    private boolean isPerformMapRequest = true;
    /**
     * Carries only the route request; the POI list goes through the base class's rest manager. It
     * is started in onStart and stopped in onStop.
     */
    private SpiceManager directionManager = new SpiceManager(GoogleDirectionApiService.class);

    //view module
    private FrameLayout layoutMap;
    private Button btnShowMap;
    private TextView tvName;
    private TextView tvDescription;
    private TextView tvDifficulty;
    private TextView tvDuration;
    private TextView tvDistance;

    /**
     * New instance of this fragment.
     *
     * @param trail The Trail to display in this fragment.
     */
    public static TrailFicheTabInformationsFragment newInstance(Trail trail) {
        TrailFicheTabInformationsFragment fragment = new TrailFicheTabInformationsFragment();
        Bundle args = new Bundle();
        args.putParcelable(Constants.Intent.KEY_TRAIL, trail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.trail_fiche_tab_informations_fragment, container, false);

        layoutMap = (FrameLayout) rootView.findViewById(R.id.layout_map);

        btnShowMap = (Button) rootView.findViewById(R.id.btn_show_map);
        btnShowMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMapClicked();
            }
        });

        //content vars
        tvName = (TextView) rootView.findViewById(R.id.tv_name);
        tvDescription = (TextView) rootView.findViewById(R.id.tv_description);
        tvDifficulty = (TextView) rootView.findViewById(R.id.tv_difficulty);
        tvDuration = (TextView) rootView.findViewById(R.id.tv_duration);
        tvDistance = (TextView) rootView.findViewById(R.id.tv_distance);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Load the trail from the arguments
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(Constants.Intent.KEY_TRAIL)) {
                trail = args.getParcelable(Constants.Intent.KEY_TRAIL);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        renderView();
    }

    /**
     * populate the view if has content
     */
    private void renderView() {
        if (trail != null) {
            // The map container's height is set from the screen height with a ratio argument of
            // 40, before any map fragment is added to it.
            layoutMap.getLayoutParams().height = ScreenHelper.getScreenHeightRatio(getActivity(), 40);

            tvName.setText(trail.getName());
            tvDescription.setText(trail.getDescription());

            tvDifficulty.setText(trail.getDifficulty());
            tvDistance.setText(trail.getDistance());
            tvDuration.setText(trail.getDuration());
        }
    }

    @Override
    public void onStart() {
        // Started before performMapRequest, because the POI success listener executes the route
        // request on this manager.
        directionManager.start(getActivity());
        super.onStart();
        performMapRequest();
    }

    @Override
    public void onStop() {
        if (directionManager.isStarted())
            directionManager.shouldStop();
        super.onStop();
    }

    @Override
    public void onMapReady() {
        // The full-map button is shown only once the child map reports that its map is ready.
        btnShowMap.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMapClicked() {
        // Opens the full map with the same trail, which may by now carry the POI list and route
        // points set by the listeners below.
        Intent i = new Intent(getActivity(), TrailMapActivity.class);
        i.putExtra(Constants.Intent.KEY_TRAIL, trail);
        startActivity(i);
    }

    /**
     * Performs a rest request
     */
    private void performMapRequest() {
        if (isPerformMapRequest) {
            isPerformMapRequest = false;
            // The POI list is fetched by the trail's node id, and its listener continues the
            // chain.
            getRestManager().execute(new GetTrailPoiListRequest(trail.getNodeId()), new GetTrailPoiListRequestListener());
        }
    }

    /**
     * Show the map fragment.
     */
    private void showMapFragment() {
        // The map is added to layoutMap through the child fragment manager, so
        // TrailMapFragment.onAttach finds this fragment as its Callback through getParentFragment;
        // passing true builds it with gestures and zoom controls off.
        FragmentNavigatorHelper fragmentNavigatorHelper = new FragmentNavigatorHelper(getChildFragmentManager(), layoutMap.getId());
        fragmentNavigatorHelper.replaceFragment(TrailMapFragment.newInstance(trail, true));
    }

    //******************************************
    //********* Inner RequestListeners
    //******************************************

    /**
     * GetTrailPoiListRequestListener.
     */
    private class GetTrailPoiListRequestListener implements RequestListener<TrailPoi.List> {

        /**
         * On failure the map is shown without its POIs and route.
         */
        @Override
        public void onRequestFailure(SpiceException spiceException) {
            showMapFragment();
        }

        @Override
        public void onRequestSuccess(TrailPoi.List list) {
            // The list must be set before newInstance parcels the trail, because setupMarkers and
            // setupZoomLevel read it from there, and before the route request reads its waypoints.
            trail.setListPoi(list);
            // Nothing is shown yet at this point; the map appears only when the route request
            // ends, whether it succeeds or fails.
            directionManager.execute(new GetPointsRequest(trail), new GetPointsRequestListener());
        }
    }

    /**
     * GetPointsRequestListener: the map is shown once the route is known, without it on failure.
     */
    private class GetPointsRequestListener implements RequestListener<JsonElement> {

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            showMapFragment();
        }

        @Override
        public void onRequestSuccess(JsonElement json) {
            // The route points are stored on the trail before the map fragment is created, so its
            // setupPolyline can draw them; on failure no points are set here.
            trail.setPoints(GoogleDirectionParser.getPointsFromJson(json.getAsJsonObject()));
            showMapFragment();
        }
    }
}
