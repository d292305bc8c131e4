/*
 * Shows a tutorial screen for a GSM sketch that sends an SMS. onCreateView inflates the layout and
 * fills three text views with a summary, a parts list and a step-by-step walkthrough. It then
 * hands the complete sketch to a CodeView for highlighted display with line numbers. The same
 * method starts the Mobile Ads SDK, loads an interstitial, and posts loadBanner to the ad
 * container so the banner is built only after layout, when the container width is known.
 * loadBanner sizes a new AdView through getAdSize, which converts that width from pixels to dp,
 * and onDestroyView destroys the banner together with the view.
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
 * Implements the CodeView highlight listener so it can pass itself to setOnHighlightListener;
 * every callback below is empty. The fields are filled during onCreateView and the posted banner
 * task, not in the constructor.
 */
public class frag_gsm_sendsms extends Fragment implements CodeView.OnHighlightListener {

    /**
     * Reassigned on each onCreateView to the CodeView in the newly inflated layout.
     */
    CodeView mCodeView;
    /**
     * Holds the banner made by the latest loadBanner call. It stays null if the posted task never
     * ran, which is why onDestroyView checks it before use.
     */
    AdView adView;
    /**
     * Assigned before the post that schedules loadBanner, so loadBanner and getAdSize can read it.
     * getAdSize takes its laid-out width as the banner width.
     */
    private FrameLayout adContainerView;


