/*
 * Provides a string list adapter whose rows can each be enabled or disabled through a map keyed by
 * position. areAllItemsEnabled returns false, so the ListView asks isEnabled for each row. Every
 * bulk change calls notifyDataSetChanged so the list redraws.
 */
package com.samsung.movienote.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.HashMap;
import java.util.Map;

public class MovieNoteFragmentsArrayAdapter extends ArrayAdapter<String> {
    
    /**
     * Kept to know the row count when setting flags for every position.
     */
    private String[] mObjects;
    private Map<Integer, Boolean> mSelectionMap;
    
    public MovieNoteFragmentsArrayAdapter(Context context, int textViewResourceId, String[] objects) {
        super(context, textViewResourceId, objects);
        mSelectionMap = new HashMap<Integer, Boolean>();
        mObjects = objects;
        // Every row starts enabled, so isEnabled finds an entry for each position from 0 to
        // length-1.
        enableAll();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Unboxes the stored flag. A position with no entry, outside 0 to length-1, yields null
        // and throws on unboxing.
        return mSelectionMap.get(position);
    }
    
    public void enableAll() {
        for (int count =0 ; count < mObjects.length; count++) {
            mSelectionMap.put(count, true);
        }
        notifyDataSetChanged();
    }
    
    public void disableAll() {
        for (int count =0 ; count < mObjects.length; count++) {
            mSelectionMap.put(count, false);
        }
        notifyDataSetChanged();
    }
    
    /**
     * Leaves only the given row enabled. For example, position 2 of four rows leaves rows 0, 1 and
     * 3 disabled.
     */
    public void setOneEnable(int position) {
        disableAll();
        mSelectionMap.put(position, true);
        notifyDataSetChanged();
    }
}
