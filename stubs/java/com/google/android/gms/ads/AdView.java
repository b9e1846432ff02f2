// Stand-in for the Google Mobile Ads SDK, which is not served here: only what the app calls. There is no ad network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A banner that never receives an ad, so it shows nothing. */
public class AdView extends View {
  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * This does nothing, whereas the real AdView requests a banner from the network.
   */
  public void loadAd(AdRequest request) {
  }

  public void destroy() {
  }
}
