package com.samsung.dialogs;

/**
 * Interface of listener of SVDialog
 * State behaviours:
 * <ul>
 * <li>{@link com.samsung.dialogs.SVDialogListener#onDismiss(SVFragmentDialog)}</li>
 * <li>{@link com.samsung.dialogs.SVDialogListener#onItemClick(SVFragmentDialog, int)}</li>
 * <li>{@link com.samsung.dialogs.SVDialogListener#onCancel()}</li>
 * </ul>
 */
public interface SVDialogListener {

    /**
     * Invoked when the Dialog is dismissed.
     *
     * @param aDialogFragment
     *         - dismissing DialogFragment
     */
    void onDismiss(SVFragmentDialog aDialogFragment);

    /**
     * Invoked when Dialog's button is clicked
     *
     * @param dialog
     *         - the dialog that received the click
     * @param aButtonId
     *         - the button that was clicked
     */
    void onButtonClick(SVFragmentDialog dialog, int aButtonId);

    /**
     * Invoked when the Dialog's item is clicked
     *
     * @param dialog
     *         - the SVFragmentDialog in which the item is contained
     * @param aPosition
     *         - the position of the item in the dialog
     */
    void onItemClick(SVFragmentDialog dialog, int aPosition);

    /**
     * Invoked when progress timeout expires
     */
    void onProgressTimeout();

    /**
     * Invoked when the dialog is canceled
     */
    void onCancel();
}
