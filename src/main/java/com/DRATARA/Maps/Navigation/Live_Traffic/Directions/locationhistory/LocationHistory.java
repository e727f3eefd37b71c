/*
 * Shows the saved location history as a list. onCreate colors the status bar, loads a banner ad
 * and starts LoadLocationsTask. The task's onPreExecute shows a blocking progress dialog. Its
 * doInBackground reads every row of loctable through LocationDatabase in reverse order and turns
 * each row into a map of display strings in the static locationRows list. Its onPostExecute
 * dismisses the dialog and either hands that list to LocationAdapter or shows a message in
 * infoText. The adapter fills each row view from locationRows and picks a marker icon from the row
 * position.
 */
package com.DRATARA.Maps.Navigation.Live_Traffic.Directions.locationhistory;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.R;
import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.locationhistory.database.LocationDatabase;
import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.locationhistory.database.LocationRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocationHistory extends Activity {
    static boolean exiting;
    static int maxRetries = 2;

    String result;
    ProgressDialog progressDialog;
    TextView infoText;

    List<LocationRecord> records;
    LocationDatabase dbHelper;
    /**
     * Static, so it outlives one activity instance; the loader clears it before refilling it. Each
     * map holds the keys addrs, addrs1, date, time, lan and lon.
     */
    static ArrayList<HashMap<String, String>> locationRows = new ArrayList();
    static ArrayList<HashMap<String, String>> recentRows = new ArrayList();
    ListView logList;
    RelativeLayout bannerLayout;
    com.google.android.gms.ads.AdView adView;

    
    /**
     * getView indexes this array by position modulo 4; all four entries name the same drawable, so
     * every row shows the same icon.
     */
    Integer[] markerIcons = {
    R.drawable.map01,
    R.drawable.map01,
    R.drawable.map01,
    R.drawable.map01
    };
    
    Boolean showRatePopup;
    SharedPreferences prefs;
    public Context appContext;

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        exiting=false;
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.loc_history);


        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = this.getWindow(); // in Activity's onCreate() for instance
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

