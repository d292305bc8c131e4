/*
 * Builds the I2S simple tone example screen and attaches its ads. onCreateView inflates the
 * layout, fills the three text views and the code view, starts the Mobile Ads SDK, posts the
 * banner load to run after layout, and starts loading an interstitial. loadBanner puts a fresh
 * AdView into the container and keeps it in adView. getAdSize sizes it from the container's
 * laid-out width, converted from pixels to dp. onDestroyView destroys that banner along with the
 * view.
 */
package com.evraria.aakash.ardunioprogramming.program_wifi;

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
 * Shows the Arduino I2S simple tone sketch with its description, parts list and wiring notes, plus a banner and an interstitial ad. It is a listener only so it can register itself on the code view.
 */
public class frag_simpletone extends Fragment implements CodeView.OnHighlightListener {

    CodeView mCodeView;
    /**
     * Holds the banner made by the latest loadBanner call; it stays null until the posted runnable
     * has loaded one, so onDestroyView checks it before destroy.
     */
    AdView adView;
    /**
     * Set in onCreateView before the post, so loadBanner and getAdSize can read it when the
     * runnable runs.
     */
    private FrameLayout adContainerView;

    public frag_simpletone() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.frag_simpletone, container, false);
        mCodeView = view.findViewById(R.id.codeView);

        TextView text1 = view.findViewById(R.id.text1);
        text1.setText("This example shows you how to generate a square wave tone of a given frequency and send it, sample by sample, to an I2S amplifier through the I2S bus. ");

        TextView text2 = view.findViewById(R.id.text2);
        text2.setText("Zero, MKR1000 or MKRZero Board \n" +
                "MAX98357 I2S amplifier breakout \n" +
                "speaker ");

        TextView text3 = view.findViewById(R.id.text3);
        text3.setText("To run this example you simply have to connect the board and the I2S amplifier using the I2S bus: LRC to pin 0 (Zero) or pin 3 (MKR), BCLK to pin 1 (Zero) or pin 2 (MKR) and DIN to pin 9 (Zero) or pin A6 (MKR), then VIN to 5V and GND to GND. The same pins are listed at the beginning of the sketch, in the comments. ");

        // setOnHighlightListener returns the code view, so the chain keeps configuring it and ends
        // with apply(). In the sketch shown, integer division gives halfWavelength = 8000 / 440 =
        // 18. Because count starts at 0, the first loop() call already flips sample from 500 to
        // -500.
        mCodeView.setOnHighlightListener(this).setTheme(Theme.ARDUINO_LIGHT)
                .setCode("/*\n" +
                        " This example generates a square wave based tone at a specified frequency\n" +
                        " and sample rate. Then outputs the data using the I2S interface to a\n" +
                        " MAX98357 I2S Amp Breakout board.\n" +
                        "\n" +
                        " Circuit:\n" +
                        " * Arduino/Genuino Zero or MKR1000 board\n" +
                        " * MAX98357:\n" +
                        "   * GND connected GND\n" +
                        "   * VIN connected 5V\n" +
                        "   * LRC connected to pin 0 (Zero) or pin 3 (MKR1000)\n" +
                        "   * BCLK connected to pin 1 (Zero) or pin 2 (MKR1000)\n" +
                        "   * DIN connected to pin 9 (Zero) or pin A6 (MKR1000)\n" +
                        "\n" +
                        " This example code is in the public domain.\n" +
                        " */\n" +
                        "\n" +
                        "#include <I2S.h>\n" +
                        "\n" +
                        "const int frequency = 440; // frequency of square wave in Hz\n" +
                        "const int amplitude = 500; // amplitude of square wave\n" +
                        "const int sampleRate = 8000; // sample rate in Hz\n" +
                        "\n" +
                        "const int halfWavelength = (sampleRate / frequency); // half wavelength of square wave\n" +
                        "\n" +
                        "short sample = amplitude; // current sample value\n" +
                        "int count = 0;\n" +
                        "\n" +
                        "void setup() {\n" +
                        "  Serial.begin(9600);\n" +
                        "  Serial.println(\"I2S simple tone\");\n" +
                        "\n" +
                        "  // start I2S at the sample rate with 16-bits per sample\n" +
                        "  if (!I2S.begin(I2S_PHILIPS_MODE, sampleRate, 16)) {\n" +
                        "    Serial.println(\"Failed to initialize I2S!\");\n" +
                        "    while (1); // do nothing\n" +
                        "  }\n" +
                        "}\n" +
                        "\n" +
                        "void loop() {\n" +
                        "  if ((count % halfWavelength) == 0) {\n" +
                        "    // invert the sample every half wavelength count multiple to generate square wave\n" +
                        "    sample = -1 * sample;\n" +
                        "  }\n" +
                        "\n" +
                        "  // write the same sample twice, once for left and once for the right channel\n" +
                        "  I2S.write(sample);\n" +
                        "  I2S.write(sample);\n" +
                        "\n" +
                        "  // increment the counter for the next sample\n" +
                        "  count++;\n" +
                        "}")
                .setLanguage(Language.AUTO)
                .setWrapLine(true)
                .setFontSize(14)
                .setZoomEnabled(true)
                .setShowLineNumber(true)
                .setStartLineNumber(1)
                .apply();

        // This request is used only for the interstitial; the banner builds its own.
        AdRequest adRequest = new AdRequest.Builder().build();

        // The completion listener has an empty body and nothing waits on it, so the ad loads below
        // go ahead at once.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // The banner is sized from the container's width, which is known only after layout.
        adContainerView = view.findViewById(R.id.ad_view_container);
        // post queues the runnable on the main thread behind the pending layout pass, so by the
        // time it runs the container usually has a width; getAdSize covers the case where it does
        // not.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the view has gone before this runs, as on a quick Back.
                if (getView() != null) {
                    // loadBanner calls requireContext, which throws once the fragment is detached,
                    // so the null view check above also guards that call.
                    loadBanner();
                }
            }
        });

        // The interstitial is loaded with the request built above, which, unlike the banner's,
        // sets no test device.
        InterstitialAd interstitialAd = new InterstitialAd(view.getContext());
        interstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        interstitialAd.loadAd(adRequest);

        return view;
    }

    /** The banner goes with the view; onCreateView loads a new one when it comes back. */
    @Override
    public void onDestroyView() {
        // adView is null if no banner has been loaded yet, for instance when the view goes before
        // the posted runnable runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Replaces whatever the container holds with one new AdView, so a second call leaves a single
     * banner rather than two.
     */
    private void loadBanner() {
        adView = new AdView(requireContext());
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // The size is set after the banner is in the container, from the container's current
        // width.
        adView.setAdSize(getAdSize());

        // This request registers one device, by its hashed ID, as a test device.
        AdRequest adRequest =
                new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .build();
        adView.loadAd(adRequest);
    }

    /**
     * Returns an adaptive banner size for the container's width in dp, or the screen's while the
     * container has not been laid out.
     */
    private AdSize getAdSize() {
        // The display metrics supply both the density and the screen width used as a fallback.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();
        // A width of zero means the container has not been laid out yet, so the full screen width
        // in pixels stands in.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Pixels over density gives dp, truncated by the cast: a 720 px container at density 2
        // gives 360 dp, and 721 px also gives 360.
        int adWidth = (int) (adWidthPixels / density);

        // The SDK picks the adaptive banner height for that width in the current orientation.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), adWidth);
    }

    /**
     * These callbacks complete the listener interface registered on the code view. Each has an
     * empty body, so highlighting, line clicks, language detection and font size changes cause
     * nothing here.
     */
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
    public void onLanguageDetected(Language language, int relevance) {

    }

    @Override
    public void onFontSizeChanged(int sizeInSp) {

    }
}
