/*
 * Builds the LiquidCrystal text-direction tutorial screen. Three TextViews receive the
 * introduction, the parts list and the HD44780 wiring table, and the CodeView gets the sketch text
 * with display options and line numbers. Ads are set up in the same pass: the SDK is started,
 * loadBanner is posted to run once layout is done, and an interstitial is requested. loadBanner
 * places a single adaptive AdView in the container and records it in adView, sized by getAdSize.
 * onDestroyView releases that AdView with the view.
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
 * Shows the LiquidCrystal text direction sketch with its description, parts list and HD44780 wiring for a 16x2 LCD, plus a banner and an interstitial ad. It is a listener only so it can register itself on the code view.
 */
public class frag_liquidcrystal_textdir extends Fragment implements CodeView.OnHighlightListener {

    /**
     * Bound in onCreateView to the layout's code view; each rebuilt view gets a fresh one.
     */
    CodeView mCodeView;
    /**
     * Remains null until loadBanner first runs from the posted runnable. It then keeps the newest
     * banner for onDestroyView to destroy.
     */
    AdView adView;
    /**
     * Assigned in onCreateView before the runnable is posted, so loadBanner and getAdSize find it
     * set.
     */
    private FrameLayout adContainerView;

    /**
     * Needed because the framework restores fragments by class name using a public constructor
     * with no arguments.
     */
    public frag_liquidcrystal_textdir() {
        // Required empty public constructor
    }

