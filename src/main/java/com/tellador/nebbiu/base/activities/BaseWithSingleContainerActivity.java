package com.tellador.nebbiu.base.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tellador.nebbiu.R;

import core.helpers.FragmentNavigatorHelper;

/**
 * Hosts a single fragment in R.id.container. There are no extras or views to bind.
 */
public abstract class BaseWithSingleContainerActivity extends BaseRestActivity {

    protected FragmentNavigatorHelper fragmentNavigatorHelper;

    protected abstract Fragment getContainerFragment();

    @Override
    protected int getLayoutResourceId() {
        return R.layout.base_activity_with_single_container;
    }

    @Override
    protected void setupViews() {

    }

    @Override
    protected void setupExtras(Bundle extras) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentNavigatorHelper = new FragmentNavigatorHelper(getSupportFragmentManager(), R.id.container);
        // On recreation the fragment manager has already restored the container fragment, so a
        // new one is shown only on first creation. If getContainerFragment returns null, nothing
        // is shown.
        if (savedInstanceState == null) showFragment();
    }

    private void showFragment() {
        Fragment fragment = getContainerFragment();
        if (fragmentNavigatorHelper != null && fragment != null) {
            fragmentNavigatorHelper.replaceFragment(fragment);
        }
    }
}
