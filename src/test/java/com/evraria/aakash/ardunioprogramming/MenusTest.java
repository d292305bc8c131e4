/*
 * Opens each menu from the home list and checks what it leads to. The GSM and I2C menus are
 * checked tile by tile through assertTilesOpen, and the LiquidCrystal menu through its list. Each
 * menu must show one banner, each tile or row must open its example screen, and Back must bring
 * the same menu class back. One test pops the back stack before the looper runs any work that the
 * example screen posted, and the menu must still show with its banner afterwards. The
 * LiquidCrystal test also checks row subtitles and icons, and checks that its blank tenth row
 * leaves the back stack as it was.
 */
package com.evraria.aakash.ardunioprogramming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evraria.aakash.ardunioprogramming.program.frag_gsm;
import com.evraria.aakash.ardunioprogramming.program.frag_i2c;
import com.evraria.aakash.ardunioprogramming.program.frag_liquidcrystal;
import com.evraria.aakash.ardunioprogramming.program_gsm.frag_gsm_receivesms;
import com.evraria.aakash.ardunioprogramming.program_gsm.frag_gsm_receivevoicecall;
import com.evraria.aakash.ardunioprogramming.program_gsm.frag_gsm_sendsms;
import com.evraria.aakash.ardunioprogramming.program_gsm.frag_gsm_voicecall;
import com.evraria.aakash.ardunioprogramming.program_gsm.frag_gsm_webclient;
import com.evraria.aakash.ardunioprogramming.program_gsm.frag_gsm_webserver;
import com.evraria.aakash.ardunioprogramming.program_i2c.frag_inputserialplotter;
import com.evraria.aakash.ardunioprogramming.program_liquidcrystal.frag_liquidcrystal_autoscroll;
import com.evraria.aakash.ardunioprogramming.program_liquidcrystal.frag_liquidcrystal_blink;
import com.evraria.aakash.ardunioprogramming.program_liquidcrystal.frag_liquidcrystal_cursor;
import com.evraria.aakash.ardunioprogramming.program_liquidcrystal.frag_liquidcrystal_display;
import com.evraria.aakash.ardunioprogramming.program_liquidcrystal.frag_liquidcrystal_helloworld;
import com.evraria.aakash.ardunioprogramming.program_liquidcrystal.frag_liquidcrystal_scroll;
import com.evraria.aakash.ardunioprogramming.program_liquidcrystal.frag_liquidcrystal_serialdisplay;
import com.evraria.aakash.ardunioprogramming.program_liquidcrystal.frag_liquidcrystal_setcursor;
import com.evraria.aakash.ardunioprogramming.program_liquidcrystal.frag_liquidcrystal_textdir;
import com.evraria.aakash.ardunioprogramming.program_wifi.frag_simpletone;
import com.myprg.aakash.ardunioprogramming.R;

import org.junit.Test;

public class MenusTest extends AppTest {

    /** Taps each tile of the menu on that home row; Back returns to the menu each time. */
    private void assertTilesOpen(int homeRow, Class<?> menu, int[] tiles, Class<?>[] screens) {
        // The home row must open the given menu, and the menu must already carry one banner before
        // any tile is tapped.
        tapRow(homeList(), homeRow);
        assertSame(menu, current().getClass());
        assertBanner(current().requireView());
        for (int i = 0; i < tiles.length; i++) {
            // tapTile looks the tile up in the current view, so the menu must be the current
            // fragment at this point.
            tapTile(tiles[i]);
            assertExampleScreen(screens[i]);
            back();
            // Checked after each Back so that the next tile is tapped on the menu, not on a
            // leftover screen.
            assertSame(menu, current().getClass());
        }
    }

