package com.samsung.smartview.fragments;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;

import com.samsung.smartview.util.Logger;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The class which is responsible for showing or replacing fragments while tracking whether a fragment transaction
 * is in progress. When no transaction is in progress, pending transactions are executed immediately through
 * {@code FragmentManager.executePendingTransactions()}.
 */
public class FragmentTransactionHelper {
    private static final String CLASS_NAME = FragmentTransactionHelper.class.getSimpleName();
    /**
     * There is one shared instance, so the in-progress flag is global to the process.
     */
    private static FragmentTransactionHelper INSTANCE = new FragmentTransactionHelper();
    private AtomicBoolean mIsTransactionInProgress = new AtomicBoolean(false);
    /**
     * This counts transactionBegins calls made while the flag was already set. Each
     * transactionEnded uses up one of them before the flag can clear. For example, begin, begin,
     * end, end keeps the flag set until the second end.
     */
    private AtomicInteger mIgnoreCallAmount = new AtomicInteger(0);

    private FragmentTransactionHelper() {
    }

    public static FragmentTransactionHelper getInstance() {
        return INSTANCE;
    }

    /**
     * On transaction just begin.
     */
    public void transactionBegins() {
        // A nested begin leaves the flag as it is and is only counted.
        if (mIsTransactionInProgress.get()) {
            Logger.v(CLASS_NAME,
                    "transactionBegins",
                    "transaction in progress = " + mIsTransactionInProgress.toString());
            Logger.v(CLASS_NAME,
                    "transactionBegins",
                    "ignore calls = " + mIgnoreCallAmount.incrementAndGet());
        } else {
            mIsTransactionInProgress.set(true);
            Logger.v(CLASS_NAME,
                    "transactionBegins",
                    "transaction in progress = " + mIsTransactionInProgress.toString());
        }
    }

    /**
     * On transaction just end.
     */
    public void transactionEnded() {
        // The flag clears only when no nested begins remain. An end with no matching begin also
        // clears it.
        if (mIgnoreCallAmount.get() > 0) {
            Logger.v(CLASS_NAME,
                    "transactionEnded",
                    "transaction in progress = " + mIsTransactionInProgress.toString());
            Logger.v(CLASS_NAME,
                    "transactionEnded",
                    "ignore calls = " + mIgnoreCallAmount.decrementAndGet());
        } else {
            mIsTransactionInProgress.set(false);
            Logger.v(CLASS_NAME,
                    "transactionEnded",
                    "transaction in progress = " + mIsTransactionInProgress.toString());
        }
    }

    public boolean isTransactionInProgress() {
        boolean flag = mIsTransactionInProgress.get();
        Logger.v(CLASS_NAME,
                "isTransactionInProgress = " + flag);
        return flag;
    }

    /**
     * Show the fragment with back stack in transaction, without a name for the back stack state.
     */
    public void showFragmentWithStackInTransaction(Activity currentActivity,
            int holderID,
            String tagToAdd,
            Fragment fragmentToAdd) {
        showFragmentWithStackInTransaction(currentActivity,
                holderID,
                tagToAdd,
                fragmentToAdd,
                null);
    }

    /**
     * Show the fragment with back stack in transaction.
     * 
     * @param transactionId - optional name for the back stack state, may be null
     * @see {@link FragmentTransactionHelper#showFragmentWithStackInTransaction(Activity, int, String, Fragment)}
     */
    public void showFragmentWithStackInTransaction(Activity currentActivity,
            int holderID,
            String tagToAdd,
            Fragment fragmentToAdd,
            String transactionId) {
        Logger.d(CLASS_NAME,
                "showFragmentWithStackInTransaction");
        // While another transaction is in progress, this only commits. Whoever set the flag is
        // left to run the pending transactions.
        if (mIsTransactionInProgress.get()) {
            FragmentTransaction transaction = currentActivity.getFragmentManager().beginTransaction();
            transaction.add(holderID,
                    fragmentToAdd,
                    tagToAdd);
            transaction.addToBackStack(transactionId);
            transaction.commit();
        } else {
            // The flag is set before executing so that show calls made while pending transactions
            // run take the commit-only branch. It is cleared again once they finish.
            mIsTransactionInProgress.set(true);
            FragmentTransaction transaction = currentActivity.getFragmentManager().beginTransaction();
            transaction.add(holderID,
                    fragmentToAdd,
                    tagToAdd);
            transaction.addToBackStack(transactionId);
            transaction.commit();
            // This runs the commit synchronously, so the fragment is attached when the method
            // returns.
            currentActivity.getFragmentManager().executePendingTransactions();
            mIsTransactionInProgress.set(false);
        }
    }

