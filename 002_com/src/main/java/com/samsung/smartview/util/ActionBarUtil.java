/*
 * Configures the activity's action bar according to the activity or fragment it serves. prepare
 * picks a layout by the activity's runtime type, while prepareFragmentBar and revertToMainBar go
 * by the fragment passed to the second constructor. Several layouts add a touch listener to the
 * dual-view radio button. When global AppInfo flags say the feature can't be used, the listener
 * shows a message and consumes the tap, so the button stays unselected. The flags are read at
 * touch time, not when the bar is built.
 */
package com.samsung.smartview.util;

import android.app.Activity;
import android.app.Fragment;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.samsung.connectivity.ConnectActivity;
import com.samsung.dialogs.SVDialog;
import com.samsung.htsaudiosettings.HTSAudioSettingsFragment;
import com.samsung.smartview.activity.av.SVSimpleLandAVActivity;
import com.samsung.smartview.activity.av.SVSimplePortAVActivity;
import com.samsung.smartview.activity.av.SmartViewLandAVActivity;
import com.samsung.smartview.activity.av.SmartViewPortAVActivity;
import com.samsung.smartview.activity.tv.SVSimpleTVActivity;
import com.samsung.smartview.activity.tv.SmartViewTVActivity;
import com.samsung.smartview.channellist.ChannelListPhone;
import com.samsung.smartview.information.InformationFragment;
import com.samsung.smartview.schedule.ScheduleFragment;
import com.samsung.smartview.schedule.ScheduleViewsFragment;
import com.sec.smartview.tz.R;

public class ActionBarUtil extends ActionBarCommonUtil {

    /**
     * Null when built with the one-argument constructor. In that case prepareFragmentBar and
     * revertToMainBar match no branch and change nothing.
     */
    private Fragment mFragment;

    public ActionBarUtil(Activity activity) {
        super(activity);
    }

    public ActionBarUtil(Activity activity, Fragment fragment) {
        super(activity);
        mFragment = fragment;
    }

    /**
     * Resets the logo and disables the home button first, so an up-style logo from another screen
     * does not remain. An activity that matches no branch gets only this reset.
     */
    public void prepare() {
        setLogoDefault();
        mActionBar.setHomeButtonEnabled(false);

        // Branches are tested in order and the first instanceof match wins, so a subclass must be
        // listed before any type it extends.
        if (mActivity instanceof ConnectActivity) {
            createBarForConnect();
        } else if (mActivity instanceof SVSimpleLandAVActivity) {
            createBarForSimpleAVLand();
        } else if (mActivity instanceof SVSimplePortAVActivity) {
            createAVBarTitle();
        } else if (mActivity instanceof SmartViewLandAVActivity) {
            // Clone view support decides between the tabbed bar and the simpler layout of the same
            // orientation.
            if (AppInfo.isSupportCloneView) {
                createBarForSmartViewAVWithTabsLand();
            } else {
                createBarForSmartViewAVWithoutTabsLand();
            }
        } else if (mActivity instanceof SmartViewPortAVActivity) {
            if (AppInfo.isSupportCloneView) {
                createBarForSmartViewAVWithTabs();
            } else {
                createBarForSmartViewAVWithoutTabs();
            }
        }else if (mActivity instanceof SVSimpleTVActivity) {
            createTVBarSimple();
        }else if (mActivity instanceof SmartViewTVActivity) {
            createTVBar();
        }
    }

