/*
 * Builds one Arduino EEPROM tutorial screen. It shows a fixed intro paragraph over a highlighted
 * sketch that stores a float and then a struct with EEPROM.put(), with an adaptive banner and an
 * interstitial ad below. onCreateView sets up all of this and posts loadBanner for later.
 * loadBanner takes its width from getAdSize and keeps the banner in adView, which onDestroyView
 * releases. adContainerView is assigned in onCreateView, so the two banner methods depend on it
 * having run first.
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

public class frag_program_eeprom_put extends Fragment implements CodeView.OnHighlightListener {

    /**
     * Set and configured only inside onCreateView; no other method here reads it.
     */
    CodeView mCodeView;
    /**
     * Holds the banner from the latest loadBanner call. It stays null if the posted load never
     * ran, and onDestroyView checks for that.
     */
    AdView adView;
    private FrameLayout adContainerView;

    /**
     * The framework re-creates fragments through this no-argument constructor, for example after a
     * configuration change, so it must stay public.
     */
    public frag_program_eeprom_put() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.frag_program_eeprom_put, container, false);
        // Both ids must exist in frag_program_eeprom_put, or findViewById returns null and the
        // setText and chain calls below throw.
        mCodeView = v.findViewById(R.id.codeView);
        TextView textView = v.findViewById(R.id.eepromtext1);

        textView.setText("The microcontroller on the Arduino and Genuino boards have 512 bytes of EEPROM: memory whose values are kept when the board is turned off (like a tiny hard drive). \n" +
                "The purpose of this example is to show the EEPROM.put() method that writes data on EEPROM using also the EEPROM.update() that writes data only if it is different from the previous content of the locations to be written. The number of bytes written is related to the datatype or custom structure of the variable to be written. \n");


        // Language.AUTO leaves detection to the library, which reports its result to
        // onLanguageDetected. apply() ends the chain, so it renders with every option set before
        // it. In the sketch, eeAddress += sizeof(float) puts the struct right after the float, at
        // address 4 where a float is 4 bytes. The doubled backslashes make the sketch source
        // contain \n escapes rather than real line breaks.
        mCodeView.setOnHighlightListener(this)
                .setTheme(Theme.ARDUINO_LIGHT)
                .setCode("#include <EEPROM.h>\n" +
                        "\n" +
                        "struct MyObject {\n" +
                        "  float field1;\n" +
                        "  byte field2;\n" +
                        "  char name[10];\n" +
                        "};\n" +
                        "\n" +
                        "void setup() {\n" +
                        "\n" +
                        "  Serial.begin(9600);\n" +
                        "  while (!Serial) {\n" +
                        "    ; // wait for serial port to connect. Needed for native USB port only\n" +
                        "  }\n" +
                        "\n" +
                        "  float f = 123.456f;  //Variable to store in EEPROM.\n" +
                        "  int eeAddress = 0;   //Location we want the data to be put.\n" +
                        "\n" +
                        "\n" +
                        "  //One simple call, with the address first and the object second.\n" +
                        "  EEPROM.put(eeAddress, f);\n" +
                        "\n" +
                        "  Serial.println(\"Written float data type!\");\n" +
                        "\n" +
                        "  /** Put is designed for use with custom structures also. **/\n" +
                        "\n" +
                        "  //Data to store.\n" +
                        "  MyObject customVar = {\n" +
                        "    3.14f,\n" +
                        "    65,\n" +
                        "    \"Working!\"\n" +
                        "  };\n" +
                        "\n" +
                        "  eeAddress += sizeof(float); //Move address to the next byte after float 'f'.\n" +
                        "\n" +
                        "  EEPROM.put(eeAddress, customVar);\n" +
                        "  Serial.print(\"Written custom data type! \\n\\nView the example sketch eeprom_get to see how you can retrieve the values!\");\n" +
                        "}\n" +
                        "\n" +
                        "void loop() {\n" +
                        "  /* Empty loop */\n" +
                        "}\n")
                .setLanguage(Language.AUTO)
                .setWrapLine(true)
                .setFontSize(14)
                .setZoomEnabled(true)
                .setShowLineNumber(true)
                .setStartLineNumber(1)
                .apply();

        // This request has no test device and is used only by the interstitial; loadBanner builds
        // its own.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Nothing waits on initialization: the callback is empty and neither ad load is chained to
        // it.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainerView = v.findViewById(R.id.ad_view_container);

        // post runs loadBanner on a later turn of the UI thread, by which time the container has
        // usually been measured. If its width is still 0, getAdSize falls back to the screen
        // width.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the view has gone before this runs, as on a quick Back.
                if (getView() != null) {
                    loadBanner();
                }
            }
        });

        // A new interstitial is created and loaded on every onCreateView, and it is held only in
        // this local.
        InterstitialAd mInterstitialAd = new InterstitialAd(v.getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        mInterstitialAd.loadAd(adRequest);


        return v;
    }

    /** The banner goes with the view; onCreateView loads a new one when it comes back. */
    @Override
    public void onDestroyView() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroyView();
    }

    private void loadBanner() {

        adView = new AdView(requireContext());
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        // Clearing first means repeated calls leave exactly one banner in the container.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();

        // Making a fresh AdView on each call means its size is set once, before loadAd, as Mobile
        // Ads requires.
        adView.setAdSize(adSize);

        AdRequest adRequest =
                new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();

        adView.loadAd(adRequest);
    }

    /**
     * Converts the container width from pixels to dp. For example, 1080 px at density 2.75 gives
     * 392.7, which is truncated to 392 dp. That width is then passed to the adaptive banner size
     * for the current orientation.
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

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), adWidth);
    }

    /**
     * Like the four callbacks after it, this body is empty, so highlight events cause no action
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
