/*
 * Follows a town fiche, opened on its monuments or pictures tab, into the monument, map and
 * gallery screens, checking what each one shows and how its controls respond. Host.townFiche
 * points the settings at the backend, binds the services and selects the tab. Each later screen is
 * built from the Intent the previous one started, through Host.launchNext, so a test only passes
 * if every screen really starts the next one.
 */
package com.tellador.nebbiu;

import android.app.Activity;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapAndGalleryTest {

    @Test
    public void aMonumentShowsAloneOnTheMapWithItsInfoWindowAndTheMapTypeToggles() {
        TownFicheTabsActivity fiche = Host.townFiche(TownFicheTabsActivity.POSITION_MONUMENTS);
        // Host.tap scrolls the monuments list until a row shows that name, then clicks the row's
        // nearest clickable ancestor.
        Host.tap(list(fiche, TownFicheTabsActivity.POSITION_MONUMENTS), "Tour génoise");
        Activity monument = Host.launchNext(fiche);
        assertTrue(Host.visibleTexts(monument).contains("Tour de guet bâtie vers 1560 pour surveiller la côte."));

        // The floating button is found by its type rather than an id; every FloatingActionButton
        // directly in the container gets clicked.
        ViewGroup container = (ViewGroup) monument.findViewById(R.id.layout_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof FloatingActionButton) {
                container.getChildAt(i).performClick();
            }
        }
        // The cast fails unless the click started InteractiveMapActivity.
        InteractiveMapActivity mapScreen = (InteractiveMapActivity) Host.launchNext(monument);
        GoogleMap map = Host.map(mapScreen);
        // The monument must be the only marker, with its info window already open and the camera
        // centred on it at the monument zoom level.
        Marker marker = map.getMarkers().get(0);
        assertEquals(1, map.getMarkers().size());
        assertEquals("Tour génoise", marker.getTitle());
        assertEquals(marker, map.getInfoWindowMarker());
        // A delta of 0 demands the exact zoom; the latitude below allows 1e-6 instead.
        assertEquals(TownMonumentFicheActivity.MONUMENT_ZOOM_LEVEL, map.getCameraPosition().zoom, 0);
        assertEquals(42.6152, map.getCameraPosition().target.latitude, 1e-6);
        assertTrue(Host.visibleTexts(mapScreen).contains("Carte"));

        // the toggle goes satellite and back, its icon following
        assertEquals(R.drawable.ic_action_map_satellite_off, satelliteIcon(mapScreen));
        // toolbarAction waits until the toolbar menu holds the item before performing it; two taps
        // bring the map type back to normal.
        Host.toolbarAction(mapScreen, R.id.action_map_satellite);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        assertEquals(R.drawable.ic_action_map_satellite_on, satelliteIcon(mapScreen));
        Host.toolbarAction(mapScreen, R.id.action_map_satellite);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
        assertEquals(R.drawable.ic_action_map_satellite_off, satelliteIcon(mapScreen));
    }

    @Test
    public void aPictureOpensTheGalleryAtItsPageAndTheTitleFollowsThePages() {
        TownFicheTabsActivity fiche = Host.townFiche(TownFicheTabsActivity.POSITION_PICTURES);
        final RecyclerView grid = list(fiche, TownFicheTabsActivity.POSITION_PICTURES);
        // Waiting for position 2 makes sure at least three pictures are laid out; the second one,
        // at position 1, is the one tapped.
        assertTrue(Host.runUntil(() -> grid.findViewHolderForAdapterPosition(2) != null));
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        // The gallery must open on the tapped page: pager index 1, shown as 2 / 3.
        Activity gallery = Host.launchNext(fiche);
        assertTrue(gallery instanceof GalleryActivity);
        List<String> texts = Host.visibleTexts(gallery);
        assertTrue(texts.containsAll(Arrays.asList("2 / 3", "A piazza", "La place de l'église")));
        assertEquals(1, ((ViewPager) gallery.findViewById(R.id.pager)).getCurrentItem());

        ((ViewPager) gallery.findViewById(R.id.pager)).setCurrentItem(2);
        // Each page change updates the title, name and caption; the third picture's caption is
        // expected to be empty.
        assertEquals("3 / 3", Host.text(gallery.findViewById(R.id.tv_ab_title)));
        assertEquals("Le lavoir", Host.text(gallery.findViewById(R.id.tv_picture_name)));
        assertEquals("", Host.text(gallery.findViewById(R.id.tv_picture_caption)));
        ((ViewPager) gallery.findViewById(R.id.pager)).setCurrentItem(0);
        assertEquals("1 / 3", Host.text(gallery.findViewById(R.id.tv_ab_title)));
        assertEquals("Vue générale", Host.text(gallery.findViewById(R.id.tv_picture_name)));
    }

    /**
     * Relies on the fragment manager listing the tab fragments in tab order, so the tab position
     * doubles as the list index.
     */
    private static RecyclerView list(TownFicheTabsActivity fiche, int tab) {
        return Host.list(fiche.getSupportFragmentManager().getFragments().get(tab));
    }

    /**
     * Settles first so the menu reflects the last toggle; the icon is identified by the resource
     * id its drawable was created from.
     */
    private static int satelliteIcon(Activity activity) {
        Host.settle();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        return shadowOf(toolbar.getMenu().findItem(R.id.action_map_satellite).getIcon()).getCreatedFromResId();
    }
}
