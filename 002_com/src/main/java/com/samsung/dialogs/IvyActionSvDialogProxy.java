/*
 * Two shared proxy objects stand in for SVDialog instances: one for the progress spinner and one
 * for network user dialogs. Each proxy forwards a few ISVDialog calls to its mDialog target, and
 * every other overload throws UnsupportedOperationException. configurate() must run before any
 * forwarding method, because it is the only place mDialog is assigned. The progress proxy counts
 * showProgressDialog() and dismissDialog() calls in mProgressDialogCount. The spinner opens on the
 * first show and closes only when the matching last dismiss arrives, so overlapping tasks share
 * one visible dialog.
 */
package com.samsung.dialogs;

import android.view.View;

import com.samsung.smartview.providers.ISettingsProvider;
import com.samsung.smartview.util.Logger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements the whole ISVDialog interface but supports only the text, subtitle-list, map-list,
 * progress, listener and dismiss paths; callers reaching any other overload get an unchecked
 * exception rather than a silent no-op.
 */
public class IvyActionSvDialogProxy implements ISVDialog {

    /**
     * Selector for getUserInstance; each constant maps to one pre-built proxy, and NET_DIALOG is
     * the only one so far.
     */
    public enum IvyActionDialogType {
        NET_DIALOG
    }

    /**
     * Holder idiom: the JVM creates both proxies together, once, on the first access to
     * InstanceHolder by any accessor or by configurate(). Class initialization makes this
     * thread-safe without explicit locking.
     */
    private static class InstanceHolder {
        public static IvyActionSvDialogProxy progressInstance = new IvyActionSvDialogProxy();
        public static IvyActionSvDialogProxy userNetInstance = new IvyActionSvDialogProxy();
    }

    /**
     * Tag passed to Logger so every message from either proxy carries the same class prefix.
     */
    private final static String mClassName = IvyActionSvDialogProxy.class.getSimpleName();
    /**
     * Number of showProgressDialog() calls not yet matched by a dismissDialog(). dismissDialog()
     * decrements it only on the progress proxy.
     */
    private AtomicInteger mProgressDialogCount = new AtomicInteger();
    /**
     * Target of all forwarded calls; stays null until configurate() binds it, so forwarding
     * earlier dereferences null.
     */
    private ISVDialog mDialog;

    /**
     * Private so the two holder fields are the only instances; identity checks in dismissDialog
     * rely on this.
     */
    private IvyActionSvDialogProxy() {
    }

    /**
     * Returns ProgressInstance of IvyActionSVDialog
     */
    public static ISVDialog getProgressInstance() {
        return InstanceHolder.progressInstance;
    }

    /**
     * Returns UserInstance of IvyActionSVDialog
     * Parameter is used to specify which {@link com.samsung.dialogs.SVDialog} instance to be used
     */
    public static ISVDialog getUserInstance(IvyActionDialogType dialogType) {
        // Starts as null, so a dialog type without a matching case returns null. Passing a null
        // dialogType makes the switch throw NullPointerException.
        IvyActionSvDialogProxy userNetInstance = null;
        switch (dialogType) {
            case NET_DIALOG:
                userNetInstance = InstanceHolder.userNetInstance;
                break;
        }
        return userNetInstance;
    }

    /**
     * Configurates current proxy {@link com.samsung.dialogs.IvyActionSvDialogProxy} with specific {@link com.samsung.dialogs.SVDialog}
     */
    public static void configurate() {
        // Each call rebinds both proxies to whatever SVDialog returns at that moment.
        // mProgressDialogCount is not reset, so a rebind while the count is above zero leaves that
        // count applied to the new target.
        InstanceHolder.progressInstance.mDialog = SVDialog.getProgressInstanceForAsyncTask();
        InstanceHolder.userNetInstance.mDialog = SVDialog.getUserInstanceForNetAsyncTask();
    }

    /*
     * (non-Javadoc)
     * @see com.samsung.dialogs.ISVDialog#showTextDialog(java.lang.String, java.lang.String, int)
     */
    @Override
    public void showTextDialog(String aTitle, String aText,
                               int aNumberOfButtons) {

        // Logs the title, text and button count at verbose level before delegating, which makes
        // this overload traceable in logs; the string-button overload below forwards without
        // logging.
        Logger.d(mClassName, "showTextDialog");
        Logger.v(mClassName + ":" + "showTextDialog", "Title = " + aTitle);
        Logger.v(mClassName + ":" + "showTextDialog", "Text = " + aText);
        Logger.v(mClassName + ":" + "showTextDialog", "ButtonCount = "
                + aNumberOfButtons);
        // The dialog is always shown on mDialog, so this proxy never holds or alters dialog state
        // itself.
        mDialog.showTextDialog(aTitle, aText, aNumberOfButtons);
    }

