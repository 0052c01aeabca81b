/*
 * Settings screen that shows the favourite town and the app version, toggles notification
 * subscription through the GCM base activity, opens the town picker, and starts a support email.
 * renderView and setupSwitchNotification use views found in setupViews, so they rely on the base
 * class having called setupViews during super.onCreate. Choosing a town restarts MenuActivity and
 * closes this screen.
 */
package com.tellador.nebbiu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellador.nebbiu.base.activities.BaseGCMActivity;
import com.tellador.nebbiu.models.Town;
import com.tellador.nebbiu.models.session.TownSession;

import core.Constants;
import core.helpers.DeveloperUtils;
import core.helpers.IntentHelper;

public class SettingsActivity extends BaseGCMActivity implements View.OnClickListener {

    private LinearLayout layoutTown;
    private TextView tvTownName;
    private TextView tvVersion;
    private SwitchCompat switchNotification;
    private LinearLayout layoutSupport;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.settings;
    }

    @Override
    protected void setupViews() {
        layoutTown = (LinearLayout) findViewById(R.id.layout_town);
        layoutTown.setOnClickListener(this);
        tvTownName = (TextView) findViewById(R.id.tv_town_name);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        switchNotification = (SwitchCompat) findViewById(R.id.switch_notification);
        layoutSupport = (LinearLayout) findViewById(R.id.layout_support);
        layoutSupport.setOnClickListener(this);
    }

    @Override
    protected void setupExtras(Bundle extras) {

    }

    /**
     * Any action id other than ACTION_SUBSCRIBE_DEVICE is treated as an unsubscribe, and its
     * confirmation text is shown.
     */
    @Override
    protected void onRegistrationFinished(int actionId) {
        // Action 0 : abonnement
        int messageResId = actionId == ACTION_SUBSCRIBE_DEVICE ? R.string.notifications_subscribe_confirmation : R.string.notifications_unsubscribe_confirmation;

        displayMessageConfirmation(messageResId);
    }

    @Override
    protected void onRegistrationFailed() {
        // Pas d'action
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarTitle(R.string.ab_title_settings);
        renderView();
        setupSwitchNotification();
    }

    private void renderView() {
        // Town
        TownSession townSession = new TownSession(context);
        // When the session has no town name, the "none" item label from the town dialog is shown
        // instead.
        String townName = !TextUtils.isEmpty(townSession.getPrefName())
                ? townSession.getPrefName()
                : getResources().getString(R.string.favorite_town_dialog_item_none);
        tvTownName.setText(townName);

        // Version
        tvVersion.setText(DeveloperUtils.getVersionName(context));
    }

    private void setupSwitchNotification() {
        // Etat par defaut
        switchNotification.setChecked(sharedPreferences.getBoolean(Constants.Preferences.KEY_NOTIFICATIONS_ENABLED, false));
        switchNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each user toggle triggers performSubscribeAction with the new state, checked
                // meaning subscribe.
                performSubscribeAction(isChecked);
            }
        });
    }

    // Affiche la dialog de choix Ville/Secteur
    private void showFavoriteTownDialog() {
        FavoriteTownDialogFragment dialogFragment = new FavoriteTownDialogFragment();
        dialogFragment.show(getSupportFragmentManager(), FavoriteTownDialogFragment.TAG);
        dialogFragment.setOnDialogClickedListener(new FavoriteTownDialogFragment.OnDialogClickedListener() {
            @Override
            public void onTownSelected(Town town) {
                // Redirection vers Accueil avec nouveau paramétrage
                Intent i = new Intent(context, MenuActivity.class);
                // On vide la pile des activités
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Lanching
                startActivity(i);
                finish();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The clicked view is compared by identity with the two rows registered in setupViews; any
        // other view does nothing.
        if (v != null) {
            if (v == layoutTown) {
                showFavoriteTownDialog();
            } else if (v == layoutSupport) {
                startActivity(IntentHelper.emailIntent("support@app-support.example"));
            }
        }
    }
}
