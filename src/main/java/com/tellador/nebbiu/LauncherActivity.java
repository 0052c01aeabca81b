/*
 * Shows the launcher screen, waits 1.5 s after each start, then fetches news categories and event
 * categories from the REST service, and the town list too when none is stored locally. Each typed
 * request listener saves its response to the local database. The activity also registers itself as
 * a service listener so it can redirect once: after the first failure, or when no request is
 * pending or waiting to launch. The redirect unregisters that listener and clears the handler. On
 * first launch it then shows the favourite town dialog, which leads to the notifications screen;
 * otherwise it opens the menu.
 */
package com.tellador.nebbiu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.tellador.nebbiu.base.activities.BaseRestActivity;
import com.tellador.nebbiu.models.EventCategory;
import com.tellador.nebbiu.models.NewsCategory;
import com.tellador.nebbiu.models.Town;
import com.tellador.nebbiu.rest.myapi.myprovider.request.GetEventsCategoriesListRequest;
import com.tellador.nebbiu.rest.myapi.myprovider.request.GetNewsCategoriesListRequest;
import com.tellador.nebbiu.rest.myapi.myprovider.request.GetTownsListRequest;
import com.tellador.nebbiu.sqlite.DatabaseManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.CachedSpiceRequest;
import com.octo.android.robospice.request.listener.RequestListener;
import com.octo.android.robospice.request.listener.SpiceServiceListener;

import core.Constants;

import java.util.List;

/**
 * Launcher ACTIVITY
 */
public class LauncherActivity extends BaseRestActivity implements SpiceServiceListener {

    /******************************************************************************************************
     * STATIC CONSTANTS
     *****************************************************************************************************/

    private static final int TIME_HANDLER = 1500; // 1.5 seconds

    /******************************************************************************************************
     * DATA MEMBERS
     *****************************************************************************************************/

    private boolean networkError = false;

    /**
     * Built when the activity is constructed, on the main thread. startHandler, onStop and
     * redirectUser share it, and removeCallbacksAndMessages(null) clears any batch it still holds.
     */
    private Handler handler = new Handler();

    /******************************************************************************************************
     * OVERRIDE METHODS
     *****************************************************************************************************/

    @Override
    protected int getLayoutResourceId() {
        return R.layout.launcher;
    }

    @Override
    protected void setupExtras(Bundle extras) {
        // NOT EXTRAS NEEDED
    }

    @Override
    protected void setupViews() {
        // NOTHING NEEDED
    }

    @Override
    public void onStart() {
        super.onStart();

        startHandler();
    }

