/*
 * Checks likes end to end against the local server. Taps in a tab store likes, the Wallpapers
 * Liked screen lists them in liking order, and a tap there removes one. With nothing stored, that
 * screen shows its empty message.
 */
package colection.wallpaper.hd;

import static colection.wallpaper.hd.AppHost.images;
import static colection.wallpaper.hd.AppHost.loadedTab;
import static colection.wallpaper.hd.AppHost.openDrawer;
import static colection.wallpaper.hd.AppHost.selectDrawerItem;
import static colection.wallpaper.hd.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

  /**
   * Starts the server before each test and stops it after; the tab grids read their lists from it.
   */
  @Rule
  public final TestRule server = AppHost.server();

  private static void tapWallpaper(final WallpaperGrid grid, final int position) throws Exception {
    // Cells exist only after layout, and a child index matches its adapter position while the grid
    // is at its top.
    waitFor(() -> grid.gridView.getChildCount() > position);
    grid.gridView.performItemClick(grid.gridView.getChildAt(position), position, position);
    // Idles so that the toast shows and any grid reload posted by the toggle runs.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static WallpaperGrid likedGrid(Activity liked) {
    // FavoriteActivity makes the grid its whole content, so it is the content frame's first child.
    return (WallpaperGrid) ((ViewGroup) liked.findViewById(android.R.id.content)).getChildAt(0);
  }

  @Test
  public void likedWallpapersShowOnWallpapersLikedUntilUnliked() throws Exception {
    Activity main = Robolectric.buildActivity(MainViewGalleryActivity.class).setup().get();
    WallpaperGrid suggest = loadedTab(main, 0);
    tapWallpaper(suggest, 0);
    assertEquals("Added to Wallpapers Liked", ShadowToast.getTextOfLatestToast());
    // Likes the first and third wallpapers of this list, which the later check expects to be
    // images/1.png and images/4.png.
    tapWallpaper(suggest, 2);

    openDrawer(main);
    selectDrawerItem(main, "Wallpapers Liked");
    Intent started = shadowOf(main).getNextStartedActivity();
    // Built from the intent the drawer tap started, so its brand extra becomes the title checked
    // next.
    Activity liked = Robolectric.buildActivity(FavoriteActivity.class, started).setup().get();
    assertEquals("Wallpapers Liked", liked.getTitle());
    WallpaperGrid grid = likedGrid(liked);
    // showLiked posts its update, so the list appears only after idling.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Arrays.asList("images/1.png", "images/4.png"), images(grid));

    tapWallpaper(grid, 0);
    assertEquals("Removed from Wallpapers Liked", ShadowToast.getTextOfLatestToast());
    // The liked screen rebuilt itself on the tap, leaving only the later like.
    assertEquals(Collections.singletonList("images/4.png"), images(grid));
  }

  @Test
  public void withNoneLikedAMessageShows() throws Exception {
    // Needs no tab or server data; it relies on each test starting with no stored likes.
    Activity liked = Robolectric.buildActivity(FavoriteActivity.class,
        new Intent().putExtra("brand", "Wallpapers Liked")).setup().get();
    WallpaperGrid grid = likedGrid(liked);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.VISIBLE, grid.messageView.getVisibility());
    assertEquals("No wallpapers liked yet.", grid.messageView.getText().toString());
  }
}
