package com.tellador.nebbiu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellador.nebbiu.helpers.GoogleMapUtils;
import com.tellador.nebbiu.helpers.TrailPoiHelper;
import com.tellador.nebbiu.models.Trail;
import com.tellador.nebbiu.models.TrailPoi;
import com.tellador.nebbiu.models.ezp.EZLocation;
import com.tellador.nebbiu.rest.myapi.helpers.EZPictureParser;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.squareup.picasso.Picasso;

import core.Constants;
import core.helpers.ScreenHelper;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * TrailMapFragment.
 */
public class TrailMapFragment extends SupportMapFragment implements OnMapReadyCallback {

    //MARKERS TITLE
    private static final String MARKER_START_LOCATION = "marker_start_location";
    /**
     * Titles act as tags: the marker click listener matches them to keep start and finish markers
     * from opening an info window.
     */
    private static final String MARKER_END_LOCATION = "marker_end_location";

    //Content Vars
    private Trail trail;
    private Callback callback;
    private GoogleMap map;
    /**
     * True only when there is no saved state, so the zoom is set up only on first creation. The
     * map of a restored fragment is new, so it gets its listeners and markers again.
     */
    private boolean needsInit = false;
    private boolean isLiteMode = false;
    /**
     * Map marker id to POI, for POI markers only; start and finish markers have no entry.
     */
    private Hashtable<String, TrailPoi> markersHashtable = new Hashtable<>();

    /**
     * New instance of this fragment.
     *
     * @param trail    The Trail to be refer.
     * @param liteMode Lite mode
     * @return TrailMapFragment trailInstance
     */
    public static TrailMapFragment newInstance(Trail trail, boolean liteMode) {
        // The map toolbar is disabled in both modes.
        GoogleMapOptions options = new GoogleMapOptions().mapToolbarEnabled(false);

        if (liteMode) {
            //Disable the map gestures and zoom controls in lite mode
            options.scrollGesturesEnabled(false)
                    .zoomControlsEnabled(false)
                    .zoomGesturesEnabled(false)
                    .rotateGesturesEnabled(false)
                    .tiltGesturesEnabled(false);
        }

        TrailMapFragment mapFragment = new TrailMapFragment();
        // Include the GoogleMapOptions as an argument
        Bundle args = new Bundle();
        // SupportMapFragment reads its GoogleMapOptions under this key.
        args.putParcelable(Constants.Intent.KEY_MAP_OPTIONS, options);
        args.putParcelable(Constants.Intent.KEY_TRAIL, trail);
        args.putBoolean(Constants.Intent.KEY_LITE_MODE, liteMode);
        mapFragment.setArguments(args);
        return mapFragment;
    }

    /**
     * Inner Interface Callback.
     */
    public interface Callback {
        void onMapReady();

        void onMapClicked();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Hosted directly by an activity, getParentFragment() is null; the cast then succeeds
            // with a null callback, which is why every use checks for null. A parent fragment that
            // is not a Callback fails below.
            callback = (Callback) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(getParentFragment().toString() + " must implement " + Callback.class.getSimpleName());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A clickable view consumes touches, so they do not pass through the map to views behind
        // it.
        view.setClickable(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBundle();
    }

    /**
     * Set the argument data.
     */
    private void setBundle() {
        //Get arguments
        Bundle args = getArguments();
        if (args != null) {
            //Load the trail from the extras
            if (args.containsKey(Constants.Intent.KEY_TRAIL)) {
                trail = args.getParcelable(Constants.Intent.KEY_TRAIL);
            }
            //Load the liteMode from the extras
            if (args.containsKey(Constants.Intent.KEY_LITE_MODE)) {
                isLiteMode = args.getBoolean(Constants.Intent.KEY_LITE_MODE);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        needsInit = (savedInstanceState == null);
        //Setup the map is the async mode
        getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        //Notify the listener that the map is ready and perform some initialization
        if (callback != null) {
            // Notified before the init check, so the parent's button appears even after a restore.
            callback.onMapReady();
        }
        //Without a trail there is nothing to set up
        if (map == null || trail == null) {
            return;
        }
        //Setup the map, the markers, the route and, on first creation, the zoomLevel
        setupMap();
        setupMarkers();
        setupPolyline();
        // Runs after the markers; it adjusts the camera only when the trail has POIs.
        if (needsInit) setupZoomLevel();
    }

    /**
     * Setup the map type and listeners.
     */
    private void setupMap() {
        map.setInfoWindowAdapter(new CustomInfoWindowAdapter());
        map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);

        /**
         * CallBack on MapClick.
         */
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                //Notify the listener that the map have been clicked
                if (callback != null) {
                    callback.onMapClicked();
                }
            }
        });

