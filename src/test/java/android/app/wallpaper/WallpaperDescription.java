package android.app.wallpaper;

/**
 * Host fix, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its
 * method signatures, and SDK 35's android-all lacks it, so WallpaperManager could not load under the
 * host. This empty class lets the shadow load; nothing calls it.
 */
public final class WallpaperDescription {
}
