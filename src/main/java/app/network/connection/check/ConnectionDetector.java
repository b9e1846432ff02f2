/*
 * Holds a Context only to reach the connectivity service. Each isConnected call asks that service
 * again, so the answer follows network changes between calls.
 */
package app.network.connection.check;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tells whether the device has a network connection now, as the system's connectivity service sees it. */
public class ConnectionDetector {
  private final Context context;

  public ConnectionDetector(Context context) {
    this.context = context;
  }

  public boolean isConnected() {
    ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo network = connectivity.getActiveNetworkInfo();
    // No active network gives null, which counts as offline. A network that exists but is not yet
    // connected also counts as offline.
    return network != null && network.isConnected();
  }
}
