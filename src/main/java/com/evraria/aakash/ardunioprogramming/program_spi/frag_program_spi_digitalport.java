/*
 * Shows an Arduino sketch that drives a six-channel digital potentiometer over SPI to fade six
 * LEDs, with a help paragraph above it, and places ads around it. onCreateView fills the help text
 * and the code view, starts the ads SDK, loads an interstitial and posts the banner load.
 * loadBanner builds and adds an AdView sized by getAdSize, and onDestroyView destroys it through
 * the shared adView field. The flow and ad handling match the barometric fragment in the same
 * package; only the layout, the help text and the sketch differ.
 */
package com.evraria.aakash.ardunioprogramming.program_spi;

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
 * Registers itself as the code view's highlight listener; every callback of that interface below
 * is empty.
 */
public class frag_program_spi_digitalport extends Fragment implements CodeView.OnHighlightListener {

    /**
     * Null until the posted runnable calls loadBanner; each call replaces it with a new AdView.
     */
    AdView adView;
    private FrameLayout adContainerView;
    CodeView mCodeView;
    /**
     * The container is found before post is called on it, and the banner load runs only from that
     * posted runnable.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_program_spi_digitalport, container, false);
        mCodeView =  rootView.findViewById(R.id.codeView);
        TextView helpText = rootView.findViewById(R.id.eepromtext1);
        // Two paragraphs, each followed by a space and a newline, so the text view shows them on
        // separate lines.
        helpText.setText("In this tutorial you will learn how to control the AD5206 digital potentiometer using Serial Peripheral Interface (SPI). For an explanation of SPI see the SPI Library reference. " + "\n" + "Digital potentiometers are useful when you need to vary the resistance in a circuit electronically rather than by hand. Example applications include LED dimming, audio signal conditioning and tone generation. In this example we will use a six channel digital potentiometer to control the brightness of six LEDs. The steps we will cover for implementing SPI communication can be modified for use with most other SPI devices. " + "\n");

        // The sketch sweeps each of channels 0 to 5 up through levels 0 to 254, then down with 255
        // - level, so the down pass writes 255 first and 1 last. Each digitalPotWrite keeps the
        // select pin low around two 100 ms delays and the loop adds 10 ms. One step therefore
        // takes about 210 ms, and a full pass of 6 × 2 × 255 = 3060 steps takes about 643 s.
        mCodeView.setOnHighlightListener(this).setTheme(Theme.ARDUINO_LIGHT)
                .setCode("/*\n" +
                        "  Digital Pot Control\n" +
                        "\n" +
                        "  This example controls an Analog Devices AD5206 digital potentiometer.\n" +
                        "  The AD5206 has 6 potentiometer channels. Each channel's pins are labeled\n" +
                        "  A - connect this to voltage\n" +
                        "  W - this is the pot's wiper, which changes when you set it\n" +
                        "  B - connect this to ground.\n" +
                        "\n" +
                        " The AD5206 is SPI-compatible,and to command it, you send two bytes,\n" +
                        " one with the channel number (0 - 5) and one with the resistance value for the\n" +
                        " channel (0 - 255).\n" +
                        "\n" +
                        " The circuit:\n" +
                        "  * All A pins  of AD5206 connected to +5V\n" +
                        "  * All B pins of AD5206 connected to ground\n" +
                        "  * An LED and a 220-ohm resisor in series connected from each W pin to ground\n" +
                        "  * CS - to digital pin 10  (SS pin)\n" +
                        "  * SDI - to digital pin 11 (MOSI pin)\n" +
                        "  * CLK - to digital pin 13 (SCK pin)\n" +
                        "\n" +
                        "\n" +
                        "*/\n" +
                        "\n" +
                        "\n" +
                        "// inslude the SPI library:\n" +
                        "#include <SPI.h>\n" +
                        "\n" +
                        "\n" +
                        "// set pin 10 as the slave select for the digital pot:\n" +
                        "const int slaveSelectPin = 10;\n" +
                        "\n" +
                        "void setup() {\n" +
                        "  // set the slaveSelectPin as an output:\n" +
                        "  pinMode(slaveSelectPin, OUTPUT);\n" +
                        "  // initialize SPI:\n" +
                        "  SPI.begin();\n" +
                        "}\n" +
                        "\n" +
                        "void loop() {\n" +
                        "  // go through the six channels of the digital pot:\n" +
                        "  for (int channel = 0; channel < 6; channel++) {\n" +
                        "    // change the resistance on this channel from min to max:\n" +
                        "    for (int level = 0; level < 255; level++) {\n" +
                        "      digitalPotWrite(channel, level);\n" +
                        "      delay(10);\n" +
                        "    }\n" +
                        "    // wait a second at the top:\n" +
                        "    delay(100);\n" +
                        "    // change the resistance on this channel from max to min:\n" +
                        "    for (int level = 0; level < 255; level++) {\n" +
                        "      digitalPotWrite(channel, 255 - level);\n" +
                        "      delay(10);\n" +
                        "    }\n" +
                        "  }\n" +
                        "\n" +
                        "}\n" +
                        "\n" +
                        "void digitalPotWrite(int address, int value) {\n" +
                        "  // take the SS pin low to select the chip:\n" +
                        "  digitalWrite(slaveSelectPin, LOW);\n" +
                        "  delay(100);\n" +
                        "  //  send in the address and value via SPI:\n" +
                        "  SPI.transfer(address);\n" +
                        "  SPI.transfer(value);\n" +
                        "  delay(100);\n" +
                        "  // take the SS pin high to de-select the chip:\n" +
                        "  digitalWrite(slaveSelectPin, HIGH);\n" +
                        "}")
                .setLanguage(Language.AUTO)
                .setWrapLine(true)
                .setFontSize(14)
                .setZoomEnabled(true)
                .setShowLineNumber(true)
                .setStartLineNumber(1)
                .apply();
        // Plain request used only by the interstitial; the banner's request, built in loadBanner,
        // adds a test device id.
        AdRequest adRequest =
                new AdRequest.Builder().build();

        // Nothing waits on this empty completion callback before ads are requested.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainerView = rootView.findViewById(R.id.ad_view_container);
        // post runs the runnable on the UI thread after onCreateView returns, so the container may
        // already be measured when getAdSize reads it.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the view has gone before this runs, as on a quick Back.
                if (getView() != null) {
                    loadBanner();
                }
            }
        });

        // Created from the root view's context and loaded with the request above; the reference
        // exists only in this local.
        InterstitialAd mInterstitialAd = new InterstitialAd(rootView.getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        mInterstitialAd.loadAd(adRequest);
        return rootView;
    }
    /** The banner goes with the view; onCreateView loads a new one when it comes back. */
    @Override
    public void onDestroyView() {
        // Null when the posted runnable skipped loadBanner.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroyView();
    }

    private void loadBanner() {
        // requireContext() throws once detached, so the posted runnable checks the view first.
        adView = new AdView(requireContext());
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        // Clears the container so the new banner is its only child.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);


        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        AdSize adSize = getAdSize();
        // The size must be set before loadAd below.
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();


        adView.loadAd(adRequest);
    }

    /**
     * Width in dp is the container's pixel width divided by density, truncated: 720 px at density
     * 2.0 gives 360 dp. A container width of 0 falls back to the screen's full pixel width.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // The SDK chooses the height for that width in the current orientation.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), adWidth);
    }

    @Override
    public void onStartCodeHighlight() {

    }

    @Override
    public void onFinishCodeHighlight() {

    }

    @Override
    public void onLineClicked(int lineNumber, String content) {

    }

    @Override
    public void onFontSizeChanged(int sizeInSp) {

    }

    /**
     * Ignored, like the other listener callbacks; the detected language has no effect.
     */
    @Override
    public void onLanguageDetected(Language language, int matchingPercentage) {

    }
}
