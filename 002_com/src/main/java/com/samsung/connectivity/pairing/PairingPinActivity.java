/*
 * Collects a pairing PIN through four edit boxes and returns it to the launching activity as a
 * result extra. Text watchers move focus forward when a box gains text. The key listener moves
 * focus back when delete is pressed in an empty box. The focus listener clears a non-empty box as
 * it gains focus, so editing restarts from that box. focusedView is shared state:
 * onWindowFocusChanged uses it to show or hide the soft keyboard, and it survives recreation
 * through the saved-instance bundle. Pressing Done or Enter in any box joins the four texts, sets
 * RESULT_OK and finishes.
 */
package com.samsung.connectivity.pairing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

public class PairingPinActivity extends Activity {

  private static final String LOG_TAG = PairingPinActivity.class.getSimpleName();
  /**
   * Intent extra read in onCreate holding the number of earlier invalid PIN attempts; only values
   * above 0 show the warning line.
   */
  public static final String EXTRAS_PIN_TRY_COUNT = "EXTRAS_PIN_TRY_COUNT";
  /**
   * Saved-state key for the id of focusedView, written in onSaveInstanceState and read back in
   * onRestoreInstanceState.
   */
  private static final String EXTRA_VIEW_ID = PairingPinActivity.class.getName() + ".VIEW_ID";
  /**
   * Result extra key under which the joined PIN string is returned with RESULT_OK.
   */
  public static final String EXTRA_SECURE_PIN_CODE = PairingPinActivity.class.getName()
      + ".SECURE_PIN_CODE";
  private EditText mInput1, mInput2, mInput3;
  private EditText mInput4;
  /**
   * Box the keyboard is shown for and restored after recreation; starts at the first box and
   * changes only when a non-empty box gains focus.
   */
  private EditText focusedView;
  private InputMethodManager inputMethodManager;

  /**
   * Only the first three boxes get a watcher, since the fourth has no next box to advance to.
   */
  private InputsTextWatcher mInputWatcher1;
  private InputsTextWatcher mInputWatcher2;
  private InputsTextWatcher mInputWatcher3;

