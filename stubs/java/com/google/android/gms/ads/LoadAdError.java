// Stand-in for the Google Mobile Ads SDK, which is not served here: only what the app calls. There is no ad network.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
  public LoadAdError(String message) {
    super(message);
  }
}
