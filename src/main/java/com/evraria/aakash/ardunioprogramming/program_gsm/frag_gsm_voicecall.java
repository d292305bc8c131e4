/*
 * Shows a tutorial screen for a GSM sketch that places a voice call to a number typed into the
 * serial monitor. onCreateView inflates frag_gsm_voicecall and writes a summary, a parts list and
 * a walkthrough into three text views. It then hands the complete sketch to a CodeView for
 * highlighted display. The same method starts the Mobile Ads SDK, loads an interstitial, and posts
 * loadBanner on the ad container so the banner is sized after layout. getAdSize converts the
 * container's pixel width to dp for an adaptive banner, and onDestroyView destroys that banner
 * along with the view.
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
 * Passes itself as the CodeView highlight listener; all five listener callbacks are empty. State
 * lives in three fields that onCreateView and the posted banner task fill in.
 */
public class frag_gsm_voicecall extends Fragment implements CodeView.OnHighlightListener{


    /**
     * Points at the CodeView of the most recently inflated layout; onCreateView assigns it again
     * on each call.
     */
    CodeView mCodeView;
    /**
     * Set by loadBanner and read by onDestroyView. It remains null until the posted task has run
     * at least once.
     */
    AdView adView;
    /**
     * Must be assigned before the post further down, since the posted task reads it through
     * loadBanner and getAdSize.
     */
    private FrameLayout adContainerView;


    /**
     * The framework rebuilds fragments through this public no-argument constructor, so any setup
     * belongs in the lifecycle methods rather than here.
     */
    public frag_gsm_voicecall() {
        // Required empty public constructor
    }