    /*
     * (non-Javadoc)
     * @see com.samsung.dialogs.ISVDialog#showTextDialog(int, int, int)
     */
    @Override
    public void showTextDialog(int aTitle, int aText, int aNumberOfButtons) {
        Logger.d(mClassName, "showTextDialog");
        Logger.v(mClassName + ":" + "showTextDialog", "Title = " + aTitle);
        Logger.v(mClassName + ":" + "showTextDialog", "Text = " + aText);
        Logger.v(mClassName + ":" + "showTextDialog", "ButtonCount = "
                + aNumberOfButtons);
        mDialog.showTextDialog(aTitle, aText, aNumberOfButtons);
    }

    /**
     * Forwards the labelled three-button text dialog unchanged; only the String label form is
     * supported, not the resource-id form below.
     */
    @Override
    public void showTextDialog(String aTitle, String aText, String aLeftButton,
                               String aMiddleButton, String aRightButton) {

        mDialog.showTextDialog(aTitle, aText, aLeftButton, aMiddleButton, aRightButton);
    }

    @Override
    public void showTextDialog(int aTitle, int aText, int aLeftButton,
                               int aMiddleButton, int aRightButton) {

        // The resource-id variant of the labelled-button dialog is rejected, so callers must
        // resolve labels to strings first.
        throw new UnsupportedOperationException("showTextDialog is not supported");
    }

    @Override
    public void showSingleChoiceDialog(String aTitle, String[] aData,
                                       int aSelected, int aLayoutWidth) {

        throw new UnsupportedOperationException("showSingleChoiceDialog is not supported");
    }

    @Override
    public void showMultiChoiceDialog(String aTitle, String[] aData,
                                      boolean[] aSelected, int aLayoutWidth) {

        throw new UnsupportedOperationException("showMultiChoiceDialog is not supported");
    }

    @Override
    public void showListDialog(String aTitle, String[] aData, int aLayoutWidth) {

        throw new UnsupportedOperationException("showListDialog is not supported");
    }

    @Override
    public void showListDialog(String aTitle, String[] aData, int aLayoutWidth, int aStyle, int aButtons) {
        throw new UnsupportedOperationException("showListDialog is not supported");
    }

    public void showListDialog(String aTitle, String[] aData, String aLeftButton, String aMiddleButton, String aRightButton) {

        throw new UnsupportedOperationException("showListDialog is not supported");
    }

    /**
     * Supported list variant with a subtitle; the data array and button labels pass straight
     * through to mDialog.
     */
    public void showListDialog(String aTitle, String aSubTitle, String[] aData, String aLeftButton,
                               String aMiddleButton, String aRightButton) {

        mDialog.showListDialog(aTitle, aSubTitle, aData, aLeftButton, aMiddleButton, aRightButton);
    }

    @Override
    public void showCustomViewDialog(View aView, String aTitle, String aLeftButton, String aMiddleButton,
                                     String aRightButton, View.OnClickListener userButtonClickListener, int aLayoutWidth,
                                     int aLayoutHeight) {

        throw new UnsupportedOperationException("showCustomViewDialog is not supported");
    }

    @Override
    public void showCustomViewDialog(View aView, String aTitle,
                                     String leftButtonText, String middleButtonText, String rightButtonText, View.OnClickListener userButtonClickListener,
                                     int aLayoutMinWidth, int aLayoutMaxWidth, int aLayoutMinHeight, int aLayoutMaxHeight) {

        throw new UnsupportedOperationException("showCustomViewDialog is not supported");
    }

    @Override
    public void showCustomViewDialog(View aView, String aTitle, int aNumberOfButtons,
            int aLayoutWidth, int aLayoutHeight) {

        throw new UnsupportedOperationException("showCustomViewDialog is not supported");

    }

    @Override
    public void showNotificationCancelableDialog(int aMessage, ISettingsProvider aSettingsProvider) {

        throw new UnsupportedOperationException("showNotificationCancelableDialog is not supported");
    }

