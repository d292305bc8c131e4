/*
 * Builds a tutorial screen for an Arduino sketch that reads from two software serial ports in turn
 * and copies their bytes to the hardware serial port. onCreateView inflates the layout, sets an
 * explanation and two board labels in three TextViews, and configures a CodeView with the sketch
 * text, Arduino light theme, wrapping, zoom and numbered lines starting at 1. It then initializes
 * Mobile Ads, loads an interstitial with a plain request, and posts a Runnable to the ad container
 * that calls loadBanner only if the view still exists. loadBanner stores the new AdView in a field
 * that onDestroyView destroys, and getAdSize derives the banner width from the container measured
 * by then.
 */
package com.evraria.aakash.ardunioprogramming.program_softwareserial;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
 * The fragment registers itself as the CodeView's highlight listener, which is why it implements
 * OnHighlightListener with empty callbacks at the end of the class.
 */
public class frag_twoportreceive extends Fragment implements CodeView.OnHighlightListener {
    /**
     * Written only by loadBanner and read by onDestroyView; it remains null if the view goes away
     * before the posted banner Runnable runs.
     */
    AdView adView;
    /**
     * Assigned in onCreateView before anything is posted to it, so loadBanner and getAdSize always
     * find it set when they run from that Runnable.
     */
    private FrameLayout adContainerView;

