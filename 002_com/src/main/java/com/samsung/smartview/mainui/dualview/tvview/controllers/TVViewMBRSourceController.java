/*
 * Builds the row of source radio buttons for the TV view from the shared AppInfo.mDeviceList and
 * turns a tap on one into a network request that moves the TV view to that source.
 * refreshMBRSource rebuilds the group through showSourceRadioGroup and addRadioButton, then checks
 * the button that matches the mobile device. A tap goes through the click listener, which may
 * first show a notification dialog, and then reaches makeChangeSource. tempSelectedDevice carries
 * the chosen device between the listener, the dialog callback and makeChangeSource, and
 * checkCurrentSource clears it. A button's view id is used as its position in the device list, and
 * the first entry gets no button when the channel list is empty.
 */
package com.samsung.smartview.mainui.dualview.tvview.controllers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.samsung.dialogs.SVDialog;
import com.samsung.dialogs.SVDialogListenerAdapter;
import com.samsung.dialogs.SVFragmentDialog;
import com.samsung.ivyrequests.netactions.NetResponseHandler;
import com.samsung.ivyrequests.netactions.NetSetChannel;
import com.samsung.ivyrequests.netactions.NetSetSource;
import com.samsung.ivyrequests.netactions.NetSetTVChannel;
import com.samsung.ivyrequests.netactions.NetSetTVSource;
import com.samsung.ivyrequests.netactions.NetStartCloneView;
import com.samsung.ivyrequests.netactions.NetStartSecondView;
import com.samsung.smartview.activity.SmartViewActivity;
import com.samsung.smartview.mainui.MBRSourceController;
import com.samsung.smartview.mainui.dualview.info.IMobileInfo;
import com.samsung.smartview.mainui.dualview.tvview.mainscreen.TVViewFragment;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MWUtil;
import com.samsung.smartview.util.ResUtil;
import com.sec.android.jni.met.ivy.ICViewConfig;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.android.jni.met.ivy.ViewMode;
import com.sec.smartview.tz.R;

public class TVViewMBRSourceController extends MBRSourceController {

    private static final String CLASS_NAME = TVViewMBRSourceController.class.getSimpleName();

