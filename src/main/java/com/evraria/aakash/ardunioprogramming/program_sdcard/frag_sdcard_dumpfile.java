/*
 * Builds a tutorial screen for an Arduino sketch that prints an SD card file over serial.
 * onCreateView inflates the layout, fills three text views, and passes the sketch source to a
 * CodeView for highlighted display. It then starts the Mobile Ads SDK and loads an interstitial.
 * It also posts loadBanner, so that getAdSize can read the container's measured width. The banner
 * lives in adView from loadBanner until onDestroyView destroys it.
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

public class frag_sdcard_dumpfile extends Fragment implements CodeView.OnHighlightListener {

    private FrameLayout adContainerView;
    CodeView mCodeView;
    /**
     * Null until the posted loadBanner runs; onDestroyView checks for that case.
     */
    AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; container only lets the root's layout params resolve.
        View createView = inflater.inflate(R.layout.frag_sdcard_dumpfile,container,false);

        mCodeView = createView.findViewById(R.id.codeView);

        TextView text1 = createView.findViewById(R.id.text1);
        text1.setText("This example shows how to read a file from a SD card using the SD library and send it over the serial port.");

        TextView text2 = createView.findViewById(R.id.text2);
        text2.setText("Arduino or Genuino board \n" +
                "Ethernet Shield (or other board with an SD slot) \n" +
                "Formatted SD card with a file named \"datalog.txt\" containing some text ");

        TextView text3 = createView.findViewById(R.id.text3);
        text3.setText("The code below is configured for use with an Ethernet shield, which has an onboard SD slot. " +
                "In the setup(), call SD.begin(), naming pin 4 as the CS pin. This pin varies depending on the make of shield or board you are using. \n" +
                "On the SD card, there is a file named \"datalog.txt\". In the loop(), the file is opened when calling SD.open(). " +
                "To send the file serially to a computer, use Serial.print(), reading the contents of the file with SD.read(). ");

        // Each "\n" ends one displayed line and each \" becomes a plain quote, so CodeView's
        // numbering from 1 matches the sketch line for line.
        String code = "/*\n" +
                "  SD card file dump\n" +
                "\n" +
                "  This example shows how to read a file from the SD card using the\n" +
                "  SD library and send it over the serial port.\n" +
                "\n" +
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
                "\n" +
                "#include <SPI.h>\n" +
                "#include <SD.h>\n" +
                "\n" +
                "const int chipSelect = 4;\n" +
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
                "  // see if the card is present and can be initialized:\n" +
                "  if (!SD.begin(chipSelect)) {\n" +
                "    Serial.println(\"Card failed, or not present\");\n" +
                "    // don't do anything more:\n" +
                "    while (1);\n" +
                "  }\n" +
                "  Serial.println(\"card initialized.\");\n" +
                "\n" +
                "  // open the file. note that only one file can be open at a time,\n" +
                "  // so you have to close this one before opening another.\n" +
                "  File dataFile = SD.open(\"datalog.txt\");\n" +
                "\n" +
                "  // if the file is available, write to it:\n" +
                "  if (dataFile) {\n" +
                "    while (dataFile.available()) {\n" +
                "      Serial.write(dataFile.read());\n" +
                "    }\n" +
                "    dataFile.close();\n" +
                "  }\n" +
                "  // if the file isn't open, pop up an error:\n" +
                "  else {\n" +
                "    Serial.println(\"error opening datalog.txt\");\n" +
                "  }\n" +
                "}\n" +
                "\n" +
                "void loop() {\n" +
                "}";

        // Every setter returns the same CodeView so the calls chain; apply() comes last so the
        // code is rendered with all these settings.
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

        // Used only by the interstitial below; loadBanner builds its own request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // The completion listener is empty, so the ad loads below do not wait for initialization
        // to finish.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adContainerView = createView.findViewById(R.id.ad_view_container);
        // Posting defers loadBanner until the view is attached and laid out, so getAdSize reads a
        // real container width rather than 0.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the view has gone before this runs, as on a quick Back.
                if (getView() != null) {
                    loadBanner();
                }
            }
        });
        InterstitialAd mInterstitialAd = new InterstitialAd(createView.getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        mInterstitialAd.loadAd(adRequest);


        return createView;
    }

    /** The banner goes with the view; onCreateView loads a new one when it comes back. */
    @Override
    public void onDestroyView() {
        // adView is still null when the view is torn down before the posted task ran.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Makes a fresh banner for this view, places it in the container, sizes it and starts the
     * load.
     */
    private void loadBanner() {
        // Create an ad request. Check your logcat output for the hashed device ID
        // to get test ads on a physical device, e.g.,
        // "Use AdRequest.Builder.addTestDevice("ABCDEF012345") to get test ads on this device."
        adView = new AdView(requireContext());
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        // Clearing first leaves exactly one child, this banner, in the container.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        // The size is set before loadAd because a banner needs its size before loading.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest bannerAdRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        adView.loadAd(bannerAdRequest);
    }

    /**
     * Turns the container width into dp and asks for an adaptive banner of that width in the
     * current orientation.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Pixels to dp with truncation: a 1080 px container at density 2.75 gives 392.7, so 392
        // dp; an unmeasured container on a 1440 px screen at density 3.5 gives 411 dp.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), adWidth);
    }


    /**
     * These five callbacks only satisfy CodeView.OnHighlightListener; highlighting, language
     * detection, font changes and line taps trigger nothing here.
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
