/*
 * Shows the detail popup for one ScheduleInfo and connects its buttons to schedule actions. show
 * stores the context, the orientation flag and the schedule in static fields, then routes by the
 * schedule's Filter: VIEWING and RECORDING go to showViewDialog with a matching title, and RESULT
 * goes to showResultDialog. Phones get a ScheduleViewsFragment; tablets get an SVDialog custom
 * view. The click listeners read the same static fields when a button is pressed, so each call to
 * show replaces the state of the one before. Cancelling a scheduled entry passes through a
 * confirmation text dialog before the delete network action runs.
 */
package com.samsung.smartview.schedule;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.view.View;

import com.samsung.dialogs.SVDialog;
import com.samsung.dialogs.SVDialogListenerAdapter;
import com.samsung.dialogs.SVFragmentDialog;
import com.samsung.facade.DeviceFacade;
import com.samsung.ivyrequests.ivycoreaction.normal.IIvyCoreActions;
import com.samsung.ivyrequests.netactions.NetDeleteSchedules;
import com.samsung.ivyrequests.netactions.NetPlayScheduleAtTV;
import com.samsung.smartview.util.ResUtil;
import com.samsung.smartview.util.ScheduleUtil;
import com.sec.android.jni.met.ivy.ICSchedule;
import com.sec.android.jni.met.ivy.IvySchedule;
import com.sec.smartview.tz.R;

import java.util.Vector;

public class ScheduleInfoDialog {


    /**
     * The anonymous listeners read this when a button is pressed, not when they are created.
     */
    static ScheduleInfo mScheduleInfo;

    private static Context mContext;
    private static boolean mIsPortrait;

    /**
     * Resolved once, when the class loads, from the device facade singleton.
     */
    private static IIvyCoreActions mIvyCoreActions = DeviceFacade.getDeviceFacadeInstance()
            .getIvyCoreActions();
    private static ScheduleViewsFragment fragment;

    private ScheduleInfoDialog() {
    }

    public static void show(Context context, ScheduleInfo scheduleInfo) {
        // Portrait here just means a non-tablet device; it decides between the fragment and the
        // SVDialog.
        mIsPortrait = ResUtil.isTabletDevice() ? false : true;
        mContext = context;
        mScheduleInfo = scheduleInfo;
        String title;
        switch (scheduleInfo.getFilter()) {
            case VIEWING:
                title = ResUtil.getString(R.string.COM_SCHEDULE_VIEWING_ABBR_14);
                showViewDialog(title);
                break;
            case RECORDING:
                title = ResUtil.getString(R.string.COM_SCHEDULE_RECORDING_ABBR_14);
                showViewDialog(title);
                break;
            case RESULT:
                showResultDialog();
                break;
        }
    }