    /*
     * source radio button click listener
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // isReturned is reset on every tap, including taps that go on to send no request.
            isReturned = false;
            // The view id is used directly as an index into AppInfo.mDeviceList, so button ids
            // must match device positions.
            final int index = v.getId();
            Logger.i(CLASS_NAME, "onClick :: index::" + index);
            Logger.i(CLASS_NAME, "onClick :: mCurrentCheckedIndex::" + mCurrentCheckedIndex);
            Logger.i(CLASS_NAME, "onClick :: mPreviousCheckedIndex::" + mPreviousCheckedIndex);
            // A RadioButton changes its checked state before its click listener runs, so the
            // indices compared here are read after the tap; nothing is sent when the tapped id
            // equals the previous checked index.
            if (index == mCurrentCheckedIndex && index != mPreviousCheckedIndex) {
                tempSelectedDevice = AppInfo.mDeviceList.get(index);
                // savedDeviceInfo is captured so that the dismiss callback still has a device if
                // tempSelectedDevice is cleared while the dialog is up, as checkCurrentSource
                // does.
                final AppInfo.DeviceInfo savedDeviceInfo = tempSelectedDevice;
                // The dialog comes first only for a source that is neither an MBR source nor a TV
                // source, and only while the saved setting for this message still allows it; in
                // every other case the change starts at once.
                if (!MWUtil.isMbrSource(tempSelectedDevice.mMbrInfo, tempSelectedDevice.mSourceInfo) && !MWUtil.isTVSource(tempSelectedDevice.mSourceInfo)
                        && mSettingsProvider.getShowCancebleNotifAgain(R.string.COM_UNIVERSAL_REMOTE_ISNT_SET_UP_ONLY_VIEW_SCREEN_MSG)) {
                    SVDialogListenerAdapter svDialogListener = new SVDialogListenerAdapter() {
                        @Override
                        public void onDismiss(SVFragmentDialog svFragmentDialog) {
                            // skip if the controller was destroyed while the dialog was visible
                            if (!mIsDestroyed) {
                                // restore the device selected before the dialog was shown
                                if (tempSelectedDevice == null) {
                                    tempSelectedDevice = savedDeviceInfo;
                                }
                                makeChangeSource();
                            }
                        }
                    };
                    // The listener is set on the shared dialog before it is shown, so its
                    // onDismiss continues the source change; dismissing does not cancel the change
                    // unless the controller was destroyed.
                    SVDialog.getInstance().setDialogListener(svDialogListener);
                    // The message text depends on whether the model year is 2011.
                    SVDialog.getInstance().showNotificationCancelableDialog(

                    AppInfo.is2011ModelYear() ? R.string.COM_RELEASED_IN_2011_ONLY_VIEW_SCREEN : R.string.COM_UNIVERSAL_REMOTE_ISNT_SET_UP_ONLY_VIEW_SCREEN_MSG,
                            mSettingsProvider);
                } else {
                    makeChangeSource();
                }
            }
        }
    };

    public TVViewMBRSourceController(Context aContext) {
        // The context must be a SmartViewActivity, or the cast throws ClassCastException. The
        // group is filled here only when the app runs as the TV device type.
        super((SmartViewActivity) aContext);
        if (AppInfo.deviceType == AppInfo.DeviceType.TYPE_TV) {
            refreshMBRSource();
        }
    }

    /**
     * <p>
     * Made source change by determined type of new source.<br>
     * If it is TV source, then send set channel request.<br>
     * Else send set ext source request
     * </p>
     */
    private void makeChangeSource() {
        // tempSelectedDevice must be set before this call; both callers set or restore it first.
        // With neither second-TV view nor external-source view supported, only a plain source
        // switch is sent and no view response handler is attached.
        if (!AppInfo.isSupportSecondTVView && !AppInfo.isSupportExtSourceView) {
            mIvyCoreActions.executeNetAction(NetSetTVSource.class, true, new Object[] { tempSelectedDevice.mSourceInfo });
        } else {
            IMobileInfo secondTVInfo = mIvyCoreManager.getSecondTVInfo();
            ViewMode viewMode = mIvyCoreManager.getPlayerInfo().getCurrentViewConfig().GetViewMode();
            // The parent fragment is cast to TVViewFragment to get the handler that receives view
            // responses; any other fragment type throws here.
            NetResponseHandler viewResponseHandler = ((TVViewFragment) mParentFragment).getViewResponseHandler();
            // A running view only has its channel or source changed; when no view is running, the
            // branches below start one.
            if (secondTVInfo.isViewStarted()) {
                if (MWUtil.isTVSource(tempSelectedDevice.mSourceInfo)) {
                    IvyChannel ivyChannel;
                    // The phone's current channel is preferred, and the TV's current channel is
                    // the fallback when the phone's channel is not valid.
                    if (MWUtil.isValidChannel(AppInfo.mobileCurChannel)) {
                        Logger.i(CLASS_NAME, "ActionSetChannel :: mobileCurChannel::" + AppInfo.mobileCurChannel.GetDisplayNumber());
                        ivyChannel = AppInfo.mobileCurChannel;
                    } else {
                        Logger.i(CLASS_NAME, "ActionSetChannel :: tvCurChannel::" + AppInfo.tvCurChannel.GetDisplayNumber());
                        ivyChannel = AppInfo.tvCurChannel;
                    }
                    if (AppInfo.isSupportSecondTVView) {
                        // With second-TV view support, the channel change goes through the view
                        // response handler together with the fragment's controller.
                        mIvyCoreActions.executeNetAction(NetSetChannel.class, true, viewResponseHandler, new Object[] { ivyChannel, ((TVViewFragment) mParentFragment).getController() });
                    } else {
                        // Without it, the TV channel is set only in clone view or external-source
                        // view; in any other view mode no request is sent.
                        if (viewMode == ViewMode.VIEWMODE_CLONE_VIEW) {
                            mIvyCoreActions.executeNetAction(NetSetTVChannel.class, false, new Object[] { ivyChannel });
                        } else if (viewMode == ViewMode.VIEWMODE_EXTERNAL_SOURCE_VIEW) {
                            mIvyCoreActions.executeNetAction(NetSetTVChannel.class, false, new Object[] { ivyChannel });
                        }
                    }
                } else {
                    // A non-TV source is switched with NetSetSource, and its response goes to the
                    // view handler.
                    mIvyCoreActions.executeNetAction(NetSetSource.class, true, viewResponseHandler, new Object[] { tempSelectedDevice.mSourceInfo });
                }
            } else {
                if (MWUtil.isTVSource(tempSelectedDevice.mSourceInfo)) {
                    IvyChannel ivyChannel;
                    if (MWUtil.isValidChannel(AppInfo.mobileCurChannel)) {
                        Logger.i(CLASS_NAME, "ActionSetChannel :: mobileCurChannel::" + AppInfo.mobileCurChannel.GetDisplayNumber());
                        ivyChannel = AppInfo.mobileCurChannel;
                    } else {
                        Logger.i(CLASS_NAME, "ActionSetChannel :: tvCurChannel::" + AppInfo.tvCurChannel.GetDisplayNumber());
                        ivyChannel = AppInfo.tvCurChannel;
                    }
                    if (AppInfo.isSupportSecondTVView) {
                        // A second view is started with a config built from the chosen channel.
                        // The request object is built here instead of going through
                        // executeNetAction, so the response handler is set on it before the
                        // request goes out.
                        ICViewConfig mForcedConfig = MWUtil.getICViewConfig(3, ivyChannel);
                        NetStartSecondView netForceStartView = new NetStartSecondView(mIvyCoreManager, mIvyObjectFactory);
                        netForceStartView.setNetResponseHandler(viewResponseHandler);
                        netForceStartView.netRequest(mForcedConfig);
                    } else {
                        // Without second-TV view support, only the TV channel is set and no view
                        // is started.
                        mIvyCoreActions.executeNetAction(NetSetTVChannel.class, false, new Object[] { ivyChannel });
                    }
                } else {
                    // When the chosen source is the one the TV device itself shows, a clone view
                    // is started; any other external source starts a second view built from that
                    // source's info.
                    if (MWUtil.isSameSource(AppInfo.tvDevice, tempSelectedDevice)) {
                        ICViewConfig mConfig = MWUtil.getICViewConfig(1, null);
                        Logger.i(CLASS_NAME, "startCloneView :: GetViewMode=" + mConfig.GetViewMode());
                        mIvyCoreActions.executeNetAction(NetStartCloneView.class, true, viewResponseHandler, new Object[] { mConfig });
                    } else {
                        ICViewConfig mForcedConfig = MWUtil.getICViewConfig(5, tempSelectedDevice.mSourceInfo);
                        NetStartSecondView netForceStartView = new NetStartSecondView(mIvyCoreManager, mIvyObjectFactory);
                        netForceStartView.setNetResponseHandler(viewResponseHandler);
                        netForceStartView.netRequest(mForcedConfig);
                    }
                }
            }
        }
    }

