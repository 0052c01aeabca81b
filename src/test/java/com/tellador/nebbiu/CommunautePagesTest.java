/*
 * Robolectric test that opens the community pages from the menu drawer and follows one page to its
 * detail screen. It first waits until a known title is on screen and the stub backend has recorded
 * requests for two images. It then checks the grid layout and clicks the first cell. The intent
 * recorded for that click is used to build the detail activity, whose texts, styled content and
 * cover view are checked.
 */
package com.tellador.nebbiu;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunautePagesTest {

    /**
     * Path prefix of the page images, used to look up the queries the stub backend recorded for
     * each image.
     */
    private static final String IMAGES = "var/storage/images/pages/";

    @Test
    public void theMenuShowsTheGridAndAPageOpensWithItsContentCoverAndAttachments() {
        final BackendServer backend = Host.backend();
        Host.bindSpiceServices();
        final MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        Host.openDrawer(menu);
        Host.clickDrawerItem(menu, menu.getString(R.string.navigation_drawer_item_ccn_fr));

        // The three conditions are awaited together because the texts and the two image requests
        // arrive asynchronously; assertTrue fails if runUntil reports that the condition never
        // held.
        assertTrue(Host.runUntil(() -> Host.visibleTexts(menu).contains("L'eletti")
                && backend.getLastQuery(IMAGES + "cumunita_medium.png") != null
                && backend.getLastQuery(IMAGES + "icone-cumunita.png") != null));
        RecyclerView grid = (RecyclerView) menu.findViewById(R.id.content_frame).findViewById(R.id.recyclerview);
        // The first cell spans the full row and the next two share one row, so with a grid 1080
        // wide the widths are 1080, 540 and 540 (integer division).
        assertEquals(grid.getWidth(), grid.getChildAt(0).getWidth());
        assertEquals(grid.getWidth() / 2, grid.getChildAt(1).getWidth());
        assertEquals(grid.getWidth() / 2, grid.getChildAt(2).getWidth());

        grid.getChildAt(0).performClick();
        // Under Robolectric the click only records the intent on the shadow activity, so the
        // detail screen has to be built from that intent by hand.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        final CommunautePageFicheActivity fiche = Robolectric.buildActivity(CommunautePageFicheActivity.class, intent).setup().get();
        assertTrue(Host.runUntil(() -> Host.visibleTexts(fiche).contains("Statuts de la communauté")));
        assertTrue(Host.visibleTexts(fiche).containsAll(java.util.Arrays.asList("La communauté de communes", "A cumunità di cumune")));
        CharSequence content = ((TextView) fiche.findViewById(R.id.tv_content)).getText();
        assertEquals("Trois communes unies pour leurs services et leur territoire.", content.toString().trim());
        // Exactly one StyleSpan shows that the content was rendered as styled text rather than
        // plain text.
        assertEquals(1, ((Spanned) content).getSpans(0, content.length(), StyleSpan.class).length);
        View cover = fiche.findViewById(R.id.img_couverture);
        assertEquals(View.VISIBLE, cover.getVisibility());
        // The cover is shown, but the test requires that it has no click listener.
        assertFalse(cover.hasOnClickListeners());
    }
}
