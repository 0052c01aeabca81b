/*
 * Drives the GCM push path under Robolectric. A RECEIVE broadcast reaches the app's receiver, the
 * service it started is run by hand, and the notification it posts is read back from the shadow
 * NotificationManager. The tests check which pushes notify: commune 101 matches the saved
 * favourite, and "-1" notifies only once notifications_enabled is true. They also check the ticker
 * and title, and that the notification's intent leads through GCMNotificationActivity to the right
 * fiche. That screen fetches the object named by class_identifier and object_id, then finishes,
 * starting a fiche only when the fetch succeeds.
 */
package com.tellador.nebbiu;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.tellador.nebbiu.gcm.GCMIntentService;
import com.tellador.nebbiu.gcm.GCMNotificationActivity;
import com.tellador.nebbiu.models.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import core.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * One application instance serves broadcasts, preferences and the shadow that records started
     * activities and services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPushForTheFavouriteTownNotifiesAndOpensTheNewsFiche() throws Exception {
        // Opening the fiche fetches news item 1001, so this test needs the backend and bound
        // services; the second test never fetches and skips them.
        Host.backend();
        Host.bindSpiceServices();
        Host.saveFavouriteTown("Pietracorba", 101);

        // Commune "101" equals the saved favourite's id, so the push is shown although
        // notifications_enabled was never set.
        Notification notification = push("101", "actualite", "1001", "Ouverture de la nouvelle agence postale");

        assertEquals("Nouvelle actualité", notification.tickerText.toString());
        assertEquals("Ouverture de la nouvelle agence postale", shadowOf(notification).getContentTitle().toString());
        // Sending the content intent only records the GCMNotificationActivity start on the
        // application shadow; the activity is then built by hand from that intent.
        notification.contentIntent.send();
        Intent open = shadowOf(app).getNextStartedActivity();
        GCMNotificationActivity activity = Robolectric.buildActivity(GCMNotificationActivity.class, open).setup().get();
        // The screen finishes once its fetch completes, and only then has it started the fiche
        // read below.
        assertTrue(Host.runUntil(activity::isFinishing));
        Intent fiche = shadowOf(activity).getNextStartedActivity();
        NewsFicheActivity news = Robolectric.buildActivity(NewsFicheActivity.class, fiche).setup().get();
        assertTrue(Host.visibleTexts(news).contains("Ouverture de la nouvelle agence postale"));
    }

    @Test
    public void theServiceNotifiesOnlyWhenOnForAllCommunesOrTheFavouriteOneWithItsExtras() {
        Host.saveFavouriteTown("Pietracorba", 101);
        // Three pushes must not notify: another commune (102), an all-communes push while
        // notifications_enabled is unset, and the same kind of push after it is set to false.
        assertNull(push("102", "actualite", "1001", "Ouverture de la nouvelle agence postale"));
        assertNull(push("-1", "actualite", null, "Ouverture de la nouvelle agence postale"));
        // commit() writes synchronously, so the value is in place before the next push is handled.
        app.getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean("notifications_enabled", false).commit();
        assertNull(push("-1", "evenement", "3001", "Fête de la châtaigne"));

        app.getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean("notifications_enabled", true).commit();
        // With the preference now true, the same "-1" push notifies, with the ticker used for an
        // evenement.
        Notification notification = push("-1", "evenement", "3001", "Fête de la châtaigne");
        assertEquals("Nouvel événement", notification.tickerText.toString());
        assertEquals("Fête de la châtaigne", shadowOf(notification).getContentTitle().toString());
    }

    @Test
    public void theNotificationScreenOpensAnEventAndClosesWithoutExtrasOrWhenTheFetchFails() {
        Host.backend();
        Host.bindSpiceServices();
        // object_id is put as an int here, while push() puts it as a string.
        GCMNotificationActivity event = open(new Intent(app, GCMNotificationActivity.class)
                .putExtra("class_identifier", "evenement").putExtra("object_id", 3001));
        assertTrue(Host.runUntil(event::isFinishing));
        Intent fiche = shadowOf(event).getNextStartedActivity();
        assertEquals(EventFicheActivity.class.getName(), fiche.getComponent().getClassName());
        // The fetched event travels to EventFicheActivity as the parcelable extra "event".
        assertEquals("Fête de la châtaigne", ((Event) fiche.getParcelableExtra("event")).getTitle());

        // Without class_identifier and object_id, the screen has already finished after setup,
        // with no waiting.
        assertTrue(open(new Intent(app, GCMNotificationActivity.class)).isFinishing());
        // Object 9999 makes the fetch fail; the screen must still finish and must start nothing.
        GCMNotificationActivity missing = open(new Intent(app, GCMNotificationActivity.class)
                .putExtra("class_identifier", "actualite").putExtra("object_id", 9999));
        assertTrue(Host.runUntil(missing::isFinishing));
        assertNull(shadowOf(missing).getNextStartedActivity());
    }

    /**
     * Creates, starts and resumes the notification screen for the given intent.
     */
    private GCMNotificationActivity open(Intent intent) {
        return Robolectric.buildActivity(GCMNotificationActivity.class, intent).setup().get();
    }

    /** Sends the GCM push, runs the service the receiver started (the host's part), returns the notification shown. */
    private Notification push(String communeId, String classIdentifier, String objectId, String title) {
        // The GCM receive action routes this broadcast to the app's receiver; all four extras are
        // strings, and object_id may be null.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.putExtra("commune_id", communeId);
        push.putExtra("class_identifier", classIdentifier);
        push.putExtra("object_id", objectId);
        push.putExtra("titre", title);
        app.sendBroadcast(push);
        // Idling the main looper delivers the broadcast, so the receiver can start the service.
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing first means the notification returned below comes from this push and not from
        // an earlier push() in the same test.
        manager().cancelAll();
        Intent started = shadowOf(app).getNextStartedService();
        // The started service does not run by itself; building it from the recorded intent and
        // calling handleIntent runs its work synchronously.
        Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();
        // Returns the first posted notification, or null when the service posted none.
        return shadowOf(manager()).getAllNotifications().isEmpty() ? null : shadowOf(manager()).getAllNotifications().get(0);
    }

    /**
     * Looked up from the application on every call, so it always sees the same shadowed service.
     */
    private NotificationManager manager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
