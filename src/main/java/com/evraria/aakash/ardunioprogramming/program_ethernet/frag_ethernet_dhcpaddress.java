/*
 * Presents the DHCP address printer sketch for Arduino. onCreateView inflates the layout, sets the
 * overview, hardware and description texts, and loads the sketch into a CodeView with a light
 * Arduino theme, wrapping, zoom and line numbers. It then begins Mobile Ads initialization,
 * creates and loads an interstitial, and posts a banner load to the ad container. The posted task,
 * loadBanner and getAdSize share adContainerView, and loadBanner stores the banner in adView so
 * onDestroyView can destroy it. The highlight listener methods all have empty bodies.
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
 * A plain Fragment plus the highlight listener interface, so the CodeView can report its events
 * back to this object; the three fields link onCreateView with the delayed banner load and with
 * view teardown.
 */
public class frag_ethernet_dhcpaddress extends Fragment  implements CodeView.OnHighlightListener {
    /**
     * Assigned once per onCreateView; only that method configures it.
     */
    CodeView mCodeView;
    /**
     * The current banner, or null before the posted loadBanner runs; another loadBanner call
     * overwrites it with a fresh AdView.
     */
    AdView adView;

    /**
     * Found in onCreateView and read later by the posted task, loadBanner and getAdSize.
     */
    private FrameLayout adContainerView;
    /**
     * Returns a fully filled view except for the banner, whose size is worked out only after the
     * container is measured.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // container is passed only so the layout's root gets matching layout parameters; false
        // leaves adding the view to the framework.
        View view =  inflater.inflate(R.layout.frag_ethernet_dhcpaddress, container, false);

        mCodeView = view.findViewById(R.id.codeView);
        TextView overView = view.findViewById(R.id.text1);
        // Two string literals joined with + make up this text, and the \n at the end of the first
        // one puts a line break between its two parts.
        overView.setText("This sketch uses the DHCP extensions to the Ethernet library to get an IP address via DHCP and print the address obtained using an Arduino Ethernet shield. \n" +
                "DHCP is used to assign an IP address when Ethernet.begin(mac) is called. Using DHCP significantly increases the size of a sketch. Using the localIP() function, the assigned IP address is sent out via the Serial Monitor. ");

        TextView hardwareText = view.findViewById(R.id.text2);
        hardwareText.setText("Arduino or Genuino Board \nArduino Ethernet Shield");

        TextView descText = view.findViewById(R.id.text3);
        descText.setText("The Ethernet shield allows you to connect a WIZNet Ethernet controller to the Arduino or Genuino boards via the SPI bus. It uses the ICSP header pins and pin 10 as chip select for the SPI connection to the Ethernet controller chip. Later models of the Ethernet shield also have an SD Card on board. Digital pin 4 is used to control the slave select pin on the SD card. \n" +
                "The shield should be connected to a network with an Ethernet cable. You will need to change the network settings in the program to correspond to your network. "
        );

        // The sketch is embedded as concatenated literals, one per Arduino line, with no trailing
        // newline after the closing brace; the CodeView numbers those lines from 1 and wraps long
        // ones.
        mCodeView.setOnHighlightListener(this)
                .setTheme(Theme.ARDUINO_LIGHT)
                .setCode("/*\n" +
                        "  DHCP-based IP printer\n" +
                        "\n" +
                        "  This sketch uses the DHCP extensions to the Ethernet library\n" +
                        "  to get an IP address via DHCP and print the address obtained.\n" +
                        "  using an Arduino Wiznet Ethernet shield.\n" +
                        "\n" +
                        "  Circuit:\n" +
                        "   Ethernet shield attached to pins 10, 11, 12, 13\n" +
                        "\n" +
                        "  created 12 April 2011\n" +
                        "  modified 9 Apr 2012\n" +
                        "  by Lee Parker\n" +
                        "  modified 02 Sept 2015\n" +
                        "  by Nico Brandt\n" +
                        "\n" +
                        " */\n" +
                        "\n" +
                        "#include <SPI.h>\n" +
                        "#include <Ethernet.h>\n" +
                        "\n" +
                        "// Enter a MAC address for your controller below.\n" +
                        "// Newer Ethernet shields have a MAC address printed on a sticker on the shield\n" +
                        "byte mac[] = {\n" +
                        "  0x00, 0xAA, 0xBB, 0xCC, 0xDE, 0x02\n" +
                        "};\n" +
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
                        "  Serial.println(\"Initialize Ethernet with DHCP:\");\n" +
                        "  if (Ethernet.begin(mac) == 0) {\n" +
                        "    Serial.println(\"Failed to configure Ethernet using DHCP\");\n" +
                        "    if (Ethernet.hardwareStatus() == EthernetNoHardware) {\n" +
                        "      Serial.println(\"Ethernet shield was not found.  Sorry, can't run without hardware. :(\");\n" +
                        "    } else if (Ethernet.linkStatus() == LinkOFF) {\n" +
                        "      Serial.println(\"Ethernet cable is not connected.\");\n" +
                        "    }\n" +
                        "    // no point in carrying on, so do nothing forevermore:\n" +
                        "    while (true) {\n" +
                        "      delay(1);\n" +
                        "    }\n" +
                        "  }\n" +
                        "  // print your local IP address:\n" +
                        "  Serial.print(\"My IP address: \");\n" +
                        "  Serial.println(Ethernet.localIP());\n" +
                        "}\n" +
                        "\n" +
                        "void loop() {\n" +
                        "  switch (Ethernet.maintain()) {\n" +
                        "    case 1:\n" +
                        "      //renewed fail\n" +
                        "      Serial.println(\"Error: renewed fail\");\n" +
                        "      break;\n" +
                        "\n" +
                        "    case 2:\n" +
                        "      //renewed success\n" +
                        "      Serial.println(\"Renewed success\");\n" +
                        "      //print your local IP address:\n" +
                        "      Serial.print(\"My IP address: \");\n" +
                        "      Serial.println(Ethernet.localIP());\n" +
                        "      break;\n" +
                        "\n" +
                        "    case 3:\n" +
                        "      //rebind fail\n" +
                        "      Serial.println(\"Error: rebind fail\");\n" +
                        "      break;\n" +
                        "\n" +
                        "    case 4:\n" +
                        "      //rebind success\n" +
                        "      Serial.println(\"Rebind success\");\n" +
                        "      //print your local IP address:\n" +
                        "      Serial.print(\"My IP address: \");\n" +
                        "      Serial.println(Ethernet.localIP());\n" +
                        "      break;\n" +
                        "\n" +
                        "    default:\n" +
                        "      //nothing happened\n" +
                        "      break;\n" +
                        "  }\n" +
                        "}")
                .setLanguage(Language.AUTO)
                .setWrapLine(true)
                .setFontSize(14)
                .setZoomEnabled(true)
                .setShowLineNumber(true)
                .setStartLineNumber(1)
                .apply();

        // Built without any test device; only the interstitial further down uses it.
        AdRequest adRequest =
                new AdRequest.Builder().build();
        // Initialization is started but not awaited: the listener is empty, so the loads that
        // follow do not depend on its completion.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        // Stored in the field because the posted runnable and getAdSize run after this method
        // returns.
        adContainerView = view.findViewById(R.id.ad_view_container);

