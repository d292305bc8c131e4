package com.evraria.aakash.ardunioprogramming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.myprg.aakash.ardunioprogramming.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts MainActivity as the launcher does, on a 360 dp wide screen at density 2, and drives it
 * by taps as a user does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    /**
     * Built anew for each test by startApp.
     */
    protected MainActivity activity;

    @Before
    public void startApp() {
        // setup drives the activity through create, start and resume, as a launch does.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    protected static void idle() {
        // Runs every main-looper task due now, including the banner loads that screens post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment that @id/mylayout shows now. */
    protected Fragment current() {
        // Null when nothing is shown in that container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.mylayout);
    }

    protected ListView homeList() {
        return current().requireView().findViewById(android.R.id.list);
    }

    protected void tapRow(ListView list, int position) {
        // The row view is built fresh, and the position is passed as the row id too.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    protected void tapTile(int id) {
        current().requireView().findViewById(id).performClick();
        idle();
    }

    protected void back() {
        // Goes through the dispatcher, so the back stack pops as it does for the Back key.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    /** The container holds one banner, as wide in dp as the 360 dp screen. */
    protected static void assertBanner(View screen) {
        FrameLayout container = screen.findViewById(R.id.ad_view_container);
        assertEquals(1, container.getChildCount());
        // w360dp at xhdpi is 720 px at density 2, which gives 720 / 2 = 360 dp.
        assertEquals(360, ((AdView) container.getChildAt(0)).getAdSize().getWidth());
    }

    /**
     * The example screen of that class is shown, with its texts, its sketch with each line
     * numbered from 1, and one banner.
     */
    protected void assertExampleScreen(Class<?> screen) {
        assertEquals(screen, current().getClass());
        View view = current().requireView();
        int texts = 0;
        // A layout lacks some of these ids; they come back null and are skipped, but at least one
        // must be present.
        for (int id : new int[] {R.id.text1, R.id.text2, R.id.text3, R.id.eepromtext1}) {
            TextView text = view.findViewById(id);
            if (text != null) {
                assertTrue(screen + " text", text.getText().length() > 0);
                texts++;
            }
        }
        assertTrue(texts > 0);
        String code = ((TextView) view.findViewById(R.id.codeView)).getText().toString();
        assertTrue(screen + " sketch", code.contains("setup()"));
        // The limit of -1 keeps trailing empty lines, so those must carry numbers too.
        String[] lines = code.split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            // Each shown line starts with its number, e.g. "  7  int x;" gives 7.
            assertEquals(i + 1, Integer.parseInt(lines[i].trim().split(" ")[0]));
            // Strips the number and the two spaces after it, so only sketch text is checked.
            lines[i] = lines[i].replaceFirst("^ *\\d+  ", "");
        }
        assertCompiles(screen + " sketch", String.join("\n", lines));
        assertBanner(view);
    }

    /**
     * Outside its comments, strings and characters, the sketch closes each bracket that it opens,
     * in order, and ends no comment open.
     */
    protected static void assertCompiles(String what, String sketch) {
        // Strings and chars go first, so comment marks or brackets inside them are not counted.
        // Block comments go next, then line comments, so a "//" inside a block comment cannot cut
        // off its closing mark.
        String code = sketch.replaceAll("\"(\\\\.|[^\"\\\\\n])*\"|'(\\\\.|[^'\\\\\n])*'", "\"\"")
                .replaceAll("(?s)/\\*.*?\\*/", " ")
                .replaceAll("//[^\n]*", "");
        assertTrue(what + " comment", !code.contains("/*") && !code.contains("*/"));
        StringBuilder open = new StringBuilder();
        for (char c : code.toCharArray()) {
            if ("({[".indexOf(c) >= 0) {
                open.append(c);
            } else if (")}]".indexOf(c) >= 0) {
                // The closer must pair with the last opener; both strings list the pairs in the
                // same order.
                assertTrue(what + " " + c, open.length() > 0
                        && "({[".indexOf(open.charAt(open.length() - 1)) == ")}]".indexOf(c));
                open.setLength(open.length() - 1);
            }
        }
        // Anything left here was opened and never closed.
        assertEquals(what, "", open.toString());
    }
}
