/*
 * Fetches wallpaper lists and images over HTTP on a shared thread pool and shows them in a
 * three-column grid. Every view change is posted back to the main thread. Both showList and
 * showLiked end in show, which swaps the backing list and shows or hides the empty message. Each
 * bound cell then starts its own image download, tagged so that a late result for a recycled cell
 * is dropped. Likes are kept as one JSON array string in preferences, and the showsLiked flag
 * decides whether a toggle rebuilds the grid.
 */
package colection.wallpaper.hd;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.background.skullwallpapers.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A grid of wallpapers, each image loaded from the wallpaper server off the main thread, with a short
 * message instead when there is none to show. It serves the tabs (a list read from the server) and the
 * Wallpapers Liked screen. A tap likes a wallpaper, or unlikes one already liked; the liked ones are kept
 * in the app's SharedPreferences.
 */
public class WallpaperGrid extends FrameLayout {

  /**
   * Shared by every grid. A cached pool adds a thread for each concurrent download, so many bound
   * cells mean many parallel requests.
   */
  private static final ExecutorService loader = Executors.newCachedThreadPool();
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final String serverUrl;
  private final SharedPreferences likes;
  /**
   * Set only by showLiked and never cleared, so once a grid has shown likes, every toggle on it
   * reloads the liked list.
   */
  private boolean showsLiked = false;
  // Each wallpaper is a JSON object: its "image" path on the server, its "favorite" and "download" counts.
  final List<JSONObject> wallpapers = new ArrayList<>();
  final GridView gridView;
  /**
   * Its text is set on every show, even while hidden. So non-empty text means at least one list
   * has arrived, whether empty or full.
   */
  final TextView messageView;

  private final BaseAdapter adapter = new BaseAdapter() {
    @Override
    public int getCount() {
      return wallpapers.size();
    }

    @Override
    public Object getItem(int position) {
      return wallpapers.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(getContext());
      imageView.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      // A recycled cell may still hold an earlier wallpaper's bitmap, so it is cleared to show
      // blank while the new download runs.
      imageView.setImageBitmap(null);
      // A new download starts on every bind with no cache, so scrolling back to a cell fetches its
      // image again.
      loadImage(imageView, wallpapers.get(position).optString("image"));
      return imageView;
    }
  };

  public WallpaperGrid(Context context) {
    super(context);
    serverUrl = context.getString(R.string.wallpaper_server);
    likes = context.getSharedPreferences("liked", Context.MODE_PRIVATE);
    gridView = new GridView(context);
    gridView.setNumColumns(3);
    gridView.setAdapter(adapter);
    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        toggleLike(wallpapers.get(position));
      }
    });
    messageView = new TextView(context);
    messageView.setGravity(Gravity.CENTER);
    addView(gridView);
    addView(messageView);
  }

  /**
   * Reads the list named listName from the server off the main thread. With a sortKey the list is
   * ordered by that count, highest first; without one it stays in the server's order.
   */
  public void showList(final String listName, final String sortKey) {
    loader.execute(new Runnable() {
      @Override
      public void run() {
        List<JSONObject> list = new ArrayList<>();
        try {
          // For listName man this fetches man.json and decodes it as UTF-8. The body must be a
          // JSON array of objects.
          JSONArray array = new JSONArray(new String(read(listName + ".json"), "UTF-8"));
          for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
          }
        } catch (IOException | JSONException e) {
          // Any network or parse failure also drops entries already parsed, so a partly bad list
          // shows as empty with the failure message.
          list.clear();
        }
        if (sortKey != null) {
          Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
              // The arguments are swapped to get descending order: favorite counts 3, 9, 5 come
              // out as 9, 5, 3. A missing count reads as 0 and sinks to the end, and the stable
              // sort keeps the server's order among ties.
              return Integer.compare(b.optInt(sortKey), a.optInt(sortKey));
            }
          });
        }
        show(list, "No wallpapers could be loaded.");
      }
    });
  }

  /** Shows the liked wallpapers, in the order they were liked; a tap here unlikes one. */
  public void showLiked() {
    showsLiked = true;
    JSONArray liked = liked();
    List<JSONObject> list = new ArrayList<>();
    for (int i = 0; i < liked.length(); i++) {
      list.add(liked.optJSONObject(i));
    }
    show(list, "No wallpapers liked yet.");
  }

  private void show(final List<JSONObject> list, final String emptyMessage) {
    // Posted even when called on the main thread, so callers see the new list only after the main
    // looper runs.
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        wallpapers.clear();
        wallpapers.addAll(list);
        adapter.notifyDataSetChanged();
        messageView.setText(emptyMessage);
        messageView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
      }
    });
  }

  private void loadImage(final ImageView imageView, final String image) {
    // The tag records which image this cell wants now; it is compared when the bitmap arrives.
    imageView.setTag(image);
    loader.execute(new Runnable() {
      @Override
      public void run() {
        try {
          byte[] data = read(image);
          final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              // The view may have been recycled for another wallpaper meanwhile.
              if (image.equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
              }
            }
          });
        } catch (IOException e) {
          // The cell stays empty.
        }
      }
    });
  }

  private byte[] read(String path) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + path).openConnection();
    // Five seconds to connect and ten for each read. A timeout surfaces as an IOException, so
    // callers treat it as a failed load.
    connection.setConnectTimeout(5000);
    connection.setReadTimeout(10000);
    try {
      if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
        throw new IOException(path + ": HTTP " + connection.getResponseCode());
      }
      InputStream in = connection.getInputStream();
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      for (int n; (n = in.read(buffer)) != -1; ) {
        out.write(buffer, 0, n);
      }
      return out.toByteArray();
    } finally {
      connection.disconnect();
    }
  }

  private JSONArray liked() {
    try {
      // With no stored likes this returns an empty array, and unreadable stored text also gives an
      // empty array. The next toggle then overwrites the stored text with a fresh list.
      return new JSONArray(likes.getString("wallpapers", "[]"));
    } catch (JSONException e) {
      return new JSONArray();
    }
  }

  /** Likes the wallpaper, or unlikes it when it is liked already (the same image path). */
  void toggleLike(JSONObject wallpaper) {
    JSONArray liked = liked();
    JSONArray kept = new JSONArray();
    for (int i = 0; i < liked.length(); i++) {
      // Matches by image path only, so a copy stored with other counts still matches, and every
      // stored copy with this path is dropped.
      if (!liked.optJSONObject(i).optString("image").equals(wallpaper.optString("image"))) {
        kept.put(liked.optJSONObject(i));
      }
    }
    // Example: with 1.png and 4.png stored, tapping 1.png keeps one of two, so it was liked and is
    // not added back. Tapping 2.png keeps both, so 2.png is appended at the end, which keeps the
    // list in liking order.
    boolean wasLiked = kept.length() < liked.length();
    if (!wasLiked) {
      kept.put(wallpaper);
    }
    likes.edit().putString("wallpapers", kept.toString()).apply();
    Toast.makeText(getContext(), wasLiked ? "Removed from Wallpapers Liked" : "Added to Wallpapers Liked",
        Toast.LENGTH_SHORT).show();
    // Only the liked screen refreshes, which removes an unliked wallpaper from view; the tabs
    // change only the stored likes and show a toast.
    if (showsLiked) {
      showLiked();
    }
  }
}
