package com.tellador.nebbiu;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import stubs.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part under Robolectric, for the tests and the start: the backend stand-in, the
 * binding of the app's Spice services, the main looper and what the screen shows.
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
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        Dialog dialog = showingDialog();
        if (dialog != null) {
            collectTexts(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
