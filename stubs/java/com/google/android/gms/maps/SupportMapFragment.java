/*
 * Stand-in for the Google Maps Android API class SupportMapFragment: a support Fragment whose view
 * is a plain FrameLayout and whose GoogleMap stand-in (built from the GoogleMapOptions in the
 * "MapOptions" argument) lives as long as that view. No rendering.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private static final String ARG_MAP_OPTIONS = "MapOptions";

    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
    private GoogleMap map;

    public static SupportMapFragment newInstance(GoogleMapOptions options) {
        SupportMapFragment fragment = new SupportMapFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_MAP_OPTIONS, options);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        Bundle args = getArguments();
        GoogleMapOptions options = args != null ? args.getParcelable(ARG_MAP_OPTIONS) : null;
        map = new GoogleMap(options != null ? options : new GoogleMapOptions());
        deliverMap();
        return view;
    }

    @Override
    public void onDestroyView() {
        map = null;
        super.onDestroyView();
    }

    /**
     * Like the real one, the callback runs later on the main thread, once the map's view exists.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        pendingCallbacks.add(callback);
        if (map != null) {
            deliverMap();
        }
    }

    private void deliverMap() {
        if (pendingCallbacks.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                while (map != null && !pendingCallbacks.isEmpty()) {
                    pendingCallbacks.remove(0).onMapReady(map);
                }
            }
        });
    }
}
