/*
 * Manages a fixed set of shared dialog slots. Each slot is a lazily created SVDialog bound to one
 * fragment tag, which builds an SVFragmentDialog and shows it through the current Activity's
 * FragmentManager. Every show method follows the same path: remove any fragment already under the
 * slot's tag, build a new fragment step by step, hand it the pending one-shot listener, then
 * either show it and run the transaction at once or, in silent mode, park it in a shared history
 * that showSilentDialogs replays later. Button clicks, item clicks and timeouts look the fragment
 * up again by tag before acting, so each such check refreshes or clears a slot's cached fragment.
 * Auto-dismiss uses one static Handler with per-fragment message codes, and the Activity, the
 * silent flag and the history are static and shared by all slots, so setCurrentActivity must run
 * before any slot shows or dismisses.
 */
package com.samsung.dialogs;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.smartview.fragments.FragmentTransactionHelper;
import com.samsung.smartview.providers.ISettingsProvider;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MessageTokenCodes;
import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

import java.util.List;
import java.util.Map;

/**
 * Each object is one dialog slot identified by its tag; the static getters below hand out the
 * fixed set, one object per tag.
 */
public class SVDialog implements ISVDialog {

    private static final String CLASS_NAME = SVDialog.class.getSimpleName();
    private static final String FIRST_INSTANCE = "ISVDialog:firstInstance";
    public static final String SECOND_INSTANCE = "ISVDialog:secondInstance";
    public static final String PROGRESS_INSTANCE_FOR_ASYNC_TASK = "ISVDialog:progressInstanceForAsyncTask";
    public static final String USER_INSTANCE_FOR_ASYNC_TASK = "ISVDialog:userInstanceForNetAsyncTask"; 
    public static final String PROGRESS_INSTANCE_FOR_AUTO_CONNECT = "ISVDialog:progressInstanceForAutoConnect";
    public static final String USER_INSTANCE_FOR_AUTO_CONNECT = "ISVDialog:userInstanceForAutoConnect";
    public static final String LOADING = "ISVDialog:loadingInstance";
    public static final String MESSAGE = "ISVDialog:messageInstance";

    private static final String DEFAULT_DIALOG_TAG = "ISVDialog:defaultTag";
    /**
     * Lists the slot tags that showSilentDialogs walks front to back, so parked dialogs come back
     * in this order rather than the order in which they were requested.
     */
    private static String[] DIALOG_TAGS = { FIRST_INSTANCE, SECOND_INSTANCE,
        LOADING, MESSAGE, PROGRESS_INSTANCE_FOR_ASYNC_TASK, USER_INSTANCE_FOR_ASYNC_TASK,
        PROGRESS_INSTANCE_FOR_AUTO_CONNECT,
        USER_INSTANCE_FOR_AUTO_CONNECT, DEFAULT_DIALOG_TAG };

    /**
     * Shared by every slot: all show and dismiss paths take their FragmentManager and Context from
     * this Activity, so it has to be set through setCurrentActivity before any dialog is built.
     */
    private static Activity mActivity;
    /**
     * One lazily created object per tag; the getters fill these on first request and return the
     * same object afterwards.
     */
    private static SVDialog mInstance;
    private static SVDialog mSecondInstance;
    private static SVDialog mLoadingInstance;
    private static SVDialog mMessageInstance;
    private static SVDialog mProgressInstanceForAsyncTask;
    private static SVDialog mUserInstanceForNetAsyncTask;
    private static SVDialog mProgressInstanceForAutoConnect;
    private static SVDialog mUserInstanceForAutoConnect;

    /**
     * Tag under which this slot's fragment is added and looked up; the constructor always replaces
     * this initial value.
     */
    private String mFragmentDialogTag = "empty_tag";
    /**
     * Fragment currently tied to this slot. It is set when a dialog is built, refreshed from the
     * FragmentManager by isFragmentDialogActive and checkFragmentDialogState, and cleared by
     * restoreToDefaults, so it can be null between calls.
     */
    private SVFragmentDialog mFragmentDialogBuilder;
    /**
     * One-shot listener set by setDialogListener; the next show call on this slot moves it onto
     * the new fragment and resets this field to null.
     */
    private SVDialogListener mSVDialogListener;

    /**
     * While true, show stores built fragments in mDialogBackgroundHistory instead of displaying
     * them, and checkFragmentDialogState leaves existing fragments alone.
     */
    private static boolean mIsSilentMode;
    /**
     * Fragments built during silent mode, keyed by slot tag, waiting for showSilentDialogs.
     */
    private static DialogBackgroundHistory mDialogBackgroundHistory = new DialogBackgroundHistory();

    /**
     * One Handler shared by all slots for auto-dismiss timers; the no-argument constructor binds
     * it to the Looper of the thread that initialises this class, so timeOutAction runs on that
     * thread.
     */
    private static Handler mTimeHandler = new Handler();

    /**
     * Forwards list item taps to the listener of the fragment found under this slot's tag without
     * dismissing anything; taps arriving after that fragment is gone are dropped because
     * isFragmentDialogActive returns false.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            Logger.v(CLASS_NAME, "mOnItemClickListener. mFragmentDialogTag = "
                    + mFragmentDialogTag);
            // isFragmentDialogActive also refreshes mFragmentDialogBuilder, which the next line
            // reads.
            if (isFragmentDialogActive()) {
                SVDialogListener listener = mFragmentDialogBuilder.getSVDialogListener();
                
                if (listener != null) {
                    listener.onItemClick(mFragmentDialogBuilder, position);
                }
            }
        }

    };

    /**
     * Default button handler: it dismisses the dialog first and then reports index 0 for the
     * positive and 1 for the negative button; any other button, such as a neutral one, only
     * dismisses.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Logger.v(CLASS_NAME, "mOnClickListener. mFragmentDialogTag = " + mFragmentDialogTag);
            if (isFragmentDialogActive()) {
                // The fragment is kept in a local because restoreToDefaults below nulls
                // mFragmentDialogBuilder, yet the fragment is still needed to dismiss it and to
                // read its listener and buttons.
                SVFragmentDialog tempDialogFragment = mFragmentDialogBuilder;
                // Cancels any pending auto-dismiss for this fragment before it is dismissed, so
                // timeOutAction cannot fire later for a dialog the user already closed.
                restoreToDefaults();

                dismissDialogInternal(tempDialogFragment);

                SVDialogListener listener = tempDialogFragment.getSVDialogListener();
                if (listener != null) {
                    
                    // View does not override equals, so this is an identity check against the
                    // fragment's own positive and negative button views.
                    if (v.equals(tempDialogFragment.getPositiveButton())) {
                        listener.onButtonClick(tempDialogFragment, 0);
                    } else if (v.equals(tempDialogFragment.getNegativeButton())) {
                        listener.onButtonClick(tempDialogFragment, 1);
                    }
                }
            }
        }

    };

    /**
     * Runs when a scheduled auto-dismiss expires: if the slot still has a fragment under its tag,
     * that fragment's listener gets onProgressTimeout before the dialog is dismissed.
     */
    private Runnable timeOutAction = new Runnable() {
        @Override
        public void run() {
            Logger.v(CLASS_NAME, "timeOutAction");

            // Because this check refreshes mFragmentDialogBuilder, the listener notified below
            // belongs to the fragment registered under the tag now, which need not be the one the
            // timer was started for.
            if (isFragmentDialogActive()) {
                SVDialogListener listener = mFragmentDialogBuilder.getSVDialogListener();
                if (listener != null) {
                    listener.onProgressTimeout();
                }
                // Cleared before dismissDialog so that restoreToDefaults inside it does not try to
                // remove the message that is already being handled.
                mFragmentDialogBuilder.isDismissScheduled = false;
                
                dismissDialog();
            }
        }
    };

    /**
     * Private so that slots are created only through the static getters, one per tag.
     */
    private SVDialog(String fragmentTag) {
        mFragmentDialogTag = fragmentTag;
    }

    /**
     * Stores the Activity used by every slot, then calls configurate on IvyActionSvDialogProxy;
     * both happen on every call, not just the first.
     */
    public static void setCurrentActivity(Activity activity) {
        mActivity = activity;
        IvyActionSvDialogProxy.configurate();
    }

