/*
 * First-launch screen that asks whether to turn on notifications. The switch enables or disables
 * the enable button, and pressing that button starts a subscription through performSubscribeAction
 * in the base GCM activity. Skipping, a finished registration and a failed registration all start
 * the menu activity and finish this one, so the screen is not left on the back stack.
 */
package com.tellador.nebbiu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import com.tellador.nebbiu.base.activities.BaseGCMActivity;

public class FirstLaunchNotificationsActivity extends BaseGCMActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    // ==============================================
    // Local params
    // ==============================================
    private AppCompatButton btnEnable;

    // ==============================================
    // Parent methods
    // ==============================================
    @Override
    protected int getLayoutResourceId() {
        return R.layout.first_launch_notifications;
    }

    @Override
    protected void setupViews() {
        SwitchCompat switchNotifications = (SwitchCompat) findViewById(R.id.switch_notification);
        switchNotifications.setOnCheckedChangeListener(this);

        // Kept in a field because onCheckedChanged toggles it. The switch and the skip button are
        // only needed here.
        btnEnable = (AppCompatButton) findViewById(R.id.btn_enable);
        btnEnable.setOnClickListener(this);

        AppCompatButton btnSkip = (AppCompatButton) findViewById(R.id.btn_skip);
        btnSkip.setOnClickListener(this);
    }

    @Override
    protected void setupExtras(Bundle extras) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        btnEnable.setEnabled(isChecked);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_skip:
                startActivity(new Intent(context, MenuActivity.class));
                finish();
                break;

            case R.id.btn_enable:
                performSubscribeAction(true);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onRegistrationFinished(int actionId) {
        startActivity(new Intent(context, MenuActivity.class));
        finish();
    }

    @Override
    protected void onRegistrationFailed() {
        // A failed registration is handled like a finished one. The -1 passed as actionId is never
        // read by onRegistrationFinished.
        onRegistrationFinished(-1);
    }
}
