/*
 * Shows a tutorial page for the LCD autoscroll sketch: onCreateView sets three blocks of fixed
 * prose, hands the sketch source to a highlighted code viewer and starts the ad work. Ads go in
 * two steps. An interstitial is requested at once, while the banner waits for a runnable posted to
 * its container so getAdSize can read a laid-out width. adContainerView and adView are the state
 * shared across the lifecycle, and onDestroyView frees the banner that loadBanner last attached.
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
 * Acts as the code viewer's highlight listener; every callback of that interface is implemented,
 * each with an empty body.
 */
public class frag_liquidcrystal_autoscroll extends Fragment implements CodeView.OnHighlightListener {
    /**
     * Assigned once per onCreateView from the inflated layout, then configured through the setter
     * chain below.
     */
    CodeView mCodeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves it to the fragment manager to add the returned
        // view to the container.
        View view=inflater.inflate(R.layout.frag_liquidcrystal_autoscroll,container,false);

        mCodeView = view.findViewById(R.id.codeView);

        // The three texts are set in code rather than taken from string resources, so changing
        // them means editing these literals.
        TextView text1 = view.findViewById(R.id.text1);
        text1.setText("The Liquid Crystal Library allows you to control LCD displays that are compatible with the Hitachi HD44780 driver. There are many of them out there, and you can usually tell them by the 16-pin interface. \n" +
                "This example sketch shows how to use the autoscroll() and noAutoscroll() methods to move all the text on the display left or right. \n" +
                "autoscroll() moves all the text one space to the left each time a letter is added \n" +
                "noAutoscroll() turns scrolling off \n" +
                "This sketch prints the characters 0 to 9 with autoscroll off, then moves the cursor to the bottom right, turns autoscroll on, and prints them again. ");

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

        // Each setter returns the viewer, which is why listener, theme, code and display options
        // sit in one chain closed by apply(). The line numbering starts at 1 and matches the line
        // breaks of the sketch text.
        mCodeView.setOnHighlightListener(this).setTheme(Theme.ARDUINO_LIGHT)
                .setCode("/*\n" +
                        "  LiquidCrystal Library - Autoscroll\n" +
                        "\n" +
                        " Demonstrates the use a 16x2 LCD display.  The LiquidCrystal\n" +
                        " library works with all LCD displays that are compatible with the\n" +
                        " Hitachi HD44780 driver. There are many of them out there, and you\n" +
                        " can usually tell them by the 16-pin interface.\n" +
                        "\n" +
                        " This sketch demonstrates the use of the autoscroll()\n" +
                        " and noAutoscroll() functions to make new text scroll or not.\n" +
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
                        "}\n" +
                        "\n" +
                        "void loop() {\n" +
                        "  // set the cursor to (0,0):\n" +
                        "  lcd.setCursor(0, 0);\n" +
                        "  // print from 0 to 9:\n" +
                        "  for (int thisChar = 0; thisChar < 10; thisChar++) {\n" +
                        "    lcd.print(thisChar);\n" +
                        "    delay(500);\n" +
                        "  }\n" +
                        "\n" +
                        "  // set the cursor to (16,1):\n" +
                        "  lcd.setCursor(16, 1);\n" +
                        "  // set the display to automatically scroll:\n" +
                        "  lcd.autoscroll();\n" +
                        "  // print from 0 to 9:\n" +
                        "  for (int thisChar = 0; thisChar < 10; thisChar++) {\n" +
                        "    lcd.print(thisChar);\n" +
                        "    delay(500);\n" +
                        "  }\n" +
                        "  // turn off automatic scrolling\n" +
                        "  lcd.noAutoscroll();\n" +
                        "\n" +
                        "  // clear screen for the next loop:\n" +
                        "  lcd.clear();\n" +
                        "}")
                .setLanguage(Language.AUTO)
                .setWrapLine(true)
                .setFontSize(14)
                .setZoomEnabled(true)
                .setShowLineNumber(true)
                .setStartLineNumber(1)
                .apply();
        // This request carries no test device and serves only the interstitial; the banner builds
        // its own in loadBanner.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // Stored in a field because the posted runnable, loadBanner and getAdSize all use it after
        // this method returns.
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

        // The interstitial is built from the view's context, reads its own unit-id resource and
        // loads with the plain request built above.
        InterstitialAd interstitialAd = new InterstitialAd(view.getContext());
        interstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        interstitialAd.loadAd(adRequest);

        return view;
    }

    private FrameLayout adContainerView;
    /**
     * Shared between loadBanner, which replaces it on each call, and onDestroyView, which destroys
     * it; it is null until the first banner is built.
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
     * requireContext() throws once detached, so the posted runnable checks the view first.
     * removeAllViews keeps at most one banner in the container.
     */
    private void loadBanner() {
        // Each call makes a fresh AdView and overwrites the field, so onDestroyView only ever
        // reaches the newest one.
        adView = new AdView(requireContext());
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // The size is worked out after the AdView is in the container and set before loadAd,
        // because a banner needs its size before a request starts.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size.
        adView.setAdSize(adSize);

        // This request registers one test device identifier, which the interstitial's request does
        // not.
        AdRequest adRequest =
                new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Turns the container's width into dp and asks for an adaptive banner of that width in the
     * current orientation. With a 720 px container at density 2.0, the banner is requested at 360
     * dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();
        // A width of 0 means the container has not been measured yet, so the screen width in
        // pixels is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The cast truncates, so a 1080 px width at density 2.75 becomes 392 dp rather than 393.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), adWidth);
    }

    /**
     * The highlight callbacks below satisfy the listener interface; none of them reacts to the
     * event it receives.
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