    private static void showResultDialog() {
        String title = ResUtil.getString(R.string.COM_SCHEDULE_RECORDING_ABBR_14);
        View view = mScheduleInfo.getInfoView();

        View.OnClickListener adapter = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // One switch handles both the layout button ids and the numeric ids 0 and 1: id 1
                // shares the watch branch with the add id, and id 0 only dismisses the SVDialog.
                switch (view.getId()) {
                    case R.id.schedule_action_delete:
                        removeFragment();
                        break;
                    case R.id.schedule_action_add:
                    case 1:
                        watchRecorded();
                        break;
                    // The edit id cancels this one schedule through ScheduleUtil, passing it as a
                    // one-element Vector, and then pops the fragment.
                    case R.id.schedule_action_edit:
                        ScheduleUtil
                                .cancelSchedules(new Vector<IvySchedule>() {

                                    {
                                        add(mScheduleInfo.getIvySchedule());
                                    }
                                });
                        removeFragment();
                        break;
                    case 0:
                        SVDialog.getInstance().dismissDialog();
                        break;
                }

            }
        };

        String btnLeft = ResUtil.getString(2131230804);
        String btnRight = ResUtil.getString(R.string.COM_SID_WATCH);
        String btnCenter = ResUtil.getString(R.string.COM_SID_DELETE);

        // Only a completed recording gets a watch button; any other result gets a null right slot
        // in the fragment and an empty right label on tablets.
        if (mScheduleInfo.getIvySchedule().GetRecordType()
                == ICSchedule.RecordType.RECORDING_COMPLETE) {

            if (mIsPortrait) {
                fragment = new ScheduleViewsFragment();
                // The argument order differs from showCustomViewDialog: watch, delete and the left
                // label fill the fragment's three button slots in that order.
                fragment.setValues(view, title, btnRight, btnCenter, btnLeft, adapter);
                fragment.showFragment(mContext);
            } else {
                SVDialog.getInstance()
                        .showCustomViewDialog(view, title, btnLeft, btnRight, null, adapter,
                                ResUtil.getDimension(R.dimen.dimen_150dp_h),
                                ResUtil.getDimension(R.dimen.dimen_150dp_h));
            }
        } else {
            if (mIsPortrait) {
                fragment = new ScheduleViewsFragment();
                fragment.setValues(view, title, null, btnCenter, btnLeft, adapter);
                fragment.showFragment(mContext);
            } else {
                SVDialog.getInstance()
                        .showCustomViewDialog(view, title, btnLeft, "", null, adapter,
                                ResUtil.getDimension(R.dimen.dimen_150dp_h),
                                ResUtil.getDimension(R.dimen.dimen_150dp_h));
            }
        }

    }

    /**
     * Sends the stored schedule to the TV-playback net action through the shared core-actions
     * object.
     */
    static void watchRecorded() {
        mIvyCoreActions.executeNetAction(NetPlayScheduleAtTV.class, mScheduleInfo.getIvySchedule());
    }

    private static void showViewDialog(String title) {

        View view = mScheduleInfo.getInfoView();

        View.OnClickListener adapter = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both id 1 and the delete id open the cancel confirmation; on phones the fragment
                // is popped first, so the confirmation appears once the fragment is gone.
                switch (view.getId()) {
                    case R.id.schedule_action_delete:
                    case 1:
                        if (mIsPortrait) {
                            removeFragment();
                        }
                        showCancelScheduleDialog();
                        break;
                    case R.id.schedule_action_add:
                    // Both id 0 and the add id only close the popup: phones pop the fragment and
                    // tablets dismiss the SVDialog.
                    case 0:
                        if (mIsPortrait) {
                            removeFragment();
                        } else {
                            SVDialog.getInstance().dismissDialog();
                        }
                        break;
                }
            }
        };

        String btnLeft = ResUtil.getString(2131230804);
                String btnRight = ResUtil.getString(R.string.COM_TV_SID_CANCEL_SCHEDULE_KR);

        if (mIsPortrait) {
            ScheduleViewsFragment fragment = new ScheduleViewsFragment();
            // Here the cancel label takes the fragment's last slot and the centre slot is left
            // null.
            fragment.setValues(view, title, btnLeft, null, btnRight, adapter);
            fragment.showFragment(mContext);
        } else {
            SVDialog.getInstance()
                    .showCustomViewDialog(view, title, btnLeft, btnRight, null, adapter,
                            ResUtil.getDimension(R.dimen.dimen_150dp_h),
                            ResUtil.getDimension(R.dimen.dimen_150dp_h));
        }

    }

    private static void showCancelScheduleDialog() {

        SVDialogListenerAdapter dialogListener = new SVDialogListenerAdapter() {
            @Override
            public void onButtonClick(SVFragmentDialog svFragmentDialog, int aButtonId) {
                // Only button 0 deletes; any other button id does nothing in this listener.
                if (aButtonId == 0) {
                    Vector<IvySchedule> ivySchedules = new Vector<IvySchedule>();
                    ivySchedules.add(mScheduleInfo.getIvySchedule());
                    // The schedule is sent as a one-element Vector, together with the true flag,
                    // to the delete net action.
                    mIvyCoreActions.executeNetAction(NetDeleteSchedules.class, true,
                            ivySchedules);
                }
            }
        };

        SVDialog.getInstance().setDialogListener(dialogListener);
        SVDialog.getInstance().showTextDialog("",
                ResUtil.getString(R.string.MAPP_CANCEL_SCHEDULE_QUERY),
                2);

    }

    static void removeFragment() {
        // The cast requires that the context given to show is an Activity. popBackStackImmediate
        // pops the top back-stack entry at once, before the caller's next step runs.
        Activity activity = (Activity) mContext;
        FragmentManager fragmentManager = activity.getFragmentManager();
        fragmentManager.popBackStackImmediate();
    }


}
