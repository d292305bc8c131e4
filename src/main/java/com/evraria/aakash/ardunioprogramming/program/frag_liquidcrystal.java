/*
 * Shows a list of liquid-crystal display topics and opens one topic fragment per tap, with a
 * banner ad at the bottom and an interstitial ad between the list and a topic. onCreateView
 * inflates the layout, starts the Mobile Ads SDK, preloads one interstitial and posts the banner
 * load until the container has been laid out. Each tap on a handled row either shows the preloaded
 * interstitial and opens the topic when it is closed, or opens the topic at once and starts
 * loading a fresh interstitial. The banner's AdView lives in a field from loadBanner until
 * onDestroyView destroys it.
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
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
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
import com.evraria.aakash.ardunioprogramming.program_liquidcrystal.MyListAdapter;
import com.evraria.aakash.ardunioprogramming.program_liquidcrystal.frag_liquidcrystal_autoscroll;
import com.evraria.aakash.ardunioprogramming.program_liquidcrystal.frag_liquidcrystal_blink;
import com.evraria.aakash.ardunioprogramming.program_liquidcrystal.frag_liquidcrystal_cursor;
import com.evraria.aakash.ardunioprogramming.program_liquidcrystal.frag_liquidcrystal_display;
import com.evraria.aakash.ardunioprogramming.program_liquidcrystal.frag_liquidcrystal_helloworld;
import com.evraria.aakash.ardunioprogramming.program_liquidcrystal.frag_liquidcrystal_scroll;
import com.evraria.aakash.ardunioprogramming.program_liquidcrystal.frag_liquidcrystal_serialdisplay;
import com.evraria.aakash.ardunioprogramming.program_liquidcrystal.frag_liquidcrystal_setcursor;
import com.evraria.aakash.ardunioprogramming.program_liquidcrystal.frag_liquidcrystal_textdir;

public class frag_liquidcrystal extends Fragment {
    /**
     * Set in onCreateView; the row index it reports in onItemClick picks the topic fragment.
     */
    ListView list;
    /**
     * Row order decides navigation: index 0 to 8 each have a branch in onItemClick, while the
     * trailing empty entry at index 9 has none, so tapping it does nothing.
     */
    String[] maintitle ={
            "Autoscroll", "Blink","Cursor", "Display",
            "Hello World","Scroll","Serial Display",
            "Set Cursor","Text Direction",""
    };

    /**
     * Parallel to maintitle, index for index, and handed to the same adapter.
     */
    String[] subtitle ={"1","2","3","4","5","6","7","8","9",""
    };

    /**
     * Passed to the adapter together with the two title arrays; every entry is the same drawable.
     */
    Integer[] imgid={
            R.drawable.ic_launcher_background,R.drawable.ic_launcher_background,R.drawable.ic_launcher_background,R.drawable.ic_launcher_background,R.drawable.ic_launcher_background
    };

    /**
     * Created by loadBanner and destroyed in onDestroyView; stays null if the posted banner load
     * never ran.
     */
    AdView adView;
    /**
     * Looked up in onCreateView and read again by loadBanner and getAdSize, so it must be set
     * before the posted runnable runs.
     */
    FrameLayout adContainerView;
    /**
     * Replaced with a new, loading instance whenever a tap finds the current one not loaded, so
     * later taps see the newest ad.
     */
    InterstitialAd interstitial;

    public frag_liquidcrystal() {
        // Required empty public constructor
    }

    /**
     * Builds the list screen: the fade animation, ad setup and list wiring all hang off the
     * freshly inflated view, which is returned at the end.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Loaded before inflation and started on the root LinearLayout below, so the whole list
        // fades in each time the view is created.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade);
        View v = inflater.inflate(R.layout.frag_liquidcrystal, container, false);

        // Used only for the first interstitial load below; each reload in the click handler builds
        // its own request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // The completion callback is empty, so ad loads below are started without waiting for
        // initialization to finish.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adContainerView = v.findViewById(R.id.ad_view_container);
        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the view has gone before this runs, as on a quick Back.
                if (getView() != null) {
                    // By now the container has been measured, so getAdSize can use its real width
                    // instead of the screen-width fallback.
                    loadBanner();
                }
            }
        });

        // Preloaded as soon as the view exists so an ad is more likely to be ready by the first
        // tap.
        interstitial = new InterstitialAd(v.getContext());
        interstitial.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        interstitial.loadAd(adRequest);
        LinearLayout layoutmain = v.findViewById(R.id.layoutmain);
        layoutmain.startAnimation(animation);
        // The adapter receives the three arrays as they are; row count and row content come from
        // them.
        MyListAdapter adapter=new MyListAdapter(getActivity(), maintitle, subtitle,imgid);
        list=v.findViewById(R.id.list);
        list.setAdapter(adapter);
        // Each branch below is an independent if on position, but at most one can match a given
        // tap.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 opens the autoscroll topic; rows 1 to 8 below repeat this exact pattern
                // with their own fragment class.
                if (position==0)
                {
                    // With a ready ad, navigation is deferred: show() displays it and the listener
                    // set below opens the topic only once it is closed.
                    if (interstitial.isLoaded()) {
                        interstitial.show();

                    }
                    else {

                        // No ad is ready, so a new instance starts loading for a later tap and the
                        // topic opens right away without an ad.
                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitial = new InterstitialAd(getContext());
                        interstitial.setAdUnitId(getString(R.string.interstial_ad_unit_id));
                        interstitial.loadAd(adRequest);
                        // addToBackStack lets Back return to this list; replace swaps whatever is
                        // in the mylayout container for the topic fragment.
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        frag_liquidcrystal_autoscroll newFragment = new frag_liquidcrystal_autoscroll();

                        transaction.addToBackStack(null);
                        transaction.replace(R.id.mylayout, newFragment);

                        transaction.commit();
                    }
                    // Set after show() or after the replacement above, so it lands on whichever
                    // instance the field now holds and overwrites any listener from an earlier
                    // tap. Example: tap row 2 with no ad ready, cursor opens and the new ad gets a
                    // cursor listener; then tap row 0 with that ad loaded, it shows, the listener
                    // is overwritten with autoscroll, and closing the ad opens autoscroll.
                    interstitial.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {

                            // Runs when the user dismisses the interstitial, giving the same
                            // back-stack navigation as the no-ad path.
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            frag_liquidcrystal_autoscroll newFragment = new frag_liquidcrystal_autoscroll();

                            transaction.addToBackStack(null);
                            transaction.replace(R.id.mylayout, newFragment);

                            transaction.commit();
                        }
                    });
                }
                // Row 1 opens the blink topic, with the same show-or-reload logic as row 0.
                if (position==1)
                {
                    if (interstitial.isLoaded()) {
                        interstitial.show();

                    }
                    else {

                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitial = new InterstitialAd(getContext());
                        interstitial.setAdUnitId(getString(R.string.interstial_ad_unit_id));
                        interstitial.loadAd(adRequest);
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        frag_liquidcrystal_blink newFragment = new frag_liquidcrystal_blink();

                        transaction.addToBackStack(null);
                        transaction.replace(R.id.mylayout, newFragment);

                        transaction.commit();
                    }
                    // Overwrites the previous listener, so closing the ad now opens blink.
                    interstitial.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {

                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            frag_liquidcrystal_blink newFragment = new frag_liquidcrystal_blink();

                            transaction.addToBackStack(null);
                            transaction.replace(R.id.mylayout, newFragment);

                            transaction.commit();
                        }
                    });
                }
                // Row 2 opens the cursor topic.
                if (position==2)
                {
                    if (interstitial.isLoaded()) {
                        interstitial.show();

                    }
                    else {

                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitial = new InterstitialAd(getContext());
                        interstitial.setAdUnitId(getString(R.string.interstial_ad_unit_id));
                        interstitial.loadAd(adRequest);
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        frag_liquidcrystal_cursor newFragment = new frag_liquidcrystal_cursor();

                        transaction.addToBackStack(null);
                        transaction.replace(R.id.mylayout, newFragment);

                        transaction.commit();
                    }
                    // Closing the ad after this tap opens cursor.
                    interstitial.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {

                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            frag_liquidcrystal_cursor newFragment = new frag_liquidcrystal_cursor();

                            transaction.addToBackStack(null);
                            transaction.replace(R.id.mylayout, newFragment);

                            transaction.commit();
                        }
                    });
                }
                // Row 3 opens the display topic.
                if (position==3)
                {
                    if (interstitial.isLoaded()) {
                        interstitial.show();

                    }
                    else {

                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitial = new InterstitialAd(getContext());
                        interstitial.setAdUnitId(getString(R.string.interstial_ad_unit_id));
                        interstitial.loadAd(adRequest);
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        frag_liquidcrystal_display newFragment = new frag_liquidcrystal_display();

                        transaction.addToBackStack(null);
                        transaction.replace(R.id.mylayout, newFragment);

                        transaction.commit();
                    }
                    // Closing the ad after this tap opens display.
                    interstitial.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {

                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            frag_liquidcrystal_display newFragment = new frag_liquidcrystal_display();

                            transaction.addToBackStack(null);
                            transaction.replace(R.id.mylayout, newFragment);

                            transaction.commit();
                        }
                    });
                }
                // Row 4 opens the hello-world topic.
                if (position==4)
                {
                    if (interstitial.isLoaded()) {
                        interstitial.show();

                    }
                    else {

                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitial = new InterstitialAd(getContext());
                        interstitial.setAdUnitId(getString(R.string.interstial_ad_unit_id));
                        interstitial.loadAd(adRequest);
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        frag_liquidcrystal_helloworld newFragment = new frag_liquidcrystal_helloworld();

                        transaction.addToBackStack(null);
                        transaction.replace(R.id.mylayout, newFragment);

                        transaction.commit();
                    }
                    // Closing the ad after this tap opens hello world.
                    interstitial.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {

                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            frag_liquidcrystal_helloworld newFragment = new frag_liquidcrystal_helloworld();

                            transaction.addToBackStack(null);
                            transaction.replace(R.id.mylayout, newFragment);

                            transaction.commit();
                        }
                    });
                }
                // Row 5 opens the scroll topic.
                if (position==5)
                {
                    if (interstitial.isLoaded()) {
                        interstitial.show();

                    }
                    else {

                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitial = new InterstitialAd(getContext());
                        interstitial.setAdUnitId(getString(R.string.interstial_ad_unit_id));
                        interstitial.loadAd(adRequest);
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        frag_liquidcrystal_scroll newFragment = new frag_liquidcrystal_scroll();

                        transaction.addToBackStack(null);
                        transaction.replace(R.id.mylayout, newFragment);

                        transaction.commit();
                    }
                    // Closing the ad after this tap opens scroll.
                    interstitial.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {

                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            frag_liquidcrystal_scroll newFragment = new frag_liquidcrystal_scroll();

                            transaction.addToBackStack(null);
                            transaction.replace(R.id.mylayout, newFragment);

                            transaction.commit();
                        }
                    });
                }
                // Row 6 opens the serial display topic.
                if (position==6)
                {
                    if (interstitial.isLoaded()) {
                        interstitial.show();

                    }
                    else {

                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitial = new InterstitialAd(getContext());
                        interstitial.setAdUnitId(getString(R.string.interstial_ad_unit_id));
                        interstitial.loadAd(adRequest);
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        frag_liquidcrystal_serialdisplay newFragment = new frag_liquidcrystal_serialdisplay();

                        transaction.addToBackStack(null);
                        transaction.replace(R.id.mylayout, newFragment);

                        transaction.commit();
                    }
                    // Closing the ad after this tap opens serial display.
                    interstitial.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {

                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            frag_liquidcrystal_serialdisplay newFragment = new frag_liquidcrystal_serialdisplay();

                            transaction.addToBackStack(null);
                            transaction.replace(R.id.mylayout, newFragment);

                            transaction.commit();
                        }
                    });
                }
                // Row 7 opens the set-cursor topic.
                if (position==7)
                {
                    if (interstitial.isLoaded()) {
                        interstitial.show();

                    }
                    else {

                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitial = new InterstitialAd(getContext());
                        interstitial.setAdUnitId(getString(R.string.interstial_ad_unit_id));
                        interstitial.loadAd(adRequest);
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        frag_liquidcrystal_setcursor newFragment = new frag_liquidcrystal_setcursor();

                        transaction.addToBackStack(null);
                        transaction.replace(R.id.mylayout, newFragment);

                        transaction.commit();
                    }
                    // Closing the ad after this tap opens set cursor.
                    interstitial.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {

                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            frag_liquidcrystal_setcursor newFragment = new frag_liquidcrystal_setcursor();

                            transaction.addToBackStack(null);
                            transaction.replace(R.id.mylayout, newFragment);

                            transaction.commit();
                        }
                    });
                }
                // Row 8 opens the text direction topic, the last handled row; row 9 falls through
                // every branch.
                if (position==8)
                {
                    if (interstitial.isLoaded()) {
                        interstitial.show();

                    }
                    else {

                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitial = new InterstitialAd(getContext());
                        interstitial.setAdUnitId(getString(R.string.interstial_ad_unit_id));
                        interstitial.loadAd(adRequest);
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        frag_liquidcrystal_textdir newFragment = new frag_liquidcrystal_textdir();

                        transaction.addToBackStack(null);
                        transaction.replace(R.id.mylayout, newFragment);

                        transaction.commit();
                    }
                    interstitial.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {

                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            frag_liquidcrystal_textdir newFragment = new frag_liquidcrystal_textdir();

                            transaction.addToBackStack(null);
                            transaction.replace(R.id.mylayout, newFragment);

                            transaction.commit();
                        }
                    });
                }

            }
        });
        // The fragment framework attaches this view; the posted banner load runs only after that.
        return v;
    }
    /** The banner goes with the view; onCreateView loads a new one when it comes back. */
    @Override
    public void onDestroyView() {
        // Null when the posted runnable was skipped because the view was already gone.
        if (adView != null) {
            adView.destroy();
        }
        // The AdView is destroyed first, while the view hierarchy it sits in still exists.
        super.onDestroyView();
    }

    /**
     * Each call makes a new AdView, so a view recreated after onDestroyView gets a fresh banner
     * rather than the destroyed one.
     */
    private void loadBanner() {
        // Create a new ad view.
        adView = new AdView(requireContext());
        // The unit id must be set before loadAd; it comes from the string resource, separate from
        // the interstitial's id.
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));

        // Replace ad container with new ad view.
        adContainerView.removeAllViews();
        // The preceding removeAllViews keeps the container to a single banner even if this runs
        // again on the same container.
        adContainerView.addView(adView);

        // Calculate the adaptive ad size.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);

    }

    /**
     * Returns an adaptive banner size whose width matches the container, converted from pixels to
     * density-independent units as the SDK expects.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // getMetrics fills this object in place; only density and widthPixels are read from it.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Pixels per density-independent unit, used to convert the pixel width below.
        float density = outMetrics.density;

        // Zero when the container has not been laid out yet.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            // Fallback so the banner still gets a usable width, that of the whole display.
            adWidthPixels = outMetrics.widthPixels;
        }

        // Truncating cast: a 1080 px container at density 2.75 gives 392.7, so adWidth is 392.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), adWidth);
    }
}