    /**
     * Held as a field, though every use is inside onCreateView.
     */
    CodeView mCodeView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {                              // Inflate the layout for this fragment
        // The inflated view is not attached here because the fragment manager adds whatever
        // onCreateView returns to the container; attaching it twice would fail.
        View root = inflater.inflate(R.layout.frag_twoportreceive, container, false);
        mCodeView = root.findViewById(R.id.codeView);

        // The same TextView variable is reassigned for text1, text2 and text3, so all three ids
        // must be present in this layout for the setText calls to succeed.
        TextView tv = root.findViewById(R.id.text1);
        tv.setText("Arduino and Genuino boards have built in support for serial communication on pins 0 and 1, but what if you need more serial ports? The SoftwareSerial Library has been developed to allow serial communication to take place on the other digital pins of your boards, using software to replicate the functionality of the hardwired RX and TX lines. This can be extremely helpful when the need arises to communicate with two serial enabled devices, or to talk with just one device while leaving the main serial port open for debugging purpose. \n" +
                "In the example below, digital pins 2 and 4 on your Arduino or Genuino board are used as virtual RX serial lines. Pins 3 and 5 are virtual TX lines. The board listens on one virtual port (portOne) until it receives a \"?\" character. After that, it listens on the second virtual port (portTwo). " );
        tv = root.findViewById(R.id.text2);
        tv.setText("Arduino or Genuino Board ");
        tv = root.findViewById(R.id.text3);
        tv.setText("Arduino or Genuino Board ");
        // Each setter returns the same CodeView, so the listener, theme, code, language and
        // display options are chained and apply() comes last, after all of them are set.
        mCodeView.setOnHighlightListener(this)
                .setTheme(Theme.ARDUINO_LIGHT)
                .setCode("/*\n" +
                        "  Software serial multple serial test\n" +
                        "\n" +
                        " Receives from the two software serial ports,\n" +
                        " sends to the hardware serial port.\n" +
                        "\n" +
                        " In order to listen on a software port, you call port.listen().\n" +
                        " When using two software serial ports, you have to switch ports\n" +
                        " by listen()ing on each one in turn. Pick a logical time to switch\n" +
                        " ports, like the end of an expected transmission, or when the\n" +
                        " buffer is empty. This example switches ports when there is nothing\n" +
                        " more to read from a port\n" +
                        "\n" +
                        " The circuit:\n" +
                        " Two devices which communicate serially are needed.\n" +
                        " * First serial device's TX attached to digital pin 10(RX), RX to pin 11(TX)\n" +
                        " * Second serial device's TX attached to digital pin 8(RX), RX to pin 9(TX)\n" +
                        "\n" +
                        " Note:\n" +
                        " Not all pins on the Mega and Mega 2560 support change interrupts,\n" +
                        " so only the following can be used for RX:\n" +
                        " 10, 11, 12, 13, 50, 51, 52, 53, 62, 63, 64, 65, 66, 67, 68, 69\n" +
                        "\n" +
                        " Not all pins on the Leonardo support change interrupts,\n" +
                        " so only the following can be used for RX:\n" +
                        " 8, 9, 10, 11, 14 (MISO), 15 (SCK), 16 (MOSI).\n" +
                        "\n" +
                        " This example code is in the public domain.\n" +
                        "\n" +
                        " */\n" +
                        "\n" +
                        "#include <SoftwareSerial.h>\n" +
                        "// software serial #1: RX = digital pin 10, TX = digital pin 11\n" +
                        "SoftwareSerial portOne(10, 11);\n" +
                        "\n" +
                        "// software serial #2: RX = digital pin 8, TX = digital pin 9\n" +
                        "// on the Mega, use other pins instead, since 8 and 9 don't work on the Mega\n" +
                        "SoftwareSerial portTwo(8, 9);\n" +
                        "\n" +
                        "void setup() {\n" +
                        "  // Open serial communications and wait for port to open:\n" +
                        "  Serial.begin(9600);\n" +
                        "  while (!Serial) {\n" +
                        "    ; // wait for serial port to connect. Needed for native USB port only\n" +
                        "  }\n" +
                        "\n" +
                        "\n" +
                        "  // Start each software serial port\n" +
                        "  portOne.begin(9600);\n" +
                        "  portTwo.begin(9600);\n" +
                        "}\n" +
                        "\n" +
                        "void loop() {\n" +
                        "  // By default, the last intialized port is listening.\n" +
                        "  // when you want to listen on a port, explicitly select it:\n" +
                        "  portOne.listen();\n" +
                        "  Serial.println(\"Data from port one:\");\n" +
                        "  // while there is data coming in, read it\n" +
                        "  // and send to the hardware serial port:\n" +
                        "  while (portOne.available() > 0) {\n" +
                        "    char inByte = portOne.read();\n" +
                        "    Serial.write(inByte);\n" +
                        "  }\n" +
                        "\n" +
                        "  // blank line to separate data from the two ports:\n" +
                        "  Serial.println();\n" +
                        "\n" +
                        "  // Now listen on the second port\n" +
                        "  portTwo.listen();\n" +
                        "  // while there is data coming in, read it\n" +
                        "  // and send to the hardware serial port:\n" +
                        "  Serial.println(\"Data from port two:\");\n" +
                        "  while (portTwo.available() > 0) {\n" +
                        "    char inByte = portTwo.read();\n" +
                        "    Serial.write(inByte);\n" +
                        "  }\n" +
                        "\n" +
                        "  // blank line to separate data from the two ports:\n" +
                        "  Serial.println();\n" +
                        "}\n" +
                        " ")
                .setLanguage(Language.AUTO)
                .setWrapLine(true)
                .setFontSize(14)
                .setZoomEnabled(true)
                .setShowLineNumber(true)
                .setStartLineNumber(1)
                .apply();
        // Options-free request that only the interstitial uses; loadBanner builds a separate
        // request for the banner.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Nothing is done on completion, so the interstitial and banner loads that follow are not
        // delayed until initialization ends.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Stored in the field so the posted Runnable, loadBanner and getAdSize can reach the
        // container after onCreateView has returned.
        adContainerView = root.findViewById(R.id.ad_view_container);
        // Posting defers loadBanner until after the view's current layout pass, so getAdSize can
        // normally use the container's measured width rather than its initial width of 0.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the view has gone before this runs, as on a quick Back.
                if (getView() != null) {
                    loadBanner();
                }
            }
        });

        // Built from the root view's context, which exists as soon as the layout is inflated,
        // unlike the banner, which waits for the posted Runnable.
        InterstitialAd mInterstitialAd = new InterstitialAd(root.getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        // Uses the options-free request created at the start of the ad setup.
        mInterstitialAd.loadAd(adRequest);
        return root;
    }
    /** The banner goes with the view; onCreateView loads a new one when it comes back. */
    @Override
    public void onDestroyView() {
        // Null when loadBanner never ran, so destroy is skipped rather than called on a missing
        // banner.
        if (adView != null) {
            adView.destroy();
        }
        // The banner is destroyed before the superclass tears down the view, while adView still
        // points at the instance in the container.
        super.onDestroyView();
    }

    /**
     * Creates a new AdView each time and removes any children of the container first, so repeated
     * calls leave a single banner. requireContext() throws once the fragment is detached,
     * so the posted Runnable calls this only while the view exists.
     */
    private void loadBanner() {
        adView = new AdView(requireContext());
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // Sizing is done after the AdView is in the container but before loadAd, since an AdView
        // needs its size set before it loads.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest =
                new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .build();

        adView.loadAd(adRequest);
    }
    /**
     * Converts the container width, or the full screen width when the container is still 0, into
     * dp and asks the ads library for an adaptive banner height in the current orientation.
     * getActivity() is called without a null check, so this runs only while the fragment is
     * attached, as loadBanner's caller checks.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        // If the ad hasn't been laid out, default to the full screen width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics fills the DisplayMetrics object passed in; density and widthPixels are read
        // from it below.
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainerView.getWidth();
        // A container with width 0 has not been measured, so the full screen width stands in; at
        // 1080 px and density 3.0 the banner would be 360 dp wide.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // For example, a 720 px container at density 2.0 gives 360; the int cast truncates any
        // fraction.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), adWidth);
    }
    /**
     * Required by OnHighlightListener and left empty, as are the next four callbacks, so
     * highlighting, line clicks, language detection and font size changes trigger nothing here.
     */
    @Override
    public void onStartCodeHighlight() {

    }

    @Override
    public void onFinishCodeHighlight() {

    }

    @Override
    public void onLineClicked(int i, @NonNull String s) {

    }

    @Override
    public void onLanguageDetected(@NonNull Language language, int i) {

    }

    @Override
    public void onFontSizeChanged(int i) {

    }
}