    /**
     * Shows only a custom view, chosen by the main content mode. In any other mode the bar keeps
     * whatever custom view it already had.
     */
    private void createTVBarSimple() {
        setDisplayOptions(false, false, true);
        if (AppInfo.mMainContentMode == AppInfo.MainContentMode.REMOTE_MODE) {
            mActionBar.setCustomView(R.layout.rc_action_bar);
        } else if (AppInfo.mMainContentMode == AppInfo.MainContentMode.DUAL_VIEW_MODE) {
            mActionBar.setCustomView(R.layout.dv_action_bar);
        }
        
        // Runs 300 ms later on the looper of the thread that created the Handler, against the
        // custom view the bar holds at that moment. The touch listener is attached only after this
        // delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RadioButton radioButton = (RadioButton)mActionBar.getCustomView().findViewById(R.id.radio_button_dual_view);
                radioButton.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Only the finger-up event is checked. Down and move events return
                            // false, so the button still gets its normal touch handling.
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                // The simple bar checks only Ivy core support. Without it, the
                                // not-supported-by-TV message is shown and returning true consumes
                                // the tap, so the radio button is not selected.
                                if (!AppInfo.isSupportIvyCore) {
                                    SVDialog.getInstance().showTextDialog("",
                                                ResUtil.getString(R.string.COM_VIEW_FEATURE_NOT_SUPPORTED_BY_THE_TV),
                                                Toast.LENGTH_LONG, 5000);
                                    return true;
                                }
                            }
                            return false;
                        }
                    });
            }

        },300);
    }
    
    /**
     * Same layout choice and 300 ms deferred listener as the simple TV bar. Here the dual-view tap
     * is checked against three conditions in turn; the first that holds shows its message and
     * consumes the tap.
     */
    private void createTVBar() {
        setDisplayOptions(false, false, true);
        if (AppInfo.mMainContentMode == AppInfo.MainContentMode.REMOTE_MODE) {
            mActionBar.setCustomView(R.layout.rc_action_bar);
        } else if (AppInfo.mMainContentMode == AppInfo.MainContentMode.DUAL_VIEW_MODE) {
            mActionBar.setCustomView(R.layout.dv_action_bar);
        }
        
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RadioButton radioButton = (RadioButton)mActionBar.getCustomView().findViewById(R.id.radio_button_dual_view);
                radioButton.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                // Fires only when the player is loaded yet none of clone,
                                // second-TV or external-source view is supported. For example, all
                                // three false with bDPlayerLoaded true gives the TV message.
                                if (!AppInfo.isSupportCloneView
                                        && !AppInfo.isSupportSecondTVView
                                        && !AppInfo.isSupportExtSourceView && AppInfo.bDPlayerLoaded) {
                                    SVDialog.getInstance().showTextDialog("",
                                            ResUtil.getString(R.string.COM_VIEW_FEATURE_NOT_SUPPORTED_BY_THE_TV),
                                            Toast.LENGTH_LONG, 5000);
                                    return true;
                                }
                                // Reached only if the first test failed. A player that is not
                                // loaded always gives the mobile-device message, whatever the
                                // three view flags are.
                                if(!AppInfo.bDPlayerLoaded){
                                    SVDialog.getInstance().showTextDialog("",
                                            ResUtil.getString(R.string.COM_VIEW_FEATURE_NOT_SUPPORTED_BY_MOBILE_DEVICE),
                                            Toast.LENGTH_LONG, 5000);
                                    return true;
                                }
                                // The cast holds because prepare calls createTVBar only for a
                                // SmartViewTVActivity. This test runs last, so it is reached only
                                // when the player is loaded and at least one view feature is
                                // supported.
                                if(((SmartViewTVActivity)mActivity).isNoRegisteredChannelsAndMBR()){
                                    SVDialog.getInstance().showTextDialog("",
                                            ResUtil.getString(R.string.COM_USE_VIEW_SCAN_STRE_CHANNELS_MSG),
                                            Toast.LENGTH_LONG, 5000);
                                    return true;
                                }
                            }
                            return false;
                        }
                    });
            }

        },300);
    }

    private void createBarForSmartViewAVWithoutTabs() {
        createAVBarTitle();
    }

    /**
     * Maps the device type to its remote-control title through a chain of comparisons. TYPE_TV,
     * and a deviceType that is still null, match none and fall through to the LFD string. For
     * example, TYPE_BD_HTS fails the first test and returns the HTS title.
     */
    private int defineRemoteControlTitle() {
        return AppInfo.deviceType == AppInfo.DeviceType.TYPE_BD_P ? R.string.COM_BDP_REMOTE_CONTROL
                : AppInfo.deviceType == AppInfo.DeviceType.TYPE_BD_HTS ? R.string.COM_HTS_REMOTE_CONTROL
                        : AppInfo.deviceType == AppInfo.DeviceType.TYPE_BD_PVR ? R.string.COM_BD_PVR_REMOTE_CONTROL
                                 : AppInfo.deviceType == AppInfo.DeviceType.TYPE_STB ? R.string.COMMON_STB_REMOTE_CONTORL
                                        : R.string.COM_LFD_REMOTE_CONTROL;
    }

    /**
     * Uses the same layout choice as the TV bars, but the buttons are looked up at once, with no
     * delay. The remote-control tab is relabelled for the device type.
     */
    private void createBarForSmartViewAVWithTabs() {
        setDisplayOptions(false, false, true);
        if (AppInfo.mMainContentMode == AppInfo.MainContentMode.REMOTE_MODE) {
            mActionBar.setCustomView(R.layout.rc_action_bar);
        } else if (AppInfo.mMainContentMode == AppInfo.MainContentMode.DUAL_VIEW_MODE) {
            mActionBar.setCustomView(R.layout.dv_action_bar);
        }
        RadioButton radioButton = (RadioButton) mActionBar.getCustomView()
                .findViewById(R.id.radio_button_remote_control);
        radioButton.setText(defineRemoteControlTitle());
        RadioButton radioButton1 = (RadioButton) mActionBar.getCustomView().findViewById(
                R.id.radio_button_dual_view);
        radioButton1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Same first two tests as the full TV bar, without the registered-channel
                    // check. The dialog title here is null instead of an empty string.
                    if (!AppInfo.isSupportCloneView
                            && !AppInfo.isSupportSecondTVView
                            && !AppInfo.isSupportExtSourceView && AppInfo.bDPlayerLoaded) {
                       SVDialog.getInstance().showTextDialog(null,
                                ResUtil.getString(R.string.COM_VIEW_FEATURE_NOT_SUPPORTED_BY_THE_TV),
                                Toast.LENGTH_LONG, 5000);
                        return true;
                    }
                    if(!AppInfo.bDPlayerLoaded){
                        SVDialog.getInstance().showTextDialog(null,
                                ResUtil.getString(R.string.COM_VIEW_FEATURE_NOT_SUPPORTED_BY_MOBILE_DEVICE),
                                Toast.LENGTH_LONG, 5000);
                        return true;
                    }
                }
                return false;
            }
        });

    }

    /**
     * Landscape without tabs reuses the simple landscape bar, so changes there apply to both.
     */
    private void createBarForSmartViewAVWithoutTabsLand() {
        createBarForSimpleAVLand();
    }

    /**
     * Landscape with tabs reuses the portrait tabbed bar unchanged.
     */
    private void createBarForSmartViewAVWithTabsLand() {
        createBarForSmartViewAVWithTabs();
    }

    private void createBarForSimpleAVLand() {
        setDisplayOptions(true, false, true);
        mActionBar.setTitle(defineRemoteControlTitle());
        mActionBar.setCustomView(R.layout.actionbar_simple_radiobutton_view);
    }

    /**
     * Title-only bar naming the device's remote control. The custom view is hidden but not
     * replaced.
     */
    private void createAVBarTitle() {
        setDisplayOptions(true, false, false);
        mActionBar.setTitle(defineRemoteControlTitle());
    }

    private void createBarForConnect() {
        setDisplayOptions(true, false, false);
        mActionBar.setTitle(R.string.COM_SAMSUNG_SMART_VIEW);
    }

    /**
     * Restores a parent screen's bar after a detail fragment. Only the schedule detail and
     * information detail fragments have a target; any other fragment leaves the bar unchanged.
     */
    public void revertToMainBar() {
        if (mFragment instanceof ScheduleViewsFragment) {
            revertToScheduleManager();
        } else if (mFragment instanceof InformationFragment.DetailsFragment) {
            revertToInformation();
        }
    }

    /**
     * Turns the custom view back on along with the title and up arrow, but leaves the logo and
     * home button as they are.
     */
    private void revertToScheduleManager() {
        setDisplayOptions(true, true, true);
        mActionBar.setTitle(ResUtil.getString(R.string.COM_TV_SID_SCHEDULE_MANAGER));
    }

    private void revertToInformation() {
        mActionBar.setTitle(R.string.COM_TV_SETTINGS_INFORMATION);
    }

    /**
     * Picks the fragment's bar by runtime type, and the first match wins. The detail bars set less
     * than the others and rely on flags already on the bar.
     */
    @Override
    public void prepareFragmentBar() {
        if (mFragment instanceof InformationFragment) {
            createBarForInformation();
        } else if (mFragment instanceof InformationFragment.DetailsFragment) {
            createBarForInformationDetails();
        } else if (mFragment instanceof HTSAudioSettingsFragment) {
            createBarForHTSAudioSettings();
        } else if (mFragment instanceof ScheduleFragment) {
            createBarForScheduleManager();
        } else if (mFragment instanceof ScheduleViewsFragment) {
            createBarForScheduleDetails();
        } else if (mFragment instanceof ChannelListPhone) {
            createBarForChannelList();
        }
    }

    private void createBarForChannelList() {
        setCommonStates();
        mActionBar.setTitle(ResUtil.getString(R.string.COM_SID_CHANNEL_LIST));
    }

    /**
     * Only display flags are set; the title stays whatever was already on the bar or a later
     * setTitle puts there.
     */
    private void createBarForScheduleDetails() {
        setDisplayOptions(true, true, false);
    }

    private void createBarForScheduleManager() {
        setDisplayOptions(true, true, true);
        setLogoAsUp();
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setTitle(ResUtil.getString(R.string.COM_TV_SID_SCHEDULE_MANAGER));
    }

    private void createBarForHTSAudioSettings() {
        setCommonStates();
        mActionBar.setTitle(ResUtil.getString(R.string.COM_SOUND_TEXT));
    }

    /**
     * Sets the title only, keeping the logo and display flags from the previous bar.
     */
    private void createBarForInformationDetails() {
        mActionBar.setTitle(R.string.COM_SID_OPEN_SOURCE_LICENSE);
    }

    private void createBarForInformation() {
        setCommonStates();
        mActionBar.setTitle(ResUtil.getString(R.string.COM_TV_SETTINGS_INFORMATION));
    }

    public void setTitle(String title) {
        mActionBar.setTitle(title);
    }

    public void setCustomView( View view) {
        mActionBar.setCustomView(view);
    }

    /**
     * Finds the holder inside the current custom view, so a layout containing
     * action_bar_internet_holder must have been set. findViewById returns null if the id is
     * absent.
     */
    public View getSmartHolder() {
        return mActionBar.getCustomView().findViewById(R.id.action_bar_internet_holder);
    }
}
