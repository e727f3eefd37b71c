/*
 * Turns two parallel arrays into list rows, each showing txts[position] beside the image resource
 * imgs[position]. The row count comes from txts, which is handed to ArrayAdapter, so imgs needs at
 * least as many entries.
 */
package com.DRATARA.Maps.Navigation.Live_Traffic.Directions.places;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.R;

public final class TextImageAdapter extends ArrayAdapter<String> {
    private final Activity activity;
    private final String[] txts;
    private final Integer[] imgs;

    public TextImageAdapter(Activity activity, String[] txts, Integer[] imgs) {
        super(activity, R.layout.list, txts);
        this.activity = activity;
        this.txts = txts;
        this.imgs = imgs;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // Inflate the views from XML
        View rowView = activity.getLayoutInflater().inflate(R.layout.list, null, true);
        TextView textView = rowView.findViewById(R.id.txt);
        ImageView imageView = rowView.findViewById(R.id.img);
        // Every call builds its row from scratch, so no earlier text or image carries over.
        textView.setText(txts[position]);
        imageView.setImageResource(imgs[position]);
        return rowView;
    }
}
