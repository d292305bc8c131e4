/*
 * Builds a tutorial screen for an Arduino sketch that bridges the hardware serial port and one
 * software serial port. onCreateView inflates the layout, fills three TextViews with explanation
 * and board labels, and hands the sketch source to a CodeView with Arduino-style highlighting,
 * line numbers, wrapping and zoom. It then starts Mobile Ads, loads an interstitial, and posts a
 * Runnable that builds the banner once the container has had a layout pass. loadBanner, getAdSize
 * and onDestroyView share the adContainerView and adView fields, so the banner is created after
 * onCreateView and destroyed with the view. The highlight listener callbacks do nothing.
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

public class frag_softwareserialexample extends Fragment implements CodeView.OnHighlightListener {
    /**
     * Assigned only in loadBanner, so it stays null when the view is destroyed before the posted
     * Runnable runs; onDestroyView checks for that null.
     */
    AdView adView;
    /**
     * Set in onCreateView before the Runnable is posted, so loadBanner and getAdSize read the
     * container of the view that posted them.
     */
    private FrameLayout adContainerView;

    /**
     * Kept as a field but only read inside onCreateView.
     */
    CodeView mCodeView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {                              // Inflate the layout for this fragment
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would give the view two parents.
        View root = inflater.inflate(R.layout.frag_softwareserialexample, container, false);
        mCodeView = root.findViewById(R.id.codeView);

        // One TextView variable is reused for text1, text2 and text3, which must all exist in this
        // layout or the setText calls throw.
        TextView tv = root.findViewById(R.id.text1);
        tv.setText("Arduino and Genuino boards have built in support for serial communication on pins 0 and 1, but what if you need more serial ports? The SoftwareSerial Library has been developed to allow serial communication to take place on the other digital pins of your boards, using software to replicate the functionality of the hardwired RX and TX lines. This can be extremely helpful when the need arises to communicate with two serial enabled devices, or to talk with just one device while leaving the main serial port open for debugging purpose. \n" +
                "In the example below, digital pins 10 and 11 on your Arduino or Genuino boards are used as virtual RX and TX serial lines. The virtual RX pin is set up to listen for anything coming in on via the main serial line, and to then echo that data out the virtual TX line. Conversely, anything received on the virtual RX is sent out over the hardware TX. " );
        tv = root.findViewById(R.id.text2);
        tv.setText("Arduino or Genuino Board ");
        tv = root.findViewById(R.id.text3);
        tv.setText("Arduino or Genuino Board ");
        // Each setter returns the same CodeView, so the whole configuration is one chain that ends
        // in apply() after every setting is in place; the listener is this fragment.
        mCodeView
                .setOnHighlightListener(this)
                .setTheme(Theme.ARDUINO_LIGHT)
                .setCode("/*\n" +
                        "  Software serial multple serial test\n" +
                        "\n" +
                        " Receives from the hardware serial, sends to software serial.\n" +
                        " Receives from software serial, sends to hardware serial.\n" +
                        "\n" +
                        " The circuit:\n" +
                        " * RX is digital pin 2 (connect to TX of other device)\n" +
                        " * TX is digital pin 3 (connect to RX of other device)\n" +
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
                        "#include <SoftwareSerial.h>\n" +
                        "\n" +
                        "SoftwareSerial mySerial(2, 3); // RX, TX\n" +
                        "\n" +
                        "void setup()\n" +
                        "{\n" +
                        "  // Open serial communications and wait for port to open:\n" +
                        "  Serial.begin(115200);\n" +
                        "  while (!Serial) {\n" +
                        "    ; // wait for serial port to connect. Needed for Native USB only\n" +
                        "  }\n" +
                        "\n" +
                        "\n" +
                        "  Serial.println(\"Goodnight moon!\");\n" +
                        "\n" +
                        "  // set the data rate for the SoftwareSerial port\n" +
                        "  mySerial.begin(38400);\n" +
                        "  mySerial.println(\"Hello, world?\");\n" +
                        "}\n" +
                        "\n" +
                        "void loop() // run over and over\n" +
                        "{\n" +
                        "  if (mySerial.available())\n" +
                        "    Serial.write(mySerial.read());\n" +
                        "  if (Serial.available())\n" +
                        "    mySerial.write(Serial.read());\n" +
                        "}\n" +
                        "\n")
                .setLanguage(Language.AUTO)
                .setWrapLine(true)
                .setFontSize(14)
                .setZoomEnabled(true)
                .setShowLineNumber(true)
                .setStartLineNumber(1)
                .apply();

        // A plain request with no options, used only for the interstitial below; the banner builds
        // its own request in loadBanner.
        AdRequest adRequest = new AdRequest.Builder().build();
        // The completion listener is empty, so nothing waits for initialization and the ad loads
        // below start straight away.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adContainerView = root.findViewById(R.id.ad_view_container);
        // post queues the Runnable on the view's message queue, so it runs after the current
        // layout pass and getAdSize can usually read a real container width instead of 0.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the view has gone before this runs, as on a quick Back.
                if (getView() != null) {
                    loadBanner();
                }
            }
        });

        // Create the InterstitialAd and set the adUnitId.
        InterstitialAd mInterstitialAd = new InterstitialAd(root.getContext());
        // Reuses the plain request built above rather than the banner's request.
        mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        mInterstitialAd.loadAd(adRequest);
        return root;
    }
    /** The banner goes with the view; onCreateView loads a new one when it comes back. */
    @Override
    public void onDestroyView() {
        // adView is null when loadBanner never ran, for example when the view was destroyed before
        // the posted Runnable.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Creates a new AdView on each call, puts it in the container, sizes it through getAdSize and
     * starts the load. requireContext() throws once the fragment is detached, which is why the
     * posted Runnable calls this only while getView() is non-null.
     */
    private void loadBanner() {
        adView = new AdView(requireContext());
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        // Clearing the container first means a second call replaces the old banner instead of
        // stacking another one beside it.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // The size is set before loadAd because an AdView needs its size before it can load.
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
     * Returns an adaptive banner size whose width is the container width in dp. It calls
     * getActivity() without a null check, so it needs the fragment attached, as loadBanner's
     * caller ensures.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        // If the ad hasn't been laid out, default to the full screen width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainerView.getWidth();
        // A width of 0 means the container has not been laid out yet.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to density-independent units by dividing by the
        // screen density. For example, 1080 px at density 2.75 gives 392 after the int cast drops
        // the fraction.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), adWidth);
    }
    /**
     * These five callbacks only satisfy the OnHighlightListener interface; each body is empty, so
     * CodeView events cause no action here.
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
