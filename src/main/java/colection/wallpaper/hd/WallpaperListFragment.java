/*
 * Each time a tab's view is created, a new grid is built and its read starts at once, so a
 * recreated view reads the list again. Subclasses change only the two hooks, and the grid is
 * returned before its data arrives.
 */
package colection.wallpaper.hd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A tab that lists one list of the wallpaper server in a WallpaperGrid, read when its view is created.
 * Each subclass names its order, and the People tabs their own list.
 */
public abstract class WallpaperListFragment extends Fragment {

  /** The list a category tab reads: the current category's, at the moment its view is created. */
  protected String listName() {
    // Read at call time, so it follows whichever screen last set the category.
    return WallpaperCategory.category;
  }

  /** The count the list is ordered by, highest first; null keeps the server's order. */
  protected String sortKey() {
    return null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    WallpaperGrid grid = new WallpaperGrid(getContext());
    grid.showList(listName(), sortKey());
    return grid;
  }
}
