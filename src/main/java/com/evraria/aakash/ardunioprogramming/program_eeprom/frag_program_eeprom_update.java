/*
 * Builds the tutorial screen for EEPROM.update(). It shows a paragraph on why skipping unchanged
 * writes saves time and wear, and a sketch that stores scaled analog readings into successive
 * EEPROM cells. onCreateView inflates the layout, fills in the text and the highlighted code, and
 * starts the ads. It posts loadBanner, which asks getAdSize for a dp width and stores the banner
 * in adView. adContainerView comes from onCreateView and is read by both banner methods.
 * onDestroyView destroys whichever banner adView holds.
 */
package com.evraria.aakash.ardunioprogramming.program_eeprom;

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

public class frag_program_eeprom_update extends Fragment implements CodeView.OnHighlightListener {

    CodeView mCodeView;
    /**
     * Replaced by every loadBanner call and destroyed in onDestroyView. It remains null if the
     * posted load never ran.
     */
    AdView adView;
    private FrameLayout adContainerView;

    /**
     * Fragments are re-created through this public no-argument constructor, so it must not take
     * parameters.
     */
    public frag_program_eeprom_update() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.frag_program_eeprom_update, container, false);
        mCodeView = v.findViewById(R.id.codeView);
        // The ids codeView and eepromtext1 must be in frag_program_eeprom_update, or findViewById
        // returns null and the calls below fail.
        TextView textView = v.findViewById(R.id.eepromtext1);

        textView.setText("The microcontroller on the Arduino and Genuino boards have 512 bytes of EEPROM: memory whose values are kept when the board is turned off (like a tiny hard drive). \n" +
                "The purpose of this example is to show the EEPROM.update() method that writes data only if it is different from the previous content of the locations to be written. This solution may save execution time because every write operation takes 3.3 ms; the EEPROM has also a limit of 100,000 write cycles per single location, therefore avoiding rewriting the same value in any location will increase the EEPROM overall life. \n");


        // In the sketch, analogRead(0) / 4 maps 0..1023 onto a byte by integer division: 1023
        // gives 255 and 600 gives 150. update() writes only when the cell differs from val. With
        // delay(100), about ten cells are visited a second, so an EEPROM.length() of 1024 wraps
        // after roughly 102 s. Language.AUTO hands detection to CodeView. apply() closes the chain
        // so every option above applies.
        mCodeView.setOnHighlightListener(this)
                .setTheme(Theme.ARDUINO_LIGHT)
                .setCode("#include <EEPROM.h>\n" +
                        "\n" +
                        "/** the current address in the EEPROM (i.e. which byte we're going to write to next) **/\n" +
                        "int address = 0;\n" +
                        "\n" +
                        "void setup() {\n" +
                        "  /** EMpty setup **/\n" +
                        "}\n" +
                        "\n" +
                        "void loop() {\n" +
                        "  /***\n" +
                        "    need to divide by 4 because analog inputs range from\n" +
                        "    0 to 1023 and each byte of the EEPROM can only hold a\n" +
                        "    value from 0 to 255.\n" +
                        "  ***/\n" +
                        "  int val = analogRead(0) / 4;\n" +
                        "\n" +
                        "  /***\n" +
                        "    Update the particular EEPROM cell.\n" +
                        "    these values will remain there when the board is\n" +
                        "    turned off.\n" +
                        "  ***/\n" +
                        "  EEPROM.update(address, val);\n" +
                        "\n" +
                        "  /***\n" +
                        "    The function EEPROM.update(address, val) is equivalent to the following:\n" +
                        "\n" +
                        "    if( EEPROM.read(address) != val ){\n" +
                        "      EEPROM.write(address, val);\n" +
                        "    }\n" +
                        "  ***/\n" +
                        "\n" +
                        "\n" +
                        "  /***\n" +
                        "    Advance to the next address, when at the end restart at the beginning.\n" +
                        "\n" +
                        "    Larger AVR processors have larger EEPROM sizes, E.g:\n" +
                        "    - Arduno Duemilanove: 512b EEPROM storage.\n" +
                        "    - Arduino Uno:        1kb EEPROM storage.\n" +
                        "    - Arduino Mega:       4kb EEPROM storage.\n" +
                        "\n" +
                        "    Rather than hard-coding the length, you should use the pre-provided length function.\n" +
                        "    This will make your code portable to all AVR processors.\n" +
                        "  ***/\n" +
                        "  address = address + 1;\n" +
                        "  if (address == EEPROM.length()) {\n" +
                        "    address = 0;\n" +
                        "  }\n" +
                        "\n" +
                        "  /***\n" +
                        "    As the EEPROM sizes are powers of two, wrapping (preventing overflow) of an\n" +
                        "    EEPROM address is also doable by a bitwise and of the length - 1.\n" +
                        "\n" +
                        "    ++address &= EEPROM.length() - 1;\n" +
                        "  ***/\n" +
                        "\n" +
                        "  delay(100);\n" +
                        "}\n")
                .setLanguage(Language.AUTO)
                .setWrapLine(true)
                .setFontSize(14)
                .setZoomEnabled(true)
                .setShowLineNumber(true)
                .setStartLineNumber(1)
                .apply();

        // This request has no test device set and is used only for the interstitial below.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Initialization is started without waiting: the callback does nothing, and the loads that
        // follow do not depend on it.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Assigned here, before the posted runnable, because loadBanner and getAdSize dereference
        // it.
        adContainerView = v.findViewById(R.id.ad_view_container);

        // post queues loadBanner behind the pending layout, so the container width is normally
        // known. getAdSize handles the case where it is still 0.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the view has gone before this runs, as on a quick Back.
                if (getView() != null) {
                    loadBanner();
                }
            }
        });

        // A fresh interstitial is built and loaded each time the view is created, using the
        // request from above.
        InterstitialAd mInterstitialAd = new InterstitialAd(v.getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        mInterstitialAd.loadAd(adRequest);


        return v;
    }

    /** The banner goes with the view; onCreateView loads a new one when it comes back. */
    @Override
    public void onDestroyView() {
        // This is null when the view was destroyed before the posted banner load executed.
        if (adView != null) {
            adView.destroy();
        }
        // The banner is destroyed first, then the base class handles the view teardown.
        super.onDestroyView();
    }

    private void loadBanner() {

        // The getView() check in the runnable means this runs only while the view exists, when
        // requireContext does not throw.
        adView = new AdView(requireContext());
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        // Dropping earlier children keeps a single banner in the container after repeated loads.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();

        // A new AdView per call lets the size be set once and before loadAd, as Mobile Ads
        // requires.
        adView.setAdSize(adSize);

        AdRequest adRequest =
                new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();

        adView.loadAd(adRequest);
    }

    /**
     * Derives the banner width in dp from the container, or from the screen when the container has
     * no width yet. The result feeds the adaptive banner size for the current orientation.
     */
    private AdSize getAdSize() {

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Pixels divided by density give dp, truncated by the cast. For example, 1440 px at
        // density 3.5 gives 411.4, which becomes 411.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), adWidth);
    }

    /**
     * This callback and the four after it are empty, so CodeView events trigger nothing.
     */
    @Override
    public void onStartCodeHighlight() {

    }

    @Override
    public void onFinishCodeHighlight() {

    }

    @Override
    public void onLanguageDetected(Language language, int relevance) {

    }

    @Override
    public void onFontSizeChanged(int sizeInSp) {

    }

    @Override
    public void onLineClicked(int lineNumber, String content) {

    }

}
