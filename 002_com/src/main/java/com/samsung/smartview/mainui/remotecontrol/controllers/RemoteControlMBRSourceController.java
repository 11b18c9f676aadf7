/*
 * Builds the remote control's source picker as a radio group filled from AppInfo.mDeviceList, and
 * turns a click into a NetSetTVSource net action for the chosen device's source info.
 * refreshMBRSource drives the flow. It empties the group, rebuilds it through showSourceRadioGroup
 * and addRadioButton, then checks the entry that matches AppInfo.tvDevice or a TV source. Buttons
 * are laid out in columns of three. Both the click listener and RadioGroup.check treat a button's
 * view id as its position in the device list. The selection state (mCurrentCheckedIndex,
 * mPreviousCheckedIndex, tempSelectedDevice, isReturned) is shared with MBRSourceController.
 */
package com.samsung.smartview.mainui.remotecontrol.controllers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.samsung.ivyrequests.netactions.NetSetTVSource;
import com.samsung.smartview.activity.SmartViewActivity;
import com.samsung.smartview.mainui.MBRSourceController;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MWUtil;
import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

/**
 *
 * MBR Source Controller implementation for RC.
 */
public class RemoteControlMBRSourceController extends MBRSourceController {

    private static final String CLASS_NAME = RemoteControlMBRSourceController.class.getSimpleName();

    public RemoteControlMBRSourceController(final Context aContext) {
        // The cast requires the context to be a SmartViewActivity; any other Context throws
        // ClassCastException here.
        super((SmartViewActivity) aContext);
    }

