/*
 * Builds a row of up to seven single-character fields that together enter a code, sending an
 * action after each character. fillWidgetView takes the item's onClick string and finds its
 * bracketed placeholder; as each field receives text, its watcher replaces the placeholder with
 * all characters entered so far, sends the result through the app core manager and moves focus to
 * the next shown field. The watchers read this instance's fields, so the view's tag records which
 * instance owns the view and later fills are forwarded to it. Gaining focus clears a field and the
 * delete key moves focus back one field, which together let the user retype earlier characters.
 */
package com.samsung.tigger.source;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.mainui.remotecontrol.providers.IImageFromWeb;
import com.samsung.tigger.entities.SourceItem;
import com.sec.smartview.tz.R;

public class CodeBoxBuilderBehavior implements WidgetBuilderBehavior {

	/**
	 * Last character typed into each field; the watchers concatenate them in field order to build
	 * the code sent so far.
	 */
	private String _firstDigit = "";
	private String _secondDigit = "";
	private String _thirdDigit = "";
	private String _fourthDigit = "";
	private String _fifthDigit = "";
	private String _sixthDigit = "";
	private String _seventhDigit;
	/**
	 * Number of fields shown for the current item; each watcher moves focus forward only while a
	 * next field is within this count.
	 */
	private int _items;
	/**
	 * The item's full action, and below it the bracketed placeholder inside it that each watcher
	 * replaces with the typed characters.
	 */
	private String fullAction;
	private String tigger;

	@Override
	public View buildWidgetView(SourceItem sourceItem, Context context) {
		View widgetView = View.inflate(context, R.layout.codebox_widget, null);
		return widgetView;
	}

