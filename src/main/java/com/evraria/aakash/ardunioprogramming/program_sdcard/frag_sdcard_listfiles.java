/*
 * Presents an Arduino example that walks an SD card's root directory and prints every file and
 * folder over serial. onCreateView inflates the page, sets three descriptive texts and loads the
 * sketch into a CodeView with line numbers. Next it starts the Mobile Ads SDK and loads an
 * interstitial. It also posts loadBanner, so getAdSize can size the banner from the container's
 * real width. adView holds that banner from loadBanner until onDestroyView destroys it. The
 * highlight listener methods do nothing.
 */
package com.evraria.aakash.ardunioprogramming.program_sdcard;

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

public class frag_sdcard_listfiles extends Fragment implements CodeView.OnHighlightListener {

    private FrameLayout adContainerView;
    CodeView mCodeView;
    /**
     * Stays null until the posted loadBanner creates a banner; onDestroyView depends on that null
     * check.
     */
    AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is not attached here; the fragment manager adds what onCreateView returns, and
        // container only supplies layout params.
        View createView = inflater.inflate(R.layout.frag_sdcard_listfiles,container,false);

        mCodeView = createView.findViewById(R.id.codeView);


        TextView text1 = createView.findViewById(R.id.text1);
        text1.setText("This example shows how to list the files available in the directory of the SD card.");

        TextView text2 = createView.findViewById(R.id.text2);
        text2.setText("Arduino or Genuino board \n" +
                "Ethernet Shield (or other board with an SD slot) \n" +
                "Formatted SD card ");

        TextView text3 = createView.findViewById(R.id.text3);
        // Four sentences explain why loop() is empty and how printDirectory recurses, split into
        // paragraphs by "\n".
        text3.setText("The code below is configured for use with an Ethernet shield, which has an onboard SD slot. " +
                "In the setup(), SD.begin() names pin 4 as the CS pin. This pin varies depending on the make of shield or board you are using. \n" +
                "The main loop() does nothing because the function that prints out the file directory of \"/\" of the SD card is called from the setup(). This because we need to see it just once. \n" +
                "The printDirectory function scans through the list of entries and prints on serial every file and directory present. For files the size is printed as well. ");

        // Each "\n" is a displayed line break and \" a quote. '\\t' reaches the sketch as '\t' and
        // "\\t\\t" as "\t\t", so the shown code holds the C escapes rather than real tabs.
        String code = "/*\n" +
                "  Listfiles\n" +
                "\n" +
                "  This example shows how print out the files in a\n" +
                "  directory on a SD card\n" +
                "\n" +
                "  The circuit:\n" +
                "   SD card attached to SPI bus as follows:\n" +
                " ** MOSI - pin 11\n" +
                " ** MISO - pin 12\n" +
                " ** CLK - pin 13\n" +
                " ** CS - pin 4 (for MKRZero SD: SDCARD_SS_PIN)\n" +
                "\n" +
                "  This example code is in the public domain.\n" +
                "\n" +
                "*/\n" +
                "#include <SPI.h>\n" +
                "#include <SD.h>\n" +
                "\n" +
                "File root;\n" +
                "\n" +
                "void setup() {\n" +
                "  // Open serial communications and wait for port to open:\n" +
                "  Serial.begin(9600);\n" +
                "  while (!Serial) {\n" +
                "    ; // wait for serial port to connect. Needed for native USB port only\n" +
                "  }\n" +
                "\n" +
                "  Serial.print(\"Initializing SD card...\");\n" +
                "\n" +
                "  if (!SD.begin(4)) {\n" +
                "    Serial.println(\"initialization failed!\");\n" +
                "    while (1);\n" +
                "  }\n" +
                "  Serial.println(\"initialization done.\");\n" +
                "\n" +
                "  root = SD.open(\"/\");\n" +
                "\n" +
                "  printDirectory(root, 0);\n" +
                "\n" +
                "  Serial.println(\"done!\");\n" +
                "}\n" +
                "\n" +
                "void loop() {\n" +
                "  // nothing happens after setup finishes.\n" +
                "}\n" +
                "\n" +
                "void printDirectory(File dir, int numTabs) {\n" +
                "  while (true) {\n" +
                "\n" +
                "    File entry =  dir.openNextFile();\n" +
                "    if (! entry) {\n" +
                "      // no more files\n" +
                "      break;\n" +
                "    }\n" +
                "    for (uint8_t i = 0; i < numTabs; i++) {\n" +
                "      Serial.print('\\t');\n" +
                "    }\n" +
                "    Serial.print(entry.name());\n" +
                "    if (entry.isDirectory()) {\n" +
                "      Serial.println(\"/\");\n" +
                "      printDirectory(entry, numTabs + 1);\n" +
                "    } else {\n" +
                "      // files have sizes, directories do not\n" +
                "      Serial.print(\"\\t\\t\");\n" +
                "      Serial.println(entry.size(), DEC);\n" +
                "    }\n" +
                "    entry.close();\n" +
                "  }\n" +
                "}";

