/*
 * Turns a Directions API JSON response into one flat list of map coordinates. getPointsFromJson
 * walks routes, then legs, then steps in order and appends each step's decoded polyline, so points
 * from several routes follow one another with no separator. decodePoly reads Google's encoded
 * polyline format.
 */
package com.tellador.nebbiu.rest.google.direction.helpers;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class GoogleDirectionParser {

    public static ArrayList<LatLng> getPointsFromJson(JsonObject jObject) {
        ArrayList<LatLng> points = new ArrayList<>();
        JsonArray jRoutes = jObject.getAsJsonArray("routes");
        for (int i = 0; i < jRoutes.size(); i++) {
            JsonArray jLegs = jRoutes.get(i).getAsJsonObject().getAsJsonArray("legs");
            for (int j = 0; j < jLegs.size(); j++) {
                JsonArray jSteps = jLegs.get(j).getAsJsonObject().getAsJsonArray("steps");

                for (int k = 0; k < jSteps.size(); k++) {
                    // Any missing routes, legs, steps, polyline or points key makes the Gson calls
                    // throw instead of skipping the step.
                    String polyline = jSteps.get(k).getAsJsonObject().get("polyline").getAsJsonObject().get("points").getAsString();
                    points.addAll(decodePoly(polyline));
                }
            }
        }
        return points;
    }

    // Decodes an encoded polyline string into a list of coordinates
    private static List<LatLng> decodePoly(String encoded) {
        List<LatLng> poly = new ArrayList<>();
        int index = 0, len = encoded.length();
        // Running totals: each encoded pair is a delta from the previous point, in units of 1e-5
        // degrees.
        int lat = 0, lng = 0;

        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                // Each character minus 63 is a 6-bit chunk whose low 5 bits are payload, added
                // least significant first, and whose 0x20 bit means another chunk follows.
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // The lowest bit holds the sign: result 4 decodes to 4>>1 = 2, while result 3 decodes
            // to ~(3>>1) = ~1 = -2.
            int dlat = ((result & 1) != 0) ? ~(result >> 1) : (result >> 1);
            lat += dlat;

            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = ((result & 1) != 0) ? ~(result >> 1) : (result >> 1);
            lng += dlng;

            // Divides the totals back to degrees, so a total of 3850000 becomes 38.5.
            LatLng p = new LatLng(lat / 1E5, lng / 1E5);
            poly.add(p);
        }

        return poly;
    }
}
