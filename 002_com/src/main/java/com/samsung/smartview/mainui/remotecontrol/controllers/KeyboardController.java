/*
 * Connects the TV's keyboard state to an on-screen text field. onEvent receives app-core messages,
 * records the status flags and the TV's text, then adds or removes a KeyboardFragment through
 * fragment transactions. The fragment's listeners send what the user types back through
 * AppCoreActions, either as the last character or as the whole string, depending on the saved
 * flags. The controller and fragment share mIsKeyboardShown, mKeyboardStatus, mTextFromTV and
 * mIsDoneKeyCondition. Adding and removing are skipped while the activity is stopped, and
 * setActivityStopped(false) replays the last reported state. Voice recognition results fill the
 * field's dropdown.
 */
package com.samsung.smartview.mainui.remotecontrol.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.samsung.application.providers.AppCoreActions;
import com.samsung.application.providers.AppCoreEventListener;
import com.samsung.application.providers.CallBackArgs;
import com.samsung.application.providers.Events;
import com.samsung.facade.DeviceFacade;
import com.samsung.smartview.SVLoader;
import com.samsung.smartview.activity.SVActivity;
import com.samsung.smartview.mainui.IClickHandler;
import com.samsung.smartview.mainui.SmartViewHoldSingleTouchListener;
import com.samsung.smartview.mainui.remotecontrol.customviews.AutoCompleteEditTextView;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.CommandInfo;
import com.samsung.smartview.util.Logger;
import com.sec.android.app.qwertyremocon.rccore.REMOCONCODE;
import com.sec.android.app.qwertyremocon.rccore.TvRemoconEventListener;
import com.sec.smartview.tz.R;

import java.util.ArrayList;

public class KeyboardController implements AppCoreEventListener, Events {

	private static final String CLASS_NAME = KeyboardController.class.getSimpleName();
	private static final int REQUEST_CODE = 1234;

	private Activity mContext;
	private SVLoader mSvLoader;
	private KeyboardFragment mKeyboardFragment;
	/**
	 * Visibility the TV last asked for; it is kept while the activity is stopped so
	 * setActivityStopped and onStart can restore it.
	 */
	private boolean mIsKeyboardShown;
	/**
	 * Raw flag word from the last keyboard status event, read by the fragment in onActivityCreated
	 * to choose the input type.
	 */
	private int mKeyboardStatus;
	/**
	 * Taken from bit 0x1000; it decides whether an editor action ends input or sends Enter.
	 */
	private boolean mIsDoneKeyCondition;
	/**
	 * Last text synced from the TV, cleared to "" in onDestroyView.
	 */
	private String mTextFromTV;

	private InputMethodManager mInputMethodManager;

	/**
	 * While true, addKeyboard and removeKeyboard do nothing.
	 */
	private boolean mIsActivityStopped;

	private AppCoreActions mAppCoreActions = DeviceFacade.getDeviceFacadeInstance().getAppCoreManager();

