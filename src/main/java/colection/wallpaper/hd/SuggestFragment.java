package colection.wallpaper.hd;

/** SUGGEST: the current category's wallpapers as the server lists them. */
public class SuggestFragment extends WallpaperListFragment {
}
