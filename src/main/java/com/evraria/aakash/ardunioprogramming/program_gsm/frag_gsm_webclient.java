/*
 * Shows one tutorial page for an Arduino GSM sketch that downloads a web page over GPRS and prints
 * it to the serial monitor. onCreateView inflates the layout, fills three text views with a fixed
 * introduction, parts list and walkthrough, and passes the complete sketch source to a CodeView
 * for highlighted display. It then starts the mobile ads SDK, posts a banner load to run after
 * layout, and starts loading an interstitial. The banner AdView is the state shared between
 * loadBanner, which creates it, and onDestroyView, which releases it; getAdSize sizes it from the
 * container's measured width.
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
 * Implements CodeView.OnHighlightListener only so it can register itself with
 * setOnHighlightListener below; every callback has an empty body, so highlight events change
 * nothing in this fragment.
 */
public class frag_gsm_webclient extends Fragment implements CodeView.OnHighlightListener {

    /**
     * Assigned in loadBanner and released in onDestroyView. It is still null if the view is
     * destroyed before the posted load has run, which is why onDestroyView checks it. After a view
     * is recreated, the next loadBanner overwrites it with a new banner.
     */
    AdView adView;
    /**
     * Looked up again in each onCreateView. getAdSize reads its measured width, so the container
     * must be attached and laid out before loadBanner uses it.
     */
    private FrameLayout adContainerView;

