package com.samsung.movienote.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.samsung.dialogs.SVDialog;
import com.samsung.smartview.util.Logger;

/**
 * Shows the movie note progress dialog and dismisses it, directly or once a number of processes
 * (downloads, requests) have each reported through a handler message.
 */
public class MovieNoteProgressDialogMonitor {

    private static final String CLASS_NAME = MovieNoteProgressDialogMonitor.class.getSimpleName();

    /**
     * SOFT_MODE keeps a dialog that is already showing instead of building a new one, so nested
     * screens that each ask for the dialog share one.
     */
    public enum ShowProgressMode {
        SOFT_MODE
    }

    private final ShowProgressMode mMode;
    private final SVDialog mSVDialog;

    public MovieNoteProgressDialogMonitor(ShowProgressMode mode, SVDialog svDialog) {
        mMode = mode;
        mSVDialog = svDialog;
    }

    public void showDialog() {
        if (mMode == ShowProgressMode.SOFT_MODE && mSVDialog.isFragmentDialogActive()) {
            return;
        }
        mSVDialog.showProgressDialog();
    }

    /**
     * @param tag the caller's name, for the log only
     */
    public void dismissDialog(String tag) {
        Logger.d(CLASS_NAME, "dismissDialog", "requested by " + tag);
        mSVDialog.dismissDialog();
    }

    /**
     * Shows the dialog and returns a handler that dismisses it after the given number of
     * messages.
     */
    public DismissAfterFinishAllProcessesHandler showProcessesDialog(int processesCount) {
        showDialog();
        return new DismissAfterFinishAllProcessesHandler(processesCount);
    }

    /**
     * Shows the dialog and returns a handler that dismisses it on the first message it gets.
     */
    public Handler startNotifyingDialog() {
        return showProcessesDialog(1);
    }

    /**
     * Counts the messages it receives, whatever their what, and dismisses the dialog when all
     * processes have reported.
     */
    public class DismissAfterFinishAllProcessesHandler extends Handler {

        private int mProcessesLeft;

        DismissAfterFinishAllProcessesHandler(int processesCount) {
            super(Looper.getMainLooper());
            mProcessesLeft = processesCount;
        }

        @Override
        public void handleMessage(Message msg) {
            mProcessesLeft--;
            if (mProcessesLeft == 0) {
                dismissDialog(CLASS_NAME);
            }
        }
    }
}
