/*
 * Robolectric tests for the events screens, each run against the stub backend with Spice services
 * bound. They cover list paging and the detail screen with its dates and map marker, and the
 * filters dialog with the category and date bounds it sends. They also cover the tab added for a
 * favourite town, a list row that is reused while its image is still loading, and the parsing of a
 * location string. openEvents brings up the list through the menu, and filterOn submits a period
 * and reads back the query parameters the app sent.
 */
package com.tellador.nebbiu;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.squareup.picasso.Picasso;
import com.tellador.nebbiu.base.BaseListAdapter;
import com.tellador.nebbiu.models.EventCategory;
import com.tellador.nebbiu.models.MarkerItem;
import com.tellador.nebbiu.models.ezp.EZLocation;
import com.tellador.nebbiu.rest.myapi.helpers.EZNodeParser;
import com.tellador.nebbiu.rest.myapi.helpers.EZPictureParser;
import com.tellador.nebbiu.sqlite.DatabaseManager;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /**
     * Query path under which the stub backend records each events request; getLastQuery returns
     * its parameters as a map.
     */
    private static final String EVENTS = "api/ez/v1/events";

    @Test
    public void eventsFromTheMenuPageAndOpenAFicheWithItsDatesAttachmentsAndMap() {
        Host.backend();
        Host.bindSpiceServices();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        RecyclerView list = openEvents(menu);
        // Scrolling well past the end loads the next page: 13 rows means the first page of 10 plus
        // 3 more.
        list.scrollBy(0, 100000);
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == 13));

        EventFicheActivity fiche = Host.openFirstRowsFiche(menu, list, EventFicheActivity.class);
        List<String> texts = Host.visibleTexts(fiche);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Fête de la châtaigne",
                "Trois jours de marché, de musique et de dégustations.", "Programme de la fête")));
        // From four days ago at 18 h to two days ago at 23 h.
        assertEquals(dated(-4, "18 h 00"), Host.text(fiche.findViewById(R.id.tv_start_date)));
        assertEquals(dated(-2, "23 h 00"), Host.text(fiche.findViewById(R.id.tv_end_date)));
        assertEquals(View.VISIBLE, fiche.findViewById(R.id.img_couverture).getVisibility());

        ViewGroup container = fiche.findViewById(R.id.layout_container);
        // The location button is expected to be the container's last child.
        View location = container.getChildAt(container.getChildCount() - 1);
        assertTrue(location instanceof FloatingActionButton);
        location.performClick();
        Intent map = shadowOf(fiche).getNextStartedActivity();
        assertEquals(InteractiveMapActivity.class.getName(), map.getComponent().getClassName());
        // The map receives its markers as a parcelable list under "list_marker_item"; a single
        // event gives a single marker.
        List<MarkerItem> markers = map.getParcelableArrayListExtra("list_marker_item");
        assertEquals(1, markers.size());
        assertEquals("Fête de la châtaigne", markers.get(0).getLabel());
        assertEquals(42.6079, markers.get(0).getLocation().getLatitude(), 1e-9);
        assertEquals(9.2961, markers.get(0).getLocation().getLongitude(), 1e-9);
    }

    @Test
    public void filtersSendTheCategoryAndThePeriodBoundsAndDropThemForNone() {
        BackendServer backend = Host.backend();
        Host.bindSpiceServices();
        // Categories are saved to the local database before the menu is built, so the dialog lists
        // them after the "Toutes les catégories" entry, with ids 81 and 82.
        DatabaseManager.getInstance().getHelper().getDaoEventCategory().save(new EventCategory(81, "Fêtes et traditions"));
        DatabaseManager.getInstance().getHelper().getDaoEventCategory().save(new EventCategory(82, "Sport et nature"));
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        RecyclerView list = openEvents(menu);
        // Local midnight of today. Every expected bound is built from it and compared in
        // milliseconds.
        DateTime today = DateTime.now().withTimeAtStartOfDay();

        shadowOf(menu).clickMenuItem(R.id.action_filter);
        Host.settle();
        Dialog dialog = Host.showingDialog();
        assertEquals(Arrays.asList("Toutes les catégories", "Fêtes et traditions", "Sport et nature"),
                Host.spinnerItems(dialog.findViewById(R.id.spinner_category)));
        assertEquals(Arrays.asList("Toutes les dates", "Aujourd'hui", "Demain", "Ce week-end", "Cette semaine"),
                Host.spinnerItems(dialog.findViewById(R.id.spinner_period)));
        ((Spinner) dialog.findViewById(R.id.spinner_category)).setSelection(2);
        // Period 1 is "Aujourd'hui". The dialog that is already open is passed in, so filterOn
        // does not reopen it.
        long[] sent = filterOn(menu, backend, dialog, 1);
        // "Sport et nature" today: the morning hike only.
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("82", backend.getLastQuery(EVENTS).get("category_id"));
        // Today is expected to run from midnight to the next midnight.
        assertArrayEquals(new long[]{today.getMillis(), today.plusDays(1).getMillis()}, sent);

        // Period 2, "Demain", runs from tomorrow's midnight to the midnight after.
        sent = filterOn(menu, backend, null, 2);
        assertArrayEquals(new long[]{today.plusDays(1).getMillis(), today.plusDays(2).getMillis()}, sent);

        // Period 3, "Ce week-end", starts at Saturday midnight in the current week and ends two
        // days later, at Monday midnight.
        sent = filterOn(menu, backend, null, 3);
        DateTime saturday = new DateTime(sent[0]);
        assertEquals(DateTimeConstants.SATURDAY, saturday.getDayOfWeek());
        assertEquals(0, saturday.getMillisOfDay());
        assertEquals(today.getWeekOfWeekyear(), saturday.getWeekOfWeekyear());
        assertEquals(saturday.plusDays(2).getMillis(), sent[1]);

        sent = filterOn(menu, backend, null, 4);
        // Period 4, "Cette semaine", is expected to span from today's midnight to the midnight
        // eight days later.
        assertArrayEquals(new long[]{today.getMillis(), today.plusDays(8).getMillis()}, sent);

        sent = filterOn(menu, backend, null, 0);
        // Period 0 sends neither bound, so both values fall back to -1, which is -1000 after
        // scaling.
        assertArrayEquals(new long[]{-1000L, -1000L}, sent);
        // All six "Sport et nature" events, from the start.
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == 6));
        // An offset of "0" shows that changing the filter reloads the list from the first page.
        assertEquals("0", backend.getLastQuery(EVENTS).get("offset"));
    }

    @Test
    public void aFavouriteTownGetsItsOwnTabBeforeTheNebbiuTab() {
        Host.backend();
        Host.bindSpiceServices();
        // Town 103 is saved as the favourite before the menu is built, so the events screen opens
        // with two tabs.
        Host.saveFavouriteTown("Olmu Vecchju", 103);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Header, Home, section, News, Events.
        Fragment tabs = Host.townAndNebbiuTabs(menu, 4, EventsTabsFragment.class);

        RecyclerView mine = Host.list(tabs.getChildFragmentManager().getFragments().get(0));
        RecyclerView all = Host.list(tabs.getChildFragmentManager().getFragments().get(1));
        // The town tab is expected to hold 3 events and the Nebbiu tab its first page of 10.
        assertTrue(Host.runUntil(() -> mine.getAdapter().getItemCount() == 3 && all.getAdapter().getItemCount() == 10));
        // Settling lets the rows be laid out and bound before their children are read.
        Host.settle();
        assertEquals("Olmu Vecchju", Host.text(mine.getChildAt(0).findViewById(R.id.tv_town_name)));
    }

    @Test
    public void aRowReusedForAnEventWithoutCoverKeepsThePlaceholder() {
        Host.backend();
        Host.bindSpiceServices();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        RecyclerView list = openEvents(menu);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A holder is created directly from the adapter so that the same row can be bound twice in
        // a row.
        EventsListAdapter.ViewItemHolder row = (EventsListAdapter.ViewItemHolder) adapter.createViewHolder(list, BaseListAdapter.VIEW_TYPE_ITEM);
        // The first event's cover starts loading, then the row is reused at once for the fifth
        // event, which has no cover.
        Picasso.with(menu).invalidate(new EZPictureParser("var/storage/images/evenements/castagna.png").getSmall());
        adapter.bindViewHolder(row, 0);
        // Event 4 has no cover. If the pending load for event 0 later landed in this row, the
        // drawable would change and assertSame would fail.
        adapter.bindViewHolder(row, 4);
        Drawable placeholder = row.imgCouverture.getDrawable();
        Host.settle();
        assertSame(placeholder, row.imgCouverture.getDrawable());
    }

    @Test
    public void aLocationWithoutATrailingFieldKeepsItsLongitude() {
        // Three fields separated by "|#" and no trailing field. The test expects the second field
        // to be the latitude and the third the longitude.
        EZLocation location = EZNodeParser.getLocation("1|#42.6079|#9.2961");
        assertEquals(42.6079, location.getLatitude(), 1e-9);
        assertEquals(9.2961, location.getLongitude(), 1e-9);
    }

    /** Selects the drawer's Events item (header, section, News, Events) and waits for its first page. */
    private static RecyclerView openEvents(MenuActivity menu) {
        // Index 3 is the Events item, counting header, section and News before it.
        menu.onItemClicked(3);
        // The fragment transaction is applied asynchronously, so the test waits until the content
        // frame holds the events list.
        assertTrue(Host.runUntil(() -> menu.getSupportFragmentManager()
                .findFragmentById(R.id.content_frame) instanceof EventsListFragment));
        RecyclerView list = Host.list(menu.getSupportFragmentManager().findFragmentById(R.id.content_frame));
        // The list is returned only once its first page of 10 rows has loaded.
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == 10));
        return list;
    }

    /**
     * Picks a period in the filters dialog (opened here when null), presses OK and returns the
     * start_date and end_date the app then sent, in milliseconds (-1000 when absent).
     */
    private static long[] filterOn(MenuActivity menu, BackendServer backend, Dialog dialog, int period) {
        // Pressing OK closes the dialog, so every call after the first reopens it from the menu's
        // filter item.
        if (dialog == null) {
            shadowOf(menu).clickMenuItem(R.id.action_filter);
            Host.settle();
            dialog = Host.showingDialog();
        }
        ((Spinner) dialog.findViewById(R.id.spinner_period)).setSelection(period);
        Host.settle();
        // The wait below ends when getLastQuery returns a map object other than this one, which
        // marks the request sent by pressing OK.
        Map<String, String> before = backend.getLastQuery(EVENTS);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.runUntil(() -> backend.getLastQuery(EVENTS) != before));
        Map<String, String> sent = backend.getLastQuery(EVENTS);
        // Both parameters are in seconds. For example, "1700000000" becomes 1700000000000 ms, and
        // a missing parameter gives -1, which becomes -1000.
        return new long[]{Long.parseLong(sent.getOrDefault("start_date", "-1")) * 1000L,
                Long.parseLong(sent.getOrDefault("end_date", "-1")) * 1000L};
    }

    private static String dated(int days, String time) {
        // Joda prints the short day name, the day number and, because the pattern has four or more
        // M, the full month name, in the default locale; " à " and the hour text are then
        // appended.
        return DateTime.now().plusDays(days).toString("E d MMMMMM") + " à " + time;
    }
}
