/*
 * Binds a list of HTSDataButtons to grid cells, one cell per speaker, showing its title, its sound
 * level in decibels and its distance in feet and meters. getView inflates and sizes a cell only
 * when no recycled view is given. It keeps the cell's three TextViews in a ViewHolder stored as
 * the view's tag, so recycled cells skip the lookups.
 */
package com.samsung.htsaudiosettings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

import java.util.ArrayList;

/**
 * Accessory speaker list adapter.
 */
public class HTSAudioSettingsAdapter extends ArrayAdapter<HTSDataButtons> {

    HTSAudioSettingsAdapter(Context context, ArrayList<HTSDataButtons> data) {
        super(context, 0, data);
    }

    /*
     * (non-Javadoc)
     * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, View view, final ViewGroup parent) {

        // Recycled views already carry a ViewHolder tag, so only a new view is inflated, sized and
        // tagged here.
        if (view == null) {
            view = View.inflate(getContext(), R.layout.hts_as_element_button, null);
            AbsListView.LayoutParams tempParams = new AbsListView.LayoutParams(ResUtil.getDimension(R.dimen.dimen_212dp_w,
                    R.dimen.dimen_163dp_w), ResUtil.getDimension(R.dimen.dimen_152dp_h, R.dimen.dimen_116dp_h));
            view.setLayoutParams(tempParams);

            final ViewHolder viewHolder = new ViewHolder();

            viewHolder.label = (TextView) view.findViewById(R.id.hts_audio_settings_label);
            viewHolder.level = (TextView) view.findViewById(R.id.hts_audio_settings_level);
            viewHolder.distance = (TextView) view.findViewById(R.id.hts_audio_settings_distance);
            view.setTag(viewHolder);
        }
        final ViewHolder viewHolder = (ViewHolder) view.getTag();

        final HTSDataButtons htsDataButton = getItem(position);

        viewHolder.label.setText(htsDataButton.getTitle());
        // For a sound level of 3 this shows "3  db", with two spaces, because a lone space is
        // joined before " db".
        viewHolder.level.setText(Integer.toString(htsDataButton.getSoundLevel()) + " " + " db");
        // For a distance of 10 this shows "10 ft / ", then the result of
        // HTSSetUtil.convertFeetToMeter(10), then "  m".
        viewHolder.distance.setText(Integer.toString(htsDataButton.getDistance()) + " ft" + " / "
                + HTSSetUtil.convertFeetToMeter(htsDataButton.getDistance()) + " " + " m");

        return view;

    }

    private static class ViewHolder {
        TextView label;
        TextView level;
        TextView distance;
    }

}
