/*
 * Builds the voice-call tutorial screen. It inflates the layout, writes the introduction, the
 * parts list and a step-by-step explanation into three TextViews, and passes the sketch's source
 * to a CodeView for highlighted display. The same onCreateView starts the Mobile Ads SDK, posts
 * loadBanner to run once the container can be measured, and loads an interstitial. loadBanner
 * stores a new adaptive AdView in adView, and its width comes from getAdSize. onDestroyView
 * destroys that banner whenever the fragment's view is torn down. The listener methods at the end
 * do nothing.
 */
package com.evraria.aakash.ardunioprogramming.program_gsm;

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
 * Shows the Arduino GSM "receive voice call" tutorial as three text blocks, the full highlighted sketch, an adaptive banner and an interstitial ad.
 */
public class frag_gsm_receivevoicecall extends Fragment implements CodeView.OnHighlightListener {

    /**
     * Taken from the freshly inflated layout in onCreateView; a rebuilt view gets a new CodeView,
     * and this field is overwritten.
     */
    CodeView mCodeView;
    /**
     * Stays null until the posted runnable first calls loadBanner, then always points at the
     * latest banner built.
     */
    AdView adView;
    /**
     * Set in onCreateView before the post, and read only by loadBanner and getAdSize, which run
     * after it.
     */
    private FrameLayout adContainerView;

    /**
     * Fragments are re-created by the framework through a public constructor with no arguments, so
     * this one must remain.
     */
    public frag_gsm_receivevoicecall() {
        // Required empty public constructor
    }

    /**
     * Called again whenever the view is rebuilt, for instance after Back from a later screen, and
     * each call repeats the ad setup.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves adding the view to the container to the fragment
        // manager.
        View view = inflater.inflate(R.layout.frag_gsm_receivevoicecall, container, false);
        mCodeView = view.findViewById(R.id.codeView);

        TextView text1 = view.findViewById(R.id.text1);
        // The text is written in code as a literal, so changing it means editing this string and
        // not a resource.
        text1.setText("This sketch receives a voice call from an Arduino or Genuino board equipped with a GSM shield. Once the call is received and connected, it shows the number that is calling, and hangs up. You'll need to attach a speaker and microphone to hear the connected phone and transmit your voice. ");

        TextView text2 = view.findViewById(R.id.text2);
        // Each part sits on its own line because of the " \n" breaks between the pieces.
        text2.setText("Arduino or Genuino Board \n" +
                " Arduino + Telefonica GSM/GPRS Shield \n" +
                "Microphone and speaker attached to the GSM shield \n" +
                "SIM card ");

        TextView text3 = view.findViewById(R.id.text3);
        // The walk-through follows the order of the sketch below: include, PIN, instances, setup,
        // then loop. The escaped quotes display the empty PIN as "".
        text3.setText("First, import the GSM library \n" +
                "#include <GSM.h> \n" +
                "SIM cards may have a PIN number that unlocks their functionality. Define the PIN for your SIM. If your SIM has no PIN, you can leave it blank : \n" +
                "#define PINNUMBER \"\" \n" +
                "Initialize instances of the classes you're going to use. You're going to need both the GSM and GSMVoiceCall class, and an array to hold the incoming number. \n" +
                "\n" +
                "GSM gsmAccess; \n" +
                "GSMVoiceCall vcs;\n" +
                "char numtel[20];\n" +
                "\n" +
                "In setup, open a serial connection to the computer and connect to the network by calling gsmAccess.begin() inside a while() loop until it returns GSM_READY. Then call vcs.hangCall() so that the modem reports incoming calls. \n" +
                "\n" +
                "In loop, check the status of the call with vcs.getvoiceCallStatus(). RECEIVINGCALL means someone is calling: get the number with vcs.retrieveCallingNumber(), print it and answer with vcs.answerCall(). TALKING means the call is connected: wait for a newline from the serial monitor, then hang up with vcs.hangCall(). \n" +
                "\n" +
                "Once your code is uploaded, open the serial monitor, make sure it sends a newline on return, and call the SIM's number. \n" +
                "The complete sketch is below.");

        // The setters return the CodeView itself, so they chain, and apply() comes last after
        // every option is set. Language.AUTO asks the view to detect the language. In the sketch
        // string, '\\n' produces the characters '\n', so the shown Arduino code compares
        // Serial.read() against a newline character.
        mCodeView.setOnHighlightListener(this).setTheme(Theme.ARDUINO_LIGHT)
                .setCode("/*\n" +
                        " Receive Voice Call\n" +
                        "\n" +
                        " This sketch, for the Arduino GSM shield, receives voice calls,\n" +
                        " displays the calling number, waits a few seconds then hangs up.\n" +
                        "\n" +
                        " Circuit:\n" +
                        " * GSM shield\n" +
                        " * Voice circuit. Refer to to the GSM shield getting started guide\n" +
                        "   at http://www.arduino.cc/en/Guide/ArduinoGSMShield#toc11\n" +
                        " * SIM card that can accept voice calls\n" +
                        "\n" +
                        " With no voice circuit the call will connect, but will not send or receive sound\n" +
                        "\n" +
                        " This example is in the public domain.\n" +
                        "\n" +
                        " http://www.arduino.cc/en/Tutorial/GSMExamplesReceiveVoiceCall\n" +
                        "\n" +
                        " */\n" +
                        "\n" +
                        "// Include the GSM library\n" +
                        "#include <GSM.h>\n" +
                        "\n" +
                        "// PIN Number\n" +
                        "#define PINNUMBER \"\"\n" +
                        "\n" +
                        "// initialize the library instance\n" +
                        "GSM gsmAccess;\n" +
                        "GSMVoiceCall vcs;\n" +
                        "\n" +
                        "// Array to hold the number for the incoming call\n" +
                        "char numtel[20];\n" +
                        "\n" +
                        "void setup() {\n" +
                        "  // initialize serial communications and wait for port to open:\n" +
                        "  Serial.begin(9600);\n" +
                        "  while (!Serial) {\n" +
                        "    ; // wait for serial port to connect. Needed for native USB port only\n" +
                        "  }\n" +
                        "\n" +
                        "  Serial.println(\"Receive Voice Call\");\n" +
                        "\n" +
                        "  // connection state\n" +
                        "  boolean notConnected = true;\n" +
                        "\n" +
                        "  // Start GSM shield\n" +
                        "  // If your SIM has PIN, pass it as a parameter of begin() in quotes\n" +
                        "  while (notConnected) {\n" +
                        "    if (gsmAccess.begin(PINNUMBER) == GSM_READY) {\n" +
                        "      notConnected = false;\n" +
                        "    } else {\n" +
                        "      Serial.println(\"Not connected\");\n" +
                        "      delay(1000);\n" +
                        "    }\n" +
                        "  }\n" +
                        "\n" +
                        "  // This makes sure the modem correctly reports incoming events\n" +
                        "  vcs.hangCall();\n" +
                        "\n" +
                        "  Serial.println(\"Waiting for a call\");\n" +
                        "}\n" +
                        "\n" +
                        "void loop() {\n" +
                        "  // Check the status of the voice call\n" +
                        "  switch (vcs.getvoiceCallStatus()) {\n" +
                        "    case IDLE_CALL: // Nothing is happening\n" +
                        "\n" +
                        "      break;\n" +
                        "\n" +
                        "    case RECEIVINGCALL: // Yes! Someone is calling us\n" +
                        "\n" +
                        "      Serial.println(\"RECEIVING CALL\");\n" +
                        "\n" +
                        "      // Retrieve the calling number\n" +
                        "      vcs.retrieveCallingNumber(numtel, 20);\n" +
                        "\n" +
                        "      // Print the calling number\n" +
                        "      Serial.print(\"Number:\");\n" +
                        "      Serial.println(numtel);\n" +
                        "\n" +
                        "      // Answer the call, establish the call\n" +
                        "      vcs.answerCall();\n" +
                        "      break;\n" +
                        "\n" +
                        "    case TALKING:  // In this case the call would be established\n" +
                        "\n" +
                        "      Serial.println(\"TALKING. Press enter to hang up.\");\n" +
                        "      while (Serial.read() != '\\n') {\n" +
                        "        delay(100);\n" +
                        "      }\n" +
                        "      vcs.hangCall();\n" +
                        "      Serial.println(\"Hanging up and waiting for the next call.\");\n" +
                        "      break;\n" +
                        "  }\n" +
                        "  delay(1000);\n" +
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

