/*
 * Shows a tutorial page for reading I2S microphone samples and printing them for the serial
 * plotter. onCreateView fills three text views with prose, loads the sketch into a highlighted
 * code viewer and then starts the ads. The banner is built later, in a runnable posted to the ad
 * container, so that loadBanner and getAdSize can read a measured container width. The adView
 * field links loadBanner to onDestroyView, which destroys the last banner built, and the highlight
 * callbacks are all empty.
 */
package com.evraria.aakash.ardunioprogramming.program_i2c;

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
 * Registers itself as the code viewer's highlight listener, so it has to implement every callback
 * of that interface even though each body here is empty.
 */
public class frag_inputserialplotter extends Fragment implements CodeView.OnHighlightListener {

    CodeView mCodeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view=inflater.inflate(R.layout.frag_inputserialplotter,container,false);
        mCodeView = view.findViewById(R.id.codeView);

        TextView text1 = view.findViewById(R.id.text1);
        text1.setText("This example shows you how to read and visualize on the serial plotter I2S audio data coming from an I2S microphone. ");

        TextView text2 = view.findViewById(R.id.text2);
        text2.setText("Zero, MKR1000 or MKRZero Board \nI2S microphone (i.e ICS43432) ");

        TextView text3 = view.findViewById(R.id.text3);
        text3.setText("To run this example you simply have to connect the board and the I2S microphone using the I2S bus as shown in the image. The image is for MKRZero; you find the proper pins for Zero and MKR1000 at the beginning of the sketch, in the comments. ");

        // Each setter returns the viewer, so the listener, theme, sketch text and display options
        // go in one chain that ends with apply(). Language.AUTO leaves the choice of highlighting
        // language to the viewer.
        mCodeView.setOnHighlightListener(this).setTheme(Theme.ARDUINO_LIGHT)
                .setCode("#include <I2S.h>\n" +
                        "\n" +
                        "void setup() {\n" +
                        "  // Open serial communications and wait for port to open:\n" +
                        "  // A baud rate of 115200 is used instead of 9600 for a faster data rate\n" +
                        "  // on non-native USB ports\n" +
                        "  Serial.begin(115200);\n" +
                        "  while (!Serial) {\n" +
                        "    ; // wait for serial port to connect. Needed for native USB port only\n" +
                        "  }\n" +
                        "\n" +
                        "  // start I2S at 8 kHz with 32-bits per sample\n" +
                        "  if (!I2S.begin(I2S_PHILIPS_MODE, 8000, 32)) {\n" +
                        "    Serial.println(\"Failed to initialize I2S!\");\n" +
                        "    while (1); // do nothing\n" +
                        "  }\n" +
                        "}\n" +
                        "\n" +
                        "void loop() {\n" +
                        "  // read a sample\n" +
                        "  int sample = I2S.read();\n" +
                        "\n" +
                        "  if (sample) {\n" +
                        "    // if it's non-zero print value to serial\n" +
                        "    Serial.println(sample);\n" +
                        "  }\n" +
                        "}")
                .setLanguage(Language.AUTO)
                .setWrapLine(true)
                .setFontSize(14)
                .setZoomEnabled(true)
                .setShowLineNumber(true)
                .setStartLineNumber(1)
                .apply();

        // This plain request only feeds the interstitial load further down; loadBanner builds its
        // own request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // Kept in a field because loadBanner and getAdSize read it later, from inside the posted
        // runnable.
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

        // The interstitial reads a different unit-id resource from the banner and reuses the plain
        // request built above.
        InterstitialAd interstitialAd = new InterstitialAd(view.getContext());
        interstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        interstitialAd.loadAd(adRequest);

        return view;
    }

    private FrameLayout adContainerView;
    /**
     * Holds the banner most recently built by loadBanner and stays null until the posted runnable
     * runs, which is why onDestroyView checks it first.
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
     * Runs from the posted runnable after the view check, so requireContext() and getActivity()
     * have a host. A new AdView replaces whatever the container held, gets its adaptive size from
     * getAdSize and then starts loading.
     */
    private void loadBanner() {
        adView = new AdView(requireContext());
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        // Set the adaptive ad size.
        adView.setAdSize(adSize);

        // The banner's request differs from the interstitial's in that it registers one test
        // device identifier.
        AdRequest adRequest =
                new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Returns an adaptive banner size for the current orientation from a width in dp. For example,
     * a container 1080 px wide at density 2.75 gives 1080 / 2.75 = 392.7, truncated to 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();
        // The width is 0 while the container has not been laid out, so the full screen width in
        // pixels stands in.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Dividing by density converts pixels to dp, and the int cast drops the fraction, so the
        // width always rounds down.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), adWidth);
    }

    /**
     * These callbacks are required by CodeView.OnHighlightListener, and this fragment ignores each
     * event.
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