    @Override
    public void showNotificationCancelableDialog(int aMessage, String aSecondButtonText, String aThirdButtonText,
            View.OnClickListener aListener, ISettingsProvider aSettingsProvider) {
        throw new UnsupportedOperationException("showNotificationCancelableDialog is not supported");
    }

    @Override
    public void showProgressDialog(String aButtonText, String aMessage, long aTimeout) {

        // Timed progress with a button is not supported; only the plain showProgressDialog()
        // overload is counted and forwarded.
        throw new UnsupportedOperationException("showCustomViewDialog is not supported");
    }

    public void showCancelableProgressDialog(String aButtonText, String aMessage) {

        throw new UnsupportedOperationException("showCancelableProgressDialog is not supported");
    }

    public void showCancelableProgressDialog(String aMessage) {
        throw new UnsupportedOperationException("showCancelableProgressDialog is not supported");
    }

    public void showProgressDialog(String aTitle, String aMessage, String aLeftButton, String aMiddleButton,
                                   String aRightButton) {

        throw new UnsupportedOperationException("showProgressDialog is not supported");
    }

    /*
     * (non-Javadoc)
     * @see com.samsung.dialogs.ISVDialog#showProgressDialog()
     */
    @Override
    public void showProgressDialog() {
        // Only the transition from 0 to 1 shows the dialog. For example, two overlapping tasks
        // both call show: the count goes to 1 (spinner shown), then to 2 (no new spinner). Two
        // later dismisses take it to 1 (still visible), then 0 (hidden).
        if (mProgressDialogCount.incrementAndGet() == 1) {
            mDialog.showProgressDialog();
        }

        // Logged after the increment, so the value includes this call.
        Logger.d(mClassName, "showProgressDialog", "mProgressDialogCount = " + mProgressDialogCount.intValue());
    }

    @Override
    public void showProgressDialog(String title, String aMessage) {
        throw new UnsupportedOperationException("showProgressDialog is not supported");
    }

    /*
     * (non-Javadoc)
     * @see com.samsung.dialogs.ISVDialog#showProgressDialog(long)
     */
    @Override
    public void showProgressDialog(long timeout) {
        // Timeout-based progress is rejected; the counted, untimed form is the only progress entry
        // point on this proxy.
        throw new UnsupportedOperationException("showProgressDialog is not supported");
    }

    @Override
    public void showInputPasswordDialog(final String aTitle, int aPasswordMinLength, final String aLeftButton,
                                        final String aRightButton, final String aNeutralButton) {
        throw new UnsupportedOperationException("showInputPasswordDialog is not supported");
    }

    /*
     * (non-Javadoc)
     * @see com.samsung.dialogs.ISVDialog#showInputRecordingTimeDialog()
     */
    @Override
    public void showInputRecordingTimeDialog() {
        throw new UnsupportedOperationException("showInputRecordingTimeDialog is not supported");
    }

    /*
     * (non-Javadoc)
     * @see com.samsung.dialogs.ISVDialog#setDialogListener(com.samsung.dialogs.SVDialogListener)
     */
    @Override
    public void setDialogListener(SVDialogListener aSVDialogListener) {
        Logger.d(mClassName, "setDialogListener");
        // The listener is stored on the shared target, so setting it through either proxy replaces
        // whatever listener that SVDialog previously held.
        mDialog.setDialogListener(aSVDialogListener);
    }

    /*
     * (non-Javadoc)
     * @see com.samsung.dialogs.ISVDialog#dismissDialog()
     */
    @Override
    public void dismissDialog() {

        // Reference comparison picks the behaviour. The network proxy dismisses immediately on
        // every call, while the progress proxy goes through the counter.
        if (this != InstanceHolder.progressInstance) {
            Logger.d(mClassName, "dismissDialog. instance - userInstance");
            mDialog.dismissDialog();
        } else {
            Logger.d(mClassName, "dismissDialog. instance - progressInstance");
            // Guards against a dismiss with no outstanding show. The call is logged as an error
            // and ignored, which keeps the counter from going negative and stops one extra dismiss
            // from hiding a spinner that a later show would expect.
            if (mProgressDialogCount.intValue() == 0) {
                Logger.e(mClassName, "dismissDialog",
                        "Abnormal method call. Can't be decremented. mProgressDialogCount = 0");
            } else {
                // The dialog is hidden only when the last outstanding show is matched. With a
                // count of 3, the first two dismisses just decrement and log, and the third closes
                // it.
                if (mProgressDialogCount.decrementAndGet() == 0) {
                    mDialog.dismissDialog();
                }
                // Logs the count left after this dismiss so show/dismiss imbalances can be traced.
                Logger.d(mClassName, "dismissDialog",
                        "mProgressDialogCount = " + mProgressDialogCount.intValue());
            }
        }
    }