    public static Activity getCurrentActivity() {
        return mActivity;
    }

    /**
     * Lazily creates the slot for FIRST_INSTANCE; later calls return the same object, so state
     * such as a pending listener carries over between callers.
     */
    public static SVDialog getInstance() {
        if (mInstance == null) {
            mInstance = new SVDialog(FIRST_INSTANCE);
        }

        return mInstance;
    }

    public static SVDialog getSecondInstance() {
        if (mSecondInstance == null) {
            mSecondInstance = new SVDialog(SECOND_INSTANCE);
        }

        return mSecondInstance;
    }

    public static SVDialog getLoadingDialogInstance() {
        if (mLoadingInstance == null) {
            mLoadingInstance = new SVDialog(LOADING);
        }
        return mLoadingInstance;
    }
    public static SVDialog getMessageDialogInstance() {
        if (mMessageInstance == null) {
            mMessageInstance = new SVDialog(MESSAGE);
        }

        return mMessageInstance;
    }

    public static SVDialog getProgressInstanceForAsyncTask() {
        if (mProgressInstanceForAsyncTask == null) {
            mProgressInstanceForAsyncTask = new SVDialog(PROGRESS_INSTANCE_FOR_ASYNC_TASK);
        }

        return mProgressInstanceForAsyncTask;
    }
    
    public static SVDialog getProgressInstanceForAutoConnect() {
        if (mProgressInstanceForAutoConnect == null) {
            mProgressInstanceForAutoConnect = new SVDialog(PROGRESS_INSTANCE_FOR_AUTO_CONNECT);
        }

        return mProgressInstanceForAutoConnect;
    }

    public static SVDialog getUserInstanceForAutoConnect() {
        if (mUserInstanceForAutoConnect == null) {
            mUserInstanceForAutoConnect = new SVDialog(USER_INSTANCE_FOR_AUTO_CONNECT);
        }

        return mUserInstanceForAutoConnect;
    }
    
    public static SVDialog getUserInstanceForNetAsyncTask() {
        if (mUserInstanceForNetAsyncTask == null) {
            mUserInstanceForNetAsyncTask = new SVDialog(USER_INSTANCE_FOR_ASYNC_TASK);
        }

        return mUserInstanceForNetAsyncTask;
    }

    /**
     * Maps a slot tag back to its shared object, creating it if needed. It returns null for any
     * tag without a branch here and throws NullPointerException for a null tag, because tag.equals
     * is called on it.
     */
    public static SVDialog getSvDialogInstanceByTag(String tag) {
        SVDialog svDialog = null;
        if ((tag.equals(FIRST_INSTANCE))) {
            svDialog = getInstance();
        } else if ((tag.equals(SECOND_INSTANCE))) {
            svDialog = getSecondInstance();
        } else if ((tag.equals(PROGRESS_INSTANCE_FOR_ASYNC_TASK))) {
            svDialog = getProgressInstanceForAsyncTask();
        } else if ((tag.equals(USER_INSTANCE_FOR_ASYNC_TASK))) {
            svDialog = getUserInstanceForNetAsyncTask();
        } else if ((tag.equals(PROGRESS_INSTANCE_FOR_AUTO_CONNECT))) {
            svDialog = getProgressInstanceForAutoConnect();
        } else if ((tag.equals(USER_INSTANCE_FOR_AUTO_CONNECT))) {
            svDialog = getUserInstanceForAutoConnect();
        }else if((tag.equals(LOADING))){
            svDialog = getLoadingDialogInstance();
        }else if((tag.equals(MESSAGE))){
            svDialog = getMessageDialogInstance();
        }
        return svDialog;
    }

    /**
     * Replays dialogs parked during silent mode. For each tag in DIALOG_TAGS that has an entry,
     * the history rebuilds the fragment against the current Activity, and the slot adopts and
     * shows it. show checks mIsSilentMode, so silent mode must already be off; otherwise each
     * fragment would be parked again and then lost to the clear below.
     */
    public static void showSilentDialogs() {
        Logger.d(CLASS_NAME, "showSilentDialogs");
        for (String tag: DIALOG_TAGS) {
            
            if (mDialogBackgroundHistory.containsTag(tag)) {
                SVDialog svDialog = getSvDialogInstanceByTag(tag);
                // The slot's cached fragment is replaced by the one from history; if the history
                // returns null, the slot is left holding null and nothing is shown for that tag.
                svDialog.mFragmentDialogBuilder = mDialogBackgroundHistory.getDialogFragment(tag, mActivity);
                if (svDialog.mFragmentDialogBuilder != null) {
                    Logger.d(CLASS_NAME, "showSilentDialogs", svDialog.mFragmentDialogTag);
                    Logger.d(CLASS_NAME, "showSilentDialogs", svDialog.mFragmentDialogBuilder.toString());
                    svDialog.show(mActivity.getFragmentManager(), svDialog.mFragmentDialogTag);
                }
            }
        }
        
        // The whole history is emptied after the loop, including entries whose fragment came back
        // null.
        mDialogBackgroundHistory.clear();
    }

    public static boolean isSilentMode() {
        return mIsSilentMode;
    }

    public static void setSilentMode(boolean aIsSilentMode) {
        mIsSilentMode = aIsSilentMode;
    }
    
    /**
     * Makes way for a new dialog under this slot's tag. An existing fragment is taken over, its
     * pending timeout is cancelled, and it is removed in a transaction run at once, so the
     * fragment added by the following show is the only one found under the tag. In silent mode
     * nothing is looked up or removed.
     */
    private void checkFragmentDialogState() {
        Logger.v(CLASS_NAME, "checkFragmentDialogState. mFragmentDialogTag = " + mFragmentDialogTag);
        if (mIsSilentMode) {
            Logger.v(CLASS_NAME, "checkFragmentDialogState: silentMode = " + mIsSilentMode);
        } else {
            Fragment previousFragment = 
                    mActivity.getFragmentManager().findFragmentByTag(mFragmentDialogTag);
            // The cast assumes only SVFragmentDialog instances are added under these tags; any
            // other Fragment type found here would throw ClassCastException.
            mFragmentDialogBuilder = (SVFragmentDialog) previousFragment;
            Logger.v(CLASS_NAME, "checkFragmentDialogState. previousFragment = " + previousFragment);
            if (previousFragment != null) {
                // restoreToDefaults needs the old fragment in mFragmentDialogBuilder to find its
                // timeout message, which is why the field is set from previousFragment just above.
                restoreToDefaults();

                FragmentTransaction transaction = mActivity.getFragmentManager().beginTransaction();
                transaction.remove(previousFragment);
                // commitAllowingStateLoss lets the removal go through even after the Activity has
                // saved its state, at the cost of that change not being kept in the saved state.
                transaction.commitAllowingStateLoss();
                executeFragmentTransactionImmediately();
            }
        }
    }

    /**
     * Builds a plain message dialog. With a null or empty title, the text is padded with a newline
     * on each side and the root view gets a fixed size from the dimension pairs; with a title, the
     * default root view is used. Any nonzero buttonLayout makes the dialog non-cancelable, so the
     * back key and outside touches no longer close it.
     */
    @Override
    public void showTextDialog(String title, String text, int buttonLayout) {
        Logger.d(CLASS_NAME, "showTextDialog. mFragmentDialogTag = " + mFragmentDialogTag);
        checkFragmentDialogState();

        mFragmentDialogBuilder = new SVFragmentDialog();
        mFragmentDialogBuilder.setFragmentTag(mFragmentDialogTag);

        if (title == null || title.isEmpty()) {
            // For example, text "Done" becomes "\nDone\n", giving the untitled dialog one empty
            // line above and below the message.
            text = '\n' + text + '\n';
            
            mFragmentDialogBuilder.createRootView(
                    ResUtil.getDimension(R.dimen.dimen_537dp_w, R.dimen.dimen_269dp_w),
                    ResUtil.getDimension(R.dimen.dimen_537dp_w, R.dimen.dimen_269dp_w),
                    ResUtil.getDimension(R.dimen.dimen_126dp_h, R.dimen.dimen_63dp_h),
                    ResUtil.getDimension(R.dimen.dimen_126dp_h, R.dimen.dimen_63dp_h));
        } else {
            mFragmentDialogBuilder.createRootView();
        }

        mFragmentDialogBuilder.setTitle(title);
        mFragmentDialogBuilder.setBodyTextMessage(text);
        mFragmentDialogBuilder.setButtonLayout(buttonLayout, mOnClickListener);
        mFragmentDialogBuilder.createDialog();

        if (buttonLayout != 0) {
            mFragmentDialogBuilder.setCancelable(false);
        }

        // Hands the pending listener to this fragment and clears it, so a listener set for one
        // dialog is not reused by the next one on this slot.
        mFragmentDialogBuilder.setSVDialogListener(mSVDialogListener);
        mSVDialogListener = null;

        show(mActivity.getFragmentManager(), mFragmentDialogTag);
    }

