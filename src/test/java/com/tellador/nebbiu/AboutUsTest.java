package com.tellador.nebbiu;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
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

        SettingsTest.drawerItem(menu, "À propos").performClick();
        Host.settle();
        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof AboutUsFragment);
        ImageView header = (ImageView) menu.findViewById(R.id.img_header);
        assertTrue(Host.runUntil(() -> header.getDrawable() != null));

        List<Intent> started = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            menu.findViewById(R.id.btn_more).performClick();
            Host.settle();
            Dialog sheet = Host.showingDialog();
            AdapterView<?> actions = findAdapterView(sheet.getWindow().getDecorView());
            actions.performItemClick(actions.getAdapter().getView(i, null, actions), i, i);
            Host.settle();
            started.add(shadowOf(menu).getNextStartedActivity());
        }
        assertEquals(Intent.ACTION_CALL, started.get(0).getAction());
        assertEquals("tel:0100000000", started.get(0).getDataString());
        assertEquals(Intent.ACTION_SEND, started.get(1).getAction());
        assertEquals("http://community.example/", started.get(2).getDataString());
        InteractiveMapActivity map = Robolectric.buildActivity(InteractiveMapActivity.class, started.get(3)).setup().get();
        final GoogleMap[] googleMap = new GoogleMap[1];
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> googleMap[0] = m);
        assertTrue(Host.runUntil(() -> googleMap[0] != null && googleMap[0].getMarkers().size() == 1));
        assertEquals(new LatLng(42.632118, 9.358027), googleMap[0].getMarkers().get(0).getPosition());

        SettingsTest.drawerItem(menu, "Espace élus").performClick();
        Intent browser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.officials-portal.example/", browser.getDataString());
    }

    private static AdapterView<?> findAdapterView(View view) {
        if (view instanceof AdapterView) {
            return (AdapterView<?>) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AdapterView<?> found = findAdapterView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
