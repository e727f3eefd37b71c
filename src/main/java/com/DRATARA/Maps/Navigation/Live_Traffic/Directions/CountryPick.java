/*
 * Onboarding screen that lets a first-time user pick a country, stores that choice, and then moves
 * on to FirstPage, usually by way of an interstitial ad. onCreate wires the views and starts
 * loading three interstitials: one held on the Application object and two on this activity. It
 * also reads the "isFirst" flag from the "moreapps" preferences. A returning user (flag false)
 * skips the picker and goes through navigateAfterDelay. A new user presses the loading button or
 * the search button; each clears the flag and runs the same ad cascade. In that cascade the first
 * loaded ad among the Application's, interstitialAd and backupAd is shown, and its close listener
 * opens FirstPage; offline, or with no ad ready, FirstPage opens directly (the search button first
 * retries once after 3 seconds). Every delayed step goes through the one Handler, which onDestroy
 * clears.
 */
package com.DRATARA.Maps.Navigation.Live_Traffic.Directions;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.myloadingbuttonexample.ButtonAnimator;
import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.myloadingbuttonexample.MyLoadingButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.hbb20.CountryCodePicker;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * The plain onClick from View.OnClickListener does nothing; the search button gets its own
 * anonymous listener, and the loading button calls onMyLoadingButtonClick.
 */
public class CountryPick extends AppCompatActivity implements View.OnClickListener,MyLoadingButton.MyButtonClickListener{
    CountryCodePicker countryPicker;
    Button searchButton;
    /**
     * Name code of the most recently selected country, also written to preferences under
     * "country".
     */
    String countryCode;
    /**
     * Preferences file "mypref", where the country listener stores "country", "countryname" and
     * "countrycode".
     */
    SharedPreferences prefs;
    /**
     * Shared editor: onCreate points it at prefs, the tap handlers repoint it at moreAppsPrefs,
     * and the country listener writes through whichever editor it holds at that moment.
     */
    SharedPreferences.Editor prefsEditor;
    RelativeLayout welcomeLayout;
    ImageView stepTwoImage;
    /**
     * Preferences file "moreapps"; here it only holds the "isFirst" flag.
     */
    SharedPreferences moreAppsPrefs;
    /**
     * The app's Application object, whose interstitialAd is tried before this activity's two ads.
     */
    Application app;
    /**
     * Two more interstitials on the same ad unit id; backupAd requests a new ad after each failed
     * load, while interstitialAd only records the result in adLoaded.
     */
    InterstitialAd interstitialAd, backupAd;
    /**
     * Static, so the value is shared by every instance and outlives this activity;
     * interstitialAd's listener sets it true on load and false on failure.
     */
    static Boolean adLoaded = false;
    /**
     * True until a tap stores false, and true when the key is absent, so a fresh install shows the
     * picker.
     */
    boolean isFirst;
    /**
     * navigateAfterDelay and the search button's retry wait the full 3000 ms;
     * onMyLoadingButtonClick waits delay - 500, i.e. 2500 ms.
     */
    private final int delay = 3000;
    AVLoadingIndicatorView loadingIndicator;
    RelativeLayout secondLayout;
    TextView selectCountryText, loadingText;
    MyLoadingButton loadingButton;
    /** Runs the delayed steps; onDestroy drops any still pending. */
    Handler handler = new Handler();

