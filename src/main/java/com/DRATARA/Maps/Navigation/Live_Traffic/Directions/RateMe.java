/*
 * Shows a rating screen that sends high ratings to the app's store listing and only thanks the
 * user for lower ones. The rating bar listener keeps the chosen value in a static field and swaps
 * between two layouts, one for scores up to 4 and one for scores above 4. The submit button reads
 * that value. onCreate also gathers device, version and label details into public static fields.
 * Back, close and pause reset the rating, and pausing also finishes the activity.
 */
package com.DRATARA.Maps.Navigation.Live_Traffic.Directions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class RateMe extends AppCompatActivity {
    /**
     * This is static, so it is shared across RateMe instances. A value of 0 means no rating has
     * been chosen; back, close and pause reset it.
     */
    public static float rating = 0f;
    RatingBar ratingBar;
    TextView headingText;
    ImageView closeButton, cleanButton;
    LinearLayout rate3Layout, rate4Layout;
    /**
     * versionName and versionCode keep these defaults if the package lookup in onCreate fails.
     */
    public static String versionName = "";
    public static int versionCode = -1;
    public static String manufacturer;
    public static String model;
    /**
     * Built in onCreate from the manufacturer and model, which are passed through capitalizeWords.
     */
    public static String deviceName;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    public static String ratingText;
    public static String appLabel;

    public static int sdkVersion;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Resetting here means a later RateMe starts unrated even though the field is static.
        rating = 0f;
    }


    /**
     * Uppercases the first letter of each whitespace-separated word and keeps every other
     * character as it is; null or empty input is returned unchanged. Example: "2nd gen" gives "2Nd
     * Gen", because '2' is not a letter and the following 'n' is the first letter of the word.
     */
    private static String capitalizeWords(String s) {

        if(TextUtils.isEmpty(s))
        {
            return s;
        }

        char[] chars = s.toCharArray();
        boolean capitalizeMode = true;

        StringBuilder builder = new StringBuilder();

        for(char ch : chars)
            if(capitalizeMode && Character.isLetter(ch))
            {
                builder.append(Character.toUpperCase(ch));
                capitalizeMode = false;
            }
        else {

            // Only whitespace re-arms capitalization, so a letter that follows punctuation keeps
            // its case.
            if(Character.isWhitespace(ch) )
                capitalizeMode = true;
            builder.append(ch);

        }

        return builder.toString();
    }


    @Override
    public void onPause(){
        super.onPause();
        // Any pause, including the one caused by opening the store page, resets the rating and
        // ends this screen.
        rating = 0f;
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.rateme);

        ratingBar = (RatingBar) findViewById(R.id.ratingBar2);
        closeButton = (ImageView) findViewById(R.id.closeUninstall_uninstalled);
        cleanButton = (ImageView) findViewById(R.id.clean_now_uninstalled);
        rate3Layout = (LinearLayout) findViewById(R.id.rate3);
        rate4Layout = (LinearLayout) findViewById(R.id.rate4);
        headingText = (TextView) findViewById(R.id.text_heading);


        sdkVersion = Build.VERSION.SDK_INT;
        prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        prefsEditor = prefs.edit();


        RateMe.manufacturer = Build.MANUFACTURER;
        RateMe.model = Build.MODEL;
        // The check is case-sensitive. With manufacturer "abc", a model "abc z1" gives "Abc Z1",
        // while a model "z1" gives "Abc z1", since only the manufacturer part is capitalized.
        if (model.startsWith(manufacturer)) {
            deviceName = capitalizeWords(model);
        } else {
            deviceName = capitalizeWords(manufacturer) + " " + model;
        }


        try {
            PackageInfo pInfo = null;
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rating = 0f;
                RateMe.this.finish();
            }
        });




        PackageManager packageManager = getApplicationContext().getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
        }
        // Falls back to "(unknown)" when the application info lookup fails.
        appLabel = (String) ((applicationInfo != null) ? packageManager.getApplicationLabel(applicationInfo) : "(unknown)");


        cleanButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A value of 0 means no star has been chosen yet, so the submission is refused
                // with a toast.
                if (rating == 0f) {
                    Toast.makeText(getApplicationContext(), "Please give us your valuble feedback", Toast.LENGTH_LONG).show();
                    return;
                }

                // Ratings up to 4 get a thank-you toast and the screen closes; anything above 4,
                // such as 4.5 or 5, opens the store listing.
                if (rating <= 4f) {
                    Toast.makeText(getApplicationContext(), "Thanks for your valuable feedback." +
                            "We will look into this.", Toast.LENGTH_LONG).show();

                    RateMe.this.finish();

                } else {
                    Intent intent;
                    try {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + RateMe.this.getPackageName()));
                        startActivity(intent);
                        // isRated is committed synchronously right after the store page is
                        // launched.
                        prefsEditor.putBoolean("isRated", true);
                        prefsEditor.commit();
                    } catch (ActivityNotFoundException anfe) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + RateMe.this.getPackageName()));
                        startActivity(intent);
                        prefsEditor.putBoolean("isRated", true);
                        prefsEditor.commit();
                    }
                }
            }
        });


        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float ratingNew,
                                        boolean fromUser) {
                // Called for every change, including ones not made by the user; the value is kept
                // for the submit button.
                rating = ratingNew;
                ratingText = String.valueOf(ratingBar.getRating());

                // If the heading is still visible, it is hidden and the other layout is left
                // alone; otherwise the other layout is hidden if it is showing. Then the layout
                // matching this score is shown.
                if (ratingNew <= 4f) {

                    if (headingText.getVisibility() == View.VISIBLE) {
                        headingText.setVisibility(View.GONE);
                    } else if (rate4Layout.getVisibility() == View.VISIBLE) {
                        rate4Layout.setVisibility(View.GONE);
                    }
                    rate3Layout.setVisibility(View.VISIBLE);

                } else {

                    if (headingText.getVisibility() == View.VISIBLE) {
                        headingText.setVisibility(View.GONE);
                    } else if (rate3Layout.getVisibility() == View.VISIBLE) {
                        rate3Layout.setVisibility(View.GONE);
                    }
                    rate4Layout.setVisibility(View.VISIBLE);

                }

            }
        });
    }
}
