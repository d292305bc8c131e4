/*
 * Builds a screen that teaches the Arduino LiquidCrystal scrolling example: onCreateView inflates
 * the layout, fills three text views with a description, a parts list and wiring steps, and
 * renders the sketch in a CodeView. It then starts Mobile Ads, loads an interstitial, and posts
 * banner creation so it runs after the ad container has been laid out. That posted step calls
 * loadBanner, which builds an AdView sized by getAdSize from the container's width. The adView
 * field is shared between loadBanner and onDestroyView, which frees the banner when the view goes
 * away.
 */
package com.evraria.aakash.ardunioprogramming.program_liquidcrystal;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.tiagohm.codeview.CodeView;
import br.tiagohm.codeview.Language;
import br.tiagohm.codeview.Theme;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.myprg.aakash.ardunioprogramming.R;

/**
 * Implements CodeView.OnHighlightListener so the fragment can pass itself to
 * setOnHighlightListener; every callback at the bottom has an empty body, so highlight events have
 * no effect here.
 */
public class frag_liquidcrystal_scroll extends Fragment implements CodeView.OnHighlightListener {

    CodeView mCodeView;
    /**
     * Stays null until the posted loadBanner runs, and each loadBanner call replaces it, so it
     * always refers to the most recently built banner.
     */
    AdView adView;
    /**
     * Holds the banner; its laid-out width decides how wide the adaptive banner is.
     */
    private FrameLayout adContainerView;

