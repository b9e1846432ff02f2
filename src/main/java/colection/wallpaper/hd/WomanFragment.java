/*
 * Only the list name changes; the category setting plays no part here.
 */
package colection.wallpaper.hd;

/** WOMAN: the server's list of women's wallpapers, as listed. */
public class WomanFragment extends WallpaperListFragment {

  @Override
  protected String listName() {
    return "woman";
  }
}