    @Override
    protected View getContentView() {
        ViewGroup rootView = (ViewGroup) mContext.findViewById(R.id.dv_mbr_container);
        // View.inflate with a non-null root attaches the list layout to dv_mbr_container and
        // returns that container, not the inflated layout.
        return View.inflate(mContext, R.layout.sv_mbr_source_list, rootView);
    }

    @Override
    public void refreshMBRSource() {
        // The log dereferences mobileDevice and its source info, so both must be set before any
        // refresh.
        Logger.d(CLASS_NAME, "refreshMBRSource :: mobileDevice :: Source" + AppInfo.mobileDevice.mSourceInfo.srcType);
        // The group is emptied and rebuilt from scratch, so no button or listener from an earlier
        // build remains.
        mSourceRadioGroup.removeAllViews();
        showSourceRadioGroup();
        // clearCheck runs after the rebuild, so no checked state carries into the loop below.
        mSourceRadioGroup.clearCheck();
        for (int i = 0; i < AppInfo.mDeviceList.size(); i++) {
            AppInfo.DeviceInfo info = AppInfo.mDeviceList.get(i);
            // The button whose device shows the same source as the mobile device is checked by its
            // id; if several match, the last one stays checked, since a RadioGroup holds one
            // checked id. Nothing is checked when the group is empty.
            if (MWUtil.isSameSource(info, AppInfo.mobileDevice) && mSourceRadioGroup.getChildCount() != 0) {
                mSourceRadioGroup.check(i);
            }
        }
    }

