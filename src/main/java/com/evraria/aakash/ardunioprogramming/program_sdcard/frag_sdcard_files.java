/*
 * Shows a tutorial page for an Arduino sketch that creates, checks and deletes a file on an SD
 * card. onCreateView inflates the page, sets a summary, a parts list and a walkthrough, and
 * renders the sketch in a highlighting CodeView. After that it initializes the Mobile Ads SDK and
 * loads an interstitial. It also queues loadBanner on the ad container, which sizes a banner from
 * the container's laid-out width via getAdSize. That banner is kept in adView and destroyed with
 * the view in onDestroyView.
 */
package com.evraria.aakash.ardunioprogramming.program_sdcard;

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

public class frag_sdcard_files extends Fragment implements CodeView.OnHighlightListener {

    private FrameLayout adContainerView;
    CodeView mCodeView;
    /**
     * Assigned only inside loadBanner, so it stays null if the view goes away before the queued
     * task runs.
     */
    AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing container with false gives the root its layout params without attaching it; the
        // fragment manager does the attaching.
        View createView = inflater.inflate(R.layout.frag_sdcard_files,container,false);

        mCodeView = createView.findViewById(R.id.codeView);


        TextView text1 = createView.findViewById(R.id.text1);
        text1.setText("This example shows how to create and destroy a file on a SD card.");

        TextView text2 = createView.findViewById(R.id.text2);
        // The embedded "\n" puts each hardware item on its own line.
        text2.setText("Arduino or Genuino board \n" +
                "Ethernet Shield (or other board with an SD slot) \n" +
                "Formatted SD card ");

        TextView text3 = createView.findViewById(R.id.text3);
        // The walkthrough strings are joined with "\n" between paragraphs so each step shows as a
        // separate block.
        text3.setText("The code below is configured for use with an Ethernet shield, which has an onboard SD slot. " +
                "In the setup(), SD.begin() names pin 4 as the CS pin. This pin varies depending on the make of shield or board you are using. \n" +
                "In the setup(), open a new file with SD.open() named \"example.txt\". FILE_WRITE enables read and write access to the file, starting at the end. In this example though, immediately close the file by calling myFile.close(). \n" +
                "After checking to make sure the file exists with SD.exists(), delete the file from the card with SD.remove.");

        // Each "\n" is one displayed sketch line and \" an escaped quote, so the line numbers
        // CodeView shows start at 1 and follow the sketch exactly.
        String code = "/*\n" +
                "  SD card basic file example\n" +
                "\n" +
                "  This example shows how to create and destroy an SD card file\n" +
                "  The circuit:\n" +
                "   SD card attached to SPI bus as follows:\n" +
                " ** MOSI - pin 11\n" +
                " ** MISO - pin 12\n" +
                " ** CLK - pin 13\n" +
                " ** CS - pin 4 (for MKRZero SD: SDCARD_SS_PIN)\n" +
                "\n" +
                "  This example code is in the public domain.\n" +
                "\n" +
                "*/\n" +
                "#include <SPI.h>\n" +
                "#include <SD.h>\n" +
                "\n" +
                "File myFile;\n" +
                "\n" +
                "void setup() {\n" +
                "  // Open serial communications and wait for port to open:\n" +
                "  Serial.begin(9600);\n" +
                "  while (!Serial) {\n" +
                "    ; // wait for serial port to connect. Needed for native USB port only\n" +
                "  }\n" +
                "\n" +
                "\n" +
                "  Serial.print(\"Initializing SD card...\");\n" +
                "\n" +
                "  if (!SD.begin(4)) {\n" +
                "    Serial.println(\"initialization failed!\");\n" +
                "    while (1);\n" +
                "  }\n" +
                "  Serial.println(\"initialization done.\");\n" +
                "\n" +
                "  if (SD.exists(\"example.txt\")) {\n" +
                "    Serial.println(\"example.txt exists.\");\n" +
                "  } else {\n" +
                "    Serial.println(\"example.txt doesn't exist.\");\n" +
                "  }\n" +
                "\n" +
                "  // open a new file and immediately close it:\n" +
                "  Serial.println(\"Creating example.txt...\");\n" +
                "  myFile = SD.open(\"example.txt\", FILE_WRITE);\n" +
                "  myFile.close();\n" +
                "\n" +
                "  // Check to see if the file exists:\n" +
                "  if (SD.exists(\"example.txt\")) {\n" +
                "    Serial.println(\"example.txt exists.\");\n" +
                "  } else {\n" +
                "    Serial.println(\"example.txt doesn't exist.\");\n" +
                "  }\n" +
                "\n" +
                "  // delete the file:\n" +
                "  Serial.println(\"Removing example.txt...\");\n" +
                "  SD.remove(\"example.txt\");\n" +
                "\n" +
                "  if (SD.exists(\"example.txt\")) {\n" +
                "    Serial.println(\"example.txt exists.\");\n" +
                "  } else {\n" +
                "    Serial.println(\"example.txt doesn't exist.\");\n" +
                "  }\n" +
                "}\n" +
                "\n" +
                "void loop() {\n" +
                "  // nothing happens after setup finishes.\n" +
                "}";

        // The setters chain because each returns the CodeView; apply() must stay last, after the
        // code and every option are set.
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

        // This plain request serves only the interstitial; the banner gets a separate request in
        // loadBanner.
        AdRequest adRequest = new AdRequest.Builder().build();
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adContainerView = createView.findViewById(R.id.ad_view_container);
        // Runs loadBanner on a later pass of the UI thread, once the container has been measured,
        // so its width is usually nonzero.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the view has gone before this runs, as on a quick Back.
                if (getView() != null) {
                    loadBanner();
                }
            }
        });
        // Created with the view's context and loaded straight away with the plain request from
        // above.
        InterstitialAd mInterstitialAd = new InterstitialAd(createView.getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        mInterstitialAd.loadAd(adRequest);


        return createView;
    }

    /** The banner goes with the view; onCreateView loads a new one when it comes back. */
    @Override
    public void onDestroyView() {
        // Guards the case where the view is destroyed before the queued task created a banner.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Each call builds a new AdView, swaps it into the container, sizes it and requests an ad.
     */
    private void loadBanner() {
        // Create an ad request. Check your logcat output for the hashed device ID
        // to get test ads on a physical device, e.g.,
        // "Use AdRequest.Builder.addTestDevice("ABCDEF012345") to get test ads on this device."
        adView = new AdView(requireContext());
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        // Removing existing children ensures the container holds only the new banner.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        // getAdSize reads adContainerView, so the container must already be laid out. The size
        // must be set before loadAd.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        // Unlike the interstitial request, this one registers a test-device id.
        AdRequest bannerAdRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        adView.loadAd(bannerAdRequest);
    }

    /**
     * Chooses an adaptive banner size, in dp, that matches the container width for the current
     * orientation.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Pixel width of the container; 0 means layout has not happened yet.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Dividing by density converts to dp and the cast truncates: 720 px at density 2.0 gives
        // 360 dp, and a 0 width on a 1080 px screen at 2.625 falls back to 411 dp.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), adWidth);
    }



    /**
     * These five listener callbacks are deliberately empty; the fragment reacts to no highlight,
     * language, font or line-click event.
     */
    @Override
    public void onStartCodeHighlight() {

    }

    @Override
    public void onFinishCodeHighlight() {

    }

    @Override
    public void onLanguageDetected(Language language, int i) {

    }

    @Override
    public void onFontSizeChanged(int i) {

    }

    @Override
    public void onLineClicked(int i, String s) {

    }
}
