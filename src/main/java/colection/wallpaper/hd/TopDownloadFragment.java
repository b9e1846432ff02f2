/*
 * Keeps the current category's list and overrides only the count used for sorting.
 */
package colection.wallpaper.hd;

/** TOP DOWNLOAD: the current category's wallpapers, most downloaded first. */
public class TopDownloadFragment extends WallpaperListFragment {

  @Override
  protected String sortKey() {
    return "download";
  }
}
