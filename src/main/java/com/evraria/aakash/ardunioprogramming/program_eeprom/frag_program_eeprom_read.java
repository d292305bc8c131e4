/*
 * Builds the tutorial screen for EEPROM.read(). It shows an intro paragraph and a highlighted
 * sketch that prints each EEPROM address and its byte over serial, then wraps back to 0. Below
 * them sit an adaptive banner and an interstitial. onCreateView creates the views, starts the ads,
 * and posts loadBanner so the banner is sized after layout. getAdSize supplies the banner width in
 * dp. adView keeps the current banner for onDestroyView to destroy, and adContainerView, set in
 * onCreateView, is shared by the banner methods.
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

public class frag_program_eeprom_read extends Fragment implements CodeView.OnHighlightListener {

    CodeView mCodeView;
    /**
     * Replaced on each loadBanner call. It is null when the posted runnable never got to run.
     */
    AdView adView;
    private FrameLayout adContainerView;

    /**
     * Kept public and argument-free because the framework instantiates fragments reflectively when
     * restoring them.
     */
    public frag_program_eeprom_read() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.frag_program_eeprom_read, container, false);
        mCodeView = v.findViewById(R.id.codeView);
        // frag_program_eeprom_read must contain codeView and eepromtext1; a missing id gives null
        // here and a NullPointerException on the next use.
        TextView textView = v.findViewById(R.id.eepromtext1);

        textView.setText("The microcontroller on the Arduino and Genuino boards have 512 bytes of EEPROM: memory whose values are kept when the board is turned off (like a tiny hard drive). \n" +
                "This example illustrates how to read the value of each byte EEPROM using the EEPROM.read() function, and how to print those values to the serial window of the Arduino Software (IDE). \n");


        // In the sketch, address climbs by one each loop and resets when it equals
        // EEPROM.length(). With delay(500) that is two addresses a second, so a 1024-byte EEPROM
        // takes 512 s per pass. The masked alternative gives (1023 + 1) & 1023 = 0. The escaped
        // quotes print one space between address and value. apply() comes last so all chained
        // options take effect.
        mCodeView.setOnHighlightListener(this)
                .setTheme(Theme.ARDUINO_LIGHT)
                .setCode("#include <EEPROM.h>\n" +
                        "\n" +
                        "// start reading from the first byte (address 0) of the EEPROM\n" +
                        "int address = 0;\n" +
                        "byte value;\n" +
                        "\n" +
                        "void setup() {\n" +
                        "// initialize serial and wait for port to open:\n" +
                        "Serial.begin(9600);\n" +
                        "while (!Serial) {\n" +
                        "; // wait for serial port to connect. Needed for native USB port only\n" +
                        "}\n" +
                        "}\n" +
                        "\n" +
                        "void loop() {\n" +
                        "// read a byte from the current address of the EEPROM\n" +
                        "value = EEPROM.read(address);\n" +
                        "\n" +
                        "Serial.print(address);\n" +
                        "Serial.print(\" \");\n" +
                        "Serial.print(value, DEC);\n" +
                        "Serial.println();\n" +
                        "\n" +
                        "/***\n" +
                        "Advance to the next address, when at the end restart at the beginning.\n" +
                        "\n" +
                        "Larger AVR processors have larger EEPROM sizes, E.g:\n" +
                        "- Arduno Duemilanove: 512b EEPROM storage.\n" +
                        "- Arduino Uno: 1kb EEPROM storage.\n" +
                        "- Arduino Mega: 4kb EEPROM storage.\n" +
                        "\n" +
                        "Rather than hard-coding the length, you should use the pre-provided length function.\n" +
                        "This will make your code portable to all AVR processors.\n" +
                        "***/\n" +
                        "address = address + 1;\n" +
                        "if (address == EEPROM.length()) {\n" +
                        "address = 0;\n" +
                        "}\n" +
                        "\n" +
                        "/***\n" +
                        "As the EEPROM sizes are powers of two, wrapping (preventing overflow) of an\n" +
                        "EEPROM address is also doable by a bitwise and of the length - 1.\n" +
                        "\n" +
                        "++address &= EEPROM.length() - 1;\n" +
                        "***/\n" +
                        "\n" +
                        "delay(500);\n" +
                        "}\n")
                .setLanguage(Language.AUTO)
                .setWrapLine(true)
                .setFontSize(14)
                .setZoomEnabled(true)
                .setShowLineNumber(true)
                .setStartLineNumber(1)
                .apply();

        // This unconfigured request serves only the interstitial below; the banner builds a
        // separate one.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Initialization is only started; neither ad load waits for the empty callback.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // This must be assigned before the posted runnable fires, because loadBanner and getAdSize
        // both read it.
        adContainerView = v.findViewById(R.id.ad_view_container);

        // Posting defers the load until after the current layout work, so the container usually
        // reports its real width.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the view has gone before this runs, as on a quick Back.
                if (getView() != null) {
                    loadBanner();
                }
            }
        });

        // Created and loaded on every onCreateView with the request from above. It is kept only in
        // this local.
        InterstitialAd mInterstitialAd = new InterstitialAd(v.getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        mInterstitialAd.loadAd(adRequest);


        return v;
    }

    /** The banner goes with the view; onCreateView loads a new one when it comes back. */
    @Override
    public void onDestroyView() {
        // This check covers a view destroyed before the posted loadBanner ran.
        if (adView != null) {
            adView.destroy();
        }
        // The banner is destroyed before the base class tears down the view.
        super.onDestroyView();
    }

    private void loadBanner() {

        // requireContext throws when detached, but the getView() check in the runnable keeps this
        // call to the time the view exists.
        adView = new AdView(requireContext());
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        // Removes a previous banner so the container never holds two.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();

        // Each call makes a new AdView, so the size is set exactly once and before loadAd, as
        // Mobile Ads requires.
        adView.setAdSize(adSize);

        AdRequest adRequest =
                new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();

        adView.loadAd(adRequest);
    }

    /**
     * Turns the container's pixel width into whole dp for an adaptive banner in the current
     * orientation.
     */
    private AdSize getAdSize() {

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // Falls back to the full screen width when the container has not been measured yet.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The int cast truncates: 720 px at density 2.0 gives exactly 360 dp, and 1080 px at 2.625
        // gives 411.4, which becomes 411.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), adWidth);
    }

    /**
     * This and the following listener callbacks are empty, so CodeView events cause no action.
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
