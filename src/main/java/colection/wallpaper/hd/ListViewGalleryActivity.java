/*
 * Shows a category gallery screen with a navigation drawer, three tabs (suggested, top favourite,
 * top downloaded) and a banner ad. onCreate checks connectivity. When online it builds the pager
 * and tabs; when offline it shows a dialog offering the wireless settings or the offline viewer.
 * It then maps the "brand" extra from the launching intent to a category key and a checked drawer
 * item, and stores the key in WallpaperCategory.category. Drawer choices launch this or other
 * screens through startWithBrand with the item title as the brand, so drawer titles and the brand
 * strings here must match exactly.
 */
package colection.wallpaper.hd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public  class ListViewGalleryActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {


    ConnectionDetector connectionDetector;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private AdView bannerAd;
    NavigationView navigationView;
    DrawerLayout drawerLayout;
    /**
     * Filled from ConnectionDetector in onCreate, and decides whether the tabs are built at all.
     */
    Boolean isConnected=false;
    /**
     * Lower-case key chosen from the brand in onCreate and copied into WallpaperCategory.category.
     */
    public String category;

    /**
     * Index i is the icon for tab i, so the order must match the order of addFragment calls in
     * setupViewPager.
     */
    private int[] tabIcons = {
            R.drawable.ic_tab_suggest,
            R.drawable.ic_tab_favourite,
            R.drawable.ic_tab_download
    };

    /**
     * Opens the bundled-image viewer, tagging the intent with the brand "offline".
     */
    private void openOfflineGallery(){
        Intent intent = new Intent(getApplicationContext(), FullscreenOfflineActivity.class);
        startWithBrand(intent,"offline");
    }

    /**
     * Assumes the tab layout already holds at least three tabs. It is called only after
     * setupWithViewPager, which creates one tab per adapter page.
     */
    private void setTabIcons() {
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);
    }

    /**
     * Insertion order fixes the tab positions: 0 suggest, 1 top favourite, 2 top download,
     * matching tabIcons.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new SuggestFragment(), "SUGGEST");
        adapter.addFragment(new TopFavoriteFragment(), "TOP FAVORITE");
        adapter.addFragment(new TopDownloadFragment(), "TOP DOWNLOAD");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps pages and titles in two parallel lists. addFragment appends to both, so position i
     * always pairs a fragment with its title. Pages must be added before setAdapter, because the
     * pager reads getCount from it.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count is the number of fragments added, three in setupViewPager.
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

    /**
     * Back press ends this screen through here instead of the default back handling.
     */
    private void exitApp(){
        new Random().nextInt(99);
        finish();
    }
    /**
     * Opens the system wireless settings screen so the user can turn on a network.
     */
    private void openWirelessSettings(){
        Intent intent
                = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        startActivity(intent);
    }

    public void closeScreen(){
        finish();
    }
    /**
     * Sends a plain-text share containing the app's store link, offered through a system chooser
     * so the user can pick the target app.
     */
    public void shareApp(){
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, "Wolf Wallpapers");
        String shareText = "https://play.google.com/store/apps/details?id=com.background.skullwallpapers <br/> " +
                "I love this app, That is EXACTLY WHAT I WAS LOOKING FOR A LONG TIME";
        i.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(i, "Share via"));
    }

    /**
     * Shown only when onCreate finds no connection. The neutral button opens the wireless
     * settings; the positive button opens the offline viewer.
     */
    public void showNoInternetDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(ListViewGalleryActivity.this);
        builder.setIcon(R.drawable.no_internet_icon)
               .setTitle("Internet is not avalible!")
               .setNeutralButton("Turn on & connect wify", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                   openWirelessSettings();
                   dialog.dismiss();
            }
        })
              .setPositiveButton("Use wallpapres, Offlile!", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                openOfflineGallery();
                // Finishing this screen removes the tab-less gallery from the back stack once the
                // offline viewer has been started.
                closeScreen();
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * The brand extra is what the receiving screen reads to pick its content.
     * overridePendingTransition must come right after startActivity to apply the slide animations
     * to that transition.
     */
    protected void startWithBrand(Intent intent, String brand) {
        intent.putExtra("brand", brand);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intent intent;
        // Items are matched by displayed title, not by menu id, so renaming a menu title changes
        // which branch runs. "Wallpapers Liked" opens FavoriteActivity in the outer else.
        if (!item.getTitle().equals("Wallpapers Liked")) {
            if (item.getTitle().equals("Share")) {
               shareApp();
            } else if (item.getTitle().equals("Rate Us")) {
               // Store links open through ACTION_VIEW, letting the system choose the app that
               // handles the URI.
               Intent intent2 = new Intent(Intent.ACTION_VIEW);
            intent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.background.skullwallpapers"));
               startActivity(intent2);
        } else if (item.getTitle().equals("Wallpaper for Iphone")) {
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
               intent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.wallpapperfor.iphonexs.xr.xmax"));
               startActivity(intent2);
            } else if (item.getTitle().equals("Iphone Ringtones")) {
               Intent intent2 = new Intent(Intent.ACTION_VIEW);
                intent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=colection.iphone.rightone"));
                startActivity(intent2);
                // This branch and the three like it below return early, so the drawer stays open;
                // the other branches fall through to closeDrawer.
                return true;
            } else if (item.getTitle().equals("Iphone Wallpapers")) {
               Intent intent2 = new Intent(Intent.ACTION_VIEW);
               intent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.app.wallpapersforiphone"));
                startActivity(intent2);
               return true;
            } else if (item.getTitle().equals("Flowers Wallpapers")) {
              Intent intent2 = new Intent(Intent.ACTION_VIEW);
               intent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.flower.wallpapers.liveQHDs"));
               startActivity(intent2);
                return true;
            } else if (item.getTitle().equals("Stickers For Chat")) {
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                intent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.colect.emoji.sticker"));
                startActivity(intent2);
               return true;
            } else if (item.getTitle().equals("People Wallpapers")) {
               intent = new Intent(getApplicationContext(), PeopleActivity.class);
               startWithBrand(intent, (String) item.getTitle());
            } else if (item.getTitle().equals("Wallpapers for Tablet")) {
               intent = new Intent(getApplicationContext(), TableActivity.class);
                startWithBrand(intent, (String) item.getTitle());
            } else if (item.getTitle().equals("Galaxy Wallpapers")) {
                intent = new Intent(getApplicationContext(), MainViewGalleryActivity.class);
                startWithBrand(intent, (String) item.getTitle());
            } else {
                // Any title not matched above relaunches this activity with that title as the
                // brand. For example, "Car Wallpapers" opens a new instance whose onCreate picks
                // the category "car".
                intent = new Intent(getApplicationContext(), ListViewGalleryActivity.class);
                startWithBrand(intent, (String) item.getTitle());
            }
        } else {
            intent = new Intent(getApplicationContext(), FavoriteActivity.class);
            startWithBrand(intent, (String) item.getTitle());
        }
        // Looks the drawer up again before closing its start-side panel.
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.START);
            return true;
    }

    @Override
    public void onBackPressed() {
        // Finishes the activity on back instead of the default back handling.
        exitApp();
    }

    @Override
    protected void onDestroy() {
        bannerAd.destroy();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icon_text_tabs);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Safe to dereference here because the toolbar was installed as the action bar on the
        // previous line.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        //Init AdMod
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });


        //Load banner Ads
        bannerAd = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);


        FloatingActionButton fab = findViewById(R.id.fab);
        drawerLayout = findViewById(R.id.drawer_layout);
        // Links the toolbar's navigation button to the drawer. syncState makes the icon match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navigationView=findViewById(R.id.nav_view);
        // Default checked item, replaced below once the brand has been read.
        navigationView.setCheckedItem(R.id.nav_nature);
        navigationView.setNavigationItemSelectedListener(this);
        connectionDetector=new ConnectionDetector(getApplicationContext());
        // When offline, the pager and tabs are never set up, so tabLayout and viewPager stay null
        // on this path.
        isConnected=connectionDetector.isConnected();
        if(!isConnected){
            showNoInternetDialog();
        }
        else {
            viewPager = findViewById(R.id.viewpager);
            setupViewPager(viewPager);
            tabLayout = findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
            setTabIcons();
        }

        /*
          Xet mau cho doi tuong duoc lua chon
         */


        String brand = (String) getIntent().getExtras().get("brand");
        // "skull" is the fallback when the brand matches none of the names below. Each match also
        // checks the matching drawer item, for example "Hot trends" gives the key "hottrends".
        category="skull";
        if (brand.equals("Skull Wallpapers")) {
            category = "skull";
            navigationView.setCheckedItem(R.id.nav_skull);
        }
        else if (brand.equals("Nature Wallpapers")) {
            navigationView.setCheckedItem(R.id.nav_nature);
            category = "nature";
            } else if (!brand.equals("Flower Wallpapers")) {
            // Reached for any brand that is not Skull, Nature or Flower, because of the negated
            // Flower test above.
            if (brand.equals("Animal Wallpapers")) {
                navigationView.setCheckedItem(R.id.nav_animal);
                category = "animal";
                } else if (brand.equals("Abstract Wallpapers")) {
                navigationView.setCheckedItem(R.id.nav_abstract);
                category = "abstract";
                } else if (brand.equals("Car Wallpapers")) {
                navigationView.setCheckedItem(R.id.nav_car);
                category = "car";
                } else if (brand.equals("Anime Wallpapers")) {
                navigationView.setCheckedItem(R.id.nav_anime);
                category = "anime";
                } else if (brand.equals("People Wallpapers")) {
                navigationView.setCheckedItem(R.id.nav_people);
                category = "people";
                } else if (brand.equals("Wallpapers for Tablet")) {
                navigationView.setCheckedItem(R.id.nav_table);
                category = "tablet";
                } else if (brand.equals("Love Wallpapers")) {
                navigationView.setCheckedItem(R.id.nav_love);
                category = "love";
                } else if (brand.equals("Vector Wallpapers")) {
                navigationView.setCheckedItem(R.id.nav_vector);
                category = "vector";
                } else if (brand.equals("Food Wallpapers")) {
                navigationView.setCheckedItem(R.id.nav_food);
                category = "food";
                } else if (brand.equals("Dark Wallpapers")) {
                navigationView.setCheckedItem(R.id.nav_dark);
                category = "dark";
                } else if (brand.equals("Macro Wallpapers")) {
                navigationView.setCheckedItem(R.id.nav_macro);
                category = "macro";
                } else if (brand.equals("Other Wallpapers")) {
                navigationView.setCheckedItem(R.id.nav_other);
                category = "other";
                }
            else if (brand.equals("Hot trends")) {
                navigationView.setCheckedItem(R.id.nav_trends);
                category = "hottrends";
                }
            else if (brand.equals("Animal Wallpapers")) {
                navigationView.setCheckedItem(R.id.nav_animal);
                category = "animal";
                }
            } else {
            // Reached only when the brand equals "Flower Wallpapers", because the else-if above
            // tests for its negation.
            navigationView.setCheckedItem(R.id.nav_flowers);
            category = "flower";
            }
        // Stores the chosen category in WallpaperCategory.category once matching is done.
        WallpaperCategory.category=category;
        // The title shows the raw brand string, not the derived category key.
        getSupportActionBar().setTitle(brand);
        connectionDetector=new ConnectionDetector(getApplicationContext());

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the toolbar menu, whose rate item is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_first, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The rate item opens the store page; other items, including the drawer toggle, go to the
        // superclass.
        if (id==R.id.action_menu_rate) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.background.skullwallpapers"));
            startActivity(intent);
            return true;
        }else

            return super.onOptionsItemSelected(item);
    }
}