    @Override
    public void onStop() {
        // A batch not started yet is dropped; the next onStart schedules it again.
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    /******************************************************************************************************
     * METHODS
     *****************************************************************************************************/

    private void startHandler() {

        // A Handler built with no looper uses the calling thread's looper, here the main thread,
        // so the requests start 1.5 s later on the UI thread. onStart runs on every return to the
        // foreground and onStop drops a batch still waiting, so one batch at most is scheduled.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                performRequests();
            }
        }, TIME_HANDLER);

    }

    /**
     * The service listener is added before any request is executed, so the completion callbacks
     * below can see every request of the batch. It is removed again only in redirectUser.
     */
    private void performRequests() {

        // LISTENERS
        getRestManager().addSpiceServiceListener(this);

        // ASYNC DATA REQUESTS
        getRestManager().execute(new GetNewsCategoriesListRequest(), new GetNewsCategoriesRequestListener());
        // Both category lists are fetched on every batch, and their listeners save what comes
        // back. The towns below are fetched only when the local table has nothing.
        getRestManager().execute(new GetEventsCategoriesListRequest(), new GetEventsCategoriesRequestListener());

        // GET TOWNS LIST
        List<Town> listTowns = DatabaseManager.getInstance().getHelper().getDaoTown().getAll();
        // For example, on the first run the table is empty and three requests run. On later runs
        // with towns stored, only the two category requests run.
        if (listTowns == null || listTowns.isEmpty()) {
            getRestManager().execute(new GetTownsListRequest(), new GetTownsListRequestListener());
        }

    }

    /**
     * Runs from onRequestFailed or onRequestProcessed, and only while the rest manager reports it
     * is started.
     */
    private void redirectUser() {

        // DELETE LISTENERS, and a batch still waiting
        getRestManager().removeSpiceServiceListener(this);
        // Ensures no delayed batch fires after the user has been sent on.
        handler.removeCallbacksAndMessages(null);

        // FIRST LAUNCH ?
        boolean firstLaunch = sharedPreferences.getBoolean(Constants.Preferences.KEY_FIRST_LAUNCH, true);

        // The key defaults to true when it was never written, and MenuActivity writes false in its
        // onCreate. A fresh install therefore gets the town dialog; once the menu has opened,
        // later launches go straight to it.
        if (firstLaunch) {
            // TOWN SELECTION
            showFavoriteTownDialog();

        } else {
            redirectUserToHome();
        }
    }

    /**
     * Finishing removes the launcher, so Back from the next screen does not return here.
     */
    private void redirectUserToHome() {
        Intent menuIntent = new Intent(context, MenuActivity.class);
        startActivity(menuIntent);
        finish();
    }

    private void redirectUserToNotifications() {
        Intent notifIntent = new Intent(context, FirstLaunchNotificationsActivity.class);
        startActivity(notifIntent);
        finish();
    }

    /******************************************************************************************************
     * DIALOG METHODS
     *****************************************************************************************************/

    private void showFavoriteTownDialog() {

        // The listener is attached right after show; both of its callbacks lead to the same
        // screen.
        FavoriteTownDialogFragment dialogFragment = new FavoriteTownDialogFragment();
        dialogFragment.show(getSupportFragmentManager(), FavoriteTownDialogFragment.TAG);

        // init our fragment callback
        dialogFragment.setOnDialogClickedListener(new FavoriteTownDialogFragment.OnDialogClickedListener() {

            @Override
            public void onTownSelected(Town town) {
                // The selected town is not used here; the flow always continues to the
                // notifications screen.
                redirectUserToNotifications();
            }

            @Override
            public void onCancel() {
                redirectUserToNotifications();
            }
        });

    }

    /********************************************************************************************************
     * SPICESERVICELISTENER METHODS
     *******************************************************************************************************/

    @Override
    public void onRequestSucceeded(CachedSpiceRequest<?> request, SpiceServiceListener.RequestProcessingContext requestProcessingContext) {
    }

    /**
     * Called for each failed request of the batch. The per-request listeners ignore failures, so
     * this is the only place a failure changes the flow.
     */
    @Override
    public void onRequestFailed(CachedSpiceRequest<?> request, RequestProcessingContext requestProcessingContext) {

        // Only the first failure redirects. Setting the flag also stops onRequestProcessed from
        // redirecting a second time, so a failed request still lets the user past the launcher.
        // A stopped launcher is not redirected; its next start runs a new batch.
        if (!networkError && getRestManager().isStarted()) {
            networkError = true;
            redirectUser();
        }
    }

    @Override
    public void onRequestCancelled(CachedSpiceRequest<?> request, RequestProcessingContext requestProcessingContext) {
    }

    @Override
    public void onRequestProgressUpdated(CachedSpiceRequest<?> request, RequestProcessingContext requestProcessingContext) {
    }

    @Override
    public void onRequestAdded(CachedSpiceRequest<?> request, RequestProcessingContext requestProcessingContext) {
    }

    @Override
    public void onRequestAggregated(CachedSpiceRequest<?> request, RequestProcessingContext requestProcessingContext) {
    }

    @Override
    public void onRequestNotFound(CachedSpiceRequest<?> request, RequestProcessingContext requestProcessingContext) {
    }

    /**
     * Called as each request finishes. For example, with three requests the counts stay above zero
     * until the last one is processed; then both are 0 and the user is redirected.
     */
    @Override
    public void onRequestProcessed(CachedSpiceRequest<?> request, RequestProcessingContext requestProcessingContext) {

        int pending = getRestManager().getPendingRequestCount();
        // Covers requests queued but not yet started, so a batch is not treated as done while one
        // is still waiting to launch.
        int toLaunch = getRestManager().getRequestToLaunchCount();

        // Redirect once every request is done, unless the launcher is stopped
        if (pending == 0 && toLaunch == 0 && !networkError && getRestManager().isStarted()) {
            redirectUser();
        }
    }

    @Override
    public void onServiceStopped() {
    }

    /*******************************************************************************************************
     * CLASS : REQUEST LISTENER
     ******************************************************************************************************/

    private abstract class BaseRequestListener<T> implements RequestListener<T> {

        /**
         * Failures are left to onRequestFailed of the activity, which handles the redirect.
         */
        @Override
        public void onRequestFailure(SpiceException e) {
        }

    }

    /*******************************************************************************************************
     * CLASS : REQUEST LISTENER IMPLEMENTATION
     ******************************************************************************************************/

    private class GetEventsCategoriesRequestListener extends BaseRequestListener<EventCategory.List> {

        @Override
        public void onRequestSuccess(EventCategory.List listFromRequest) {
            // A null or empty response writes nothing, so categories already stored stay as they
            // were.
            if (listFromRequest != null && !listFromRequest.isEmpty()) {

                for (int i = 0; i < listFromRequest.size(); i++) {
                    EventCategory category = listFromRequest.get(i);
                    // Each category is saved one by one through the event-category DAO.
                    DatabaseManager.getInstance().getHelper().getDaoEventCategory().save(category);
                }

            }
        }
    }

    private class GetNewsCategoriesRequestListener extends BaseRequestListener<NewsCategory.List> {

        @Override
        public void onRequestSuccess(NewsCategory.List listFromRequest) {
            if (listFromRequest != null && !listFromRequest.isEmpty()) {

                for (int i = 0; i < listFromRequest.size(); i++) {
                    NewsCategory category = listFromRequest.get(i);
                    DatabaseManager.getInstance().getHelper().getDaoNewsCategory().save(category);
                }

            }
        }
    }

    private class GetTownsListRequestListener extends BaseRequestListener<Town.List> {

        @Override
        public void onRequestSuccess(Town.List listFromRequest) {
            // As with the categories, a null or empty town list leaves the database untouched, and
            // the next launch fetches the towns again.
            if (listFromRequest != null && !listFromRequest.isEmpty()) {

                for (Town town : listFromRequest) {
                    DatabaseManager.getInstance().getHelper().getDaoTown().save(town);
                }

            }
        }
    }

}
