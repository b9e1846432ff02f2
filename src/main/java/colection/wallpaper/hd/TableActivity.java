package colection.wallpaper.hd;

/** The tablet gallery: ListViewGalleryActivity's own "Wallpapers for Tablet" branch, under its own name. */
public class TableActivity extends ListViewGalleryActivity {
}
