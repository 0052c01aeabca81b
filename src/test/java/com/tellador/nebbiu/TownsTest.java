/*
 * Covers the towns screens: the drawer's town list and its map, and the tabbed town fiche with its
 * presentation "more" screen. It also covers a fiche that is stopped while its town loads, and the
 * mairie tab's phone, e-mail and website rows. A fiche receives a Town extra and fetches the town
 * again, so the tests wait for a fetched field such as the altitude before reading the other
 * texts. The phone row calls only after a confirmation dialog, and the rows of a town lacking
 * those fields start nothing.
 */
package com.tellador.nebbiu;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.tellador.nebbiu.models.Town;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TownsTest {

    @Test
    public void townsListShowsOnTheMapAndOpensTheTownFiche() {
        Host.backend();
        Host.bindSpiceServices();
        final MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        Host.clickDrawerItem(menu, "Communes");
        // Waiting for the last of the three towns means the whole list has loaded before the map
        // is opened.
        assertTrue(Host.runUntil(() -> Host.visibleTexts(menu).contains("Olmu Vecchju")));

        // "show on map": every town's marker, no info window, the camera fitted around them
        Host.toolbarAction(menu, R.id.action_show_map);
        // The map screen is the activity the toolbar action just started from the menu.
        InteractiveMapActivity mapScreen = (InteractiveMapActivity) Host.launchNext(menu);
        GoogleMap map = Host.map(mapScreen);
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        // Markers are added in the list's order, one per town.
        assertEquals(Arrays.asList("Pietracorba", "Santa Reparata di Monte", "Olmu Vecchju"), titles);
        assertNull(map.getInfoWindowMarker());
        // Latitude is compared within 0.001, and the zoom is only bounded from below.
        assertEquals(42.5970, map.getCameraPosition().target.latitude, 0.001);
        assertTrue(map.getCameraPosition().zoom > 8);

        // a town opens its fiche, the informations tab showing the town fetched again
        Host.tap(menu.findViewById(R.id.content_frame), "Santa Reparata di Monte");
        // Tapping the town's row in the content frame starts the fiche from the menu.
        final Activity fiche = Host.launchNext(menu);
        assertTrue(fiche instanceof TownFicheTabsActivity);
        TabLayout tabs = (TabLayout) fiche.findViewById(R.id.tabs);
        // The fiche has four tabs, and each tab must carry an icon.
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            assertNotNull(tabs.getTabAt(i).getIcon());
        }
        // The altitude is waited for first, so that the texts read next come from the fetched
        // town.
        assertTrue(Host.runUntil(() -> Host.visibleTexts(fiche).contains("Altitude : 480 m")));
        List<String> texts = Host.visibleTexts(fiche);
        assertTrue(texts.contains("Santa Reparata di Monte"));
        assertTrue(texts.contains("Population : 1036 habitants"));
        assertTrue(texts.contains("Superficie : 24.1 km²"));
        assertTrue(texts.contains("Le couvent franciscain, bâti en 1612, a longtemps été le centre de la vie du canton."));

        // The presentation button opens TownFicheTextMoreActivity with the title "Présentation"
        // and the full text.
        fiche.findViewById(R.id.btn_presentation_more).performClick();
        Activity more = Host.launchNext(fiche);
        assertTrue(more instanceof TownFicheTextMoreActivity);
        assertTrue(Host.visibleTexts(more).containsAll(Arrays.asList("Présentation",
                "Au pied du Monte Sant'Angelo, la commune réunit trois hameaux autour de son couvent.")));
    }

    @Test
    public void aFicheLeftWhileItsTownLoadsShowsTheTownOnReturn() {
        Host.backend();
        Host.bindSpiceServices();
        // The extra carries only a name and id 101; the altitude can only come from the fetch.
        Town town = new Town("Pietracorba");
        town.setObjectId(101);
        ActivityController<TownFicheTabsActivity> controller = Robolectric.buildActivity(TownFicheTabsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TownFicheTabsActivity.class).putExtra("town", town)).setup();
        // Pausing and stopping right after setup leaves the fetch pending. settle lets it finish
        // while the fiche is stopped, and after restart and resume the fiche must still show the
        // result.
        controller.pause().stop();
        Host.settle();
        controller.restart().resume();
        assertTrue(Host.runUntil(() -> Host.visibleTexts(controller.get()).contains("Altitude : 620 m")));
    }

    @Test
    public void mairieCallsOnlyOnceConfirmedAndEmptyFieldsDoNothing() {
        // Opens a town fiche on the tab at POSITION_MAIRIE and waits for the phone number to load.
        final TownFicheTabsActivity fiche = Host.townFiche(TownFicheTabsActivity.POSITION_MAIRIE);
        assertTrue(Host.runUntil(() -> Host.visibleTexts(fiche).contains("04 95 30 12 40")));
        assertTrue(Host.visibleTexts(fiche).contains("Ghjuvan Battista Leca"));

        // The phone row only opens a confirmation dialog; no activity has started before the
        // positive button is pressed.
        fiche.findViewById(R.id.layout_phone).performClick();
        Dialog dialog = Host.showingDialog();
        assertNotNull(dialog);
        assertNull(shadowOf(fiche).getNextStartedActivity());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The call starts only after confirmation, so it is polled with peek and then taken.
        assertTrue(Host.runUntil(() -> shadowOf(fiche).peekNextStartedActivity() != null));
        Intent call = shadowOf(fiche).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number goes into the tel: URI unchanged, spaces included.
        assertEquals("tel:04 95 30 12 40", call.getData().toString());

        // The e-mail row puts the address first in EXTRA_EMAIL, and the website row passes the URL
        // as the intent's data.
        fiche.findViewById(R.id.layout_email).performClick();
        assertEquals("mairie@pietracorba.example",
                shadowOf(fiche).getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        fiche.findViewById(R.id.layout_website).performClick();
        assertEquals("http://www.pietracorba.example", shadowOf(fiche).getNextStartedActivity().getDataString());

        // a town without phone, e-mail nor website: its rows do nothing
        TownFicheTabMairieFragment mairie = (TownFicheTabMairieFragment) fiche.getSupportFragmentManager()
                .getFragments().get(TownFicheTabsActivity.POSITION_MAIRIE);
        // A town with only a name yields rows with no phone, e-mail or website.
        View empty = mairie.getContentView(new Town("Vide"));
        for (int id : new int[]{R.id.layout_phone, R.id.layout_email, R.id.layout_website}) {
            empty.findViewById(id).performClick();
        }
        // Clicking all three empty rows leaves no dialog and starts no activity.
        assertNull(Host.showingDialog());
        assertNull(shadowOf(fiche).getNextStartedActivity());
    }
}