    /**
     * Same title rules as the buttonLayout variant, but the buttons come from three labels and
     * cancelability is left at the fragment's default instead of being switched off.
     */
    @Override
    public void showTextDialog(String title, String text,
            String leftButtonText, String rightButtonText,
            String neutralButtonText) {
        Logger.d(CLASS_NAME, "showTextDialog. mFragmentDialogTag = " + mFragmentDialogTag);
        checkFragmentDialogState();

        mFragmentDialogBuilder = new SVFragmentDialog();
        mFragmentDialogBuilder.setFragmentTag(mFragmentDialogTag);

        if (title == null || title.isEmpty()) {
            text = '\n' + text + '\n';
            
            mFragmentDialogBuilder.createRootView(
                    ResUtil.getDimension(R.dimen.dimen_537dp_w, R.dimen.dimen_269dp_w),
                    ResUtil.getDimension(R.dimen.dimen_537dp_w, R.dimen.dimen_269dp_w),
                    ResUtil.getDimension(R.dimen.dimen_126dp_h, R.dimen.dimen_63dp_h),
                    ResUtil.getDimension(R.dimen.dimen_126dp_h, R.dimen.dimen_63dp_h));
        } else {
            mFragmentDialogBuilder.createRootView();
        }

        mFragmentDialogBuilder.setTitle(title);
        mFragmentDialogBuilder.setBodyTextMessage(text);
        mFragmentDialogBuilder.setButtonLayout(leftButtonText, rightButtonText, neutralButtonText, mOnClickListener);
        mFragmentDialogBuilder.createDialog();
        mFragmentDialogBuilder.setSVDialogListener(mSVDialogListener);
        mSVDialogListener = null;

        show(mActivity.getFragmentManager(), mFragmentDialogTag);
    }

    /**
     * Resolves resource ids to strings and delegates to the label-based showTextDialog. With
     * neutralButtonText zero, the neutral label stays null and the other four ids are resolved
     * even when they are zero.
     */
    @Override
    public void showTextDialog(int title, int text, int leftButtonText,
            int rightButtonText, int neutralButtonText) {
        String textInString = null, titleInString = null, leftButtonTextInString = null;
        String rightButtonTextInString = null, neutralButtonTextInString = null;

        // Either the title, text, left and right ids are resolved, or the neutral id together
        // with whichever of the others are nonzero.
        if (neutralButtonText == 0) {
            textInString = ResUtil.getString(text);
            titleInString = ResUtil.getString(title);
            leftButtonTextInString = ResUtil.getString(leftButtonText);
            rightButtonTextInString = ResUtil.getString(rightButtonText);
        } else {
            neutralButtonTextInString = ResUtil.getString(neutralButtonText);
            if (text != 0) {
                textInString = ResUtil.getString(text);
            }
            if (title != 0) {
                titleInString = ResUtil.getString(title);
            }
            if (leftButtonText != 0) {
                leftButtonTextInString = ResUtil.getString(leftButtonText);
            }
            if (rightButtonText != 0) {
                rightButtonTextInString = ResUtil.getString(rightButtonText);
            }
        }

        showTextDialog(titleInString, textInString, leftButtonTextInString,
                rightButtonTextInString, neutralButtonTextInString);
    }

    /**
     * Shows the dialog and then arms the auto-dismiss timer; a timeOut of -1 schedules nothing,
     * and any other value is a delay in milliseconds for the Handler.
     */
    @Override
    public void showTextDialog(String title, String text, int buttonLayout,
            int timeOut) {
        showTextDialog(title, text, buttonLayout);
        dismissDialogIn(timeOut);
    }

    /**
     * A title id of zero becomes an empty title, which sends the call down the untitled,
     * fixed-size path of the string variant; the text id is always resolved.
     */
    @Override
    public void showTextDialog(int title, int text, int buttonLayout) {
        Logger.d(CLASS_NAME, "showTextDialog. mFragmentDialogTag = " + mFragmentDialogTag);
        String textInString = ResUtil.getString(text), titleInString = "";

        if (title != 0) {
            titleInString = ResUtil.getString(title);
        }

        showTextDialog(titleInString, textInString, buttonLayout);
    }

    /**
     * Same as the id-based variant above, plus the dismissDialogIn timeout, where -1 means no
     * timeout.
     */
    public void showTextDialog(int title, int text, int buttonLayout,
            int timeOut) {
        showTextDialog(title, text, buttonLayout);
        dismissDialogIn(timeOut);
    }

    /**
     * Builds a single-choice list from row and the item array; item taps reach the listener
     * through mOnItemClickListener, which itself does not dismiss the dialog.
     */
    @Override
    public void showSingleChoiceDialog(String title, String[] singleChoiceItems, int row, int buttonLayout) {
        Logger.d(CLASS_NAME, "showSingleChoiceDialog. mFragmentDialogTag = " + mFragmentDialogTag);
        checkFragmentDialogState();

        mFragmentDialogBuilder = new SVFragmentDialog();
        mFragmentDialogBuilder.setFragmentTag(mFragmentDialogTag);
        mFragmentDialogBuilder.createRootView();
        mFragmentDialogBuilder.setTitle(title);
        mFragmentDialogBuilder.setSingleChoiceList(row, singleChoiceItems, mOnItemClickListener);
        mFragmentDialogBuilder.setButtonLayout(buttonLayout, mOnClickListener);
        mFragmentDialogBuilder.createDialog();
        mFragmentDialogBuilder.setSVDialogListener(mSVDialogListener);
        mSVDialogListener = null;

        show(mActivity.getFragmentManager(), mFragmentDialogTag);
    }

    /**
     * Same build sequence as the single-choice dialog, with the checked flags passed to
     * setMultiChoiceList together with the items.
     */
    @Override
    public void showMultiChoiceDialog(String title, String[] multiChoiceItems, boolean[] checked, int buttonLayout) {
        Logger.d(CLASS_NAME, "showMultiChoiceDialog. mFragmentDialogTag = " + mFragmentDialogTag);
        checkFragmentDialogState();

        mFragmentDialogBuilder = new SVFragmentDialog();
        mFragmentDialogBuilder.setFragmentTag(mFragmentDialogTag);
        mFragmentDialogBuilder.createRootView();
        mFragmentDialogBuilder.setTitle(title);
        mFragmentDialogBuilder.setMultiChoiceList(checked, multiChoiceItems, mOnItemClickListener);
        mFragmentDialogBuilder.setButtonLayout(buttonLayout, mOnClickListener);
        mFragmentDialogBuilder.createDialog();
        mFragmentDialogBuilder.setSVDialogListener(mSVDialogListener);
        mSVDialogListener = null;

        show(mActivity.getFragmentManager(), mFragmentDialogTag);
    }

    /**
     * Plain list with a numeric button layout; unlike the text dialog, a nonzero buttonLayout does
     * not make this dialog non-cancelable.
     */
    @Override
    public void showListDialog(String title, String[] listItems, int buttonLayout) {
        Logger.d(CLASS_NAME, "showListDialog. mFragmentDialogTag = " + mFragmentDialogTag);
        checkFragmentDialogState();

        mFragmentDialogBuilder = new SVFragmentDialog();
        mFragmentDialogBuilder.setFragmentTag(mFragmentDialogTag);
        mFragmentDialogBuilder.createRootView();
        mFragmentDialogBuilder.setTitle(title);
        mFragmentDialogBuilder.setList(listItems, mOnItemClickListener);
        mFragmentDialogBuilder.setButtonLayout(buttonLayout, mOnClickListener);
        mFragmentDialogBuilder.createDialog();
        mFragmentDialogBuilder.setSVDialogListener(mSVDialogListener);
        mSVDialogListener = null;

        show(mActivity.getFragmentManager(), mFragmentDialogTag);
    }

