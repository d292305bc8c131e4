/*
 * Shows a tutorial page for the LCD cursor-blink sketch: onCreateView fills three text views,
 * loads the sketch into a highlighted code viewer and then sets up the ads. The interstitial is
 * requested straight away with a plain request. The banner waits for a runnable posted to its
 * container, because getAdSize derives the banner width from the container's laid-out size. The
 * adContainerView and adView fields carry state from onCreateView and loadBanner to onDestroyView,
 * which destroys the current banner.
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
 * Implements CodeView.OnHighlightListener so it can be handed to the viewer as its listener; all
 * five callbacks are left empty.
 */
public class frag_liquidcrystal_blink extends Fragment implements CodeView.OnHighlightListener {
    /**
     * Found in the inflated layout each time the view is created, then set up through one fluent
     * chain.
     */
    CodeView mCodeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, as the fragment manager attaches the returned view to the
        // container.
        View view=inflater.inflate(R.layout.frag_liquidcrystal_blink,container,false);

        mCodeView = view.findViewById(R.id.codeView);

        // The description, parts list and wiring text are fixed English literals set in code, not
        // string resources.
        TextView text1 = view.findViewById(R.id.text1);
        text1.setText("The Liquid Crystal Library allows you to control LCD displays that are compatible with the Hitachi HD44780 driver. There are many of them out there, and you can usually tell them by the 16-pin interface. \n" +
                "This example sketch shows how to use the blink() and noBlink() methods to blink a block-style cursor. ");

        TextView text2 = view.findViewById(R.id.text2);
        text2.setText("Arduino or Genuino Board \n" +
                "LCD Screen (compatible with Hitachi HD44780 driver) \n" +
                "pin headers to solder to the LCD display pins \n" +
                "10k ohm potentiometer \n" +
                "220 ohm resistor \n" +
                "hook-up wires \n" +
                "breadboard ");

        TextView text3 = view.findViewById(R.id.text3);
        text3.setText("Before wiring the LCD screen to your Arduino or Genuino board we suggest to solder a pin header strip to the 14 (or 16) pin count connector of the LCD screen, as you can see in the image above.\n" +
                "To wire your LCD screen to your board, connect the following pins: \n" +
                "LCD RS pin to digital pin 12 \n" +
                "LCD Enable pin to digital pin 11 \n" +
                "LCD D4 pin to digital pin 5 \n" +
                "LCD D5 pin to digital pin 4 \n" +
                "LCD D6 pin to digital pin 3 \n" +
                "LCD D7 pin to digital pin 2 \n" +
                "Additionally, wire a 10k pot to +5V and GND, with it's wiper (output) to LCD screens VO pin (pin3). A 220 ohm resistor is used to power the backlight of the display, usually on pin 15 and 16 of the LCD connector ");

        // The setters chain because each returns the viewer; apply() comes last. The escaped
        // quotes in the sketch keep the C string literal intact inside the Java string.
        mCodeView.setOnHighlightListener(this).setTheme(Theme.ARDUINO_LIGHT)
                .setCode("/*\n" +
                        "  LiquidCrystal Library - Blink\n" +
                        "\n" +
                        " Demonstrates the use a 16x2 LCD display.  The LiquidCrystal\n" +
                        " library works with all LCD displays that are compatible with the\n" +
                        " Hitachi HD44780 driver. There are many of them out there, and you\n" +
                        " can usually tell them by the 16-pin interface.\n" +
                        "\n" +
                        " This sketch prints \"Hello World!\" to the LCD and makes the\n" +
                        " cursor block blink.\n" +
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
                        "   * ends to +5V and ground\n" +
                        "   * wiper to LCD VO pin (pin 3)\n" +
                        " This example code is in the public domain.\n" +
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
                        "  // Turn off the blinking cursor:\n" +
                        "  lcd.noBlink();\n" +
                        "  delay(3000);\n" +
                        "  // Turn on the blinking cursor:\n" +
                        "  lcd.blink();\n" +
                        "  delay(3000);\n" +
                        "}")
                .setLanguage(Language.AUTO)
                .setWrapLine(true)
                .setFontSize(14)
                .setZoomEnabled(true)
                .setShowLineNumber(true)
                .setStartLineNumber(1)
                .apply();
        // This request is used only for the interstitial; loadBanner builds a separate one for the
        // banner.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // Kept as a field so the posted runnable and getAdSize can reach the container after
        // onCreateView returns.
        adContainerView = view.findViewById(R.id.ad_view_container);
        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the view has gone before this runs, as on a quick Back.
                if (getView() != null) {
                    loadBanner();
                }
            }
        });

        // The interstitial uses the view's context, its own unit-id resource and the plain request
        // from above.
        InterstitialAd interstitialAd = new InterstitialAd(view.getContext());
        interstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        interstitialAd.loadAd(adRequest);

        return view;
    }

    private FrameLayout adContainerView;
    /**
     * Null until the posted runnable first builds a banner, then holds the latest one so
     * onDestroyView can destroy it.
     */
    AdView adView;

    /** The banner goes with the view; onCreateView loads a new one when it comes back. */
    @Override
    public void onDestroyView() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroyView();
    }

    /**
     * requireContext() throws once detached, so the posted runnable checks the view first. The
     * container is emptied first so only one AdView is ever attached.
     */
    private void loadBanner() {
        // A fresh AdView is created on each call and replaces the previous field value.
        adView = new AdView(requireContext());
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // The size has to be set before loadAd, so it is computed here from the now-measured
        // container.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size.
        adView.setAdSize(adSize);

        // Unlike the interstitial's request, this one registers a test device identifier.
        AdRequest adRequest =
                new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Builds an adaptive banner size for the current orientation from the container width in dp. A
     * 1440 px container at density 3.5 gives 1440 / 3.5 = 411.4, which is cast to 411 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();
        // A zero width means the container has no layout yet, so the display's full pixel width
        // stands in.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The division turns pixels into dp, and the int cast rounds down.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), adWidth);
    }

    /**
     * These listener callbacks are required by the interface, and each one ignores its arguments.
     */
    @Override
    public void onStartCodeHighlight() {

    }

    @Override
    public void onFinishCodeHighlight() {

    }

    @Override
    public void onLineClicked(int i, String s) {

    }

    @Override
    public void onLanguageDetected(Language language, int i) {

    }

    @Override
    public void onFontSizeChanged(int i) {

    }
}
