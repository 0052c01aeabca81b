package com.tellador.nebbiu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void failedRequestsStillLeadAFirstLaunchToTheFavoriteTownDialog() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        Host.pointAt("http://127.0.0.1:" + closedPort + "/");
        Host.bindSpiceServices();

        final LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();

        assertTrue(Host.runUntil(() -> launcher.getSupportFragmentManager()
                .findFragmentByTag(FavoriteTownDialogFragment.TAG) != null));
    }
}
