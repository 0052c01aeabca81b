/*
 * Robolectric tests of the favourite-town dialog that the launcher shows. launchToDialog builds
 * the launcher against the stub backend and waits for the dialog. chooseAndConfirm clicks the
 * matching row and presses OK. The results are then read back through a new TownSession: picking a
 * town stores its name, id and woeid and starts the notifications screen, while "Aucune" clears a
 * town that was saved earlier.
 */
package com.tellador.nebbiu;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.tellador.nebbiu.models.TownItem;
import com.tellador.nebbiu.models.session.TownSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoriteTownDialogTest {

    @Test
    public void choosingATownSavesItAndGoesOnToTheNotificationsScreen() {
        LauncherActivity launcher = launchToDialog();
        // Back leaves the dialog to be answered.
        Host.showingDialog().onBackPressed();
        // The same dialog must still be showing after Back.
        assertNotNull(Host.showingDialog());

        chooseAndConfirm("Santa Reparata di Monte");

        TownSession session = new TownSession(RuntimeEnvironment.getApplication());
        assertEquals("Santa Reparata di Monte", session.getPrefName());
        assertEquals(102, session.getPrefObjectId());
        // The woeid is saved together with the name and object id.
        assertEquals(12724102L, session.getPrefWoeid());
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(FirstLaunchNotificationsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void choosingNoneClearsTheSavedTown() {
        // A town is saved first so that clearing it can be observed.
        Host.saveFavouriteTown("Pietracorba", 101);
        launchToDialog();

        chooseAndConfirm("Aucune");

        TownSession session = new TownSession(RuntimeEnvironment.getApplication());
        // After clearing, the name reads as null and the object id as 0.
        assertNull(session.getPrefName());
        assertEquals(0, session.getPrefObjectId());
    }

    private static LauncherActivity launchToDialog() {
        Host.backend();
        Host.bindSpiceServices();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The dialog appears only after setup has finished, so the test waits for it.
        assertTrue(Host.runUntil(() -> Host.showingDialog() != null));
        return launcher;
    }

    /** Taps the row showing this name, then the positive button. */
    private static void chooseAndConfirm(String name) {
        AlertDialog dialog = (AlertDialog) Host.showingDialog();
        ListView list = Host.find(dialog.getWindow().getDecorView(), ListView.class);
        // Every row is checked, and each row whose name matches is clicked. If no row matches,
        // nothing is selected and OK is still pressed.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((TownItem) list.getAdapter().getItem(i)).getTown().getName())) {
                // This uses child i as the row view, so the row for position i must already be
                // laid out; i is passed as both position and id.
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The result of runUntil is not asserted here; callers check the outcome through the
        // session or the next started activity.
        Host.runUntil(() -> Host.showingDialog() == null);
    }
}
