/*
 * Exercises the news list that the menu opens on when no favourite town is saved: paging on
 * scroll, filters, refreshes, leaving and coming back, a failing page, the per-town tab, and
 * NewsHelper's elapsed-time text. Each test points the settings at a BackendServer and binds the
 * Spice services before building MenuActivity. It then waits on the list adapter's item count with
 * Host.runUntil. Counts of 10, 11 and 13 mark a first page, a page plus a loading row, and a first
 * page followed by a three-item second page. The backend records the last query per path, which
 * lets tests check the offset, category and sort sent.
 */
package com.tellador.nebbiu;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tellador.nebbiu.base.fragments.BaseListFragment;
import com.tellador.nebbiu.helpers.NewsHelper;
import com.tellador.nebbiu.models.News;
import com.tellador.nebbiu.models.NewsCategory;
import com.tellador.nebbiu.sqlite.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * The path under which the backend records the news queries it received.
     */
    private static final String NEWS = "api/ez/v1/news";

    @Test
    public void newsFromTheMenuPagesAsItScrollsAndOpensAFicheAndItsAttachment() {
        BackendServer backend = Host.backend();
        Host.bindSpiceServices();
        // Without a favourite town the menu opens on the news.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        RecyclerView list = scrolledToTheSecondPage(menu);
        // The second page was asked for with offset 10, the number of items already in the list.
        assertEquals("10", backend.getLastQuery(NEWS).get("offset"));
        // A short page was the last one: scrolling on asks nothing more.
        list.scrollBy(0, 100000);
        Host.settle();
        // Still 13 items and still offset 10, so no third request went out.
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals("10", backend.getLastQuery(NEWS).get("offset"));

        // openFirstRowsFiche scrolls back to the top before tapping, since the scroll above moved
        // the first row away.
        NewsFicheActivity fiche = Host.openFirstRowsFiche(menu, list, NewsFicheActivity.class);
        List<String> texts = Host.visibleTexts(fiche);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Ouverture de la nouvelle agence postale",
                "Il y a 1 heure", "Horaires de l'agence postale")));
        // The body text follows the elapsed-time line because texts walks the view tree depth
        // first, in layout order.
        assertTrue(texts.toString(), texts.get(texts.indexOf("Il y a 1 heure") + 1).contains("agence postale communale"));
        assertEquals(View.VISIBLE, fiche.findViewById(R.id.img_couverture).getVisibility());

        ((ViewGroup) fiche.findViewById(R.id.layout_attachments)).getChildAt(1).performClick();
        // Clicking the second child of the attachments layout must start an ACTION_VIEW on the
        // file's URL under the backend root, so the expected URL follows the server's port.
        Intent file = shadowOf(fiche).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, file.getAction());
        assertEquals(backend.getUrl() + "var/storage/original/application/horaires-poste.txt", file.getDataString());
    }

    @Test
    public void filtersOfferAllAndTheStoredCategoriesAndRefetchFromOffsetZero() {
        BackendServer backend = Host.backend();
        Host.bindSpiceServices();
        // Categories saved straight into the database are expected after the all-categories entry,
        // in the order they were saved.
        DatabaseManager.getInstance().getHelper().getDaoNewsCategory().save(new NewsCategory(61, "Vie locale"));
        DatabaseManager.getInstance().getHelper().getDaoNewsCategory().save(new NewsCategory(62, "Travaux"));
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        RecyclerView list = scrolledToTheSecondPage(menu);

        // Opens the filter dialog through the activity's options menu.
        shadowOf(menu).clickMenuItem(R.id.action_filter);
        Host.settle();
        Dialog dialog = Host.showingDialog();
        Spinner category = dialog.findViewById(R.id.spinner_category);
        Spinner sort = dialog.findViewById(R.id.spinner_sort);
        assertEquals(Arrays.asList("Toutes les catégories", "Vie locale", "Travaux"), Host.spinnerItems(category));
        assertEquals(Arrays.asList("Les plus récentes d'abord", "Les plus anciennes d'abord"), Host.spinnerItems(sort));
        // Index 2 is Travaux, saved with id 62; index 1 of the sort spinner is oldest first.
        category.setSelection(2);
        sort.setSelection(1);
        // Settles so the spinners' selection callbacks run before the positive button is pressed.
        Host.settle();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The four "Travaux" news, oldest first, fetched again from the start.
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == 4));
        // A filter restarts paging: offset 0 is sent along with the chosen category id and sort.
        Map<String, String> sent = backend.getLastQuery(NEWS);
        assertEquals("62", sent.get("category_id"));
        assertEquals("date_asc", sent.get("sort_by"));
        assertEquals("0", sent.get("offset"));
        // Settles so the rows are laid out before the first child is read.
        Host.settle();
        assertEquals("Adduction d'eau : fin du chantier",
                Host.text(list.getChildAt(0).findViewById(R.id.tv_title)));
    }

    @Test
    public void afterComingBackFromAFicheAFilterAndARefreshFetchTheFirstPageAgain() {
        Host.backend();
        Host.bindSpiceServices();
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        MenuActivity menu = controller.get();
        // With no town saved, the content fragment is the news list; the cast relies on that.
        BaseListFragment<?, ?> news = (BaseListFragment<?, ?>) menu.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        RecyclerView list = Host.list(news);
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == 10));
        // Each return from a fiche runs a full lifecycle cycle; afterwards a filter, and later a
        // refresh, must still bring back a 10-item first page.
        comeBackFromAFiche(controller, list);

        shadowOf(menu).clickMenuItem(R.id.action_filter);
        Host.settle();
        ((AlertDialog) Host.showingDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == 10));

        comeBackFromAFiche(controller, list);
        news.onRefresh();
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == 10));
    }

    @Test
    public void aSecondPullWhileTheFirstPageLoadsShowsThatPageOnce() {
        Host.backend();
        Host.bindSpiceServices();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        BaseListFragment<?, ?> news = (BaseListFragment<?, ?>) menu.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        RecyclerView list = Host.list(news);
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == 10));
        // Two refreshes back to back: the second must not append the first page again, so the
        // count stays 10 rather than 20 even after settling.
        news.onRefresh();
        news.onRefresh();
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == 10));
        Host.settle();
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void aListLeftWhileItsPageLoadsAsksForItAgainOnReturn() {
        Host.backend();
        Host.bindSpiceServices();
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        BaseListFragment<?, ?> news = (BaseListFragment<?, ?>) controller.get().getSupportFragmentManager().findFragmentById(R.id.content_frame);
        RecyclerView list = Host.list(news);
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == 10));
        // The refresh is still in flight when the activity stops, so its response comes back while
        // stopped; on resume the list must ask again and end at 10.
        news.onRefresh();
        controller.pause().stop();
        Host.settle();
        controller.restart().resume();
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == 10));
    }

    @Test
    public void aFailedPageTakesItsLoadingRowAway() throws Exception {
        // A backend of its own, stopped once the first page is in.
        BackendServer backend = new BackendServer();
        // A server of its own, so stopping it leaves the shared backend() server running for the
        // other tests.
        backend.start();
        Host.pointAt(backend.getUrl());
        Host.bindSpiceServices();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        RecyclerView list = Host.list(menu.getSupportFragmentManager().findFragmentById(R.id.content_frame));
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == 10));
        // Stopped once the first page is in, so the next page request fails.
        backend.stop();
        list.scrollBy(0, 100000);
        // The scroll adds a loading row at once, making 11; the failed request must take it away
        // again, back to 10.
        assertEquals(11, list.getAdapter().getItemCount());
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == 10));
    }

    @Test
    public void aFavouriteTownGetsItsOwnTabBeforeTheNebbiuTab() {
        Host.backend();
        Host.bindSpiceServices();
        // Olmu Vecchju has no news of its own.
        Host.saveFavouriteTown("Olmu Vecchju", 103);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // townAndNebbiuTabs selects drawer position 3 and checks the two tab titles before
        // returning the tabs fragment.
        Fragment tabs = Host.townAndNebbiuTabs(menu, 3, NewsTabsFragment.class);

        // Child fragments are taken in tab order: index 0 is the town's tab and index 1 is
        // Nebbiu's.
        Fragment townTab = tabs.getChildFragmentManager().getFragments().get(0);
        RecyclerView all = Host.list(tabs.getChildFragmentManager().getFragments().get(1));
        TextView empty = townTab.getView().findViewById(R.id.tv_empty);
        // The town tab must show its empty text while the Nebbiu tab fills its first 10 items.
        assertTrue(Host.runUntil(() -> empty.isShown() && all.getAdapter().getItemCount() == 10));
        assertEquals("Aucune actualité", empty.getText().toString());
    }

    @Test
    public void elapsedTimeGoesFromNowToMinutesHoursDaysThenADate() {
        // Seconds, as the expected texts show: now minus 300 reads as 5 minutes.
        long now = System.currentTimeMillis() / 1000L;
        assertEquals("À l'instant", elapsed(now - 20));
        assertEquals("Il y a 5 minutes", elapsed(now - 5 * 60));
        assertEquals("Il y a 3 heures", elapsed(now - 3 * 3600));
        // The extra 600 s keep the age past the one-day boundary even if time passes during the
        // test.
        assertEquals("Il y a 1 jour", elapsed(now - 86400 - 600));
        assertEquals("Il y a 29 jours", elapsed(now - 29 * 86400 - 600));
        // From 31 days on, a date is shown instead: one or two digits, a month word and a
        // four-digit year.
        assertTrue(elapsed(now - 31 * 86400).matches("\\d{1,2} \\S+ \\d{4}"));
    }

    private static String elapsed(long publishedDate) {
        // Gson sets only published_date; every other field keeps its default.
        News news = new Gson().fromJson("{\"published_date\": " + publishedDate + "}", News.class);
        return NewsHelper.getElapsedTimeText(RuntimeEnvironment.getApplication(), news);
    }

    /** The news list the menu opens on, scrolled down until its second page is in. */
    private static RecyclerView scrolledToTheSecondPage(MenuActivity menu) {
        RecyclerView list = Host.list(menu.getSupportFragmentManager().findFragmentById(R.id.content_frame));
        // The first page must be in before scrolling far past the end asks for the next one; 13
        // means three more items arrived.
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == 10));
        list.scrollBy(0, 100000);
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == 13));
        return list;
    }

    /** Taps the first row, then the fiche it opened is left with Back. */
    private static void comeBackFromAFiche(ActivityController<MenuActivity> controller, RecyclerView list) {
        // Only checks that a fiche was started; the lifecycle cycle then acts out leaving it with
        // Back.
        list.getChildAt(0).performClick();
        assertNotNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.pause().stop().restart().resume();
        Host.settle();
    }
}