    /**
     * Delegates with current set to -1; the state check and building happen in the overload below.
     */
    @Override
    public void showListDialog(String title, String[] listItems,
            String leftButtonText, String rightButtonText, String neutralButtonText) {
        Logger.d(CLASS_NAME, "showListDialog. mFragmentDialogTag = " + mFragmentDialogTag);
        showListDialog(title, listItems, -1, leftButtonText, rightButtonText, neutralButtonText);
    }

    
    /**
     * Builds a list with a current position and three button labels; checkFragmentDialogState runs
     * here rather than in the delegating overload, so it happens once per dialog.
     */
    @Override
    public void showListDialog(String title, String[] listItems, int current,
            String leftButtonText, String rightButtonText, String neutralButtonText) {
        Logger.d(CLASS_NAME, "showListDialog. mFragmentDialogTag = " + mFragmentDialogTag);
        checkFragmentDialogState();

        mFragmentDialogBuilder = new SVFragmentDialog();
        mFragmentDialogBuilder.setFragmentTag(mFragmentDialogTag);
        mFragmentDialogBuilder.createRootView();
        mFragmentDialogBuilder.setTitle(title);
        mFragmentDialogBuilder.setList(listItems, current, mOnItemClickListener);
        mFragmentDialogBuilder.setButtonLayout(leftButtonText, rightButtonText, neutralButtonText, mOnClickListener);
        mFragmentDialogBuilder.createDialog();
        mFragmentDialogBuilder.setSVDialogListener(mSVDialogListener);
        mSVDialogListener = null;

        show(mActivity.getFragmentManager(), mFragmentDialogTag);
    }

    /**
     * Same as the array variant but takes the items as a List and passes no current position.
     */
    @Override
    public void showListDialog(String title, List<String> listItems, String leftButtonText,
            String rightButtonText, String neutralButtonText) {
        Logger.d(CLASS_NAME, "showListDialog. mFragmentDialogTag = " + mFragmentDialogTag);
        checkFragmentDialogState();

        mFragmentDialogBuilder = new SVFragmentDialog();
        mFragmentDialogBuilder.setFragmentTag(mFragmentDialogTag);
        mFragmentDialogBuilder.createRootView();
        mFragmentDialogBuilder.setTitle(title);
        mFragmentDialogBuilder.setList(listItems, mOnItemClickListener);
        mFragmentDialogBuilder.setButtonLayout(leftButtonText, rightButtonText, neutralButtonText, mOnClickListener);
        mFragmentDialogBuilder.createDialog();
        mFragmentDialogBuilder.setSVDialogListener(mSVDialogListener);
        mSVDialogListener = null;

        show(mActivity.getFragmentManager(), mFragmentDialogTag);
    }

    /**
     * Uses R.layout.list_dialog_item as the row layout.
     */
    @Override
    public void showListDialog(String title, String message, String[] listItems,
            String leftButtonText, String rightButtonText, String neutralButtonText) {

        showListDialog(title, message, listItems, leftButtonText, rightButtonText,
                neutralButtonText, R.layout.list_dialog_item);
    }

    /**
     * List dialog with a message and a caller-chosen row layout, both handed to setList along with
     * the items.
     */
    @Override
    public void showListDialog(String title, String message, String[] listItems,
            String leftButtonText, String rightButtonText,
            String neutralButtonText, int layoutID) {
        Logger.d(CLASS_NAME, "showListDialog. mFragmentDialogTag = " + mFragmentDialogTag);
        checkFragmentDialogState();

        mFragmentDialogBuilder = new SVFragmentDialog();
        mFragmentDialogBuilder.setFragmentTag(mFragmentDialogTag);
        mFragmentDialogBuilder.createRootView();
        mFragmentDialogBuilder.setTitle(title);
        mFragmentDialogBuilder.setList(message, listItems, layoutID, mOnItemClickListener);
        mFragmentDialogBuilder.setButtonLayout(leftButtonText, rightButtonText, neutralButtonText, mOnClickListener);
        mFragmentDialogBuilder.createDialog();
        mFragmentDialogBuilder.setSVDialogListener(mSVDialogListener);
        mSVDialogListener = null;

        show(mActivity.getFragmentManager(), mFragmentDialogTag);
    }

    /**
     * Passes the map list together with the from keys and to view ids to setList; the extra true
     * argument to setButtonLayout is the only difference in button setup from the other list
     * dialogs.
     */
    @Override
    public void showListDialog(String title, String message,
            List<? extends Map<String,?>> listItems, String[] from, int[] to,
            String leftButtonText, String rightButtonText,
            String neutralButtonText, int layoutID) {
        Logger.d(CLASS_NAME, "showListDialog. mFragmentDialogTag = " + mFragmentDialogTag);
        checkFragmentDialogState();

        mFragmentDialogBuilder = new SVFragmentDialog();
        mFragmentDialogBuilder.setFragmentTag(mFragmentDialogTag);
        mFragmentDialogBuilder.createRootView();
        mFragmentDialogBuilder.setTitle(title);
        mFragmentDialogBuilder.setList(message, listItems, from, to, layoutID, mOnItemClickListener);
        mFragmentDialogBuilder.setButtonLayout(leftButtonText, rightButtonText, neutralButtonText, mOnClickListener, true);
        mFragmentDialogBuilder.createDialog();
        mFragmentDialogBuilder.setSVDialogListener(mSVDialogListener);
        mSVDialogListener = null;

        show(mActivity.getFragmentManager(), mFragmentDialogTag);
    }

    /**
     * minWidth is given to createRootView for both width arguments and minHeight for both height
     * arguments, so the root is built with equal minimum and target sizes; the same two values
     * also go to setList.
     */
    @Override
    public void showListDialog(String title, String[] listItems, int buttonLayout, int minWidth, int minHeight) {
        Logger.d(CLASS_NAME, "showListDialog. mFragmentDialogTag = " + mFragmentDialogTag);
        checkFragmentDialogState();

        mFragmentDialogBuilder = new SVFragmentDialog();
        mFragmentDialogBuilder.setFragmentTag(mFragmentDialogTag);
        mFragmentDialogBuilder.createRootView(minWidth, minWidth, minHeight, minHeight);
        mFragmentDialogBuilder.setTitle(title);
        mFragmentDialogBuilder.setList(listItems, mOnItemClickListener, minWidth, minHeight);
        mFragmentDialogBuilder.setButtonLayout(buttonLayout, mOnClickListener);
        mFragmentDialogBuilder.createDialog();
        mFragmentDialogBuilder.setSVDialogListener(mSVDialogListener);
        mSVDialogListener = null;

        show(mActivity.getFragmentManager(), mFragmentDialogTag);
    }

    /**
     * Wraps a caller's view: the root is sized by minHeight and height, and the view is laid out
     * full width at exactly height pixels, with buttons handled by mOnClickListener.
     */
    @Override
    public void showCustomViewDialog(View view, String title, int buttonLayout, int minHeight, int height) {
        Logger.d(CLASS_NAME, "showCompleteListDialog. mFragmentDialogTag = " + mFragmentDialogTag);
        checkFragmentDialogState();

        mFragmentDialogBuilder = new SVFragmentDialog();
        mFragmentDialogBuilder.setFragmentTag(mFragmentDialogTag);
        mFragmentDialogBuilder.createRootView(minHeight, height);
        mFragmentDialogBuilder.setTitle(title);
        mFragmentDialogBuilder.setView(view, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, height));
        mFragmentDialogBuilder.setButtonLayout(buttonLayout, mOnClickListener);
        mFragmentDialogBuilder.createDialog();
        mFragmentDialogBuilder.setSVDialogListener(mSVDialogListener);
        mSVDialogListener = null;