// Since we're loading the banner based on the adContainerView size, we need to wait until this
// view is laid out before we can get the width.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after the current UI work, by which time the container usually
                // has a width. getAdSize covers the case where it does not.
                // Skipped when the view has gone before this runs, as on a quick Back.
                if (getView() != null) {
                    loadBanner();
                }
            }
        });


        // A new interstitial per onCreateView, referenced only by this local, loaded with the
        // request built above and the interstitial unit ID from string resources.
        InterstitialAd mInterstitialAd = new InterstitialAd(view.getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        mInterstitialAd.loadAd(adRequest);

        return view;

    }
    /** The banner goes with the view; onCreateView loads a new one when it comes back. */
    @Override
    public void onDestroyView() {
        // Null when teardown comes before the posted runnable, since only loadBanner assigns
        // adView.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Creates a new banner sized to the container and loads it. requireContext throws
     * IllegalStateException once the fragment is detached, so the posted runnable checks the view.
     */
    private void loadBanner() {
        // Create an ad request. Check your logcat output for the hashed device ID to
        // get test ads on a physical device, e.g.,
        // "Use AdRequest.Builder.addTestDevice("ABCDE0123") to get test ads on this device."
        adView = new AdView(requireContext());
        // The banner unit ID is a separate string resource from the interstitial unit ID used in
        // onCreateView.
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        // Removes any banner left by an earlier call, so the container never holds two.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        // The size is set after the view is added and before loadAd, since an AdView needs its
        // unit ID and size in place before a load.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // This request registers a hashed test device ID, unlike the one built in onCreateView.
        AdRequest adRequest =
                new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Maps a pixel width to dp for an adaptive banner in the current orientation. On a 720 px wide
     * container at density 2.0, 720 / 2.0 gives 360 dp.
     */
    private AdSize getAdSize() {
        // Determine the container width (or the screen width as fallback) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // Filled by getMetrics on the next line with the default display's size and density.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // density is pixels per dp, the display's dpi divided by 160, so a 320 dpi screen gives
        // 2.0.
        float density = outMetrics.density;

        // The int width is widened to float so the division below keeps its fraction until the
        // cast.
        float widthPixels = adContainerView.getWidth();

        // Fall back to the screen width if the container has not been laid out yet.
        if (widthPixels == 0f) {
            // Screen width in pixels, e.g. 1080 px at density 2.625 gives 1080 / 2.625 = 411.43.
            widthPixels = outMetrics.widthPixels;
        }

        // The int cast truncates toward zero, so 411.43 becomes 411; the SDK then picks the banner
        // height for that dp width and the current orientation.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), adWidth);
    }

    /**
     * The listener callbacks are empty: the fragment registers itself on the CodeView but reacts
     * to none of its events.
     */
    @Override
    public void onFinishCodeHighlight() {

    }

    @Override
    public void onFontSizeChanged(int sizeInSp) {

    }

    /**
     * With Language.AUTO set, the detected language is reported here and ignored.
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
