/*
 * Displays the Arduino LCD example that switches the whole display off and on while keeping its
 * text, as a teaching page. onCreateView inflates the layout, fills three text panels with an
 * explanation, a parts list and wiring steps, and hands the sketch source to a syntax-highlighting
 * CodeView. It also starts the Mobile Ads SDK, requests an interstitial, and posts the banner load
 * to the ad container so it happens after the container is in a laid-out hierarchy. loadBanner
 * creates the adView field, getAdSize converts the container's measured pixel width into dp for an
 * adaptive banner, and onDestroyView destroys the adView that loadBanner left there.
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
 * Serves as its own CodeView highlight listener, though each callback it implements does nothing.
 */
public class frag_liquidcrystal_display extends Fragment implements CodeView.OnHighlightListener{

    /**
     * Null until onCreateView finds it in the inflated layout.
     */
    CodeView mCodeView;
    /**
     * Null until the posted Runnable calls loadBanner; every call builds a new AdView here, so
     * only the most recent one is destroyed in onDestroyView.
     */
    AdView adView;
    /**
     * The banner's parent; loadBanner and getAdSize both use it, so it is set before the Runnable
     * that calls them is posted.
     */
    private FrameLayout adContainerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Arduino sketch text shown verbatim; each piece ending in a newline escape is one
        // displayed line, and the trailing empty pieces add blank lines at the end of the listing.
        String code = "/*\n" +
                "  LiquidCrystal Library - display() and noDisplay()\n" +
                "\n" +
                " Demonstrates the use a 16x2 LCD display.  The LiquidCrystal\n" +
                " library works with all LCD displays that are compatible with the\n" +
                " Hitachi HD44780 driver. There are many of them out there, and you\n" +
                " can usually tell them by the 16-pin interface.\n" +
                "\n" +
                " This sketch prints \"Hello World!\" to the LCD and uses the\n" +
                " display() and noDisplay() functions to turn on and off\n" +
                " the display.\n" +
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
                "\n" +
                " This example code is in the public domain.\n" +
                "\n" +
                " http://www.arduino.cc/en/Tutorial/LiquidCrystalDisplay\n" +
                "\n" +
                "*/\n" +
                "\n" +
                "// include the library code:\n" +
                "#include <LiquidCrystal.h>\n" +
                "\n" +
                "// initialize the library by associating any needed LCD interface pin\n" +
                "// with the arduino pin number it is connected to\n" +
                "const int rs = 12, en = 11, d4 = 5, d5 = 4, d6 = 3, d7 = 2;\n" +
                "LiquidCrystal lcd(rs, en, d4, d5, d6, d7);\n" +
                "\n" +
                "void setup() {\n" +
                "  // set up the LCD's number of columns and rows:\n" +
                "  lcd.begin(16, 2);\n" +
                "  // Print a message to the LCD.\n" +
                "  lcd.print(\"hello, world!\");\n" +
                "}\n" +
                "\n" +
                "void loop() {\n" +
                "  // Turn off the display:\n" +
                "  lcd.noDisplay();\n" +
                "  delay(500);\n" +
                "  // Turn on the display:\n" +
                "  lcd.display();\n" +
                "  delay(500);\n" +
                "}\n" +
                "\n";
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container; container is still passed so the root's layout params from XML are honoured.
        View view = inflater.inflate(R.layout.frag_liquidcrystal_display, container, false);