	@Override
	public View fillWidgetView(final SourceItem sourceItem, View columView, ListView parent, final Context context,
			IImageFromWeb downloadingAbstraction, final IAppCoreManager appCoreManager,
			IAppCoreEventProvider appCoreEventProvider) {
		// A view filled again is filled by the behaviour of its first fill, whose fields its
		// watchers read.
		if (columView.getTag() != null && columView.getTag() != this) {
			return ((CodeBoxBuilderBehavior) columView.getTag()).fillWidgetView(sourceItem, columView, parent, context,
					downloadingAbstraction, appCoreManager, appCoreEventProvider);
		}
		fullAction = sourceItem.getOnClick();
		// The placeholder runs from the first '[' through the first ']' inclusive; e.g. an action
		// SEND[code] gives [code], and typing 4 then 7 sends SEND4 and then SEND47. An action
		// without '[' makes substring throw, and a null action fails on the line above.
		tigger = fullAction.substring(fullAction.indexOf("["), fullAction.indexOf("]") + 1);
		// Reset so an item with zero items shows no fields and, in the loop at the end, gets no
		// key or focus listeners.
		_items = 0;

		final TextView codeTitle = (TextView) columView.findViewById(R.id.txtCodeBoxTitle);

		if (sourceItem.getTitle() != null) {
			codeTitle.setVisibility(View.VISIBLE);
			codeTitle.setText(sourceItem.getTitle());
		} else {
			codeTitle.setVisibility(View.GONE);
			codeTitle.setText(null);
		}

		final TextView items = (TextView) columView.findViewById(R.id.txtItems);

		if (sourceItem.getDescription() != null) {
			items.setVisibility(View.VISIBLE);
			items.setText(sourceItem.getDescription());
		} else {
			items.setVisibility(View.GONE);
			items.setText(null);
		}
		final EditText[] digit = {
				(EditText) columView.findViewById(R.id.digit_1), (EditText) columView.findViewById(R.id.digit_2),
				(EditText) columView.findViewById(R.id.digit_3), (EditText) columView.findViewById(R.id.digit_4),
				(EditText) columView.findViewById(R.id.digit_5), (EditText) columView.findViewById(R.id.digit_6),
				(EditText) columView.findViewById(R.id.digit_7) };
		int length = digit.length;
		// All seven fields are hidden first so a reused view shows only the current item's count.
		for (int i = 0; i < length; i++) {
			digit[i].setVisibility(View.GONE);
		}

		if (sourceItem.getItems() != 0) {
			_items = sourceItem.getItems();
			// Shows the first getItems fields; the array has seven entries, so the count must not
			// exceed seven.
			for (int i = 0; i < _items; i++) {
				digit[i].setVisibility(View.VISIBLE);
				// A field last filled for another item is emptied.
				if (!fullAction.equals(digit[i].getTag())) {
					digit[i].setText("");
				}
				// Each shown field is tagged with the action it belongs to, which the check above
				// compares on the next fill.
				digit[i].setTag(sourceItem.getOnClick());
			}
		}

		// show only 1 character, each EditText will put a value and send the
		// corresponding action
		final OnFocusChangeListener focusListener = new OnFocusChangeListener() {
			@Override
			public void onFocusChange(final View editTextView, boolean hasFocus) {
				// Emptying the field also fires its watcher, but with zero length, so no action is
				// sent.
				if (hasFocus) {
					((EditText) editTextView).setText(""); // each time a focus
															// is gained, text
															// is emptied, so a
															// new one will be
															// displayed
				}
			}
		};

		// The watchers are added once per view, on its first fill.
		final boolean fresh = columView.getTag() == null;
		// Tagging with this instance makes the tag non-null, so later fills skip adding watchers
		// and are forwarded here.
		columView.setTag(this);
		if (fresh) digit[0].addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					_firstDigit = s.toString();
					String action = fullAction.replace(tigger, s);
					appCoreManager.sendAction(action);
					// from now on, it requests focus to the next Edittext
					if (_items > 1)
						digit[1].requestFocus();
				}
			}
		});
		if (fresh) digit[1].addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					_secondDigit = s.toString();
					// Each later field builds on the stored characters of the earlier fields, so
					// the action always carries the whole prefix typed so far.
					String action = fullAction.replace(tigger, _firstDigit + _secondDigit);
					appCoreManager.sendAction(action);
					if (_items > 2)
						digit[2].requestFocus();
				}
			}
		});
		if (fresh) digit[2].addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					_thirdDigit = s.toString();
					String action = fullAction.replace(tigger, _firstDigit + _secondDigit + _thirdDigit);
					appCoreManager.sendAction(action);
					if (_items > 3)
						digit[3].requestFocus();
				}
			}
		});
		if (fresh) digit[3].addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					_fourthDigit = s.toString();
					String action = fullAction.replace(tigger, _firstDigit + _secondDigit + _thirdDigit + _fourthDigit);
					appCoreManager.sendAction(action);
					if (_items > 4)
						digit[4].requestFocus();
				}
			}
		});
		if (fresh) digit[4].addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					_fifthDigit = s.toString();
					String action = fullAction.replace(tigger, _firstDigit + _secondDigit + _thirdDigit + _fourthDigit
							+ _fifthDigit);
					appCoreManager.sendAction(action);
					if (_items > 5)
						digit[5].requestFocus();
				}
			}
		});
		if (fresh) digit[5].addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					_sixthDigit = s.toString();
					String action = fullAction.replace(tigger, _firstDigit + _secondDigit + _thirdDigit + _fourthDigit
							+ _fifthDigit + _sixthDigit);
					appCoreManager.sendAction(action);
					if (_items > 6)
						digit[6].requestFocus();
				}
			}
		});
		if (fresh) digit[6].addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					_seventhDigit = s.toString();
					String action = fullAction.replace(tigger, _firstDigit + _secondDigit + _thirdDigit + _fourthDigit
							+ _fifthDigit + _sixthDigit + _seventhDigit);
					appCoreManager.sendAction(action);
				}
			}
		});
		// correct edition
		OnKeyListener listener = new OnKeyListener() {
			@Override
			public boolean onKey(View editTextView, int keyCode, KeyEvent event) {
				// On delete pressed in field n (from the second on), focus goes to field n and
				// then to field n-1; gaining focus clears field n-1 through the focus listener, so
				// the user retypes it.
				if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
					KeyEvent.changeTimeRepeat(event, 1L, 1);
					if (editTextView.getId() == R.id.digit_2) {
						digit[1].requestFocus();
						digit[0].requestFocus();
					} else if (editTextView.getId() == R.id.digit_3) {
						digit[2].requestFocus();
						digit[1].requestFocus();
					} else if (editTextView.getId() == R.id.digit_4) {
						digit[3].requestFocus();
						digit[2].requestFocus();
					} else if (editTextView.getId() == R.id.digit_5) {
						digit[4].requestFocus();
						digit[3].requestFocus();
					} else if (editTextView.getId() == R.id.digit_6) {
						digit[5].requestFocus();
						digit[4].requestFocus();
					} else if (editTextView.getId() == R.id.digit_7) {
						digit[6].requestFocus();
						digit[5].requestFocus();
					}
				} else {
					KeyEvent.changeAction(event, KeyEvent.ACTION_UP);
				}
				// Returning false leaves the key to the EditText's own handling.
				return false;
			}
		};

		// Focus and key listeners are set only on the fields shown for this item.
		for (int i = 0; i < _items; i++) {
			digit[i].setOnFocusChangeListener(focusListener);
			digit[i].setOnKeyListener(listener);
		}

		return columView;
	}

}
