/*
 * Shows a menu of two example screens, a tone example and a serial plotter example, with a banner
 * and an interstitial ad placed between the menu and the chosen screen. The view setup starts one
 * interstitial load and posts loadBanner, so the banner is sized after its container is laid out.
 * A tap shows the interstitial if it is loaded and navigates when it closes; otherwise it loads a
 * fresh ad and navigates at once. Both buttons share the one interstitial field and replace its
 * listener on every tap, and onDestroyView releases any banner the posted task made.
 */
package com.evraria.aakash.ardunioprogramming.program;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.myprg.aakash.ardunioprogramming.R;
import com.evraria.aakash.ardunioprogramming.program_i2c.frag_inputserialplotter;
import com.evraria.aakash.ardunioprogramming.program_wifi.frag_simpletone;

public class frag_i2c extends Fragment {
    /**
     * Stays null if the view is torn down before the posted task runs, a case the null check in
     * onDestroyView covers.
     */
    AdView adView;
    FrameLayout adContainerView;

    /**
     * Shared by both buttons and replaced whenever a tap finds it not loaded.
     */
    InterstitialAd interstitial;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_i2c, container, false);

        Animation fade = AnimationUtils.loadAnimation(getContext(), R.anim.fade);

        // Only the first interstitial load uses this request; each button builds its own when it
        // reloads.
        final AdRequest adRequest = new AdRequest.Builder().build();

        // Nothing waits for initialization, because the callback does nothing.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainerView = view.findViewById(R.id.ad_view_container);
        // Deferred until after layout so that getAdSize can read the container width.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the view has gone before this runs, as on a quick Back.
                if (getView() != null) {
                    loadBanner();
                }
            }
        });
        interstitial = new InterstitialAd(view.getContext());
        interstitial.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        // Until this load finishes, taps take the navigate-at-once branch.
        interstitial.loadAd(adRequest);

        LinearLayout ll = view.findViewById(R.id.menus);
        ll.startAnimation(fade);

        ImageView simpletoneButton = view.findViewById(R.id.simpletone);
        simpletoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // While the ad is still loading or has failed to load, isLoaded is false and the
                // tap navigates without showing an ad.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    final AdRequest adRequest = new AdRequest.Builder().build();
                    interstitial = new InterstitialAd(v.getContext());
                    interstitial.setAdUnitId(getString(R.string.interstial_ad_unit_id));
                    interstitial.loadAd(adRequest);
                    FragmentManager managers = getFragmentManager();
                    FragmentTransaction transactions = managers.beginTransaction();
                    frag_simpletone fragment = new frag_simpletone();
                    // Back from the example screen returns to this menu.
                    transactions.addToBackStack(null);
                    transactions.replace(R.id.mylayout, fragment);
                    transactions.commit();
                }

                // Set after the branch, so it lands on the new instance when one was just created.
                interstitial.setAdListener(new AdListener(){
                    // The shown ad is not reloaded, so the next tap takes the else branch.
                    public void onAdClosed(){
                        FragmentManager managers = getFragmentManager();
                        FragmentTransaction transactions = managers.beginTransaction();
                        frag_simpletone fragment = new frag_simpletone();
                        transactions.addToBackStack(null);
                        transactions.replace(R.id.mylayout, fragment);
                        transactions.commit();
                    }
                });
            }
        });
        // Same show-or-navigate flow as the tone button, leading to frag_inputserialplotter.
        ImageView serialplotter = view.findViewById(R.id.inputserialplotter);
        serialplotter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    final AdRequest adRequest = new AdRequest.Builder().build();
                    interstitial = new InterstitialAd(v.getContext());
                    interstitial.setAdUnitId(getString(R.string.interstial_ad_unit_id));
                    interstitial.loadAd(adRequest);
                    FragmentManager managers = getFragmentManager();
                    FragmentTransaction transactions = managers.beginTransaction();
                    frag_inputserialplotter fragment = new frag_inputserialplotter();
                    transactions.addToBackStack(null);
                    transactions.replace(R.id.mylayout, fragment);
                    transactions.commit();
                }
                // Overwrites the tone listener if that button was tapped earlier, so closing the
                // ad opens the plotter.
                interstitial.setAdListener(new AdListener(){
                    public void onAdClosed(){
                        FragmentManager managers = getFragmentManager();
                        FragmentTransaction transactions = managers.beginTransaction();
                        frag_inputserialplotter fragment = new frag_inputserialplotter();
                        transactions.addToBackStack(null);
                        transactions.replace(R.id.mylayout, fragment);
                        transactions.commit();
                    }
                });

            }
        });


        return view;
    }

    /** The banner goes with the view; onCreateView loads a new one when it comes back. */
    @Override
    public void onDestroyView() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroyView();
    }

    private void loadBanner() {
        // One AdView per call; any earlier view in the container is dropped just below.
        adView = new AdView(requireContext());
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // The size is set before loadAd because the ad library needs it before loading.
        AdSize adSize = getAdSize();
        // Set the ad size.
        adView.setAdSize(adSize);

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

        // Load adView with the ad request.
        adView.loadAd(adRequest);
    }

    /**
     * Turns the container's pixel width into dp for the banner; for example, 720 pixels at density
     * 2.0 gives 720 / 2.0 = 360 dp.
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
            // Falls back to the full display width when the container reports a width of zero.
            adWidthPixels = outMetrics.widthPixels;
        }

        // The cast truncates, so a fractional result such as 411.43 becomes 411.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), adWidth);
    }
}
