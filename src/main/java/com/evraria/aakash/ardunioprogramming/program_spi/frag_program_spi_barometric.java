/*
 * Shows an Arduino sketch that reads temperature and pressure from a barometric sensor over SPI,
 * with a short help line above it, and places ads around it. onCreateView inflates the layout,
 * fills the help text, hands the sketch to the highlighting code view, starts the ads SDK, loads
 * an interstitial and posts the banner load for later. The posted runnable calls loadBanner, which
 * builds an AdView, adds it to the container and sizes it through getAdSize from the container's
 * measured width. The adView field connects loadBanner to onDestroyView, which destroys the banner
 * when the view goes.
 */
package com.evraria.aakash.ardunioprogramming.program_spi;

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
 * Implements CodeView.OnHighlightListener so it can pass itself to setOnHighlightListener; every
 * callback of that interface below has an empty body, so highlight, click, font and language
 * events change nothing here.
 */
public class frag_program_spi_barometric extends Fragment implements CodeView.OnHighlightListener {

    /**
     * Set only by loadBanner and read by onDestroyView; it stays null if the posted runnable was
     * skipped, which is why onDestroyView checks it.
     */
    AdView adView;
    /**
     * Looked up again on every onCreateView call; getAdSize reads its width, so it has to be
     * assigned before the posted runnable runs, which the order in onCreateView ensures.
     */
    private FrameLayout adContainerView;
    CodeView mCodeView;
    /**
     * The container is found before post is called on it, and the banner is loaded only from the
     * posted runnable, never inline, so the view exists and has had a chance to be measured. The
     * root is inflated with attachToRoot false and returned, and the fragment manager adds it to
     * container.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_program_spi_barometric, container, false);
        mCodeView =  rootView.findViewById(R.id.codeView);
        // In this layout the help text view has the id eepromtext1; its text is set in code, not
        // from a string resource.
        TextView helpText = rootView.findViewById(R.id.eepromtext1);
        helpText.setText("This example shows how to use the SPI (Serial Peripheral Interface) Communications Library to read data from a SCP1000 Barometric Pressure sensor. Please click here for more information on SPI. " + "\n");

        // The sketch reads the 16-bit temperature register and divides by 20, so a raw 500 prints
        // Temp[C]=25.00. It then joins 3 high and 16 low pressure bits and divides by 4. Register
        // bytes go out shifted left by two with the command in the low bits: writeRegister(0x03,
        // ...) sends 0x03<<2 = 0x0C, OR 0x02, which gives 0x0E. The chained setters set theme,
        // code, automatic language detection, line wrapping, a 14 sp font, pinch zoom and line
        // numbers from 1; apply() comes after all of them.
        mCodeView.setOnHighlightListener(this).setTheme(Theme.ARDUINO_LIGHT)
                .setCode("/*\n" +
                        " SCP1000 Barometric Pressure Sensor Display\n" +
                        "\n" +
                        " Shows the output of a Barometric Pressure Sensor on a\n" +
                        " Uses the SPI library. For details on the sensor, see:\n" +
                        " http://www.sparkfun.com/commerce/product_info.php?products_id=8161\n" +
                        " http://www.vti.fi/en/support/obsolete_products/pressure_sensors/\n" +
                        "\n" +
                        " This sketch adapted from Nathan Seidle's SCP1000 example for PIC:\n" +
                        " http://www.sparkfun.com/datasheets/Sensors/SCP1000-Testing.zip\n" +
                        "\n" +
                        " Circuit:\n" +
                        " SCP1000 sensor attached to pins 6, 7, 10 - 13:\n" +
                        " DRDY: pin 6\n" +
                        " CSB: pin 7\n" +
                        " MOSI: pin 11\n" +
                        " MISO: pin 12\n" +
                        " SCK: pin 13\n" +
                        "\n" +
                        " */\n" +
                        "\n" +
                        "// the sensor communicates using SPI, so include the library:\n" +
                        "#include <SPI.h>\n" +
                        "\n" +
                        "//Sensor's memory register addresses:\n" +
                        "const int PRESSURE = 0x1F;      //3 most significant bits of pressure\n" +
                        "const int PRESSURE_LSB = 0x20;  //16 least significant bits of pressure\n" +
                        "const int TEMPERATURE = 0x21;   //16 bit temperature reading\n" +
                        "const byte READ = 0b11111100;     // SCP1000's read command\n" +
                        "const byte WRITE = 0b00000010;   // SCP1000's write command\n" +
                        "\n" +
                        "// pins used for the connection with the sensor\n" +
                        "// the other you need are controlled by the SPI library):\n" +
                        "const int dataReadyPin = 6;\n" +
                        "const int chipSelectPin = 7;\n" +
                        "\n" +
                        "void setup() {\n" +
                        "  Serial.begin(9600);\n" +
                        "\n" +
                        "  // start the SPI library:\n" +
                        "  SPI.begin();\n" +
                        "\n" +
                        "  // initalize the  data ready and chip select pins:\n" +
                        "  pinMode(dataReadyPin, INPUT);\n" +
                        "  pinMode(chipSelectPin, OUTPUT);\n" +
                        "\n" +
                        "  //Configure SCP1000 for low noise configuration:\n" +
                        "  writeRegister(0x02, 0x2D);\n" +
                        "  writeRegister(0x01, 0x03);\n" +
                        "  writeRegister(0x03, 0x02);\n" +
                        "  // give the sensor time to set up:\n" +
                        "  delay(100);\n" +
                        "}\n" +
                        "\n" +
                        "void loop() {\n" +
                        "  //Select High Resolution Mode\n" +
                        "  writeRegister(0x03, 0x0A);\n" +
                        "\n" +
                        "  // don't do anything until the data ready pin is high:\n" +
                        "  if (digitalRead(dataReadyPin) == HIGH) {\n" +
                        "    //Read the temperature data\n" +
                        "    int tempData = readRegister(0x21, 2);\n" +
                        "\n" +
                        "    // convert the temperature to celsius and display it:\n" +
                        "    float realTemp = (float)tempData / 20.0;\n" +
                        "    Serial.print(\"Temp[C]=\");\n" +
                        "    Serial.print(realTemp);\n" +
                        "\n" +
                        "\n" +
                        "    //Read the pressure data highest 3 bits:\n" +
                        "    byte  pressure_data_high = readRegister(0x1F, 1);\n" +
                        "    pressure_data_high &= 0b00000111; //you only needs bits 2 to 0\n" +
                        "\n" +
                        "    //Read the pressure data lower 16 bits:\n" +
                        "    unsigned int pressure_data_low = readRegister(0x20, 2);\n" +
                        "    //combine the two parts into one 19-bit number:\n" +
                        "    long pressure = ((pressure_data_high << 16) | pressure_data_low) / 4;\n" +
                        "\n" +
                        "    // display the temperature:\n" +
                        "    Serial.println(\"\\tPressure [Pa]=\" + String(pressure));\n" +
                        "  }\n" +
                        "}\n" +
                        "\n" +
                        "//Read from or write to register from the SCP1000:\n" +
                        "unsigned int readRegister(byte thisRegister, int bytesToRead) {\n" +
                        "  byte inByte = 0;           // incoming byte from the SPI\n" +
                        "  unsigned int result = 0;   // result to return\n" +
                        "  Serial.print(thisRegister, BIN);\n" +
                        "  Serial.print(\"\\t\");\n" +
                        "  // SCP1000 expects the register name in the upper 6 bits\n" +
                        "  // of the byte. So shift the bits left by two bits:\n" +
                        "  thisRegister = thisRegister << 2;\n" +
                        "  // now combine the address and the command into one byte\n" +
                        "  byte dataToSend = thisRegister & READ;\n" +
                        "  Serial.println(thisRegister, BIN);\n" +
                        "  // take the chip select low to select the device:\n" +
                        "  digitalWrite(chipSelectPin, LOW);\n" +
                        "  // send the device the register you want to read:\n" +
                        "  SPI.transfer(dataToSend);\n" +
                        "  // send a value of 0 to read the first byte returned:\n" +
                        "  result = SPI.transfer(0x00);\n" +
                        "  // decrement the number of bytes left to read:\n" +
                        "  bytesToRead--;\n" +
                        "  // if you still have another byte to read:\n" +
                        "  if (bytesToRead > 0) {\n" +
                        "    // shift the first byte left, then get the second byte:\n" +
                        "    result = result << 8;\n" +
                        "    inByte = SPI.transfer(0x00);\n" +
                        "    // combine the byte you just got with the previous one:\n" +
                        "    result = result | inByte;\n" +
                        "    // decrement the number of bytes left to read:\n" +
                        "    bytesToRead--;\n" +
                        "  }\n" +
                        "  // take the chip select high to de-select:\n" +
                        "  digitalWrite(chipSelectPin, HIGH);\n" +
                        "  // return the result:\n" +
                        "  return (result);\n" +
                        "}\n" +
                        "\n" +
                        "\n" +
                        "//Sends a write command to SCP1000\n" +
                        "\n" +
                        "void writeRegister(byte thisRegister, byte thisValue) {\n" +
                        "\n" +
                        "  // SCP1000 expects the register address in the upper 6 bits\n" +
                        "  // of the byte. So shift the bits left by two bits:\n" +
                        "  thisRegister = thisRegister << 2;\n" +
                        "  // now combine the register address and the command into one byte:\n" +
                        "  byte dataToSend = thisRegister | WRITE;\n" +
                        "\n" +
                        "  // take the chip select low to select the device:\n" +
                        "  digitalWrite(chipSelectPin, LOW);\n" +
                        "\n" +
                        "  SPI.transfer(dataToSend); //Send register location\n" +
                        "  SPI.transfer(thisValue);  //Send value to record into register\n" +
                        "\n" +
                        "  // take the chip select high to de-select:\n" +
                        "  digitalWrite(chipSelectPin, HIGH);\n" +
                        "}")
                .setLanguage(Language.AUTO)
                .setWrapLine(true)
                .setFontSize(14)
                .setZoomEnabled(true)
                .setShowLineNumber(true)
                .setStartLineNumber(1)
                .apply();
        // Plain request with no test device, used only for the interstitial below; the banner
        // builds its own request in loadBanner.
        AdRequest adRequest =
                new AdRequest.Builder().build();

        // The completion listener is empty, so nothing below waits for initialization to finish
        // before requesting ads.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainerView = rootView.findViewById(R.id.ad_view_container);
        // post queues the runnable on the UI thread, so it runs after onCreateView has returned
        // and the view is attached. This gives the container a chance to be laid out before
        // getAdSize reads its width.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the view has gone before this runs, as on a quick Back.
                if (getView() != null) {
                    loadBanner();
                }
            }
        });

        // Built from the inflated view's context and given the interstitial unit id from
        // resources; it is held only in this local, so no reference survives onCreateView.
        InterstitialAd mInterstitialAd = new InterstitialAd(rootView.getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        mInterstitialAd.loadAd(adRequest);
        return rootView;
    }
    /** The banner goes with the view; onCreateView loads a new one when it comes back. */
    @Override
    public void onDestroyView() {
        // adView is null when loadBanner never ran, for instance when the posted runnable found no
        // view.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Builds a fresh AdView on each call and replaces the field. The new view is added to the
     * container before its size is set and before loadAd, because the size comes from the
     * container's width.
     */
    private void loadBanner() {
        // requireContext() throws once the fragment is detached, so the posted runnable checks
        // the view first.
        adView = new AdView(requireContext());
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        // Empties the container first so the new banner is its only child, whatever the layout or
        // an earlier call put there.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);


        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        AdSize adSize = getAdSize();
        // The size is set once, before loadAd, as the ads SDK requires a size before an AdView can
        // load.
        adView.setAdSize(adSize);

        // Unlike the request in onCreateView, this one registers a test device id with the
        // builder.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();


        adView.loadAd(adRequest);
    }

    /**
     * Returns an adaptive banner size whose width in dp is the container width divided by the
     * screen density, using the screen width in pixels when the container reports 0.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The cast truncates: a container 1080 px wide at density 2.625 gives 411.43, so adWidth
        // is 411 dp.
        int adWidth = (int) (adWidthPixels / density);

        // The SDK chooses the banner height for this dp width in the current orientation.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), adWidth);
    }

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
    public void onFontSizeChanged(int sizeInSp) {

    }

    /**
     * The detected language and match percentage are ignored, although the code view was set to
     * Language.AUTO above.
     */
    @Override
    public void onLanguageDetected(Language language, int matchingPercentage) {

    }
}
