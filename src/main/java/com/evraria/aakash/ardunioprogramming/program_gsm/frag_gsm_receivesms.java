/*
 * Inflates one tutorial screen and fills three TextViews with the introduction, the parts list and
 * a walk-through of the SMS receiver sketch. It then hands the sketch's source to a CodeView,
 * which shows it highlighted. onCreateView also starts the Mobile Ads SDK, queues loadBanner to
 * run after layout, and loads an interstitial. loadBanner builds a new AdView sized by getAdSize
 * from the container's width and keeps it in adView; onDestroyView destroys it along with the
 * view. The highlight callbacks are empty and exist so the fragment can pass itself to
 * setOnHighlightListener.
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
 * Shows the Arduino GSM "receive SMS" tutorial as three text blocks, the full highlighted sketch, an adaptive banner and an interstitial ad.
 */
public class frag_gsm_receivesms extends Fragment implements CodeView.OnHighlightListener {

    /**
     * Assigned in onCreateView from the inflated layout, so it refers to the current view and is
     * replaced each time the view is rebuilt.
     */
    CodeView mCodeView;
    /**
     * Null until the first posted loadBanner runs. After that it holds the most recently built
     * banner, which is the one onDestroyView destroys.
     */
    AdView adView;
    /**
     * Looked up in onCreateView. loadBanner and getAdSize read it later, from the posted runnable,
     * so it is always set by the time they run.
     */
    private FrameLayout adContainerView;

    /**
     * The framework recreates fragments by class name through this constructor, so it has to stay
     * public and take no arguments.
     */
    public frag_gsm_receivesms() {
        // Required empty public constructor
    }

    /**
     * Runs every time the view is built, including on return from the back stack. Each step below,
     * the ad loads included, is repeated then.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.frag_gsm_receivesms, container, false);
        mCodeView = view.findViewById(R.id.codeView);

        TextView text1 = view.findViewById(R.id.text1);
        // All three TextViews get fixed English text set here in code, not taken from string
        // resources.
        text1.setText("This sketch waits for a SMS message and prints it to the serial monitor. It uses the GSM library of the Arduino GSM shield and needs an active SIM card. ");

        TextView text2 = view.findViewById(R.id.text2);
        text2.setText("Arduino or Genuino Board \n" +
                " Arduino + Telefonica GSM/GPRS Shield \n" +
                "SIM card ");

        // The " \n" at the end of each piece starts the next step on a new line in the TextView.
        // The escaped quotes make the PINNUMBER line display as #define PINNUMBER "".
        TextView text3 = view.findViewById(R.id.text3);
        text3.setText("First, import the GSM library \n" +
                "#include <GSM.h> \n" +
                "SIM cards may have a PIN number that enables their functionality. Define the PIN for your SIM. If your SIM has no PIN, you can leave it blank : \n" +
                "#define PINNUMBER \"\" \n" +
                "Initialize instances of the classes you're going to use. You're going to need both the GSM and GSM_SMS class, and an array to hold the number the SMS is sent from. \n" +
                "\n" +
                "GSM gsmAccess; \n" +
                "GSM_SMS sms;\n" +
                "char senderNumber[20];\n" +
                "\n" +
                "In setup, open a serial connection to the computer and connect to the network by calling gsmAccess.begin() inside a while() loop until it returns GSM_READY. \n" +
                "\n" +
                "In loop, check for messages with sms.available(). When one is there, get the sender's number with sms.remoteNumber() and print it. Messages that start with # are discarded with sms.flush(). Otherwise read the message one character at a time with sms.read() and print it, then delete it from the modem's memory with sms.flush(). \n" +
                "\n" +
                "Once your code is uploaded, open the serial monitor and send a SMS to the SIM's number. \n" +
                "The complete sketch is below.");

        // Each setter returns the CodeView, so the calls chain, and apply() closes the chain once
        // every setting is made. Language.AUTO leaves the language to the view's detection, which
        // is reported through onLanguageDetected. Inside the sketch text, "\\n" puts a backslash
        // and an n into the displayed C code, so that line reads Serial.println("\nEND OF
        // MESSAGE").
        mCodeView.setOnHighlightListener(this).setTheme(Theme.ARDUINO_LIGHT)
                .setCode("/*\n" +
                        " SMS receiver\n" +
                        "\n" +
                        " This sketch, for the Arduino GSM shield, waits for a SMS message\n" +
                        " and displays it through the Serial port.\n" +
                        "\n" +
                        " Circuit:\n" +
                        " * GSM shield attached to and Arduino\n" +
                        " * SIM card that can receive SMS messages\n" +
                        "\n" +
                        " This example is in the public domain.\n" +
                        "\n" +
                        " http://www.arduino.cc/en/Tutorial/GSMExamplesReceiveSMS\n" +
                        "\n" +
                        "*/\n" +
                        "\n" +
                        "// include the GSM library\n" +
                        "#include <GSM.h>\n" +
                        "\n" +
                        "// PIN Number for the SIM\n" +
                        "#define PINNUMBER \"\"\n" +
                        "\n" +
                        "// initialize the library instances\n" +
                        "GSM gsmAccess;\n" +
                        "GSM_SMS sms;\n" +
                        "\n" +
                        "// Array to hold the number a SMS is retreived from\n" +
                        "char senderNumber[20];\n" +
                        "\n" +
                        "void setup() {\n" +
                        "  // initialize serial communications and wait for port to open:\n" +
                        "  Serial.begin(9600);\n" +
                        "  while (!Serial) {\n" +
                        "    ; // wait for serial port to connect. Needed for native USB port only\n" +
                        "  }\n" +
                        "\n" +
                        "  Serial.println(\"SMS Messages Receiver\");\n" +
                        "\n" +
                        "  // connection state\n" +
                        "  boolean notConnected = true;\n" +
                        "\n" +
                        "  // Start GSM connection\n" +
                        "  while (notConnected) {\n" +
                        "    if (gsmAccess.begin(PINNUMBER) == GSM_READY) {\n" +
                        "      notConnected = false;\n" +
                        "    } else {\n" +
                        "      Serial.println(\"Not connected\");\n" +
                        "      delay(1000);\n" +
                        "    }\n" +
                        "  }\n" +
                        "\n" +
                        "  Serial.println(\"GSM initialized\");\n" +
                        "  Serial.println(\"Waiting for messages\");\n" +
                        "}\n" +
                        "\n" +
                        "void loop() {\n" +
                        "  char c;\n" +
                        "\n" +
                        "  // If there are any SMSs available()\n" +
                        "  if (sms.available()) {\n" +
                        "    Serial.println(\"Message received from:\");\n" +
                        "\n" +
                        "    // Get remote number\n" +
                        "    sms.remoteNumber(senderNumber, 20);\n" +
                        "    Serial.println(senderNumber);\n" +
                        "\n" +
                        "    // An example of message disposal\n" +
                        "    // Any messages starting with # should be discarded\n" +
                        "    if (sms.peek() == '#') {\n" +
                        "      Serial.println(\"Discarded SMS\");\n" +
                        "      sms.flush();\n" +
                        "    }\n" +
                        "\n" +
                        "    // Read message bytes and print them\n" +
                        "    while (c = sms.read()) {\n" +
                        "      Serial.print(c);\n" +
                        "    }\n" +
                        "\n" +
                        "    Serial.println(\"\\nEND OF MESSAGE\");\n" +
                        "\n" +
                        "    // Delete message from modem memory\n" +
                        "    sms.flush();\n" +
                        "    Serial.println(\"MESSAGE DELETED\");\n" +
                        "  }\n" +
                        "\n" +
                        "  delay(1000);\n" +
                        "\n" +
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

