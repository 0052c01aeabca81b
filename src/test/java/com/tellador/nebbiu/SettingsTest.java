/*
 * Exercises the settings screen. One test reaches it from the menu drawer, then uses the
 * notification switch, which registers with GCM, subscribes the token on the backend and stores
 * notifications_enabled. It also uses the support row, which starts a send intent, and the town
 * picker, whose confirmation restarts MenuActivity. The second test switches off, which
 * unsubscribes, clears the stored registration id and stores false, then shows that a failed
 * registration leaves both unchanged. State is shared through the preferences file named by
 * Config.PREFERENCES_NAME and through the backend's set of subscribed tokens.
 */
package com.tellador.nebbiu;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.tellador.nebbiu.gcm.GCMUtils;
import com.tellador.nebbiu.models.Town;
import com.tellador.nebbiu.sqlite.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import core.Config;
import stubs.backend.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsFromTheMenuShowTownAndVersionSubscribeAndChangeTheTown() {
        BackendServer backend = Host.backend();
        Host.bindSpiceServices();
        Application app = RuntimeEnvironment.getApplication();
        Town pietracorba = new Town("Pietracorba");
        pietracorba.setObjectId(101);
        // A saved town gives the town dialog something to offer; before any choice the drawer has
        // no "Accueil" entry.
        DatabaseManager.getInstance().getHelper().getDaoTown().save(pietracorba);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertNull(Host.drawerItem(menu, "Accueil"));

        Host.clickDrawerItem(menu, "Paramètres");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        // "Aucune" is shown as the current town and "1.0" as the version.
        assertTrue(Host.visibleTexts(settings).containsAll(Arrays.asList("Aucune", "1.0")));

        // Switching on works asynchronously, so the test waits for the status text before checking
        // the backend and the preference.
        settings.findViewById(R.id.switch_notification).performClick();
        assertTrue(Host.runUntil(() -> Host.visibleTexts(settings).contains("Notifications activées")));
        // The token subscribed on the backend must be the registration id the app stored through
        // GCMUtils.
        assertTrue(backend.getSubscribedTokens().contains(GCMUtils.getRegistrationId(app)));
        assertTrue(preferences().getBoolean("notifications_enabled", false));

        settings.findViewById(R.id.layout_support).performClick();
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@app-support.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        settings.findViewById(R.id.layout_town).performClick();
        Host.settle();
        AlertDialog dialog = (AlertDialog) Host.showingDialog();
        ListView towns = Host.find(dialog.getWindow().getDecorView(), ListView.class);
        // performItemClick needs a row view, so the view for position 1 is taken from the adapter
        // and clicked at that position.
        towns.performItemClick(towns.getAdapter().getView(1, null, towns), 1, 1);
        // Confirming the choice finishes the settings screen and starts MenuActivity; the rebuilt
        // menu now offers "Accueil", which proves the chosen town was kept.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.runUntil(settings::isFinishing));
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), restart.getComponent().getClassName());
        MenuActivity newMenu = Robolectric.buildActivity(MenuActivity.class, restart).setup().get();
        assertNotNull(Host.drawerItem(newMenu, "Accueil"));
    }

    @Test
    public void unsubscribingClearsTheIdAndAFailedRegistrationChangesNothing() {
        BackendServer backend = Host.backend();
        Host.bindSpiceServices();
        Application app = RuntimeEnvironment.getApplication();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class)).setup().get();
        View notificationSwitch = settings.findViewById(R.id.switch_notification);
        notificationSwitch.performClick();
        assertTrue(Host.runUntil(() -> Host.visibleTexts(settings).contains("Notifications activées")));
        String token = GCMUtils.getRegistrationId(app);
        assertTrue(backend.getSubscribedTokens().contains(token));

        // A second click on the same switch turns notifications off.
        notificationSwitch.performClick();
        assertTrue(Host.runUntil(() -> Host.visibleTexts(settings).contains("Notifications désactivées")));
        assertFalse(backend.getSubscribedTokens().contains(token));
        // Unsubscribing removes the token from the backend and clears the stored registration id.
        assertEquals("", GCMUtils.getRegistrationId(app));
        assertFalse(preferences().getBoolean("notifications_enabled", true));

        // With GCM unavailable, the third click's registration fails; the finally block restores
        // the static flag so that later tests see it available again.
        GoogleCloudMessaging.setAvailable(false);
        try {
            notificationSwitch.performClick();
            // The failed attempt must end with no dialog left showing.
            assertTrue(Host.runUntil(() -> Host.showingDialog() == null));
        } finally {
            GoogleCloudMessaging.setAvailable(true);
        }
        // After the failure the id stays cleared and the preference stays false.
        assertEquals("", GCMUtils.getRegistrationId(app));
        assertFalse(preferences().getBoolean("notifications_enabled", true));
    }

    /**
     * Reads the same preferences file the app writes, so the assertions see what the app stored.
     */
    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
