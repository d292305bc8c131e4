/*
 * Shows one tutorial page for an Arduino GSM sketch that turns the board into a web server
 * answering each HTTP request with the readings of analog inputs 0 to 5. onCreateView inflates the
 * layout, fills three text views with a fixed introduction, parts list and walkthrough, and passes
 * the complete sketch source to a CodeView for highlighted display. After that it starts the
 * mobile ads SDK, posts a banner load to run after layout, and starts loading an interstitial. The
 * banner AdView is shared by loadBanner, which creates it, and onDestroyView, which releases it.
 * getAdSize sizes the banner from the container's measured width.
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
 * Registers itself as the code view's OnHighlightListener, but each callback at the end of the
 * class is empty, so this registration has no visible effect.
 */
public class frag_gsm_webserver extends Fragment implements CodeView.OnHighlightListener {

    /**
     * Holds the current banner. loadBanner assigns it and onDestroyView destroys it. It remains
     * null when the view is destroyed before the posted runnable has had a chance to load a
     * banner.
     */
    AdView adView;
    /**
     * Reassigned in every onCreateView to the container in the newly inflated view. loadBanner
     * fills it and getAdSize reads its width, so both rely on it having been laid out.
     */
    private FrameLayout adContainerView;

    /**
     * Set and configured only inside onCreateView; no other method in the class uses it.
     */
    CodeView mCodeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout is inflated with attachToRoot false, leaving the fragment manager to add the
        // view to container.
        View view = inflater.inflate(R.layout.frag_gsm_webserver, container, false);
        mCodeView = view.findViewById(R.id.codeView);
        TextView introduction = view.findViewById(R.id.text1);
        // The introduction also warns that incoming connections may be blocked by the network
        // operator. All three text views take literal strings rather than resources, so none of
        // this text changes with the device locale.
        introduction.setText("This sketch turns the Arduino or Genuino board with the GSM shield and a data enabled SIM card into a web server. When the board receives a request from a connected client, it sends back the value of analog inputs 0-5. \nNot all network operators allow incoming data requests from outside their network. This means you can create a web server with the GSM shield, but you may not be able to connect to it from the public internet; only from another data enabled device from the same provider on the same network. You should check with your provider to see what specific policies they have in place regarding incoming data connections. ");
        TextView material = view.findViewById(R.id.text2);
        // Parts are separated with "\n", so each item shows on its own line in the text view.
        material.setText("Arduino or Genuino Board \n Arduino + Telefonica GSM/GPRS Shield \nSIM card enabled for Data \n(optional) 6 potentiometers or other analog inputs attached to A0-A5 ");
        TextView study = view.findViewById(R.id.text3);
        // Prose and sketch fragments are concatenated into one display string, including the
        // literal "[Get Code]" text, which is shown as written. The fragments are never compiled.
        // The full sketch below adds steps they omit, such as waiting for Serial, defining
        // __TIMEOUT__, and printing "Connected to GPRS network".
        study.setText("First, import the GSM library \n#include <GSM.h> \n" +
                "SIM cards may have a PIN number that enables their functionality. Define the PIN for your SIM. If your SIM has no PIN, you can leave it blank : \n#define PINNUMBER \"\" \n" +
                "Define a number of constants that contain information about the GPRS network you're going to connect to. You'll need the Access Point Name (APN), login, and password. To obtain this information, contact your network provider for the most up to date information. This page has some information about various carrier settings, but it may not be current. \n\n" +
                "#define GPRS_APN       \"GPRS_APN\" \n" +
                "#define GPRS_LOGIN     \"login\"\n" +
                "#define GPRS_PASSWORD  \"password\"\n" +
                "[Get Code]" +
                "\n\n" +
                "Initialize instances of the classes you're going to use. You're going to need the GSM, GPRS, and GSMServer classes. When you instantiate the GSMServer class, you'll need to tell it which port to listen for incoming connections. Port 80 is the default port for HTTP requests. \n\n" +
                "GPRS gprs;\n" +
                "GSM gsmAccess;\n" +
                "GSMServer server(80);\n\n" +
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
                "Start the server using server.begin(). You can request the server's IP address with grps.getIPAddress() and end the setup. \n\n" +
                "server.begin();\n\n" +
                "  IPAddress LocalIP = gprs.getIPAddress();\n" +
                "  Serial.println(\"Server IP address=\");\n" +
                "  Serial.println(LocalIP);\n" +
                "}\n\n" +
                "In loop, create an instance of GSMClient and check if there are any active connections \n\n" +
                "void loop() {\n" +
                "  GSMClient client = server.available();\n\n" +
                "  if (client)\n" +
                "  {\n\n" +
                "While the client is connected, and there is data waiting to be read, begin to read the request. Read through the available bytes until a newline character has been received. \n" +
                "In this instance, you won't actually do anything with the request, it's assumed that it is a HTTP request, and you'll serve up a web page. \n\n" +
                "while (client.connected())\n" +
                "    {\n" +
                "      if (client.available())\n" +
                "      {\n" +
                "        Serial.println(\"Receiving request!\");\n" +
                "        bool sendResponse = false;\n" +
                "        while(char c=client.read()) {\n" +
                "          if (c == '\\n') sendResponse = true;\n" +
                "        }\n\n" +
                "Once the request has been read, start to send a standard HTTP response header with client.print() and client.println(). \n\n" +
                "if (sendResponse)\n" +
                "       {\n" +
                "          client.println(\"HTTP/1.1 200 OK\");\n" +
                "          client.println(\"Content-Type: text/html\");\n" +
                "          client.println();\n" +
                "          client.println(\"<html>\");\n\n" +
                "Read through the analog inputs and send the values to the client. \n\n" +
                "for (int analogChannel = 0; analogChannel < 6; analogChannel++) {\n" +
                "            client.print(\"analog input \");\n" +
                "            client.print(analogChannel);\n" +
                "            client.print(\" is \");\n" +
                "            client.print(analogRead(analogChannel));\n" +
                "            client.println(\"<br />\");       \n" +
                "          }\n\n" +
                "Send a closing tag for the webpage, and stop the client connection before closing the loop. \n\n" +
                "client.println(\"</html>\");\n" +
                "          //necessary delay\n" +
                "          delay(1000);\n" +
                "          client.stop();\n" +
                "        }\n" +
                "      }\n" +
                "    }\n" +
                "  }\n" +
                "}\n\n" +
                "Once your code is uploaded, open the serial monitor. Once the IP address is printed to the serial monitor, enter it into a web browser. You should see a webpage that reports the analog input values on each the Arduino's six inputs. \n" +
                "if you cannot connect to the IP address, make sure your network operator enables incoming traffic. \n" +
                "The complete sketch is below. ");
        // The setters chain and finish with apply(), so a new setting has to be inserted before
        // that call. The sketch is held as Java string text: \" in the source shows as " in the
        // sketch, and the literal written '\\n' shows as '\n', which is the newline test the
        // sketch uses to decide whether to send a response. Keep these escapes intact when
        // editing.
        mCodeView.setOnHighlightListener(this)
                .setTheme(Theme.ARDUINO_LIGHT)
                .setCode("/*\n" +
                        " GSM Web Server\n" +
                        "\n" +
                        " A simple web server that shows the value of the analog input pins.\n" +
                        " using a GSM shield.\n" +
                        "\n" +
                        " Circuit:\n" +
                        " * GSM shield attached\n" +
                        " * Analog inputs attached to pins A0 through A5 (optional)\n" +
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
                        "\n" +
                        "// initialize the library instance\n" +
                        "GPRS gprs;\n" +
                        "GSM gsmAccess;     // include a 'true' parameter for debug enabled\n" +
                        "GSMServer server(80); // port 80 (http default)\n" +
                        "\n" +
                        "// timeout\n" +
                        "const unsigned long __TIMEOUT__ = 10 * 1000;\n" +
                        "\n" +
                        "void setup() {\n" +
                        "  // initialize serial communications and wait for port to open:\n" +
                        "  Serial.begin(9600);\n" +
                        "  while (!Serial) {\n" +
                        "    ; // wait for serial port to connect. Needed for native USB port only\n" +
                        "  }\n" +
                        "\n" +
                        "  // connection state\n" +
                        "  bool notConnected = true;\n" +
                        "\n" +
                        "  // Start GSM shield\n" +
                        "  // If your SIM has PIN, pass it as a parameter of begin() in quotes\n" +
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
                        "  Serial.println(\"Connected to GPRS network\");\n" +
                        "\n" +
                        "  // start server\n" +
                        "  server.begin();\n" +
                        "\n" +
                        "  //Get IP.\n" +
                        "  IPAddress LocalIP = gprs.getIPAddress();\n" +
                        "  Serial.println(\"Server IP address=\");\n" +
                        "  Serial.println(LocalIP);\n" +
                        "}\n" +
                        "\n" +
                        "void loop() {\n" +
                        "\n" +
                        "\n" +
                        "  // listen for incoming clients\n" +
                        "  GSMClient client = server.available();\n" +
                        "\n" +
                        "\n" +
                        "\n" +
                        "  if (client) {\n" +
                        "    while (client.connected()) {\n" +
                        "      if (client.available()) {\n" +
                        "        Serial.println(\"Receiving request!\");\n" +
                        "        bool sendResponse = false;\n" +
                        "        while (char c = client.read()) {\n" +
                        "          if (c == '\\n') {\n" +
                        "            sendResponse = true;\n" +
                        "          }\n" +
                        "        }\n" +
                        "\n" +
                        "        // if you've gotten to the end of the line (received a newline\n" +
                        "        // character)\n" +
                        "        if (sendResponse) {\n" +
                        "          // send a standard http response header\n" +
                        "          client.println(\"HTTP/1.1 200 OK\");\n" +
                        "          client.println(\"Content-Type: text/html\");\n" +
                        "          client.println();\n" +
                        "          client.println(\"<html>\");\n" +
                        "          // output the value of each analog input pin\n" +
                        "          for (int analogChannel = 0; analogChannel < 6; analogChannel++) {\n" +
                        "            client.print(\"analog input \");\n" +
                        "            client.print(analogChannel);\n" +
                        "            client.print(\" is \");\n" +
                        "            client.print(analogRead(analogChannel));\n" +
                        "            client.println(\"<br />\");\n" +
                        "          }\n" +
                        "          client.println(\"</html>\");\n" +
                        "          //necessary delay\n" +
                        "          delay(1000);\n" +
                        "          client.stop();\n" +
                        "        }\n" +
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


        //Banner Ad
        AdRequest adRequest = new AdRequest.Builder().build();
        // Initialization status is discarded by the empty listener. The interstitial and banner
        // requests that follow do not wait for initialization to complete.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Kept in a field because the posted runnable, loadBanner and getAdSize all run after
        // onCreateView has returned.
        adContainerView = view.findViewById(R.id.ad_view_container);
        // post() queues the runnable behind the pending layout pass, so the container has a
        // measured width when getAdSize reads it. Calling loadBanner inline would see a width of 0
        // and use the full screen width instead.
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
        // The interstitial unit id comes from interstial_ad_unit_id, a different resource from the
        // banner's banner_ad_unit_id.
        mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        // The request loaded here has no test-device entry; only the banner's request in
        // loadBanner adds one.
        mInterstitialAd.loadAd(adRequest);

        return view;
    }