    /**
     * Repeats on every rebuild of the view, such as a return from the back stack, and so re-runs
     * the text, code and ad setup each time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false keeps the view detached, because the fragment manager attaches it to container.
        View view = inflater.inflate(R.layout.frag_liquidcrystal_textdir, container, false);
        mCodeView = view.findViewById(R.id.codeView);

        TextView text1 = view.findViewById(R.id.text1);
        // The " \n" breaks split the introduction into separate lines, one per point, in the
        // TextView.
        text1.setText("The Liquid Crystal Library allows you to control LCD displays that are compatible with the Hitachi HD44780 driver. There are many of them out there, and you can usually tell them by the 16-pin interface. \n" +
                "This example sketch shows how to use the leftToRight() and rightToLeft() methods. These methods control which way text flows from the cursor. \n" +
                "rightToLeft() causes text to flow to the left from the cursor, as if the display is right-justified. \n" +
                "leftToRight() causes text to flow to the right from the cursor, as if the display is left-justified. \n" +
                "This sketch prints a through l left to right, then m through r right to left, then s through z left to right again. ");

        TextView text2 = view.findViewById(R.id.text2);
        text2.setText("Arduino or Genuino Board \n" +
                "LCD Screen (compatible with Hitachi HD44780 driver) \n" +
                "pin headers to solder to the LCD display pins \n" +
                "10k ohm potentiometer \n" +
                "220 ohm resistor \n" +
                "hook-up wires \n" +
                "breadboard ");

        TextView text3 = view.findViewById(R.id.text3);
        // The pin list is written out as literal text and matches the pin constants in the sketch:
        // RS 12, Enable 11, D4 to D7 on 5, 4, 3 and 2.
        text3.setText("Before wiring the LCD screen to your Arduino or Genuino board we suggest to solder a pin header strip to the 14 (or 16) pin count connector of the LCD screen, as you can see in the image above.\n" +
                "To wire your LCD screen to your board, connect the following pins: \n" +
                "LCD RS pin to digital pin 12 \n" +
                "LCD Enable pin to digital pin 11 \n" +
                "LCD D4 pin to digital pin 5 \n" +
                "LCD D5 pin to digital pin 4 \n" +
                "LCD D6 pin to digital pin 3 \n" +
                "LCD D7 pin to digital pin 2 \n" +
                "Additionally, wire a 10k pot to +5V and GND, with it's wiper (output) to LCD screens VO pin (pin3). A 220 ohm resistor is used to power the backlight of the display, usually on pin 15 and 16 of the LCD connector ");

        // The setters chain because each returns the CodeView, and apply() is called once at the
        // end after all options are set. Language.AUTO leaves detection to the view, which would
        // report it through onLanguageDetected. The sketch's own comments are part of the
        // displayed text, not Java comments.
        mCodeView.setOnHighlightListener(this).setTheme(Theme.ARDUINO_LIGHT)
                .setCode("/*\n" +
                        "  LiquidCrystal Library - TextDirection\n" +
                        "\n" +
                        " Demonstrates the use a 16x2 LCD display.  The LiquidCrystal\n" +
                        " library works with all LCD displays that are compatible with the\n" +
                        " Hitachi HD44780 driver. There are many of them out there, and you\n" +
                        " can usually tell them by the 16-pin interface.\n" +
                        "\n" +
                        " This sketch demonstrates how to use leftToRight() and rightToLeft()\n" +
                        " to move the cursor.\n" +
                        "\n" +
                        " The circuit:\n" +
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
                        " This example code is in the public domain.\n" +
                        "\n" +
                        " */\n" +
                        "\n" +
                        "// include the library code:\n" +
                        "#include <LiquidCrystal.h>\n" +
                        "\n" +
                        "// initialize the library by associating any needed LCD interface pin\n" +
                        "// with the arduino pin number it is connected to\n" +
                        "const int rs = 12, en = 11, d4 = 5, d5 = 4, d6 = 3, d7 = 2;\n" +
                        "LiquidCrystal lcd(rs, en, d4, d5, d6, d7);\n" +
                        "\n" +
                        "int thisChar = 'a';\n" +
                        "\n" +
                        "void setup() {\n" +
                        "  // set up the LCD's number of columns and rows:\n" +
                        "  lcd.begin(16, 2);\n" +
                        "  // turn on the cursor:\n" +
                        "  lcd.cursor();\n" +
                        "}\n" +
                        "\n" +
                        "void loop() {\n" +
                        "  // reverse directions at 'm':\n" +
                        "  if (thisChar == 'm') {\n" +
                        "    // go right for the next letter\n" +
                        "    lcd.rightToLeft();\n" +
                        "  }\n" +
                        "  // reverse again at 's':\n" +
                        "  if (thisChar == 's') {\n" +
                        "    // go left for the next letter\n" +
                        "    lcd.leftToRight();\n" +
                        "  }\n" +
                        "  // reset at 'z':\n" +
                        "  if (thisChar > 'z') {\n" +
                        "    // go to (0,0):\n" +
                        "    lcd.home();\n" +
                        "    // start again at 0\n" +
                        "    thisChar = 'a';\n" +
                        "  }\n" +
                        "  // print the character\n" +
                        "  lcd.write(thisChar);\n" +
                        "  // wait a second:\n" +
                        "  delay(1000);\n" +
                        "  // increment the letter:\n" +
                        "  thisChar++;\n" +
                        "}")
                .setLanguage(Language.AUTO)
                .setWrapLine(true)
                .setFontSize(14)
                .setZoomEnabled(true)
                .setShowLineNumber(true)
                .setStartLineNumber(1)
                .apply();

        // This request is used only for the interstitial; the banner builds its own.
        AdRequest adRequest = new AdRequest.Builder().build();

        // The listener's body is empty, and the ad requests below are issued without waiting for
        // it to be called.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // The banner is sized from the container's width, which is known only after layout.
        adContainerView = view.findViewById(R.id.ad_view_container);
        // post defers loadBanner until after this method returns the view, when the container has
        // usually been measured. getAdSize covers the case where its width is still 0.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the view has gone before this runs, as on a quick Back.
                if (getView() != null) {
                    // The getView() check stops loadBanner from running after the view is gone,
                    // since it needs the container and an attached context.
                    loadBanner();
                }
            }
        });

        // Built on the view's context, the interstitial loads asynchronously using the plain
        // request.
        InterstitialAd interstitialAd = new InterstitialAd(view.getContext());
        interstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        interstitialAd.loadAd(adRequest);

        return view;
    }

    /** The banner goes with the view; onCreateView loads a new one when it comes back. */
    @Override
    public void onDestroyView() {
        // adView can be null when the view was destroyed before any banner was built.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroyView();
    }

    private void loadBanner() {
        // Each call builds a new banner and overwrites the field, so only the latest one is
        // reachable for destroy.
        adView = new AdView(requireContext());
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        // Clearing the container keeps exactly one AdView in it.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // The size must be set before loadAd. It is computed here, with the AdView already added
        // to the container.
        adView.setAdSize(getAdSize());

        // This request also names a test device id; the interstitial's request above has none.
        AdRequest adRequest =
                new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .build();
        adView.loadAd(adRequest);
    }

    /**
     * Returns an adaptive banner size for the container's width in dp, or the screen's while the
     * container has not been laid out.
     */
    private AdSize getAdSize() {
        // The display metrics give the density for the pixel-to-dp conversion and the screen width
        // used as a fallback.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();
        // A zero width means layout has not happened yet, and the screen width is used instead.
        // For example, on a screen 720 pixels wide, a 0 becomes 720.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The width in dp is pixels divided by density, with the fraction truncated. For example,
        // 720 px at density 2.0 gives 360, and 1080 px at 2.75 gives 392.7, which becomes 392.
        int adWidth = (int) (adWidthPixels / density);

        // The width is passed through as given; the ads library sets the height for the current
        // orientation.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), adWidth);
    }

    /**
     * The five callbacks have empty bodies, so every event from the code view is ignored.
     */
    @Override
    public void onStartCodeHighlight() {

    }

    @Override
    public void onFinishCodeHighlight() {

    }

    @Override
    public void onLineClicked(int lineNumber, String content) {

    }

    @Override
    public void onLanguageDetected(Language language, int relevance) {

    }

    @Override
    public void onFontSizeChanged(int sizeInSp) {

    }
}
