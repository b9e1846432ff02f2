/*
 * Checks that the manifest's launcher intent resolves to MainViewGalleryActivity. After full
 * setup, that screen must show the toolbar title, three tabs with their titles and icons in order,
 * the skull item checked in the navigation drawer, and an AdView at R.id.adView.
 */
package colection.wallpaper.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.appcompat.widget.Toolbar;

import com.background.skullwallpapers.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @Test
  public void launcherOpensMainScreenWithItsTabs() throws Exception {
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    // setPackage limits the query to this app, so the first match is its own launcher entry.
    // get(0) throws if none is declared.
    ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
    assertEquals(MainViewGalleryActivity.class.getName(), resolved.activityInfo.name);

    // The resolved intent is passed in, so the activity sees the same intent a launcher would
    // send.
    MainViewGalleryActivity activity = Robolectric.buildActivity(MainViewGalleryActivity.class, launcher).setup().get();
    assertEquals("Skull Wallpapers", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    TabLayout tabs = activity.findViewById(R.id.tabs);
    String[] titles = {"SUGGEST", "TOP FAVORITE", "TOP DOWNLOAD"};
    // The count is checked first, so an extra or missing tab fails here instead of getTabAt
    // returning null inside the loop.
    assertEquals(titles.length, tabs.getTabCount());
    for (int i = 0; i < titles.length; i++) {
      assertEquals(titles[i], tabs.getTabAt(i).getText());
      assertNotNull(tabs.getTabAt(i).getIcon());
    }
    // getCheckedItem returns null when nothing is checked, which makes this line throw rather than
    // fail an assertion.
    assertEquals(R.id.nav_skull, ((NavigationView) activity.findViewById(R.id.nav_view)).getCheckedItem().getItemId());
    assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
  }
}