        /**
         * CallBack on MarkerClick.
         */
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true consumes the click, so no info window opens. Start and finish
                // markers are consumed; POI markers return false and open the
                // CustomInfoWindowAdapter content.
                if (!isLiteMode) {
                    String title = marker.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        if (title.equals(MARKER_START_LOCATION) || title.equals(MARKER_END_LOCATION)) {
                            return true;
                        }
                    }
                    return false;
                }
                //In lite mode the marker clicks are consumed
                return true;
            }
        });

        /**
         * CallBack on InfoWindowClick.
         */
        map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // Looked up by marker id; only POI markers reach here, since start and finish
                // never show a window.
                TrailPoi poi = markersHashtable.get(marker.getId());
                TrailPoiHelper.onItemClicked(getActivity(), poi);
            }
        });
    }

    /**
     * Setup the markers from the trail data if it was set.
     */
    private void setupMarkers() {
        //Add the start marker
        if (trail.getStartLocation() != null) {
            EZLocation startLocation = trail.getStartLocation();
            map.addMarker(new MarkerOptions()
                    .position(new LatLng(startLocation.getLatitude(), startLocation.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_trail_start_42dp))
                    .title(MARKER_START_LOCATION));
        }

        //Add the finish marker
        if (trail.getFinishLocation() != null) {
            EZLocation finishLocation = trail.getFinishLocation();
            map.addMarker(new MarkerOptions()
                    .position(new LatLng(finishLocation.getLatitude(), finishLocation.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_trail_finish_42dp))
                    .title(MARKER_END_LOCATION));
        }

        //Add the POI markers
        List<TrailPoi> listPoi = trail.getListPoi();
        if (listPoi != null && !listPoi.isEmpty()) {
            for (TrailPoi poi : listPoi) {
                if (poi != null && poi.getLocation() != null) {
                    EZLocation poiLocation = poi.getLocation();
                    Marker marker = map.addMarker(new MarkerOptions()
                            .position(new LatLng(poiLocation.getLatitude(), poiLocation.getLongitude()))
                            .icon(BitmapDescriptorFactory.fromBitmap(getMarkerStepBitmap(poi))));
                    // Keyed by the id the map assigns, the same id later passed to the info window
                    // callbacks.
                    markersHashtable.put(marker.getId(), poi);
                }
            }
        }
    }

    /**
     * Set the trail step in the marker bitmap.
     *
     * @param poi The Trail POI
     * @return Bitmap
     */
    private Bitmap getMarkerStepBitmap(TrailPoi poi) {
        //Create the marker bitmap
        Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_marker_step_42dp);
        Bitmap.Config bitmapConfig = bitmap.getConfig();

        // set default bitmap config if none
        if (bitmapConfig == null) {
            // getConfig() can return null for some bitmap formats; ARGB_8888 is the fallback.
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }

        // resource bitmaps are imutable,
        // so we need to convert it to mutable one

        bitmap = bitmap.copy(bitmapConfig, true);

        //Create the text that will be written on the bitmap
        Canvas canvas = new Canvas(bitmap);

        String strStep = String.valueOf(poi.getPriority());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // 14dp converted to pixels, so the number keeps its size across screen densities.
        paint.setTextSize(ScreenHelper.convertDensityToPixel(14, getActivity()));

        Rect bounds = new Rect();
        paint.getTextBounds(strStep, 0, strStep.length(), bounds);
        // Centers the number: with a 126px bitmap and 20px-wide text, x = (126-20)/2 = 53; with
        // 28px-high text, baseline y = (126+28)/2 - 5 = 72, which moves it up 5px.
        int x = (bitmap.getWidth() - bounds.width()) / 2;
        int y = (bitmap.getHeight() + bounds.height()) / 2 - 5;

        canvas.drawText(strStep, x, y, paint);

        return bitmap;
    }

    /**
     * Setup the polyLine from trail data if it was set.
     */
    private void setupPolyline() {
        if (trail.getPoints() != null) {
            map.addPolyline(new PolylineOptions()
                    .addAll(trail.getPoints())
                    .width(10)
                    .color(getResources().getColor(R.color.colorOrange)));
        }
    }

    /**
     * Setup the zoom level from the markers position.
     */
    private void setupZoomLevel() {
        List<TrailPoi> listPoi = trail.getListPoi();
        if (listPoi != null && !listPoi.isEmpty()) {
            List<LatLng> listLatLng = new ArrayList<LatLng>();
            //Add the start position in the list
            if (trail.getStartLocation() != null) {
                listLatLng.add(new LatLng(trail.getStartLocation().getLatitude(), trail.getStartLocation().getLongitude()));
            }
            //Add the finish position in the list
            if (trail.getFinishLocation() != null) {
                listLatLng.add(new LatLng(trail.getFinishLocation().getLatitude(), trail.getFinishLocation().getLongitude()));
            }
            //Add the POI markers in the list
            for (TrailPoi poi : listPoi) {
                if (poi != null && poi.getLocation() != null) {
                    EZLocation location = poi.getLocation();
                    listLatLng.add(new LatLng(location.getLatitude(), location.getLongitude()));
                }
            }
            //Set the new zoom level from the list
            GoogleMapUtils.showVisibleMarkers(map, getView(), listLatLng);
        }
    }

    /**
     * MarkerCallback to force the infoWindow refresh.
     */
    public class MarkerCallback implements com.squareup.picasso.Callback {
        Marker marker;

        /**
         * Construct the markerCallBack from a marker.
         *
         * @param marker The Marker used to refresh the infoWindow.
         */
        MarkerCallback(Marker marker) {
            this.marker = marker;
        }

        @Override
        public void onError() {
        }

        @Override
        public void onSuccess() {
            // An info window is drawn once as a snapshot, so after Picasso finishes loading it is
            // hidden and shown again to redraw with the image.
            if (marker != null && marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
                marker.showInfoWindow();
            }
        }
    }

    /**
     * CustomInfoWindowAdapter.
     */
    private class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        @Override
        public View getInfoWindow(Marker marker) {
            // Null keeps the default window frame, so the map calls getInfoContents for the body.
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.trail_map_marker_item, null);
            ImageView imgCouverture = (ImageView) view.findViewById(R.id.img_couverture);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            TextView tvStep = (TextView) view.findViewById(R.id.tv_step);

            // No entry for start or finish markers; the layout is then returned unfilled.
            TrailPoi poi = markersHashtable.get(marker.getId());
            if (poi != null) {
                //Set the image from the POI couverture
                if (!TextUtils.isEmpty(poi.getCouverture())) {
                    //set the width to 35% of the device width
                    imgCouverture.getLayoutParams().width = ScreenHelper.getScreenWidthRatio(getActivity(), 35);
                    //Get the smallPicture url from the EZPictureParser
                    EZPictureParser pictureParser = new EZPictureParser(poi.getCouverture());
                    Picasso.with(getActivity())
                            .load(pictureParser.getSmall())
                            .into(imgCouverture, new MarkerCallback(marker));
                } else {
                    // Without a couverture the image is hidden, so the window shrinks to the text.
                    imgCouverture.setVisibility(View.GONE);
                }
                tvName.setText(poi.getName());
                //Replace the % by the priority found in the marker to the trail_step
                tvStep.setText(String.format(getActivity().getResources().getString(R.string.trail_step), poi.getPriority()));
            }

            return view;
        }
    }
}
