/*
 * Builds the tutorial screen for EEPROM.write(). It shows a short paragraph and a highlighted
 * sketch that writes one scaled analog reading per loop into the next EEPROM cell, wrapping at the
 * end. onCreateView sets up the text and code, kicks off ad initialization and an interstitial
 * load, and posts loadBanner. loadBanner makes a banner sized by getAdSize and stores it in
 * adView. adContainerView is assigned in onCreateView and read by both banner methods.
 * onDestroyView frees the banner when the view goes away.
 */
package com.evraria.aakash.ardunioprogramming.program_eeprom;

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

public class frag_program_eeprom_write extends Fragment implements CodeView.OnHighlightListener {

    CodeView mCodeView;
    /**
     * Points at the banner from the latest loadBanner call. It stays null if that call never ran,
     * which is the case onDestroyView checks.
     */
    AdView adView;
    private FrameLayout adContainerView;

    /**
     * The framework needs a public no-argument constructor to re-create this fragment from saved
     * state.
     */
    public frag_program_eeprom_write() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.frag_program_eeprom_write, container, false);
        mCodeView = v.findViewById(R.id.codeView);
        // frag_program_eeprom_write must define both ids; otherwise these lookups return null and
        // the next calls throw.
        TextView textView = v.findViewById(R.id.eepromtext1);

        textView.setText("The microcontroller on the Arduino and Genuino boards have 512 bytes of EEPROM: memory whose values are kept when the board is turned off (like a tiny hard drive). \n" +
                "This example illustrates how to store values read from analog input 0 into the EEPROM using the EEPROM.write() function. These values will stay in the EEPROM when the board is turned off and may be retrieved later by another sketch. \n");


        // In the sketch, val = analogRead(0) / 4 truncates, so 1023 gives 255 and 3 gives 0.
        // Unlike update(), write() stores val every loop even when the cell already holds it. addr
        // wraps when it equals EEPROM.length(). With length 1024 the masked form gives (1023 + 1)
        // & 1023 = 0, and at delay(100) each cell is rewritten about every 102 s. apply() comes
        // last so the chained options are used.
        mCodeView.setOnHighlightListener(this)
                .setTheme(Theme.ARDUINO_LIGHT)
                .setCode("/*\n" +
                        " * EEPROM Write\n" +
                        " *\n" +
                        " * Stores values read from analog input 0 into the EEPROM.\n" +
                        " * These values will stay in the EEPROM when the board is\n" +
                        " * turned off and may be retrieved later by another sketch.\n" +
                        " */\n" +
                        "\n" +
                        "#include <EEPROM.h>\n" +
                        "\n" +
                        "/** the current address in the EEPROM (i.e. which byte we're going to write to next) **/\n" +
                        "int addr = 0;\n" +
                        "\n" +
                        "void setup() {\n" +
                        "  /** Empty setup. **/\n" +
                        "}\n" +
                        "\n" +
                        "void loop() {\n" +
                        "  /***\n" +
                        "    Need to divide by 4 because analog inputs range from\n" +
                        "    0 to 1023 and each byte of the EEPROM can only hold a\n" +
                        "    value from 0 to 255.\n" +
                        "  ***/\n" +
                        "\n" +
                        "  int val = analogRead(0) / 4;\n" +
                        "\n" +
                        "  /***\n" +
                        "    Write the value to the appropriate byte of the EEPROM.\n" +
                        "    these values will remain there when the board is\n" +
                        "    turned off.\n" +
                        "  ***/\n" +
                        "\n" +
                        "  EEPROM.write(addr, val);\n" +
                        "\n" +
                        "  /***\n" +
                        "    Advance to the next address, when at the end restart at the beginning.\n" +
                        "\n" +
                        "    Larger AVR processors have larger EEPROM sizes, E.g:\n" +
                        "    - Arduno Duemilanove: 512b EEPROM storage.\n" +
                        "    - Arduino Uno:        1kb EEPROM storage.\n" +
                        "    - Arduino Mega:       4kb EEPROM storage.\n" +
                        "\n" +
                        "    Rather than hard-coding the length, you should use the pre-provided length function.\n" +
                        "    This will make your code portable to all AVR processors.\n" +
                        "  ***/\n" +
                        "  addr = addr + 1;\n" +
                        "  if (addr == EEPROM.length()) {\n" +
                        "    addr = 0;\n" +
                        "  }\n" +
                        "\n" +
                        "  /***\n" +
                        "    As the EEPROM sizes are powers of two, wrapping (preventing overflow) of an\n" +
                        "    EEPROM address is also doable by a bitwise and of the length - 1.\n" +
                        "\n" +
                        "    ++addr &= EEPROM.length() - 1;\n" +
                        "  ***/\n" +
                        "\n" +
                        "\n" +
                        "  delay(100);\n" +
                        "}\n")
                .setLanguage(Language.AUTO)
                .setWrapLine(true)
                .setFontSize(14)
                .setZoomEnabled(true)
                .setShowLineNumber(true)
                .setStartLineNumber(1)
                .apply();

        // The interstitial below uses this plain request; the banner creates its own in
        // loadBanner.
        AdRequest adRequest = new AdRequest.Builder().build();


        // Ad initialization is fired and left to finish on its own; the empty callback holds
        // nothing back.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // This has to be set before the posted runnable executes, since both banner methods read
        // it.
        adContainerView = v.findViewById(R.id.ad_view_container);

        // Queuing the load behind layout lets getAdSize usually read a measured container width
        // instead of 0.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the view has gone before this runs, as on a quick Back.
                if (getView() != null) {
                    loadBanner();
                }
            }
        });

        // Each onCreateView creates and loads another interstitial with the request built above,
        // held only in this local.
        InterstitialAd mInterstitialAd = new InterstitialAd(v.getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        mInterstitialAd.loadAd(adRequest);


        return v;
    }

    /** The banner goes with the view; onCreateView loads a new one when it comes back. */
    @Override
    public void onDestroyView() {
        // This is null if the view was torn down before loadBanner ran.
        if (adView != null) {
            adView.destroy();
        }
        // The banner is destroyed before the base class destroys the view.
        super.onDestroyView();
    }

    private void loadBanner() {

        // requireContext would throw if detached, but the runnable's getView() check keeps this
        // call to times the view is present.
        adView = new AdView(requireContext());
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        // Removing old children keeps at most one banner in the container across repeated calls.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();

        // The size is set once on this new AdView and before loadAd, as Mobile Ads requires.
        adView.setAdSize(adSize);

        AdRequest adRequest =
                new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();

        adView.loadAd(adRequest);
    }

    /**
     * Computes the banner width in dp from the container, falling back to the screen width when
     * the container reads 0, and asks for the adaptive size in the current orientation.
     */
    private AdSize getAdSize() {

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The cast drops the fraction: 1080 px at density 3.0 gives exactly 360 dp, and 1200 px at
        // 2.75 gives 436.4, which becomes 436.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), adWidth);
    }

    /**
     * This and the remaining listener callbacks have empty bodies, so CodeView events do nothing
     * here.
     */
    @Override
    public void onStartCodeHighlight() {

    }

    @Override
    public void onFinishCodeHighlight() {

    }

    @Override
    public void onLanguageDetected(Language language, int relevance) {

    }

    @Override
    public void onFontSizeChanged(int sizeInSp) {

    }

    @Override
    public void onLineClicked(int lineNumber, String content) {

    }
}
