/*
 * Shared base for fragments: it turns on the options menu and then clears it, loads the app's
 * private preferences and the resources once the activity exists, and owns one progress dialog
 * that subclasses show and dismiss. Messages go through SnackBar. The confirmation, error and info
 * helpers each pick a background color and call the two-argument overload. The resource-ID
 * overloads resolve the string first.
 */
package com.tellador.nebbiu.base.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;

import com.tellador.nebbiu.R;
import com.github.mrengineer13.snackbar.SnackBar;

import core.Config;

public abstract class BaseFragment extends Fragment {

    /**
     * Created in onActivityCreated, so it is null before that; showProgress and dismissProgress do
     * nothing while it is null.
     */
    private ProgressDialog baseProgressDialog;

    protected Resources resources;

    protected SharedPreferences sharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is never called, so the clearing below
        // would not happen.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears whatever the activity or earlier fragments inflated, so subclasses that add items
        // must do so after calling super.
        if (menu != null) menu.clear();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both fields need the activity, so they stay null until this callback and subclasses must
        // not read them earlier.
        sharedPreferences = getActivity().getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
        resources = getActivity().getResources();
        setUpProgressDialog();
    }

    private void setUpProgressDialog() {
        baseProgressDialog = new ProgressDialog(getActivity());
        // The back key and outside touches cannot close it; only dismissProgress does.
        baseProgressDialog.setCancelable(false);
        baseProgressDialog.setCanceledOnTouchOutside(false);
    }

    public void displayMessage(String message, int backgroundColorId) {
        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(message)) {
            new SnackBar.Builder(getActivity()).withMessage(message).withBackgroundColorId(backgroundColorId).show();
        }
    }

    public void displayMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            // Only this overload sets the short duration; the colored overloads keep the builder's
            // default.
            new SnackBar.Builder(getActivity()).withMessage(message).withDuration(SnackBar.SHORT_SNACK).show();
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

    protected void showProgress(String message) {
        // While the dialog is already showing, a new message is ignored rather than replacing the
        // one shown.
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
    public void onDestroyView() {
        // The dialog belongs to the activity's window, so it must not outlive the view.
        dismissProgress();
        super.onDestroyView();
    }
}