        // Each of these IDs must exist in this layout, as findViewById returns null for a missing
        // one and the next call on it would throw.
        mCodeView = view.findViewById(R.id.codeView);
        TextView tv1 = view.findViewById(R.id.text1);
        TextView tv2 = view.findViewById(R.id.text2);
        TextView tv3 = view.findViewById(R.id.text3);
        // The second paragraph tells the reader that noDisplay() keeps the shown text, which is
        // what the sketch's loop relies on when it turns the display back on.
        tv1.setText("The Liquid Crystal Library allows you to control LCD displays that are compatible with the Hitachi HD44780 driver. There are many of them out there, and you can usually tell them by the 16-pin interface. \n"
                + "This example sketch shows how to use the display() and noDisplay() methods to turn on and off the display. The text to be displayed will still be preserved when you use noDisplay() so it's a quick way to blank the display without losing everything on it. ");
        tv2.setText("Arduino or Genuino Board \n"
                + "LCD Screen (compatible with Hitachi HD44780 driver) \n"
                + "pin headers to solder to the LCD display pins \n"
                + "10k ohm potentiometer \n"
                + "220 ohm resistor \n"
                + "hook-up wires \n"
                + "breadboard ");
        tv3.setText("Before wiring the LCD screen to your Arduino or Genuino board we suggest to solder a pin header strip to the 14 (or 16) pin count connector of the LCD screen, as you can see in the image above.\n"
                + "To wire your LCD screen to your board, connect the following pins: \n"
                + "LCD RS pin to digital pin 12 \n"
                + "LCD Enable pin to digital pin 11 \n"
                + "LCD D4 pin to digital pin 5 \n"
                + "LCD D5 pin to digital pin 4 \n"
                + "LCD D6 pin to digital pin 3 \n"
                + "LCD D7 pin to digital pin 2 \n"
                + "Additionally, wire a 10k pot to +5V and GND, with it's wiper (output) to LCD screens VO pin (pin3). A 220 ohm resistor is used to power the backlight of the display, usually on pin 15 and 16 of the LCD connector ");

        // The setters return the CodeView so they chain, and nothing is drawn until apply(), so
        // any added option must come before that last call.
        mCodeView.setOnHighlightListener(this)
                .setTheme(Theme.ARDUINO_LIGHT)
                .setCode(code)
                .setLanguage(Language.AUTO)
                .setWrapLine(true)
                .setFontSize(14)
                .setZoomEnabled(true)
                .setShowLineNumber(true)
                .setStartLineNumber(1)
                .apply();


        // No test device is set on this request; it serves only the interstitial, while the banner
        // gets its own request in loadBanner.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Initialisation is asynchronous and the callback is empty, so neither ad load below waits
        // for it.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Ads
        adContainerView = view.findViewById(R.id.ad_view_container);
        // Create an AdView and set the ad unit ID on it.

        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the view has gone before this runs, as on a quick Back.
                if (getView() != null) {
                    // Because this runs from the container's message queue, the container is
                    // normally measured by now, which keeps getAdSize from falling back to the
                    // display width.
                    loadBanner();
                }
            }
        });


        // Built with the view's context and given an ad unit ID from a string resource distinct
        // from the banner's.
        InterstitialAd mInterstitialAd = new InterstitialAd(view.getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        mInterstitialAd.loadAd(adRequest);

        return view;
    }

    /** The banner goes with the view; onCreateView loads a new one when it comes back. */
    @Override
    public void onDestroyView() {
        // adView can still be null here if the view is destroyed before the posted Runnable had
        // its turn.
        if (adView != null) {
            adView.destroy();
        }
        // Called only after the banner is destroyed, so the ad is released while its container is
        // still in the hierarchy.
        super.onDestroyView();
    }

    /**
     * Needs the UI thread and an attached fragment: requireContext throws IllegalStateException
     * when detached, and getAdSize uses getActivity without a null check.
     */
    private void loadBanner() {
        // Create an ad request. Check your logcat output for the hashed device ID to
        // get test ads on a physical device.
        adView = new AdView(requireContext());
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        // Removing existing children first means the container never holds more than one AdView.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // The size has to be on the AdView before loadAd is called, as the SDK refuses to load an
        // unsized banner.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest =
                new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").
                        build();
        // The request registers one test device, so that device is served test ads.
        adView.loadAd(adRequest);

    }

    /**
     * Returns the adaptive banner size for the current orientation, using the container's width
     * converted to dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics writes into the DisplayMetrics passed to it.
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            // A container that has not been laid out reports width 0, so the whole display width
            // is used in its place.
            adWidthPixels = widthPixels;
        }

        // The int cast truncates: a 720-pixel width at density 2.0 gives 360 dp, and at density
        // 1.5 gives 480 dp.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), adWidth);
    }

    /**
     * OnHighlightListener requires all five callbacks, and none of them is used by this fragment.
     */
    @Override
    public void onFontSizeChanged(int sizeInDp) {}

    @Override
    public void onLineClicked(int lineNumber, String content) {}

    @Override
    public void onLanguageDetected(Language language, int accuracy) {}

    @Override
    public void onStartCodeHighlight() {

    }

    @Override
    public void onFinishCodeHighlight() {

    }
}
