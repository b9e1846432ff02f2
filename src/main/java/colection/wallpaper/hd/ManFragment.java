/*
 * Overrides only the list name, so the order stays the server's.
 */
package colection.wallpaper.hd;

/** MAN: the server's list of men's wallpapers, as listed. */
public class ManFragment extends WallpaperListFragment {

  @Override
  protected String listName() {
    return "man";
  }
}
