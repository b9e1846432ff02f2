/*
 * A people-wallpaper screen built like the main gallery, with a toolbar, a navigation drawer and a
 * ViewPager with tabs, but without ads or a connectivity check. onCreate always builds two tabs,
 * gives them icons and sets the shared WallpaperCategory.category to "people". Drawer picks are
 * dispatched on title text like the main screen, except there is no "Skull Wallpapers" branch, so
 * that title lands in the ListViewGalleryActivity case. Pressing back closes an open drawer,
 * otherwise it uses the default behaviour.
 */
package colection.wallpaper.hd;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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

import com.background.skullwallpapers.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class PeopleActivity extends AppCompatActivity implements
    NavigationView.OnNavigationItemSelectedListener {


  DrawerLayout drawerLayout;
  NavigationView navigationView;
  private ViewPager viewPager;
  private TabLayout tabLayout;
  /**
   * While false, onBackPressed falls through to super.onBackPressed.
   */
  private boolean backPressedOnce = false;
  /**
   * The order matches setupViewPager: index 0 is the man tab, 1 is the woman tab.
   */
  private int[] tabIcons = {
      R.drawable.ic_tab_man,R.drawable.ic_tab_woman
  };


  /**
   * Needs both tabs to exist, so it is called only after setupWithViewPager in onCreate.
   */
  private void setTabIcons() {
    tabLayout.getTabAt(0).setIcon(tabIcons[0]);
    tabLayout.getTabAt(1).setIcon(tabIcons[1]);

  }

  /**
   * The order of the addFragment calls fixes each tab's position and so the icon it gets.
   */
  private void setupViewPager(ViewPager viewPager) {

    PeopleTabAdapter adapter = new PeopleTabAdapter(getSupportFragmentManager());
    adapter.addFragment(new ManFragment(), "MAN");
    adapter.addFragment(new WomanFragment(), "WOMAN");

    viewPager.setAdapter(adapter);

  }



  /**
   * Shares the same store text as the main screen, only with a different subject line.
   */
  public void shareApp() {
    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
    shareIntent.setType("text/plain");
    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Wallpapers HD High Quality");
    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="+"com.background.skullwallpapers"+" <br/> I love this app, That is EXACTLY WHAT I WAS LOOKING FOR A LONG TIME"+"");
    startActivity(Intent.createChooser(shareIntent, "Share via"));
  }

  /**
   * Passes the category under "brand", starts the activity, then applies the slide transition to
   * that launch.
   */
  protected void startWithBrand(Intent i, String category) {
    i.putExtra("brand",category);
    startActivity(i);
    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

  }

  /**
   * Dispatch is by exact title text. For example, "Skull Wallpapers" matches none of the branches
   * and reaches the final else, which starts ListViewGalleryActivity with brand "Skull
   * Wallpapers".
   */
  @Override
  public boolean onNavigationItemSelected(MenuItem menuItem) {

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

        // Picking this screen's own entry stacks another PeopleActivity on top.
        if(menuItem.getTitle().equals("People Wallpapers")) {
          galleryIntent = new Intent(getApplicationContext(), PeopleActivity.class);


        } else if(menuItem.getTitle().equals("Wallpapers for Tablet")){
          galleryIntent = new Intent(getApplicationContext(), TableActivity.class);

        } else{
          galleryIntent = new Intent(getApplicationContext(), ListViewGalleryActivity.class);

        }
        // The cast requires the menu title to be a String instance.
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
    // Closes the drawer after any selection.
    drawerLayout = findViewById(R.id.drawer_layout);
    drawerLayout.closeDrawer(GravityCompat.START);
    return true;
  }


  @Override
  public void onBackPressed() {
    // An open drawer is closed first; otherwise the default handling finishes this screen.
    drawerLayout = findViewById(R.id.drawer_layout);
    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
      drawerLayout.closeDrawer(GravityCompat.START);

    } else
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && backPressedOnce) {
      this.finishAffinity();
    }else{
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_icon_text_tabs);

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    FloatingActionButton fab = findViewById(R.id.fab);

    drawerLayout = findViewById(R.id.drawer_layout);
    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,drawerLayout,toolbar
        ,R.string.navigation_drawer_open,R.string.navigation_drawer_close);
    drawerLayout.addDrawerListener(toggle);
    toggle.syncState();

    navigationView = findViewById(R.id.nav_view);
    // Highlights the people entry in the drawer.
    navigationView.setCheckedItem(R.id.nav_people);
    navigationView.setNavigationItemSelectedListener(this);

    // The tabs are built unconditionally here, since this screen performs no connectivity check.
    viewPager = findViewById(R.id.viewpager);
    setupViewPager(viewPager);
    tabLayout = findViewById(R.id.tabs);
    tabLayout.setupWithViewPager(viewPager);
    setTabIcons();
    // Overwrites the static category that other screens share; the last screen created decides its
    // value.
    WallpaperCategory.category="people";
  }



  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_first, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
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
   * Parallel fragment and title lists are appended together by addFragment, so a position indexes
   * both consistently; positions must stay below getCount.
   */
  class PeopleTabAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public PeopleTabAdapter(FragmentManager manager) {
      super(manager);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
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
