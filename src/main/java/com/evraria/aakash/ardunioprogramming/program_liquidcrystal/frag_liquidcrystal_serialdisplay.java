/*
 * Shows the Arduino LiquidCrystal serial-input example: onCreateView inflates the layout, writes
 * the explanation, parts list and wiring text, and renders the sketch in a syntax-highlighting
 * CodeView. Ad setup follows the same steps as its sibling screens: Mobile Ads is initialized, an
 * interstitial is loaded, and a banner is built once the ad container has a measured width.
 * loadBanner and onDestroyView share the adView field, and getAdSize turns the container width
 * into an adaptive banner size.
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
 * The class registers itself with the CodeView as its highlight listener, but every callback is
 * empty, so highlighting events are ignored.
 */
public class frag_liquidcrystal_serialdisplay extends Fragment implements CodeView.OnHighlightListener {

    CodeView mCodeView;
    /**
     * Null until the posted loadBanner runs; onDestroyView relies on that null to tell whether a
     * banner was ever made.
     */
    AdView adView;
    /**
     * Banner container; its width after layout drives the banner size.
     */
    private FrameLayout adContainerView;

    /**
     * The steps run in order: text, code view, then ads. The post must be queued after
     * adContainerView is assigned, because the Runnable's call to loadBanner uses it.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_liquidcrystal_serialdisplay, container, false);
        mCodeView = view.findViewById(R.id.codeView);
        ((TextView) view.findViewById(R.id.text1)).setText("The Liquid Crystal Library allows you to control LCD displays that are compatible with the Hitachi HD44780 driver. There are many of them out there, and you can usually tell them by the 16-pin interface. \n" +
                "This example sketch accepts serial input from a host computer and displays it on the LCD. To use it, upload the sketch, then open the Serial Monitor and type some characters and click Send. The text will appear on your LCD. ");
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
        // apply() at the end of the chain renders the code with the chosen theme, wrapping, 14 sp
        // font, zoom and line numbers starting at 1. In the sketch, at 9600 baud with 10 bits per
        // character, the 100 ms wait lets about 96 more characters arrive before the screen is
        // cleared and written.
        mCodeView.setOnHighlightListener(this).setTheme(Theme.ARDUINO_LIGHT).setCode("/*\n" +
                "  LiquidCrystal Library - Serial Input\n" +
                "\n" +
                " Demonstrates the use a 16x2 LCD display.  The LiquidCrystal\n" +
                " library works with all LCD displays that are compatible with the\n" +
                " Hitachi HD44780 driver. There are many of them out there, and you\n" +
                " can usually tell them by the 16-pin interface.\n" +
                "\n" +
                " This sketch displays text sent over the serial port\n" +
                " (e.g. from the Serial Monitor) on an attached LCD.\n" +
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
                " http://www.arduino.cc/en/Tutorial/LiquidCrystalSerial\n" +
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
                "  // initialize the serial communications:\n" +
                "  Serial.begin(9600);\n" +
                "}\n" +
                "\n" +
                "void loop() {\n" +
                "  // when characters arrive over the serial port...\n" +
                "  if (Serial.available()) {\n" +
                "    // wait a bit for the entire message to arrive\n" +
                "    delay(100);\n" +
                "    // clear the screen\n" +
                "    lcd.clear();\n" +
                "    // read all the available characters\n" +
                "    while (Serial.available() > 0) {\n" +
                "      // display each character to the LCD\n" +
                "      lcd.write(Serial.read());\n" +
                "    }\n" +
                "  }\n" +
                "}\n").setLanguage(Language.AUTO).setWrapLine(true).setFontSize(14.0f).setZoomEnabled(true).setShowLineNumber(true).setStartLineNumber(1).apply();
        //AD
        AdRequest mAdRequest = new AdRequest.Builder().build();
        // Initialization is started each time the view is created; the empty listener means the ad
        // loads below do not wait for it.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adContainerView = view.findViewById(R.id.ad_view_container);
        // Runs after layout so that the container's getWidth is known when getAdSize reads it.
        adContainerView.post(new Runnable() {
            public void run() {
                // Skipped when the view has gone before this runs, as on a quick Back.
                if (getView() != null) {
                    loadBanner();
                }
            }
        });
        // Built from the view's context and loaded with mAdRequest, which has no test-device
        // entry.
        InterstitialAd mInterstitialAd = new InterstitialAd(view.getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        mInterstitialAd.loadAd(mAdRequest);
        //AD END
        return view;
    }

    /** The banner goes with the view; onCreateView loads a new one when it comes back. */
    @Override
    public void onDestroyView() {
        // adView is still null if the view went away before the posted Runnable ran.
        if (adView != null) {
            adView.destroy();
        }
        // The banner is released first, then the superclass tears down the view.
        super.onDestroyView();
    }

    /**
     * Each call makes a new AdView and clears the container first, so repeated calls never stack
     * banners. The size must be set before loadAd.
     */
    private void loadBanner() {
        adView = new AdView(requireContext());
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        // The size is measured after the banner is added, from the container's current width.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        // Unlike mAdRequest, this banner request registers a test device.
        adView.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());
    }

    /**
     * Divides the pixel width by screen density to get dp for the adaptive banner. For example,
     * 720 px at density 2.0 gives 360 dp.
     */
    private AdSize getAdSize() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainerView.getWidth();
        // Before the first layout the width is 0, so the display's full pixel width stands in.
        if (adWidthPixels == 0.0f) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Casting to int drops the fraction, for example 392.7 becomes 392.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), (int) (adWidthPixels / density));
    }

    /**
     * The five OnHighlightListener callbacks from here down are no-ops.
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