    /**
     * The framework re-creates fragments through a public no-argument constructor, for example
     * after a configuration change, so nothing is passed in here.
     */
    public frag_gsm_sendsms() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView
                = inflater.inflate(R.layout.frag_gsm_sendsms,
                container, false);
        // The layout must define codeView, text1, text2, text3 and ad_view_container. A missing id
        // makes findViewById return null, and the first call on it throws.
        mCodeView = rootView.findViewById(R.id.codeView);
        TextView t1 = rootView.findViewById(R.id.text1);
        // Short description of what the sketch does, shown above the parts list.
        t1.setText("This sketch send a SMS message from an Arduino or Genuino board equipped with a GSM shield. Using the serial monitor of the Arduino Software (IDE), you'll enter the number to connect with, and the text message to send.");
        TextView t2 = rootView.findViewById(R.id.text2);
        // Parts list; each \n in the literal starts a new line in the TextView.
        t2.setText("Arduino or Genuino Board \n Arduino + Telefonica GSM/GPRS Shield \nSIM card ");
        TextView t3 = rootView.findViewById(R.id.text3);
        // Walkthrough that mixes prose with code fragments. A doubled backslash before n yields
        // the two characters backslash and n, so the reader sees the sketch's own '\n' escape
        // rather than a line break. A single \n is a real break. The pieces joined with + only
        // split the long literal; the result is one string.
        t3.setText("First, import the GSM library \n#include <GSM.h> \nSIM cards may have a PIN number that enables their functionality. Define the PIN for your SIM. If your SIM has no PIN, you can leave it blank : \n#define PINNUMBER \"\" \nInitialize instances of the classes you're going to use. You're going to need both the GSM and GSM_SMS class. \n\nGSM gsmAccess; \nGSM_SMS sms;\n\nIn setup, open a serial connection to the computer. After opening the connection, send a message indicating the sketch has started. \n\nvoid setup(){\n  Serial.begin(9600); \n  Serial.println(\"SMS Messages Sender\");\n\nCreate a local variable to track the connection status. You'll use this to keep the sketch from starting until the SIM is connected to the network : \n\nboolean notConnected = true;\n\nConnect to the network by calling gsmAccess.begin(). It takes the SIM card's PIN as an argument. By placing this inside a while() loop, you can continually check the status of the connection. When the modem does connect, gsmAccess() will return GSM_READY. Use this as a flag to set the notConnected variable to true or false. Once connected, the remainder of setup will run. \n\nwhile(notConnected)" + "\n" +
                "  {" + "\n" +
                "    if(gsmAccess.begin(PINNUMBER)==GSM_READY)" + "\n" +
                "      notConnected = false;" + "\n" +
                "    else" + "\n" +
                "    {" + "\n" +
                "      Serial.println(\"Not connected\");" + "\n" +
                "      delay(1000);" + "\n" +
                "    }" + "\n" +
                "  }" + "\n\nFinish setup with some information to the serial monitor. \n\nSerial.println(\"GSM initialized.\");\n}\n\nCreate a function named readSerial of type int. You'll use this to iterate through input from the serial monitor, storing the number you wish to send an SMS to, and the message you'll be sending. It should accept a char array as an argument. \n\nint readSerial(char result[])\n{\n\nCreate a variable to count through the items in the serial buffer, and start a while loop that will continually execute. \n\nint i = 0;" + "\n" +
                "  while(1)" + "\n" +
                "  {" + "\n\nAs long as there is serial information available, read the data into a variable named inChar. \n\nwhile (Serial.available() > 0)" + "\n" +
                "    {" + "\n" +
                "      char inChar = Serial.read();" + "\n\nIf the character being read is a newline, terminate the array, clear the serial buffer and exit the function. \n\nif (inChar == '\\n')"
                + "\n" +
                "      {"
                + "\n" +
                "        result[i] = '\\0';" + "\n" +
                "        Serial.flush();" + "\n" +
                "        return 0;" + "\n" +
                "      }" + "\n\nIf the incoming character is an ASCII character other than a newline or carriage return, add it to the array and increment the index. Close up the while loops and the function. \n\nif(inChar!='\\r')"
                + "\n" +
                "      {" + "\n" +
                "        result[i] = inChar;" + "\n" +
                "        i++;" + "\n" +
                "      }" + "\n" +
                "    }" + "\n" +
                "  }" + "\n" +
                "}" + "\n\nIn loop, create a char array named remoteNumber to hold the number you wish to send an SMS to. Invoke the readSerial function you just created, and pass remoteNumber as the argument. When readSerial executes, it will populate remoteNumber with the number you wish to send the message to. \n\nSerial.print(\"Enter a mobile number: \");"
                + "\n" +
                "  char remoteNumber[20];" + "\n" +
                "  readSerial(remoteNumber);" + "\n" +
                "  Serial.println(remoteNumber);" + "\n\nCreate a new char array named txtMsg. This will hold the content of your SMS. Pass txtMsg to readSerial to populate the array. \n\nSerial.print(\"Now, enter SMS content: \");"
                + "\n" +
                "  char txtMsg[200];" + "\n" +
                "  readSerial(txtMsg);" + "\n\nCall sms.beginSMS() and pass it remoteNumber to start sending the message, sms.print() to send the message, and sms.endSMS() to complete the process. Print out some diagnostic information and close the loop. Your message is on its way! \n\nSerial.println(\"SENDING\");"
                + "\n" +
                "  Serial.println();" + "\n" +
                "  Serial.println(\"Message:\");"
                + "\n" +
                "  Serial.println(txtMsg);" + "\n\n" +
                "  sms.beginSMS(remoteNumber);" +
                "\n" +
                "  sms.print(txtMsg);" + "\n" +
                "  sms.endSMS(); " + "\n" +
                "  Serial.println(\"\\nCOMPLETE!\\n\");" + "\n" +
                "}" + "\n\nOnce your code is uploaded, open the serial monitor. Make sure the serial monitor is set to only send a newline character on return. When prompted to enter the number you wish to call, enter the digits and press return. You'll then be asked to enter your message. Once you've typed that, press return again to send it. \nThe complete sketch is below.");
        // Registers this fragment for highlight events, then sets the theme and the full sketch
        // source. It also turns on language detection, line wrapping, font size 14, zoom, and line
        // numbers counted from 1. apply() ends the chain after every setting has been made. The
        // sketch is plain text to the view; the app shows it but never runs it.
        mCodeView
                .setOnHighlightListener(this)
                .setTheme(Theme.ARDUINO_LIGHT)
                .setCode("/*\n" +
                        " SMS sender\n" +
                        "\n" +
                        " This sketch, for the Arduino GSM shield,sends an SMS message\n" +
                        " you enter in the serial monitor. Connect your Arduino with the\n" +
                        " GSM shield and SIM card, open the serial monitor, and wait for\n" +
                        " the \"READY\" message to appear in the monitor. Next, type a\n" +
                        " message to send and press \"return\". Make sure the serial\n" +
                        " monitor is set to send a newline when you press return.\n" +
                        "\n" +
                        " Circuit:\n" +
                        " * GSM shield\n" +
                        " * SIM card that can send SMS\n" +
                        " This example is in the public domain.\n" +
                        "\n" +
                        " http://www.arduino.cc/en/Tutorial/GSMExamplesSendSMS\n" +
                        "\n" +
                        " */\n" +
                        "\n" +
                        "// Include the GSM library\n" +
                        "#include <GSM.h>\n" +
                        "\n" +
                        "#define PINNUMBER \"\"\n" +
                        "\n" +
                        "// initialize the library instance\n" +
                        "GSM gsmAccess;\n" +
                        "GSM_SMS sms;\n" +
                        "\n" +
                        "void setup() {\n" +
                        "  // initialize serial communications and wait for port to open:\n" +
                        "  Serial.begin(9600);\n" +
                        "  while (!Serial) {\n" +
                        "    ; // wait for serial port to connect. Needed for native USB port only\n" +
                        "  }\n" +
                        "\n" +
                        "  Serial.println(\"SMS Messages Sender\");\n" +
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
                        "  Serial.println(\"GSM initialized\");\n" +
                        "}\n" +
                        "\n" +
                        "void loop() {\n" +
                        "\n" +
                        "  Serial.print(\"Enter a mobile number: \");\n" +
                        "  char remoteNum[20];  // telephone number to send sms\n" +
                        "  readSerial(remoteNum);\n" +
                        "  Serial.println(remoteNum);\n" +
                        "\n" +
                        "  // sms text\n" +
                        "  Serial.print(\"Now, enter SMS content: \");\n" +
                        "  char txtMsg[200];\n" +
                        "  readSerial(txtMsg);\n" +
                        "  Serial.println(\"SENDING\");\n" +
                        "  Serial.println();\n" +
                        "  Serial.println(\"Message:\");\n" +
                        "  Serial.println(txtMsg);\n" +
                        "\n" +
                        "  // send the message\n" +
                        "  sms.beginSMS(remoteNum);\n" +
                        "  sms.print(txtMsg);\n" +
                        "  sms.endSMS();\n" +
                        "  Serial.println(\"\\nCOMPLETE!\\n\");\n" +
                        "}\n" +
                        "\n" +
                        "/*\n" +
                        "  Read input serial\n" +
                        " */\n" +
                        "int readSerial(char result[]) {\n" +
                        "  int i = 0;\n" +
                        "  while (1) {\n" +
                        "    while (Serial.available() > 0) {\n" +
                        "      char inChar = Serial.read();\n" +
                        "      if (inChar == '\\n') {\n" +
                        "        result[i] = '\\0';\n" +
                        "        Serial.flush();\n" +
                        "        return 0;\n" +
                        "      }\n" +
                        "      if (inChar != '\\r') {\n" +
                        "        result[i] = inChar;\n" +
                        "        i++;\n" +
                        "      }\n" +
                        "    }\n" +
                        "  }\n" +
                        "}")
                .setLanguage(Language.AUTO)
                .setWrapLine(true)
                .setFontSize(14)
                .setZoomEnabled(true)
                .setShowLineNumber(true)
                .setStartLineNumber(1)
                .apply();