    /**
     * Bound in onCreateView and configured once there; no other method in this class reads it.
     */
    CodeView mCodeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. Passing container still lets the layout root's parameters be resolved against
        // it.
        View view = inflater.inflate(R.layout.frag_gsm_webclient, container, false);
        mCodeView = view.findViewById(R.id.codeView);
        TextView introduction = view.findViewById(R.id.text1);
        // The three text views take literal strings rather than string resources, so this text
        // appears in the same form on every device locale.
        introduction.setText("This sketch connects an Arduino or Genuino board to the Arduino homepage, http://arduino.cc, through the GSM shield. It then prints the content of the page through the serial monitor of the Arduino Software (IDE). ");
        TextView material = view.findViewById(R.id.text2);
        material.setText("Arduino or Genuino Board \n Arduino + Telefonica GSM/GPRS Shield \nSIM card enable for Data ");
        TextView study = view.findViewById(R.id.text3);
        // Prose and sketch fragments are joined into one string with "\n" breaks. The fragments
        // are display text only and are never compiled. In places they differ from the full sketch
        // given to the code view below: this walkthrough requests path "/" with HTTP/1.0, while
        // the full sketch requests "/asciilogo.txt" with HTTP/1.1 and sends Host and Connection
        // headers.
        study.setText("First, import the GSM library \n#include <GSM.h> \n" +
                "SIM cards may have a PIN number that enables their functionality. Define the PIN for your SIM. If your SIM has no PIN, you can leave it blank : \n#define PINNUMBER \"\" \n" +
                "Define a number of constants that contain information about the GPRS network you're going to connect to. You'll need the Access Point Name (APN), login, and password. To obtain this information, contact your network provider for the most up to date information. This page has some information about various carrier settings, but it may not be current. \n\n" +
                "#define GPRS_APN       \"GPRS_APN\" \n" +
                "#define GPRS_LOGIN     \"login\"\n" +
                "#define GPRS_PASSWORD  \"password\"\n\n" +
                "Initialize instances of the classes you're going to use. You're going to need the GSM, GPRS, and GSMClient classes. \n\n" +
                "GSMClient client;\n" +
                "GPRS gprs;\n" +
                "GSM gsmAccess;\n\n" +
                "Create some variables to hold the server, path, and port you wish to connect to. \n\n" +
                "char server[] = \"arduino.cc\";\n" +
                "char path[] = \"/\";\n" +
                "int port = 80;\n\n" +
                "In setup, open a serial connection to the computer. After opening the connection, send a message indicating the sketch has started. \n\n" +
                "void setup(){\n" +
                "  Serial.begin(9600); \n" +
                "  Serial.println(\"Starting Arduino web client.\");\n\n" +
                "Create a local variable to track the connection status. You'll use this to keep the sketch from starting until the SIM is connected to the network : \n\n" +
                "boolean notConnected = true;\n\n" +
                "Connect to the network by calling gsmAccess.begin(). It takes the SIM card's PIN as an argument. You'll also connect to the GPRS network using gprs.attachGPRS(). This requires the APN, login, and password you declared earlier. By placing this inside a while() loop, you can continually check the status of the connection and wait for them to both become true before proceeding. \n" +
                "When the modem does connect and has attached itself to the GPRS network, gsmAccess() will return GSM_READY. Use this as a flag to set the notConnected variable to true or false. Once connected, the remainder of setup will run. \n\n" +
                "while(notConnected)\n" +
                "  {\n" +
                "    if((gsmAccess.begin(PINNUMBER)==GSM_READY) &\n" +
                "        (gprs.attachGPRS(GPRS_APN, GPRS_LOGIN, GPRS_PASSWORD)==GPRS_READY))\n" +
                "      notConnected = false;\n" +
                "    else\n" +
                "    {\n" +
                "      Serial.println(\"Not connected\");\n" +
                "      delay(1000);\n" +
                "    }\n" +
                "  }\n\n" +
                "Attempt to connect to the server using client.connect(). connect() requires two arguments, the server and port. Once connected to the server, make a HTTP request by calling client.print(). A typical web request looks like \"GET pathname HTTP/1.0\". print will send the message, just as a browser would. \n\n" +
                "if (client.connect(server, port))\n" +
                "  {\n" +
                "    Serial.println(\"connected\");\n" +
                "    client.print(\"GET \");\n" +
                "    client.print(path);\n" +
                "    client.println(\" HTTP/1.0\");\n" +
                "    client.println();\n" +
                "  }\n\n" +
                "If the connection to the server failed, make a note of it in the serial monitor, and close up setup. \n\n" +
                "else\n" +
                "  {\n" +
                "    Serial.println(\"connection failed\");\n" +
                "  }\n" +
                "}\n" +
                "Inside loop, check to see if there are bytes returned from the server. If so, read them and print them to the serial monitor. \n\n" +
                "if (client.available())\n" +
                "  {\n" +
                "    char c = client.read();\n" +
                "    Serial.print(c);\n" +
                "  }\n\n" +
                "If the server disconnects, which it will typically do once it has completed the HTTP request, stop the client locally and close the loop. \n\n" +
                "if (!client.available() && !client.connected())\n" +
                "  {\n" +
                "    Serial.println();\n" +
                "    Serial.println(\"disconnecting.\");\n" +
                "    client.stop();\n\n" +
                "    // do nothing forevermore:\n" +
                "    for(;;)\n" +
                "      ;\n" +
                "  }\n" +
                "}\n" +
                "Once your code is uploaded, open the serial monitor. You should see the HTML of http://arduino.cc print out on screen when it is received. It will takes about one minute, so don't worry if you haven't a feedback immediately! \n" +
                "The complete sketch is below. ");
        // The setters return the CodeView, so they chain and end in apply(); any new setting
        // belongs before that call. The sketch is Java string text, so quotes written as \" and
        // the character literal written as '\\n' appear in the displayed sketch as " and '\n'.
        // Keep these escapes when editing the sketch. setStartLineNumber(1) numbers the shown
        // sketch from its first comment line.
        mCodeView.setOnHighlightListener(this)
                .setTheme(Theme.ARDUINO_LIGHT)
                .setCode("/*\n" +
                        "  Web client\n" +
                        "\n" +
                        " This sketch connects to a website through a GSM shield. Specifically,\n" +
                        " this example downloads the URL \"http://www.arduino.cc/asciilogo.txt\" and\n" +
                        " prints it to the Serial monitor.\n" +
                        "\n" +
                        " Circuit:\n" +
                        " * GSM shield attached to an Arduino\n" +
                        " * SIM card with a data plan\n" +
                        " http://www.arduino.cc/en/Tutorial/GSMExamplesWebClient\n" +
                        "\n" +
                        " */\n" +
                        "\n" +
                        "// libraries\n" +
                        "#include <GSM.h>\n" +
                        "\n" +
                        "// PIN Number\n" +
                        "#define PINNUMBER \"\"\n" +
                        "\n" +
                        "// APN data\n" +
                        "#define GPRS_APN       \"GPRS_APN\" // replace your GPRS APN\n" +
                        "#define GPRS_LOGIN     \"login\"    // replace with your GPRS login\n" +
                        "#define GPRS_PASSWORD  \"password\" // replace with your GPRS password\n" +
                        "\n" +
                        "// initialize the library instance\n" +
                        "GSMClient client;\n" +
                        "GPRS gprs;\n" +
                        "GSM gsmAccess;\n" +
                        "\n" +
                        "// URL, path & port (for example: arduino.cc)\n" +
                        "char server[] = \"arduino.cc\";\n" +
                        "char path[] = \"/asciilogo.txt\";\n" +
                        "int port = 80; // port 80 is the default for HTTP\n" +
                        "\n" +
                        "void setup() {\n" +
                        "  // initialize serial communications and wait for port to open:\n" +
                        "  Serial.begin(9600);\n" +
                        "  while (!Serial) {\n" +
                        "    ; // wait for serial port to connect. Needed for native USB port only\n" +
                        "  }\n" +
                        "\n" +
                        "  Serial.println(\"Starting Arduino web client.\");\n" +
                        "  // connection state\n" +
                        "  bool notConnected = true;\n" +
                        "\n" +
                        "  // After starting the modem with GSM.begin()\n" +
                        "  // attach the shield to the GPRS network with the APN, login and password\n" +
                        "  while (notConnected) {\n" +
                        "    if ((gsmAccess.begin(PINNUMBER) == GSM_READY) &\n" +
                        "        (gprs.attachGPRS(GPRS_APN, GPRS_LOGIN, GPRS_PASSWORD) == GPRS_READY)) {\n" +
                        "      notConnected = false;\n" +
                        "    } else {\n" +
                        "      Serial.println(\"Not connected\");\n" +
                        "      delay(1000);\n" +
                        "    }\n" +
                        "  }\n" +
                        "\n" +
                        "  Serial.println(\"connecting...\");\n" +
                        "\n" +
                        "  // if you get a connection, report back via serial:\n" +
                        "  if (client.connect(server, port)) {\n" +
                        "    Serial.println(\"connected\");\n" +
                        "    // Make a HTTP request:\n" +
                        "    client.print(\"GET \");\n" +
                        "    client.print(path);\n" +
                        "    client.println(\" HTTP/1.1\");\n" +
                        "    client.print(\"Host: \");\n" +
                        "    client.println(server);\n" +
                        "    client.println(\"Connection: close\");\n" +
                        "    client.println();\n" +
                        "  } else {\n" +
                        "    // if you didn't get a connection to the server:\n" +
                        "    Serial.println(\"connection failed\");\n" +
                        "  }\n" +
                        "}\n" +
                        "\n" +
                        "void loop() {\n" +
                        "  // if there are incoming bytes available\n" +
                        "  // from the server, read them and print them:\n" +
                        "  if (client.available()) {\n" +
                        "    char c = client.read();\n" +
                        "    Serial.print(c);\n" +
                        "  }\n" +
                        "\n" +
                        "  // if the server's disconnected, stop the client:\n" +
                        "  if (!client.available() && !client.connected()) {\n" +
                        "    Serial.println();\n" +
                        "    Serial.println(\"disconnecting.\");\n" +
                        "    client.stop();\n" +
                        "\n" +
                        "    // do nothing forevermore:\n" +
                        "    for (;;)\n" +
                        "      ;\n" +
                        "  }\n" +
                        "}")
                .setLanguage(Language.AUTO)
                .setWrapLine(true)
                .setFontSize(14)
                .setZoomEnabled(true)
                .setShowLineNumber(true)
                .setStartLineNumber(1)
                .apply();


