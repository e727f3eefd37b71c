/*
 * Turns a list of discovery results into list rows, each showing the result's title, its vicinity
 * text and its distance in kilometres, with one icon for all rows picked from imgs by
 * PlacesActivity1.selectedPlaceIndex. getView reuses a recycled row through the ViewHolder stored
 * in its tag, but looks up the four views again on every call. A failure while filling a row stops
 * the filling, and the row is returned as far as it got.
 */
package com.DRATARA.Maps.Navigation.Live_Traffic.Directions.places;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.R;
import com.here.android.mpa.search.DiscoveryResult;
import com.here.android.mpa.search.PlaceLink;

import java.text.DecimalFormat;
import java.util.List;

public final class PlaceResultAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Context context;
    List<DiscoveryResult> results;
    /**
     * Icon resource ids; the row position never indexes this array.
     */
    private final Integer[] imgs;
    public PlaceResultAdapter(Context context, List<DiscoveryResult> results, Integer[] imgs) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.results = results;
        this.imgs=imgs;
    }

    @Override
    public final int getCount() {
        // The row count is the size of the caller's list, which is held by reference, not copied.
        return results.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    //Holder class
    final class ViewHolder {
        TextView nameView;
        TextView addressView;
        TextView distanceView;
        ImageView iconView;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Two decimals: a distance of 3000 becomes 3000/1000 and is shown as "3.00Km".
        DecimalFormat df = new DecimalFormat("0.00");
        try {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listitem,
                        null);
                // A new row gets a holder in its tag so that a recycled row can fetch it back in
                // the else branch.
                holder = new ViewHolder();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.addressView = (TextView) convertView.findViewById(R.id.address);
            holder.distanceView=(TextView) convertView.findViewById(R.id.distance);
            holder.iconView=(ImageView) convertView.findViewById(R.id.plc_icon);
            holder.iconView.setImageResource(imgs[PlacesActivity1.selectedPlaceIndex]);
            // A recycled row keeps nothing of its earlier result: the title is set and the address
            // and distance cleared before any of them can fail.
            holder.nameView.setText(results.get(position).getTitle());
            holder.addressView.setText(null);
            holder.distanceView.setText(null);
            // A result that is no PlaceLink throws here, leaving that row with its title only.
            PlaceLink place = (PlaceLink) results.get(position);
            // The vicinity goes through Html.fromHtml twice, so markup that arrives entity-escaped
            // is also rendered. For example, "&lt;br/&gt;" first becomes "<br/>" and then a line
            // break.
            holder.addressView.setText(String.format("%s", String.valueOf(Html.fromHtml(String.valueOf(Html.fromHtml(place.getVicinity()))))));
            holder.distanceView.setText(df.format(place.getDistance()/1000)+"Km");
        } catch (Exception ex) {

        }

        return convertView;
    }
}
