// Stand-in for the Google Mobile Ads SDK, which is not served here: only what the app calls. There is no ad network.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
  /** Reports completion at once: there is nothing to initialize. */
  public static void initialize(Context context, OnInitializationCompleteListener listener) {
    // The status is empty, whereas the real one reports a state for each adapter.
    listener.onInitializationComplete(new InitializationStatus() {});
  }
}
