/*
 * Declares the operations a dialog presenter offers, plus dismissal and a listener hook. The
 * dialog kinds are progress, cancelable progress, rating, text, list, single choice, multi choice,
 * password input, custom view, recording time and notification. The many overloads differ in which
 * title, message, button labels, theme, gravity, size and style values the caller supplies. Shared
 * constants give button identifiers and a set of dialog tag strings, each prefixed with
 * "ISVDialog:".
 */
package com.samsung.dialogs;

import android.view.View;

import com.samsung.smartview.providers.ISettingsProvider;

import java.util.List;
import java.util.Map;

public interface ISVDialog {

    /**
     * Positive, negative and neutral buttons are 0, 1 and 2. The values are distinct, so a single
     * int tells which button is meant.
     */
    int BUTTON_POSITIVE = 0;
    int BUTTON_NEGATIVE = 1;
    int BUTTON_NEUTRAL = 2;
    /**
     * Every tag string is distinct, so each can serve as a separate key for one dialog instance.
     */
    String DEFAULT_DIALOG_TAG = "ISVDialog:defaultTag";
    String NET_ASYNC_TASK_INSTANCE_DIALOG_TAG = "ISVDialog:userInstanceForNetAsyncTask";
    String PROGRESS_ASYNC_TASK_INSTANCE_DIALOG_TAG = "ISVDialog:progressInstanceForAsyncTask";
    String USER_AUTO_CONNECT_DIALOG_TAG = "ISVDialog:userInstanceForAutoConnect";
    String PROGRESS_AUTO_CONNECT_DIALOG_TAG = "ISVDialog:progressInstanceForAutoConnect";
    String TIGGER_LOADING_DIALOG_TAG = "ISVDialog:loadingInstance";
    String TIGGER_MESSAGE_DIALOG_TAG = "ISVDialog:messageInstance";
    String FIRST_INSTANCE_DIALOG_TAG = "ISVDialog:firstInstance";
    String SECOND_INSTANCE_DIALOG_TAG = "ISVDialog:secondInstance";

    /**
     * The progress overloads take either nothing, a title and message, a long timeout, or both
     * together. One form instead takes a title, a message and three button labels.
     */
    void showProgressDialog();

    void showProgressDialog(String aTitle, String aMessage);

    void showProgressDialog(String aTitle, String aMessage, long aTimeOut);

    void showProgressDialog(long aTimeOut);

    void showProgressDialog(String aTitle, String aMessage, String aButton, String aNegativeButton,
                            String aNeutralButton);

    void dismissDialog();

    void setDialogListener(SVDialogListener aDialogListener);

    /**
     * Shows a cancelable progress dialog.
     * 
     * @param aState
     *            state string passed to the dialog
     */
    void showCancelableProgressDialog(String aState);

    /**
     * Shows a cancelable progress dialog with a custom message.
     * 
     * @param aState
     *            state string passed to the dialog
     */
    void showCancelableProgressDialog(String aMessage, String aState);

    /**
     * Beyond the rating value, the overloads add either a flag for dismissing on a touch outside
     * the dialog or an int of descriptions.
     */
    void showRatingDialog(float aRating);

    void showRatingDialog(float aRating, boolean aDismissOnTouchOutside);

    void showRatingDialog(float aRating, int aDescriptions);

    /**
     * The text overloads come in all-int and all-String forms. In the four-argument form, the
     * message comes before the title, unlike the other forms.
     */
    void showTextDialog(int aTitle, int aMessage, int aButton);

    void showTextDialog(String aTitle, String aMessage, String aButton, String aNegativeButton, String aNeutralButton);

    void showTextDialog(int aTitle, int aMessage, int aButton, int aNegativeButton, int aNeutralButton);

    void showTextDialog(String aTitle, String aMessage, int aButton);

    void showTextDialog(String aMessage, String aTitle, int aButton, int aGravity);

    /**
     * aItems, aFrom and aTo have the same shapes as the data, from and to arguments of Android's
     * SimpleAdapter. The other list overloads take a plain String array or a List of strings.
     */
    void showListDialog(String aState, String aTitle, List<? extends Map<String, ?>> aItems, String[] aFrom,
                        int[] aTo, String aPositiveButton, String aNegativeButton, String aNeutralButton, int theme);

