/*
 * Robolectric test that opens the about screen through the drawer of MenuActivity, waits for the
 * header image, then taps each of the four rows of the sheet behind the more button and checks the
 * activity each one starts: a phone call, a send, a web page and the interactive map with one
 * marker at the given position. It ends by checking that the officials drawer item opens its site
 * in a browser.
 */
package com.tellador.nebbiu;

import android.app.Dialog;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    @Test
    public void aboutUsShowsItsHeaderAndItsContactActionsAndTheMenuOpensTheElectsSite() {
        Host.backend();
        Host.bindSpiceServices();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();

        Host.clickDrawerItem(menu, "À propos");
        Host.settle();
        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof AboutUsFragment);
        ImageView header = (ImageView) menu.findViewById(R.id.img_header);
        assertTrue(Host.runUntil(() -> header.getDrawable() != null));

        List<Intent> started = new ArrayList<>();
        // Reopens the sheet for each position 0 to 3 and records the next started intent, so
        // started holds one intent per row in sheet order.
        for (int i = 0; i < 4; i++) {
            menu.findViewById(R.id.btn_more).performClick();
            Host.settle();
            Dialog sheet = Host.showingDialog();
            AdapterView<?> actions = Host.find(sheet.getWindow().getDecorView(), AdapterView.class);
            actions.performItemClick(actions.getAdapter().getView(i, null, actions), i, i);
            Host.settle();
            started.add(shadowOf(menu).getNextStartedActivity());
        }
        assertEquals(Intent.ACTION_CALL, started.get(0).getAction());
        assertEquals("tel:0100000000", started.get(0).getDataString());
        assertEquals(Intent.ACTION_SEND, started.get(1).getAction());
        assertEquals("http://community.example/", started.get(2).getDataString());
        // Robolectric only records started intents, so the map is built here from the fourth one
        // to check the marker it places.
        InteractiveMapActivity map = Robolectric.buildActivity(InteractiveMapActivity.class, started.get(3)).setup().get();
        GoogleMap googleMap = Host.map(map);
        assertTrue(Host.runUntil(() -> googleMap.getMarkers().size() == 1));
        assertEquals(new LatLng(42.632118, 9.358027), googleMap.getMarkers().get(0).getPosition());

        Host.clickDrawerItem(menu, "Espace élus");
        Intent browser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.officials-portal.example/", browser.getDataString());
    }
}
