package com.tellador.nebbiu;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.tellador.nebbiu.models.Town;
import com.tellador.nebbiu.models.session.TownSession;
import com.tellador.nebbiu.rest.google.direction.GoogleDirectionApiService;
import com.tellador.nebbiu.rest.myapi.RestApiService;
import com.tellador.nebbiu.rest.yahoo.weather.YahooWeatherApiService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part under Robolectric, for the tests and the start: the backend stand-in, the
 * binding of the app's Spice services, the main looper and what the screen shows; then the steps
 * and look-ups that several tests share.
 */
public final class Host {

    private static BackendServer backend;

    private Host() {
    }

    /**
     * Starts the backend stand-in once for this JVM and points the app's settings at it.
     */
    public static synchronized BackendServer backend() {
        if (backend == null) {
            backend = new BackendServer();
            try {
                backend.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        pointAt(backend.getUrl());
        return backend;
    }

    /**
     * Points the domain, weather and directions settings at a server root.
     */
    public static void pointAt(String root) {
        System.setProperty("nebbiu.domain", root);
        System.setProperty("nebbiu.weather.root", root + "v1/public");
        System.setProperty("nebbiu.directions.root", root + "maps/api/directions");
    }

    /**
     * Robolectric binds a service with a null binder; Android hands the service's own binder.
     */
    public static void bindSpiceServices() {
        Application application = RuntimeEnvironment.getApplication();
        for (Class<? extends Service> serviceClass : spiceServices()) {
            Service service = Robolectric.setupService(serviceClass);
            Intent intent = new Intent(application, serviceClass);
            // Per intent: the plain setter keeps one binder for every bind, the last one set.
            shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                    intent, new ComponentName(application, serviceClass), service.onBind(intent));
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service>[] spiceServices() {
        return new Class[]{RestApiService.class, YahooWeatherApiService.class, GoogleDirectionApiService.class};
    }

    /**
     * Runs the main looper, its clock moving on, until the condition holds or 20 s have passed.
     */
    public static boolean runUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                if (condition.call()) {
                    return true;
                }
                Thread.sleep(10);
            }
            return condition.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs the main looper for a while, so that requests in flight come back.
     */
    public static void settle() {
        final long end = System.currentTimeMillis() + 1500;
        runUntil(() -> System.currentTimeMillis() >= end);
    }

    /**
     * The latest dialog still showing, or null.
     */
    public static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * The texts shown on screen: the activity's, then those of a dialog over it.
     */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = texts(activity.getWindow().getDecorView());
        Dialog dialog = showingDialog();
        if (dialog != null) {
            texts.addAll(texts(dialog.getWindow().getDecorView()));
        }
        return texts;
    }

    /**
     * The non-empty texts of the visible TextViews under a view, in order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(text(view));
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * The text a TextView shows.
     */
    public static String text(View textView) {
        return ((TextView) textView).getText().toString();
    }

    /**
     * The first view of that type under a view (itself included), depth first, or null.
     */
    public static <V extends View> V find(View root, Class<V> type) {
        return type.cast(findFirst(root, type::isInstance));
    }

    private static View findFirst(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findFirst(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Taps the clickable view holding the given text, scrolling a list down to it.
     */
    public static void tap(final View root, final String text) {
        final Predicate<View> showsText = view -> view instanceof TextView && text.equals(text(view));
        assertTrue(text, runUntil(() -> {
            if (findFirst(root, showsText) == null && root instanceof RecyclerView) {
                root.scrollBy(0, 100);
            }
            return findFirst(root, showsText) != null;
        }));
        View view = findFirst(root, showsText);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * The fragment's list: the RecyclerView with the id its layouts give it.
     */
    public static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recyclerview);
    }

    /**
     * Taps the list's first row, builds the fiche it started and waits for the fiche's
     * attachments card to show.
     */
    public static <A extends Activity> A openFirstRowsFiche(Activity from, RecyclerView list, Class<A> ficheClass) {
        list.scrollToPosition(0);
        settle();
        list.getChildAt(0).performClick();
        Intent shown = shadowOf(from).getNextStartedActivity();
        A fiche = Robolectric.buildActivity(ficheClass, shown).setup().get();
        View card = fiche.findViewById(R.id.card_attachments);
        assertTrue(runUntil(() -> card.getVisibility() == View.VISIBLE));
        return fiche;
    }

    /**
     * The labels a spinner offers, in order.
     */
    public static List<String> spinnerItems(Spinner spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            items.add(String.valueOf(spinner.getAdapter().getItem(i)));
        }
        return items;
    }

    /**
     * The menu's drawer list: the content's list fragments hold another view with its id.
     */
    public static RecyclerView drawer(MenuActivity menu) {
        return (RecyclerView) ((ViewGroup) menu.findViewById(R.id.drawer_layout)).getChildAt(1);
    }

    /**
     * Opens the menu's drawer, as a user does before tapping one of its items.
     */
    public static void openDrawer(MenuActivity menu) {
        ((DrawerLayout) menu.findViewById(R.id.drawer_layout)).openDrawer(drawer(menu));
    }

    /**
     * The drawer row showing the label, scrolled into view, or null.
     */
    public static View drawerItem(MenuActivity menu, String label) {
        final RecyclerView drawer = drawer(menu);
        for (int position = 0; position < drawer.getAdapter().getItemCount(); position++) {
            final int p = position;
            drawer.scrollToPosition(p);
            runUntil(() -> drawer.findViewHolderForAdapterPosition(p) != null);
            View row = drawer.findViewHolderForAdapterPosition(p).itemView;
            TextView tvLabel = row.findViewById(R.id.tv_label);
            if (tvLabel != null && label.contentEquals(tvLabel.getText())) {
                return row;
            }
        }
        return null;
    }

    /**
     * Taps the drawer row showing the label.
     */
    public static void clickDrawerItem(MenuActivity menu, String label) {
        View row = drawerItem(menu, label);
        if (row == null) {
            throw new AssertionError("no drawer item " + label);
        }
        row.performClick();
    }

    /**
     * Performs a toolbar action once the toolbar's menu holds it.
     */
    public static void toolbarAction(Activity activity, int id) {
        final Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertTrue(runUntil(() -> toolbar.getMenu().findItem(id) != null));
        toolbar.getMenu().performIdentifierAction(id, 0);
    }

    /**
     * Builds, up to resumed, the activity the intent names.
     */
    public static Activity launch(Intent intent) {
        assertNotNull(intent);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Builds the activity the given one started last, and lets it settle.
     */
    public static Activity launchNext(Activity from) {
        Activity activity = launch(shadowOf(from).getNextStartedActivity());
        settle();
        return activity;
    }

    /**
     * The GoogleMap of the activity's map fragment (nested ones included), once the map is ready.
     */
    public static GoogleMap map(Activity activity) {
        final GoogleMap[] map = new GoogleMap[1];
        mapFragment(((FragmentActivity) activity).getSupportFragmentManager().getFragments())
                .getMapAsync(googleMap -> map[0] = googleMap);
        assertTrue(runUntil(() -> map[0] != null));
        return map[0];
    }

    private static SupportMapFragment mapFragment(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            SupportMapFragment found = fragment instanceof SupportMapFragment ? (SupportMapFragment) fragment
                    : fragment.isAdded() ? mapFragment(fragment.getChildFragmentManager().getFragments()) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Saves the town as the user's favourite, in the app's TownSession.
     */
    public static void saveFavouriteTown(String name, int objectId) {
        Town town = new Town(name);
        town.setObjectId(objectId);
        new TownSession(RuntimeEnvironment.getApplication()).create(town);
    }

    /**
     * Pietracorba's fiche built with the Intent the towns list sends, on the given tab.
     */
    public static TownFicheTabsActivity townFiche(int tab) {
        backend();
        bindSpiceServices();
        Town town = new Town("Pietracorba");
        town.setObjectId(101);
        town.setNodeId(201);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TownFicheTabsActivity.class)
                .putExtra("town", town);
        TownFicheTabsActivity fiche = Robolectric.buildActivity(TownFicheTabsActivity.class, intent).setup().get();
        ((TabLayout) fiche.findViewById(R.id.tabs)).getTabAt(tab).select();
        return fiche;
    }

    /**
     * With a favourite town saved: selects the drawer position, waits for the tabbed screen
     * shown there and checks its two tabs, the town's first, then the whole Nebbiu's.
     */
    public static Fragment townAndNebbiuTabs(MenuActivity menu, int position, Class<? extends Fragment> tabsClass) {
        menu.onItemClicked(position);
        assertTrue(runUntil(() -> tabsClass.isInstance(menu.getSupportFragmentManager()
                .findFragmentById(R.id.content_frame))));
        Fragment tabs = menu.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        TabLayout tabLayout = tabs.getView().findViewById(R.id.tabs);
        assertEquals(2, tabLayout.getTabCount());
        assertEquals("Ma commune", tabLayout.getTabAt(0).getText().toString());
        assertEquals("Nebbiu", tabLayout.getTabAt(1).getText().toString());
        return tabs;
    }
}