    void showListDialog(String aState, String[] aItems, String aButton, String aNegativeButton,
                        String aNeutralButton);

    void showListDialog(String aState, List<String> aItems, String aButton, String aNegativeButton,
                        String aNeutralButton);

    void showListDialog(String aState, String aTitle, String[] aItems, String aButton, String aNegativeButton,
                        String aNeutralButton, int theme);

    void showListDialog(String aState, String aTitle, String[] aItems, String aButton, String aNegativeButton,
                        String aNeutralButton);

    void showListDialog(String aState, String[] aItems, int theme, String button, String negativeButton,
                        String neutralButton);

    void showListDialog(String aState, String[] aItems, int theme);

    /**
     * Unlike the other list forms, this one takes a gravity and an offset instead of button
     * labels.
     */
    void showListDialog(String aText, String[] aArrayOfStrings, int theme, int aGravity, int aOffSet);

    /**
     * Checked state is a single index in the single-choice form and a boolean array in the
     * multi-choice form.
     */
    void showSingleChoiceDialog(String aState, String[] aItems, int aCheckedItem, int aImageSize);

    void showMultiChoiceDialog(String aState, String[] aItems, boolean[] aCheckedItems, int aImageSize);

    void showInputPasswordDialog(String aTitle, int aGravity, String aDescription, String aPositiveLabel,
                                 String aNegativeLabel);

    /**
     * The custom view overloads wrap a caller-supplied View. They vary in which extras are given:
     * a theme colour code with a match-parent value, title and labels, a click listener, minimum
     * and fixed width or height, style theme and animation ids, gravity, or x and y dimensions.
     */
    void showCustomViewDialog(View v, String aThemeColorCode, int aMatchParentDimensionsValue);

    void showCustomViewDialog(View v, String aTitle, String aPositiveLabel, String aNegativeButton,
                              String aNeutralButton, int aMinHeight, int aHeight);

    void showCustomViewDialog(View v, String aTitle, String aPositiveLabel, String aNegativeButton,
                              String aNeutralButton, View.OnClickListener aListener, int aMinHeight, int aHeight);

    void showCustomViewDialog(View v, String aThemeColorCode, int aMatchParentDimensionsValue, String aTitle,
                              String aPositiveLabel, String aNegativeButton, View.OnClickListener aListener,
                              int aGravity, int aStyleThemeId, int aStyleAnimationId);

    void showCustomViewDialog(View v, String aThemeColorCode, int aMatchParentDimensionsValue, String aTitle,
                              String aPositiveLabel, String aNegativeButton, View.OnClickListener aListener,
                              int aGravity, int aStyleThemeId, int aStyleAnimationId, int xValueDimension,
                              int yValueDimension);

    void showCustomViewDialog(View v, String aThemeColorCode, int aMatchParentDimensionsValue,
                              int aStyleThemeId, int aStyleAnimationId);

    void showCustomViewDialog(View v, String aThemeColorCode, int aMatchParentDimensionsValue,
                              int aStyleThemeId, int aStyleAnimationId, int xValueDimension, int yValueDimension);

    void showCustomViewDialog(View v, String aTitle, String aPositiveLabel, String aNegativeButton,
                              String aNeutralButton, View.OnClickListener aListener, int aMinWidth, int aWidth,
                              int aMinHeight, int aHeight);

    void showInputRecordingTimeDialog();

    /**
     * Every notification overload takes a request code and an ISettingsProvider. The longer forms
     * add text, title, a click listener and a flag for whether progress is shown.
     */
    void showNotificationCancelableDialog(int aRequestCode, ISettingsProvider aSettingsProvider);

    void showNotificationCancelableDialog(int aRequestCode, String aText, String aTitle,
                                          View.OnClickListener aClickListener, ISettingsProvider aSettingsProvider);

    void showNotificationCancelableDialog(int aRequestCode, String aText, String aTitle,
                                          View.OnClickListener aClickListener, boolean isPorgressExists,
                                          ISettingsProvider aSettingsProvider);
}
