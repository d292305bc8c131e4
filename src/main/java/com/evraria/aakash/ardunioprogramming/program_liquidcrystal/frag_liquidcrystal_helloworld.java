/*
 * Displays the introductory Arduino LCD sketch, which prints a greeting and then the seconds since
 * reset, as a teaching page with a longer explanation of the LCD's interface pins and 4-bit mode.
 * onCreateView inflates the layout, sets the three text panels, and configures a
 * syntax-highlighting CodeView with the sketch source. It then starts the Mobile Ads SDK, requests
 * an interstitial, and posts the banner load to the ad container so the banner is sized after
 * layout. loadBanner creates the adView field and sizes it through getAdSize, which converts the
 * container's pixel width to dp, and onDestroyView destroys whichever adView loadBanner created
 * last.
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
 * Registers as the CodeView highlight listener, yet every callback it implements is empty, so
 * highlighting events have no effect.
 */
public class frag_liquidcrystal_helloworld extends Fragment implements CodeView.OnHighlightListener {

    /**
     * Found in onCreateView; null before the view is created.
     */
    CodeView mCodeView;
    /**
     * Remains null until loadBanner runs from the posted Runnable; each run overwrites it with a
     * new AdView, and only that latest one is destroyed with the view.
     */
    AdView adView;
    /**
     * Parent for the banner whose width getAdSize reads, so it must be assigned before the posted
     * Runnable executes, as onCreateView does.
     */
    private FrameLayout adContainerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Shown, not run: in this sketch loop() moves the cursor to column 0 of row 1 and prints
        // millis() / 1000, so after 65,432 ms it writes 65 over the same spot each pass.
        String code = "/*\n" +
                "  LiquidCrystal Library - Hello World\n" +
                "\n" +
                " Demonstrates the use a 16x2 LCD display.  The LiquidCrystal\n" +
                " library works with all LCD displays that are compatible with the\n" +
                " Hitachi HD44780 driver. There are many of them out there, and you\n" +
                " can usually tell them by the 16-pin interface.\n" +
                "\n" +
                " This sketch prints \"Hello World!\" to the LCD\n" +
                " and shows the time.\n" +
                "\n" +
                "  The circuit:\n" +
                " * LCD RS pin to digital pin 12\n" +
                " * LCD Enable pin to digital pin 11\n" +
                " * LCD D4 pin to digital pin 5\n" +
                " * LCD D5 pin to digital pin 4\n" +
                " * LCD D6 pin to digital pin 3\n" +
                " * LCD D7 pin to digital pin 2\n" +
                " * LCD R/W pin to ground\n" +
                " * LCD VSS pin to ground\n" +
                " * LCD VCC pin to 5V\n" +
                " * 10K resistor:\n" +
                " * ends to +5V and ground\n" +
                " * wiper to LCD VO pin (pin 3)\n" +
                "\n" +
                " This example code is in the public domain.\n" +
                "\n" +
                " http://www.arduino.cc/en/Tutorial/LiquidCrystal\n" +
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
                "}\n" +
                "\n" +
                "void loop() {\n" +
                "  // set the cursor to column 0, line 1\n" +
                "  // (note: line 1 is the second row, since counting begins with 0):\n" +
                "  lcd.setCursor(0, 1);\n" +
                "  // print the number of seconds since reset:\n" +
                "  lcd.print(millis() / 1000);\n" +
                "}\n" +
                "\n";

        // attachToRoot is false since the fragment manager inserts the returned view into
        // container; container is passed only so the root's XML layout params take effect.
        View view = inflater.inflate(R.layout.frag_liquidcrystal_helloworld, container, false);