    /**
     *  Show the fragment without back stack in transaction.
     */
    public void showFragmentWithoutStackInTransaction(Activity currentActivity,
            int holderID,
            String tagToAdd,
            Fragment fragmentToAdd) {
        Logger.d(CLASS_NAME,
                "showFragmentWithoutStackInTransaction");
        if (mIsTransactionInProgress.get()) {
            FragmentTransaction transaction = currentActivity.getFragmentManager().beginTransaction();
            transaction.add(holderID,
                    fragmentToAdd,
                    tagToAdd);
            transaction.commit();
        } else {
            mIsTransactionInProgress.set(true);
            FragmentTransaction transaction = currentActivity.getFragmentManager().beginTransaction();
            transaction.add(holderID,
                    fragmentToAdd,
                    tagToAdd);
            transaction.commit();
            currentActivity.getFragmentManager().executePendingTransactions();
            mIsTransactionInProgress.set(false);
        }
    }

    /**
     * Show the fragment with back stack in transaction. This method pops the back stack first and then replaces the
     * fragment in the holder.
     */
    public void showFragmentWithSvStackInTransaction(Activity activity,
            int holderID,
            String tag,
            Fragment fragmentToAdd) {
        Logger.d(CLASS_NAME,
                "showFragmentWithSvStackInTransaction");
        if (mIsTransactionInProgress.get()) {
            // The pop is only queued here, ahead of the replace, since transactions may be executing.
            showFragmentWithSvStackInTransactionHelper(activity,
                    holderID,
                    tag,
                    fragmentToAdd,
                    false);
        } else {
            mIsTransactionInProgress.set(true);
            showFragmentWithSvStackInTransactionHelper(activity,
                    holderID,
                    tag,
                    fragmentToAdd,
                    true);
            // This executes both the pop's follow-up and the replace queued by the helper.
            activity.getFragmentManager().executePendingTransactions();
            mIsTransactionInProgress.set(false);
        }
    }

    private void showFragmentWithSvStackInTransactionHelper(Activity activity,
            int holderID,
            String tag,
            Fragment fragmentToAdd,
            boolean popImmediately) {
        // This pops the top back stack entry, immediately or queued ahead of the replace, so the
        // new fragment takes its place rather than stacking on it. With an empty back stack nothing
        // is popped.
        if (popImmediately) {
            activity.getFragmentManager().popBackStackImmediate();
        } else {
            activity.getFragmentManager().popBackStack();
        }
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        transaction.replace(holderID,
                fragmentToAdd,
                tag);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Replace the fragment in the holder in transaction. The tag is not applied to the fragment.
     */
    public void replaceFragmentInTransaction(Activity currentActivity,
            int holderID,
            Fragment fragmentToAdd,
            String tag) {
        Logger.d(CLASS_NAME,
                "replaceFragmentInTransaction");
        if (mIsTransactionInProgress.get()) {
            FragmentTransaction transaction = currentActivity.getFragmentManager().beginTransaction();
            transaction.replace(holderID,
                    fragmentToAdd);
            transaction.commit();
        } else {
            mIsTransactionInProgress.set(true);
            FragmentTransaction transaction = currentActivity.getFragmentManager().beginTransaction();
            transaction.replace(holderID,
                    fragmentToAdd);
            transaction.commit();
            currentActivity.getFragmentManager().executePendingTransactions();
            mIsTransactionInProgress.set(false);
        }
    }

    /**
     * Show the {@linkplain DialogFragment} through the fragment manager. It is simple just to use the
     * {@code fragment.show}.
     */
    public void showFragmentDialogByFragmentManager(Activity currentActivity,
            String tag,
            DialogFragment fragmentToAdd) {
        Logger.d(CLASS_NAME,
                "showFragmentDialogByFragmentManager");
        if (mIsTransactionInProgress.get()) {
            // show commits its own transaction on this manager, so the pending execution below
            // covers it.
            fragmentToAdd.show(currentActivity.getFragmentManager(),
                    tag);
        } else {
            mIsTransactionInProgress.set(true);
            fragmentToAdd.show(currentActivity.getFragmentManager(),
                    tag);
            currentActivity.getFragmentManager().executePendingTransactions();
            mIsTransactionInProgress.set(false);
        }
    }

    /**
     * Show the {@linkplain DialogFragment} in transaction.
     */
    public void showFragmentDialogInTransaction(Activity currentActivity,
            String tag,
            DialogFragment fragmentToAdd) {
        Logger.d(CLASS_NAME,
                "showFragmentDialogInTransaction");
        if (mIsTransactionInProgress.get()) {
            // show adds the dialog to the new transaction and commits it.
            fragmentToAdd.show(currentActivity.getFragmentManager().beginTransaction(),
                    tag);
        } else {
            mIsTransactionInProgress.set(true);
            fragmentToAdd.show(currentActivity.getFragmentManager().beginTransaction(),
                    tag);
            currentActivity.getFragmentManager().executePendingTransactions();
            mIsTransactionInProgress.set(false);
        }
    }

}