  private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
      Logger.v(LOG_TAG, "onEditorAction");
      boolean handled = false;
      // Accepts either the IME Done action or a hardware Enter key; event may be null when the
      // action did not come from a key, hence the null check.
      if ((actionId == EditorInfo.IME_ACTION_DONE)
          || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
        // Joins the boxes in order, e.g. "1","2","3","4" gives "1234"; an empty box adds nothing,
        // so the result can be shorter than four boxes.
        String tvPinCode = mInput1.getText().toString() + mInput2.getText().toString()
            + mInput3.getText().toString() + mInput4.getText().toString();
        Intent i = new Intent();
        i.putExtra(EXTRA_SECURE_PIN_CODE, tvPinCode);
        setResult(RESULT_OK, i);
        // The overridden finish() below also hides the keyboard and detaches the listeners.
        finish();
        handled = true;
      }
      return handled;
    }
  };

  /**
   * Does nothing once onDestroy has cleared the input manager, or when no view is given.
   */
  private void hideKeyboard(View view) {
    if (inputMethodManager != null && view != null) {
      inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  private View.OnKeyListener keyListener = new View.OnKeyListener() {

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
      Logger.v(LOG_TAG, "onKey");
      // Acts on key down only, so one delete press moves back exactly one box.
      if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
        TextView currentInputField = (TextView) v;
        // Only an already empty box steps back; in a box with text the listener returns false and
        // delete removes the text as usual.
        if (isEmptyText(currentInputField.getText())) {
          switch (v.getId()) {
            case R.id.pairing_pin_dialog_p2_input:
              mInput1.requestFocus();
              // Returning true consumes the key down, so the box's default delete handling does
              // not run.
              return true;

            case R.id.pairing_pin_dialog_p3_input:
              mInput2.requestFocus();
              return true;

            case R.id.pairing_pin_dialog_p4_input:
              mInput3.requestFocus();
              return true;
            default:
              break;
          }

        }
      }
      return false;
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.device_pairing_pin_activity);

    // Kept in a field so the keyboard calls can check it for null after onDestroy clears it.
    inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
    initializeView();
    initializeTryView();
  }

  private void initializeTryView() {
    // The launching intent must carry an extras bundle; a missing count reads as 0 and keeps the
    // warning hidden.
    int count = getIntent().getExtras().getInt(EXTRAS_PIN_TRY_COUNT);
    if (count > 0) {
      TextView tryView = (TextView) findViewById(R.id.pairing_pin_invalid_pins);
      tryView.setVisibility(View.VISIBLE);
      tryView.setText(getTryViewText(count));
    }
  }

  /**
   * Formats the count into the invalid-PIN text and appends the retry prompt. On tablets the
   * prompt goes on a new line; otherwise it follows after a space. For example, count 2 gives the
   * formatted text, then the separator, then the prompt.
   */
  private CharSequence getTryViewText(int count) {
    String nText =
        String.format(ResUtil.getString(R.string.TEMP_you_have_entered_invalid_pin_n_times), count);
    String sidTVPleaseTryAgain =
        ResUtil.getString(R.string.COM_TV_SID_PLEASE_TRY_AGAIN);
    return ResUtil.isTabletDevice() ? nText + "\n" + sidTVPleaseTryAgain : nText + " "
        + sidTVPleaseTryAgain;
  }

  private void initializeView() {
    Logger.v(LOG_TAG, "initializeView");
    mInput1 =
        (EditText) findViewById(R.id.pairing_pin_dialog_p1_input);
    mInput2 =
        (EditText) findViewById(R.id.pairing_pin_dialog_p2_input);
    mInput3 =
        (EditText) findViewById(R.id.pairing_pin_dialog_p3_input);
    mInput4 =
        (EditText) findViewById(R.id.pairing_pin_dialog_p4_input);

    mInputWatcher1 = new InputsTextWatcher(mInput1);
    mInputWatcher2 = new InputsTextWatcher(mInput2);
    mInputWatcher3 = new InputsTextWatcher(mInput3);

    mInput1.addTextChangedListener(mInputWatcher1);
    mInput2.addTextChangedListener(mInputWatcher2);
    mInput3.addTextChangedListener(mInputWatcher3);

    mInput1.setOnEditorActionListener(editorActionListener);
    mInput2.setOnEditorActionListener(editorActionListener);
    mInput3.setOnEditorActionListener(editorActionListener);
    mInput4.setOnEditorActionListener(editorActionListener);

    // Only boxes 2 to 4 get the delete listener, because the first box has no earlier box to move
    // back to.
    mInput2.setOnKeyListener(keyListener);
    mInput3.setOnKeyListener(keyListener);
    mInput4.setOnKeyListener(keyListener);

    mInput1.setOnFocusChangeListener(focusChangeListener);
    mInput2.setOnFocusChangeListener(focusChangeListener);
    mInput3.setOnFocusChangeListener(focusChangeListener);
    mInput4.setOnFocusChangeListener(focusChangeListener);

    // Defaults the keyboard target to the first box; onRestoreInstanceState runs after onCreate
    // and may replace it.
    if (focusedView == null) {
      focusedView = mInput1;
    }
  }

  /**
   * Callers pass box text, which must not be null.
   */
  private static boolean isEmptyText(CharSequence text) {
    return text.length() == 0;
  }

  /**
   * Advances focus to the next box once the watched box holds text; the view id of the watched box
   * decides which box comes next.
   */
  private final class InputsTextWatcher implements TextWatcher {

    private View mInputView;

    private InputsTextWatcher(View view) {
      mInputView = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
      Logger.v(LOG_TAG, "afterTextChanged");
      // Rereads the box itself instead of using s; any id other than the first three boxes falls
      // through without moving focus.
      switch (mInputView.getId()) {
        case R.id.pairing_pin_dialog_p1_input:
          if (!isEmptyText(mInput1.getText())) {
            mInput2.requestFocus();
          }
          break;

        case R.id.pairing_pin_dialog_p2_input:
          if (!isEmptyText(mInput2.getText())) {
            mInput3.requestFocus();
          }
          break;

        case R.id.pairing_pin_dialog_p3_input:
          if (!isEmptyText(mInput3.getText())) {
            mInput4.requestFocus();
          }
          break;

        default:
          break;
      }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      // Focuses the tracked box only when it is empty, because focusing a box with text would make
      // the focus listener clear it.
      if (isEmptyText(focusedView.getText())) {
        focusedView.requestFocus();
      }
      // Posted so the show request runs after this callback returns, from the main thread's
      // message queue.
      new Handler().post(new Runnable() {

        @Override
        public void run() {
          if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(focusedView, InputMethodManager.SHOW_FORCED);
          }
        }
      });
    } else {
      // Losing window focus hides the keyboard for the tracked box.
      hideKeyboard(focusedView);
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Skips saving if no box is tracked; the missing key then reads as 0 on restore.
    if (focusedView != null) {
      outState.putInt(EXTRA_VIEW_ID, focusedView.getId());
    }
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    int id = savedInstanceState.getInt(EXTRA_VIEW_ID);
    // 0 means no id was saved, so the default first box stays tracked.
    if (id != 0) {
      focusedView = (EditText) findViewById(id);
    }
  }

  private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
      Logger.v(LOG_TAG, "onFocusChange");
      EditText focusedInputView = (EditText) v;
      // Only a box with text becomes the tracked box and is emptied, so refocusing a filled box
      // lets the user retype it. The resulting setText("") reaches the watcher, which does not
      // advance because the box is now empty.
      if (hasFocus && !isEmptyText(focusedInputView.getText())) {
        focusedView = focusedInputView;
        focusedView.setText("");
      }
    }
  };

  @Override
  public void finish() {
    Logger.v(LOG_TAG, "finish");
    // Hides the keyboard before finishing, then detaches every listener so the boxes no longer
    // call back into this activity.
    hideKeyboard(focusedView);
    super.finish();
    mInput1.removeTextChangedListener(mInputWatcher1);
    mInput2.removeTextChangedListener(mInputWatcher2);
    mInput3.removeTextChangedListener(mInputWatcher3);
    mInput1.setOnEditorActionListener(null);
    mInput2.setOnEditorActionListener(null);
    mInput3.setOnEditorActionListener(null);
    mInput4.setOnEditorActionListener(null);
    mInput1.setOnFocusChangeListener(null);
    mInput2.setOnFocusChangeListener(null);
    mInput3.setOnFocusChangeListener(null);
    mInput4.setOnFocusChangeListener(null);
    mInput2.setOnKeyListener(null);
    mInput3.setOnKeyListener(null);
    mInput4.setOnKeyListener(null);
  }

  @Override
  protected void onDestroy() {
    // Drops references to the views, listeners and input manager; hideKeyboard and the posted show
    // request both check the manager for null.
    mInput1 = null;
    mInput2 = null;
    mInput3 = null;
    mInput4 = null;
    mInputWatcher1 = null;
    mInputWatcher2 = null;
    mInputWatcher3 = null;
    keyListener = null;
    focusChangeListener = null;
    editorActionListener = null;
    inputMethodManager = null;
    super.onDestroy();
  }
}
