/*
 * Shared base for the app's screens. onCreate inflates the subclass layout, passes it the intent
 * extras and lets it bind views, then wires an optional toolbar, creates a non-cancelable progress
 * dialog and opens the private preferences. Subclasses use the helpers to show snackbar messages
 * in three colours, set the toolbar title and show or hide the progress dialog, which is dismissed
 * in onDestroy. The base context is wrapped for Calligraphy fonts, and the home button finishes
 * the activity.
 */
package com.tellador.nebbiu.base.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.tellador.nebbiu.R;
import com.github.mrengineer13.snackbar.SnackBar;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import core.Config;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Both fields refer to this activity, so subclass helpers and anonymous listeners can use them
     * without qualifying this.
     */
    protected Context context = this;
    protected Activity activity = this;

    protected ActionBar actionBar;
    /**
     * Assigned only at the end of onCreate, so it is still null inside setupExtras and setupViews.
     */
    protected SharedPreferences sharedPreferences;

    private Toolbar toolbar;
    private TextView tvAbTitle;

    private ProgressDialog baseProgressDialog;

    /**
     * Passed to setContentView before any other hook runs, so setupViews can find its views.
     */
    protected abstract int getLayoutResourceId();

    protected abstract void setupViews();

    /**
     * Receives getIntent().getExtras(), which is null when the activity was started without
     * extras; it runs before setupViews.
     */
    protected abstract void setupExtras(Bundle extras);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourceId());

        setupExtras(getIntent().getExtras());
        setupViews();
        setUpActionbar();
        setUpProgressDialog();

        sharedPreferences = getSharedPreferences(Config.PREFERENCES_NAME, MODE_PRIVATE);
    }

    /**
     * Runs after setupViews and takes effect only if the layout contains R.id.toolbar; without it
     * actionBar stays null. The built-in title is hidden because titles go into the tv_ab_title
     * view.
     */
    private void setUpActionbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvAbTitle = (TextView) findViewById(R.id.tv_ab_title);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayShowTitleEnabled(false);
            }
        }
    }

    private void setUpProgressDialog() {
        baseProgressDialog = new ProgressDialog(context);
        // Back and outside touches cannot close the dialog; only dismissProgress does.
        baseProgressDialog.setCancelable(false);
        baseProgressDialog.setCanceledOnTouchOutside(false);
    }

    public void setActionBarTitle(int strResId) {
        setActionBarTitle(context.getResources().getString(strResId));
    }

    public void setActionBarTitle(String str) {
        // A null or empty title, or a layout without tv_ab_title, leaves the title view unchanged.
        if (tvAbTitle != null && !TextUtils.isEmpty(str)) {
            tvAbTitle.setVisibility(View.VISIBLE);
            tvAbTitle.setText(str);
        }
    }

    public void displayMessage(String message, final int backgroundColorId) {
        // A null or empty message shows nothing. backgroundColorId is a colour resource id such as
        // R.color.colorMessageError, not a colour value.
        if (!TextUtils.isEmpty(message)) {
            new SnackBar.Builder(activity)
                    .withMessage(message)
                    .withBackgroundColorId(backgroundColorId)
                    .withDuration(SnackBar.SHORT_SNACK)
                    .show();
        }
    }

    public void displayMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            new SnackBar.Builder(activity)
                    .withMessage(message)
                    .withDuration(SnackBar.SHORT_SNACK)
                    .show();
        }
    }

    public void displayMessage(int messageResId) {
        displayMessage(getResources().getString(messageResId));
    }

    public void displayMessageConfirmation(String message) {
        displayMessage(message, R.color.colorMessageConfirmation);
    }

    public void displayMessageConfirmation(int messageResId) {
        displayMessageConfirmation(getResources().getString(messageResId));
    }

    public void displayMessageError(String message) {
        displayMessage(message, R.color.colorMessageError);
    }

    public void displayMessageError(int messageResId) {
        displayMessageError(getResources().getString(messageResId));
    }

    public void displayMessageInfo(String message) {
        displayMessage(message, R.color.colorMessageInfo);
    }

    public void displayMessageInfo(int messageResId) {
        displayMessageInfo(getResources().getString(messageResId));
    }

    protected View getRootView() {
        return findViewById(android.R.id.content);
    }

    protected Toolbar getToolbar() {
        return toolbar;
    }

    protected void showProgress(String message) {
        // If the dialog is already showing, it keeps its current message and this call does
        // nothing.
        if (baseProgressDialog != null && !baseProgressDialog.isShowing()) {
            baseProgressDialog.setMessage(message);
            baseProgressDialog.show();
        }
    }

    protected void showProgress(int messageResId) {
        showProgress(getResources().getString(messageResId));
    }

    protected void dismissProgress() {
        if (baseProgressDialog != null && baseProgressDialog.isShowing()) {
            baseProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing would leak this activity's window.
        dismissProgress();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
