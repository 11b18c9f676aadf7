package com.samsung.dialogs;

/**
 * Adapter for {@link SVDialogListener}. All method implementations do nothing by default
 */
public abstract class SVDialogListenerAdapter implements SVDialogListener {
    /**
     * @see SVDialogListener#onButtonClick(SVFragmentDialog, int)
     */
    @Override
    public void onButtonClick(SVFragmentDialog dialog, int aButtonId) {
        // Do nothing
    }

    /**
     * @see SVDialogListener#onItemClick(SVFragmentDialog, int)
     */
    @Override
    public void onItemClick(SVFragmentDialog dialog, int aPosition) {
        // Do nothing
    }

    /**
     * @see SVDialogListener#onProgressTimeout()
     */
    @Override
    public void onProgressTimeout() {
        // Do nothing
    }

    /**
     * @see SVDialogListener#onDismiss(SVFragmentDialog)
     */
    @Override
    public void onDismiss(SVFragmentDialog aDialogFragment) {
        // Do nothing
    }

    /**
     * @see SVDialogListener#onCancel()
     */
    @Override
    public void onCancel() {
        // Do nothing
    }
}
