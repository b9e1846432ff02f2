/*
 * One static field shared by the whole process: the last screen created decides what later tabs
 * read, and skull holds until a screen sets it.
 */
package colection.wallpaper.hd;

/**
 * The category whose wallpapers the SUGGEST / TOP FAVORITE / TOP DOWNLOAD tabs list: the name of its
 * list on the wallpaper server. The gallery screens set it when they are created.
 */
public class WallpaperCategory {
  public static String category = "skull";
}
