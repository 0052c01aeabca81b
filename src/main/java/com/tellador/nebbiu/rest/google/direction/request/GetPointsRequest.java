/*
 * Builds a RoboSpice request that asks the direction-service Retrofit interface for a route
 * through a trail. The origin comes from the trail's start location, and the destination from its
 * finish location, or from the start when there is no finish. The waypoints come from the trail's
 * points of interest. Each point is written as "lat,lng", and waypoints are joined with "|". The
 * reply is returned as a raw JsonElement with no typed model.
 */
package com.tellador.nebbiu.rest.google.direction.request;

import com.tellador.nebbiu.models.Trail;
import com.tellador.nebbiu.models.TrailPoi;
import com.tellador.nebbiu.rest.google.direction.GoogleDirectionApiInterface;
import com.google.gson.JsonElement;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import java.util.List;

public class GetPointsRequest extends RetrofitSpiceRequest<JsonElement, GoogleDirectionApiInterface> {

    // =========================================================================
    // Attributes
    // =========================================================================

    /** String used for the waypoints when there is none */
    private static final String WAYPOINTS_DEFAULT = "";
    /** String used to separate latitude and longitude */
    private static final String LAT_LNG_SEPARATOR = ",";
    /** String used to separate waypoints */
    private static final String WAYPOINTS_SEPARATOR = "|";

    /** Trail used to set information inside this request */
    private Trail trail;

    // =========================================================================
    // Constructors
    // =========================================================================

    public GetPointsRequest(Trail trail) {
        // JsonElement as the result class keeps the response as untyped JSON, and the interface
        // class is what RoboSpice uses to supply getService().
        super(JsonElement.class, GoogleDirectionApiInterface.class);
        this.trail = trail;
    }

    @Override
    public JsonElement loadDataFromNetwork() {
        // All three strings are rebuilt on each load. A null trail gives a null origin, a null
        // destination and an empty waypoint string.
        return getService().getPoints(
                getOrigin(),
                getDestination(),
                getWaypointsFromTrail()
        );
    }

    // =========================================================================
    // Helpers
    // =========================================================================

    private String getWaypointsFromTrail() {

        // Example: two points at (42.1, 9.2) and (42.3, 9.4) give "42.1,9.2|42.3,9.4|", so the
        // last waypoint is always followed by a separator.
        String waypoints = WAYPOINTS_DEFAULT;

        if (trail != null) {

            List<TrailPoi> listPoi = trail.getListPoi();

            if (listPoi != null && !listPoi.isEmpty()) {

                for (int i = 0;  i < listPoi.size(); i++) {

                    TrailPoi poi = listPoi.get(i);

                    // A null point, or a point without a location, is skipped so the other points
                    // still reach the request.
                    if (poi == null || poi.getLocation() == null) {
                        continue ;
                    }

                    waypoints += poi.getLocation().getLatitude();
                    waypoints += LAT_LNG_SEPARATOR;
                    waypoints += poi.getLocation().getLongitude();
                    waypoints += WAYPOINTS_SEPARATOR;

                }

            }

        }

        return waypoints;

    }

    /**
     * Returns null when the trail or its start location is missing.
     */
    private String getOrigin() {

        String origin = null;

        if (trail != null) {

            if (trail.getStartLocation() != null) {
                origin = String.valueOf(trail.getStartLocation().getLatitude());
                origin += LAT_LNG_SEPARATOR;
                origin += String.valueOf(trail.getStartLocation().getLongitude());
            }

        }

        return origin;
    }

    private String getDestination() {

        String destination = null;

        if (trail != null) {

            // With no finish location the destination equals the origin, so the route ends where
            // it starts; both are null if the start is missing too.
            if (trail.getFinishLocation() == null) {
                destination = getOrigin();
            } else {
                destination = String.valueOf(trail.getFinishLocation().getLatitude());
                destination += LAT_LNG_SEPARATOR;
                destination += String.valueOf(trail.getFinishLocation().getLongitude());
            }

        }

        return destination;

    }

}