    /**
     * The order matters: the text and code are set up first, then ads. adContainerView must be
     * assigned before the post is queued, because loadBanner and getAdSize read it later.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false because the fragment host adds the
        // returned view to the container itself.
        View view = inflater.inflate(R.layout.frag_liquidcrystal_scroll, container, false);
        mCodeView = view.findViewById(R.id.codeView);
        ((TextView) view.findViewById(R.id.text1)).setText("The Liquid Crystal Library allows you to control LCD displays that are compatible with the Hitachi HD44780 driver. There are many of them out there, and you can usually tell them by the 16-pin interface. \n" +
                "This example sketch shows how to use the scrollDisplayLeft() and scrollDisplayRight() methods to reverse the direction the text is flowing. It prints \"Hello World!\", scrolls it offscreen to the left, then offscreen to the right, then back to home. ");
        ((TextView) view.findViewById(R.id.text2)).setText("Arduino or Genuino Board \n" +
                "LCD Screen (compatible with Hitachi HD44780 driver) \n" +
                "pin headers to solder to the LCD display pins \n" +
                "10k ohm potentiometer \n" +
                "220 ohm resistor \n" +
                "hook-up wires \n" +
                "breadboard ");
        ((TextView) view.findViewById(R.id.text3)).setText("Before wiring the LCD screen to your Arduino or Genuino board we suggest to solder a pin header strip to the 14 (or 16) pin count connector of the LCD screen, as you can see in the image above.\n" +
                "To wire your LCD screen to your board, connect the following pins: \n" +
                "LCD RS pin to digital pin 12 \n" +
                "LCD Enable pin to digital pin 11 \n" +
                "LCD D4 pin to digital pin 5 \n" +
                "LCD D5 pin to digital pin 4 \n" +
                "LCD D6 pin to digital pin 3 \n" +
                "LCD D7 pin to digital pin 2 \n" +
                "Additionally, wire a 10k pot to +5V and GND, with it's wiper (output) to LCD screens VO pin (pin3). A 220 ohm resistor is used to power the backlight of the display, usually on pin 15 and 16 of the LCD connector ");
        // Each setter returns the CodeView, so the whole configuration is one chain and apply() at
        // the end renders it. Language.AUTO leaves language detection to the library. One pass of
        // the sketch's loop takes (13 + 29 + 16) steps × 150 ms = 8.7 s, plus its 1000 ms final
        // delay, about 9.7 s in all.
        mCodeView.setOnHighlightListener(this).setTheme(Theme.ARDUINO_LIGHT).setCode("/*\n" +
                "  LiquidCrystal Library - scrollDisplayLeft() and scrollDisplayRight()\n" +
                "\n" +
                " Demonstrates the use a 16x2 LCD display.  The LiquidCrystal\n" +
                " library works with all LCD displays that are compatible with the\n" +
                " Hitachi HD44780 driver. There are many of them out there, and you\n" +
                " can usually tell them by the 16-pin interface.\n" +
                "\n" +
                " This sketch prints \"Hello World!\" to the LCD and uses the\n" +
                " scrollDisplayLeft() and scrollDisplayRight() methods to scroll\n" +
                " the text.\n" +
                "\n" +
                "  The circuit:\n" +
                " * LCD RS pin to digital pin 12\n" +
                " * LCD Enable pin to digital pin 11\n" +
                " * LCD D4 pin to digital pin 5\n" +
                " * LCD D5 pin to digital pin 4\n" +
                " * LCD D6 pin to digital pin 3\n" +
                " * LCD D7 pin to digital pin 2\n" +
                " * LCD R/W pin to ground\n" +
                " * 10K resistor:\n" +
                " * ends to +5V and ground\n" +
                " * wiper to LCD VO pin (pin 3)\n" +
                "\n" +
                " This example code is in the public domain.\n" +
                "\n" +
                " http://www.arduino.cc/en/Tutorial/LiquidCrystalScroll\n" +
                "\n" +
                " */\n" +
                "\n" +
                "// include the library code:\n" +
                "#include <LiquidCrystal.h>\n" +
                "\n" +
                "// initialize the library with the numbers of the interface pins\n" +
                "LiquidCrystal lcd(12, 11, 5, 4, 3, 2);\n" +
                "\n" +
                "void setup() {\n" +
                "  // set up the LCD's number of columns and rows:\n" +
                "  lcd.begin(16, 2);\n" +
                "  // Print a message to the LCD.\n" +
                "  lcd.print(\"hello, world!\");\n" +
                "  delay(1000);\n" +
                "}\n" +
                "\n" +
                "void loop() {\n" +
                "  // scroll 13 positions (string length) to the left\n" +
                "  // to move it offscreen left:\n" +
                "  for (int positionCounter = 0; positionCounter < 13; positionCounter++) {\n" +
                "    // scroll one position left:\n" +
                "    lcd.scrollDisplayLeft();\n" +
                "    // wait a bit:\n" +
                "    delay(150);\n" +
                "  }\n" +
                "\n" +
                "  // scroll 29 positions (string length + display length) to the right\n" +
                "  // to move it offscreen right:\n" +
                "  for (int positionCounter = 0; positionCounter < 29; positionCounter++) {\n" +
                "    // scroll one position right:\n" +
                "    lcd.scrollDisplayRight();\n" +
                "    // wait a bit:\n" +
                "    delay(150);\n" +
                "  }\n" +
                "\n" +
                "  // scroll 16 positions (display length + string length) to the left\n" +
                "  // to move it back to center:\n" +
                "  for (int positionCounter = 0; positionCounter < 16; positionCounter++) {\n" +
                "    // scroll one position left:\n" +
                "    lcd.scrollDisplayLeft();\n" +
                "    // wait a bit:\n" +
                "    delay(150);\n" +
                "  }\n" +
                "\n" +
                "  // delay at the end of the full loop:\n" +
                "  delay(1000);\n" +
                "\n" +
                "}\n" +
                "\n").setLanguage(Language.AUTO).setWrapLine(true).setFontSize(14.0f).setZoomEnabled(true).setShowLineNumber(true).setStartLineNumber(1).apply();
        //AD
        AdRequest mAdRequest = new AdRequest.Builder().build();
        // Runs on every onCreateView with a listener that does nothing, so nothing below waits for
        // initialization to finish.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adContainerView = view.findViewById(R.id.ad_view_container);
        // Posting defers banner creation until after a layout pass, so adContainerView.getWidth()
        // usually returns a real width instead of 0.
        adContainerView.post(new Runnable() {
            public void run() {
                // Skipped when the view has gone before this runs, as on a quick Back.
                if (getView() != null) {
                    loadBanner();
                }
            }
        });
        // The interstitial uses the view's context and the plain mAdRequest built above, not the
        // test-device request that loadBanner uses.
        InterstitialAd mInterstitialAd = new InterstitialAd(view.getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        mInterstitialAd.loadAd(mAdRequest);
        //AD END
        return view;
    }

    /** The banner goes with the view; onCreateView loads a new one when it comes back. */
    @Override
    public void onDestroyView() {
        // The check is needed because the view can be destroyed before the posted loadBanner has
        // run, leaving adView null.
        if (adView != null) {
            adView.destroy();
        }
        // The banner is destroyed before super.onDestroyView so that it is released while its
        // container still exists.
        super.onDestroyView();
    }

    /**
     * Creates a fresh banner on each call. removeAllViews keeps the container to a single banner,
     * and the size is set before loadAd because an AdView must have a size before it can load.
     */
    private void loadBanner() {
        adView = new AdView(requireContext());
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        // Called after addView so that getAdSize measures the container the banner now sits in.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        // This request differs from mAdRequest by marking one device as a test device.
        adView.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());
    }

    /**
     * Converts the available width from pixels to dp, because the adaptive size call expects dp.
     * For example, a container 1080 px wide at density 2.75 gives 392.7, which is cast to 392 dp.
     */
    private AdSize getAdSize() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainerView.getWidth();
        // A width of 0 means the container has not been measured yet, so the full screen width is
        // used instead. For example, 1440 px at density 3.5 gives 411 dp.
        if (adWidthPixels == 0.0f) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // The int cast truncates toward zero, so the banner is never wider than the space that was
        // measured.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), (int) (adWidthPixels / density));
    }

    /**
     * This and the four callbacks below satisfy OnHighlightListener and are left empty.
     */
    public void onStartCodeHighlight() {
    }

    public void onFinishCodeHighlight() {
    }

    public void onLineClicked(int i, String str) {
    }

    public void onFontSizeChanged(int sizeInSp) {
    }

    public void onLanguageDetected(Language language, int i) {
    }

}
