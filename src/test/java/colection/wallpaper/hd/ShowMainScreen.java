/*
 * Finds the launcher activity the way StartTest does, by resolving a MAIN/LAUNCHER intent limited
 * to the app's own package, so the output follows whatever the manifest names rather than a fixed
 * class. It prints the toolbar title and then every tab in order. For each tab it prints the image
 * path and the favourite and download counts of each wallpaper, or the grid's message when the
 * grid holds none.
 */
package colection.wallpaper.hd;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.background.skullwallpapers.R;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (not part of the test run): starts the launcher activity of the manifest
 * under Robolectric, with the wallpaper server's stand-in running, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowMainScreen {

  @Test
  public void show() throws Exception {
    // This class declares no server @Rule, so the server is started by hand. The finally block
    // stops it even when a lookup, cast or JSON read throws.
    AppHost.start();
    try {
      Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
          .setPackage(RuntimeEnvironment.getApplication().getPackageName());
      // get(0) throws if the manifest declares no launcher activity. If it declares several, only
      // the first resolved one is shown.
      ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
      launcher.setClassName(resolved.activityInfo.packageName, resolved.activityInfo.name);
      // The class comes from the manifest at run time, so asSubclass is needed to give Robolectric
      // a typed class. It throws ClassCastException when the launcher is not an AppCompatActivity.
      Class<? extends AppCompatActivity> screen = Class.forName(resolved.activityInfo.name).asSubclass(AppCompatActivity.class);
      AppCompatActivity activity = Robolectric.buildActivity(screen, launcher).setup().get();

      System.out.println("Screen: " + resolved.activityInfo.name);
      System.out.println("Toolbar title: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
      TabLayout tabs = activity.findViewById(R.id.tabs);
      for (int i = 0; i < tabs.getTabCount(); i++) {
        WallpaperGrid grid = AppHost.loadedTab(activity, i);
        System.out.println("Tab " + tabs.getTabAt(i).getText() + ":");
        // An empty grid prints its message view's text, so an outage shows up as a line rather
        // than as a bare tab header.
        if (grid.wallpapers.isEmpty()) {
          System.out.println("  " + grid.messageView.getText());
        }
        for (JSONObject wallpaper : grid.wallpapers) {
          // getString and getInt throw JSONException when a wallpaper object lacks "image",
          // "favorite" or "download".
          System.out.println("  " + wallpaper.getString("image") + "  favourites " + wallpaper.getInt("favorite")
              + ", downloads " + wallpaper.getInt("download"));
        }
      }
    } finally {
      AppHost.stop();
    }
  }
}
