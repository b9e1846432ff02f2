/*
 * Shows full-screen JPEG images bundled in the app's assets and lets the user apply the shown
 * image as the home-screen or lock-screen wallpaper. Images sit in a single asset folder and are
 * named by number (1.jpg, 2.jpg, ...). onCreate inflates the layout and starts the banner and
 * interstitial loads, then initViews shows the first image, counts the folder's entries and wires
 * the buttons. currentIndex is the shared state: Next and Previous move it, and every wallpaper
 * handler opens the asset it points at. Tapping the image flips controlsShown, and runnables
 * posted on the UI-thread handler apply the new visibility.
 */
package colection.wallpaper.hd;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.background.skullwallpapers.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class FullscreenOfflineActivity extends AppCompatActivity {

    /**
     * Created while the activity is constructed on the main thread, so every runnable posted here
     * runs on the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private View imageTouchView, controlsView;
    private ImageView mainImage;
    private TextView nextButton, prevButton, setBackgroundButton, backButton, setScreenButton, setLockScreenButton;
    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    /**
     * Set once in initViews from the number of entries in the asset folder, and used as the upper
     * bound for Next.
     */
    int imageCount;
    InputStream currentStream = null;
    String imageFolder = null;
    /**
     * One-based, matching the asset file names: an index of 3 opens "natural/3.jpg".
     */
    int currentIndex = 1;
    private Toast toast;
    /**
     * True while the control box and banner are visible. toggleControlsRunnable reads the flag
     * when it runs, not when it is posted, so the last value set wins.
     */
    private boolean controlsShown;
    private LinearLayout buttonGroup;

    private final Runnable hideSystemUiRunnable = new Runnable() {
        @SuppressLint("InlinedApi")
        @Override
        public void run() {
            // Hides the status and navigation bars in sticky immersive mode. A swipe brings them
            // back only briefly, and the layout does not shift when they appear or hide.
            imageTouchView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
           );}
    };

    /**
     * Shows the action bar and the control box
     */
    private final Runnable showControlsRunnable = new Runnable() {
        @Override
        public void run() {
            // The action bar can be null when the theme provides none, so it is only shown if
            // present.
            ActionBar controlBar = getSupportActionBar();
            if (controlBar != null) {
               controlBar.show();
            }
            controlsView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Handle the visibility of the control box
     */
    private final Runnable toggleControlsRunnable = new Runnable() {
        @SuppressLint("InlinedApi")
        @Override
        public void run() {
            // Both visibility changes follow the same flag, so the banner ad always hides and
            // shows together with the control box.
            if (controlsShown) {
               controlsView.setVisibility(View.VISIBLE);
               bannerAd.setVisibility(View.VISIBLE);
            } else if(!controlsShown){
               controlsView.setVisibility(View.GONE);
               bannerAd.setVisibility(View.GONE);
            }
        }
    };

    /**
     * The flag is set before the zero-delay post, so the runnable sees false and hides both views
     * on the next pass of the message loop.
     */
    private void hideControls() {
        this.controlsShown = false;
        handler.postDelayed(toggleControlsRunnable, 0);
    }

    /**
     * Showing the app's controls also re-hides the system bars, so they stay hidden while the
     * buttons are on screen.
     */
    @SuppressLint("InlinedApi")
    private void showControls() {
        // Cancel a pending show request
        handler.removeCallbacks(showControlsRunnable);

        // Hide system bars
        handler.postDelayed(hideSystemUiRunnable, 0);

        this.controlsShown = true;
        handler.postDelayed(toggleControlsRunnable, 0);
    }

    /**
     * Ends this screen and returns to whatever activity launched it.
     */
    private void closeActivity(){
        new Random().nextInt(99);
        finish();

    }
    /**
     * Called from the image tap listener; each tap alternates between hiding and showing the
     * controls.
     */
    private void toggleControls() {
        if (this.controlsShown) {
            hideControls();
        } else {
            showControls();
        }
    }

    /**
     * Returns the default display's height in pixels. animateOnScreen uses it as the start
     * position so the buttons enter from the bottom edge.
     */
    int getScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }


    /**
     * Needs setContentView and the buttonGroup lookup to have run first, because the
     * set-background handler uses buttonGroup. onCreate calls it in that order.
     */
    public void initViews(){
        mainImage = findViewById(R.id.imageView);
        nextButton=findViewById(R.id.txtNext);
        prevButton=findViewById(R.id.txtPrev);
        backButton=findViewById(R.id.txtBack);
        setBackgroundButton=findViewById(R.id.txtSetBackground);
        setLockScreenButton=findViewById(R.id.txtSetLockScreen);
        setScreenButton = findViewById(R.id.txtSetScreen);
        // Every asset path below is built as folder + "/" + index + ".jpg", so this folder must
        // hold only numbered images.
        imageFolder = "natural" ;

        /*
        set first image for display in screen
         */

        try {
            // The first image is decoded on the UI thread. If opening fails, the error is only
            // printed and the image view stays empty.
            currentStream = getAssets().open(imageFolder +"/" + currentIndex + ".jpg");
            Bitmap defaultImage = BitmapFactory.decodeStream(currentStream);
            mainImage.setImageBitmap(defaultImage);
            currentStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        /*
        Find image count exits in folder by accsess asset file
         */
        String file[] = null;
        try {
            // list returns the names of all entries in the folder. The count treats them as an
            // unbroken run 1..n, so 20 entries means 1.jpg through 20.jpg.
            file = getAssets().list(imageFolder);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Never changes after this, so images added to the folder at runtime are not counted.
        imageCount = file.length;


       /*
        Handler click buttons
         */

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        //Display next image
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // With imageCount 20, index 19 advances and loads 20.jpg; at index 20 the test
                    // 20 > 19 is true and only a toast is shown.
                    if(currentIndex>(imageCount-1)){
                        showToast("Null");
                    }
                    else {
                        currentIndex++;
                        //Increase by one
                        currentStream = getAssets().open(imageFolder +"/" + currentIndex + ".jpg");
                        Bitmap nextImage = BitmapFactory.decodeStream(currentStream);
                        mainImage.setImageBitmap(nextImage);
                        currentStream.close();
                    }
                } catch (IOException e) {

                }
            }
        });

        //Display previous image
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Index 1 is the first image, so there is nothing before it and only a hint
                    // toast appears.
                    if(currentIndex<2){
                        showToast("Please click Next to view images !");

                    }
                    else {
                        currentIndex--;
                        //decrease by one
                        currentStream = getAssets().open(imageFolder +"/" + currentIndex + ".jpg");
                        Bitmap previousImage = BitmapFactory.decodeStream(currentStream);
                        mainImage.setImageBitmap(previousImage);
                        currentStream.close();
                    }
                } catch (IOException e) {

                }
            }
        });


        //When click on setBackground button
        setBackgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On API 24 and above this button only reveals the slide-in group with the
                // separate screen and lock-screen buttons. Older versions apply the image straight
                // to the home-screen wallpaper below, because WallpaperManager has no lock-screen
                // target before API 24.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    buttonGroup.setVisibility(View.VISIBLE);
                    animateOnScreen(buttonGroup);

                }else {
                    AssetManager assetManager = getAssets();
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    // Screen size in pixels, passed to suggestDesiredDimensions once the stream
                    // has been applied.
                    int newHeight = metrics.heightPixels;
                    int newWidth = metrics.widthPixels;

                    InputStream ims = null;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());

                    try {
                        // get input stream
                        ims = assetManager.open( imageFolder+"/" + currentIndex + ".jpg");
                        // set it as wallpaper
                        myWallpaperManager.setStream(ims);
                        myWallpaperManager.suggestDesiredDimensions(newWidth, newHeight);
                        // Reached only when setStream and suggestDesiredDimensions both returned
                        // without throwing.
                        showToast("Set wallPaper successful!");

                    } catch (Exception e) {
                        Log.e("tag",e.getMessage());
                        showToast("Set wallPaper error!");
                    } finally {
                        // The finally block closes the asset stream whether setting the wallpaper
                        // succeeded or failed, and ignores errors from close.
                        if (ims != null) {
                            try {
                                ims.close();
                            } catch (IOException e) { }
                        }
                    }
                }
            }
        });

        //Set wallpaper
        setScreenButton.setOnClickListener(new View.OnClickListener() {
            // Applies the current image with the single-argument setStream on every API level,
            // using the same steps as the older-device branch of the set-background button.
            @Override
            public void onClick(View v) {
                AssetManager assetManager = getAssets();
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int newHeight = metrics.heightPixels;
                int newWidth = metrics.widthPixels;

                InputStream ims = null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());

                try {
                    // get input stream
                    ims = assetManager.open( imageFolder+"/" + currentIndex + ".jpg");
                    // set it as wallpaper
                    myWallpaperManager.setStream(ims);
                    myWallpaperManager.suggestDesiredDimensions(newWidth, newHeight);
                    // Any exception from opening or applying the image is caught below, so the
                    // success toast shows only after both calls completed.
                    showToast("Set wallPaper successful!");

                } catch (Exception e) {
                    Log.e("tag",e.getMessage());
                    showToast("Set wallPaper error!");
                } finally {
                    if (ims != null) {
                        try {
                            ims.close();
                        } catch (IOException e) { }
                    }
                }
            }
        });

        setLockScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AssetManager assetManager = getAssets();
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int newHeight = metrics.heightPixels;
                int newWidth = metrics.widthPixels;

                InputStream ims = null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());

                try {
                    // get input stream
                    ims = assetManager.open( imageFolder+"/" + currentIndex + ".jpg");

                    // Version 24 hoặc cao hơn, có thể set set wallpaper cho lockScreen

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        // The API 24 overload takes a null crop hint (the whole image), true to
                        // allow backup, and FLAG_LOCK so only the lock-screen wallpaper changes.
                        myWallpaperManager.setStream(ims, null, true, WallpaperManager.FLAG_LOCK);
                    }else {
                        // Before API 24 there is no lock-screen target, so this falls back to the
                        // plain call used for the home screen.
                        myWallpaperManager.setStream(ims);
                    }
                    myWallpaperManager.suggestDesiredDimensions(newWidth, newHeight);
                    showToast("Set lock screen successful!");

                } catch (Exception e) {
                    Log.e("tag",e.getMessage());
                    showToast("Set lock screen error!");
                } finally {
                    if (ims != null) {
                        try {
                            ims.close();
                        } catch (IOException e) { }
                    }
                }
            }
        });

    }

    /**
     * Builds a centred custom toast from the toat layout on every call. Any toast still showing is
     * cancelled first, so quick taps replace the message instead of queuing. Exceptions are
     * swallowed, so a failed toast never breaks the calling handler.
     */
    public void showToast(String message){
        try {
            Context context = getApplicationContext();
            // Create layout inflator object to inflate toat.xml file
            LayoutInflater inflater = getLayoutInflater();

            // Call toat.xml file for toast layout
            View toastRoot = inflater.inflate(R.layout.toat, null);

            TextView toastMessage = toastRoot.findViewById(R.id.toast_tv);

            if (toast != null ) {
                toast.cancel();
                toast = null;
            }

            toast = new Toast(context);
            toast.setView(toastRoot);

            toastMessage.setText(message);
            toast.setGravity(Gravity.CENTER, 0, 0);

            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) { }
    }

    public void goBack() {
        closeActivity();
    }

    public void animateOnScreen(View buttonGroup){
        // Animates the view's y property from the screen height (just below the bottom edge) to
        // 126 pixels from the top of its parent. For example, on a 1920-pixel-tall display it
        // starts at y = 1920. The decelerate interpolator slows it as it arrives.
        ObjectAnimator animator = ObjectAnimator.ofFloat(buttonGroup, "y",new float[]{ getScreenHeight(), 126 });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner ad's resources before the activity is torn down. bannerAd is
        // assigned in onCreate, so this assumes onCreate reached that line.
        bannerAd.destroy();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_offline);

        // Controls start visible, so the first tap on the image hides them.
        this.controlsShown = true;
        controlsView = findViewById(R.id.fullscreen_content_controls);
        imageTouchView = findViewById(R.id.imageView);
        buttonGroup=findViewById(R.id.btn_group1);


        //Init AdMod
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });


        //Load banner Ads
        bannerAd = findViewById(R.id.adView);
        // The same request object is used for both the banner load and the interstitial load.
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);

        //Load interstitial Ads
        String interAdId = "ca-app-pub-0000000000000000/0000000000";

        // The load is asynchronous. interstitialAd stays null until onAdLoaded runs, and is set
        // back to null if loading fails.
        InterstitialAd.load( this, interAdId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.i("NHV Load Ads",adError.getMessage());
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The outer-class qualifier is needed because the callback parameter has
                        // the same name as the field.
                        FullscreenOfflineActivity.this.interstitialAd = interstitialAd;
                        Log.i("NHV Load Ads", "onAdLoaded");
                    }
                });

       //init view
        initViews();

        // Set listener for ImageView
        imageTouchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap on the image switches between hiding and showing the control box and
                // banner.
                toggleControls();
            }
        });

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Adds nothing beyond the superclass behaviour.
        super.onPostCreate(savedInstanceState);
    }
}