    @Override
    protected int getSourceListSize() {
        int amount = AppInfo.mDeviceList.size();
        // Example: four devices with an empty channel list give three visible sources, since the
        // first entry gets no button.
        if (isNeedToHideTvSource()) {
            amount--;
        }
        return amount;
    }

    @Override
    protected void showSourceRadioGroup() {
        // The page count uses the visible count, while the width and remainder below use the full
        // list size.
        setPageCount(getSourceListSize());
        int deviceInfoListSize = AppInfo.mDeviceList.size();
        if (deviceInfoListSize == 1) {
            // A single device is shown with the base-class TV button built from mobileDevice, not
            // from the list entry.
            addTvRadioButton(AppInfo.mobileDevice);
        } else if (deviceInfoListSize > 1) {
            boolean isNeedHideTvSource = isNeedToHideTvSource();
            // -- Calculate other Radio Buttons
            ViewGroup.LayoutParams params = mSourceRadioGroup.getLayoutParams();
            int modDeviceCount = (deviceInfoListSize % 3);
            boolean isLast = (modDeviceCount != 0);
            // The width is one page width per started group of three. Example: seven devices give
            // 7 % 3 = 1, so isLast is true and the width is 7 / 3 + 1 = 3 page widths; six devices
            // give exactly 2.
            params.width = (ResUtil.getDimension(R.dimen.dimen_625dp_w, R.dimen.dimen_317dp_w)) * ((deviceInfoListSize / 3) + (isLast ? 1 : 0));
            for (int i = 0; i < deviceInfoListSize; i++) {
                int backgroundPosition = i;
                if (isNeedHideTvSource) {
                    // When the first entry is hidden, every background slot moves back by one:
                    // entry 0 gets slot -1, which addRadioButton turns into no button, and entry 1
                    // takes the first-slot look.
                    backgroundPosition--;
                }
                addRadioButton(AppInfo.mDeviceList.get(i), i, backgroundPosition);
            }
            if (isLast) {
                // A last, partly filled group of three is passed to
                // calculateWidthAndAddToRadioGroup with the number of buttons it holds.
                calculateWidthAndAddToRadioGroup(modDeviceCount);
            }
        }
    }

    @Override
    public void performClickAction(int index) {
        // A button's id is its device's position (the hidden TV source has no button); an index
        // with no button gives null, and performClick throws.
        RadioButton radioButton = (RadioButton) mSourceRadioGroup.findViewById(index);
        radioButton.performClick();
    }

    private boolean isNeedToHideTvSource() {
        // The TV source is hidden exactly when the channel info reports no channels; the check is
        // read fresh on each call.
        return mIvyCoreManager.getChannelInfo().getChannelList().size() == 0;
    }

