/*
 * Checks the offline gallery of bundled images: paging with Next and Prev within the five images,
 * setting the shown image as the home or lock wallpaper, toggling the controls with a tap, and
 * Back. The shown image is identified by its colour, since each asset is one solid colour.
 */
package colection.wallpaper.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.background.skullwallpapers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfflineGalleryTest {

  // The solid colours of assets natural/1.jpg to natural/5.jpg.
  private static final int[] COLOURS = {0x2E7D32, 0x1565C0, 0xC62828, 0xF9A825, 0x6A1B9A};

  /**
   * A field initialiser, so JUnit's fresh instance for each test gives every test a newly set up
   * screen showing image 1.
   */
  private final FullscreenOfflineActivity activity =
      Robolectric.buildActivity(FullscreenOfflineActivity.class).setup().get();

  private void click(int id) {
    activity.findViewById(id).performClick();
    // Idles so that click results, toasts included, are in place before any check.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The number (1 to 5) of the asset whose colour the bitmap has. */
  private static int imageNumber(Bitmap bitmap) {
    // Samples the centre pixel; any pixel of a solid-colour image would do.
    int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    for (int i = 0; i < COLOURS.length; i++) {
      // Matches on the summed absolute channel difference, allowing for lossy decoding: a pixel 5
      // off in each channel sums to 15 and still matches.
      if (Math.abs(Color.red(pixel) - Color.red(COLOURS[i])) + Math.abs(Color.green(pixel) - Color.green(COLOURS[i]))
          + Math.abs(Color.blue(pixel) - Color.blue(COLOURS[i])) < 24) {
        return i + 1;
      }
    }
    // When no colour matches, the test fails instead of taking the nearest colour.
    throw new AssertionError("no asset has colour " + Integer.toHexString(pixel));
  }

  private int shownImage() {
    return imageNumber(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView)).getDrawable()).getBitmap());
  }

  private static String latestToast() {
    // The toasts carry their own layout, so the text is read from its toast_tv view.
    return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
  }

  @Test
  public void nextAndPrevStayWithinTheImages() {
    assertEquals(1, shownImage());
    // Prev on the first image only shows a hint toast and keeps image 1.
    click(R.id.txtPrev);
    assertEquals("Please click Next to view images !", latestToast());
    assertEquals(1, shownImage());
    for (int i = 2; i <= 5; i++) {
      click(R.id.txtNext);
      assertEquals(i, shownImage());
    }
    // Next on the last image shows a toast and keeps image 5, so paging stops at both ends.
    click(R.id.txtNext);
    assertEquals("Null", latestToast());
    assertEquals(5, shownImage());
    click(R.id.txtPrev);
    assertEquals(4, shownImage());
  }

  @Test
  public void homeChoiceSetsTheShownImage() {
    click(R.id.txtNext);
    click(R.id.txtNext);
    // Set Background first reveals the choice group that holds the home and lock buttons.
    click(R.id.txtSetBackground);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_group1).getVisibility());
    click(R.id.txtSetScreen);
    assertEquals("Set wallPaper successful!", latestToast());
    WallpaperManager wallpapers = WallpaperManager.getInstance(activity);
    // The host records the bitmap set for each flag, so the system wallpaper is read back and
    // matched by colour.
    assertEquals(3, imageNumber(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM)));
  }

  @Test
  public void lockChoiceSetsOnlyTheLockScreen() {
    click(R.id.txtNext);
    click(R.id.txtSetBackground);
    click(R.id.txtSetLockScreen);
    assertEquals("Set lock screen successful!", latestToast());
    WallpaperManager wallpapers = WallpaperManager.getInstance(activity);
    assertEquals(2, imageNumber(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK)));
    // The lock choice must leave the system wallpaper unset.
    assertEquals(null, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
  }

  @Test
  public void tapHidesAndShowsControlsAndBanner() {
    View controls = activity.findViewById(R.id.fullscreen_content_controls);
    View banner = activity.findViewById(R.id.adView);
    // One tap hides the controls and the banner together; a second tap shows both again.
    click(R.id.imageView);
    assertEquals(View.GONE, controls.getVisibility());
    assertEquals(View.GONE, banner.getVisibility());
    click(R.id.imageView);
    assertEquals(View.VISIBLE, controls.getVisibility());
    assertEquals(View.VISIBLE, banner.getVisibility());
  }

  @Test
  public void backFinishes() {
    // Back finishes the screen instead of going to an earlier image.
    click(R.id.txtBack);
    assertTrue(activity.isFinishing());
  }
}
