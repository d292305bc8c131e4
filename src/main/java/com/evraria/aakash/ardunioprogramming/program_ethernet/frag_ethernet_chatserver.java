/*
 * Shows one Arduino example sketch, a telnet chat server, on a screen built by this fragment.
 * onCreateView inflates the layout, fills three text views with fixed overview, hardware and
 * description text, and hands the sketch source to a CodeView styled with a light Arduino theme,
 * wrapped lines, zoom and line numbers. The same call starts Mobile Ads initialization, loads an
 * interstitial, and posts a banner load onto the ad container so it runs after the current UI
 * work. The banner lives in adView from loadBanner, which builds it and sizes it through
 * getAdSize, until onDestroyView destroys it. All five highlight callbacks have empty bodies.
 */
package com.evraria.aakash.ardunioprogramming.program_ethernet;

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
 * A Fragment that is also its own CodeView highlight listener, which lets onCreateView pass this
 * to setOnHighlightListener; its fields carry views between onCreateView, the posted banner load
 * and onDestroyView.
 */
public class frag_ethernet_chatserver extends Fragment  implements CodeView.OnHighlightListener {
    /**
     * Found and configured in onCreateView; no other method reads it.
     */
    CodeView mCodeView;
    /**
     * Stays null until the posted runnable calls loadBanner, and each loadBanner call replaces it
     * with a new AdView, so onDestroyView has to allow for null.
     */
    AdView adView;

    /**
     * The FrameLayout that holds the banner; its measured width decides the banner width in
     * getAdSize.
     */
    private FrameLayout adContainerView;

