/*
 * Shows a menu of six GSM example screens, with a banner and an interstitial ad placed between the
 * menu and the chosen screen. onCreateView inflates the layout and starts one interstitial load.
 * It also posts loadBanner, so the banner is built only after the container has been laid out and
 * getAdSize can read its real width. A tap either shows the loaded interstitial and navigates when
 * it closes, or, with no ad ready, starts a fresh load and navigates at once. All six click
 * handlers share the interstitial field, and each tap replaces its listener.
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
import com.evraria.aakash.ardunioprogramming.program_gsm.frag_gsm_receivesms;
import com.evraria.aakash.ardunioprogramming.program_gsm.frag_gsm_receivevoicecall;
import com.evraria.aakash.ardunioprogramming.program_gsm.frag_gsm_sendsms;
import com.evraria.aakash.ardunioprogramming.program_gsm.frag_gsm_voicecall;
import com.evraria.aakash.ardunioprogramming.program_gsm.frag_gsm_webclient;
import com.evraria.aakash.ardunioprogramming.program_gsm.frag_gsm_webserver;

public class frag_gsm extends Fragment {

    /**
     * Null until the posted loadBanner task runs; it is set again each time a view is created and
     * that task runs, and it is destroyed in onDestroyView.
     */
    AdView adView;
    /**
     * Holds the banner; loadBanner clears it before adding a new AdView, and getAdSize reads its
     * width.
     */
    FrameLayout adContainerView;

    /**
     * Shared by every menu button; a tap that finds no ad loaded swaps in a new instance, so later
     * taps test and show that one.
     */
    InterstitialAd interstitial;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Animation fade = AnimationUtils.loadAnimation(getContext(), R.anim.fade);

        View view = inflater.inflate(R.layout.frag_gsm, container, false);

        // Used only for the first interstitial load below; each button builds its own request when
        // it reloads.
        final AdRequest adRequest = new AdRequest.Builder().build();

        // The callback is empty, so nothing here waits for initialization, and the loads below are
        // issued right away.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainerView = view.findViewById(R.id.ad_view_container);
        // Posting defers loadBanner until after the container's first layout pass, so getAdSize
        // usually sees a non-zero width.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the view has gone before this runs, as on a quick Back.
                if (getView() != null) {
                    loadBanner();
                }
            }
        });
        // Loading starts now so that an ad may be ready by the first tap; until then every tap
        // takes the navigate-at-once branch.
        interstitial = new InterstitialAd(view.getContext());
        interstitial.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        interstitial.loadAd(adRequest);


        LinearLayout ll = view.findViewById(R.id.menus);
        // The fade runs on the menu container only.
        ll.startAnimation(fade);

        ImageView webclientButton = view.findViewById(R.id.webclient);
        webclientButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A loaded ad is shown and navigation waits for onAdClosed; a tap made while the
                // ad is still loading counts as not loaded and navigates immediately.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    final AdRequest adRequest = new AdRequest.Builder().build();
                    // The new instance takes the tapped view's context and replaces the shared
                    // field, so the listener set below attaches to it and not to the old ad.
                    interstitial = new InterstitialAd(v.getContext());
                    interstitial.setAdUnitId(getString(R.string.interstial_ad_unit_id));
                    interstitial.loadAd(adRequest);
                    FragmentManager managers = getFragmentManager();
                    FragmentTransaction transactions = managers.beginTransaction();
                    frag_gsm_webclient fragment = new frag_gsm_webclient();
                    // The back-stack entry lets Back return from the example screen to this menu;
                    // replace swaps out whatever sits in R.id.mylayout.
                    transactions.addToBackStack(null);
                    transactions.replace(R.id.mylayout, fragment);
                    transactions.commit();
                }

                // This is set on every tap, after the branch above, so it overwrites any listener
                // an earlier tap of another button left on the ad. For example, a tap here
                // followed by a tap on the webserver button leaves the webserver listener in
                // place.
                interstitial.setAdListener(new AdListener(){
                    // Runs only when a shown ad is dismissed. This opens the same target as the
                    // no-ad path. A spent ad stays unloaded until the else
                    // branch replaces it.
                    public void onAdClosed(){
                        FragmentManager managers = getFragmentManager();
                        FragmentTransaction transactions = managers.beginTransaction();
                        frag_gsm_webclient fragment = new frag_gsm_webclient();
                        transactions.addToBackStack(null);
                        transactions.replace(R.id.mylayout, fragment);
                        transactions.commit();
                    }
                });
            }
        });
        // Same show-or-navigate flow as the web client button, leading to frag_gsm_webserver.
        ImageView webserverButton = view.findViewById(R.id.webserver);
        webserverButton.setOnClickListener(new View.OnClickListener() {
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
                    frag_gsm_webserver fragment = new frag_gsm_webserver();
                    transactions.addToBackStack(null);
                    transactions.replace(R.id.mylayout, fragment);
                    transactions.commit();
                }
                // Replaces whatever listener an earlier tap set, so closing this ad opens
                // frag_gsm_webserver.
                interstitial.setAdListener(new AdListener(){
                    public void onAdClosed(){
                        FragmentManager managers = getFragmentManager();
                        FragmentTransaction transactions = managers.beginTransaction();
                        frag_gsm_webserver fragment = new frag_gsm_webserver();
                        transactions.addToBackStack(null);
                        transactions.replace(R.id.mylayout, fragment);
                        transactions.commit();
                    }
                });

            }
        });

        // Same flow again, leading to frag_gsm_voicecall.
        ImageView voicecallButton = view.findViewById(R.id.voicecall);
        voicecallButton.setOnClickListener(new View.OnClickListener() {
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
                    frag_gsm_voicecall fragment = new frag_gsm_voicecall();
                    transactions.addToBackStack(null);
                    transactions.replace(R.id.mylayout, fragment);
                    transactions.commit();
                }

                interstitial.setAdListener(new AdListener(){
                    public void onAdClosed(){
                        FragmentManager managers = getFragmentManager();
                        FragmentTransaction transactions = managers.beginTransaction();
                        frag_gsm_voicecall fragment = new frag_gsm_voicecall();
                        transactions.addToBackStack(null);
                        transactions.replace(R.id.mylayout, fragment);
                        transactions.commit();
                    }
                });

            }
        });

        // Same flow, leading to frag_gsm_sendsms.
        ImageView sendsmsButton = view.findViewById(R.id.sendsms);
        sendsmsButton.setOnClickListener(new View.OnClickListener() {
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
                    frag_gsm_sendsms fragment = new frag_gsm_sendsms();
                    transactions.addToBackStack(null);
                    transactions.replace(R.id.mylayout, fragment);
                    transactions.commit();
                }
                interstitial.setAdListener(new AdListener(){
                    public void onAdClosed(){
                        FragmentManager managers = getFragmentManager();
                        FragmentTransaction transactions = managers.beginTransaction();
                        frag_gsm_sendsms fragment = new frag_gsm_sendsms();
                        transactions.addToBackStack(null);
                        transactions.replace(R.id.mylayout, fragment);
                        transactions.commit();
                    }
                });
            }
        });

        // Same flow, leading to frag_gsm_receivevoicecall.
        ImageView receivevoicecall = view.findViewById(R.id.receivevoicecall);
        receivevoicecall.setOnClickListener(new View.OnClickListener() {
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
                    frag_gsm_receivevoicecall fragment = new frag_gsm_receivevoicecall();
                    transactions.addToBackStack(null);
                    transactions.replace(R.id.mylayout, fragment);
                    transactions.commit();
                }
                interstitial.setAdListener(new AdListener(){
                    public void onAdClosed(){
                        FragmentManager managers = getFragmentManager();
                        FragmentTransaction transactions = managers.beginTransaction();
                        frag_gsm_receivevoicecall fragment = new frag_gsm_receivevoicecall();
                        transactions.addToBackStack(null);
                        transactions.replace(R.id.mylayout, fragment);
                        transactions.commit();
                    }
                });
            }
        });

        // Same flow, leading to frag_gsm_receivesms; this is the last of the six handlers that
        // share the interstitial field.
        ImageView receivesms = view.findViewById(R.id.receivesms);
        receivesms.setOnClickListener(new View.OnClickListener() {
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
                    frag_gsm_receivesms fragment = new frag_gsm_receivesms();
                    transactions.addToBackStack(null);
                    transactions.replace(R.id.mylayout, fragment);
                    transactions.commit();
                }
                interstitial.setAdListener(new AdListener(){
                    public void onAdClosed(){
                        FragmentManager managers = getFragmentManager();
                        FragmentTransaction transactions = managers.beginTransaction();
                        frag_gsm_receivesms fragment = new frag_gsm_receivesms();
                        transactions.addToBackStack(null);
                        transactions.replace(R.id.mylayout, fragment);
                        transactions.commit();
                    }
                });
            }
        });
        // The banner is not present yet at this point; it appears when the posted task runs.
        return view;
    }

    /** The banner goes with the view; onCreateView loads a new one when it comes back. */
    @Override
    public void onDestroyView() {
        // The check covers a view that was destroyed before the posted task ran, in which case no
        // banner was created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroyView();
    }

    private void loadBanner() {
        // A fresh AdView is made on each call; requireContext needs the fragment attached, and the
        // posted task calls this only while the view exists.
        adView = new AdView(requireContext());
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        // Clearing first keeps a single banner in the container, even if the container already
        // holds a view.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // The size comes from the container width, which the post has let settle, not from the
        // newly added AdView.
        AdSize adSize = getAdSize();
        // Set the ad size.
        adView.setAdSize(adSize);

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

        // Load adView with the ad request.
        adView.loadAd(adRequest);
    }

    /**
     * Converts a pixel width to density-independent pixels and asks the ad library for a banner
     * size at that width for the current orientation.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        // The measured width in pixels, which is zero when layout has not happened yet.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Example: a 1080-pixel container at density 2.625 gives 1080 / 2.625 = 411.43, which the
        // cast truncates to 411 dp.
        int adWidth = (int) (adWidthPixels / density);

        // The library chooses the banner height for this dp width in the current orientation.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), adWidth);
    }
}
