/*
 * Robolectric tests of the first-launch notifications screen, each started with a plain intent as
 * the launcher starts it. Turning the switch on and pressing enable registers a token, subscribes
 * it on the stub backend, stores the enabled flag in the app preferences and opens the menu. The
 * switch controls whether enable can be pressed. Skipping, or a registration that fails because
 * messaging is unavailable, still opens the menu and leaves the subscribed tokens unchanged.
 */
package com.tellador.nebbiu;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.tellador.nebbiu.gcm.GCMUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

import core.Config;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstLaunchNotificationsActivityTest {

    @Test
    public void enablingRegistersSubscribesAndOpensTheMenu() {
        BackendServer backend = Host.backend();
        final FirstLaunchNotificationsActivity activity = start();

        ((SwitchCompat) activity.findViewById(R.id.switch_notification)).setChecked(true);
        activity.findViewById(R.id.btn_enable).performClick();

        // Registration runs asynchronously, so the test waits until the activity is finishing.
        assertTrue(Host.runUntil(activity::isFinishing));
        String token = GCMUtils.getRegistrationId(activity);
        // The token is also the failure message, so a failed check shows which token was missing.
        assertTrue(token, backend.getSubscribedTokens().contains(token));
        // The flag is read from the app's private preferences file named by
        // Config.PREFERENCES_NAME, with false as the default if it is missing.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getBoolean("notifications_enabled", false));
        assertOpensMenu(activity);
    }

    @Test
    public void theSwitchGuardsEnableAndSkipOrAFailedRegistrationOpenTheMenuUnsubscribed() {
        // A copy taken before anything runs, so the final comparison is against the state at the
        // start.
        Set<String> subscribed = Set.copyOf(Host.backend().getSubscribedTokens());
        FirstLaunchNotificationsActivity activity = start();
        SwitchCompat switchNotification = activity.findViewById(R.id.switch_notification);
        View enable = activity.findViewById(R.id.btn_enable);
        // Enable is disabled at first and follows the switch both ways.
        assertFalse(enable.isEnabled());
        switchNotification.setChecked(true);
        assertTrue(enable.isEnabled());
        switchNotification.setChecked(false);
        assertFalse(enable.isEnabled());

        activity.findViewById(R.id.btn_skip).performClick();
        // Skip finishes at once, so no wait is needed.
        assertTrue(activity.isFinishing());
        assertOpensMenu(activity);

        final FirstLaunchNotificationsActivity failing = start();
        // With messaging made unavailable, registration fails; the finally block restores it even
        // if an assertion throws.
        GoogleCloudMessaging.setAvailable(false);
        try {
            ((SwitchCompat) failing.findViewById(R.id.switch_notification)).setChecked(true);
            failing.findViewById(R.id.btn_enable).performClick();
            assertTrue(Host.runUntil(failing::isFinishing));
        } finally {
            GoogleCloudMessaging.setAvailable(true);
        }
        assertOpensMenu(failing);
        // Neither the skip nor the failed registration subscribed a token.
        assertEquals(subscribed, Host.backend().getSubscribedTokens());
    }

    /** As the launcher starts it after the favourite-town dialog. */
    private static FirstLaunchNotificationsActivity start() {
        // Spice services are bound before the activity is built, since each test starts a fresh
        // activity.
        Host.bindSpiceServices();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirstLaunchNotificationsActivity.class);
        return Robolectric.buildActivity(FirstLaunchNotificationsActivity.class, intent).setup().get();
    }

    private static void assertOpensMenu(FirstLaunchNotificationsActivity activity) {
        // The activity started most recently must be the menu.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
    }
}
