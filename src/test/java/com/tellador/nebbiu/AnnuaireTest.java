/*
 * Robolectric tests of the business directory. One walks from the drawer through categories to a
 * business list, its action sheet and the map. One starts from the home shortcut with a town in
 * TownSession and checks that the town stays in the titles and is sent with the business request.
 * One checks which icon a business row without a logo loads. The private helpers find the list and
 * its rows by text, launch the activity a tap recorded, and tap action sheet items by label.
 */
package com.tellador.nebbiu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.tellador.nebbiu.models.AnnuaireCategory;
import com.tellador.nebbiu.models.Town;
import com.tellador.nebbiu.models.session.TownSession;
import com.tellador.nebbiu.ui.views.SquareImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnnuaireTest {

    /**
     * Path prefix of the category icons; the tests watch for requests of their _small variants.
     */
    private static final String ICONS = "var/storage/images/annuaire/";

    @Test
    public void theMenuLeadsThroughTheCategoriesToAPoisActionsAndMap() {
        Host.backend();
        Host.bindSpiceServices();
        final MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        Host.openDrawer(menu);
        Host.clickDrawerItem(menu, menu.getString(R.string.navigation_drawer_item_company_directory_fr));
        // The list is loaded asynchronously, so runUntil polls; comparing the whole list in order
        // also fails on an extra or missing row.
        assertTrue(Host.runUntil(() -> Host.texts(list(menu)).equals(Arrays.asList("Annuaire des commerçants",
                "Annuariu di i cummercianti", "Commerces", "Buttreghe", "Santé", "Salute"))));

        // open taps the row and then builds the activity that tap started, since Robolectric does
        // not launch it by itself.
        final Activity sub = open(menu, row(list(menu), "Commerces"));
        assertTrue(Host.runUntil(() -> Host.texts(list(sub)).equals(Arrays.asList("Commerces", "Buttreghe",
                "Alimentation", "Alimentazione", "Restaurants", "Ristoranti"))));

        final Activity pois = open(sub, row(list(sub), "Restaurants"));
        assertTrue(Host.runUntil(() -> Host.texts(list(pois)).contains("A Stalla")));
        // The rows alternate their layouts: the logo first, then last.
        assertTrue(((ViewGroup) row(list(pois), "U Fucone")).getChildAt(0) instanceof SquareImageView);
        assertFalse(((ViewGroup) row(list(pois), "A Stalla")).getChildAt(0) instanceof SquareImageView);

        // The sheet's texts are the business name followed by one row per action; A Stalla offers
        // only the call.
        Dialog sheet = tapForSheet(row(list(pois), "A Stalla"));
        assertEquals(Arrays.asList("A Stalla", "Appeler"), Host.texts(sheet.getWindow().getDecorView()));
        tapSheetItem(sheet, "Appeler");
        Intent call = shadowOf(pois).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number reaches the tel URI as it was typed, spaces included.
        assertEquals("tel:06 12 34 56 78", call.getData().toString());

        sheet = tapForSheet(row(list(pois), "U Fucone"));
        assertEquals(Arrays.asList("U Fucone", "Voir sur la carte", "Appeler", "Site internet"),
                Host.texts(sheet.getWindow().getDecorView()));
        tapSheetItem(sheet, "Voir sur la carte");
        // No view to tap: the sheet tap above already started the map.
        InteractiveMapActivity map = (InteractiveMapActivity) open(pois, null);
        GoogleMap googleMap = Host.map(map);
        Marker marker = googleMap.getMarkers().get(0);
        assertEquals("U Fucone", marker.getTitle());
        assertEquals("Route du couvent, Santa Reparata di Monte", marker.getSnippet());
        // The map opens with the business's info window already showing.
        assertEquals(marker, googleMap.getInfoWindowMarker());
    }

    @Test
    public void theHomeShortcutKeepsTheTownDownToItsPois() {
        final BackendServer backend = Host.backend();
        Host.bindSpiceServices();
        Town pietracorba = new Town("Pietracorba");
        // objectId 101 and nodeId 201 differ so the commune_id check below can tell which one is
        // sent.
        pietracorba.setObjectId(101);
        pietracorba.setNodeId(201);
        pietracorba.setCouverture("var/storage/images/communes/pietracorba.png");
        TownSession townSession = new TownSession(RuntimeEnvironment.getApplication());
        townSession.create(pietracorba);
        // As HomeFragment sends it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActionsActivity.class);
        intent.putExtra("action_id", 3);
        intent.putExtra("town", townSession.getTown());
        final Activity actions = Robolectric.buildActivity(HomeActionsActivity.class, intent).setup().get();
        // Waits for both the rows and the request for the _medium variant of the town's cover
        // image.
        assertTrue(Host.runUntil(() -> Host.texts(list(actions)).contains("Santé")
                && backend.getLastQuery("var/storage/images/communes/pietracorba_medium.png") != null));
        // The first row is the town's name.
        assertEquals("Pietracorba", Host.texts(list(actions)).get(0));

        final Activity sub = open(actions, row(list(actions), "Commerces"));
        assertTrue(Host.runUntil(() -> Host.texts(list(sub)).contains("Restaurants")));
        // The sub-category list starts with the category title and then the town name.
        assertEquals(Arrays.asList("Commerces", "Pietracorba"), Host.texts(list(sub)).subList(0, 2));

        final Activity none = open(sub, row(list(sub), "Restaurants"));
        // With this town, Restaurants yields the empty-category text.
        assertTrue(Host.runUntil(() -> Host.visibleTexts(none).contains("Aucun commerçant dans cette catégorie")));
        // The business request for category node 612 sends the town's objectId, 101, as
        // commune_id, not its nodeId 201.
        assertEquals("101", backend.getLastQuery("api/ez/v1/annuaire/612/poi").get("commune_id"));

        final Activity pois = open(sub, row(list(sub), "Alimentation"));
        assertTrue(Host.runUntil(() -> Host.texts(list(pois)).contains("Épicerie Casanova")));
        Dialog sheet = tapForSheet(row(list(pois), "Épicerie Casanova"));
        assertEquals(Arrays.asList("Épicerie Casanova", "Voir sur la carte", "Appeler", "Envoyer un e-mail",
                "Site internet"), Host.texts(sheet.getWindow().getDecorView()));
        tapSheetItem(sheet, "Envoyer un e-mail");
        Intent mail = shadowOf(pois).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // EXTRA_EMAIL holds an array with the single address.
        assertArrayEquals(new String[]{"contact@epicerie-casanova.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void aRowWithoutLogoShowsTheCategorysIconElseItsParentsElseThePlaceholder() throws Exception {
        // A server of its own, so that only this test's image requests are recorded.
        final BackendServer backend = new BackendServer();
        backend.start();
        try {
            Host.pointAt(backend.getUrl());
            Host.bindSpiceServices();
            // Has an icon and no parent; used only as the parent in the second case.
            AnnuaireCategory commerces = category(601, ICONS + "icone-buttreghe.png", null);

            // Empty icon and no parent: the row falls back to the placeholder, shown
            // CENTER_INSIDE, and no category icon is asked for.
            final Activity alone = openPois(category(612, "", null));
            assertTrue(Host.runUntil(() -> Host.texts(list(alone)).contains("A Stalla")
                    && logo(list(alone), "A Stalla").getDrawable() != null));
            assertEquals(ImageView.ScaleType.CENTER_INSIDE, logo(list(alone), "A Stalla").getScaleType());
            assertNull(backend.getLastQuery(ICONS + "icone-buttreghe_small.png"));

            // Same category with commerces as parent: the parent's icon is requested in its _small
            // variant.
            final Activity withParent = openPois(category(612, "", commerces));
            assertTrue(Host.runUntil(() -> Host.texts(list(withParent)).contains("A Stalla")
                    && backend.getLastQuery(ICONS + "icone-buttreghe_small.png") != null));

            // A category with its own icon uses it and never asks for its parent's.
            final Activity withIcon = openPois(category(621, ICONS + "icone-medichi.png",
                    category(602, ICONS + "icone-salute.png", null)));
            assertTrue(Host.runUntil(() -> Host.texts(list(withIcon)).contains("Cabinet du Dr Santoni")
                    && backend.getLastQuery(ICONS + "icone-medichi_small.png") != null));
            assertNull(backend.getLastQuery(ICONS + "icone-salute_small.png"));
        } finally {
            // In finally so the server stops even when an assertion fails.
            backend.stop();
        }
    }

    /**
     * Sets only node id, icon and parent; every other field keeps its default.
     */
    private static AnnuaireCategory category(int nodeId, String icon, AnnuaireCategory parent) {
        AnnuaireCategory category = new AnnuaireCategory();
        category.setNodeId(nodeId);
        category.setIcon(icon);
        category.setParent(parent);
        return category;
    }

    /** AnnuairePoiListActivity started as the sub-categories list starts it. */
    private static Activity openPois(AnnuaireCategory category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnnuairePoiListActivity.class);
        intent.putExtra("annuaire_category", category);
        // The cast picks the Parcelable overload of putExtra, so the extra exists with a null
        // value.
        intent.putExtra("town", (Town) null);
        return Robolectric.buildActivity(AnnuairePoiListActivity.class, intent).setup().get();
    }

    /** Taps the view (when given) and builds the activity that it started. */
    private static Activity open(Activity from, View view) {
        if (view != null) {
            view.performClick();
        }
        // getNextStartedActivity takes the oldest recorded intent off Robolectric's queue, so each
        // started intent is opened once.
        return Host.launch(shadowOf(from).getNextStartedActivity());
    }

    private static RecyclerView list(Activity activity) {
        // Lists sit in the container view of some screens and in content_frame of others;
        // container is tried first.
        View frame = activity.findViewById(R.id.container) != null ? activity.findViewById(R.id.container)
                : activity.findViewById(R.id.content_frame);
        return (RecyclerView) frame.findViewById(R.id.recyclerview);
    }

    private static View row(RecyclerView list, String name) {
        // Only attached children are searched, so a row scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tvName = (TextView) list.getChildAt(i).findViewById(R.id.tv_name);
            if (tvName != null && name.contentEquals(tvName.getText())) {
                return list.getChildAt(i);
            }
        }
        // Failing with the row's name makes a missing row show up in the test report.
        throw new AssertionError("no row " + name);
    }

    private static ImageView logo(RecyclerView list, String name) {
        return (ImageView) row(list, name).findViewById(R.id.img_logo);
    }

    private static Dialog tapForSheet(View row) {
        row.performClick();
        // Waits until a dialog shows and its list has laid out rows, since the items are tapped by
        // child view.
        assertTrue(Host.runUntil(() -> Host.showingDialog() != null
                && Host.find(Host.showingDialog().getWindow().getDecorView(), AdapterView.class).getChildCount() > 0));
        return Host.showingDialog();
    }

    private static void tapSheetItem(Dialog sheet, String label) {
        AdapterView<?> items = Host.find(sheet.getWindow().getDecorView(), AdapterView.class);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (Host.texts(items.getChildAt(i)).contains(label)) {
                // Child index i counts from the first visible row, so the adapter position adds
                // getFirstVisiblePosition.
                int position = items.getFirstVisiblePosition() + i;
                items.performItemClick(items.getChildAt(i), position, items.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no sheet item " + label);
    }
}