//set the status bar color
            w.setStatusBarColor(getResources().getColor(R.color.statusbar));
        }


        bannerLayout = (RelativeLayout) findViewById(R.id.ban_lay);
        // Any failure while finding or loading the ad is caught and printed, so the history list
        // still loads without a banner.
        try {
            bannerLayout.setVisibility(View.VISIBLE);
            adView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            // Start loading the ad in the background.
            adView.loadAd(adRequest);
        }catch (Exception ex) {
            try {
                ex.printStackTrace();
            } catch (Exception m) {
                m.printStackTrace();
            }
        }

        this.infoText = ((TextView) findViewById(R.id.info));
        this.logList = ((ListView) findViewById(R.id.log_list));
        appContext = getApplicationContext();
        prefs = appContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        showRatePopup = prefs.getBoolean("showRatePopup2", false);

        try {
            // Loading runs off the UI thread, and the list appears once onPostExecute runs.
            new LoadLocationsTask().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * getCount and getItem use the list passed in, while getView reads its text from locationRows;
     * onPostExecute passes locationRows itself, so both refer to the same rows.
     */
    public final class LocationAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<HashMap<String, String>> rows;

        public LocationAdapter(Context context, ArrayList<HashMap<String, String>> rows) {
            this.rows = rows;
            this.inflater = LayoutInflater.from(context);
        }

        public final int getCount() {
            return this.rows.size();
        }

        public final Object getItem(int position) {
            return this.rows.get(position);
        }

        public final long getItemId(int position) {
            return position;
        }

        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder=null;
            // A row view is inflated only when there is none to recycle. Its child views are
            // cached in a ViewHolder tag, so recycled rows skip the findViewById lookups.
            if (convertView == null) {
                holder=new ViewHolder();
                convertView = this.inflater.inflate(R.layout.loc_list_item, null);
                holder.addressText =((TextView)convertView.findViewById(R.id.address));
                holder.addrText = ((TextView) convertView.findViewById(R.id.txt_add));
                holder.dateText = ((TextView) convertView.findViewById(R.id.date));
                holder.timeText = ((TextView) convertView.findViewById(R.id.time));
                holder.iconView =((ImageView)convertView.findViewById( R.id.icon));
                convertView.setTag(holder);
            }
            else {
                holder=(ViewHolder) convertView.getTag();
            }


            // If a row map lacks a key, toString or trim throws; the empty catch swallows it and
            // returns the view with whatever text it already held.
            try {
                holder.addressText.setText(locationRows.get(position).get("addrs".trim()).toString());
                holder.dateText.setText(locationRows.get(position).get("date").trim());
                holder.timeText.setText(locationRows.get(position).get("time").trim());
                holder.addrText.setText(locationRows.get(position).get("addrs1".trim()).toString());

                    // pick the icon from the fractional part of position / 4
                    for (int j=0; j<this.rows.size(); j++) {
                        // Position 5 gives "1.25", fraction "25", so markerIcons[1]; positions 0,
                        // 4 and 8 give "0" and index 0. The four fractions match position % 4.
                        String sampleString = String.valueOf((double) position / 4);
                        String decimalString = sampleString.substring(sampleString.lastIndexOf(".") + 1);

                        if (decimalString.equals("0"))
                        {
                            holder.iconView.setImageResource(markerIcons[0]);
                        } else if(decimalString.equals("25")) {
                            holder.iconView.setImageResource(markerIcons[1]);
                        } else if(decimalString.equals("5")) {
                            holder.iconView.setImageResource(markerIcons[2]);
                        } else if(decimalString.equals("75")) {
                            holder.iconView.setImageResource(markerIcons[3]);
                        }
                }
            } catch (Exception exception) {
            }
            return convertView;
        }

        /**
         * Holds a row's child views and is stored as that row view's tag.
         */
        final class ViewHolder {
            TextView addressText;
            TextView dateText;
            TextView timeText;
            TextView addrText;
            ImageView iconView;
        }
    }

    final class LoadLocationsTask extends AsyncTask {

        protected final Object doInBackground(Object[] params) {
            // Cleared first so a repeated load does not append duplicates to the static list.
            locationRows.clear();

                dbHelper = new LocationDatabase(LocationHistory.this);
                try {

                    List<LocationRecord> list = new ArrayList<>();
                    // SELECT * returns the columns in table order (address, date, time, lat,
                    // lang), and the getString indexes 0 to 4 below depend on that order.
                    Cursor cursor = dbHelper.getReadableDatabase().rawQuery("SELECT  * FROM loctable", null);
                    // newest entries first
                    if (cursor.moveToLast()) {
                        do {
                            LocationRecord entry = new LocationRecord();
                            entry.address = cursor.getString(0);
                            entry.date = cursor.getString(1);
                            entry.time = cursor.getString(2);
                            entry.latitude = cursor.getString(3);
                            entry.longitude = cursor.getString(4);
                            list.add(entry);
                        } while (cursor.moveToPrevious());
                    }
                    // The cursor and helper are closed before conversion; the loop below uses only
                    // the strings copied into LocationRecord.
                    cursor.close();
                    dbHelper.close();
                    records = list;
                    if (records.size() > 0 && records != null) {
                        for (LocationRecord record: records) {

                            HashMap<String, String> hashMap = new HashMap();
                            

                            // "A, B, C, D" gives addrs1 "A, B" and addrs "C, D". With fewer commas
                            // addrs1 takes what there is and addrs stays empty.
                            String[] parts = record.address.split(",",2);
                            String part1 = parts[0];
                            String part2 = parts.length > 1 ? parts[1] : "";
                            String[] newParts = part2.split(",",2);
                            part2 = newParts[0];
                            String part3 = newParts.length > 1 ? newParts[1] : "";
                            // With no comma, add is the whole address. Otherwise it is the first
                            // two parts rejoined: "A, B, C" gives addrs1 "A, B" and addrs "C".
                            String add= parts.length > 1 ? part1+","+part2 : part1;



                            hashMap.put("addrs", part3.trim());

                            hashMap.put("date",record.date.trim());

                            hashMap.put("time",record.time.trim());

                            hashMap.put("addrs1", add.trim());

                            // The coordinates are kept as text under lan and lon; the adapter does
                            // not display them.
                            hashMap.put("lan",record.latitude);
                            hashMap.put("lon",record.longitude);


                            locationRows.add(hashMap);
                        }
                    }

                } catch (Exception e) {
                    // Errors are only printed, and rows added before the failure stay in
                    // locationRows and are still shown.
                    System.out.println("Excepion =================>" + e.getLocalizedMessage());
                }


            return result;
        }

        protected final void onPostExecute(Object params) {
            // progressDialog was created in onPreExecute, which runs on the UI thread before the
            // background work starts.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (locationRows.size() > 0) {
                try {
                    logList.setAdapter(new LocationAdapter(LocationHistory.this, locationRows));
                    // Returning here keeps infoText hidden while the list is shown; both message
                    // paths fall through and make it visible.
                    return;
                } catch (Exception e) {
                    infoText.setText("Exception occured while retriving your locations.");
                }
            } else {
                infoText.setText("No Locations found.");
            }
            infoText.setVisibility(View.VISIBLE);
        }

        protected final void onPreExecute() {
            progressDialog = new ProgressDialog(LocationHistory.this);
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }
    }
}
