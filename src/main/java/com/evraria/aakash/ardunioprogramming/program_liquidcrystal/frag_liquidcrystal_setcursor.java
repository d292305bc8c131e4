/*
 * Presents the Arduino LiquidCrystal setCursor example: onCreateView inflates the layout, sets the
 * explanatory, parts and wiring text, and loads the sketch into a highlighted, zoomable CodeView.
 * Ads follow: Mobile Ads initialization, an interstitial load, and a banner whose creation is
 * posted until after layout. That posted work calls loadBanner, which calls getAdSize to fit the
 * banner to the container. The adView field links loadBanner to onDestroyView, which destroys the
 * banner with the view.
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
 * Acts as the CodeView's highlight listener through setOnHighlightListener(this); all of its
 * listener callbacks do nothing.
 */
public class frag_liquidcrystal_setcursor extends Fragment implements CodeView.OnHighlightListener {

    CodeView mCodeView;
    /**
     * Assigned only in loadBanner; it stays null if the view is destroyed before that posted call
     * runs.
     */
    AdView adView;
    /**
     * Container measured by getAdSize; its width sets the banner width.
     */
    private FrameLayout adContainerView;

    /**
     * Text and code are set before ads. adContainerView is assigned before the post so that the
     * deferred loadBanner finds it.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host attaches the returned view.
        View view = inflater.inflate(R.layout.frag_liquidcrystal_setcursor, container, false);
        mCodeView = view.findViewById(R.id.codeView);
        ((TextView) view.findViewById(R.id.text1)).setText("The Liquid Crystal Library allows you to control LCD displays that are compatible with the Hitachi HD44780 driver. There are many of them out there, and you can usually tell them by the 16-pin interface. \n" +
                "This example sketch shows how to use the setCursor() method to reposition the cursor. To move the cursor, just call setCursor() with a row and column position. For example, for a 2x16 display: \n" +
                "lcd.setCursor(0, 0); // top left\n" +
                "lcd.setCursor(15, 0); // top right\n" +
                "lcd.setCursor(0, 1); // bottom left\n" +
                "lcd.setCursor(15, 1); // bottom right\n");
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
        // The setter chain ends in apply(), which renders the sketch. In that sketch one pass of
        // loop writes 26 letters × 2 rows × 16 columns = 832 characters at 200 ms each, about
        // 166.4 s per pass.
        mCodeView.setOnHighlightListener(this).setTheme(Theme.ARDUINO_LIGHT).setCode("/*\n" +
                "  LiquidCrystal Library - setCursor\n" +
                "\n" +
                " Demonstrates the use a 16x2 LCD display.  The LiquidCrystal\n" +
                " library works with all LCD displays that are compatible with the\n" +
                " Hitachi HD44780 driver. There are many of them out there, and you\n" +
                " can usually tell them by the 16-pin interface.\n" +
                "\n" +
                " This sketch prints to all the positions of the LCD using the\n" +
                " setCursor() method:\n" +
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
                " http://www.arduino.cc/en/Tutorial/LiquidCrystalSetCursor\n" +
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
                "// these constants won't change.  But you can change the size of\n" +
                "// your LCD using them:\n" +
                "const int numRows = 2;\n" +
                "const int numCols = 16;\n" +
                "\n" +
                "void setup() {\n" +
                "  // set up the LCD's number of columns and rows:\n" +
                "  lcd.begin(numCols, numRows);\n" +
                "}\n" +
                "\n" +
                "void loop() {\n" +
                "  // loop from ASCII 'a' to ASCII 'z':\n" +
                "  for (int thisLetter = 'a'; thisLetter <= 'z'; thisLetter++) {\n" +
                "    // loop over the columns:\n" +
                "    for (int  thisRow = 0; thisRow < numRows; thisRow++) {\n" +
                "      // loop over the rows:\n" +
                "      for (int thisCol = 0; thisCol < numCols; thisCol++) {\n" +
                "        // set the cursor position:\n" +
                "        lcd.setCursor(thisCol, thisRow);\n" +
                "        // print the letter:\n" +
                "        lcd.write(thisLetter);\n" +
                "        delay(200);\n" +
                "      }\n" +
                "    }\n" +
                "  }\n" +
                "}").setLanguage(Language.AUTO).setWrapLine(true).setFontSize(14.0f).setZoomEnabled(true).setShowLineNumber(true).setStartLineNumber(1).apply();
        //AD
        AdRequest mAdRequest = new AdRequest.Builder().build();
        // Called on each view creation; its empty callback means nothing waits for initialization
        // before requesting ads.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adContainerView = view.findViewById(R.id.ad_view_container);
        // Deferred to after the layout pass, so the container reports a real width to getAdSize.
        adContainerView.post(new Runnable() {
            public void run() {
                // Skipped when the view has gone before this runs, as on a quick Back.
                if (getView() != null) {
                    loadBanner();
                }
            }
        });
        // Uses mAdRequest, the request without a test device, and the interstitial ad unit ID from
        // resources.
        InterstitialAd mInterstitialAd = new InterstitialAd(view.getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        mInterstitialAd.loadAd(mAdRequest);
        //AD END
        return view;
    }

    /** The banner goes with the view; onCreateView loads a new one when it comes back. */
    @Override
    public void onDestroyView() {
        // Guards the case where the posted Runnable never ran, so no banner exists.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Builds a new banner, empties the container so only one banner is present, adds it, then
     * sizes it. The size has to be set before loadAd.
     */
    private void loadBanner() {
        adView = new AdView(requireContext());
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        // Read after addView, so the measurement comes from the container the banner now occupies.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        // The banner's request registers a test device, which the interstitial's mAdRequest does
        // not.
        adView.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());
    }

    /**
     * Adaptive banners take a width in dp, so the pixel width is divided by density. For example,
     * 1080 px at density 3.0 gives 360 dp.
     */
    private AdSize getAdSize() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainerView.getWidth();
        // A zero width means the container is not measured yet, and the full display width is used
        // instead.
        if (adWidthPixels == 0.0f) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // The int cast truncates, for example 411.4 dp becomes 411.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), (int) (adWidthPixels / density));
    }

    /**
     * This and the following OnHighlightListener callbacks exist only to satisfy the interface and
     * are empty.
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
