/*
 * Gives the tests a local HTTP server and the means to drive screens as a user would. start
 * launches at most one Python file server process and waits until its port accepts connections,
 * and stop ends it. The other helpers run the main looper so that posted work and drawer slides
 * finish before a test checks the result.
 */
package colection.wallpaper.hd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.background.skullwallpapers.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What the tests need of the host: the wallpaper server's stand-in (Python's own file server over
 * stubs/wallpaper-server, on the port of the app's wallpaper_server setting), the main looper, and the
 * screens' drawers and tabs as a user works them.
 */
class AppHost {
  /**
   * Non-null exactly while a server runs, which is what keeps start and stop idempotent.
   */
  private static Process process;

  static void start() throws Exception {
    if (process != null) {
      return;
    }
    Uri url = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.wallpaper_server));
    // Host and port come from the app's own wallpaper_server string, so the app's requests reach
    // this process. The served directory is resolved against the working directory, and the output
    // is discarded.
    process = new ProcessBuilder("python3", "-m", "http.server", String.valueOf(url.getPort()),
        "--bind", url.getHost(), "--directory", new File("stubs/wallpaper-server").getAbsolutePath())
        .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
    // Polls until the port accepts a connection: up to 100 tries, each a connect of at most 200 ms
    // followed by a 100 ms pause, so about 30 seconds at worst.
    for (int i = 0; i < 100; i++) {
      try (Socket socket = new Socket()) {
        socket.connect(new InetSocketAddress(url.getHost(), url.getPort()), 200);
        return;
      } catch (Exception e) {
        Thread.sleep(100);
      }
    }
    throw new IllegalStateException("the wallpaper server did not start");
  }

  static void stop() throws Exception {
    if (process != null) {
      process.destroy();
      // Waits for the process to exit so the port is free before the next test starts another.
      process.waitFor();
      process = null;
    }
  }

  /** The server, running for each test of a class. */
  static TestRule server() {
    return new ExternalResource() {
      @Override
      protected void before() throws Exception {
        start();
      }

      @Override
      protected void after() {
        try {
          stop();
        } catch (Exception e) {
          // after may not throw checked exceptions, so a failed stop is rethrown unchecked.
          throw new IllegalStateException(e);
        }
      }
    };
  }

  /** Runs the main looper until the condition holds, for at most ten seconds. */
  static void waitFor(Callable<Boolean> condition) throws Exception {
    // 200 rounds with a 50 ms sleep give the ten seconds, plus the time spent idling and checking.
    // Each round idles first so that work posted from loader threads reaches the views.
    for (int i = 0; i < 200; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.call()) {
        return;
      }
      Thread.sleep(50);
    }
    throw new AssertionError("timed out");
  }

  /**
   * Opens the tab at position on the screen's pager and waits until its grid has shown its list: the
   * grid sets its message's text then, whether the list is empty or not.
   */
  static WallpaperGrid loadedTab(Activity activity, int position) throws Exception {
    ViewPager pager = activity.findViewById(R.id.viewpager);
    pager.setCurrentItem(position);
    // Lets the pager create the tab's fragment and view, which starts the grid's read.
    shadowOf(Looper.getMainLooper()).idle();
    // The cast holds because each wallpaper tab returns its WallpaperGrid as its view.
    final WallpaperGrid grid = (WallpaperGrid) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    // The message text stays empty until show runs, for empty and full lists alike, so this waits
    // for the first result.
    waitFor(() -> grid.messageView.getText().length() > 0);
    return grid;
  }

  /** The image paths the grid lists, in its order. */
  static List<String> images(WallpaperGrid grid) {
    List<String> images = new ArrayList<>();
    for (int i = 0; i < grid.wallpapers.size(); i++) {
      images.add(grid.wallpapers.get(i).optString("image"));
    }
    return images;
  }

  /** Taps the drawer item with this title, as the drawer's own menu does. */
  static void selectDrawerItem(Activity activity, String title) {
    Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
    for (int i = 0; i < menu.size(); i++) {
      // Titles must match exactly. The matched item's action then runs as a tap would, reaching
      // the screen's navigation listener.
      if (menu.getItem(i).getTitle().toString().equals(title)) {
        ((MenuBuilder) menu).performItemAction(menu.getItem(i), 0);
        drawFrames(activity);
        return;
      }
    }
    throw new AssertionError("no drawer item " + title);
  }

  /** The back key: the system calls the screen's onBackPressed. */
  static void pressBack(Activity activity) {
    // Calls the screen directly, then runs frames so that a closing drawer settles before the test
    // checks it.
    activity.onBackPressed();
    drawFrames(activity);
  }

  static DrawerLayout openDrawer(Activity activity) {
    DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
    drawer.openDrawer(GravityCompat.START);
    drawFrames(activity);
    return drawer;
  }

  /**
   * Runs a second of the frames that a device draws: the drawer slides in computeScroll, which is called
   * while drawing, and the host does not draw.
   */
  private static void drawFrames(Activity activity) {
    DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
    for (int i = 0; i < 60; i++) {
      // 60 frames of 16 ms each come to about 0.96 seconds, enough for a slide to end;
      // computeScroll advances the drawer one step per frame.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      drawer.computeScroll();
    }
  }
}