        // Setters return the CodeView so they chain, and apply() at the end draws the sketch with
        // every option in effect.
        mCodeView.setOnHighlightListener(this)
                .setTheme(Theme.ARDUINO_LIGHT)
                .setCode(code)
                .setLanguage(Language.AUTO)
                .setWrapLine(true)
                .setFontSize(14)
                .setZoomEnabled(true)
                .setShowLineNumber(true)
                .setStartLineNumber(1)
                .apply();

        // Only the interstitial uses this request; loadBanner builds its own.
        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener body is empty, so neither ad load below waits for this initialization to
        // complete.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adContainerView = createView.findViewById(R.id.ad_view_container);
        // Deferring through post lets the container be measured first, so getAdSize normally sees
        // its true width.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the view has gone before this runs, as on a quick Back.
                if (getView() != null) {
                    loadBanner();
                }
            }
        });
        // Loaded immediately using the plain request and the interstitial unit id from resources.
        InterstitialAd mInterstitialAd = new InterstitialAd(createView.getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        mInterstitialAd.loadAd(adRequest);


        return createView;
    }

    /** The banner goes with the view; onCreateView loads a new one when it comes back. */
    @Override
    public void onDestroyView() {
        // adView is null when the view is destroyed before the posted task created the banner.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Builds a new banner for the current view, installs it as the container's only child, sizes
     * it and starts loading.
     */
    private void loadBanner() {
        // Create an ad request. Check your logcat output for the hashed device ID
        // to get test ads on a physical device, e.g.,
        // "Use AdRequest.Builder.addTestDevice("ABCDEF012345") to get test ads on this device."
        adView = new AdView(requireContext());
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        // Clearing first stops a second banner stacking beside an earlier child.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        // The width comes from the container added to just above. The size is set before loadAd,
        // as a banner needs one to load.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        // This request carries a test-device id, which the interstitial request lacks.
        AdRequest bannerAdRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        adView.loadAd(bannerAdRequest);
    }

    /**
     * Converts the usable ad width to dp and returns the adaptive banner size for that width and
     * the current orientation.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Measured pixel width of the container, or 0 before its first layout.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Example: a 1080 px container at density 3.0 yields 360 dp. With width 0 and a 1440 px
        // screen at 3.5 it yields 411.43, cut by the cast to 411.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), adWidth);
    }



    /**
     * The five methods below fulfil CodeView.OnHighlightListener with empty bodies; none of its
     * events changes the fragment's state.
     */
    @Override
    public void onStartCodeHighlight() {

    }

    @Override
    public void onFinishCodeHighlight() {

    }

    @Override
    public void onLanguageDetected(Language language, int i) {

    }

    @Override
    public void onFontSizeChanged(int i) {

    }

    @Override
    public void onLineClicked(int i, String s) {

    }
}