    private void addRadioButton(final AppInfo.DeviceInfo deviceInfo, int aPosition, int backgroundPosition) {
        LayoutInflater layoutInflater = mContext.getLayoutInflater();
        RadioButton radioButton = null;
        // The slot's place in its group of three picks the layout and background. Slots outside 0
        // to 11, including the -1 of a hidden entry, fall to default and get no button, so at most
        // twelve buttons are built.
        switch (backgroundPosition) {
        case 0:
        case 3:
        case 6:
        case 9:
            // Whether this is the last entry is tested with the real position aPosition, not the
            // shifted slot; a last entry that opens a new group gets the single layout.
            if (AppInfo.mDeviceList.size() != aPosition + 1) {
                radioButton = (RadioButton) layoutInflater.inflate(R.layout.include_mbr_source_rb_bound, mSourceRadioGroup, false);
                radioButton.setPadding(ResUtil.getDimension(R.dimen.dimen_16dp_w, 2131296266), ResUtil.getDimension(2131296256),
                        ResUtil.getDimension(2131296256), ResUtil.getDimension(R.dimen.dimen_16dp_h, 2131296624));
                radioButton.setBackgroundResource(R.drawable.n_tab_tv_states);
            } else {
                radioButton = (RadioButton) layoutInflater.inflate(R.layout.include_mbr_source_rb_single, mSourceRadioGroup, false);
                radioButton.setPadding(ResUtil.getDimension(2131296256, 2131296261), ResUtil.getDimension(2131296256),
                        ResUtil.getDimension(2131296256), ResUtil.getDimension(R.dimen.dimen_16dp_h, 2131296624));
                radioButton.setBackgroundResource(R.drawable.n_tab_tv_1_states);
            }
            break;
        case 1:
        case 4:
        case 7:
        case 10:
            // Example: with five devices and none hidden, position 4 is last and sits in slot 4,
            // so it takes the bound layout and av1 background.
            if (AppInfo.mDeviceList.size() != aPosition + 1) {
                radioButton = (RadioButton) layoutInflater.inflate(R.layout.include_mbr_source_rb_middle, mSourceRadioGroup, false);
                radioButton.setPadding(ResUtil.getDimension(2131296256), ResUtil.getDimension(2131296256),
                        ResUtil.getDimension(2131296256), ResUtil.getDimension(R.dimen.dimen_16dp_h, 2131296624));
                radioButton.setBackgroundResource(R.drawable.n_tab_hdmi_states);
            } else {
                radioButton = (RadioButton) layoutInflater.inflate(R.layout.include_mbr_source_rb_bound, mSourceRadioGroup, false);
                radioButton.setPadding(ResUtil.getDimension(R.dimen.dimen_neg_17dp_w, R.dimen.dimen_neg_10dp_w), ResUtil.getDimension(2131296256),
                        ResUtil.getDimension(2131296259, 2131296256), ResUtil.getDimension(R.dimen.dimen_16dp_h, 2131296624));
                radioButton.setBackgroundResource(R.drawable.n_tab_av1_states);
            }
            break;
        case 2:
        case 5:
        case 8:
        case 11:
            // The third slot of a group always gets the bound layout, whether or not it is the
            // last entry.
            radioButton = (RadioButton) layoutInflater.inflate(R.layout.include_mbr_source_rb_bound, mSourceRadioGroup, false);
            radioButton.setPadding(ResUtil.getDimension(R.dimen.dimen_neg_17dp_w, R.dimen.dimen_neg_10dp_w), ResUtil.getDimension(2131296256),
                    ResUtil.getDimension(2131296259, 2131296256), ResUtil.getDimension(R.dimen.dimen_16dp_h, 2131296624));
            radioButton.setBackgroundResource(R.drawable.n_tab_av1_states);
            break;
        default:
            break;
        }

        if (radioButton != null) {
            // setRadioButtonTextTag gets the real list position, not the shifted slot, and both
            // listeners are set before the button joins the group.
            setRadioButtonTextTag(deviceInfo, aPosition, radioButton);
            radioButton.setOnClickListener(mOnClickListener);
            radioButton.setOnCheckedChangeListener(mOnCheckedChangeListener);
            mSourceRadioGroup.addView(radioButton);
        }
    }

    @Override
    public void checkCurrentSource() {
        // Clearing the pending device makes a dialog that is still showing fall back to its own
        // saved device when it is dismissed.
        tempSelectedDevice = null;
        // indexOf returns -1 when the mobile device is absent. The button's id is the position.
        int i = AppInfo.mDeviceList.indexOf(AppInfo.mobileDevice);

        RadioButton button = (RadioButton) mSourceRadioGroup.findViewById(i);
        // i is -1 when the mobile device is not in the device list
        if (i != -1 && button != null) {
            // setChecked does not call the click listener, so this only marks the button and tells
            // the parent fragment; no source request is sent.
            button.setChecked(true);
            mParentFragment.handleMBRSourceChanged();
        }
    }
}
