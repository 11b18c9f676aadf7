/*
 * Builds the text-entry menu: an inflated EditText prefilled with the item's decoded history, with
 * TiggerKeyboard's keyboard shown on draw and on every touch release. Pressing done or releasing
 * enter sends event 13353, hides the soft input and sends the item's onEvent value combined with
 * the typed text by fillPlaceholder.
 */
package com.samsung.tigger.menu;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.samsung.application.providers.Events;
import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.util.ICommandInfo;
import com.samsung.tigger.TiggerKeyboard;
import com.samsung.tigger.entities.MenuItem;
import com.sec.smartview.tz.R;

public class QwertyMenuBuilderBehavior extends TiggerKeyboard implements MenuBuilderBehavior, Events {

    /**
     * Overwritten on each draw. The touch listener reads it at touch time, so it targets the
     * EditText of the latest draw.
     */
    private EditText mEditText;

    @Override
    public View draw(final MenuItem menuItem, Context context, ICommandInfo commandInfo, final IAppCoreManager appCoreManager, final IAppCoreEventProvider appCoreEventProvider) {

        View layout = LayoutInflater.from(context).inflate(R.layout.qwerty_menu, null);

        mEditText = (EditText) layout.findViewById(R.id.edit_text);

        // Only &amp;, &gt; and &lt; are decoded, &amp; last, so "&amp;lt;" ends up as "&lt;".
        if (menuItem.getOnHistory() != null) {
            String decodedOnHistoryTag = menuItem.getOnHistory()
                    .replace("&gt;", ">")
                    .replace("&lt;", "<")
                    .replace("&amp;", "&");

            // The decoded history is kept as a tag as well as shown as the text.
            mEditText.setTag(R.id.key_on_history, decodedOnHistoryTag);
            mEditText.setText(decodedOnHistoryTag);
        }

        mEditText.setFocusable(true);

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for plain IME actions, hence the null check before its action and
                // key code are read.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    appCoreEventProvider.sendEvent(13353, null);

                    InputMethodManager input = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    input.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    appCoreManager.sendAction(fillPlaceholder(menuItem.getOnEvent(), v.getText()));
                }
                // true is returned for every editor action, so default handling does not run for
                // the other actions either.
                return true;
            }
        });

        mEditText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent me) {
                if (me.getAction() == MotionEvent.ACTION_UP) {
                    showTiggerKeyboard(mEditText);
                }
                // Returning false lets the EditText still handle the touch, such as placing the
                // cursor.
                return false;
            }
        });

        showTiggerKeyboard(mEditText);

        return layout;
    }
}
