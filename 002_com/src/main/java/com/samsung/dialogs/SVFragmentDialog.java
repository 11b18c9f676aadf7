package com.samsung.dialogs;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.samsung.smartview.util.ListenerAdapter;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

import java.util.List;
import java.util.Map;

/**
 * @ingroup SBB_LAYOUT_DIALOG
 *          [SdkUCT] Internal SV Fragment dialog
 */
public class SVFragmentDialog extends DialogFragment {

	private static final String className = SVFragmentDialog.class.getSimpleName();
	private static final int DEFAULT_RATING_BAR_HEIGHT = 69;
	private static final int DEFAULT_NUMBER_STARS = 5;
	private ActionBar mActionBar;
	private CharSequence mPreActionBarTitle;
	private boolean mActionBarTitleChanged;
	private String mFragmentTag;
	private SVDialogListener mSVDialogListener;
	private Dialog mBuilder;
	private LinearLayout mRootView;
	private LinearLayout mButtonLayout;
	private String mTitle;
	private Button mPositiveButton;
	private Button mNegativeButton;
	private Button mNeutralButton;
	private ListView mListView;
	private LinearLayout.LayoutParams mButtonParams;
	private EditText mEditTime;
	private EditText mEditPassword;
	private CheckBox mAdvanceOptionCheckBox;
	RatingBar mRatingBar;
	boolean isDismissScheduled;
	/**
	 * Taken once when the object is created. fillActionBar casts it to Activity, and setToDefaults
	 * clears it.
	 */
	private Context mContext = SVDialog.getCurrentActivity();

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (mSVDialogListener != null) {
			mSVDialogListener.onDismiss(this);
		}
        // Only a dialog whose style replaced the action bar title restores it here, and it
        // restores the title saved in fillActionBar.
        if (mActionBarTitleChanged) {
        	mActionBar.setTitle(mPreActionBarTitle);
        }
	}

	public void setFragmentTag(String aFragmentTag) {
		mFragmentTag = aFragmentTag;
	}

	/**
	 * @ingroup DEV_LAYOUT_DIALOG
	 *          [DEV] Get listener for events during the show/dismiss dialog
	 * @supported{LVL2}
	 */
	SVDialogListener getSVDialogListener() {
		return mSVDialogListener;
	}

	/**
	 * @ingroup SBB_LAYOUT_DIALOG_BASIC
	 *          [SBB] Set SV dialog listener, called during the show/dismiss dialog
	 * @supported{LVL2}
	 */
	void setSVDialogListener(SVDialogListener aSVDialogListener) {
		mSVDialogListener = aSVDialogListener;
	}

	public ISVDialog getEncloseSvDialog() {
		// Looks up the dialog by the tag given to setFragmentTag. A tag that was never set reaches
		// the lookup as null.
		return SVDialog.getSvDialogInstanceByTag(mFragmentTag);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Logger.v(className, "onCreateDialog ");
		// Returns the dialog built earlier by createDialog or createNoFrameDialog, which must run
		// before the fragment is shown.
		return mBuilder;
	}

	/**
	 * @ingroup DEV_LAYOUT_DIALOG
	 *          [DEV] Creates dialog with default style
	 * @supported{LVL1}
	 */

	void createDialog() {
		Logger.v(className, "createDialog");
		createDialog(0);
	}

	/**
	 * @ingroup DEV_LAYOUT_DIALOG
	 *          [DEV] Creates dialog with pre-defined style from R array
	 * @param aStyle
	 *            [DevUCT] - pre-defined style (int id).
	 * @supported{LVL1}
	 */
	void createDialog(int aStyle) {
		Logger.v(className, "createDialog");
		boolean showTitleBar = true;
		// Style 0 means no style. Then none of the styled attributes below are read and the action
		// bar title is left alone.
		mBuilder = (aStyle == 0) ? new Dialog(mContext) : new Dialog(mContext, aStyle);
		// if a style is given
		if (aStyle != 0) {
			// Attributes are read by position within R.styleable.sv_dialog, so every index in this
			// class must stay in step with that attribute order.
			TypedArray typedArrayHold = mContext.obtainStyledAttributes(aStyle, R.styleable.sv_dialog);
			if (typedArrayHold.length() != 0) {

				float marginTop = typedArrayHold.getDimension(2, 0);
				float marginLeft = typedArrayHold.getDimension(1, 0);
				int gravity = typedArrayHold.getInteger(19, Gravity.CENTER);
				int actionBarTitleId = typedArrayHold.getResourceId(0, 0);
				// The action bar title is replaced only when the style names one. The flag makes
				// onDismiss put the previous title back.
				if (actionBarTitleId != 0){
					fillActionBar(ResUtil.getString(actionBarTitleId));
					mActionBarTitleChanged = true;
				}
				mBuilder.getWindow().setGravity(gravity);
				WindowManager.LayoutParams p = mBuilder.getWindow().getAttributes();
				p.x = (int) marginLeft;
				p.y = (int) marginTop;
				mBuilder.getWindow().setAttributes(p);
				showTitleBar = typedArrayHold.getBoolean(16, true);
			}
			typedArrayHold.recycle();
		}
		// Sets title, or hides the title bar
		if (mTitle != null && !mTitle.isEmpty() && showTitleBar) {
			mBuilder.setTitle(mTitle);
		} else {
			mBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		// The content is the root view, so one of the createRootView overloads and all content
		// additions must come before this call.
		mBuilder.setContentView(mRootView);
		mBuilder.setCanceledOnTouchOutside(false);
	}

	private void fillActionBar(String title) {
        // Requires mContext to be an Activity with an action bar.
        mActionBar = ((Activity) mContext).getActionBar();
        mPreActionBarTitle = mActionBar.getTitle();
        mActionBar.setTitle(title);
	}

	/**
	 * @ingroup DEV_LAYOUT_DIALOG
	 *          [DEV] Creates dialog with default style with is designed for ProgressDialog
	 * @supported{LVL3}
	 */
	void createNoFrameDialog() {
		Logger.v(className, "createNoFrameDialog");
		// Pairs with setNoFrameProgressBar. No title is set and the caller's content is used as
		// is.
		mBuilder = new Dialog(mContext, R.style.SVProgressDialog);
		mBuilder.setContentView(mRootView);
	}

	/**
	 * @ingroup DEV_LAYOUT_DIALOG
	 *          [DEV] create contents of the dialog frame (layout width, layout height - fill_parent, wrap_content)
	 * @supported{LVL3}
	 */
	void createRootView() {
		Logger.v(className, "createRootView");
		LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mRootView = new LinearLayout(mContext);
		mRootView.setLayoutParams(lpView);
		mRootView.setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * @ingroup DEV_LAYOUT_DIALOG
	 *          [DEV] create contents of the dialog frame (layout width - fill_parent, layout height - by given value)
	 * @param aMinHeight
	 *            min height (in pixels)
	 * @param aHeight
	 *            layout height (in pixels)
	 * @supported{LVL3}
	 */
	void createRootView(int aMinHeight, int aHeight) {
		Logger.v(className, "createRootView");
		LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, aHeight);
		mRootView = new LinearLayout(mContext);
		mRootView.setLayoutParams(lpView);
		mRootView.setMinimumHeight(aMinHeight);
		mRootView.setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * @ingroup DEV_LAYOUT_DIALOG
	 *          [DEV] create contents of the dialog frame (layout width, layout height - by given values)
	 * @param aMinWidth
	 *            min width (in pixels)
	 * @param aWidth
	 *            layout width (in pixels)
	 * @param aMinHeight
	 *            min height (in pixels)
	 * @param aHeight
	 *            layout height (in pixels)
	 * @supported{LVL2}
	 */
	void createRootView(int aMinWidth, int aWidth, int aMinHeight, int aHeight) {
		Logger.v(className, "createRootView");
		LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(aWidth, aHeight);
		mRootView = new LinearLayout(mContext);
		mRootView.setLayoutParams(lpView);
		mRootView.setMinimumWidth(aMinWidth);
		mRootView.setMinimumHeight(aMinHeight);
		mRootView.setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * @ingroup DEV_LAYOUT_DIALOG
	 *          [DEV] create contents of the dialog frame (layout width, layout height - by given style)
	 * @param style
	 *            pre-defined style int
	 * @supported{LVL2}
	 */
	void createRootView(int style) {
		Logger.v(className, "createRootView");
		TypedArray typedArrayHold = mContext.obtainStyledAttributes(style, R.styleable.sv_dialog);
		// Without the attributes, width falls back to MATCH_PARENT and height to WRAP_CONTENT. The
		// same values are also passed as minimum sizes.
		int width = typedArrayHold.getDimensionPixelOffset(18,
				LinearLayout.LayoutParams.MATCH_PARENT);
		int height = typedArrayHold.getDimensionPixelOffset(17,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		typedArrayHold.recycle();
		LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(width, height);
		mRootView = new LinearLayout(mContext);
		mRootView.setLayoutParams(lpView);
		mRootView.setMinimumWidth(width);
		mRootView.setMinimumHeight(height);
		mRootView.setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * @ingroup SBB_LAYOUT_DIALOG_BASIC
	 *          [SBB] set title of the dialog
	 * @param aTitle
	 *            title as a String
	 * @supported{LVL4}
	 */
	void setTitle(String aTitle) {
		mTitle = aTitle;
	}

	void setTitle(int aTitleId) {
		mTitle = ResUtil.getString(aTitleId);
	}

	Button getPositiveButton() {
		return mPositiveButton;
	}

	Button getNegativeButton() {
		return mNegativeButton;
	}

	Button getNeutralButton() {
		return mNeutralButton;
	}

	/**
	 * @ingroup DEV_LAYOUT_DIALOG
	 *          [DEV] set positive button
	 * @param aText
	 *            text of button
	 * @param aOnClickListener
	 *            OnClickListener for button
	 * @supported{LVL2}
	 */
	void setPositiveButton(String aText, OnClickListener aOnClickListener) {
		mPositiveButton = new Button(mContext);
		mPositiveButton.setLayoutParams(mButtonParams);
		mPositiveButton.setText(aText);
		mPositiveButton.setTextSize(ResUtil.getInteger(R.integer.dialog_textSize));
		mPositiveButton.setGravity(Gravity.CENTER);
		mPositiveButton.setOnClickListener(aOnClickListener);
		// Ids 0, 1 and 2 tell positive, negative and neutral apart in a shared click listener.
		// Buttons appear in the order they are added.
		mPositiveButton.setId(0);
		mButtonLayout.addView(mPositiveButton);
	}

	/**
	 * @ingroup DEV_LAYOUT_DIALOG
	 *          [DEV] set negative button
	 * @param aText
	 *            text of button
	 * @param aOnClickListener
	 *            OnClickListener for button
	 * @supported{LVL2}
	 */
	void setNegativeButton(String aText, OnClickListener aOnClickListener) {
		mNegativeButton = new Button(mContext);
		mNegativeButton.setLayoutParams(mButtonParams);
		mNegativeButton.setText(aText);
		mNegativeButton.setTextSize(ResUtil.getInteger(R.integer.dialog_textSize));
		mNegativeButton.setGravity(Gravity.CENTER);
		mNegativeButton.setOnClickListener(aOnClickListener);
		mNegativeButton.setId(1);
		mButtonLayout.addView(mNegativeButton);
	}

	/**
	 * @ingroup DEV_LAYOUT_DIALOG
	 *          [DEV] set neutral button
	 * @param aText
	 *            text of button
	 * @param aOnClickListener
	 *            OnClickListener for button
	 * @supported{LVL2}
	 */
	void setNeutralButton(String aText, OnClickListener aOnClickListener) {
		mNeutralButton = new Button(mContext);
		mNeutralButton.setLayoutParams(mButtonParams);
		mNeutralButton.setText(aText);
		mNeutralButton.setTextSize(ResUtil.getInteger(R.integer.dialog_textSize));
		mNeutralButton.setGravity(Gravity.CENTER);
		mNeutralButton.setOnClickListener(aOnClickListener);
		mNeutralButton.setId(2);
		mButtonLayout.addView(mNeutralButton);
	}

	/**
	 * @ingroup DEV_LAYOUT_DIALOG
	 *          [DEV] set custom button
	 * @param aButton
	 *            Button to set in dialog
	 * @param aText
	 *            string text for the label of this button
	 * @param aOnClickListener
	 *            OnClickListener for button click
	 * @param aButtonId
	 *            specify the button id
	 * @param aTextColor
	 *            text color (ColorStateList) of the button
	 * @param aTextSize
	 *            button text size
	 * @param aBackground
	 *            background resource id of the button
	 * @supported{LVL2}
	 */
	void setButton(Button aButton, String aText, OnClickListener aOnClickListener, int aButtonId,
			ColorStateList aTextColor, int aTextSize, int aBackground) {
		aButton.setLayoutParams(mButtonParams);
		aButton.setPadding(0, 0, 0, 0);
		aButton.setText(aText);
		// A size of 0, a background of 0 or a null colour leaves the button's current value
		// unchanged. Padding is always cleared.
		if (aTextSize != 0) {
			aButton.setTextSize(aTextSize);
		}
		if (aTextColor != null) {
			aButton.setTextColor(aTextColor);
		}
		if (aBackground != 0) {
			aButton.setBackgroundResource(aBackground);
		}
		aButton.setOnClickListener(aOnClickListener);
		aButton.setId(aButtonId);
		mButtonLayout.addView(aButton);
	}

	/**
	 * @ingroup SBB_LAYOUT_DIALOG_BASIC
	 *          [SBB] set button layout of the dialog
	 * @param aButtonCount
	 *            button count of the button layout [0-no buttons, 1- ok, 2- ok/cancel]
	 * @param aOnClickListener
	 * @supported{LVL4}
	 */
	void setButtonLayout(int aButtonCount, OnClickListener aOnClickListener) {
		setButtonLayout(aButtonCount, aOnClickListener, LinearLayout.HORIZONTAL);
	}

	/**
	 * @ingroup SBB_LAYOUT_DIALOG_BASIC
	 *          [SBB] set button layout of the dialog
	 * @param aLeftButtonLabel
	 *            label of the positive button (display on the left) [empty - hide button]
	 * @param aRightButtonLabel
	 *            label of the negative button (display on the right) [empty - hide button]
	 * @param aNeutralButton
	 *            label of the neutral button (display between positive and negative) [empty - hide button]
	 * @param aUserButtonClickListener
	 *            ClickListener handling button pressings
	 * @supported{LVL4}
	 * @see setMultiChoiceList()
	 */
	void setButtonLayout(String aLeftButtonLabel, String aRightButtonLabel, String aNeutralButton,
			OnClickListener aUserButtonClickListener) {
		setButtonLayout(aLeftButtonLabel, aRightButtonLabel, aNeutralButton, aUserButtonClickListener,
				LinearLayout.HORIZONTAL);
	}
	
	void setButtonLayout(String aLeftButtonLabel, String aRightButtonLabel, String aNeutralButton, OnClickListener aUserButtonClickListener, boolean flashConflict) {
		setButtonLayout(aLeftButtonLabel, aRightButtonLabel, aNeutralButton, aUserButtonClickListener, LinearLayout.HORIZONTAL);
		// Runs after the bar is built, so on tablets it overrides the background and padding that
		// call set.
		if (ResUtil.isTabletDevice()) {			
			mButtonLayout.setBackgroundColor(Color.WHITE);
			mButtonLayout.setPadding(ResUtil.getDimension(R.dimen.dimen_150dp_w, R.dimen.dimen_150dp_w), 
									 ResUtil.getDimension(R.dimen.dimen_5dp_h, R.dimen.dimen_3dp_h), 
									 ResUtil.getDimension(R.dimen.dimen_150dp_w, R.dimen.dimen_150dp_w),
									 ResUtil.getDimension(R.dimen.dimen_5dp_h, R.dimen.dimen_3dp_h));
		}
	}

	/**
	 * @ingroup SBB_LAYOUT_DIALOG_BASIC
	 *          [SBB] set button layout of the dialog with given orientation
	 * @param aButtonCount
	 *            button count of the button layout [0-no buttons, 1- ok, 2- ok/cancel]
	 * @param aOnClickListener
	 *            OnClickListener for button click
	 * @param aOrientation
	 *            sets class buttons orientation
	 * @supported{LVL4}
	 */
	void setButtonLayout(int aButtonCount, OnClickListener aOnClickListener, int aOrientation) {
		if (aButtonCount > 0) {
			LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			mButtonLayout = new LinearLayout(mContext);
			mButtonLayout.setOrientation(aOrientation);
			mButtonLayout.setPadding(ResUtil.getDimension(R.dimen.dimen_5dp_w, R.dimen.dimen_3dp_w), 
					ResUtil.getDimension(R.dimen.dimen_5dp_h, R.dimen.dimen_3dp_h), 
					ResUtil.getDimension(R.dimen.dimen_5dp_w, R.dimen.dimen_3dp_w),
					ResUtil.getDimension(R.dimen.dimen_5dp_h, R.dimen.dimen_3dp_h));
			mButtonLayout.setBackgroundResource(R.drawable.dialog_bar_button_background);
			mButtonLayout.setLayoutParams(lpView);
			addView(mButtonLayout);

			// A weight of 1 gives every button an equal share of the bar. Buttons added through
			// set*Button use these params, so one of the setButtonLayout methods must run first.
			mButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			// A count of 1 adds OK and a count of 2 adds OK and Cancel, all sharing one listener.
			// Any other positive count creates an empty bar, and zero or a negative count creates
			// no bar.
			switch (aButtonCount) {
				case 1:
					setPositiveButton(ResUtil.getString(R.string.COM_SID_OK), aOnClickListener);
					break;
				case 2:					
					setPositiveButton(ResUtil.getString(R.string.COM_SID_OK), aOnClickListener);
					setNegativeButton(ResUtil.getString(R.string.COM_SID_CANCEL), aOnClickListener);
					break;
			}
		}
	}

	/**
	 * @ingroup SBB_LAYOUT_DIALOG_BASIC
	 *          [SBB] set button layout of the dialog
	 * @param aLeftButtonLabelId
	 *            label of the positive button (display on the left) [empty - hide button]
	 * @param aRightButtonLabelId
	 *            label of the negative button (display on the right) [empty - hide button]
	 * @param aNeutralButtonId
	 *            label of the neutral button (display between positive and negative) [empty - hide button]
	 * @param aUserButtonClickListener
	 *            ClickListener handling button pressings
	 * @supported{LVL4}
	 * @see setMultiChoiceList()
	 */
	void setButtonLayout(int aLeftButtonLabelId, int aRightButtonLabelId, int aNeutralButtonId,
			OnClickListener aUserButtonClickListener) {
		setButtonLayout(ResUtil.getString(aLeftButtonLabelId), ResUtil.getString(aRightButtonLabelId),
				ResUtil.getString(aNeutralButtonId), aUserButtonClickListener, LinearLayout.HORIZONTAL);
	}

	/**
	 * @ingroup DEV_LAYOUT_DIALOG
	 *          [DEV] set a custom buttons and a custom new button layout of the dialog with given orientation
	 * @param aStyle
	 *            pre-defined style int
	 * @param aOnClickListener
	 *            OnClickListener for button click
	 * @supported{LVL2}
	 */
	void setStyledButtonLayout(int aStyle, OnClickListener aOnClickListener) {
		TypedArray typedArrayHold = mContext.obtainStyledAttributes(aStyle, R.styleable.sv_dialog);

		String leftButtonText = typedArrayHold.getString(3);
		String centerButtonText = typedArrayHold.getString(4);
		String rightButtonText = typedArrayHold.getString(5);

		// No bar is created unless at least one of the three label attributes is non-empty.
		if ((leftButtonText != null && !leftButtonText.isEmpty()) || (rightButtonText != null && !rightButtonText.isEmpty()) || (centerButtonText != null && !centerButtonText.isEmpty())) {

			int buttonOrientation = typedArrayHold.getInteger(9, LinearLayout.HORIZONTAL);
			// Fallbacks passed to getDimensionPixelSize are raw pixels, so 5 means 5 px of
			// padding.
			int buttonLayoutPaddingLeft = typedArrayHold.getDimensionPixelSize(10, 5);
			int buttonLayoutPaddingTop = typedArrayHold.getDimensionPixelSize(11, 5);
			int buttonLayoutPaddingRight = typedArrayHold.getDimensionPixelSize(12, 5);
			int buttonLayoutPaddingBottom = typedArrayHold.getDimensionPixelSize(13, 5);
			int buttonLayoutBackground = typedArrayHold.getResourceId(14, R.drawable.dialog_bar_button_background);
			int buttonLayoutHeight = typedArrayHold.getDimensionPixelSize(15, LinearLayout.LayoutParams.WRAP_CONTENT);
			int textSize = typedArrayHold.getDimensionPixelSize(6, 0);
			ColorStateList textColor = typedArrayHold.getColorStateList(7);
			
			int buttonsBackground = typedArrayHold.getResourceId(8, 0);

			LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, buttonLayoutHeight);
			mButtonLayout = new LinearLayout(mContext);
			mButtonLayout.setBackgroundResource(buttonLayoutBackground);
			mButtonLayout.setOrientation(buttonOrientation);
			mButtonLayout.setPadding(buttonLayoutPaddingLeft, buttonLayoutPaddingTop, buttonLayoutPaddingRight, buttonLayoutPaddingBottom);
			mButtonLayout.setLayoutParams(lpView);
			addView(mButtonLayout);

			mButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

			if (leftButtonText != null && !leftButtonText.isEmpty()) {
				mPositiveButton = new Button(mContext);
				setButton(mPositiveButton, leftButtonText, aOnClickListener, 0, textColor, textSize, buttonsBackground);
			}

			// The centre label becomes mNegativeButton with id 1, and the right label becomes
			// mNeutralButton with id 2.
			if (centerButtonText != null && !centerButtonText.isEmpty()) {
				mNegativeButton = new Button(mContext);
				setButton(mNegativeButton, centerButtonText, aOnClickListener, 1, textColor, textSize, buttonsBackground);
			}

			if (rightButtonText != null && !rightButtonText.isEmpty()) {
				mNeutralButton = new Button(mContext);
				setButton(mNeutralButton, rightButtonText, aOnClickListener, 2, textColor, textSize, buttonsBackground);
			}
		}
		typedArrayHold.recycle();
	}

	/**
	 * @ingroup SBB_LAYOUT_DIALOG_BASIC
	 *          [SBB] set button layout of the dialog
	 * @param aLeftButtonLabel
	 *            label of the positive button (display on the left) [empty - hide button]
	 * @param aRightButtonLabel
	 *            label of the negative button (display on the right) [empty - hide button]
	 * @param aNeutralButton
	 *            label of the neutral button (display between positive and negative) [empty - hide button]
	 * @param aUserButtonClickListener
	 *            ClickListener handling button pressings
	 * @param aOrientation
	 *            LinearLayout orientation (stacking elements vertical/horizontal)
	 * @supported{LVL4}
	 * @see setMultiChoiceList()
	 */
	void setButtonLayout(String aLeftButtonLabel, String aRightButtonLabel, String aNeutralButton, OnClickListener aUserButtonClickListener, int aOrientation) {
		// Null and empty labels are treated alike. If all three are empty, no bar is built and
		// mButtonLayout keeps whatever it held before.
		if ((aLeftButtonLabel != null && !aLeftButtonLabel.isEmpty()) || (aRightButtonLabel != null && !aRightButtonLabel.isEmpty())
				|| (aNeutralButton != null && !aNeutralButton.isEmpty())) {
			LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			mButtonLayout = new LinearLayout(mContext);
			mButtonLayout.setOrientation(aOrientation);
			mButtonLayout.setPadding(ResUtil.getDimension(R.dimen.dimen_5dp_w, R.dimen.dimen_3dp_w), 
					ResUtil.getDimension(R.dimen.dimen_5dp_h, R.dimen.dimen_3dp_h), 
					ResUtil.getDimension(R.dimen.dimen_5dp_w, R.dimen.dimen_3dp_w),
					ResUtil.getDimension(R.dimen.dimen_5dp_h, R.dimen.dimen_3dp_h));
			mButtonLayout.setBackgroundResource(R.drawable.dialog_bar_button_background);
			mButtonLayout.setLayoutParams(lpView);
			addView(mButtonLayout);

			mButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			
			if (aLeftButtonLabel != null && !aLeftButtonLabel.isEmpty()) {
				setPositiveButton(aLeftButtonLabel, aUserButtonClickListener);
			}

			if (aRightButtonLabel != null && !aRightButtonLabel.isEmpty()) {
				setNegativeButton(aRightButtonLabel, aUserButtonClickListener);
			}

			if (aNeutralButton != null && !aNeutralButton.isEmpty()) {
				setNeutralButton(aNeutralButton, aUserButtonClickListener);
			}
		}
	}

	/**
	 * @ingroup SBB_LAYOUT_DIALOG_BASIC
	 *          [SBB] set a text message (could be used in combination with other dialogs)
	 * @param aText
	 *            message to display, formatted as plain text
	 * @supported{LVL4}
	 */
	void setBodyTextMessage(String aText) {
		TextView dialogBodyText = new TextView(mContext);
		dialogBodyText.setGravity(Gravity.CENTER);
		dialogBodyText.setPadding(ResUtil.getDimension(R.dimen.dimen_20dp_w, R.dimen.dimen_10dp_w), 
				ResUtil.getDimension(R.dimen.dimen_20dp_h, R.dimen.dimen_10dp_h), 
				ResUtil.getDimension(R.dimen.dimen_20dp_w, R.dimen.dimen_10dp_w),
				ResUtil.getDimension(R.dimen.dimen_20dp_h, R.dimen.dimen_10dp_h));
		dialogBodyText.setTextSize(ResUtil.getInteger(R.integer.dialog_body_textSize));
		dialogBodyText.setText(aText);
		addView(dialogBodyText);

	}

	/**
	 * @ingroup SBB_LAYOUT_DIALOG_BASIC
	 *          [SBB] add progress bar to display
	 * @supported{LVL4}
	 */

	void setProgressBar() {
		ProgressBar progressBar = new ProgressBar(mContext);
		progressBar.setIndeterminateDrawable(ResUtil.getDrawable(R.drawable.progress_circle_middle));
		progressBar.setProgressDrawable(ResUtil.getDrawable(R.drawable.progress_circle_middle));
		progressBar.setIndeterminate(false);
		LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		progressBarParams.bottomMargin = ResUtil.getDimension(R.dimen.dimen_20dp_h, R.dimen.dimen_10dp_h);
		progressBarParams.topMargin = ResUtil.getDimension(R.dimen.dimen_20dp_h, R.dimen.dimen_10dp_h);
		progressBarParams.gravity = Gravity.CENTER;
		addView(progressBar, progressBarParams);
	}

	/**
	 * @ingroup SBB_LAYOUT_DIALOG_BASIC
	 *          [SBB] add progress bar to display and hide the frame of the dialog
	 * @supported{LVL4}
	 */

	void setNoFrameProgressBar() {
		ProgressBar progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleLarge);
		LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		progressBarParams.gravity = Gravity.CENTER;
		progressBar.setLayoutParams(progressBarParams);
		addView(progressBar);
	}

	/**
	 * @ingroup SBB_LAYOUT_DIALOG_BASIC
	 *          [SBB] use the list (as array) with selection support
	 * @param aData
	 *            list to display
	 * @param aOnItemClickListener
	 *            listener for list item clicking
	 * @supported{LVL4}
	 */
	void setList(String[] aData, AdapterView.OnItemClickListener aOnItemClickListener) {
		setList(aData, ListView.INVALID_POSITION, aOnItemClickListener);
	}

	/**
	 * @ingroup DEV_LAYOUT_DIALOG
	 *          [DEV] use the list (as array) with selection support
	 * @param aData
	 *            list to display
	 * @param checkedPosition
	 *            position of the choosed item (negative - nothing checked)
	 * @param aOnItemClickListener
	 *            listener for list item clicking
	 * @supported{LVL2}
	 */
	void setList(String[] aData, int checkedPosition, AdapterView.OnItemClickListener aOnItemClickListener) {
		mListView = new ListView(mContext);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.list_dialog_item, aData);

		mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mListView.setAdapter(adapter);
		// A negative position, such as INVALID_POSITION from the shorter overload, leaves nothing
		// checked.
		if (checkedPosition >= 0) {
			mListView.setItemChecked(checkedPosition, true);
		}
		mListView.setOnItemClickListener(aOnItemClickListener);
		addView(mListView);
	}

	/**
	 * @ingroup DEV_LAYOUT_DIALOG
	 *          [DEV] use the list (as Collection) for holding data
	 * @param aData
	 *            list (collection of items) to display
	 * @param aOnItemClickListener
	 *            listener for list item clicking
	 * @supported{LVL3}
	 * @see setList(String[] aData, AdapterView.OnItemClickListener aOnItemClickListener)
	 */
	void setList(List<String> aData, AdapterView.OnItemClickListener aOnItemClickListener) {
		mListView = new ListView(mContext);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.list_dialog_item, aData);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(aOnItemClickListener);
		addView(mListView);
	}

	/**
	 * @ingroup SBB_LAYOUT_DIALOG_BASIC
	 *          [SBB] use the ListView with specified textViewResourceId for displaying it items and header text
	 * @param aMessage
	 *            text message as plain text for the list header
	 * @param aData
	 *            list to display
	 * @param textViewResourceId
	 *            layout id for the list items
	 * @param aOnItemClickListener
	 *            listener for list item clicking
	 * @supported{LVL4}
	 */
	public void setList(String aMessage, String[] aData, int textViewResourceId, AdapterView.OnItemClickListener aOnItemClickListener) {
		mListView = new ListView(mContext);

		TextView dialogBodyText = new TextView(mContext);
		dialogBodyText.setGravity(Gravity.CENTER);
		dialogBodyText.setPadding(ResUtil.getDimension(R.dimen.dimen_20dp_w, R.dimen.dimen_10dp_w), 
				ResUtil.getDimension(R.dimen.dimen_20dp_h, R.dimen.dimen_10dp_h), 
				ResUtil.getDimension(R.dimen.dimen_20dp_w, R.dimen.dimen_10dp_w),
				ResUtil.getDimension(R.dimen.dimen_20dp_h, R.dimen.dimen_10dp_h));
		dialogBodyText.setTextSize(ResUtil.getInteger(R.integer.dialog_body_textSize));
		dialogBodyText.setText(aMessage);

		// The header takes position 0, so item click positions are one higher than the index in
		// aData.
		mListView.addHeaderView(dialogBodyText);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, textViewResourceId, aData);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(aOnItemClickListener);

		addView(mListView);
	}
	public void setList(String aMessage, List<? extends Map<String, ?>> data, String[] from, int[] to, int textViewResourceId, AdapterView.OnItemClickListener aOnItemClickListener) {
		mListView = new ListView(mContext);
		mListView.setFooterDividersEnabled(true);
		View lastItem = new View(mListView.getContext());
		// This empty footer, together with footer dividers, draws a divider under the last data
		// row.
		mListView.addFooterView(lastItem);
		TextView dialogBodyText = new TextView(mContext);
		dialogBodyText.setGravity(Gravity.LEFT);
		dialogBodyText.setTextSize(ResUtil.getInteger(R.integer.dialog_body_textSize));
		dialogBodyText.setText(aMessage);
		// Header and footer views are added before setAdapter, which older platform versions
		// require. With the header in place, positions passed to the item click listener count the
		// header as row 0, so the first data row arrives as position 1.
		mListView.addHeaderView(dialogBodyText);
		
		SimpleAdapter adapter = new SimpleAdapter(mContext, data, textViewResourceId, from, to);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(aOnItemClickListener);

		// On tablets the padding moves to the root view, with no bottom padding, and the message
		// keeps only bottom spacing. This requires mRootView to exist.
		if (ResUtil.isTabletDevice()) {
			mRootView.setPadding(ResUtil.getDimension(R.dimen.dimen_20dp_w, R.dimen.dimen_10dp_w), ResUtil.getDimension(R.dimen.dimen_20dp_h, R.dimen.dimen_10dp_h), ResUtil
					.getDimension(R.dimen.dimen_20dp_w, R.dimen.dimen_10dp_w), 0);
			dialogBodyText.setPadding(0, 0, 0, ResUtil.getDimension(R.dimen.dimen_20dp_h, R.dimen.dimen_10dp_h));
		} else {
			dialogBodyText.setPadding(ResUtil.getDimension(R.dimen.dimen_20dp_w, R.dimen.dimen_10dp_w), ResUtil.getDimension(R.dimen.dimen_20dp_h, R.dimen.dimen_10dp_h), 
					ResUtil.getDimension(R.dimen.dimen_20dp_w, R.dimen.dimen_10dp_w),
					ResUtil.getDimension(R.dimen.dimen_20dp_h, R.dimen.dimen_10dp_h));
		}

		addView(mListView);
	}

	/**
	 * @ingroup DEV_LAYOUT_DIALOG
	 *          [DEV] use the list (as array) and predefine its size
	 * @param aData
	 *            list to display
	 * @param aOnItemClickListener
	 *            listener for list item clicking
	 * @param aMinWidth
	 *            layout width of the list (in pixels)
	 * @param aMinHeight
	 *            layout height of the list (in pixels)
	 * @supported{LVL3}
	 */
	void setList(String[] aData, AdapterView.OnItemClickListener aOnItemClickListener, int aMinWidth, int aMinHeight) {
		// Despite the parameter names, these are the exact layout width and height of the list,
		// not minimums.
		LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(aMinWidth, aMinHeight);
		mListView = new ListView(mContext);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.list_dialog_item, aData);

		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(aOnItemClickListener);
		addView(mListView, lpView);
	}

	/**
	 * @ingroup DEV_LAYOUT_DIALOG
	 *          [DEV] use the specific list by given argument
	 * @param aListView
	 *            custom list
	 * @supported{LVL3}
	 */
	void setList(ListView aListView) {
		addView(aListView);
	}

	/**
	 * @ingroup SBB_LAYOUT_DIALOG_BASIC
	 *          [SBB] use the a minute picker.
	 * @supported{LVL4}
	 * @see getMinutesInString()
	 */
	void setMinutePicker() {

		View view = View.inflate(mContext, R.layout.layout_input_time_dialog, null);
		mEditTime = (EditText) view.findViewById(R.id.input_time_dialog_edittext);
		mEditTime.addTextChangedListener(new ListenerAdapter() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Relies on the positive button already existing, so a button layout with a
				// positive button must be set up before text can be typed.
				if (s.length() == 0) {
					mPositiveButton.setEnabled(false);
				}else {
					mPositiveButton.setEnabled(true);
					// A leading zero wipes the field. That re-enters with an empty string, which
					// takes the length-zero branch and disables the positive button, so "0" and
					// "07" are never accepted.
					if (mEditTime.getText().toString().startsWith("0")) {
						mEditTime.setText("");
					}else {
						// Setting text here fires this listener again. "360" re-enters with 360,
						// which is not above the limit, so the loop stops, and selection 3 puts
						// the cursor after its three digits. Together with the branch below, the
						// OK button is enabled only for 10 to 360: for example "5" disables it,
						// "45" enables it, and "999" becomes "360".
						if (Integer.valueOf(mEditTime.getText().toString()) > 360) {
							mEditTime.setText("360");
							mEditTime.setSelection(3);
						}
						if (Integer.valueOf(mEditTime.getText().toString()) < 10) {
							mPositiveButton.setEnabled(false);
						}
					}
				}

			}

		});
		addView(view);
	}

	/**
	 * Searches the whole tree under the root view, including inflated pickers and custom views.
	 */
	public View getCustomViewById(int id) {
		return mRootView.findViewById(id);
	}

	/**
	 * @ingroup SBB_LAYOUT_DIALOG_BASIC
	 *          [SBB] string that represents time in minute format
	 * @supported{LVL4}
	 * @see setMinutePicker()
	 */
	public String getMinutesInString() {
		// Valid only after setMinutePicker has been called.
		return mEditTime.getText().toString();
	}

	/**
	 * @ingroup DEV_LAYOUT_DIALOG
	 *          [DEV] add custom view to display
	 * @param aView
	 *            custom view to add
	 * @param aLayoutParams
	 *            LinearLayout.LayoutParams for custom view to add
	 * @supported{LVL2}
	 */
	void setView(View aView, LinearLayout.LayoutParams aLayoutParams) {
		// Changes the caller's params object, replacing its margins with 1 dp on each side and
		// zero at top and bottom.
		aLayoutParams.setMargins(ResUtil.getDimension(R.dimen.dimen_1dp_w), 0, ResUtil.getDimension(R.dimen.dimen_1dp_w), 0);
		addView(aView, aLayoutParams);
	}

	/**
	 * @ingroup SBB_LAYOUT_DIALOG_BASIC
	 *          [SBB] use the list (as array) with single choice selection support
	 * @param aChoosedPosition
	 *            position of the choosed item
	 * @param aData
	 *            list to display
	 * @param aOnItemClickListener
	 *            listener for list item clicking
	 * @supported{LVL4}
	 */
	void setSingleChoiceList(int aChoosedPosition, String[] aData, AdapterView.OnItemClickListener aOnItemClickListener) {

		mListView = new ListView(mContext);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ResUtil.getDimension(R.dimen.dimen_400dp_h, R.dimen.dimen_400dp_h));
		mListView.setLayoutParams(layoutParams);
		mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_single_choice, aData);
		mListView.setAdapter(adapter);

		// Also scrolls so that the checked row is visible.
		mListView.setItemChecked(aChoosedPosition, true);
		mListView.setSelection(aChoosedPosition);
		mListView.setOnItemClickListener(aOnItemClickListener);
		addView(mListView);
	}

	/**
	 * @ingroup SBB_LAYOUT_DIALOG_BASIC
	 *          [SBB] use the list (as array) with multiple choice selection support
	 * @param aChoosedPositions
	 *            array with positions of the choosed items
	 * @param aData
	 *            list to display
	 * @param aOnItemClickListener
	 *            listener for list item clicking
	 * @supported{LVL4}
	 */
	void setMultiChoiceList(boolean[] aChoosedPositions, String[] aData, AdapterView.OnItemClickListener aOnItemClickListener) {

		mListView = new ListView(mContext);
		mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_multiple_choice, aData);
		mListView.setAdapter(adapter);

		// Flag i sets the checked state of row i, so the flags follow the order of aData.
		for (int i = 0; i < aChoosedPositions.length; i++) {
			mListView.setItemChecked(i, aChoosedPositions[i]);
		}

		mListView.setOnItemClickListener(aOnItemClickListener);
		addView(mListView);
	}

	/**
	 * @ingroup DEV_LAYOUT_DIALOG
	 *          [DEV] use a password EditText, the keyboard will be displayed.
	 * @supported{LVL2}
	 * @see getTextFromPasswordEditText()
	 */

	void setPasswordEditText() {
		mEditPassword = new EditText(mContext);
		mEditPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		mEditPassword.setEllipsize(TextUtils.TruncateAt.END);
		mEditPassword.setSingleLine();
		mEditPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(mEditPassword, InputMethodManager.SHOW_FORCED);
		mEditPassword.setMinHeight(ResUtil.getDimension(R.dimen.dimen_50dp_h, R.dimen.dimen_25dp_h));
		addView(mEditPassword);
	}

	/**
	 * @ingroup SBB_LAYOUT_DIALOG_BASIC
	 *          [SBB] use a "show password" check box.
	 * @supported{LVL2}
	 * @see getTextFromPasswordEditText()
	 * @see setPasswordEditText()
	 */

	void setAdvanceOptionCheckBox() {
		mAdvanceOptionCheckBox = new CheckBox(mContext);
		mAdvanceOptionCheckBox.setText(ResUtil.getString(R.string.COM_SID_SHOW_PASSWORD));
		addView(mAdvanceOptionCheckBox);
	}

	/**
	 * @ingroup DEV_LAYOUT_DIALOG
	 *          [DEV] set text change and check change listeners for password dialog, positive button is disabled until the password is long enough
	 * @param aMinPasswordLength
	 *            the entered password must be longer than this to enable the positive button.
	 * @supported{LVL2}
	 */
	void setEditPasswordDialogListeners(final int aMinPasswordLength) {
		// Requires setPasswordEditText, setAdvanceOptionCheckBox and a positive button to exist
		// before this is called.
		getPositiveButton().setEnabled(false);
		mEditPassword.addTextChangedListener(new ListenerAdapter() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The comparison is strict, so a minimum of 7 needs at least 8 characters before
				// the positive button is enabled.
				getPositiveButton().setEnabled(s.length() > aMinPasswordLength);
				super.onTextChanged(s, start, before, count);
			}
		});
		mAdvanceOptionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {

				// TYPE_CLASS_TEXT is ORed in so the variation flag keeps a text class. Toggling
				// the box switches between masked and visible input.
				mEditPassword.setInputType((checkBox.isChecked() ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD) | InputType.TYPE_CLASS_TEXT);
				// Places the cursor at the end of the entered text after the input type switch.
				mEditPassword.setSelection(mEditPassword.getText().length());
			}
		});
	}

	/**
	 * @ingroup DEV_LAYOUT_DIALOG
	 *          [DEV] get the text entered in the password EditText.
	 * @supported{LVL2}
	 * @see setPasswordEditText()
	 * @see setEditPasswordDialogListeners()
	 */

	public String getTextFromPasswordEditText() {
		return mEditPassword.getText().toString();
	}

	private void addView(View aView) {
		mRootView.addView(aView);
	}

	private void addView(View aView, LinearLayout.LayoutParams aLayoutParams) {
		mRootView.addView(aView, aLayoutParams);
	}

	void setToDefaults() {
		Logger.v(className, "setToDefaults");
		mBuilder = null;
		mRootView = null;
		// mContext is only ever set when the object is created, so an instance cleared here cannot
		// build another dialog.
		mContext = null;
		this.setCancelable(true);
	}

	@Override
	public void dismiss() {
		Logger.v(className, "dismiss");
		super.dismiss();
	}

	@Override
	public void onCancel(android.content.DialogInterface dialog) {
		// The listener hears about the cancel first, then the enclosing SVDialog found by the
		// fragment tag is restored. setFragmentTag must therefore have been called.
		Logger.v(className, "onCancel");
		if (mSVDialogListener != null) {
			mSVDialogListener.onCancel();
		}
		SVDialog.getSvDialogInstanceByTag(mFragmentTag).restoreToDefaults();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.v(className, "onDestroy");
		// Drops the builder, root view and context references once the fragment is destroyed.
		setToDefaults();
	}

	/**
	 * @ingroup SBB_LAYOUT_DIALOG_BASIC
	 *          [SBB] get rating value
	 * @supported{LVL4}
	 */

	public float getRatingBarRating() {
		// Valid only after setRatingPicker or getRatingPicker has been called.
		return mRatingBar.getRating();
	}

	/**
	 * Returns the view without adding it, so the caller places it. Like setRatingPicker, it
	 * replaces mRatingBar, so getRatingBarRating reads whichever picker was built last.
	 */
	View getRatingPicker(final float aRating) {
		View view = View.inflate(mContext, R.layout.movie_note_rating_dialog, null);
		mRatingBar = (RatingBar) view.findViewById(R.id.rating_bar);
		mRatingBar.setRating(aRating);
		calculateRatingBarSize();
		return view;
	}

	/**
	 * @ingroup SBB_LAYOUT_DIALOG_BASIC
	 *          [SBB] set rating
	 * @supported{LVL4}
	 * @see getRatingBarRating()
	 */
	void setRatingPicker(final float aRating) {
		View view = View.inflate(mContext, R.layout.movie_note_rating_dialog, null);
		mRatingBar = (RatingBar) view.findViewById(R.id.rating_bar);
		mRatingBar.setRating(aRating);
		calculateRatingBarSize();
		addView(view);
	}

	/**
	 * calculate ratingbar dimensions
	 */
	private void calculateRatingBarSize() {

		// Scales the bar from its 69 px layout height to the resolved dimension. For example, a
		// 138 px dimension gives a scale of 2.0.
		float scale = ResUtil.getDimension(R.dimen.dimen_65dp_h, R.dimen.dimen_67dp_h) / (float) DEFAULT_RATING_BAR_HEIGHT;
		// Scale the ratingbar
		int width = 345;
		mRatingBar.setScaleY(scale);
		mRatingBar.setScaleX(scale);
		mRatingBar.setNumStars(DEFAULT_NUMBER_STARS);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, DEFAULT_RATING_BAR_HEIGHT);
		// Margins keep the scaled rating bar centered
		float marginWidth = width * (scale - 1);
		float marginHeight = DEFAULT_RATING_BAR_HEIGHT * (scale - 1);
		lp.setMargins((int) (marginWidth / 2), (int) (marginHeight / 2), (int) (marginWidth / 2), (int) (marginHeight / 2));
		lp.gravity = Gravity.CENTER;

		mRatingBar.setLayoutParams(lp);
	}

}
