/*
 * Keeps the current category's list and overrides only the count used for sorting.
 */
package colection.wallpaper.hd;

/** TOP FAVORITE: the current category's wallpapers, most favourited first. */
public class TopFavoriteFragment extends WallpaperListFragment {

  @Override
  protected String sortKey() {
    return "favorite";
  }
}
