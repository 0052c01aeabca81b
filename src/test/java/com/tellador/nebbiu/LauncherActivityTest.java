/*
 * Drives LauncherActivity under Robolectric through a first launch, a later launch, a splash left
 * while its requests run, and requests that cannot connect. It checks which dialog shows, what
 * ends up in the database and which screen comes next. Each test first points the app's settings
 * at a server, through Host.backend or Host.pointAt, and binds the Spice services. It then builds
 * the launcher and runs the main looper with Host.runUntil until the state it awaits appears.
 */
package com.tellador.nebbiu;

import android.content.Intent;
import android.os.Looper;

import com.tellador.nebbiu.models.Town;
import com.tellador.nebbiu.sqlite.DatabaseHelper;
import com.tellador.nebbiu.sqlite.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void firstLaunchStoresCategoriesAndTownsAndListsTheTownsInTheDialog() throws Exception {
        // Settings and binders have to be in place before setup(), which takes the launcher up to
        // resumed.
        Host.backend();
        Host.bindSpiceServices();

        final LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();

        // The dialog showing marks the end of the first launch; its texts then hold the Aucune
        // entry and the three town names.
        assertTrue(Host.runUntil(() -> Host.showingDialog() != null));
        List<String> texts = Host.visibleTexts(launcher);
        assertTrue(texts.toString(), texts.containsAll(List.of("Aucune", "Pietracorba", "Santa Reparata di Monte", "Olmu Vecchju")));
        DatabaseHelper db = DatabaseManager.getInstance().getHelper();
        // The counts are what the backend's responses are expected to give: three towns, three
        // news categories and two event categories.
        assertEquals(3, db.getDaoTown().getAll().size());
        assertEquals(3, db.getDaoNewsCategory().getAll().size());
        assertEquals(2, db.getDaoEventCategory().getAll().size());
    }

    @Test
    public void laterLaunchGoesToTheMenuWithoutFetchingTheStoredTownsAgain() {
        Host.backend();
        Host.bindSpiceServices();
        // An earlier launch reached the menu.
        Robolectric.buildActivity(MenuActivity.class).setup();
        // The saved town is the one stored town; its count still being 1 afterwards shows the
        // towns were not fetched again, while the news categories are still expected at three.
        DatabaseManager.getInstance().getHelper().getDaoTown().save(new Town("Pietracorba"));

        final LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();

        // Waits for the launcher to finish itself, then checks that the activity it started is the
        // menu.
        assertTrue(Host.runUntil(launcher::isFinishing));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, DatabaseManager.getInstance().getHelper().getDaoTown().getAll().size());
        assertEquals(3, DatabaseManager.getInstance().getHelper().getDaoNewsCategory().getAll().size());
    }

    @Test
    public void leavingTheSplashBeforeOrDuringItsRequestsShowsOneDialogOnceBack() throws Exception {
        Host.backend();
        Host.bindSpiceServices();

        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        controller.pause().stop().restart().resume();
        // Moves the main looper's clock on by 1.5 s, running whatever was posted within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The requests go out and come back while their news wait on the main looper, and the
        // screen is left: nothing is shown on it once stopped.
        Thread.sleep(1000);
        // The screen is left while the responses' messages are still queued; settling then
        // delivers them to a stopped activity, which must show no dialog.
        controller.pause().stop();
        Host.settle();
        assertNull(Host.showingDialog());
        // Back in front, exactly one dialog must appear; getShownDialogs counts every dialog shown
        // during this test, not only the ones still open.
        controller.restart().resume();

        assertTrue(Host.runUntil(() -> Host.showingDialog() != null));
        Host.settle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void failedRequestsStillLeadAFirstLaunchToTheFavoriteTownDialog() throws Exception {
        int closedPort;
        // Binding port 0 makes the OS pick a free port; the socket closes at once, so nothing
        // listens there afterwards.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        // pointAt is used without backend(), so every domain, weather and directions request goes
        // to that closed port.
        Host.pointAt("http://127.0.0.1:" + closedPort + "/");
        Host.bindSpiceServices();

        final LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();

        // Even with every request failed, the launcher must reach the fragment tagged
        // FavoriteTownDialogFragment.TAG.
        assertTrue(Host.runUntil(() -> launcher.getSupportFragmentManager()
                .findFragmentByTag(FavoriteTownDialogFragment.TAG) != null));
    }
}
