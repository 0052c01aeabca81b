/*
 * RoboSpice service that runs Retrofit requests against the Google Directions API. onCreate
 * registers the directions interface with the service, and createRestAdapterBuilder returns a
 * Retrofit builder pointed at getServerUrl that uses a Gson converter with default settings and
 * logs each call in full.
 */
package com.tellador.nebbiu.rest.google.direction;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.octo.android.robospice.retrofit.RetrofitGsonSpiceService;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public class GoogleDirectionApiService extends RetrofitGsonSpiceService {

    private static final String ROOT = "https://maps.googleapis.com/maps/api/directions";

    @Override
    public void onCreate() {
        super.onCreate();
        addRetrofitInterface(GoogleDirectionApiInterface.class);
    }

    @Override
    protected RestAdapter.Builder createRestAdapterBuilder() {

        Gson gson = new GsonBuilder().create();

        // LogLevel.FULL logs headers and bodies of every request and response.
        return new RestAdapter.Builder()
                .setEndpoint(getServerUrl())
                .setConverter(new GsonConverter(gson))
                .setLogLevel(RestAdapter.LogLevel.FULL);
    }

    @Override
    protected String getServerUrl() {
        // ROOT unless the JVM property nebbiu.directions.root names another.
        return System.getProperty("nebbiu.directions.root", ROOT);
    }
}