    /**
     * Builds the whole screen in one pass and returns it; only the banner is finished later,
     * through the posted runnable, because its size depends on the container's layout.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself;
        // container only supplies layout parameters for the root here.
        View view =  inflater.inflate(R.layout.frag_ethernet_chatserver, container, false);

        mCodeView = view.findViewById(R.id.codeView);
        // The three texts are literal strings set in code rather than string resources, so they
        // stay the same whatever the device language.
        TextView overView = view.findViewById(R.id.text1);
        overView.setText("A simple server that distributes any incoming messages to all connected clients. To use, open a terminal window, Telnet to your devices IP address, and type away. Any incoming text will be sent to all connected clients (including the one typing). Additionally, you will be able to see the client's input in your serial monitor as well. ");

        TextView hardwareText = view.findViewById(R.id.text2);
        hardwareText.setText("Arduino or Genuino Board \nArduino Ethernet Shield");

        TextView descText = view.findViewById(R.id.text3);
        descText.setText("The Ethernet shield allows you to connect a WizNet Ethernet controller to the Arduino or Genuino boards via the SPI bus. It uses pins 10, 11, 12, and 13 for the SPI connection to the WizNet. Later models of the Ethernet shield also have an SD Card on board. Digital pin 4 is used to control the slave select pin on the SD card. \n" +
                "The shield should be connected to a network with an ethernet cable. You will need to change the network settings in the program to correspond to your network. "
        );

        // Each setter returns the CodeView, so one chain sets theme, source, language detection,
        // wrapping, a 14 sp font, zoom and numbering from 1, with apply last so it acts on all of
        // them. The sketch is a Java string in which every \n keeps a source line break and every
        // \" keeps a quote, so the numbered lines match the Arduino text.
        mCodeView.setOnHighlightListener(this)
                .setTheme(Theme.ARDUINO_LIGHT)
                .setCode("/*\n" +
                        " Chat Server\n" +
                        "\n" +
                        " A simple server that distributes any incoming messages to all\n" +
                        " connected clients.  To use, telnet to your device's IP address and type.\n" +
                        " You can see the client's input in the serial monitor as well.\n" +
                        " Using an Arduino Wiznet Ethernet shield.\n" +
                        "\n" +
                        " Circuit:\n" +
                        " * Ethernet shield attached to pins 10, 11, 12, 13\n" +
                        "\n" +
                        " created 18 Dec 2009\n" +
                        " by Sam Rowe\n" +
                        " modified 9 Apr 2012\n" +
                        " by Lee Parker\n" +
                        "\n" +
                        " */\n" +
                        "\n" +
                        "#include <SPI.h>\n" +
                        "#include <Ethernet.h>\n" +
                        "\n" +
                        "// Enter a MAC address and IP address for your controller below.\n" +
                        "// The IP address will be dependent on your local network.\n" +
                        "// gateway and subnet are optional:\n" +
                        "byte mac[] = {\n" +
                        "  0xDE, 0xAD, 0xBE, 0xEF, 0xFE, 0xED };\n" +
                        "IPAddress ip(192, 168, 1, 177);\n" +
                        "IPAddress myDns(192, 168, 1, 1);\n" +
                        "IPAddress gateway(192, 168, 1, 1);\n" +
                        "IPAddress subnet(255, 255, 0, 0);\n" +
                        "\n" +
                        "\n" +
                        "// telnet defaults to port 23\n" +
                        "EthernetServer server(23);\n" +
                        "bool alreadyConnected = false; // whether or not the client was connected previously\n" +
                        "\n" +
                        "void setup() {\n" +
                        "  // You can use Ethernet.init(pin) to configure the CS pin\n" +
                        "  //Ethernet.init(10);  // Most Arduino shields\n" +
                        "  //Ethernet.init(5);   // MKR ETH shield\n" +
                        "  //Ethernet.init(0);   // Teensy 2.0\n" +
                        "  //Ethernet.init(20);  // Teensy++ 2.0\n" +
                        "  //Ethernet.init(15);  // ESP8266 with Adafruit Featherwing Ethernet\n" +
                        "  //Ethernet.init(33);  // ESP32 with Adafruit Featherwing Ethernet\n" +
                        "\n" +
                        "  // initialize the ethernet device\n" +
                        "  Ethernet.begin(mac, ip, myDns, gateway, subnet);\n" +
                        "\n" +
                        "  // Open serial communications and wait for port to open:\n" +
                        "  Serial.begin(9600);\n" +
                        "   while (!Serial) {\n" +
                        "    ; // wait for serial port to connect. Needed for native USB port only\n" +
                        "  }\n" +
                        "\n" +
                        "  // Check for Ethernet hardware present\n" +
                        "  if (Ethernet.hardwareStatus() == EthernetNoHardware) {\n" +
                        "    Serial.println(\"Ethernet shield was not found.  Sorry, can't run without hardware. :(\");\n" +
                        "    while (true) {\n" +
                        "      delay(1); // do nothing, no point running without Ethernet hardware\n" +
                        "    }\n" +
                        "  }\n" +
                        "  if (Ethernet.linkStatus() == LinkOFF) {\n" +
                        "    Serial.println(\"Ethernet cable is not connected.\");\n" +
                        "  }\n" +
                        "\n" +
                        "  // start listening for clients\n" +
                        "  server.begin();\n" +
                        "\n" +
                        "  Serial.print(\"Chat server address:\");\n" +
                        "  Serial.println(Ethernet.localIP());\n" +
                        "}\n" +
                        "\n" +
                        "void loop() {\n" +
                        "  // wait for a new client:\n" +
                        "  EthernetClient client = server.available();\n" +
                        "\n" +
                        "  // when the client sends the first byte, say hello:\n" +
                        "  if (client) {\n" +
                        "    if (!alreadyConnected) {\n" +
                        "      // clear out the input buffer:\n" +
                        "      client.flush();\n" +
                        "      Serial.println(\"We have a new client\");\n" +
                        "      client.println(\"Hello, client!\");\n" +
                        "      alreadyConnected = true;\n" +
                        "    }\n" +
                        "\n" +
                        "    if (client.available() > 0) {\n" +
                        "      // read the bytes incoming from the client:\n" +
                        "      char thisChar = client.read();\n" +
                        "      // echo the bytes back to the client:\n" +
                        "      server.write(thisChar);\n" +
                        "      // echo the bytes to the server as well:\n" +
                        "      Serial.write(thisChar);\n" +
                        "    }\n" +
                        "  }\n" +
                        "}\n")
                .setLanguage(Language.AUTO)
                .setWrapLine(true)
                .setFontSize(14)
                .setZoomEnabled(true)
                .setShowLineNumber(true)
                .setStartLineNumber(1)
                .apply();

        // A request with no test device set; only the interstitial below uses it, while loadBanner
        // builds its own request.
        AdRequest adRequest =
                new AdRequest.Builder().build();
        // Initialization runs asynchronously and its completion callback is empty, so nothing
        // below waits for it before loading ads.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        // Kept in a field because the posted runnable and getAdSize read it after this method has
        // returned.
        adContainerView = view.findViewById(R.id.ad_view_container);

