/*
 * Robolectric tests of the home screen for a favourite town. openHome reproduces the state after a
 * launch: it fetches the towns through a separate SpiceManager, stores them through the DAO and
 * saves the chosen town in the session, then builds the menu and waits for weather and news. The
 * tests check the town's name, images, news and weather, the intents sent by the news and shortcut
 * views, the fallback to every town's news when the town has none, and an unmapped weather code.
 * newsTitles reads the titles of the news rows in their on-screen order.
 */
package com.tellador.nebbiu;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.tellador.nebbiu.models.News;
import com.tellador.nebbiu.models.Town;
import com.tellador.nebbiu.models.session.TownSession;
import com.tellador.nebbiu.rest.myapi.RestApiService;
import com.tellador.nebbiu.rest.myapi.myprovider.request.GetTownsListRequest;
import com.tellador.nebbiu.rest.yahoo.weather.YahooWeatherUtils;
import com.tellador.nebbiu.sqlite.DatabaseManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() {
        Host.backend();
        Host.bindSpiceServices();
    }

    @Test
    public void homeShowsTheFavoriteTownItsNewsWeatherAndShortcuts() {
        // Object id 101 is Pietracorba.
        MenuActivity menu = openHome(101);
        View home = menu.findViewById(R.id.content_frame);

        assertEquals("Pietracorba", Host.text(home.findViewById(R.id.tv_town_name)));
        // The town image and weather icon load asynchronously, so the test waits until both have a
        // drawable.
        assertTrue(Host.runUntil(() -> ((ImageView) home.findViewById(R.id.img_home)).getDrawable() != null
                && ((ImageView) home.findViewById(R.id.icon_weather)).getDrawable() != null));
        assertEquals(Arrays.asList("Ouverture de la nouvelle agence postale", "Concert de polyphonies à l'église",
                "Réfection du lavoir"), newsTitles(home));
        assertEquals(Arrays.asList("Ensoleillé", "24 °C", "Vent : 11 km/h", "Humidité : 58 %"), Arrays.asList(
                Host.text(home.findViewById(R.id.tv_condition)), Host.text(home.findViewById(R.id.tv_temperature)),
                Host.text(home.findViewById(R.id.tv_wind)), Host.text(home.findViewById(R.id.tv_humidity))));

        ((LinearLayout) home.findViewById(R.id.layout_news)).getChildAt(1).findViewById(R.id.img_couverture).performClick();
        Intent news = shadowOf(menu).getNextStartedActivity();
        assertEquals(NewsFicheActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("Concert de polyphonies à l'église", ((News) news.getParcelableExtra("news")).getTitle());

        // Each pair is a shortcut view id and the action_id it should send. The screen built from
        // each intent must show the favourite town and not the other town.
        int[][] actions = {{R.id.tv_action_news, 1}, {R.id.tv_action_events, 2}, {R.id.tv_action_annuaire, 3}};
        for (int[] action : actions) {
            home.findViewById(action[0]).performClick();
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(action[1], next.getIntExtra("action_id", -1));
            HomeActionsActivity screen = Robolectric.buildActivity(HomeActionsActivity.class, next).setup().get();
            assertTrue(Host.runUntil(() -> Host.visibleTexts(screen).contains("Pietracorba")));
            assertFalse(Host.visibleTexts(screen).contains("Santa Reparata di Monte"));
        }
        // The "more" button also opens HomeActionsActivity, which must contain the news tabs
        // fragment.
        home.findViewById(R.id.btn_news_more).performClick();
        HomeActionsActivity more = Robolectric.buildActivity(HomeActionsActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        assertTrue(more.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NewsTabsFragment);

        // Each pair is a shortcut and the ViewPager page the town tabs activity should open on.
        int[][] tabs = {{R.id.tv_action_mairie, 1}, {R.id.tv_action_monuments, 2}, {R.id.tv_action_pictures, 3}};
        for (int[] tab : tabs) {
            home.findViewById(tab[0]).performClick();
            Intent next = shadowOf(menu).getNextStartedActivity();
            TownFicheTabsActivity fiche = Robolectric.buildActivity(TownFicheTabsActivity.class, next).setup().get();
            assertEquals(tab[1], ((ViewPager) fiche.findViewById(R.id.viewpager)).getCurrentItem());
            assertTrue(Host.visibleTexts(fiche).contains("Pietracorba"));
        }
    }

    @Test
    public void aTownWithoutNewsShowsTheLatestNewsOfAllTowns() {
        // Town 103 has no news of its own, so three news items from all towns are expected
        // instead.
        View home = openHome(103).findViewById(R.id.content_frame);

        assertTrue(Host.runUntil(() -> newsTitles(home).size() == 3));
        assertEquals(Arrays.asList("Ouverture de la nouvelle agence postale", "Travaux sur la route du couvent",
                "Concert de polyphonies à l'église"), newsTitles(home));
    }

    @Test
    public void anUnknownWeatherCodeHasNoTextAndNoIcon() {
        // 3200 is a code the app does not map, so both the text and the icon are null.
        assertNull(YahooWeatherUtils.getConditionText(RuntimeEnvironment.getApplication(), 3200));
        assertNull(YahooWeatherUtils.getConditionIcon(3200));
    }

    /**
     * The state after a launch: the backend's towns stored through the app's DAO and the chosen
     * one saved as FavoriteTownDialogFragment saves it; then the menu, opening on Home.
     */
    private static MenuActivity openHome(int objectId) {
        // A separate SpiceManager fetches the towns the same way the app does; a failed request
        // throws from the listener.
        SpiceManager manager = new SpiceManager(RestApiService.class);
        manager.start(RuntimeEnvironment.getApplication());
        final AtomicBoolean stored = new AtomicBoolean();
        manager.execute(new GetTownsListRequest(), new RequestListener<Town.List>() {
            @Override
            public void onRequestFailure(SpiceException e) {
                throw new AssertionError(e);
            }

            @Override
            public void onRequestSuccess(Town.List towns) {
                for (Town town : towns) {
                    DatabaseManager.getInstance().getHelper().getDaoTown().save(town);
                }
                stored.set(true);
            }
        });
        assertTrue(Host.runUntil(stored::get));
        // Stopped once the towns are stored, since only the menu's own services are needed after
        // this.
        manager.shouldStop();

        TownSession session = new TownSession(RuntimeEnvironment.getApplication());
        // Clearing first means only the requested town is saved; if no stored town has this object
        // id, none is saved.
        session.clear();
        for (Town town : DatabaseManager.getInstance().getHelper().getDaoTown().getAll()) {
            if (town.getObjectId() == objectId) {
                session.create(town);
            }
        }
        final MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The menu is returned only once the weather block is visible and at least one news title
        // is on screen.
        assertTrue(Host.runUntil(() -> menu.findViewById(R.id.layout_weather).getVisibility() == View.VISIBLE
                && !newsTitles(menu.findViewById(R.id.content_frame)).isEmpty()));
        return menu;
    }

    private static List<String> newsTitles(View home) {
        LinearLayout layoutNews = (LinearLayout) home.findViewById(R.id.layout_news);
        List<String> titles = new ArrayList<>();
        // Each child of layout_news is one news row, read through its title view.
        for (int i = 0; i < layoutNews.getChildCount(); i++) {
            titles.add(Host.text(layoutNews.getChildAt(i).findViewById(R.id.tv_title)));
        }
        return titles;
    }
}
