/*
 * Drives the three gallery screens' drawers, menus, dialogs and back key, and checks which intents
 * they start, without the wallpaper server. The helpers open the drawer, tap an item by title and
 * take the next started intent off the queue, so each check sees only what its own tap produced.
 * Assertions about the static WallpaperCategory run right after the screen that sets it.
 */
package colection.wallpaper.hd;

import static colection.wallpaper.hd.AppHost.openDrawer;
import static colection.wallpaper.hd.AppHost.pressBack;
import static colection.wallpaper.hd.AppHost.selectDrawerItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.background.skullwallpapers.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

  /**
   * Prefix of every store page the screens open; an app id follows it.
   */
  private static final String STORE = "https://play.google.com/store/apps/details?id=";

  private static <T extends Activity> T start(Class<T> screen, String brand) {
    // Each call builds and fully sets up a new screen. A null brand still adds the extra's key,
    // with a null value.
    return Robolectric.buildActivity(screen, new Intent().putExtra("brand", brand)).setup().get();
  }

  /** Taps the drawer item and returns the screen it started. */
  private static Intent tap(Activity activity, String title) {
    openDrawer(activity);
    selectDrawerItem(activity, title);
    // getNextStartedActivity also removes that intent from the queue, so the next tap's check does
    // not see it.
    return shadowOf(activity).getNextStartedActivity();
  }

  /** The item opens the screen with the title as brand, and the drawer closes. */
  private static void assertOpens(Activity from, String title, Class<?> screen) {
    Intent started = tap(from, title);
    // The title doubles as the failure message, naming the item that routed wrong.
    assertEquals(title, screen.getName(), started.getComponent().getClassName());
    assertEquals(title, started.getStringExtra("brand"));
    // Selecting an item must also close the drawer, so the next tap can open it again.
    assertFalse(title, ((DrawerLayout) from.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
  }

  private static void assertStorePage(String appId, Intent started) {
    assertEquals(Intent.ACTION_VIEW, started.getAction());
    // The data must be the store prefix plus the exact app id.
    assertEquals(STORE + appId, started.getDataString());
  }

  private static AlertDialog latestDialog() {
    return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
  }

  private static void click(AlertDialog dialog, int button) {
    dialog.getButton(button).performClick();
    // Idling lets the click's listener and the dialog's dismissal run before any check.
    shadowOf(android.os.Looper.getMainLooper()).idle();
  }

  @Test
  public void drawersRouteByTitle() {
    // One instance serves every tap, which works because each selection closes the drawer.
    Activity main = start(MainViewGalleryActivity.class, null);
    // Routing depends on the screen as well as the title. Galaxy Wallpapers opens the list screen
    // here but the main screen from a category screen. Skull Wallpapers opens the main screen here
    // but the list screen from People.
    assertOpens(main, "Nature Wallpapers", ListViewGalleryActivity.class);
    assertOpens(main, "Galaxy Wallpapers", ListViewGalleryActivity.class);
    assertOpens(main, "People Wallpapers", PeopleActivity.class);
    assertOpens(main, "Wallpapers for Tablet", TableActivity.class);
    assertOpens(main, "Skull Wallpapers", MainViewGalleryActivity.class);
    assertOpens(main, "Wallpapers Liked", FavoriteActivity.class);

    Activity category = start(ListViewGalleryActivity.class, "Nature Wallpapers");
    assertOpens(category, "Animal Wallpapers", ListViewGalleryActivity.class);
    assertOpens(category, "Galaxy Wallpapers", MainViewGalleryActivity.class);
    assertOpens(category, "People Wallpapers", PeopleActivity.class);
    assertOpens(category, "Wallpapers for Tablet", TableActivity.class);
    assertOpens(category, "Wallpapers Liked", FavoriteActivity.class);

    Activity people = start(PeopleActivity.class, "People Wallpapers");
    assertOpens(people, "Skull Wallpapers", ListViewGalleryActivity.class);
    assertOpens(people, "People Wallpapers", PeopleActivity.class);
    assertOpens(people, "Wallpapers for Tablet", TableActivity.class);
    assertOpens(people, "Wallpapers Liked", FavoriteActivity.class);
  }

  @Test
  public void categoryScreenMapsItsBrand() {
    // Pairs of drawer title and the server list name the screen must select; Galaxy Wallpapers is
    // expected to select skull.
    String[][] brands = {{"Flower Wallpapers", "flower"}, {"Hot trends", "hottrends"}, {"Car Wallpapers", "car"},
        {"Skull Wallpapers", "skull"}, {"Galaxy Wallpapers", "skull"}};
    // The drawer item each brand must leave checked, in the same order as brands; for Galaxy
    // Wallpapers that is nav_nature.
    int[] checked = {R.id.nav_flowers, R.id.nav_trends, R.id.nav_car, R.id.nav_skull, R.id.nav_nature};
    for (int i = 0; i < brands.length; i++) {
      Activity category = start(ListViewGalleryActivity.class, brands[i][0]);
      // Checked straight after start, since the static category holds whatever the most recently
      // created screen set.
      assertEquals(brands[i][1], WallpaperCategory.category);
      assertEquals(brands[i][0], ((Toolbar) category.findViewById(R.id.toolbar)).getTitle());
      assertEquals(brands[i][0], checked[i],
          ((NavigationView) category.findViewById(R.id.nav_view)).getCheckedItem().getItemId());
    }
    // TableActivity adds no code, so this checks its parent's branch for the tablet title.
    start(TableActivity.class, "Wallpapers for Tablet");
    assertEquals("tablet", WallpaperCategory.category);
  }

  @Test
  public void shareAndRateFromEachScreen() {
    Activity[] screens = {start(MainViewGalleryActivity.class, null),
        start(ListViewGalleryActivity.class, "Nature Wallpapers"), start(PeopleActivity.class, "People Wallpapers")};
    for (Activity screen : screens) {
      Intent chooser = tap(screen, "Share");
      assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
      Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
      // Only the start of the shared text is fixed: it must begin with this app's own store page,
      // and any text may follow.
      assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(STORE + "com.background.skullwallpapers"));

      assertStorePage("com.background.skullwallpapers", tap(screen, "Rate Us"));
      ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_menu_rate, 0);
      // The toolbar's rate action must reach the same store page as the drawer's Rate Us item.
      assertStorePage("com.background.skullwallpapers", shadowOf(screen).getNextStartedActivity());
    }
  }

  @Test
  public void otherAppLinksOpenTheirStorePages() {
    // The main and category drawers list different sets of other-app links, so each set is checked
    // on its own screen.
    Activity main = start(MainViewGalleryActivity.class, null);
    assertStorePage("colection.iphone.rightone", tap(main, "Iphone Ringtones"));
    assertStorePage("com.wallpapperfor.iphonexs.xr.xmax", tap(main, "Wallpaper for Iphone"));
    assertStorePage("com.wallpaper.blackwallpapers", tap(main, "Black Wallpapers Special"));

    Activity category = start(ListViewGalleryActivity.class, "Nature Wallpapers");
    assertStorePage("colection.iphone.rightone", tap(category, "Iphone Ringtones"));
    assertStorePage("com.wallpapperfor.iphonexs.xr.xmax", tap(category, "Wallpaper for Iphone"));
    assertStorePage("com.app.wallpapersforiphone", tap(category, "Iphone Wallpapers"));
    assertStorePage("com.flower.wallpapers.liveQHDs", tap(category, "Flowers Wallpapers"));
    assertStorePage("com.colect.emoji.sticker", tap(category, "Stickers For Chat"));
  }

  @Test
  public void noConnectionDialogOffersSettingsOrTheOfflineGallery() {
    ConnectivityManager connectivity = (ConnectivityManager)
        RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    // With no active network, ConnectionDetector reports offline, and this setting holds for both
    // screens in the loop.
    shadowOf(connectivity).setActiveNetworkInfo(null);
    for (Class<? extends Activity> screen : new Class[] {MainViewGalleryActivity.class, ListViewGalleryActivity.class}) {
      Activity activity = start(screen, "Nature Wallpapers");
      assertEquals("Internet is not avalible!", shadowOf(latestDialog()).getTitle());
      // Offline, the pager gets no adapter, so no tab starts loading.
      assertNull(((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter());
      // The neutral button opens wireless settings and leaves this screen open behind them.
      click(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
      assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
      assertFalse(activity.isFinishing());

      // A fresh screen gives a fresh dialog for testing the other choice.
      activity = start(screen, "Nature Wallpapers");
      // The positive button switches to the offline gallery with brand offline and finishes this
      // screen.
      click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
      Intent offline = shadowOf(activity).getNextStartedActivity();
      assertEquals(FullscreenOfflineActivity.class.getName(), offline.getComponent().getClassName());
      assertEquals("offline", offline.getStringExtra("brand"));
      assertTrue(activity.isFinishing());
    }
  }

  @Test
  public void backOnMainClosesTheDrawerThenAsksForARating() {
    Activity main = start(MainViewGalleryActivity.class, null);
    DrawerLayout drawer = openDrawer(main);
    // The first back only closes the open drawer, as no dialog appears.
    pressBack(main);
    assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    assertNull(ShadowAlertDialog.getLatestAlertDialog());

    pressBack(main);
    // The second back, with the drawer closed, asks for a rating.
    assertEquals("I Love You !", shadowOf(latestDialog()).getTitle());
    // Negative dismisses the dialog and stays. The next back asks again, and neutral then leaves.
    click(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
    assertFalse(main.isFinishing());
    pressBack(main);
    click(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
    assertTrue(main.isFinishing());

    main = start(MainViewGalleryActivity.class, null);
    pressBack(main);
    // Positive opens the store page and also finishes the screen.
    click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
    assertStorePage("com.background.skullwallpapers", shadowOf(main).getNextStartedActivity());
    assertTrue(main.isFinishing());
  }

  @Test
  public void backOnCategoryAndPeopleScreens() {
    Activity category = start(ListViewGalleryActivity.class, "Nature Wallpapers");
    // With no drawer open, the category screen finishes on the first back.
    pressBack(category);
    assertTrue(category.isFinishing());

    Activity people = start(PeopleActivity.class, "People Wallpapers");
    DrawerLayout drawer = openDrawer(people);
    pressBack(people);
    assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    assertFalse(people.isFinishing());
    // People closes an open drawer first and finishes only on the following back.
    pressBack(people);
    assertTrue(people.isFinishing());
  }
}