        // A plain request with no test-device entry. Only the interstitial below uses it; the
        // banner builds its own request in loadBanner.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Initialization runs asynchronously. The listener is empty, so nothing here waits for it
        // before ads are requested.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // post() queues the task on the UI thread's message queue, so it normally runs after the
        // current layout pass has given the container a width. getAdSize still handles a width of
        // 0.
        adContainerView = rootView.findViewById(R.id.ad_view_container);
        // Since we're loading the banner based on the adContainerView size, we need to wait
        // until this view is laid out before we can get the width.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the view has gone before this runs, as on a quick Back.
                if (getView() != null) {
                    // Runs on the UI thread, where AdView creation and addView must happen.
                    loadBanner();
                }
            }
        });

        // Requests an interstitial using the inflated view's context and the plain request built
        // above.
        InterstitialAd mInterstitialAd = new InterstitialAd(rootView.getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        mInterstitialAd.loadAd(adRequest);

        // Returned unattached; the fragment manager places it in the container.
        return rootView;
    }


    /**
     * This callback and the four after it are empty, so highlighting, line taps, font changes and
     * language detection trigger no action in this fragment.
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
    public void onFontSizeChanged(int sizeInDp) {

    }

    @Override
    public void onLanguageDetected(Language language, int matches) {

    }



    /** The banner goes with the view; onCreateView loads a new one when it comes back. */
    @Override
    public void onDestroyView() {
        // Null when the posted task was skipped or has not run yet, so the destroy call is
        // guarded.
        if (adView != null) {
            // Releases the banner before super.onDestroyView() tears down the view hierarchy that
            // holds it.
            adView.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Called only from the posted task, and only while getView() is non-null, so requireContext()
     * here and getActivity() in getAdSize find the fragment attached.
     */
    private void loadBanner() {
        adView = new AdView(requireContext());
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        // Clearing first leaves the container with a single banner, even if loadBanner runs again
        // on the same container.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // The size is fixed before loadAd is called. getAdSize reads only the container and the
        // display, not the AdView just added.
        AdSize adSize = getAdSize();

        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);


        // Start loading the ad in the background.
        AdRequest adRequest =
                new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();



        // Uses the request built with a test-device id above. loadAd returns at once, and the
        // banner fills the view when the request completes.
        adView.loadAd(adRequest);
    }

    /**
     * Turns the container width into dp for an adaptive banner. Example: a width of 1080 px at
     * density 2.75 gives 1080 / 2.75 = 392.7, which the cast cuts to 392 dp. If the container is
     * still 0 px wide, the screen's widthPixels is used instead.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // getMetrics fills this object in place rather than returning a new one.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Pixels per dp, where 1.0 matches a 160 dpi screen.
        float density = outMetrics.density;

        // getWidth() is in pixels and stays 0 until the container has been laid out.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            // Full display width in pixels, so an unmeasured container yields a banner as wide as
            // the screen.
            adWidthPixels = outMetrics.widthPixels;
        }

        // The cast truncates, so fractional dp are dropped and the banner never exceeds the
        // measured width.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), adWidth);
    }
}
