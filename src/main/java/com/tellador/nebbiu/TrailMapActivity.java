/*
 * Shows a trail on an interactive map in the activity's single container, with the trail name as
 * the action bar title.
 */
package com.tellador.nebbiu;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tellador.nebbiu.base.activities.BaseWithSingleContainerActivity;
import com.tellador.nebbiu.models.Trail;

import core.Constants;

/**
 * TrailMapActivity.
 */
public class TrailMapActivity extends BaseWithSingleContainerActivity {

    //Content Vars
    private Trail trail;

    /**
     * {@inheritDoc}
     */
    @Override
    protected Fragment getContainerFragment() {
        // Passing false keeps scroll, zoom, rotate and tilt gestures and zoom controls enabled,
        // unlike the lite map on the informations tab.
        return TrailMapFragment.newInstance(trail, false);
    }

    @Override
    protected void setupExtras(Bundle extras) {
        if (extras != null) {
            if (extras.containsKey(Constants.Intent.KEY_TRAIL)) {
                trail = extras.getParcelable(Constants.Intent.KEY_TRAIL);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Set the actionBar title
        if (trail != null) {
            setActionBarTitle(trail.getName());
        }
    }
}