        show(mActivity.getFragmentManager(), mFragmentDialogTag);
    }

    /**
     * Buttons get userButtonClickListener instead of mOnClickListener, so the dismissal and
     * onButtonClick dispatch in mOnClickListener are not attached here; to close the dialog from a
     * button, the caller's listener can call dismissDialog, as showNotificationCancelableDialog
     * does.
     */
    @Override
    public void showCustomViewDialog(View view, String title, String leftButtonText, 
            String rightButtonText, String neutralButtonText, View.OnClickListener userButtonClickListener, int minHeight, int height) {
        Logger.d(CLASS_NAME, "showCompleteListDialog. mFragmentDialogTag = " + mFragmentDialogTag);
        checkFragmentDialogState();

        mFragmentDialogBuilder = new SVFragmentDialog();
        mFragmentDialogBuilder.setFragmentTag(mFragmentDialogTag);
        mFragmentDialogBuilder.createRootView(minHeight, height);
        mFragmentDialogBuilder.setTitle(title);
        mFragmentDialogBuilder.setView(view, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, height));
        mFragmentDialogBuilder.setButtonLayout(leftButtonText, rightButtonText, neutralButtonText, userButtonClickListener);
        mFragmentDialogBuilder.createDialog();
        mFragmentDialogBuilder.setSVDialogListener(mSVDialogListener);
        mSVDialogListener = null;

        show(mActivity.getFragmentManager(), mFragmentDialogTag);
    }
    
    /**
     * Same as the previous custom-view variant but with the default mOnClickListener, so buttons
     * dismiss the dialog and report index 0 or 1.
     */
    @Override
    public void showCustomViewDialog(View view, String title, 
            String leftButtonText, String rightButtonText, String neutralButtonText, int minHeight, int height) {
        Logger.d(CLASS_NAME, "showCompleteListDialog. mFragmentDialogTag = " + mFragmentDialogTag);
        checkFragmentDialogState();

        mFragmentDialogBuilder = new SVFragmentDialog();
        mFragmentDialogBuilder.setFragmentTag(mFragmentDialogTag);
        mFragmentDialogBuilder.createRootView(minHeight, height);
        mFragmentDialogBuilder.setTitle(title);
        mFragmentDialogBuilder.setView(view, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, height));
        mFragmentDialogBuilder.setButtonLayout(leftButtonText, rightButtonText, neutralButtonText, mOnClickListener);
        mFragmentDialogBuilder.createDialog();
        mFragmentDialogBuilder.setSVDialogListener(mSVDialogListener);
        mSVDialogListener = null;

        show(mActivity.getFragmentManager(), mFragmentDialogTag);
    }
    
    
    /**
     * Sizes both the root and the view from explicit width and height, so the view is no longer
     * forced to MATCH_PARENT width; buttons use the caller's listener.
     */
    @Override
    public void showCustomViewDialog(View view, String title, 
            String leftButtonText, String rightButtonText, String neutralButtonText, 
            View.OnClickListener userButtonClickListener, int minWidth, int width, int minHeight, int height) {    
        Logger.d(CLASS_NAME, "showCompleteListDialog. mFragmentDialogTag = " + mFragmentDialogTag);
        checkFragmentDialogState();

        mFragmentDialogBuilder = new SVFragmentDialog();
        mFragmentDialogBuilder.setFragmentTag(mFragmentDialogTag);
        mFragmentDialogBuilder.createRootView(minWidth, width, minHeight, height);
        mFragmentDialogBuilder.setTitle(title);
        mFragmentDialogBuilder.setView(view, new LinearLayout.LayoutParams(width,
                        height));
        mFragmentDialogBuilder.setButtonLayout(leftButtonText, rightButtonText, neutralButtonText, userButtonClickListener);
        mFragmentDialogBuilder.createDialog();
        mFragmentDialogBuilder.setSVDialogListener(mSVDialogListener);
        mSVDialogListener = null;

        show(mActivity.getFragmentManager(), mFragmentDialogTag);
    }
    
    /**
     * Takes its layout from a style. The view's width and height are read from the style's
     * sv_dialog attributes, falling back to MATCH_PARENT and WRAP_CONTENT when the style does not
     * define them, and the same style id drives the root view, the buttons and the dialog.
     */
    @Override
    public void showCustomViewDialog(View view, String title, int dialogStyleId) {
        TypedArray typedArrayHold = mActivity.obtainStyledAttributes(dialogStyleId, 
                R.styleable.sv_dialog);
        
        int width = typedArrayHold.getDimensionPixelOffset(
                18, ViewGroup.LayoutParams.MATCH_PARENT);
        int height = typedArrayHold.getDimensionPixelOffset(
                17, ViewGroup.LayoutParams.WRAP_CONTENT);
        // recycle returns the TypedArray for reuse, so it must come after both reads, and the
        // array must not be touched afterwards.
        typedArrayHold.recycle();
        
        Logger.d(CLASS_NAME, "showCompleteListDialog. mFragmentDialogTag = " + mFragmentDialogTag);
        checkFragmentDialogState();

        mFragmentDialogBuilder = new SVFragmentDialog();
        mFragmentDialogBuilder.setFragmentTag(mFragmentDialogTag);
        mFragmentDialogBuilder.createRootView(dialogStyleId);
        mFragmentDialogBuilder.setTitle(title);
        mFragmentDialogBuilder.setView(view, new LinearLayout.LayoutParams(width, height));
        mFragmentDialogBuilder.setStyledButtonLayout(dialogStyleId, mOnClickListener);
        mFragmentDialogBuilder.createDialog(dialogStyleId);
        mFragmentDialogBuilder.setSVDialogListener(mSVDialogListener);
        mSVDialogListener = null;

        show(mActivity.getFragmentManager(), mFragmentDialogTag);
    }

    /**
     * Numeric button layout with an orientation value, a height-based root and a style id for
     * createDialog; buttons use mOnClickListener.
     */
    @Override
    public void showCustomViewDialog(View view, String title, int buttonOrientation, int buttonLayout,
            int minHeight, int height, int dialogStyleID) {
        Logger.d(CLASS_NAME, "showCompleteListDialog. mFragmentDialogTag = " + mFragmentDialogTag);
        checkFragmentDialogState();

        mFragmentDialogBuilder = new SVFragmentDialog();
        mFragmentDialogBuilder.setFragmentTag(mFragmentDialogTag);
        mFragmentDialogBuilder.createRootView(minHeight, height);
        mFragmentDialogBuilder.setTitle(title);
        mFragmentDialogBuilder.setView(view, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, height));
        mFragmentDialogBuilder.setButtonLayout(buttonLayout, mOnClickListener, buttonOrientation);
        mFragmentDialogBuilder.createDialog(dialogStyleID);
        mFragmentDialogBuilder.setSVDialogListener(mSVDialogListener);
        mSVDialogListener = null;
        
        show(mActivity.getFragmentManager(), mFragmentDialogTag);
    }
    
    /**
     * Static helper that shows a toast on the shared Activity; no slot or fragment is involved.
     */
    public static void showToast(String aMessage) {
        Toast.makeText(mActivity, aMessage, 1000).show();
    }
    
    /**
     * Like the labelled custom-view dialog with a user listener, plus a button orientation and a
     * style id passed to createDialog.
     */
    @Override
    public void showCustomViewDialog(View view, String title, 
            int buttonOrientation, String leftButtonText, String rightButtonText, String neutralButtonText,
            View.OnClickListener userButtonClickListener, int minHeight, int height, int dialogStyleID) {
        Logger.d(CLASS_NAME, "showCompleteListDialog. mFragmentDialogTag = " + mFragmentDialogTag);
        checkFragmentDialogState();
        mFragmentDialogBuilder = new SVFragmentDialog();
        mFragmentDialogBuilder.setFragmentTag(mFragmentDialogTag);
        mFragmentDialogBuilder.createRootView(minHeight, height);
        mFragmentDialogBuilder.setTitle(title);
        mFragmentDialogBuilder.setView(view, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, height));
        mFragmentDialogBuilder.setButtonLayout(leftButtonText, rightButtonText, neutralButtonText, userButtonClickListener, buttonOrientation);
        mFragmentDialogBuilder.createDialog(dialogStyleID);
        mFragmentDialogBuilder.setSVDialogListener(mSVDialogListener);
        mSVDialogListener = null;

        show(mActivity.getFragmentManager(), mFragmentDialogTag);
    }
    
    /**
     * Most general custom-view form: explicit width and height for both root and view, an
     * orientation, three labels, the caller's listener and a style id.
     */
    @Override
    public void showCustomViewDialog(View view, String title, 
            int buttonOrientation, String leftButtonText, String rightButtonText, String neutralButtonText, 
            View.OnClickListener userButtonClickListener, int minWidth, int width, int minHeight, int height, int dialogStyleID) {
        Logger.d(CLASS_NAME, "showCompleteListDialog. mFragmentDialogTag = " + mFragmentDialogTag);
        checkFragmentDialogState();

        mFragmentDialogBuilder = new SVFragmentDialog();
        mFragmentDialogBuilder.setFragmentTag(mFragmentDialogTag);
        mFragmentDialogBuilder.createRootView(minWidth, width, minHeight, height);
        mFragmentDialogBuilder.setTitle(title);
        mFragmentDialogBuilder.setView(view, new LinearLayout.LayoutParams(width, height));
        mFragmentDialogBuilder.setButtonLayout(leftButtonText, rightButtonText, neutralButtonText, userButtonClickListener, buttonOrientation);
        mFragmentDialogBuilder.createDialog(dialogStyleID);
        mFragmentDialogBuilder.setSVDialogListener(mSVDialogListener);
        mSVDialogListener = null;

        show(mActivity.getFragmentManager(), mFragmentDialogTag);
    }
    
    /**
     * Shows a message with a do-not-show-again check box in a custom view. Every button shares one
     * listener that, when the box is checked, stores the opt-out for messageId and commits it,
     * then calls the caller's listener and closes the dialog.
     */
    @Override
    public void showNotificationCancelableDialog(final int messageId,
            String positiveButtonText, String negativeButtonText,
            final View.OnClickListener onClickListener, boolean isAutoDismiss, final ISettingsProvider settingsProvider) {
        Logger.d(CLASS_NAME, "showNotificationCancelableDialog. mFragmentDialogTag = " + mFragmentDialogTag);
        
        View notifyDialogView = View.inflate(mActivity, R.layout.delay_notification_view, null);
        
        TextView cancelableMessage = (TextView) notifyDialogView.findViewById(R.id.canceble_dialog_message);
        cancelableMessage.setText(ResUtil.getString(messageId));
        
        // The tablet check picks between two check box drawables.
        notifyDialogView.findViewById(R.id.notification_checker).setBackgroundResource(
                ResUtil.isTabletDevice() ? 
                    R.drawable.common_icon_checkbox_states : 
                    R.drawable.common_icon_checkbox_states_support_fullscreen);
        
        final CheckBox box = (CheckBox) notifyDialogView.findViewById(R.id.notification_checker);
        
        // Touching the check box removes this slot's pending timeOutAction, so the auto-dismiss
        // stops once the user handles the box; returning false lets the CheckBox still process the
        // touch and toggle.
        box.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mTimeHandler.removeCallbacks(timeOutAction);
                
                return false;
            }
        });
        
        View.OnClickListener clickListener = new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                // Only a checked box writes anything; with the box unchecked, the stored setting
                // is left as it was.
                if (box.isChecked()) {
                    settingsProvider.setShowCancebleNotifAgain(false, messageId);
                    settingsProvider.commit();
                }
                
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                
                // dismissDialog is needed here because this listener takes the place of
                // mOnClickListener, which would otherwise close the dialog.
                dismissDialog();
            }
        };
        
        // Empty title and neutral label, with WRAP_CONTENT passed as both minHeight and height.
        showCustomViewDialog(
                notifyDialogView,
                "",
                positiveButtonText,
                negativeButtonText,
                "",
                clickListener,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        
        // Auto-dismiss is fixed at 5000 ms, five seconds, counted from after the dialog is shown.
        if (isAutoDismiss) {
            dismissDialogIn(5000L);
        }
    }

    /**
     * Defaults isAutoDismiss to true.
     */
    @Override
    public void showNotificationCancelableDialog(int messageId,
            String positiveButtonText, String negativeButtonText,
            final View.OnClickListener onClickListener, ISettingsProvider settingsProvider) {
        showNotificationCancelableDialog(messageId, positiveButtonText, negativeButtonText, onClickListener, true, settingsProvider);
    }

    /**
     * Shortest form: OK as the positive label, an empty negative label, no extra click listener
     * and auto-dismiss on; the null listener is skipped by the check in the shared click handler.
     */
    @Override
    public void showNotificationCancelableDialog(final int messageId, ISettingsProvider settingsProvider) {
        showNotificationCancelableDialog(messageId, ResUtil.getString(R.string.COM_SID_OK), "", null, settingsProvider);
    }

    /**
     * Framed, non-cancelable progress dialog that always uses the fixed untitled size, whether or
     * not a title is given. The timer starts only after show, and a timeOut of -1 leaves the
     * dialog open until dismissDialog.
     */
    @Override
    public void showProgressDialog(String title, String message, 
            long timeOut) {
        Logger.d(CLASS_NAME, "showProgressDialog. mFragmentDialogTag = " + mFragmentDialogTag);
        checkFragmentDialogState();

        mFragmentDialogBuilder = new SVFragmentDialog();
        mFragmentDialogBuilder.setFragmentTag(mFragmentDialogTag);
        mFragmentDialogBuilder.createRootView(
                ResUtil.getDimension(R.dimen.dimen_537dp_w, R.dimen.dimen_269dp_w),
                ResUtil.getDimension(R.dimen.dimen_537dp_w, R.dimen.dimen_269dp_w),
                ResUtil.getDimension(R.dimen.dimen_126dp_h, R.dimen.dimen_63dp_h),
                ResUtil.getDimension(R.dimen.dimen_126dp_h, R.dimen.dimen_63dp_h));
        mFragmentDialogBuilder.setTitle(title);
        mFragmentDialogBuilder.setBodyTextMessage(message);
        mFragmentDialogBuilder.setProgressBar();
        mFragmentDialogBuilder.createDialog();
        mFragmentDialogBuilder.setCancelable(false);
        mFragmentDialogBuilder.setSVDialogListener(mSVDialogListener);
        mSVDialogListener = null;

        show(mActivity.getFragmentManager(), mFragmentDialogTag);
        dismissDialogIn(timeOut);
    }

    /**
     * Progress dialog with the default root size and three button labels; it is non-cancelable, so
     * it closes through a button or dismissDialog.
     */
    @Override
    public void showProgressDialog(String title, String message,
            String leftButtonText, String rightButtonText,
            String neutralButtonText) {
        Logger.d(CLASS_NAME, "showProgressDialog. mFragmentDialogTag = " + mFragmentDialogTag);
        checkFragmentDialogState();

        mFragmentDialogBuilder = new SVFragmentDialog();
        mFragmentDialogBuilder.setFragmentTag(mFragmentDialogTag);
        mFragmentDialogBuilder.createRootView();
        mFragmentDialogBuilder.setTitle(title);
        mFragmentDialogBuilder.setBodyTextMessage(message);
        mFragmentDialogBuilder.setProgressBar();
        mFragmentDialogBuilder.setButtonLayout(leftButtonText, rightButtonText, neutralButtonText, mOnClickListener);
        mFragmentDialogBuilder.createDialog();
        mFragmentDialogBuilder.setCancelable(false);
        mFragmentDialogBuilder.setSVDialogListener(mSVDialogListener);
        mSVDialogListener = null;

        show(mActivity.getFragmentManager(), mFragmentDialogTag);
    }

    /**
     * Passes -1, which dismissDialogIn treats as no timeout.
     */
    @Override
    public void showProgressDialog(String title, String message) {
        showProgressDialog(title, message, -1L);
    }

    /**
     * Cancelable progress dialog: with no title it becomes the frameless progress form, and with a
     * title it is framed.
     */
    @Override
    public void showCancelableProgressDialog(String title, String message) {
        Logger.d(CLASS_NAME, "showProgressDialog. mFragmentDialogTag = " + mFragmentDialogTag);
        checkFragmentDialogState();

        mFragmentDialogBuilder = new SVFragmentDialog();
        mFragmentDialogBuilder.setFragmentTag(mFragmentDialogTag);
        mFragmentDialogBuilder.createRootView();

        if (title == null || title.isEmpty()) {
            mFragmentDialogBuilder.setNoFrameProgressBar();
            mFragmentDialogBuilder.createNoFrameDialog();
        } else {
            mFragmentDialogBuilder.setTitle(title);
            mFragmentDialogBuilder.setProgressBar();
            mFragmentDialogBuilder.createDialog();
        }

        mFragmentDialogBuilder.setCancelable(true);
        mFragmentDialogBuilder.setSVDialogListener(mSVDialogListener);
        mSVDialogListener = null;

        show(mActivity.getFragmentManager(), mFragmentDialogTag);
    }

    /**
     * Untitled framed progress dialog at the fixed size, cancelable, with the message as body
     * text.
     */
    @Override
    public void showCancelableProgressDialog(String message) {
        Logger.d(CLASS_NAME, "showProgressDialog. mFragmentDialogTag = " + mFragmentDialogTag);
        checkFragmentDialogState();

        mFragmentDialogBuilder = new SVFragmentDialog();
        mFragmentDialogBuilder.setFragmentTag(mFragmentDialogTag);
        mFragmentDialogBuilder.createRootView(
                ResUtil.getDimension(R.dimen.dimen_537dp_w, R.dimen.dimen_269dp_w),
                ResUtil.getDimension(R.dimen.dimen_537dp_w, R.dimen.dimen_269dp_w),
                ResUtil.getDimension(R.dimen.dimen_126dp_h, R.dimen.dimen_63dp_h),
                ResUtil.getDimension(R.dimen.dimen_126dp_h, R.dimen.dimen_63dp_h));
        mFragmentDialogBuilder.setBodyTextMessage(message);
        mFragmentDialogBuilder.setProgressBar();
        mFragmentDialogBuilder.createDialog();
        mFragmentDialogBuilder.setCancelable(true);
        mFragmentDialogBuilder.setSVDialogListener(mSVDialogListener);
        mSVDialogListener = null;

        show(mActivity.getFragmentManager(), mFragmentDialogTag);
    }

    /**
     * Frameless, non-cancelable spinner with no timeout; it stays until dismissDialog.
     */
    @Override
    public void showProgressDialog() {
        Logger.d(CLASS_NAME, "showProgressDialog. mFragmentDialogTag = " + mFragmentDialogTag);
        checkFragmentDialogState();

        mFragmentDialogBuilder = new SVFragmentDialog();
        mFragmentDialogBuilder.setFragmentTag(mFragmentDialogTag);
        mFragmentDialogBuilder.createRootView();
        mFragmentDialogBuilder.setNoFrameProgressBar();
        mFragmentDialogBuilder.createNoFrameDialog();
        mFragmentDialogBuilder.setCancelable(false);
        mFragmentDialogBuilder.setSVDialogListener(mSVDialogListener);
        mSVDialogListener = null;

        show(mActivity.getFragmentManager(), mFragmentDialogTag);
    }

    /**
     * Same frameless spinner, dismissed after timeOut milliseconds unless timeOut is -1; when the
     * timer expires, the listener gets onProgressTimeout first.
     */
    @Override
    public void showProgressDialog(long timeOut) {
        Logger.d(CLASS_NAME, "showProgressDialog. mFragmentDialogTag = " + mFragmentDialogTag);
        checkFragmentDialogState();

        mFragmentDialogBuilder = new SVFragmentDialog();
        mFragmentDialogBuilder.setFragmentTag(mFragmentDialogTag);
        mFragmentDialogBuilder.createRootView();
        mFragmentDialogBuilder.setNoFrameProgressBar();
        mFragmentDialogBuilder.createNoFrameDialog();
        mFragmentDialogBuilder.setCancelable(false);
        mFragmentDialogBuilder.setSVDialogListener(mSVDialogListener);
        mSVDialogListener = null;

        show(mActivity.getFragmentManager(), mFragmentDialogTag);
        dismissDialogIn(timeOut);
    }

    /**
     * Password entry dialog; minLenghtPassword is handed to setEditPasswordDialogListeners after
     * setButtonLayout has run.
     */
    @Override
    public void showInputPasswordDialog(String title, int minLenghtPassword, String leftButtonText,
            String rightButtonText, String neutralButtonText) {
        Logger.d(CLASS_NAME, "showInputPasswordDialog. mFragmentDialogTag = " + mFragmentDialogTag);
        checkFragmentDialogState();

        mFragmentDialogBuilder = new SVFragmentDialog();
        mFragmentDialogBuilder.setFragmentTag(mFragmentDialogTag);
        mFragmentDialogBuilder.createRootView();
        mFragmentDialogBuilder.setTitle(title);
        mFragmentDialogBuilder.setPasswordEditText();
        mFragmentDialogBuilder.setAdvanceOptionCheckBox();
        mFragmentDialogBuilder.setButtonLayout(leftButtonText, rightButtonText, neutralButtonText, mOnClickListener);
        mFragmentDialogBuilder.setEditPasswordDialogListeners(minLenghtPassword);
        mFragmentDialogBuilder.createDialog();
        mFragmentDialogBuilder.setSVDialogListener(mSVDialogListener);
        mSVDialogListener = null;

        show(mActivity.getFragmentManager(), mFragmentDialogTag);
    }

    /**
     * Minute picker with buttonLayout 2 and a positive button that starts disabled;
     * getPositiveButton is read only after setButtonLayout.
     */
    @Override
    public void showInputRecordingTimeDialog() {
        Logger.d(CLASS_NAME, "showInputRecordingTimeDialog. mFragmentDialogTag = "
                + mFragmentDialogTag);
        checkFragmentDialogState();

        mFragmentDialogBuilder = new SVFragmentDialog();
        mFragmentDialogBuilder.setFragmentTag(mFragmentDialogTag);
        mFragmentDialogBuilder.createRootView();
        mFragmentDialogBuilder.setTitle(R.string.COM_SID_LENGTH);
        mFragmentDialogBuilder.setMinutePicker();
        mFragmentDialogBuilder.setButtonLayout(2, mOnClickListener);
        mFragmentDialogBuilder.getPositiveButton().setEnabled(false);
        mFragmentDialogBuilder.createDialog();
        mFragmentDialogBuilder.setSVDialogListener(mSVDialogListener);
        mSVDialogListener = null;

        show(mActivity.getFragmentManager(), mFragmentDialogTag);
    }

    /**
     * Styled rating dialog: width and height come from the style as in the styled custom-view
     * dialog, and the rating view is built by the fragment's getRatingPicker before being added.
     */
    @Override
    public void showRatingDialog(float ratingValue, int dialogStyleID) {
        Logger.d(CLASS_NAME, "showRatingDialog. mFragmentDialogTag = " + mFragmentDialogTag);
        TypedArray typedArrayHold = mActivity.obtainStyledAttributes(dialogStyleID, 
                R.styleable.sv_dialog);
        
        int width = typedArrayHold.getDimensionPixelOffset(
                18, ViewGroup.LayoutParams.MATCH_PARENT);
        int height = typedArrayHold.getDimensionPixelOffset(
                17, ViewGroup.LayoutParams.WRAP_CONTENT);
        typedArrayHold.recycle();
        
        checkFragmentDialogState();
        mFragmentDialogBuilder = new SVFragmentDialog();
        mFragmentDialogBuilder.setFragmentTag(mFragmentDialogTag);
        mFragmentDialogBuilder.createRootView(dialogStyleID);
        mFragmentDialogBuilder.setTitle("Ratings");
        mFragmentDialogBuilder.setView(mFragmentDialogBuilder.getRatingPicker(ratingValue), new LinearLayout.LayoutParams(width, height));
        mFragmentDialogBuilder.setStyledButtonLayout(dialogStyleID, mOnClickListener);
        mFragmentDialogBuilder.createDialog(dialogStyleID);
        mFragmentDialogBuilder.setSVDialogListener(mSVDialogListener);
        mSVDialogListener = null;

        show(mActivity.getFragmentManager(), mFragmentDialogTag);
    }
    
    /**
     * Unstyled rating dialog whose buttons are given as string resource ids for Done and Cancel,
     * with 0 for the neutral button.
     */
    @Override
    public void showRatingDialog(float ratingValue) {
        Logger.d(CLASS_NAME, "showRatingDialog. mFragmentDialogTag = " + mFragmentDialogTag);
        checkFragmentDialogState();
        mFragmentDialogBuilder = new SVFragmentDialog();
        mFragmentDialogBuilder.setFragmentTag(mFragmentDialogTag);
        mFragmentDialogBuilder.createRootView();
        mFragmentDialogBuilder.setTitle("Ratings");
        mFragmentDialogBuilder.setRatingPicker(ratingValue);
        mFragmentDialogBuilder.setButtonLayout(R.string.COM_SID_DONE, R.string.COM_SID_CANCEL, 0, mOnClickListener);
        mFragmentDialogBuilder.createDialog();
        mFragmentDialogBuilder.setSVDialogListener(mSVDialogListener);
        mSVDialogListener = null;

        show(mActivity.getFragmentManager(), mFragmentDialogTag);
    }
    
    /**
     * Chooses R.style.ratingDialog when styleIsUsed is true, and the unstyled form otherwise.
     */
    @Override
    public void showRatingDialog(float ratingValue, boolean styleIsUsed) {
        if (styleIsUsed) {
            showRatingDialog(ratingValue, R.style.ratingDialog);
        } else {
            showRatingDialog(ratingValue);
        }
    }

    /**
     * Must be called before the show method it is meant for; that show consumes the listener, and
     * it is not kept for later dialogs.
     */
    @Override
    public void setDialogListener(SVDialogListener svDialogListener) {
        mSVDialogListener = svDialogListener;
    }

    /**
     * Detaches the slot from its fragment. If an auto-dismiss is pending, its message is removed
     * by the code dismissDialogIn used: the token value plus the fragment's hashCode. If the token
     * were 1000 and the hash 42, both sides would use what 1042. Int addition may wrap on
     * overflow, but both sides wrap the same way, so the codes still match.
     */
    void restoreToDefaults() {
        Logger.v(CLASS_NAME, "restoreToDefaults. mFragmentDialogTag = " + mFragmentDialogTag);
        if (mFragmentDialogBuilder != null) {
            if (mFragmentDialogBuilder.isDismissScheduled) {
                mTimeHandler.removeMessages(
                        MessageTokenCodes.SVDIALOG_TOKEN.value() + mFragmentDialogBuilder.hashCode());
                mFragmentDialogBuilder.isDismissScheduled = false;
            }
        }

        // The field is nulled even when no fragment was attached, so callers can rely on it being
        // null afterwards.
        mFragmentDialogBuilder = null;
    }


    /**
     * Runs pending fragment transactions now so that findFragmentByTag sees the result right away,
     * unless FragmentTransactionHelper reports a transaction in progress.
     * executePendingTransactions cannot be re-entered while the manager is already executing, so
     * in that case the work stays queued.
     */
    private void executeFragmentTransactionImmediately() {
        Logger.v(CLASS_NAME, "executeFragmentTransactionImmediately");
        
        if (!FragmentTransactionHelper.getInstance().isTransactionInProgress()) {
            mActivity.getFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Reports whether a fragment exists under this slot's tag and, as a side effect, replaces
     * mFragmentDialogBuilder with what the FragmentManager holds, possibly null. With no Activity
     * or no FragmentManager it returns false and leaves the field unchanged.
     */
    public boolean isFragmentDialogActive() {
        Logger.v(CLASS_NAME, "isFragmentDialogActive: mFragmentDialogBuilder = " + mFragmentDialogBuilder);
        boolean result = false;
        
        if (mActivity == null) {
            Logger.v(CLASS_NAME, "isFragmentDialogActive. activity = null");
        } else if (mActivity.getFragmentManager() == null) {
            Logger.v(CLASS_NAME, "isFragmentDialogActive. fragmentManager = null");
        } else {
            mFragmentDialogBuilder = (SVFragmentDialog) mActivity.getFragmentManager().findFragmentByTag(mFragmentDialogTag);
            
            if (mFragmentDialogBuilder == null) {
                Logger.v(CLASS_NAME, "isFragmentDialogActive. After findFragmentByTag: mFragmentDialogBuilder = " + mFragmentDialogBuilder);
            } else {
                result = true;
            }
        } 
        
        return result;
    }

    /**
     * In silent mode the built fragment is parked under its tag with the current Activity instead
     * of being shown. Otherwise it is shown and the transaction is run at once, so an immediate
     * dismissDialog or another show on this slot finds it by tag.
     */
    private void show(FragmentManager fragmentManager, String tag) {
        if (mIsSilentMode) {
            mDialogBackgroundHistory.putDialogFragment(tag, mActivity, mFragmentDialogBuilder);
        } else {
            mFragmentDialogBuilder.show(fragmentManager, tag);
            executeFragmentTransactionImmediately();
        }
    }

    /**
     * Schedules timeOutAction after aTimeOut milliseconds, with -1 meaning none. The message
     * carries both the runnable and a what code built from the token and the fragment's hash, so
     * restoreToDefaults can cancel it by code and updateTimeoutAction by runnable. It needs
     * mFragmentDialogBuilder to be set, which holds right after a show call.
     */
    private void dismissDialogIn(long aTimeOut) {
        Logger.v(CLASS_NAME, "dismissDialogIn. aTimeOut = " + aTimeOut
                + ", mFragmentDialogTag = " + mFragmentDialogTag);
        if (aTimeOut != -1) {
            // Message.obtain with a callback makes the Handler run timeOutAction instead of
            // handleMessage when the message is delivered.
            Message message = Message.obtain(mTimeHandler, timeOutAction);

            message.what = MessageTokenCodes.SVDIALOG_TOKEN.value() + mFragmentDialogBuilder.hashCode();

            mTimeHandler.sendMessageDelayed(message, aTimeOut);
            // This flag tells restoreToDefaults that there is a message to remove.
            mFragmentDialogBuilder.isDismissScheduled = true;
        }
    }

    /**
     * Closes the fragment under this slot's tag, if any, and cancels its timeout. In silent mode
     * it also drops the parked entry for this tag, so a dialog requested and then dismissed while
     * silent is not replayed later.
     */
    @Override
    public void dismissDialog() {
        Logger.d(CLASS_NAME, "dismissDialog. mFragmentDialogTag = " + mFragmentDialogTag);
        if (isFragmentDialogActive()) {
            // dismissAllowingStateLoss lets the dismissal go through even after the Activity's
            // state has been saved.
            mFragmentDialogBuilder.dismissAllowingStateLoss();
            executeFragmentTransactionImmediately();

            restoreToDefaults();
        }

        if (mIsSilentMode) {
            mDialogBackgroundHistory.removeDialogFragment(mFragmentDialogTag);
        }
    }

    /**
     * Used by the button handler with a fragment captured before the slot was reset; failures are
     * logged and swallowed, so the dismissal step never throws out of the click handler.
     */
    private void dismissDialogInternal(DialogFragment dialogFragment) {
        Logger.v(CLASS_NAME, "dismissDialogInternal. dialogFragment = " + dialogFragment);
        try {
            dialogFragment.dismissAllowingStateLoss();
            executeFragmentTransactionImmediately();
        } catch (NullPointerException e) {
            Logger.w(CLASS_NAME, "dialog was already dismissed. " +
                    "But for case stacktrace)))...");
            Logger.w(CLASS_NAME, "dismissDialogInternal", e);
        } catch (Exception e) {
            Logger.w(CLASS_NAME, "dismissDialogInternal", e);
        }
    }

    /**
     * Restarts the auto-dismiss: any pending timeOutAction of this slot is removed by runnable,
     * then a new one is scheduled for timeout ms, or none for -1. Since each slot has its own
     * timeOutAction, other slots' timers are untouched.
     */
    public void updateTimeoutAction(long timeout) {
        mTimeHandler.removeCallbacks(timeOutAction);
        dismissDialogIn(timeout);
    }

}
