/*
 * Tests the trail screens and the route request behind them. The first test goes from the drawer's
 * trail list to the trail fiche, whose lite map shows the markers and an orange route. It
 * continues to the full trail map, where a marker's info window opens the POI fiche. The second
 * test feeds a Trail straight into GetPointsRequest with a capturing service and checks the
 * origin, destination and waypoints it builds. The third points the directions root at a missing
 * path so that no route is drawn, then checks which marker taps open an info window and that the
 * last POI opens GalleryActivity from both the map and the list.
 */
package com.tellador.nebbiu;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonParser;
import com.tellador.nebbiu.models.GalleryItem;
import com.tellador.nebbiu.models.Trail;
import com.tellador.nebbiu.models.TrailPoi;
import com.tellador.nebbiu.models.ezp.EZLocation;
import com.tellador.nebbiu.rest.google.direction.request.GetPointsRequest;
import com.tellador.nebbiu.rest.myapi.myprovider.gson.TrailBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrailsTest {

    /**
     * The trail's departure and arrival; the same coordinates appear in the JSON of the third
     * test.
     */
    private static final LatLng START = new LatLng(42.6081, 9.2954);
    private static final LatLng FINISH = new LatLng(42.6417, 9.2412);

    @Test
    public void aTrailFromTheMenuShowsItsRouteOnBothMapsAndItsPoiFiche() {
        Host.backend();
        Host.bindSpiceServices();
        final MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        Host.openDrawer(menu);
        Host.clickDrawerItem(menu, "Sentiers");
        // The test waits until both trails are listed before tapping the first page's cover image.
        assertTrue(Host.runUntil(() -> Host.visibleTexts(menu).containsAll(Arrays.asList("Sentier des crêtes", "Boucle du couvent"))));

        ((ViewPager) menu.findViewById(R.id.viewpager)).getChildAt(0).findViewById(R.id.img_couverture).performClick();
        // Clicking the first trail's cover image starts its fiche, which is launched from the
        // recorded intent.
        final Activity fiche = Host.launch(shadowOf(menu).getNextStartedActivity());
        final View btnShowMap = fiche.findViewById(R.id.btn_show_map);
        // The show-map button becomes visible only once the trail has loaded; every later check
        // depends on waiting for it.
        assertTrue(Host.runUntil(() -> btnShowMap.getVisibility() == View.VISIBLE));
        assertTrue(Host.visibleTexts(fiche).containsAll(Arrays.asList("Sentier des crêtes", "14 km", "Difficile")));
        // Expected route: start, three intermediate points, finish.
        List<LatLng> route = Arrays.asList(START, new LatLng(42.615, 9.285), new LatLng(42.626, 9.27), new LatLng(42.635, 9.255), FINISH);
        GoogleMap liteMap = Host.map(fiche);
        assertEquals(5, liteMap.getMarkers().size());
        // Consecutive duplicate points are collapsed first, so only the sequence of distinct
        // points is compared.
        assertEquals(route, distinct(liteMap.getPolylines().get(0).getPoints()));
        assertEquals(fiche.getResources().getColor(R.color.colorOrange), liteMap.getPolylines().get(0).getColor());

        // The full map must draw the same route as the lite map.
        btnShowMap.performClick();
        Activity trailMap = Host.launch(shadowOf(fiche).getNextStartedActivity());
        GoogleMap map = Host.map(trailMap);
        assertEquals(route, distinct(map.getPolylines().get(0).getPoints()));
        // Tapping marker 2 fills the info window with the POI name and its step label.
        map.performMarkerClick(map.getMarkers().get(2));
        List<String> window = new ArrayList<>();
        for (int id : new int[]{R.id.tv_name, R.id.tv_step}) {
            window.add(Host.text(map.getInfoWindowView().findViewById(id)));
        }
        assertEquals(Arrays.asList("Source de Funtana Fresca", "Étape 1"), window);
        // Clicking the info window opens that POI's fiche with its description.
        map.performInfoWindowClick();
        Activity poiFiche = Host.launch(shadowOf(trailMap).getNextStartedActivity());
        assertTrue(Host.visibleTexts(poiFiche).contains("Point d'eau potable."));
    }

    @Test
    public void theRouteRunsThroughEachLocatedPoiToTheFinishOrBackToTheStart() {
        // A start, three POIs (the middle one without a location) and no finish yet.
        Trail trail = new Trail();
        trail.setStartLocation(new EZLocation(42.5, 9.1));
        trail.setListPoi(Arrays.asList(poi(new EZLocation(42.6, 9.2)), poi(null), poi(new EZLocation(42.7, 9.3))));
        final List<String> asked = new ArrayList<>();
        GetPointsRequest request = new GetPointsRequest(trail);
        // The capturing service records each call's arguments and returns null, so nothing is
        // loaded.
        request.setService((origin, destination, waypoints) -> {
            asked.add(origin + " " + destination + " " + waypoints);
            return null;
        });
        // With no finish, the destination is the start: "42.5,9.1 42.5,9.1 …". The POI without a
        // location is skipped, and each waypoint is followed by "|".
        request.loadDataFromNetwork();
        // Once a finish is set, the second call's destination becomes 42.8,9.4 with the same
        // waypoints.
        trail.setFinishLocation(new EZLocation(42.8, 9.4));
        request.loadDataFromNetwork();
        assertEquals(Arrays.asList("42.5,9.1 42.5,9.1 42.6,9.2|42.7,9.3|", "42.5,9.1 42.8,9.4 42.6,9.2|42.7,9.3|"), asked);
    }

    @Test
    public void markerTapsFollowTheMapModeAndAPoiWithoutDescriptionOpensAGallery() {
        // Without the directions service the map still shows, without a route.
        System.setProperty("nebbiu.directions.root", Host.backend().getUrl() + "none");
        // The directions root is set before the services are bound and the backend is started.
        Host.bindSpiceServices();
        Host.backend();
        // Builds a trail with id 701, a name, a departure and an arrival only; Gson's JsonParser
        // accepts the single-quoted JSON.
        Trail trail = TrailBuilder.build(new JsonParser().parse("{'node_id': 701, 'nom': 'Sentier des crêtes',"
                + " 'depart': '1|#42.6081|#9.2954|P', 'arrivee': '1|#42.6417|#9.2412|O'}"));
        final Activity fiche = Host.launch(new Intent(RuntimeEnvironment.getApplication(), TrailFicheTabsActivity.class).putExtra("trail", trail));
        assertTrue(Host.runUntil(() -> fiche.findViewById(R.id.btn_show_map).getVisibility() == View.VISIBLE));
        GoogleMap liteMap = Host.map(fiche);
        // With the directions path missing, the lite map still shows, without any polyline.
        assertTrue(liteMap.getPolylines().isEmpty());
        // No marker tap on the lite map opens an info window, while a map click starts the full
        // trail map.
        for (Marker marker : liteMap.getMarkers()) {
            liteMap.performMarkerClick(marker);
        }
        assertNull(liteMap.getInfoWindowMarker());
        liteMap.performMapClick(START);
        Activity trailMap = Host.launch(shadowOf(fiche).getNextStartedActivity());

        GoogleMap map = Host.map(trailMap);
        // On the full map, markers 0 and 1 open no info window; marker 4 does, and its window
        // leads to the gallery.
        map.performMarkerClick(map.getMarkers().get(0));
        map.performMarkerClick(map.getMarkers().get(1));
        assertNull(map.getInfoWindowMarker());
        map.performMarkerClick(map.getMarkers().get(4));
        map.performInfoWindowClick();
        assertGallery(shadowOf(trailMap).getNextStartedActivity());

        ((ViewPager) fiche.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The second tab lists the POIs; the row showing the last one is clicked.
        assertTrue(Host.runUntil(() -> Host.visibleTexts(fiche).contains("Bergerie de Petra Piana")));
        click((View) fiche.findViewById(R.id.viewpager), "Bergerie de Petra Piana");
        assertGallery(shadowOf(fiche).getNextStartedActivity());
    }

    /**
     * Checks that the intent targets GalleryActivity with exactly one item, whose name and caption
     * are joined by " / " for comparison.
     */
    private static void assertGallery(Intent intent) {
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
        List<GalleryItem> items = intent.getParcelableArrayListExtra("list_gallery_items");
        assertEquals(1, items.size());
        assertEquals("Bergerie de Petra Piana / Étape 3", items.get(0).getName() + " / " + items.get(0).getCaption());
    }

    /**
     * Builds a POI that has only a location, which may be null.
     */
    private static TrailPoi poi(EZLocation location) {
        TrailPoi poi = new TrailPoi();
        poi.setLocation(location);
        return poi;
    }

    /**
     * Keeps a point only when it differs from the point kept just before, so [A, A, B, A] gives
     * [A, B, A]; repeats that are not adjacent remain.
     */
    private static List<LatLng> distinct(List<LatLng> points) {
        List<LatLng> distinct = new ArrayList<>();
        for (LatLng point : points) {
            if (distinct.isEmpty() || !distinct.get(distinct.size() - 1).equals(point)) {
                distinct.add(point);
            }
        }
        return distinct;
    }

    /** Clicks the list row (a direct child of a RecyclerView) showing the text. */
    private static void click(View root, String text) {
        // Searches root for views showing the text; without a match, get(0) throws.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        // Climbs from the first match until its parent is a RecyclerView, so the whole row is
        // clicked rather than the text view.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
