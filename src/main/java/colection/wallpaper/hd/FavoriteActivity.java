/*
 * Builds its whole view in code, with one WallpaperGrid as the entire content, filled from the
 * stored likes. Because that grid shows likes, each tap there unlikes a wallpaper and the grid
 * refreshes.
 */
package colection.wallpaper.hd;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Wallpapers Liked: the wallpapers liked in the tabs, titled with the brand it was started with. */
public class FavoriteActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(getIntent().getStringExtra("brand"));
    WallpaperGrid grid = new WallpaperGrid(this);
    setContentView(grid);
    grid.showLiked();
  }
}
