package com.DRATARA.Maps.Navigation.Live_Traffic.Directions;

import com.google.android.gms.ads.InterstitialAd;

/** Holds the interstitial that CountryPick loads, so every screen sees whether it is ready. */
public class Application extends android.app.Application {
    public InterstitialAd interstitialAd;

    public boolean isAdLoaded() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }
}
