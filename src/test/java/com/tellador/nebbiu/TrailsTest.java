package com.tellador.nebbiu;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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

    private static final LatLng START = new LatLng(42.6081, 9.2954);
    private static final LatLng FINISH = new LatLng(42.6417, 9.2412);

    @Test
    public void aTrailFromTheMenuShowsItsRouteOnBothMapsAndItsPoiFiche() {
        Host.backend();
        Host.bindSpiceServices();
        final MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        DrawerLayout drawerLayout = (DrawerLayout) menu.findViewById(R.id.drawer_layout);
        final RecyclerView drawer = (RecyclerView) drawerLayout.getChildAt(1);
        drawerLayout.openDrawer(drawer);
        drawer.scrollToPosition(drawer.getAdapter().getItemCount() - 1);
        Host.runUntil(() -> drawer.getChildCount() > 1);
        click(drawer, "Sentiers");
        assertTrue(Host.runUntil(() -> Host.visibleTexts(menu).containsAll(Arrays.asList("Sentier des crêtes", "Boucle du couvent"))));

        ((ViewPager) menu.findViewById(R.id.viewpager)).getChildAt(0).findViewById(R.id.img_couverture).performClick();
        final Activity fiche = start(shadowOf(menu).getNextStartedActivity());
        final View btnShowMap = fiche.findViewById(R.id.btn_show_map);
        assertTrue(Host.runUntil(() -> btnShowMap.getVisibility() == View.VISIBLE));
        assertTrue(Host.visibleTexts(fiche).containsAll(Arrays.asList("Sentier des crêtes", "14 km", "Difficile")));
        List<LatLng> route = Arrays.asList(START, new LatLng(42.615, 9.285), new LatLng(42.626, 9.27), new LatLng(42.635, 9.255), FINISH);
        GoogleMap liteMap = map(fiche);
        assertEquals(5, liteMap.getMarkers().size());
        assertEquals(route, distinct(liteMap.getPolylines().get(0).getPoints()));
        assertEquals(fiche.getResources().getColor(R.color.colorOrange), liteMap.getPolylines().get(0).getColor());

        btnShowMap.performClick();
        Activity trailMap = start(shadowOf(fiche).getNextStartedActivity());
        GoogleMap map = map(trailMap);
        assertEquals(route, distinct(map.getPolylines().get(0).getPoints()));
        map.performMarkerClick(map.getMarkers().get(2));
        List<String> window = new ArrayList<>();
        for (int id : new int[]{R.id.tv_name, R.id.tv_step}) {
            window.add(((TextView) map.getInfoWindowView().findViewById(id)).getText().toString());
        }
        assertEquals(Arrays.asList("Source de Funtana Fresca", "Étape 1"), window);
        map.performInfoWindowClick();
        Activity poiFiche = start(shadowOf(trailMap).getNextStartedActivity());
        assertTrue(Host.visibleTexts(poiFiche).contains("Point d'eau potable."));
    }

    @Test
    public void theRouteRunsThroughEachLocatedPoiToTheFinishOrBackToTheStart() {
        Trail trail = new Trail();
        trail.setStartLocation(new EZLocation(42.5, 9.1));
        trail.setListPoi(Arrays.asList(poi(new EZLocation(42.6, 9.2)), poi(null), poi(new EZLocation(42.7, 9.3))));
        final List<String> asked = new ArrayList<>();
        GetPointsRequest request = new GetPointsRequest(trail);
        request.setService((origin, destination, waypoints) -> {
            asked.add(origin + " " + destination + " " + waypoints);
            return null;
        });
        request.loadDataFromNetwork();
        trail.setFinishLocation(new EZLocation(42.8, 9.4));
        request.loadDataFromNetwork();
        assertEquals(Arrays.asList("42.5,9.1 42.5,9.1 42.6,9.2|42.7,9.3|", "42.5,9.1 42.8,9.4 42.6,9.2|42.7,9.3|"), asked);
    }

    @Test
    public void markerTapsFollowTheMapModeAndAPoiWithoutDescriptionOpensAGallery() {
        // Without the directions service the map still shows, without a route.
        System.setProperty("nebbiu.directions.root", Host.backend().getUrl() + "none");
        Host.bindSpiceServices();
        Host.backend();
        Trail trail = TrailBuilder.build(new JsonParser().parse("{'node_id': 701, 'nom': 'Sentier des crêtes',"
                + " 'depart': '1|#42.6081|#9.2954|P', 'arrivee': '1|#42.6417|#9.2412|O'}"));
        final Activity fiche = start(new Intent(RuntimeEnvironment.getApplication(), TrailFicheTabsActivity.class).putExtra("trail", trail));
        assertTrue(Host.runUntil(() -> fiche.findViewById(R.id.btn_show_map).getVisibility() == View.VISIBLE));
        GoogleMap liteMap = map(fiche);
        assertTrue(liteMap.getPolylines().isEmpty());
        for (Marker marker : liteMap.getMarkers()) {
            liteMap.performMarkerClick(marker);
        }
        assertNull(liteMap.getInfoWindowMarker());
        liteMap.performMapClick(START);
        Activity trailMap = start(shadowOf(fiche).getNextStartedActivity());

        GoogleMap map = map(trailMap);
        map.performMarkerClick(map.getMarkers().get(0));
        map.performMarkerClick(map.getMarkers().get(1));
        assertNull(map.getInfoWindowMarker());
        map.performMarkerClick(map.getMarkers().get(4));
        map.performInfoWindowClick();
        assertGallery(shadowOf(trailMap).getNextStartedActivity());

        ((ViewPager) fiche.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertTrue(Host.runUntil(() -> Host.visibleTexts(fiche).contains("Bergerie de Petra Piana")));
        click((View) fiche.findViewById(R.id.viewpager), "Bergerie de Petra Piana");
        assertGallery(shadowOf(fiche).getNextStartedActivity());
    }

    private static void assertGallery(Intent intent) {
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
        List<GalleryItem> items = intent.getParcelableArrayListExtra("list_gallery_items");
        assertEquals(1, items.size());
        assertEquals("Bergerie de Petra Piana / Étape 3", items.get(0).getName() + " / " + items.get(0).getCaption());
    }

    private static TrailPoi poi(EZLocation location) {
        TrailPoi poi = new TrailPoi();
        poi.setLocation(location);
        return poi;
    }

    private static List<LatLng> distinct(List<LatLng> points) {
        List<LatLng> distinct = new ArrayList<>();
        for (LatLng point : points) {
            if (distinct.isEmpty() || !distinct.get(distinct.size() - 1).equals(point)) {
                distinct.add(point);
            }
        }
        return distinct;
    }

    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> activityClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(activityClass, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The GoogleMap of the activity's TrailMapFragment, once the map is ready. */
    private static GoogleMap map(Activity activity) {
        final GoogleMap[] map = new GoogleMap[1];
        mapFragment(((FragmentActivity) activity).getSupportFragmentManager().getFragments())
                .getMapAsync(googleMap -> map[0] = googleMap);
        Host.runUntil(() -> map[0] != null);
        return map[0];
    }

    private static TrailMapFragment mapFragment(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            TrailMapFragment found = fragment instanceof TrailMapFragment ? (TrailMapFragment) fragment
                    : fragment.isAdded() ? mapFragment(fragment.getChildFragmentManager().getFragments()) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the list row (a direct child of a RecyclerView) showing the text. */
    private static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