        // The completion callback is empty and nothing here waits for it. The banner is posted and
        // the interstitial load starts right after this call.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // The banner is sized from the container's width, which is known only after layout.
        adContainerView = view.findViewById(R.id.ad_view_container);
        // post queues the runnable on the main thread, so it runs after this method has returned
        // the view. The container is laid out by then in the usual case; if not, getAdSize falls
        // back to the screen width.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the view has gone before this runs, as on a quick Back.
                if (getView() != null) {
                    loadBanner();
                }
            }
        });

        // The interstitial is built on the inflated view's context and loads asynchronously with
        // the plain request made above.
        InterstitialAd interstitialAd = new InterstitialAd(view.getContext());
        interstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        interstitialAd.loadAd(adRequest);

        return view;
    }

    /** The banner goes with the view; onCreateView loads a new one when it comes back. */
    @Override
    public void onDestroyView() {
        // adView is still null if no banner was ever built, as when the view is torn down before
        // the posted runnable gets to run.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Called only from the posted runnable after getView() was checked, so requireContext() and
     * getActivity() have an attached activity.
     */
    private void loadBanner() {
        adView = new AdView(requireContext());
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        // Clearing the container first means it holds exactly one AdView, even if a banner was
        // added before.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // The size must be set before loadAd is called, and it is computed after the AdView has
        // been placed in the container.
        adView.setAdSize(getAdSize());

        // Unlike the interstitial's request, this one also names a test device id.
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
        // The display metrics provide the density, used to convert pixels to dp, and the screen
        // width, used as a fallback.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();
        // getWidth() returns 0 until the container has been laid out, and the full screen width is
        // used then. For example, a width of 0 on a screen 1080 pixels wide gives 1080.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The result is dp = px / density, truncated by the int cast. For example, 1080 px at
        // density 2.75 is 392.7, which becomes 392; at density 3.0 the result is 360.
        int adWidth = (int) (adWidthPixels / density);

        // The adaptive size keeps this width and lets the ads library choose a height suited to
        // the current orientation.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), adWidth);
    }

    /**
     * This and the four callbacks below have empty bodies, so highlight start and finish, line
     * taps, language detection and font-size changes all pass without effect.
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