    /**
     * One listener instance is attached to every source button that addRadioButton builds.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            isReturned = false;
            int index = view.getId();
            Logger.i(CLASS_NAME, "onClick :: index::" + index);
            Logger.i(CLASS_NAME, "onClick :: mCurrentCheckedIndex::" + mCurrentCheckedIndex);
            Logger.i(CLASS_NAME, "onClick :: mPreviousCheckedIndex::" + mPreviousCheckedIndex);

            // A request is sent only when the clicked button is the checked one and differs from
            // the one checked before. For example, with mPreviousCheckedIndex 1 and
            // mCurrentCheckedIndex 4, a click on 4 sends, while a click on 1 sends nothing.
            if (index == mCurrentCheckedIndex && index != mPreviousCheckedIndex) {
                // Keeps the chosen device in tempSelectedDevice; checkCurrentSource resets it to
                // null.
                tempSelectedDevice = AppInfo.mDeviceList.get(index);
                mIvyCoreActions.executeNetAction(NetSetTVSource.class, true, tempSelectedDevice.mSourceInfo);
            }
        }
    };

    @Override
    protected View getContentView() {
        // With a non-null root, View.inflate attaches the list layout to rc_mbr_container and
        // returns that container, so the container itself becomes the content view.
        final ViewGroup rootView = (ViewGroup) mContext.findViewById(R.id.rc_mbr_container);
        return View.inflate(mContext, R.layout.sv_mbr_source_list, rootView);
    }

    @Override
    public void performClickAction(int aPosition) {
    }

    @Override
    public void refreshMBRSource() {
        Logger.d(CLASS_NAME, "refreshMBRSource :: tvDevice :: Source :: " + AppInfo.tvDevice.mSourceInfo.srcType);
        // Removing all children first keeps repeated refreshes from stacking duplicate buttons.
        mSourceRadioGroup.removeAllViews();
        showSourceRadioGroup();
        // Drops any selection left over from the previous list before the matching source is
        // checked again.
        mSourceRadioGroup.clearCheck();

        // Every matching entry is checked in turn, so when several match, the last matching index
        // is the one left checked.
        for (int i = 0; i < AppInfo.mDeviceList.size(); i++) {
            AppInfo.DeviceInfo item = AppInfo.mDeviceList.get(i);
            if (MWUtil.isSameSource(item, AppInfo.tvDevice) || MWUtil.isTVSource(item.mSourceInfo)) {
                // An empty group (no devices) gets no check at all.
                if (mSourceRadioGroup.getChildCount() != 0) {

                    Logger.d(CLASS_NAME, "refreshMBRSource", "check source with index = " + i);
                    // The old current index is saved just before each check, so the click listener
                    // can tell a new choice from the previous one.
                    mPreviousCheckedIndex = mCurrentCheckedIndex;
                    mSourceRadioGroup.check(i);
                }
            }
        }
        // showSourceRadioGroup may have changed the group's width, so the scroll view is laid out
        // again.
        mSVMBRScrollView.requestLayout();
    }

    @Override
    protected int getSourceListSize() {
        Logger.v(CLASS_NAME, "getSourceListSize");
        int size = AppInfo.mDeviceList.size();
        Logger.d(CLASS_NAME, "getSourceListSize", "size = " + size);
        return size;

    }

    @Override
    protected void showSourceRadioGroup() {
        Logger.v(CLASS_NAME, "showSourceRadioGroup");

        // The page count comes from the full size of the device list.
        setPageCount(getSourceListSize());

        int deviceInfoListSize = AppInfo.mDeviceList.size();
        // A single device gets only the TV button from addTvRadioButton; an empty list adds
        // nothing.
        if (deviceInfoListSize == 1) {
            addTvRadioButton(AppInfo.tvDevice);
        } else if (deviceInfoListSize > 1) {
            ViewGroup.LayoutParams params = mSourceRadioGroup.getLayoutParams();
            // The width is one column per three devices, rounded up. 7 devices give 7 / 3 = 2,
            // plus 1 for remainder 1, so 3 columns; 6 devices give exactly 2 with no extra column.
            int modDeviceCount = deviceInfoListSize % 3;
            int additionalWidth = 1;
            if (modDeviceCount == 0) {
                additionalWidth = 0;
            }
            params.width = (deviceInfoListSize / 3 + additionalWidth)
                    * ResUtil.getDimension(R.dimen.dimen_625dp_w, R.dimen.dimen_317dp_w);

            for (int i = 0; i < deviceInfoListSize; i++) {
                addRadioButton(AppInfo.mDeviceList.get(i), i);
            }
            // Runs only when the last column is partly filled, passing how many buttons it holds
            // (1 or 2).
            if (additionalWidth != 0) {
                calculateWidthAndAddToRadioGroup(modDeviceCount);
            }
        }
    }

    /**
     * Position modulo three decides the button's place in its column. Positions 12 and above match
     * no case, leave rB null and add nothing, so at most twelve sources are shown.
     */
    private void addRadioButton(AppInfo.DeviceInfo deviceInfo, int aPosition) {
        Logger.v(CLASS_NAME, "addRadioButton");
        LayoutInflater layoutInflater = mContext.getLayoutInflater();
        RadioButton rB = null;
        switch (aPosition) {
            // First in a column: single style when it is also the last device, otherwise bound
            // style with the TV tab background.
            case 0:
            case 3:
            case 6:
            case 9:
                if (AppInfo.mDeviceList.size() == aPosition + 1) {
                    rB = (RadioButton) layoutInflater.inflate(R.layout.include_mbr_source_rb_single, mSourceRadioGroup,
                            false);
                    rB.setPadding(ResUtil.getDimension(2131296256, 2131296261),
                            ResUtil.getDimension(2131296256), ResUtil.getDimension(2131296256),
                            ResUtil.getDimension(R.dimen.dimen_16dp_h, 2131296624));
                    rB.setBackgroundResource(R.drawable.n_tab_tv_1_states);
                } else {
                    rB = (RadioButton) layoutInflater.inflate(R.layout.include_mbr_source_rb_bound, mSourceRadioGroup,
                            false);
                    rB.setPadding(ResUtil.getDimension(R.dimen.dimen_16dp_w, 2131296266), ResUtil.getDimension(2131296256),
                            ResUtil.getDimension(2131296256), ResUtil.getDimension(R.dimen.dimen_16dp_h, 2131296624));
                    rB.setBackgroundResource(R.drawable.n_tab_tv_states);
                }
                break;

            // Middle of a column: closing bound style when it is the last device, otherwise middle
            // style with only bottom padding.
            case 1:
            case 4:
            case 7:
            case 10:
                if (AppInfo.mDeviceList.size() == aPosition + 1) {
                    rB = (RadioButton) layoutInflater.inflate(R.layout.include_mbr_source_rb_bound, mSourceRadioGroup,
                            false);
                    rB.setPadding(ResUtil.getDimension(R.dimen.dimen_neg_17dp_w, R.dimen.dimen_neg_10dp_w),
                            ResUtil.getDimension(2131296256), ResUtil.getDimension(2131296259, 2131296256),
                            ResUtil.getDimension(R.dimen.dimen_16dp_h, 2131296624));
                    rB.setBackgroundResource(R.drawable.n_tab_av1_states);
                } else {
                    rB = (RadioButton) layoutInflater.inflate(R.layout.include_mbr_source_rb_middle, mSourceRadioGroup,
                            false);
                    rB.setPadding(0, 0, 0, ResUtil.getDimension(R.dimen.dimen_16dp_h, 2131296624));
                    rB.setBackgroundResource(R.drawable.n_tab_hdmi_states);
                }
                break;

            // Last in a column always gets the closing bound style with the same padding as a last
            // middle button.
            case 2:
            case 5:
            case 8:
            case 11:
                rB = (RadioButton) layoutInflater.inflate(R.layout.include_mbr_source_rb_bound, mSourceRadioGroup,
                        false);
                rB.setPadding(ResUtil.getDimension(R.dimen.dimen_neg_17dp_w, R.dimen.dimen_neg_10dp_w),
                        ResUtil.getDimension(2131296256), ResUtil.getDimension(2131296259, 2131296256),
                        ResUtil.getDimension(R.dimen.dimen_16dp_h, 2131296624));
                rB.setBackgroundResource(R.drawable.n_tab_av1_states);
                break;

            default:
                break;
        }

        // Only a built button gets its text, tag, listeners and a place in the group.
        if (rB != null) {
            setRadioButtonTextTag(deviceInfo, aPosition, rB);
            rB.setOnClickListener(mOnClickListener);
            rB.setOnCheckedChangeListener(mOnCheckedChangeListener);
            mSourceRadioGroup.addView(rB);
        }
    }

    /**
     * indexOf returns -1 when tvDevice is not in the list, and RadioGroup.check(-1) clears the
     * selection. The parent fragment is notified in both cases.
     */
    @Override
    public void checkCurrentSource() {
        Logger.v(CLASS_NAME, "checkCurrentSource");
        tempSelectedDevice = null;
        int i = AppInfo.mDeviceList.indexOf(AppInfo.tvDevice);
        mSourceRadioGroup.check(i);
        mParentFragment.handleMBRSourceChanged();
    }
}