    /** The banner goes with the view; onCreateView loads a new one when it comes back. */
    @Override
    public void onDestroyView() {
        // adView is checked for null because loadBanner may never have run for this view. The
        // banner is destroyed first, and only then does super.onDestroyView tear down the
        // fragment's view.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Called on the main thread from the posted runnable. Each call creates a new AdView, clears
     * any children from the container so only this banner is shown, sizes it and requests an ad.
     * requireContext() throws IllegalStateException if the fragment is no longer attached.
     */
    private void loadBanner() {

        // Create the banner view and place it in the container.
        adView = new AdView(requireContext());
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        // The size is computed after the banner is added to the container, and it is applied to
        // the AdView before loadAd, which needs a size set first.
        AdSize adSize = getAdSize();

        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        // This request carries a test-device entry, unlike the interstitial's plain request built
        // in onCreateView.
        adView.loadAd(adRequest);
    }

    /**
     * Returns an adaptive banner size for the current orientation, using the container width
     * converted to dp. For example, 720 px at a density of 2.0 gives 360 dp, and 1000 px at 2.625
     * gives (int)380.95 = 380, because the cast truncates. getActivity() is dereferenced twice, so
     * the fragment must be attached when this runs.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics fills outMetrics in place; density and widthPixels are read from it below.
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // getWidth() is 0 until the container has been measured and laid out.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            // When the container has no width yet, the whole display width in pixels is used, so
            // the banner spans the screen.
            adWidthPixels = outMetrics.widthPixels;
        }

        // Dividing pixels by density gives dp, the unit getCurrentOrientationBannerAdSizeWithWidth
        // expects.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), adWidth);
    }

    /**
     * This and the four methods after it complete OnHighlightListener. All are empty, so size
     * changes, detected languages, clicked lines and highlight start and finish are ignored.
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
     * The final empty callback. Behavior added to any of these callbacks would run when the code
     * view reports the matching event for the web server sketch.
     */
    @Override
    public void onFinishCodeHighlight() {
    }
}
