/*
 * Main wallpaper screen. onCreate sets up the toolbar, starts Mobile Ads, loads a banner and an
 * interstitial, wires the navigation drawer, and then checks connectivity. With a connection it
 * fills a ViewPager with three fragment tabs, gives them icons and sets the shared
 * WallpaperCategory.category; without one it shows a dialog that leads to wireless settings or to
 * the offline gallery. Drawer picks are dispatched on the menu item's title text: some open store
 * pages through ACTION_VIEW, others start gallery activities through startWithBrand, which passes
 * the title as the "brand" extra. Pressing back closes an open drawer, otherwise it shows the rate
 * dialog.
 */
package colection.wallpaper.hd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.network.connection.check.ConnectionDetector;

import com.background.skullwallpapers.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MainViewGalleryActivity extends AppCompatActivity implements
    NavigationView.OnNavigationItemSelectedListener {

  /**
   * Holds the most recently loaded interstitial. onAdLoaded sets it, and it is reset to null when
   * loading or showing fails.
   */
  private InterstitialAd interstitialAd;
  DrawerLayout drawerLayout;
  NavigationView navigationView;
  private ViewPager viewPager;
  private TabLayout tabLayout;
  /**
   * onBackPressed reads this together with the SDK check; while it is false, back falls through to
   * showRateDialog.
   */
  private boolean backPressedOnce = false;
  /**
   * The order matches the addFragment order in setupViewPager, so index 0 is the suggest tab, 1 is
   * favourite and 2 is download.
   */
  private int[] tabIcons = {
      R.drawable.ic_tab_suggest,R.drawable.ic_tab_favourite,R.drawable.ic_tab_download
  };
  private AdView adView;
  private ConnectionDetector connectionDetector;
  /**
   * Set from ConnectionDetector in checkConnectionAndLoadTabs; it decides whether the tabs are
   * built at all.
   */
  private Boolean isConnected = false;


  /**
   * Goes through startWithBrand, so the offline screen receives "brand" = "offline" and the same
   * slide transition as the other galleries.
   */
  private void openOfflineGallery() {
    Intent offlineGalleryIntent = new Intent(getApplicationContext(), FullscreenOfflineActivity.class);
    startWithBrand(offlineGalleryIntent, "offline");
  }

  // Offers the offline gallery when there is no connection, else sets up the tabs.
  private void checkConnectionAndLoadTabs() {
    connectionDetector = new ConnectionDetector(getApplicationContext());
    isConnected = connectionDetector.isConnected();
    // On the offline path viewPager and tabLayout are never assigned, so anything touching the
    // tabs must stay inside the else branch.
    if(!isConnected){
      showNoInternetDialog();
    }else{

      viewPager = findViewById(R.id.viewpager);
      setupViewPager(viewPager);
      tabLayout = findViewById(R.id.tabs);
      tabLayout.setupWithViewPager(viewPager);

      // Must run after setupWithViewPager, because only then does the TabLayout hold one tab per
      // adapter page.
      setTabIcons();
      // A static field shared across activities; PeopleActivity writes "people" to it, so its
      // value is whatever the most recently created of these screens set.
      WallpaperCategory.category="skull";
    }

  }

  /**
   * Assumes at least three tabs: getTabAt returns null for a missing index, and setIcon would then
   * throw.
   */
  private void setTabIcons() {
    tabLayout.getTabAt(0).setIcon(tabIcons[0]);
    tabLayout.getTabAt(1).setIcon(tabIcons[1]);
    tabLayout.getTabAt(2).setIcon(tabIcons[2]);
  }

  /**
   * The order of the addFragment calls fixes each tab's position, its title and the icon
   * setTabIcons gives it.
   */
  private void setupViewPager(ViewPager viewPager) {

    GalleryTabAdapter adapter = new GalleryTabAdapter(getSupportFragmentManager());
    adapter.addFragment(new SuggestFragment(), "SUGGEST");
    adapter.addFragment(new TopFavoriteFragment(), "TOP FAVORITE");
    adapter.addFragment(new TopDownloadFragment(), "TOP DOWNLOAD");

    viewPager.setAdapter(adapter);

  }

  /**
   * Opens the system wireless settings on top of this screen; the screen itself stays without tabs
   * when the user returns.
   */
  private void openWirelessSettings() {
    Intent wirelessOpenIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
    startActivity(wirelessOpenIntent);
  }

  public void closeActivity() {
    finish();
  }

  /**
   * Loading is asynchronous, so the field stays null until the callback fires; the ad unit id
   * comes from the popup_ads string resource.
   */
  public void loadInterstitialAd() {
    AdRequest adRequest = new AdRequest.Builder().build();
    InterstitialAd.load(this, getString(R.string.popup_ads),adRequest,new InterstitialAdLoadCallback() {
      @Override
      public void onAdFailedToLoad(LoadAdError adError) {
            interstitialAd = null;
      }
      @Override
      public void onAdLoaded(InterstitialAd interstitialAd) {
        // The qualified this is needed because the callback parameter has the same name and would
        // otherwise shadow the field.
        MainViewGalleryActivity.this.interstitialAd = interstitialAd;
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
          @Override
          public void onAdDismissedFullScreenContent() {
          }

          @Override
          public void onAdFailedToShowFullScreenContent(AdError adError) {
            // Drops the reference so an ad that could not be shown is not kept for later use.
            MainViewGalleryActivity.this.interstitialAd = null;
          }

          @Override
          public void onAdShowedFullScreenContent() {
          }
        });
      }

        });
}

  public void rateApp() {
    Intent rateIntent = new Intent(Intent.ACTION_VIEW);
    rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.background.skullwallpapers"));
    startActivity(rateIntent);
  }
  /**
   * Sends plain text through the system chooser, so the user picks the target app.
   */
  public void shareApp() {
    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
    shareIntent.setType("text/plain");
    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Galaxy Wallpapers");
    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="+"com.background.skullwallpapers"+" <br/> I love this app, That is EXACTLY WHAT I WAS LOOKING FOR A LONG TIME"+"");
    startActivity(Intent.createChooser(shareIntent, "Share via"));
  }


  /**
   * Three choices: CANCEL only dismisses, EXIT finishes this activity, and the positive button
   * opens the store listing and then finishes.
   */
  public void showRateDialog() {
    AlertDialog.Builder notEnoughStars = new AlertDialog.Builder(this);
    notEnoughStars
        .setIcon(R.drawable.alericon)
        .setTitle("I Love You !")
        .setMessage("Please rate us 5 stars if you love this app.\n1.Click on Rate button\n2.Scroll down and click on " +
            "\u2730\u2730\u2730\u2730\u2730 to rate us\n" +
            "3.Leave us your review")
        .setNegativeButton("CANCEL",new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
           dialog.dismiss();
          }
        })
        .setNeutralButton("EXIT",new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            closeActivity();
            dialog.dismiss();
          }
        })
        .setPositiveButton("Sure, 5 stars!",new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // The store page is launched first, then this activity finishes, so leaving the store
            // does not return to this screen.
            rateApp();
            closeActivity();
            dialog.dismiss();
          }
        });
    notEnoughStars.create().show();
  }
  /**
   * Offers no cancel button; if it is dismissed some other way, the screen remains with no tabs.
   */
  public void showNoInternetDialog() {
    AlertDialog.Builder noInternetDialog = new AlertDialog.Builder(this);
    noInternetDialog
        .setIcon(R.drawable.no_internet_icon)
        .setTitle("Internet is not avalible!")
        .setNeutralButton("Turn on & connect wify",new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            openWirelessSettings();
            dialog.dismiss();
          }
        })
        .setPositiveButton("Use wallpapres, Offlile!",new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Finishing after starting the offline gallery keeps this tab-less screen out of the
            // back stack.
            openOfflineGallery();
            closeActivity();
            dialog.dismiss();
          }
        })
    ;
    noInternetDialog.create().show();
  }

  /**
   * Puts category under the "brand" extra, starts the activity, and then replaces the default
   * transition with the slide animations; overridePendingTransition has to come right after
   * startActivity to affect that launch.
   */
  protected void startWithBrand(Intent i, String category) {
    i.putExtra("brand",category);
    startActivity(i);
    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

  }

  /**
   * Dispatch compares titles, not item ids, so menu titles must match these strings exactly. Any
   * unmatched title ends in the ListViewGalleryActivity branch, with the title as its brand.
   */
  @Override
  public boolean onNavigationItemSelected(MenuItem menuItem) {

    // "Wallpapers Liked" is handled in the outer else and opens FavoriteActivity.
    if (!menuItem.getTitle().equals("Wallpapers Liked")){

      if(menuItem.getTitle().equals("Share")){
        shareApp();

      }else if(menuItem.getTitle().equals("Rate Us")){
        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
        rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.background.skullwallpapers"));
        startActivity(rateIntent);

      }else if (menuItem.getTitle().equals("Iphone Ringtones")) {
        Intent iphonex = new Intent(Intent.ACTION_VIEW);
        iphonex.setData(Uri.parse("https://play.google.com/store/apps/details?id=colection.iphone.rightone"));
        startActivity(iphonex);

      }else if (menuItem.getTitle().equals("Wallpaper for Iphone")) {
        Intent iphonex = new Intent(Intent.ACTION_VIEW);
        iphonex.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.wallpapperfor.iphonexs.xr.xmax"));
        startActivity(iphonex);

      }else if (!menuItem.getTitle().equals("Black Wallpapers Special")) {

        Intent galleryIntent;

        if(menuItem.getTitle().equals("People Wallpapers")) {
          galleryIntent = new Intent(getApplicationContext(), PeopleActivity.class);


        } else if(menuItem.getTitle().equals("Wallpapers for Tablet")){
          galleryIntent = new Intent(getApplicationContext(), TableActivity.class);

        } else if(menuItem.getTitle().equals("Skull Wallpapers")){
          // "Skull Wallpapers" starts a fresh instance of this activity on top of the current one.
          galleryIntent = new Intent(getApplicationContext(), MainViewGalleryActivity.class);
        } else{
          galleryIntent = new Intent(getApplicationContext(), ListViewGalleryActivity.class);

        }
        // The cast requires getTitle to return a String instance; any other CharSequence would
        // throw ClassCastException.
        startWithBrand(galleryIntent, (String) menuItem.getTitle());

      }else{
        Intent blackwallpaper = new Intent(Intent.ACTION_VIEW);
        blackwallpaper.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.wallpaper.blackwallpapers"));
        startActivity(blackwallpaper);

      }}
    else{

      Intent galleryIntent = new Intent(getApplicationContext(), FavoriteActivity.class);
      startWithBrand(galleryIntent, (String) menuItem.getTitle());

    }

    // Reached after every branch, so the drawer closes whatever was picked.
    drawerLayout = findViewById(R.id.drawer_layout);
    drawerLayout.closeDrawer(GravityCompat.START);
    return true;
  }


  @Override
  public void onBackPressed() {
    // An open drawer takes priority: the first back press only closes it.
    drawerLayout = findViewById(R.id.drawer_layout);
    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
      drawerLayout.closeDrawer(GravityCompat.START);

    } else
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && backPressedOnce) {
      this.finishAffinity();
    }else{
      showRateDialog();
    }
  }

  @Override
  protected void onDestroy() {
    // Releases the banner before the activity is torn down.
    adView.destroy();
    super.onDestroy();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_icon_text_tabs);
    setTitle("Skull Wallpapers");

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    OnInitializationCompleteListener initializationListener = new OnInitializationCompleteListener() {
      @Override
      public void onInitializationComplete(InitializationStatus initializationStatus) {

      }
    };
    // The completion listener is empty, and the banner and interstitial requests below do not wait
    // for it.
    MobileAds.initialize(this,initializationListener);

    adView = findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);

    loadInterstitialAd();


    FloatingActionButton fab = findViewById(R.id.fab);

    drawerLayout = findViewById(R.id.drawer_layout);
    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,drawerLayout,toolbar
        ,R.string.navigation_drawer_open,R.string.navigation_drawer_close);
    drawerLayout.addDrawerListener(toggle);
    toggle.syncState();

    navigationView = findViewById(R.id.nav_view);
    // Highlights this screen's own entry in the drawer.
    navigationView.setCheckedItem(R.id.nav_skull);
    navigationView.setNavigationItemSelectedListener(this);
    // Runs last, so a no-internet dialog appears over a fully built toolbar and drawer.
    checkConnectionAndLoadTabs();

  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_first, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // The options-menu rate action opens the store page directly without finishing, unlike the
    // rate dialog.
    if (id == R.id.action_menu_rate) {
      Intent viewIntent =
          new Intent(Intent.ACTION_VIEW,
              android.net.Uri.parse("https://play.google.com/store/apps/details?id=com.background.skullwallpapers"));
      startActivity(viewIntent);
      return true;

    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Keeps two parallel lists that addFragment appends to together, so index i in both refers to
   * the same tab.
   */
  class GalleryTabAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public GalleryTabAdapter(FragmentManager manager) {
      super(manager);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // position must be below getCount, or the list throws IndexOutOfBoundsException.
      return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
      fragments.add(fragment);
      titles.add(title);
    }
  }

}