    /**
     * Runs for each new view of the fragment and does all of the screen's setup in one pass: text,
     * code view, SDK start, interstitial, and the deferred banner.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // attachToRoot is false; the fragment manager adds the returned view to the container on
        // its own.
        View rootView
                = inflater.inflate(R.layout.frag_gsm_voicecall,
                container, false);
        // The frag_gsm_voicecall layout has to contain codeView, text1, text2, text3 and
        // ad_view_container. A missing id gives null, and the next call on it throws.
        mCodeView = rootView.findViewById(R.id.codeView);
        TextView t1 = rootView.findViewById(R.id.text1);
        // One-paragraph summary of the sketch, including the speaker and microphone it needs.
        t1.setText("This sketch connects a voice call from your GSM shield and Arduino or Genuino to a remote phone number entered through the serial monitor. You'll need to attach a speaker and microphone to hear the connected phone and transmit your voice. ");
        TextView t2 = rootView.findViewById(R.id.text2);
        // Parts list with one item per line, each separated by a \n in the literal.
        t2.setText("Arduino or Genuino Board \n Arduino + Telefonica GSM/GPRS Shield \nMicrophone and speaker attached to the GSM shield \nSIM card ");
        TextView t3 = rootView.findViewById(R.id.text3);
        // Walkthrough that alternates prose with code fragments in the order the sketch runs:
        // globals, setup, then loop. A doubled backslash before n shows the reader the sketch's
        // '\n' escape, while a single \n breaks the line on screen. The escaped quotes appear as
        // quote marks in the sketch text. The many + joins only split one long literal.
        t3.setText("First, import the GSM library \n#include <GSM.h> \nSIM cards may have a PIN number that unlocks their functionality. Define the PIN for your SIM. If your SIM has no PIN, you can leave it blank : \n#define PINNUMBER \"\" \nInitialize instances of the classes you're going to use. You're going to need both the GSM and GSMVoiceCall class. \n\nGSM gsmAccess; \nGSMVoiceCall vcs;\n\nCreate some variables to store the phone number you want to call : \n\nString remoteNumber = \"\";\nchar charbuffer[20];\n\nIn setup, open a serial connection to the computer. You'll use this to send a phone number to the Arduino. After opening the connection, send a message to the Serial Monitor indicating the sketch has started. \n\nvoid setup(){\n\n  Serial.begin(9600); \n  Serial.println(\"Make Voice Call\");\n\nCreate a local variable to track the connection status. You'll use this to keep the sketch from starting until the SIM is connected to the network : \n\nboolean notConnected = true;\n\nConnect to the network by calling gsmAccess.begin(). It takes the SIM card's PIN as an argument. By placing this inside a while() loop, you can continually check the status of the connection. When the modem does connect, gsmAccess() will return GSM_READY. Use this as a flag to set the notConnected variable to true or false. Once connected, the remainder of setup will run. \n\nwhile(notConnected)" + "\n" +
                "  {" + "\n" +
                "    if(gsmAccess.begin(PINNUMBER)==GSM_READY)" + "\n" +
                "      notConnected = false;" + "\n" +
                "    else" + "\n" +
                "    {" + "\n" +
                "      Serial.println(\"Not connected\");" + "\n" +
                "      delay(1000);" + "\n" +
                "    }" + "\n" +
                "  }" + "\n\nFinish setup with some information to the serial monitor. \n\nSerial.println(\"GSM initialized.\");" + "\n" +
                "  Serial.println(\"Enter phone number to call.\");" + "\n" +
                "}\n\n" +
                "The loop will accept incoming bytes from the serial monitor and connect your voice call. " + "\n" +
                "First, check the serial buffer to see if there is any information waiting to be read. If there is, store it in a local variable : \n\n" +
                "void loop()" + "\n" +
                "{" + "\n" +
                "  while (Serial.available() > 0)" + "\n" +
                "  {" +
                "\n    char inChar = Serial.read();\n" +
                "\nIf the buffer holds a newline character, check to see if the number entered is less than 20 digits long (theoretically, you'll never be able to dial a number with more digits than that). \n" +
                "\nif (inChar == '\\n')" + "\n" +
                "    {" + "\n" +
                "      if (remoteNumber.length() < 20)" + "\n" +
                "      {" + "\n" +
                "\nPrint out the number you're calling to the serial monitor. \n" +
                "\nSerial.print(\"Calling to : \");" + "\n" +
                "        Serial.println(remoteNumber);" + "\n" +
                "        Serial.println();" + "\n" +
                "\nThe number to call will be been stored in the String named remoteNumber. The voiceCall() function requires a char array. Copy the string to the array named charbuffer. " + "\n" +
                "remoteNumber.toCharArray(charbuffer, 20); " + "\n" +
                "To place the call, use vcs.voiceCall(), passing it the number you wish to reach. voiceCall() returns the status of the call; a 1 means it is connected. You can check the status of the connection with getvoiceCallStatus(). \n" +
                "To disconnect your call, send a newline character to trigger hangCall(). \n" +
                "\nif(vcs.voiceCall(charbuffer))" + "\n" +
                "        {" + "\n" +
                "          Serial.println(\"Call Established. Enter line to end\");" + "\n" +
                "          while(Serial.read()!='\\n' && (vcs.getvoiceCallStatus()==TALKING));          " + "\n" +
                "          vcs.hangCall();" + "\n" +
                "        }" + "\n" +
                "\nOnce the call has been completed, clear the variable that stored the phone number : \n\n" +
                "Serial.println(\"Call Finished\");" + "\n" +
                "        remoteNumber=\"\";" + "\n" +
                "        Serial.println(\"Enter phone number to call.\");" + "\n" +
                "      }" + "\n" +
                "\nIf the number you entered in the serial monitor is longer than 20 digits, clear the remoteNumber String and start again : \n\n" +
                "else" + "\n" +
                "      {" + "\n" +
                "        Serial.println(\"That's too long for a phone number. I'm forgetting it\"); " + "\n" +
                "        remoteNumber = \"\";" + "\n" +
                "      }" + "\n" +
                "    }" + "\n" +
                "\nWhen reading information from the serial monitor, if the incoming character is not a newline or carriage return, add it to the remoteNumber String and close up the loop. \n" +
                "\nelse" + "\n" +
                "    {" + "\n" +
                "      // add the latest character to the message to send:" + "\n" +
                "      if(inChar!='\\r')" + "\n" +
                "        remoteNumber += inChar;" + "\n" +
                "    }" + "\n" +
                "  } " + "\n" +
                "}\n\n" +
                "Once your code is uploaded, open the serial monitor. Once you see the message \"Enter phone number to call\", type a phone number and press \"return\". Make sure the serial monitor is set to only send a newline character on return. " + "\n" +
                "The complete sketch is below. ");

        // Registers this fragment for highlight events, then sets the theme, the full sketch
        // source, automatic language detection, wrapping, font size 14, zoom, and line numbers
        // from 1. apply() is called last, after every setting is in place. The trailing empty
        // string adds nothing to the code. The sketch is display text only and is never run by the
        // app.
        mCodeView
                .setOnHighlightListener(this)
                .setTheme(Theme.ARDUINO_LIGHT)
                .setCode("/*\n" +
                        " Make Voice Call\n" +
                        "\n" +
                        " This sketch, for the Arduino GSM shield, puts a voice call to\n" +
                        " a remote phone number that you enter through the serial monitor.\n" +
                        " To make it work, open the serial monitor, and when you see the\n" +
                        " READY message, type a phone number. Make sure the serial monitor\n" +
                        " is set to send a just newline when you press return.\n" +
                        "\n" +
                        " Circuit:\n" +
                        " * GSM shield\n" +
                        " * Voice circuit.\n" +
                        " With no voice circuit the call will send nor receive any sound\n" +
                        "\n" +
                        " This example is in the public domain.\n" +
                        " */\n" +
                        "\n" +
                        "// libraries\n" +
                        "#include <GSM.h>\n" +
                        "\n" +
                        "// PIN Number\n" +
                        "#define PINNUMBER \"\"\n" +
                        "\n" +
                        "// initialize the library instance\n" +
                        "GSM gsmAccess; // include a 'true' parameter for debug enabled\n" +
                        "GSMVoiceCall vcs;\n" +
                        "\n" +
                        "String remoteNumber = \"\";  // the number you will call\n" +
                        "char charbuffer[20];\n" +
                        "\n" +
                        "void setup() {\n" +
                        "\n" +
                        "  // initialize serial communications and wait for port to open:\n" +
                        "  Serial.begin(9600);\n" +
                        "  while (!Serial) {\n" +
                        "    ; // wait for serial port to connect. Needed for native USB port only\n" +
                        "  }\n" +
                        "\n" +
                        "  Serial.println(\"Make Voice Call\");\n" +
                        "\n" +
                        "  // connection state\n" +
                        "  bool notConnected = true;\n" +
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
                        "  Serial.println(\"GSM initialized.\");\n" +
                        "  Serial.println(\"Enter phone number to call.\");\n" +
                        "\n" +
                        "}\n" +
                        "\n" +
                        "void loop() {\n" +
                        "\n" +
                        "  // add any incoming characters to the String:\n" +
                        "  while (Serial.available() > 0) {\n" +
                        "    char inChar = Serial.read();\n" +
                        "    // if it's a newline, that means you should make the call:\n" +
                        "    if (inChar == '\\n') {\n" +
                        "      // make sure the phone number is not too long:\n" +
                        "      if (remoteNumber.length() < 20) {\n" +
                        "        // let the user know you're calling:\n" +
                        "        Serial.print(\"Calling to : \");\n" +
                        "        Serial.println(remoteNumber);\n" +
                        "        Serial.println();\n" +
                        "\n" +
                        "        // Call the remote number\n" +
                        "        remoteNumber.toCharArray(charbuffer, 20);\n" +
                        "\n" +
                        "\n" +
                        "        // Check if the receiving end has picked up the call\n" +
                        "        if (vcs.voiceCall(charbuffer)) {\n" +
                        "          Serial.println(\"Call Established. Enter line to end\");\n" +
                        "          // Wait for some input from the line\n" +
                        "          while (Serial.read() != '\\n' && (vcs.getvoiceCallStatus() == TALKING));\n" +
                        "          // And hang up\n" +
                        "          vcs.hangCall();\n" +
                        "        }\n" +
                        "        Serial.println(\"Call Finished\");\n" +
                        "        remoteNumber = \"\";\n" +
                        "        Serial.println(\"Enter phone number to call.\");\n" +
                        "      } else {\n" +
                        "        Serial.println(\"That's too long for a phone number. I'm forgetting it\");\n" +
                        "        remoteNumber = \"\";\n" +
                        "      }\n" +
                        "    } else {\n" +
                        "      // add the latest character to the message to send:\n" +
                        "      if (inChar != '\\r') {\n" +
                        "        remoteNumber += inChar;\n" +
                        "      }\n" +
                        "    }\n" +
                        "  }\n" +
                        "}\n" +
                        "")
                .setLanguage(Language.AUTO)
                .setWrapLine(true)
                .setFontSize(14)
                .setZoomEnabled(true)
                .setShowLineNumber(true)
                .setStartLineNumber(1)
                .apply();

        // Plain request with no test-device entry. It is used only for the interstitial;
        // loadBanner makes its own.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Starts SDK initialization asynchronously. The empty listener means the loads below do
        // not wait for it to finish.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // The banner size depends on this container's width, which is 0 until layout. Posting
        // defers the work to a later turn of the UI thread's message queue, and getAdSize covers
        // the case where the width is still 0.
        adContainerView = rootView.findViewById(R.id.ad_view_container);
        // Since we're loading the banner based on the adContainerView size, we need to wait
        // until this view is laid out before we can get the width.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the view has gone before this runs, as on a quick Back.
                if (getView() != null) {
                    // Runs on the UI thread, which AdView construction and addView require.
                    loadBanner();
                }
            }
        });

        // Built with the context of the inflated view.
        InterstitialAd mInterstitialAd = new InterstitialAd(rootView.getContext());
        // The ad unit id comes from string resources and must be set before loadAd.
        mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        // Starts loading with the plain request from above; the call returns before the ad
        // arrives.
        mInterstitialAd.loadAd(adRequest);

        // Handed back detached; the fragment manager attaches it to the container.
        return rootView;
    }



    /**
     * This callback and the four below are empty: highlight start and finish, line taps, font-size
     * changes and language detection cause no action here.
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
        // Guard for the case where the view goes away before the posted task ever ran loadBanner.
        if (adView != null) {
            // Releases the banner while its hierarchy still exists.
            adView.destroy();
        }
        // Runs after the banner is destroyed, so the teardown of the view hierarchy comes second.
        super.onDestroyView();
    }

    /**
     * Builds a fresh banner each time it runs and replaces whatever the container held before. Its
     * only caller is the posted task, which checks getView() first, so the fragment is attached
     * while this runs.
     */
    private void loadBanner() {
        // requireContext() would throw if the fragment were detached; the getView() check in the
        // posted task rules that out.
        adView = new AdView(requireContext());
        // The ad unit id must be set before loadAd is called.
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        // Removing old children first keeps exactly one banner in the container across repeated
        // calls.
        adContainerView.removeAllViews();
        // The banner joins the container first, then gets its size from getAdSize.
        adContainerView.addView(adView);

        // Computed from the container and the display metrics only, not from the AdView just
        // added.
        AdSize adSize = getAdSize();

        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);


        // Start loading the ad in the background.
        AdRequest adRequest =
                new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();



        // Loads with the request carrying a test-device id built above. The call returns at once,
        // and the banner fills in when the response arrives.
        adView.loadAd(adRequest);
    }

    /**
     * Returns an adaptive banner size for the current orientation, based on a width in dp.
     * Example: a 720 px container at density 2.0 gives 360 dp. A container that is still 0 px wide
     * falls back to the display's widthPixels, so at 1080 px and density 3.0 the width is 360 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // getMetrics writes into this object rather than returning a new one.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Pixels per dp; dividing a pixel width by it gives dp.
        float density = outMetrics.density;

        // Pixel width of the container, which is 0 before the first layout pass.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            // Fallback width for an unmeasured container: the whole display in pixels.
            adWidthPixels = outMetrics.widthPixels;
        }

        // The int cast drops the fraction, so 392.7 dp becomes 392 and the banner stays within the
        // measured width.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), adWidth);
    }
}
