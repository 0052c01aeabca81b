/*
 * Gives fragments two RoboSpice managers, one for the app's own API service and one for the Yahoo
 * weather service, started with the activity at each onStart and stopped at each onStop.
 */
package com.tellador.nebbiu.base.fragments;

import com.tellador.nebbiu.rest.myapi.RestApiService;
import com.tellador.nebbiu.rest.yahoo.weather.YahooWeatherApiService;
import com.octo.android.robospice.SpiceManager;

public abstract class BaseRestFragment extends BaseFragment {

    private SpiceManager restManager = new SpiceManager(RestApiService.class);
    private SpiceManager restYahooWeatherManager = new SpiceManager(YahooWeatherApiService.class);

    @Override
    public void onStart() {
        // Subclasses call super.onStart before executing requests, so both managers are running by
        // then.
        restManager.start(getActivity());
        restYahooWeatherManager.start(getActivity());
        super.onStart();
    }

    @Override
    public void onStop() {
        // The isStarted checks skip a manager that is not running.
        if (restManager.isStarted())
            restManager.shouldStop();
        if (restYahooWeatherManager.isStarted())
            restYahooWeatherManager.shouldStop();
        super.onStop();
    }

    public SpiceManager getRestManager() {
        return restManager;
    }

    public SpiceManager getRestYahooWeatherManager() {
        return restYahooWeatherManager;
    }
}
