/*
 * Checks MenuActivity's drawer with and without a saved favourite town. It covers the labels the
 * drawer lists, the fragment and title each item brings up, the screens two items start, and the
 * double Back press that exits. Every test builds the menu through start(), after the backend and
 * services are ready. The tall h1200dp screen lets the drawer lay out all its rows at once, which
 * drawerLabels depends on because it reads only attached children.
 */
package com.tellador.nebbiu;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MenuActivityTest {

    @Test
    public void drawerWithAFavoriteTownOpensEachItemAndDoubleBackExits() {
        // Saved before start(), so the menu is built with a favourite town and shows Accueil
        // first.
        Host.saveFavouriteTown("Pietracorba", 101);
        MenuActivity menu = start();

        assertEquals(Arrays.asList("Accueil", "Communauté de communes", "Actualités", "Événements", "La Communauté",
                "Communes", "Tourisme", "Annuaire des commerçants", "Sentiers", "Paramètres", "À propos", "Espace élus"),
                drawerLabels(menu));
        assertShows(menu, HomeFragment.class, "Accueil");

        // Labels and fragment classes are paired by index; each item must swap in that exact
        // fragment class and set the toolbar title to its label.
        String[] labels = {"Actualités", "Événements", "La Communauté", "Communes", "Annuaire des commerçants", "Sentiers", "À propos"};
        Class<?>[] fragments = {NewsTabsFragment.class, EventsTabsFragment.class, CommunautePagesListFragment.class,
                TownsListFragment.class, AnnuaireCategoriesListFragment.class, TrailsSwipeFragment.class, AboutUsFragment.class};
        for (int i = 0; i < labels.length; i++) {
            Host.clickDrawerItem(menu, labels[i]);
            assertShows(menu, fragments[i], labels[i]);
        }
        // These two items start other activities instead of replacing the content fragment.
        Host.clickDrawerItem(menu, "Paramètres");
        assertEquals(SettingsActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        Host.clickDrawerItem(menu, "Espace élus");
        Intent web = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.officials-portal.example/", web.getDataString());

        // The first Back only shows the toast; a second press soon after finishes the menu.
        menu.onBackPressed();
        assertFalse(menu.isFinishing());
        assertEquals("Appuyez de nouveau sur Retour pour quitter", ShadowToast.getTextOfLatestToast());
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void drawerWithoutTownHasNoHomeStartsOnNewsAndBackPressesFarApartDoNotExit() {
        MenuActivity menu = start();

        // Without a favourite town, Accueil is absent and the news list is the first content
        // shown.
        assertFalse(drawerLabels(menu).contains("Accueil"));
        assertShows(menu, NewsListFragment.class, "Actualités");
        Host.clickDrawerItem(menu, "Événements");
        assertShows(menu, EventsListFragment.class, "Événements");

        menu.onBackPressed();
        // Four seconds on the looper clock between the presses is expected to be long enough that
        // the second press counts as a first one again.
        shadowOf(menu.getMainLooper()).idleFor(Duration.ofSeconds(4));
        menu.onBackPressed();
        assertFalse(menu.isFinishing());
    }

    private static MenuActivity start() {
        Host.backend();
        Host.bindSpiceServices();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class);
        // Builds the menu from an explicit Intent, up to resumed.
        return Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
    }

    private static void assertShows(MenuActivity menu, Class<?> fragmentClass, String title) {
        // The result of runUntil is ignored; the assertEquals that follows reports the fragment
        // actually shown and requires that exact class, not a subclass.
        Host.runUntil(() -> fragmentClass.isInstance(menu.getSupportFragmentManager().findFragmentById(R.id.content_frame)));
        assertEquals(fragmentClass, menu.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass());
        assertEquals(title, Host.text(menu.findViewById(R.id.tv_ab_title)));
    }

    private static List<String> drawerLabels(MenuActivity menu) {
        List<String> labels = new ArrayList<>();
        RecyclerView drawer = Host.drawer(menu);
        // Only attached rows are read, so rows off screen would be missed; rows without tv_label,
        // or with it hidden, are skipped.
        for (int i = 0; i < drawer.getChildCount(); i++) {
            TextView label = drawer.getChildAt(i).findViewById(R.id.tv_label);
            if (label != null && label.getVisibility() == View.VISIBLE) {
                labels.add(label.getText().toString());
            }
        }
        return labels;
    }
}