    /**
     * Returning-user path: shows the spinner and its text, then after 3000 ms hides them and runs
     * the ad cascade.
     */
    private void navigateAfterDelay() {
        loadingIndicator.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        loadingIndicator.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The spinner is hidden before an ad or FirstPage takes over the screen.
                hideLoading();

                try {
                    // Offline skips every ad and goes straight to FirstPage.
                    if (ApiClient.isNetworkAvailable(getApplicationContext())) {

                        // The Application's ad has first priority; it only gets its FirstPage
                        // close listener here, right after show is called.
                        if (app.isAdLoaded()) {
                            app.interstitialAd.show();
                            // Set the AdListener.
                            app.interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent i = new Intent(CountryPick.this, FirstPage.class);
                                    startActivity(i);
                                }
                            });
                        } else if (interstitialAd != null && interstitialAd.isLoaded()) {
                            // interstitialAd and backupAd already carry FirstPage close listeners
                            // from onCreate, so showing them is enough.
                            interstitialAd.show();
                        } else if (backupAd != null && backupAd.isLoaded()) {
                            backupAd.show();
                        } else {
                            Intent i = new Intent(CountryPick.this, FirstPage.class);
                            startActivity(i);
                        }
                    } else {
                        Intent i = new Intent(CountryPick.this, FirstPage.class);
                        startActivity(i);
                    }
                } catch (Exception e) {
                    // Any exception is only printed, so the user stays on this screen.
                    e.printStackTrace();
                }


            }
        }, delay);    // 3 sec delay
    }

    /**
     * Hides at once when at least 500 ms have passed since mStartTime, or when it is -1.
     * Otherwise the hide is posted once for the remaining time; 200 ms elapsed gives a 300 ms
     * wait. mPostedHide stops a second call from posting it again.
     */
    void hideLoading() {
        // Marks the indicator dismissed and cancels its pending delayed-show callback, so a queued
        // show cannot bring the spinner back after this.
        loadingIndicator.mDismissed = true;
        loadingIndicator.removeCallbacks(loadingIndicator.mDelayedShow);
        long diff = System.currentTimeMillis() - loadingIndicator.mStartTime;
        if (diff >= 500 || loadingIndicator.mStartTime == -1) {
            loadingIndicator.setVisibility(View.GONE);
        } else {
            if (!loadingIndicator.mPostedHide) {
                loadingIndicator.postDelayed(loadingIndicator.mDelayedHide, 500 - diff);
                loadingIndicator.mPostedHide = true;
            }
        }

        // The loading text is hidden at once, even when the spinner's own hide is postponed.
        loadingText.setVisibility(View.GONE);
    }

    @Override
    public void onMyLoadingButtonClick() {
        // New-user path from the loading button: after 2500 ms hides the picker views, clears the
        // first-run flag, then runs the same ad cascade as navigateAfterDelay, but without showing
        // the spinner.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countryPicker.setVisibility(View.GONE);
                selectCountryText.setVisibility(View.GONE);
                loadingButton.setVisibility(View.GONE);
                prefsEditor = moreAppsPrefs.edit();

                prefsEditor.putBoolean("isFirst", false);
                // commit writes synchronously, so the flag is stored before any ad or FirstPage
                // starts; the next onCreate then skips the picker.
                prefsEditor.commit();

                try {
                    if (ApiClient.isNetworkAvailable(getApplicationContext())) {


                        if (app.isAdLoaded()) {
                            app.interstitialAd.show();
                            // Set the AdListener.
                            app.interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent i = new Intent(CountryPick.this, FirstPage.class);
                                    startActivity(i);
                                }
                            });
                        } else if (interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else if (backupAd != null && backupAd.isLoaded()) {
                            backupAd.show();
                        } else {
                            Intent i = new Intent(CountryPick.this, FirstPage.class);
                            startActivity(i);
                        }
                    } else {
                        Intent i = new Intent(CountryPick.this, FirstPage.class);
                        startActivity(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }, delay - 500);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending runnable so a delayed cascade cannot start FirstPage or show an ad
        // after this activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_pick);

        // setStatusBarColor exists only from API 21; it takes effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added and translucent status cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.statusbar));
        }

        loadingButton = (MyLoadingButton) findViewById(R.id.my_loading_button);
        loadingButton.setMyButtonClickListener(this);
        countryPicker = (CountryCodePicker) findViewById(R.id.ccp);
        searchButton = (Button) findViewById(R.id.searcheasynew);
        selectCountryText = (TextView) findViewById(R.id.selectcountry);

        welcomeLayout = (RelativeLayout) findViewById(R.id.welcomerel);
        stepTwoImage = (ImageView) findViewById(R.id.steptwo);

        // Button animation runs for 700 ms.
        loadingButton.animator = new ButtonAnimator(loadingButton.animatedView, 700);
        loadingButton.textView.setText("START");
        loadingButton.textView.setTextSize(25);
        MyLoadingButton coloredButton = loadingButton.setButtonColor(Color.WHITE);
        coloredButton.textView.setTextColor(coloredButton.getResources().getColor(R.color.white_color));

        loadingIndicator = (AVLoadingIndicatorView) this.findViewById(R.id.avi);
        loadingText = (TextView) findViewById(R.id.load_txt);
        secondLayout = (RelativeLayout) findViewById(R.id.countrypicksecond);

        // The Application's interstitial is replaced and reloaded on every onCreate, with no
        // listener set until it is shown.
        app = (Application) getApplication();
        app.interstitialAd = new InterstitialAd(app);
        app.interstitialAd.setAdUnitId(app.getResources().getString(R.string.admob_full_id));
        AdRequest appAdRequest = new AdRequest.Builder().build();
        app.interstitialAd.loadAd(appAdRequest);


        getBaseContext().getSharedPreferences("myPrefs", getBaseContext().MODE_PRIVATE);

        moreAppsPrefs = getSharedPreferences("moreapps", MODE_PRIVATE);
        isFirst = moreAppsPrefs.getBoolean("isFirst", true);

        // createFromAsset throws if the font file is missing from assets.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Righteous-Regular.ttf");
        selectCountryText.setTypeface(tf);

        prefs = getSharedPreferences("mypref", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        try {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.admob_full_id));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
        }

        // Closing this ad opens FirstPage; load results only update adLoaded and trigger no retry.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent i = new Intent(CountryPick.this, FirstPage.class);
                startActivity(i);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(errorCode);
                adLoaded = false;

            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                adLoaded = true;
            }
        });

        try {
            backupAd = new InterstitialAd(this);
            backupAd.setAdUnitId(getResources().getString(R.string.admob_full_id));
            AdRequest adRequest = new AdRequest.Builder().build();
            backupAd.loadAd(adRequest);
        } catch (Exception e) {
        }
        // Closing backupAd also opens FirstPage.
        backupAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent i = new Intent(CountryPick.this, FirstPage.class);
                startActivity(i);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(errorCode);

                // Retries immediately with a fresh request after every failure, so it keeps
                // requesting until one load succeeds.
                AdRequest adRequest = new AdRequest.Builder().build();
                backupAd.loadAd(adRequest);
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }
        });

        // Same steps as onMyLoadingButtonClick but with no wait. When online with no ad ready yet,
        // it shows the spinner and tries the whole cascade once more after 3000 ms, so ads still
        // loading get that long to finish.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countryPicker.setVisibility(View.GONE);
                selectCountryText.setVisibility(View.GONE);
                loadingButton.setVisibility(View.GONE);
                prefsEditor = moreAppsPrefs.edit();

                prefsEditor.putBoolean("isFirst", false);
                prefsEditor.commit();

                try {
                    if (ApiClient.isNetworkAvailable(getApplicationContext())) {


                        if (app.isAdLoaded()) {
                            app.interstitialAd.show();
                            // Set the AdListener.
                            app.interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent i = new Intent(CountryPick.this, FirstPage.class);
                                    startActivity(i);
                                }
                            });
                        } else if (interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else if (backupAd != null && backupAd.isLoaded()) {
                            backupAd.show();
                        } else {
                            // On this retry, if still no ad is loaded, or the network has dropped,
                            // FirstPage opens directly.
                            loadingIndicator.setVisibility(View.VISIBLE);
                            loadingIndicator.show();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();

                                    try {
                                        if (ApiClient.isNetworkAvailable(getApplicationContext())) {

                                            if (app.isAdLoaded()) {
                                                app.interstitialAd.show();
                                                // Set the AdListener.
                                                app.interstitialAd.setAdListener(new AdListener() {
                                                    @Override
                                                    public void onAdClosed() {
                                                        Intent i = new Intent(CountryPick.this, FirstPage.class);
                                                        startActivity(i);
                                                    }
                                                });
                                            } else if (interstitialAd != null && interstitialAd.isLoaded()) {
                                                interstitialAd.show();
                                            } else if (backupAd != null && backupAd.isLoaded()) {
                                                backupAd.show();
                                            } else {
                                                Intent i = new Intent(CountryPick.this, FirstPage.class);
                                                startActivity(i);
                                            }
                                        } else {
                                            Intent i = new Intent(CountryPick.this, FirstPage.class);
                                            startActivity(i);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, delay);
                        }
                    } else {
                        Intent i = new Intent(CountryPick.this, FirstPage.class);
                        startActivity(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        // Returning users skip the country selection.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !isFirst || !isFirst) {
            countryPicker.setVisibility(View.GONE);
            selectCountryText.setVisibility(View.GONE);
            loadingButton.setVisibility(View.GONE);
            // Picker views are hidden first, so only the spinner shows during the 3-second wait.
            navigateAfterDelay();
        }
        // Each selection stores the country name code, the country name and the dial code with a
        // plus sign (for example "+44"); commit writes them synchronously.
        countryPicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                countryCode = countryPicker.getSelectedCountryNameCode();
                prefsEditor.putString("country", countryCode);
                prefsEditor.putString("countryname", countryPicker.getSelectedCountryName());
                prefsEditor.putString("countrycode", countryPicker.getSelectedCountryCodeWithPlus());
                prefsEditor.commit();
            }
        });
    }


}
