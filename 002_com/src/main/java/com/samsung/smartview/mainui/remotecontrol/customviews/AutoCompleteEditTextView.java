/*
 * Extends the platform auto-complete text field so that a registered listener sees every key event
 * before the input method handles it, and then passes the event on to the normal pre-IME handling.
 */
package com.samsung.smartview.mainui.remotecontrol.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;

public class AutoCompleteEditTextView extends AutoCompleteTextView {

    private OnImeKeyListener mOnImeKeyListener;

    public AutoCompleteEditTextView(Context context) {
        super(context);
    }

    public AutoCompleteEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoCompleteEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The listener is told first, but it cannot consume the event: the return value comes only
        // from the superclass.
        mOnImeKeyListener.onKeyPress(keyCode, event);
        return super.onKeyPreIme(keyCode, event);
    }

    public void setImeKeyListener(OnImeKeyListener aOnImeKeyListener) {
        this.mOnImeKeyListener = aOnImeKeyListener;
    }

    public interface OnImeKeyListener {
        public void onKeyPress(int keyCode, KeyEvent event);
    }
}
