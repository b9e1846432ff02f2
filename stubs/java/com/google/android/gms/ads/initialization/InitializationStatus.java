// Stand-in for the Google Mobile Ads SDK, which is not served here: only what the app calls. There is no ad network.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
