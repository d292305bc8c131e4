/*
 * Displays the DHCP chat server sketch for Arduino, in which the board tries DHCP first and falls
 * back to a fixed address. onCreateView inflates the layout, sets three descriptive texts, loads
 * the sketch into a CodeView with a light Arduino theme, wrapping, zoom and numbered lines, then
 * starts Mobile Ads initialization, loads an interstitial and posts a banner load to the ad
 * container. The banner is created by loadBanner, sized by getAdSize from the container width,
 * kept in adView and destroyed in onDestroyView. Every highlight callback has an empty body.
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
 * A Fragment that registers itself as the CodeView's highlight listener; its fields let the view
 * built in onCreateView reach the delayed banner load and teardown.
 */
public class frag_ethernet_dhcpchatserver  extends Fragment  implements CodeView.OnHighlightListener {
    /**
     * Set and configured in onCreateView; nothing else reads it.
     */
    CodeView mCodeView;
    /**
     * null until the posted runnable reaches loadBanner, which assigns a new AdView on every call.
     */
    AdView adView;

    /**
     * The banner's parent; getAdSize reads its width, and loadBanner empties it before adding a
     * banner.
     */
    private FrameLayout adContainerView;

    /**
     * Fills in everything but the banner and returns the view; the banner waits on a posted task
     * because its width comes from layout.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the framework attaches the returned view to container,
        // which here only supplies layout parameters.
        View view =  inflater.inflate(R.layout.frag_ethernet_dhcpchatserver, container, false);

        mCodeView = view.findViewById(R.id.codeView);
        TextView overView = view.findViewById(R.id.text1);
        // The overview is two literals joined with +, and the \n closing the first one separates
        // its two paragraphs.
        overView.setText("This example connects to a Telnet server using an Ethernet shield. Messages from the server are printed out via the serial port. Messages can be sent to the remote server serially as well. The Serial Monitor works well for this purpose. \n" +
                "This version attempts to get an IP address using DHCP. An IP address can be assigned via DHCP when Ethernet.begin(mac) is called. Be careful, when using the DHCP extensions, sketch size increases significantly. ");

        TextView hardwareText = view.findViewById(R.id.text2);
        hardwareText.setText("Arduino or Genuino Board \nArduino Ethernet Shield");

        TextView descText = view.findViewById(R.id.text3);
        descText.setText("The Ethernet shield allows you to connect a WIZNet Ethernet controller to the Arduino or Genuino boards via the SPI bus. It uses the ICSP header pins and pin 10 as chip select for the SPI connection to the Ethernet controller chip. Later models of the Ethernet shield also have an SD Card on board. Digital pin 4 is used to control the slave select pin on the SD card. \n" +
                "The shield should be connected to a network with an Ethernet cable. You will need to change the network settings in the program to correspond to your network. "
        );

        // A single chain configures the CodeView, each setter returning the view itself; apply
        // runs last so theme, code, language detection, wrapping, 14 sp font, zoom and numbering
        // from 1 all take part. Quotes inside the sketch are escaped as \" and each source line
        // ends with \n, except the final closing brace.
        mCodeView.setOnHighlightListener(this)
                .setTheme(Theme.ARDUINO_LIGHT)
                .setCode("/*\n" +
                        " DHCP Chat  Server\n" +
                        "\n" +
                        " A simple server that distributes any incoming messages to all\n" +
                        " connected clients.  To use, telnet to your device's IP address and type.\n" +
                        " You can see the client's input in the serial monitor as well.\n" +
                        " Using an Arduino Wiznet Ethernet shield.\n" +
                        "\n" +
                        " THis version attempts to get an IP address using DHCP\n" +
                        "\n" +
                        " Circuit:\n" +
                        " * Ethernet shield attached to pins 10, 11, 12, 13\n" +
                        " Based on ChatServer example by Sam Rowe\n" +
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
                        "  0x00, 0xAA, 0xBB, 0xCC, 0xDE, 0x02\n" +
                        "};\n" +
                        "IPAddress ip(192, 168, 1, 177);\n" +
                        "IPAddress myDns(192, 168, 1, 1);\n" +
                        "IPAddress gateway(192, 168, 1, 1);\n" +
                        "IPAddress subnet(255, 255, 0, 0);\n" +
                        "\n" +
                        "// telnet defaults to port 23\n" +
                        "EthernetServer server(23);\n" +
                        "bool gotAMessage = false; // whether or not you got a message from the client yet\n" +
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
                        "  // Open serial communications and wait for port to open:\n" +
                        "  Serial.begin(9600);\n" +
                        "  while (!Serial) {\n" +
                        "    ; // wait for serial port to connect. Needed for native USB port only\n" +
                        "  }\n" +
                        "\n" +
                        "  // start the Ethernet connection:\n" +
                        "  Serial.println(\"Trying to get an IP address using DHCP\");\n" +
                        "  if (Ethernet.begin(mac) == 0) {\n" +
                        "    Serial.println(\"Failed to configure Ethernet using DHCP\");\n" +
                        "    // Check for Ethernet hardware present\n" +
                        "    if (Ethernet.hardwareStatus() == EthernetNoHardware) {\n" +
                        "      Serial.println(\"Ethernet shield was not found.  Sorry, can't run without hardware. :(\");\n" +
                        "      while (true) {\n" +
                        "        delay(1); // do nothing, no point running without Ethernet hardware\n" +
                        "      }\n" +
                        "    }\n" +
                        "    if (Ethernet.linkStatus() == LinkOFF) {\n" +
                        "      Serial.println(\"Ethernet cable is not connected.\");\n" +
                        "    }\n" +
                        "    // initialize the Ethernet device not using DHCP:\n" +
                        "    Ethernet.begin(mac, ip, myDns, gateway, subnet);\n" +
                        "  }\n" +
                        "  // print your local IP address:\n" +
                        "  Serial.print(\"My IP address: \");\n" +
                        "  Serial.println(Ethernet.localIP());\n" +
                        "\n" +
                        "  // start listening for clients\n" +
                        "  server.begin();\n" +
                        "}\n" +
                        "\n" +
                        "void loop() {\n" +
                        "  // wait for a new client:\n" +
                        "  EthernetClient client = server.available();\n" +
                        "\n" +
                        "  // when the client sends the first byte, say hello:\n" +
                        "  if (client) {\n" +
                        "    if (!gotAMessage) {\n" +
                        "      Serial.println(\"We have a new client\");\n" +
                        "      client.println(\"Hello, client!\");\n" +
                        "      gotAMessage = true;\n" +
                        "    }\n" +
                        "\n" +
                        "    // read the bytes incoming from the client:\n" +
                        "    char thisChar = client.read();\n" +
                        "    // echo the bytes back to the client:\n" +
                        "    server.write(thisChar);\n" +
                        "    // echo the bytes to the server as well:\n" +
                        "    Serial.print(thisChar);\n" +
                        "    Ethernet.maintain();\n" +
                        "  }\n" +
                        "}")
                .setLanguage(Language.AUTO)
                .setWrapLine(true)
                .setFontSize(14)
                .setZoomEnabled(true)
                .setShowLineNumber(true)
                .setStartLineNumber(1)
                .apply();

        // This request carries no test device; only the interstitial uses it, since loadBanner
        // builds another one.
        AdRequest adRequest =
                new AdRequest.Builder().build();
        // Started asynchronously with an empty completion listener, so the ad loads below are not
        // held back until it finishes.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        // Kept as a field because the posted runnable and getAdSize run after onCreateView has
        // returned.
        adContainerView = view.findViewById(R.id.ad_view_container);

// Since we're loading the banner based on the adContainerView size, we need to wait until this
// view is laid out before we can get the width.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // Deferred with post so it runs after the current UI work, once the container
                // normally has a size. If the width is still 0, getAdSize falls back to the
                // screen.
                // Skipped when the view has gone before this runs, as on a quick Back.
                if (getView() != null) {
                    loadBanner();
                }
            }
        });


        // Created fresh on every onCreateView and kept only in this local; it loads with the
        // request built above and the interstitial unit ID from string resources.
        InterstitialAd mInterstitialAd = new InterstitialAd(view.getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        mInterstitialAd.loadAd(adRequest);

        return view;
    }
    /** The banner goes with the view; onCreateView loads a new one when it comes back. */
    @Override
    public void onDestroyView() {
        // Skips destroy when no banner was created, as when the view goes away before the posted
        // runnable runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Creates a banner matching the container width and starts its load. requireContext throws
     * IllegalStateException once the fragment is detached, so the posted call checks the view first.
     */
    private void loadBanner() {
        // Create an ad request. Check your logcat output for the hashed device ID to
        // get test ads on a physical device, e.g.,
        // "Use AdRequest.Builder.addTestDevice("ABCDE0123") to get test ads on this device."
        adView = new AdView(requireContext());
        // The banner unit ID is its own string resource, distinct from the interstitial one.
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        // Emptying the container first means a repeated loadBanner leaves one banner, not a stack
        // of them.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        // The size must be on the AdView before loadAd, so it is computed here, after the unit ID
        // is set and the view is added.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Differs from the request in onCreateView by registering one hashed test device ID.
        AdRequest adRequest =
                new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Turns the container's pixel width into dp and asks the SDK for an adaptive banner that fits
     * it in the current orientation. A 1080 px container at density 3.0 gives 1080 / 3.0 = 360 dp.
     */
    private AdSize getAdSize() {
        // Determine the container width (or the screen width as fallback) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Fills outMetrics with the default display's pixel size and density, needed both for the
        // conversion and for the fallback width.
        display.getMetrics(outMetrics);

        // Pixels per dp; dividing a pixel width by it yields dp.
        float density = outMetrics.density;

        // Read as an int and widened to float; it is 0 until the container has been laid out.
        float widthPixels = adContainerView.getWidth();

        // Fall back to the screen width if the container has not been laid out yet.
        if (widthPixels == 0f) {
            // Using the display's full pixel width, e.g. 720 px at density 1.5 gives 720 / 1.5 =
            // 480 dp.
            widthPixels = outMetrics.widthPixels;
        }

        // Casting truncates any fraction, so 392.7 would become 392, keeping the requested width
        // within the measured one.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), adWidth);
    }

    /**
     * These callbacks satisfy the listener interface; all are empty, so CodeView events change
     * nothing in this fragment.
     */
    @Override
    public void onFinishCodeHighlight() {

    }

    @Override
    public void onFontSizeChanged(int sizeInSp) {

    }

    /**
     * Language.AUTO sends the detected language and its matching block count here, where they are
     * not used.
     */
    @Override
    public void onLanguageDetected(Language language, int matchingBlocks) {

    }

    @Override
    public void onLineClicked(int lineNumber, String content) {

    }

    /**
     * Called when highlighting starts; nothing is done with it.
     */
    @Override
    public void onStartCodeHighlight() {

    }
}
