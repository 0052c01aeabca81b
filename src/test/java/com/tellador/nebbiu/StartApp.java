package com.tellador.nebbiu;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command of the README (`mvn -q test -Dtest=StartApp`), left out of the test run:
 * starts the backend stand-in, launches LauncherActivity as Android would, runs the main looper
 * until the launcher has moved on and prints the screen reached with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Host.backend();
        Host.bindSpiceServices();
        final Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Host.runUntil(() -> launcher.isFinishing() || Host.showingDialog() != null);

        Activity screen = launcher;
        Intent next = shadowOf(launcher).getNextStartedActivity();
        if (next != null) {
            screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
            Host.settle();
        }
        System.out.println("Screen reached: " + screen.getClass().getSimpleName()
                + (Host.showingDialog() != null ? " (with a dialog)" : ""));
        for (String text : Host.visibleTexts(screen)) {
            System.out.println("  " + text);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