	public KeyboardController(Activity aContext, SVLoader svLoader) {
		mContext = aContext;
		mSvLoader = svLoader;
		mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// This first instance is not added by the code here; it only lets the isAdded() checks
		// work before addKeyboard creates the instance that is actually added.
		mKeyboardFragment = new KeyboardFragment();

		((SVActivity) aContext).setVoiceRecognizerListener(new VoiceRecognizer() {

			@Override
			public void onVoiceRecognitionResults(Intent data) {
				// mEditText exists only once the fragment's view is created, so results are used
				// only in remote mode with the fragment attached.
				if (AppInfo.MainContentMode.REMOTE_MODE == AppInfo.mMainContentMode && mKeyboardFragment.isAdded()) {
					ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
							android.R.layout.simple_dropdown_item_1line, matches);
					mKeyboardFragment.mEditText.setAdapter(adapter);
					mKeyboardFragment.mEditText.showDropDown();
				}
			}

			@Override
			public void onVoiceRecognitionCancel() {

			}
		});
	}

	@Override
	public void onEvent(int eventId, Object object) {
		// The id is mapped to a message here; the raw-id switch below runs too unless a case
		// returns.
		switch (TvRemoconEventListener.RCEventID.getMSG(eventId)) {
		case MSG_TV_DISCONNECT:
		case MSG_APP_EXIT:
			Logger.d(CLASS_NAME, "MSG_TV_DISCONNECT or MSG_APP_EXIT");
			mIsKeyboardShown = false;
			removeKeyboard();
			break;
		case MSG_TV_STATUS_REMOCON:
			Logger.d(CLASS_NAME, "MSG_TV_STATUS_REMOCON hide keyboard");
			mIsKeyboardShown = false;
			removeKeyboard();
			break;
		case MSG_TV_STATUS_KEYBOARD:
			Logger.d(CLASS_NAME, "MSG_TV_STATUS_KEYBOARD show keyboard");
			CallBackArgs aArg = (CallBackArgs) object;
			int aStateFlags = aArg._param1;
			boolean isNumber = false;
			Logger.d(CLASS_NAME, "status = " + aStateFlags);
			// With bit 0x100 set, e.g. status 0x110, isNumber is true and the event is dropped:
			// the keyboard is not shown and the raw-id switch is skipped.
			if ((aStateFlags & 0x100) > 0) {
				isNumber = true;
			}
			Logger.d(CLASS_NAME, "is ir number = " + isNumber);
			if (!isNumber) {
				mIsKeyboardShown = true;
				mKeyboardStatus = aStateFlags;
				setDoneKeyCondition(mKeyboardStatus);
				addKeyboard();
			} else {
				return;
			}
			break;
		case MSG_KEYBOARD_SYNC:
			CallBackArgs args = (CallBackArgs) object;
			mTextFromTV = args._param3;
			Logger.d(CLASS_NAME, "MSG_KEYBOARD_SYNC text:" + mTextFromTV);
			// The text is stored even when no fragment is attached, so onStart can apply it later.
			synchronizeKeyboard(mTextFromTV);
			break;
		default:
			break;
		}

		// The raw id 13334 is compared directly, not through getMSG.
		switch (eventId) {
		case 13334:
			Logger.d(CLASS_NAME, "MSG_DISCONNECT");
			removeKeyboard();
			break;
		default:
			break;
		}
	}

	private void setDoneKeyCondition(int status) {
		// For example, status 0x1011 gives true and 0x0011 gives false.
		mIsDoneKeyCondition = (status & 0x1000) > 0 ? true : false;
		Logger.d(CLASS_NAME, "setDoneKeyCondition " + mIsDoneKeyCondition);
	}

	/**
	 * Transactions were skipped while stopped, so on restart the last reported show or hide is
	 * applied now.
	 */
	public void setActivityStopped(boolean isStopped) {
		mIsActivityStopped = isStopped;
		if (!mIsActivityStopped) {
			if (mIsKeyboardShown) {
				addKeyboard();
			} else {
				removeKeyboard();
			}
		}
	}

	private void synchronizeKeyboard(String text) {
		Logger.d(CLASS_NAME, "synchronizeKeyboard()");

		if (AppInfo.MainContentMode.REMOTE_MODE == AppInfo.mMainContentMode && mKeyboardFragment.isAdded()) {
			mKeyboardFragment.synchronizeText(text);
		}
	}

	@SuppressLint("NewApi")
	private void addKeyboard() {
		Logger.d(CLASS_NAME, "addKeyboard()");
		// Requires remote mode, a running activity, an internet service fragment that is absent,
		// not added or hidden, and no keyboard already added, so a repeated show event does
		// nothing.
		if (AppInfo.MainContentMode.REMOTE_MODE == AppInfo.mMainContentMode && !mIsActivityStopped
				&& (mSvLoader.getInternetServiceFragment() == null || !mSvLoader.getInternetServiceFragment().isAdded() || mSvLoader.getInternetServiceFragment()
						.isHidden()) && !mKeyboardFragment.isAdded()) {
			// The keyboard covers the root view, so the action bar and remote click listeners are
			// taken away; removeKeyboard and onDestroyView restore both.
			mContext.getActionBar().hide();
			
			mSvLoader.getRemoteControl().removeClickListeners();
			// Each show uses a new instance rather than re-adding the removed one.
			mKeyboardFragment = new KeyboardFragment();
			FragmentTransaction fragmentTransaction = mContext.getFragmentManager().beginTransaction();
			fragmentTransaction.add(R.id.smart_view_activity_root, mKeyboardFragment, "remocon_keyboard_fragment");
			fragmentTransaction.commit();
		}
	}

	@SuppressLint("NewApi")
	public void removeKeyboard() {
		Logger.d(CLASS_NAME, "removeKeyboard()");
		if (AppInfo.MainContentMode.REMOTE_MODE == AppInfo.mMainContentMode && !mIsActivityStopped
				&& (mSvLoader.getInternetServiceFragment() == null || !mSvLoader.getInternetServiceFragment().isAdded() || mSvLoader.getInternetServiceFragment()
						.isHidden()) && mKeyboardFragment.isAdded()) {
			mSvLoader.getRemoteControl().addClickListeners();
			mContext.getActionBar().show();
			FragmentTransaction fragmentTransaction = mContext.getFragmentManager().beginTransaction();
			fragmentTransaction.remove(mKeyboardFragment);
			// commitAllowingStateLoss lets the removal go through even after the activity's state
			// has been saved, where commit() would throw.
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	public class KeyboardFragment extends Fragment {

		private AutoCompleteEditTextView mEditText;
		private TextWatcher mWatcher;
		/**
		 * Set from bit 0x10; whole-string sending mode.
		 */
		private boolean mIsKeyboardFullString;
		/**
		 * Set from bit 8; last-character sending mode.
		 */
		private boolean mIsKeyboardChar;
		/**
		 * Set by synchronizeText so the change it causes is not sent back to the TV.
		 */
		private boolean mIsKeyboardSync;
		/**
		 * Set in onStop so that onResume re-shows the soft input only after a stop.
		 */
		private boolean mIsStopped;

		private SmartViewHoldSingleTouchListener mSVListener;
		private IClickHandler mKeyboardClickHandler;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			Logger.d(CLASS_NAME, "onCreateView()");
			return inflater.inflate(R.layout.remocon_keyboard_fragment, container, false);
		}

		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			Logger.d(CLASS_NAME, "onViewCreated()");
			initializeKeyboardViews(view);
		}

		private void initializeKeyboardViews(View aRootView) {
			mEditText = (AutoCompleteEditTextView) aRootView.findViewById(R.id.remocon_keyboard_edit_text);
			mEditText.setImeKeyListener(new AutoCompleteEditTextView.OnImeKeyListener() {

				@Override
				public void onKeyPress(int keyCode, KeyEvent event) {
					// Back fires once per press, on key release.
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
						// Acts only on key release, so one press sends one back command.
						CommandInfo.sendCommandDirectly(R.id.dual_view_panel_back, 0);
					}
				}
			});
			// Makes the IME show a Done action, which reaches the editor action listener below.
			mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
			setTextListeners();
			aRootView.findViewById(R.id.remocon_keyboard_voice_recognition).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							((SVActivity) mContext).getSVLoader().startVoiceRecognitionActivity();
						}
					});

			aRootView.findViewById(R.id.remocon_keyboard_close).setOnFocusChangeListener(
					new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							// Any focus change on the close button, gained or lost, hides the
							// suggestion dropdown.
							mEditText.dismissDropDown();
						}
					});
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			mSVListener = ((SVActivity) getActivity()).getSVListener();
			mKeyboardClickHandler = new KeyboardClickHandler();
			mSVListener.addClickHandler(mKeyboardClickHandler);
			// The view exists by now, and mKeyboardStatus was saved before the fragment was added.
			showKeyboard(mKeyboardStatus);
		}

		@Override
		public void onResume() {
			super.onResume();
			if (mIsStopped) {
				mIsStopped = false;
				// Runs only when resuming after onStop; the soft input is forced open 200 ms
				// later.
				mEditText.postDelayed(new Runnable() {

					@Override
				public void run() {
						mInputMethodManager.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
				}
			}, 200);
			}
		}

		@Override
		public void onStart() {
			super.onStart();
			if (mIsKeyboardShown) {
				// Applies any text the TV sent while the fragment was not started.
				synchronizeKeyboard(mTextFromTV);
				mInputMethodManager.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
			}
		}

		@Override
		public void onStop() {
			super.onStop();
			mIsStopped = true;
			mInputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
		}

		@Override
		public void onDestroyView() {
			super.onDestroyView();

			mIsKeyboardShown = false;
			// The watcher is removed before the field is cleared, so clearing it sends nothing to
			// the TV, and the next show starts empty.
			mTextFromTV = "";

			mEditText.removeTextChangedListener(mWatcher);
			mInputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
			mEditText.setText(mTextFromTV);
			mEditText = null;
			mWatcher = null;

			// Also runs when the fragment is removed other than through removeKeyboard, so the
			// remote's listeners and action bar always come back.
			mSVListener.removeClickHandler(mKeyboardClickHandler);
			// Also when removed directly (Back), the remote gets its keys and action bar back.
			mSvLoader.getRemoteControl().addClickListeners();
			mContext.getActionBar().show();
			Logger.d(CLASS_NAME, "onDestroyView()");
		}

		private void setTextListeners() {
			// The Boolean tag gates onTextChanged: true lets changes be sent, false holds them.
			mEditText.setTag(Boolean.valueOf(true));
			mEditText.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					boolean isEventHandled = false;
					switch (keyCode) {
					case KeyEvent.KEYCODE_ENTER:
						if (event.getAction() == KeyEvent.ACTION_DOWN) {
							Logger.d(CLASS_NAME, "onKey", "sendRemocon 'Enter' Action");
							// Enter is sent on key down only, but both down and up are consumed,
							// so Enter never reaches the field itself.
							mAppCoreActions.sendRemocon(REMOCONCODE.REMOCON_ENTER, 0);
						}
						isEventHandled = true;
						break;
					default:
						break;
					}
					return isEventHandled;
				}
			});

			mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					boolean isEventHandled = false;
					if (((actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_NEXT) || (actionId == EditorInfo.IME_ACTION_SEND) || (actionId == EditorInfo.IME_ACTION_GO))
							|| ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
						// When bit 0x1000 was set, the action ends input on the TV; otherwise it
						// acts like the Enter key.
						if (mIsDoneKeyCondition) {
							Logger.d(CLASS_NAME, "sendKeyInputEnd");
							mAppCoreActions.sendKeyInputEnd();
						} else {
							Logger.d(CLASS_NAME, "onEditorAction", "sendRemocon 'Enter' Action");
							mAppCoreActions.sendRemocon(REMOCONCODE.REMOCON_ENTER, 0);
						}
						isEventHandled = true;
					}
					return isEventHandled;
				}
			});

			mWatcher = new TextWatcher() {
				@Override
				public void afterTextChanged(Editable s) {
					Logger.d(CLASS_NAME, "afterTextChanged:" + s + "(" + s.length() + ")");
					// Text over 2048 characters is cut back to 2048. This setText re-enters the
					// watcher with the shorter text, and the tag is then set false, so sending
					// stops until a later afterTextChanged sees fewer than 2048 characters.
					if (s.length() > 2048) {
						mEditText.setText(s.subSequence(0, 2048));
						mEditText.setTag(Boolean.valueOf(false));
					} else if (s.length() < 2048) {
						mEditText.setTag(Boolean.valueOf(true));
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					Logger.d(CLASS_NAME, "beforeTextChanged:" + s + "(" + s.length() + ")");
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Skips null text, text over the limit, and changes made while the gate is
					// false.
					if (s == null || s.length() > 2048
							|| !(Boolean) mEditText.getTag()) {
						return;
					}
					Logger.d(CLASS_NAME, "onTextChanged:" + toString());
					Logger.d(CLASS_NAME, "onTextChanged:" + s + "(" + s.length() + ")");

					mEditText.setTag(Boolean.valueOf(true));
					// The first change after a sync is the TV's own text, so it is consumed here
					// instead of echoed back.
					if (mIsKeyboardSync) {
						mIsKeyboardSync = false;
						return;
					}
					// if it's KEYBOARD_CHAR type
					if (mIsKeyboardChar) {
						// Sends only the final character, and only when characters were inserted.
						// For example, typing "c" after "ab" sends "c"; a deletion (count 0) sends
						// nothing.
						if (s.length() > 0 && count > 0) {
							Logger.d(CLASS_NAME, "sendData, condition mIsKeyboardChar");
							mAppCoreActions.sendData(Character.toString(s.charAt(s.length() - 1)));
						}
					}
					// if it's KEYBOARD_FULL_STRING type
					else if (mIsKeyboardFullString) {
						// Sends the whole text, including an empty string after a deletion (before
						// != 0), but not a change that leaves an empty field empty.
						if (s.length() != 0 || before != 0) {
							Logger.d(CLASS_NAME, "sendData, condition mIsKeyboardFullString");
							mAppCoreActions.sendData(s.toString());
						}
					}
				}
			};
			mEditText.addTextChangedListener(mWatcher);
		}

		private void showKeyboard(int aStateFlags) {
			int inputType = detectEditTextType(aStateFlags);
			// -1 means the flags pick no type, so the field is left as it is and the soft input is
			// not shown.
			if (inputType != -1) {
				Logger.d(CLASS_NAME, "showKeyboard()");
				mEditText.setInputType(inputType);
				mEditText.setFocusableInTouchMode(true);
				mEditText.requestFocus();
				mInputMethodManager.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
			}
		}

		public void synchronizeText(String text) {
			mIsKeyboardSync = true;
			mEditText.setText(text);
			if (text != null) {
				mEditText.setSelection(text.length());
			}
		}

		private int detectEditTextType(int aStateFlags) {
			Logger.d(CLASS_NAME, "detectEditTextType()");

			// Cleared on each call so that a password mask or multi-line setting from an earlier
			// status does not carry over.
			mEditText.setTransformationMethod(null);
			mEditText.setSingleLine();

			if ((aStateFlags & 0x100) > 0) {
				return -1;
			}

			Logger.d(CLASS_NAME, String.valueOf(aStateFlags));
			// Both sending modes are set from the flags before the type is chosen; bit 0x10 also
			// selects single-line text below.
			mIsKeyboardFullString = (aStateFlags & 0x10) > 0 ? true : false;
			mIsKeyboardChar = (aStateFlags & 8) > 0 ? true
					: false;

			// The first matching branch wins: flags 0x14 (bits 0x10 and 4) give plain single-line
			// text, not a password box.
			if (((aStateFlags & 1) > 0)
					|| ((aStateFlags & 0x200) > 0)
					|| ((aStateFlags & 0x400) > 0)
					|| ((aStateFlags & 0x800) > 0)
					|| ((aStateFlags & 0x10) > 0)) {
				Logger.d(CLASS_NAME, "Single line came");
				return InputType.TYPE_CLASS_TEXT;
			} else if ((aStateFlags & 2) > 0) {
				Logger.d(CLASS_NAME, "Multi line came");
				mEditText.setSingleLine(false);
				// The multi-line field grows to at most five lines.
				mEditText.setMaxLines(5);
				return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
			} else if ((aStateFlags & 0x40) > 0) {
				Logger.d(CLASS_NAME, "Number box came");
				return InputType.TYPE_CLASS_NUMBER;
			} else if ((aStateFlags & 4) > 0) {
				Logger.d(CLASS_NAME, "Password box came");
				// Masks the typed characters; detectEditTextType clears this again on the next
				// call.
				mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
				return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
			}
			return -1;
		}
	}
}
