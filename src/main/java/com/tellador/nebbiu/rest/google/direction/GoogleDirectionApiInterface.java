/*
 * Retrofit interface for the directions endpoint: one blocking GET to /json with origin,
 * destination and waypoints queries, returning raw JSON.
 */
package com.tellador.nebbiu.rest.google.direction;

import com.google.gson.JsonElement;

import retrofit.http.GET;
import retrofit.http.Query;

public interface GoogleDirectionApiInterface {

    @GET("/json?sensor=false")
    JsonElement getPoints(@Query("origin") String origin, @Query("destination") String destination, @Query("waypoints") String waypoints);
}