    @Override
    public void showTextDialog(String aTitle, String aText, int aNumberOfButtons, int aStyle) {
        // The styled text dialog is not available through this proxy; use the unstyled String or
        // int overloads.
        throw new UnsupportedOperationException("showTextDialog is not supported");
    }


    @Override
    public void showCustomViewDialog(View aView, String aTitle, int aDirection,
                                     String aLeftButton, String aMiddleButton, String aRightButton,
                                     View.OnClickListener userButtonClickListener, int aLayoutWidth,
                                     int aLayoutHeight, int aMinimalDialogHeight) {
        throw new UnsupportedOperationException("showCustomViewDialog is not supported");

    }

    @Override
    public void showCustomViewDialog(View aView, String aTitle, int aDirection,
                                     String aLeftButton, String aMiddleButton, String aRightButton, View.OnClickListener userButtonClickListener,
                                     int aLayoutMinWidth, int aLayoutMaxWidth, int aLayoutMinHeight, int aLayoutMaxHeight,
                                     int aMinimalDialogHeight) {

        throw new UnsupportedOperationException("showCustomViewDialog is not supported");
    }

    @Override
    public void showCustomViewDialog(View aView, String aTitle, int aDirection, int aLayoutWidth,
                                     int aLayoutHeight, int aMinimalDialogHeight, int aNumberOfButtons) {

        throw new UnsupportedOperationException("showCustomViewDialog is not supported");
    }


    @Override
    public void showCustomViewDialog(View aView, String aTitle,
                                     String aLeftButton, String aMiddleButton, String aRightButton,
                                     int aLayoutWidth, int aLayoutHeight) {

        throw new UnsupportedOperationException("showCustomViewDialog is not supported");
    }

    @Override
    public void showCustomViewDialog(View aView, String aTitle, int aStyle) {

        throw new UnsupportedOperationException("showCustomViewDialog is not supported");
    }

    @Override
    public void showNotificationCancelableDialog(int aMessage, String aSecondButtonText,
                                                 String aThirdButtonText, android.view.View.OnClickListener aListener,
                                                 boolean isOnTimer, ISettingsProvider aSettingsProvider) {

        throw new UnsupportedOperationException("showNotificationCancelableDialog is not supported");
    }

    @Override
    public void showListDialog(String aTitle, List<String> aData,
                               String aLeftButton, String aMiddleButton, String aRightButton) {

        throw new UnsupportedOperationException("showListDialog is not supported");
    }

    @Override
    public void showRatingDialog(float aRating, int aStyle) {

        throw new UnsupportedOperationException("showRatingDialog is not supported");
    }

    @Override
    public void showRatingDialog(float aRating) {

        throw new UnsupportedOperationException("showRatingDialog is not supported");
    }

    @Override
    public void showRatingDialog(float aRating, boolean isStyled) {

        throw new UnsupportedOperationException("showRatingDialog is not supported");
    }

    @Override
    public void showListDialog(String aTitle, String aMessage,
                               String[] aData, String aLeftButton, String aMiddleButton,
                               String aRightButton, int progressDrawable) {

        throw new UnsupportedOperationException("showListDialog is not supported");
    }

    public void showListDialog(String aTitle, String aMessage,
                               List<? extends Map<String, ?>> aData, String[] aFrom, int[] aTo,
                               String aLeftButton, String aMiddleButton, String aRightButton, int aIndex){

        // Supported map-backed list: the rows, aFrom keys, aTo view ids, button labels and aIndex
        // all pass unchanged to mDialog, so their consistency rules are those of the target
        // dialog.
        mDialog.showListDialog(aTitle, aMessage, aData, aFrom, aTo, aLeftButton,
                aMiddleButton, aRightButton, aIndex);
    }

    public void showListDialog (String aTitle, String[] aData, int selectedItem,
                                String aLeftButton, String aMiddleButton, String aRightButton){

        // List with a preselected item is unsupported; aIndex in the map-backed overload above is
        // the only forwarded selection parameter.
        throw new UnsupportedOperationException("showListDialog is not supported");
    }
}
