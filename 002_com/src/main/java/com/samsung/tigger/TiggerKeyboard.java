package com.samsung.tigger;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Base of the internet service widgets and menus that take text: gives them the phone's soft
 * keyboard for their edit field.
 */
public class TiggerKeyboard {

    /**
     * Focuses the field and shows the soft keyboard for it.
     */
    protected void showTiggerKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Replaces every occurrence of the event's first bracketed part, brackets included, by the
     * typed text, e.g. "find?q=[word]" with "cats" gives "find?q=cats". Without a "[" before a "]"
     * the event is returned as it is.
     */
    protected static String fillPlaceholder(String event, CharSequence text) {
        int start = event.indexOf("[");
        int end = event.indexOf("]");
        if (start < 0 || end < start) {
            return event;
        }
        return event.replace(event.substring(start, end + 1), text);
    }
}