        //Banner Ad
        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener body is empty, so the initialization status is ignored. Nothing below waits
        // for initialization to finish before the interstitial and banner loads are issued.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Kept in a field so loadBanner and getAdSize can reach it later from the posted runnable,
        // after onCreateView has returned.
        adContainerView = view.findViewById(R.id.ad_view_container);
        // post() defers the banner until the view has gone through layout, so the container has a
        // real width. If loadBanner were called directly here, getWidth() would still be 0 and
        // getAdSize would always fall back to the full screen width.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the view has gone before this runs, as on a quick Back.
                if (getView() != null) {
                    loadBanner();
                }
            }
        });
        //interstial Ad
        // The interstitial is held only in a local variable and is never shown here; it only
        // starts a load request with the plain request built above.
        InterstitialAd mInterstitialAd = new InterstitialAd(view.getContext());
        // The interstitial and the banner use two different ad unit ids from string resources:
        // interstial_ad_unit_id here and banner_ad_unit_id in loadBanner.
        mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        mInterstitialAd.loadAd(adRequest);

        return view;
    }

    /** The banner goes with the view; onCreateView loads a new one when it comes back. */
    @Override
    public void onDestroyView() {
        // A banner exists only if the posted runnable ran loadBanner for this view. destroy() is
        // called before super.onDestroyView so that the banner is released while its container is
        // still in place.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Runs on the main thread from the runnable posted in onCreateView. It builds a new AdView on
     * every call and clears the container before adding it, so the container holds only this
     * banner. It then sizes the banner and starts its load. requireContext() throws if the
     * fragment has been detached.
     */
    private void loadBanner() {

        // Create the banner view and place it in the container.
        adView = new AdView(requireContext());
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        // The size is computed only after the banner is in the container, and it must be set on
        // the AdView before loadAd is called.
        AdSize adSize = getAdSize();

        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        // This request is built with a test-device entry, so it differs from the plain request the
        // interstitial loads in onCreateView.
        adView.loadAd(adRequest);
    }

    /**
     * Converts the container's width in pixels to density-independent pixels, the unit the
     * adaptive banner call takes. For example, a container 1080 px wide with a density of 2.75
     * gives (int)(1080 / 2.75) = 392 dp; the cast drops the fraction instead of rounding.
     * getActivity() is used directly, so the fragment must be attached when this runs.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // getWidth() is 0 until the container has been measured and laid out, which is the case
        // handled below.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            // Falls back to the full display width in pixels, so a 1080 px wide display with a
            // density of 3.0 yields 360 dp on the next line.
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), adWidth);
    }

    /**
     * The five OnHighlightListener methods from here down are required by the interface. Each one
     * is empty, so font size changes, language detection results, line clicks and highlight start
     * and finish have no effect.
     */
    @Override
    public void onFontSizeChanged(int sizeInPx) {
    }

    @Override
    public void onLanguageDetected(Language language, int relevance) {
    }

    @Override
    public void onLineClicked(int lineNumber, String content) {
    }

    @Override
    public void onStartCodeHighlight() {
    }

    /**
     * Last of the empty listener callbacks. Code placed in any of these would run whenever the
     * code view reports the matching event for the sketch set in onCreateView.
     */
    @Override
    public void onFinishCodeHighlight() {
    }
}
