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
}
