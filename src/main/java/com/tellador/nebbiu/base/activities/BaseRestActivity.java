/*
 * Gives subclasses a RoboSpice manager bound to RestApiService that runs between onStart and
 * onStop.
 */
package com.tellador.nebbiu.base.activities;

import com.tellador.nebbiu.rest.myapi.RestApiService;
import com.octo.android.robospice.SpiceManager;

public abstract class BaseRestActivity extends BaseActivity {

    private SpiceManager restManager = new SpiceManager(RestApiService.class);

    @Override
    public void onStart() {
        // Started before super.onStart, so subclass onStart code that calls super first can
        // already execute requests.
        restManager.start(context);
        super.onStart();
    }

    @Override
    public void onStop() {
        if (restManager.isStarted()) {
            restManager.shouldStop();
        }
        super.onStop();
    }

    public SpiceManager getRestManager() {
        return restManager;
    }
}