        // These IDs have to be present in this layout: a missing one leaves its variable null and
        // the following call throws NullPointerException.
        mCodeView = view.findViewById(R.id.codeView);
        TextView tv1 = view.findViewById(R.id.text1);
        TextView tv2 = view.findViewById(R.id.text2);
        TextView tv3 = view.findViewById(R.id.text3);
        // A single string joined from paragraphs; each newline escape starts a new paragraph in
        // the TextView, so reordering the pieces reorders the text shown.
        tv1.setText("The LiquidCrystal library allows you to control LCD displays that are compatible with the Hitachi HD44780 driver. There are many of them out there, and you can usually tell them by the 16-pin interface. \n"
                + "This example sketch prints \"Hello World!\" to the LCD and shows the time in seconds since the Arduino was reset. The LCDs have a parallel interface, meaning that the microcontroller has to manipulate several interface pins at once to control the display. The interface consists of the following pins: \n"
                + "A register select (RS) pin that controls where in the LCD's memory you're writing data to. You can select either the data register, which holds what goes on the screen, or an instruction register, which is where the LCD's controller looks for instructions on what to do next. \n"
                + "A Read/Write (R/W) pin that selects reading mode or writing mode \n"
                + "An Enable pin that enables writing to the registers \n"
                + "8 data pins (D0 -D7). The states of these pins (high or low) are the bits that you're writing to a register when you write, or the values you're reading when you read. \n"
                + "There's also a display constrast pin (Vo), power supply pins (+5V and Gnd) and LED Backlight (Bklt+ and BKlt-) pins that you can use to power the LCD, control the display contrast, and turn on and off the LED backlight, respectively. \n"
                + "The process of controlling the display involves putting the data that form the image of what you want to display into the data registers, then putting instructions in the instruction register. The LiquidCrystal Library simplifies this for you so you don't need to know the low-level instructions. \n"
                + "The Hitachi-compatible LCDs can be controlled in two modes: 4-bit or 8-bit. The 4-bit mode requires seven I/O pins from the Arduino, while the 8-bit mode requires 11 pins. For displaying text on the screen, you can do most everything in 4-bit mode, so example shows how to control a 16x2 LCD in 4-bit mode. ");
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

        // Each setter returns the CodeView for chaining, and the settings only take effect at
        // apply(), so new options belong before it; Language.AUTO leaves the grammar to the view's
        // detection, reported through onLanguageDetected.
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


        // This request has no test device and is used only by the interstitial; the banner builds
        // its own in loadBanner.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Initialisation proceeds asynchronously with an empty callback, so the loads below start
        // without waiting for it.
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
                    // Running from the container's queue puts this after the container has been
                    // attached and usually measured, so the width getAdSize reads is normally real
                    // rather than 0.
                    loadBanner();
                }
            }
        });


        // Created from the view's context with its own ad unit ID resource, separate from the
        // banner's.
        InterstitialAd mInterstitialAd = new InterstitialAd(view.getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        mInterstitialAd.loadAd(adRequest);

        return view;
    }

    /** The banner goes with the view; onCreateView loads a new one when it comes back. */
    @Override
    public void onDestroyView() {
        // Null if the view is destroyed before the posted Runnable had a chance to call
        // loadBanner.
        if (adView != null) {
            adView.destroy();
        }
        // Comes after the destroy call so the banner is released while its container is still in
        // the view hierarchy.
        super.onDestroyView();
    }

    /**
     * Must be called on the UI thread while the fragment is attached, because requireContext
     * throws IllegalStateException otherwise and getAdSize dereferences getActivity directly.
     */
    private void loadBanner() {
        // Create an ad request. Check your logcat output for the hashed device ID to
        // get test ads on a physical device.
        adView = new AdView(requireContext());
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        // Clearing first keeps a single AdView in the container even if this method runs again.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // The SDK needs a size set on the AdView before loadAd, so the size is computed and set
        // ahead of the load.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest =
                new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").
                        build();
        // Its request names one test device, which will be served test ads rather than live ones.
        adView.loadAd(adRequest);

    }

    /**
     * Computes an adaptive banner size for the current orientation from the container's width in
     * dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics fills outMetrics in place instead of returning a new object.
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            // Before layout the container reports width 0, so the full display width replaces it.
            adWidthPixels = widthPixels;
        }

        // Pixel width over density gives dp, and the cast drops the fraction: 1440 pixels at
        // density 3.5 is 411.4, stored as 411.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), adWidth);
    }

    /**
     * All five OnHighlightListener callbacks must be implemented, and this fragment uses none of
     * them.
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