// Since we're loading the banner based on the adContainerView size, we need to wait until this
// view is laid out before we can get the width.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // Runs later on the UI thread, when the container has normally been measured.
                // getAdSize still falls back to the screen width if it has not.
                // Skipped when the view has gone before this runs, as on a quick Back.
                if (getView() != null) {
                    loadBanner();
                }
            }
        });


        // Held only in this local variable, so each onCreateView creates and loads a fresh
        // interstitial with the interstitial unit ID from string resources and the request built
        // above.
        InterstitialAd mInterstitialAd = new InterstitialAd(view.getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        mInterstitialAd.loadAd(adRequest);

        return view;
    }
    /** The banner goes with the view; onCreateView loads a new one when it comes back. */
    @Override
    public void onDestroyView() {
        // adView is still null if the view is destroyed before the posted runnable ran, or if the
        // runnable skipped loadBanner because the view had gone.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Builds a new banner on each call and starts its load. requireContext throws
     * IllegalStateException once the fragment is detached, which is why the posted runnable checks
     * getView before calling this.
     */
    private void loadBanner() {
        // Create an ad request. Check your logcat output for the hashed device ID to
        // get test ads on a physical device, e.g.,
        // "Use AdRequest.Builder.addTestDevice("ABCDE0123") to get test ads on this device."
        adView = new AdView(requireContext());
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        // Clearing the container first leaves one banner in it even if loadBanner runs again for
        // the same container.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        // The size is set after the unit ID and before loadAd, because an AdView needs both its
        // unit ID and its size in place before a load starts.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Unlike the request in onCreateView, this one registers a hashed test device ID, so that
        // one device receives test banners.
        AdRequest adRequest =
                new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Converts the container width from pixels to density-independent pixels and asks for an
     * adaptive banner of that width in the current orientation. For example, a container 1080 px
     * wide at density 2.75 gives 1080 / 2.75 = 392.7, cast to 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the container width (or the screen width as fallback) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // getMetrics on the next line fills this object with the default display's width, height
        // and density.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // getWidth returns 0 until the container's first layout pass, the case the check below
        // catches.
        float widthPixels = adContainerView.getWidth();

        // Fall back to the screen width if the container has not been laid out yet.
        if (widthPixels == 0f) {
            // The fallback uses the full display width, e.g. 1440 px at density 3.5 gives 1440 /
            // 3.5 = 411 dp after the cast.
            widthPixels = outMetrics.widthPixels;
        }

        // The cast drops the fraction rather than rounding, so the requested dp width never
        // exceeds the measured pixel width once scaled back by density.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), adWidth);
    }

    /**
     * The interface requires these five callbacks; each body is empty, so highlight start and
     * finish, font size changes, detected language and line taps cause nothing in this class.
     */
    @Override
    public void onFinishCodeHighlight() {

    }

    @Override
    public void onFontSizeChanged(int sizeInSp) {

    }

    /**
     * With Language.AUTO set, the detected language and its matching block count arrive here and
     * are discarded.
     */
    @Override
    public void onLanguageDetected(Language language, int matchingBlocks) {

    }

    @Override
    public void onLineClicked(int lineNumber, String content) {

    }

    @Override
    public void onStartCodeHighlight() {

    }
}