        // The callback body is empty, and the code below does not wait for initialization to
        // finish before requesting ads.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // The banner is sized from the container's width, which is known only after layout.
        adContainerView = view.findViewById(R.id.ad_view_container);
        // Posting defers loadBanner until after onCreateView returns and the view is attached. By
        // then the container normally has a measured width for getAdSize, which otherwise uses the
        // screen width.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the view has gone before this runs, as on a quick Back.
                if (getView() != null) {
                    // Runs only while the view exists, so loadBanner's requireContext() and the
                    // container it fills are both valid.
                    loadBanner();
                }
            }
        });

        // Created on the view's context and loaded asynchronously with the plain request. Each
        // rebuild of the view creates a new interstitial.
        InterstitialAd interstitialAd = new InterstitialAd(view.getContext());
        interstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        interstitialAd.loadAd(adRequest);

        return view;
    }

    /** The banner goes with the view; onCreateView loads a new one when it comes back. */
    @Override
    public void onDestroyView() {
        // The check covers the case where the view was destroyed before the posted runnable
        // created any banner.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroyView();
    }

    private void loadBanner() {
        // A new AdView is made on every call, and the reference to the previous one in adView is
        // replaced.
        adView = new AdView(requireContext());
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        // Removing existing children first leaves a single banner in the container.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // An AdView needs its size before loadAd. Here the size is taken after the AdView is
        // already in the container.
        adView.setAdSize(getAdSize());

        // This request adds a test device id, which the interstitial's plain request does not.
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
        // The metrics supply the pixel density and the full screen width in pixels.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // The container's width, in pixels, is 0 before layout.
        float adWidthPixels = adContainerView.getWidth();
        // When the container has no width yet, the screen width takes its place. For example, a 0
        // on a 1440-pixel-wide screen becomes 1440.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Pixels are divided by density to get dp, and the cast drops the fraction. For example,
        // 1440 px at density 3.5 gives exactly 411, and 1080 px at 2.625 gives 411.43, which
        // becomes 411.
        int adWidth = (int) (adWidthPixels / density);

        // Only the width is fixed here; the library picks the banner height for the current
        // orientation.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), adWidth);
    }

    /**
     * All five listener callbacks have empty bodies, so events from the code view, language
     * detection included, cause nothing.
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