    @Test
    public void gsmTilesOpenTheirScreens() {
        // Tiles and screens pair up by index, so the two arrays must have the same length and
        // order.
        assertTilesOpen(0, frag_gsm.class,
                new int[] {R.id.webclient, R.id.webserver, R.id.voicecall, R.id.sendsms,
                        R.id.receivevoicecall, R.id.receivesms},
                new Class<?>[] {frag_gsm_webclient.class, frag_gsm_webserver.class,
                        frag_gsm_voicecall.class, frag_gsm_sendsms.class,
                        frag_gsm_receivevoicecall.class, frag_gsm_receivesms.class});
    }

    @Test
    public void backBeforeTheBannerLoadsLeavesTheMenuShown() {
        tapRow(homeList(), 0);
        // The click is not followed by idle(), so work posted by the menu or the example screen
        // stays queued.
        current().requireView().findViewById(R.id.voicecall).performClick();
        // Commits the pending replace at once without running the queued main-looper work.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertSame(frag_gsm_voicecall.class, current().getClass());
        // The example screen is popped at once, before any work it posted has had a chance to run.
        activity.getSupportFragmentManager().popBackStackImmediate();
        // Running the queued work now lets any runnable posted by the popped screen run after its
        // view is gone.
        idle();
        assertSame(frag_gsm.class, current().getClass());
        // The menu's container must still hold exactly one banner, 360 dp wide.
        assertBanner(current().requireView());
    }

    @Test
    public void i2cTilesOpenTheirScreens() {
        // The two I2C tiles open frag_simpletone and the input serial plotter screen, in that
        // order.
        assertTilesOpen(1, frag_i2c.class,
                new int[] {R.id.simpletone, R.id.inputserialplotter},
                new Class<?>[] {frag_simpletone.class, frag_inputserialplotter.class});
    }

    @Test
    public void liquidCrystalRowsRenderAndOpenTheirScreensButTheBlankOne() {
        tapRow(homeList(), 2);
        Fragment menu = current();
        assertSame(frag_liquidcrystal.class, menu.getClass());
        assertBanner(menu.requireView());
        ListView list = menu.requireView().findViewById(R.id.list);
        // Ten rows: nine example rows followed by one blank row.
        assertEquals(10, list.getCount());
        // Five images for ten rows: the rows past the fifth show none.
        for (int row = 0; row < 10; row++) {
            View view = list.getAdapter().getView(row, null, list);
            // Rows 0 to 8 show subtitles "1" to "9"; row 9 shows an empty one.
            assertEquals(row < 9 ? String.valueOf(row + 1) : "",
                    ((TextView) view.findViewById(R.id.subtitle)).getText().toString());
            ImageView image = view.findViewById(R.id.icon);
            if (row < 5) {
                assertNotNull(image.getDrawable());
            } else {
                assertNull(image.getDrawable());
            }
        }
        // Row 8, the last example row, is labelled Text Direction.
        assertEquals("Text Direction", list.getAdapter().getItem(8));

        Class<?>[] screens = {frag_liquidcrystal_autoscroll.class, frag_liquidcrystal_blink.class,
                frag_liquidcrystal_cursor.class, frag_liquidcrystal_display.class,
                frag_liquidcrystal_helloworld.class, frag_liquidcrystal_scroll.class,
                frag_liquidcrystal_serialdisplay.class, frag_liquidcrystal_setcursor.class,
                frag_liquidcrystal_textdir.class};
        for (int row = 0; row < screens.length; row++) {
            // The list is found again after each Back, from the menu view that is current now.
            tapRow((ListView) current().requireView().findViewById(R.id.list), row);
            assertExampleScreen(screens[row]);
            back();
        }

        // The back stack count is recorded so the blank row's tap can be shown to add no
        // transaction.
        int backStack = activity.getSupportFragmentManager().getBackStackEntryCount();
        tapRow((ListView) current().requireView().findViewById(R.id.list), 9);
        assertSame(frag_liquidcrystal.class, current().getClass());
        // An unchanged count means the blank row pushed nothing onto the back stack.
        assertEquals(backStack, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
