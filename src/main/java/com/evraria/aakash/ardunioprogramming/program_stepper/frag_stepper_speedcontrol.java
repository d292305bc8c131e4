/*
 * Shows the stepper lesson in which a potentiometer sets the motor's speed. onCreateView fills
 * three text views with fixed copy and gives the CodeView the sketch. It also starts the Mobile
 * Ads SDK, loads an interstitial, and posts loadBanner to run once the ad container is normally
 * laid out. loadBanner places a new AdView in the container and asks getAdSize for an adaptive
 * size from the container's pixel width converted to dp. The shared adView field links that banner
 * to onDestroyView, which destroys it.
 */
package com.evraria.aakash.ardunioprogramming.program_stepper;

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

public class frag_stepper_speedcontrol extends Fragment implements CodeView.OnHighlightListener {
    /**
     * Set each time loadBanner runs and null before that; onDestroyView destroys the instance it
     * holds.
     */
    AdView adView ;
    /**
     * Assigned during onCreateView and read later by the posted loadBanner and by getAdSize, so it
     * must be assigned before the post below.
     */
    private FrameLayout adContainerView ;
    CodeView mCodeView;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The lookups that follow assume this layout defines every id they use, because none of
        // them is checked for null.
        View view = inflater.inflate(R.layout.frag_stepper_speedcontrol, container, false);
        mCodeView=view.findViewById(R.id.codeView);
        ((TextView)view.findViewById(R.id.text1)).setText("Stepper motors, due to their unique design, can be controlled to a high degree of accuracy without any feedback mechanisms. The shaft of a stepper, mounted with a series of magnets, is controlled by a series of electromagnetic coils that are charged positively and negatively in a specific sequence, precisely moving it forward or backward in small \"steps\". \n" +
                "There are two types of steppers, Unipolars and Bipolars, and it is very important to know which type you are working with. For each of the motors, there is a different circuit. The example code will control both kinds of motors. See the unipolar and bipolar motor schematics for information on how to wire up your motor. \n" +
                "In this example, a potentiometer (or other sensor) on analog input 0 is used to control the rotational speed of a stepper motor using the Arduino Stepper Library. The stepper is controlled by with digital pins 8, 9, 10, and 11 for either unipolar or bipolar motors. \n" +
                "The Arduino or Genuino board will connect to a U2004 Darlington Array if you're using a unipolar stepper or a SN754410NE H-Bridge if you have a bipolar motor.");
        ((TextView)view.findViewById(R.id.text2)).setText("Arduino or Genuino Board \n10k ohm potentiometer \nstepper motor \nU2004 Darlington Array (if using a unipolar stepper) \nSN754410ne H-Bridge (if using a bipolar stepper) \npower supply appropriate for your particular stepper \nhook-up wires \nbreadboard ");
        ((TextView)view.findViewById(R.id.text3)).setText("Below you'll find circuits for both unipolar and bipolar steppers. In either case, it is best to power your stepper motors from an external supply, as they draw too much to be powered directly from your Arduino board. \n" +
                "In both circuits, connect a 10k pot to power and ground, with it's wiper outputting to analog pin 0. \n" +
                "Note: Both circuits below are four wire configurations. Two wire configurations will not work with the code provided.");

        // map turns the 0 to 1023 reading into 0 to 100 RPM with integer math, so 512 gives 50.
        // Any reading under 11 maps to 0, and the if then skips stepping, which leaves the motor
        // still. Each pass steps 200 / 100 = 2 steps, a hundredth of a revolution, so a new speed
        // is picked up after every short move.
        String code="#include <Stepper.h>\n\nconst int stepsPerRevolution = 200;  // change this to fit the number of steps per revolution\n" +
                "// for your motor\n" +
                "\n" +
                "\n" +
                "// initialize the stepper library on pins 8 through 11:\n" +
                "Stepper myStepper(stepsPerRevolution, 8, 9, 10, 11);\n" +
                "\n" +
                "int stepCount = 0;  // number of steps the motor has taken\n" +
                "\n" +
                "void setup() {\n" +
                "  // nothing to do inside the setup\n" +
                "}\n" +
                "\n" +
                "void loop() {\n" +
                "  // read the sensor value:\n" +
                "  int sensorReading = analogRead(A0);\n" +
                "  // map it to a range from 0 to 100:\n" +
                "  int motorSpeed = map(sensorReading, 0, 1023, 0, 100);\n" +
                "  // set the motor speed:\n" +
                "  if (motorSpeed > 0) {\n" +
                "    myStepper.setSpeed(motorSpeed);\n" +
                "    // step 1/100 of a revolution:\n" +
                "    myStepper.step(stepsPerRevolution / 100);\n" +
                "  }\n" +
                "}\n" +
                "\n";

        // The chain registers this fragment as listener and configures the theme, code and display
        // options, and apply() renders the result.
        mCodeView
                .setOnHighlightListener(this)
                .setTheme(Theme.ARDUINO_LIGHT)
                .setCode(code)
                .setLanguage(Language.AUTO)
                .setWrapLine(true)
                .setFontSize(14)
                .setZoomEnabled(true)
                .setShowLineNumber(true)
                .setStartLineNumber(1)
                .apply();
        //ads
        AdRequest adRequest = new AdRequest.Builder().build();
        // The empty callback means initialization status is never checked before ads are
        // requested.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        adContainerView = view.findViewById(R.id.ad_view_container);
        // The runnable executes on a later main-thread pass, usually after the container is
        // measured. If the view is gone by then, loadBanner is skipped.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the view has gone before this runs, as on a quick Back.
                if (getView() != null) {
                    loadBanner();
                }
            }
        });
        // Uses the plain request built earlier; only the banner request in loadBanner adds a test
        // device.
        InterstitialAd mInterstitialAd = new InterstitialAd(view.getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        mInterstitialAd.loadAd(adRequest);

        return view;
    }
    //ads
    /** The banner goes with the view; onCreateView loads a new one when it comes back. */
    @Override
    public void onDestroyView() {
        // Stays null if the posted load never happened, so the check prevents destroy from being
        // called on null.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Called from the posted task only while the view exists. Each call creates a fresh AdView,
     * assigns the unit id, and clears the container before adding it, so at most one banner is
     * shown.
     */
    private void loadBanner() {
        // Create a new ad view.
        adView = new AdView(requireContext());
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));

        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // Request an anchored adaptive banner sized to the container width.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest =
                new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }
    //ads
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // Supplies the density for the dp conversion and the screen width used when the container
        // has no width yet.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // The container's width in pixels, which is 0 before it has been measured.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Dividing by density converts to dp and the cast truncates: 1080 px at density 3.0 gives
        // exactly 360, while 1080 at 2.625 gives 411.4, which becomes 411.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), adWidth);
    }
    /**
     * These callbacks exist because the fragment passes itself to setOnHighlightListener; each is
     * empty, so events such as a line click do nothing.
     */
    @Override public void onLanguageDetected(Language language, int linesCount) {}
    @Override public void onFontSizeChanged(int sizeInPx) {}
    @Override public void onLineClicked(int lineNumber, String content) {}
    @Override public void onStartCodeHighlight() {}
    @Override public void onFinishCodeHighlight() {}

}
