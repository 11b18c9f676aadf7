/*
 * A single subclass can be registered as a text watcher, a list click or selection listener and a
 * seek bar listener at once. Any event it does not override is silently ignored.
 */
package com.samsung.smartview.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

/**
 * Empty implementations of the text, list item and seek bar listeners, so that a user overrides
 * only the callbacks it needs.
 */
public class ListenerAdapter implements TextWatcher, AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Android calls this before the text changes, so the passed text must not be edited here.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Android calls this when the list's selection disappears, such as when the adapter becomes
     * empty.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * fromUser is false when the progress was set by code rather than by touch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
