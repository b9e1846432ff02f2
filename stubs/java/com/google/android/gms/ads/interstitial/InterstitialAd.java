// Stand-in for the Google Mobile Ads SDK, which is not served here: only what the app calls. There is no ad network.
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
  /** With no ad network every load fails, reported through the callback. */
  public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
    // Fails before load returns, whereas the real SDK reports the result later and asynchronously.
    callback.onAdFailedToLoad(new LoadAdError("No ad network: no ad for " + adUnitId));
  }

  public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
