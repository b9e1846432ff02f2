/*
 * Checks under Robolectric that each tab screen fills its WallpaperGrid from the server run by the
 * AppHost.server() rule, and that a tab shows a message when that server is stopped. Each test
 * builds an activity through its full setup. It takes one tab's grid by index with
 * AppHost.loadedTab and compares the image paths from AppHost.images with a fixed list. List
 * equality checks the order as well as the contents.
 */
package colection.wallpaper.hd;

import static colection.wallpaper.hd.AppHost.images;
import static colection.wallpaper.hd.AppHost.loadedTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OnlineTabsTest {

  @Rule
  public final TestRule server = AppHost.server();

  @Test
  public void mainScreenTabsListSkullEachInItsOrder() throws Exception {
    // setup() runs the activity through create, start and resume, so the tabs exist before
    // loadedTab reads them.
    Activity main = Robolectric.buildActivity(MainViewGalleryActivity.class).setup().get();
    final WallpaperGrid suggest = loadedTab(main, 0);
    // The main screen's three tabs hold the same paths 1, 2 and 4 in different orders. A tab that
    // sorts its list wrongly or shows another tab's list therefore fails on order alone.
    assertEquals(Arrays.asList("images/1.png", "images/2.png", "images/4.png"), images(suggest));
    // The images themselves come from the server too.
    AppHost.waitFor(() -> suggest.gridView.getChildCount() == 3
        && ((ImageView) suggest.gridView.getChildAt(2)).getDrawable() != null);
    // Tab 1 expects 4, 1, 2 and tab 2 expects 2, 4, 1, which are rotations of tab 0's 1, 2, 4.
    assertEquals(Arrays.asList("images/4.png", "images/1.png", "images/2.png"), images(loadedTab(main, 1)));
    assertEquals(Arrays.asList("images/2.png", "images/4.png", "images/1.png"), images(loadedTab(main, 2)));
  }

  @Test
  public void categoryScreenListsTheBrandsCategory() throws Exception {
    // The "brand" extra picks what this screen lists. Its expected paths 2, 3 and 5 are a
    // different set from the main screen's, so a screen that ignored the extra would fail here.
    Intent intent = new Intent().putExtra("brand", "Nature Wallpapers");
    Activity nature = Robolectric.buildActivity(ListViewGalleryActivity.class, intent).setup().get();
    assertEquals(Arrays.asList("images/2.png", "images/3.png", "images/5.png"), images(loadedTab(nature, 0)));
  }

  @Test
  public void peopleTabsListManAndWoman() throws Exception {
    // PeopleActivity gets no extras, so its two tabs must come from the activity itself.
    Activity people = Robolectric.buildActivity(PeopleActivity.class).setup().get();
    assertEquals(Arrays.asList("images/5.png", "images/6.png", "images/2.png"), images(loadedTab(people, 0)));
    assertEquals(Arrays.asList("images/6.png", "images/1.png", "images/3.png"), images(loadedTab(people, 1)));
  }

  @Test
  public void tabShowsAMessageWhenTheServerIsDown() throws Exception {
    // The server is stopped before the activity is built, so the tab's first load already meets it
    // down. The test then expects an empty list, a visible message view and that exact text.
    AppHost.stop();
    Activity main = Robolectric.buildActivity(MainViewGalleryActivity.class).setup().get();
    WallpaperGrid suggest = loadedTab(main, 0);
    assertTrue(suggest.wallpapers.isEmpty());
    assertEquals(View.VISIBLE, suggest.messageView.getVisibility());
    assertEquals("No wallpapers could be loaded.", suggest.messageView.getText().toString());
  }
}
