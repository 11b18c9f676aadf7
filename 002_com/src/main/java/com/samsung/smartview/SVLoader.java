/*
 * Decides which screen fills the host activity. The remote-control fragment, the TV-view or
 * AV-view fragment (tablet or phone layout) and a module-built internet-service fragment are each
 * created lazily, cached, and then hidden or shown in the content container, while the current
 * mode is recorded in the shared AppInfo.mMainContentMode. Secondary screens (schedule,
 * information, channel list, HTS audio settings, movie note) first hide the visible main fragment
 * in a back-stack entry named HIDE_MAIN_SCREEN_TRANSACTION and are then pushed over the activity
 * root, so popping that entry shows the main screen again. Back handling first tries a fixed list
 * of named back-stack entries, then any entry, then lets the visible main fragment close a panel,
 * and returns false when nothing used the press. onResume and onPause start and stop the dual-view
 * loader and player only in dual-view mode.
 */
package com.samsung.smartview;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.widget.RadioButton;

import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.application.providers.SettingsProvider;
import com.samsung.dialogs.SVDialog;
import com.samsung.facade.DeviceFacade;
import com.samsung.htsaudiosettings.HTSAudioSettingsInitialData;
import com.samsung.htsaudiosettings.HTSAudioSettingsModule;
import com.samsung.ivyrequests.netactions.DefaultNetResponseHandler;
import com.samsung.ivyrequests.netactions.NetGetVideoID;
import com.samsung.ivyrequests.netactions.NetHandler;
import com.samsung.module.SVAppModuleException;
import com.samsung.module.SVAppModuleFactory;
import com.samsung.movienote.MovieNoteInitialData;
import com.samsung.movienote.MovieNoteModule;
import com.samsung.smartview.channellist.ChannelListPhone;
import com.samsung.smartview.channellist.ChannelListTablet;
import com.samsung.smartview.fragments.FragmentTransactionHelper;
import com.samsung.smartview.information.InformationFragment;
import com.samsung.smartview.mainui.SmartViewFragment;
import com.samsung.smartview.mainui.dualview.avview.mainscreen.AVViewFragment;
import com.samsung.smartview.mainui.dualview.avview.mainscreen.AVViewPhoneFragment;
import com.samsung.smartview.mainui.dualview.avview.mainscreen.AVViewTabFragment;
import com.samsung.smartview.mainui.dualview.tvview.mainscreen.TVViewFragment;
import com.samsung.smartview.mainui.dualview.tvview.mainscreen.TVViewPhoneFragment;
import com.samsung.smartview.mainui.dualview.tvview.mainscreen.TVViewTabFragment;
import com.samsung.smartview.mainui.remotecontrol.RCSimpleFragment;
import com.samsung.smartview.mainui.remotecontrol.RemoteControlFragment;
import com.samsung.smartview.mainui.remotecontrol.controllers.SensorWatcher;
import com.samsung.smartview.schedule.ScheduleFragment;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.CommandInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.samsung.tigger.TiggerInitialData;
import com.samsung.tigger.TiggerModule;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ParamString;
import com.sec.smartview.tz.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SVLoader implements CommonLoader {

    /**
     * Tag passed to every Logger call in this class.
     */
    static final String CLASS_NAME = SVLoader.class.getSimpleName();

    /**
     * Host activity: it supplies the FragmentManager, the application context and the
     * remote-control radio button, and it launches the voice-recognition activity.
     */
    private Activity mActivity;

    /**
     * Cached remote-control fragment, built on the first getRemoteControl call. Its concrete type
     * depends on AppInfo.isSupportIvyCore at that moment and is not re-chosen later.
     */
    private SmartViewFragment mRemoteControlFragment;

    /**
     * Cached TV-view fragment. It stays null until getTVView runs, so onResume, onPause and
     * resumeFromNotification see null before then.
     */
    private TVViewFragment mTVViewFragment;

    /**
     * Cached AV-view fragment. It stays null until getAVView runs, with the same effect on the
     * lifecycle methods as the TV-view field.
     */
    private AVViewFragment mAVViewControlFragment;

    /**
     * Fragment produced by the Tigger module. It stays null when module preparation throws, and
     * each later getInternetServiceFragment call then tries again.
     */
    private Fragment mInternetServiceFragment;

    private FragmentManager mFragmentManager;

    private IAppCoreManager mAppCoreActions;

    private IAppCoreEventProvider mAppCoreEventProvider;

    private IIvyCoreManager mIvyCoreManager;

    /**
     * SCREEN_STATE is append by Bundle to show full screen or non full screen state
     */
    public static final String SCREEN_STATE = "screen state";

    /**
     * request code for display send information from VoiceRecognition.
     */
    public static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;

    /**
     * Module whose getModuleFragment performBackClick consults. It is reassigned on every
     * preparation attempt, even one that fails, but is read only after a non-null internet-service
     * fragment has been confirmed.
     */
    private TiggerModule mTiggerModule;

    /**
     * Reads the fragment manager and the three core managers once, from the DeviceFacade
     * singleton; later calls use these cached references.
     */
    public SVLoader(Activity smartView) {
        mActivity = smartView;
        mFragmentManager = mActivity.getFragmentManager();
        mAppCoreActions = DeviceFacade.getDeviceFacadeInstance().getAppCoreManager();
        mAppCoreEventProvider = DeviceFacade.getDeviceFacadeInstance().getAppCoreEventProvider();
        mIvyCoreManager = DeviceFacade.getDeviceFacadeInstance().getIvyCoreManager();
    }

    /**
     * Returns the shared TV-view fragment and creates it on first use. The switch and back methods
     * call this mainly for that side effect, before reading mTVViewFragment directly.
     */
    public TVViewFragment getTVView() {
        if (mTVViewFragment == null) {
            mTVViewFragment = getTVViewFragment();
        }
        return mTVViewFragment;
    }

    /**
     * Builds a new tablet or phone instance on every call without caching it; callers that want
     * the shared instance use getTVView.
     */
    public TVViewFragment getTVViewFragment() {
        Logger.v(CLASS_NAME, "getTVViewFragment");
        return ResUtil.isTabletDevice() ? new TVViewTabFragment() : new TVViewPhoneFragment();
    }

    /**
     * Same lazy caching as getTVView, for the AV-view fragment.
     */
    private SmartViewFragment getAVView() {
        if (mAVViewControlFragment == null) {
            mAVViewControlFragment = getAVViewFragment();
        }
        return mAVViewControlFragment;
    }

    /**
     * Builds a new tablet or phone instance on every call, without caching.
     */
    public AVViewFragment getAVViewFragment() {
        Logger.v(CLASS_NAME, "getAVViewFragment");
        return ResUtil.isTabletDevice() ? new AVViewTabFragment() : new AVViewPhoneFragment();
    }

    /**
     * Returns the cached remote-control fragment and creates it on first use, so the callers that
     * test mRemoteControlFragment right after this call never see null.
     */
    public SmartViewFragment getRemoteControl() {
        if (mRemoteControlFragment == null) {
            if (AppInfo.isSupportIvyCore) {
                mRemoteControlFragment = new RemoteControlFragment();
            } else {
                mRemoteControlFragment = new RCSimpleFragment();
            }
        }
        return mRemoteControlFragment;
    }

    /**
     * Prepares the Tigger module on first use. On SVAppModuleException it only logs and returns
     * null, and because the field stays null the next call builds a new TiggerModule and retries.
     */
    @Override
    public Fragment getInternetServiceFragment() {
        if (mInternetServiceFragment == null) {
            try {
                mTiggerModule = new TiggerModule();
                mInternetServiceFragment = (SVAppModuleFactory.prepareModule(mTiggerModule, prepareTiggerInitialData()));
            } catch (SVAppModuleException e) {
                Logger.e(CLASS_NAME, "getInternetServiceFragment", e);
            }
        }
        return mInternetServiceFragment;
    }

    /**
     * Bundles the dependencies the Tigger module needs, including this loader as its CommonLoader
     * and the shared SensorWatcher instance.
     */
    private TiggerInitialData prepareTiggerInitialData() {
        TiggerInitialData tiggerData = new TiggerInitialData();
        tiggerData.setAppCoreManager(mAppCoreActions);
        tiggerData.setAppCoreEventProvider(mAppCoreEventProvider);
        tiggerData.setCommandInfo(new CommandInfo());
        tiggerData.setCommonLoader(this);
        tiggerData.setSensorWatcher(SensorWatcher.getInstance());
        tiggerData.setMetadataLoader(new MetadataLoader());
        return tiggerData;
    }

    /**
     * Acts only in DUAL_VIEW_MODE; every other mode does nothing. A TV device type selects the
     * TV-view loader and any other type selects the AV-view loader, and a fragment that has not
     * been created yet is skipped.
     */
    @Override
    public void onResume() {
        Logger.d(CLASS_NAME, "onResume", AppInfo.mMainContentMode.toString());
        switch (AppInfo.mMainContentMode) {
            case DUAL_VIEW_MODE:
                if (AppInfo.deviceType == AppInfo.DeviceType.TYPE_TV) {
                    if (mTVViewFragment != null) {
                        mTVViewFragment.startLoader();
                    }
                } else {
                    if (mAVViewControlFragment != null) {
                        mAVViewControlFragment.startLoader();
                    }
                }
                break;
        }
    }

    /**
     * Mirror of onResume. The player is stopped before the loader, and neither is touched when the
     * matching fragment has not been created.
     */
    @Override
    public void onPause() {
        Logger.d(CLASS_NAME, "onPause", AppInfo.mMainContentMode.toString());
        switch (AppInfo.mMainContentMode) {
            case DUAL_VIEW_MODE:
                if (AppInfo.deviceType == AppInfo.DeviceType.TYPE_TV) {
                    if (mTVViewFragment != null) {
                        mIvyCoreManager.getPlayerInfo().stopPlayer();
                        mTVViewFragment.stopLoader();
                    }
                } else {
                    if (mAVViewControlFragment != null) {
                        mIvyCoreManager.getPlayerInfo().stopPlayer();
                        mAVViewControlFragment.stopLoader();
                    }
                }
                break;
        }
    }

    @Override
    public void switchToAVView() {
        Logger.d(CLASS_NAME, "switchToAVView");
        AppInfo.mMainContentMode = AppInfo.MainContentMode.DUAL_VIEW_MODE;

        FragmentTransactionHelper.getInstance().transactionBegins();

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        if (getRemoteControl().isAdded() && !mRemoteControlFragment.isHidden()) {
            fragmentTransaction.hide(mRemoteControlFragment);
        }
        if (!getAVView().isAdded()) {
            fragmentTransaction.add(R.id.sv_activity_content, mAVViewControlFragment, "dual_view_fragment");
        } else {
            fragmentTransaction.show(mAVViewControlFragment);
        }

        fragmentTransaction.commit();
        mFragmentManager.executePendingTransactions();

        FragmentTransactionHelper.getInstance().transactionEnded();
    }

    @Override
    public void switchToDualView() {
        Logger.d(CLASS_NAME, "switchToDualView");
        AppInfo.mMainContentMode = AppInfo.MainContentMode.DUAL_VIEW_MODE;

        FragmentTransactionHelper.getInstance().transactionBegins();

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        if (getRemoteControl().isAdded() && !mRemoteControlFragment.isHidden()) {
            fragmentTransaction.hide(mRemoteControlFragment);
        }
        if (!getTVView().isAdded()) {
            fragmentTransaction.add(R.id.sv_activity_content, mTVViewFragment, "dual_view_fragment");
        } else {
            fragmentTransaction.show(mTVViewFragment);
        }

        fragmentTransaction.commit();
        mFragmentManager.executePendingTransactions();

        FragmentTransactionHelper.getInstance().transactionEnded();
    }

    @Override
    public void switchToRemoteControl() {
        Logger.d(CLASS_NAME, "switchToRemoteControl");

        SVDialog.getLoadingDialogInstance().dismissDialog();
        SVDialog.getMessageDialogInstance().dismissDialog();

        AppInfo.mMainContentMode = AppInfo.MainContentMode.REMOTE_MODE;
        FragmentTransactionHelper.getInstance().transactionBegins();

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        // hide dual view fragment.
        if (getTVView().isAdded() && !mTVViewFragment.isHidden()) {
            fragmentTransaction.hide(mTVViewFragment);
        } else if (getAVView().isAdded() && !mAVViewControlFragment.isHidden()) {
            // Hide AV View fragment.
            fragmentTransaction.hide(mAVViewControlFragment);
        } else if (getInternetServiceFragment() != null && mInternetServiceFragment.isAdded() && !mInternetServiceFragment.isHidden()) {
            // Hide Internet Service fragment.
            fragmentTransaction.hide(mInternetServiceFragment);
        }

        // The fragment is added under its tag on first use; after that it is only shown.
        if (!getRemoteControl().isAdded()) {
            fragmentTransaction.add(R.id.sv_activity_content, mRemoteControlFragment, "remote_control_fragment");
        } else {
            fragmentTransaction.show(mRemoteControlFragment);
        }

        fragmentTransaction.commit();
        mFragmentManager.executePendingTransactions();

        FragmentTransactionHelper.getInstance().transactionEnded();

        // Checks the remote-control radio button so the activity's tab selection matches the new
        // content; if the button is absent, nothing happens.
        checkRemoteControlButton();
    }

    @Override
    public void switchToInternetService() {
        Logger.d(CLASS_NAME, "switchToInternetService");
        if (getInternetServiceFragment() == null) {
            return;
        }

        AppInfo.mMainContentMode = AppInfo.MainContentMode.REMOTE_MODE;
        FragmentTransactionHelper.getInstance().transactionBegins();

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        if (getRemoteControl().isAdded() && !mRemoteControlFragment.isHidden()) {
            fragmentTransaction.hide(mRemoteControlFragment);
        }

        // On first use the fragment is added and hidden in the same transaction, so it is not
        // shown until a later call reaches the show branch.
        if (!getInternetServiceFragment().isAdded()) {
            fragmentTransaction.add(R.id.sv_activity_content, mInternetServiceFragment, "internet_service_fragment");
            fragmentTransaction.hide(mInternetServiceFragment);
        } else {
            fragmentTransaction.show(mInternetServiceFragment);
        }

        fragmentTransaction.commit();
        mFragmentManager.executePendingTransactions();

        FragmentTransactionHelper.getInstance().transactionEnded();
    }

    @Override
    public void switchToChannelList(final Fragment targetFragment,final boolean isFromFullScreen) {
        Logger.d(CLASS_NAME, "switchToChannelList");
        if (ResUtil.isTabletDevice()) {
            // Hide keyboard.
            hideKeyboard();
            // Show the Channel List as a Dialog.
            FragmentTransactionHelper.getInstance().showFragmentDialogByFragmentManager(mActivity, "channel_list_fragment", new ChannelListTablet());
        } else {
            hideMainScreen();
            ChannelListPhone phone = new ChannelListPhone();
            Bundle bundle = new Bundle();
            phone.setTargetFragment(targetFragment,Activity.RESULT_OK);
            // True only when both conditions hold: a null targetFragment with isFromFullScreen
            // true stores false.
            bundle.putBoolean(SCREEN_STATE, targetFragment != null && isFromFullScreen);
            phone.setArguments(bundle);
            showFragment(phone, R.id.smart_view_activity_root, "channel_list_fragment");
        }
    }

    @Override
    public void switchToSchedule() {
        Logger.d(CLASS_NAME, "switchToSchedule");
        hideMainScreen();
        showFragment(new ScheduleFragment(), R.id.smart_view_activity_root, "schedule_fragment");
    }

    @Override
    public void switchToHtsAudioSettings() {
        Logger.d(CLASS_NAME, "switchToHtsAudioSettings");

        try {
            HTSAudioSettingsInitialData initialData = new HTSAudioSettingsInitialData();
            initialData.setSVLoader(this);
            initialData.setSVDialog(SVDialog.getInstance());
            initialData.setIvyCoreActions(DeviceFacade.getDeviceFacadeInstance().getIvyCoreActions());
            initialData.setIvyCoreEventProvider(DeviceFacade.getDeviceFacadeInstance().getIvyCoreEventProvider());
            initialData.setHTSControl(DeviceFacade.getDeviceFacadeInstance().getICIvyManager().getIvyFactory().getHTSControl());
            // If preparation fails, the exception is only logged, and the main screen stays
            // visible.
            Fragment htsAudioSettingsFragment = SVAppModuleFactory.prepareModule(new HTSAudioSettingsModule(), initialData);
            // The main screen is hidden only after prepareModule has returned a fragment.
            hideMainScreen();
            showFragment(htsAudioSettingsFragment, R.id.smart_view_activity_root, "hts_audio_settings_fragment");
        } catch (SVAppModuleException ex) {
            Logger.d(CLASS_NAME, "switchToHtsAudioSettings", ex.getMessage());
        }

    }

    @Override
    public void switchToMovieNote() {
        Logger.d(CLASS_NAME, "switchToMovieNote");

        final Object [] videoIdResponse = new Object[2];

        DeviceFacade.getDeviceFacadeInstance().executeNetAction(NetGetVideoID.class, new DefaultNetResponseHandler() {

            // Failure counter kept in the handler instance. The same handler is passed to each
            // retry, so the count persists across attempts.
            int hope = 0;
            @Override
            public void handleNetworkErrorNetResponse(NetHandler sender, List<Object> result) {

                // Each failure sleeps 300 ms on the thread running the callback, then retries
                // while hope is below 4. Trace: failures 1, 2 and 3 each re-issue the request, and
                // failure 4 does not, so there are at most four requests. Every failure overwrites
                // slot 0 with a disk-error code, but this path never opens the movie note.
                hope ++;
                try {
                    TimeUnit.MILLISECONDS.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if(hope < 4){
                    DeviceFacade.getDeviceFacadeInstance().executeNetAction(NetGetVideoID.class, this);

                }

                ICIvyError icIvyError = new ICIvyError();
                icIvyError.SetErrorCode(ICIvyError.IvyErrorCodes.NOTOK_DiskError);
                videoIdResponse[0] = icIvyError;
            }

            @Override
            public void handleSuccessNetResponse(NetHandler sender, List<Object> result) {
                // The response list is read positionally: index 0 is cast to ICIvyError and index
                // 1 to ParamString, so a shorter list or other types would throw here.
                ICIvyError icIvyError = (ICIvyError) result.get(0);
                ParamString videoID = (ParamString) result.get(1);
                videoIdResponse[0] = icIvyError;
                videoIdResponse[1] = videoID;


                showMovieNote(videoIdResponse);
            }
        }, new Object[2]);


    }

    /**
     * Builds the movie-note module with the root container id, the shared dialog, a settings
     * provider, this loader and the video-ID response. If preparation fails, the exception is
     * logged under the "switchToMovieNote" label and the main screen stays visible.
     */
    private void showMovieNote(Object [] videoIdResponse) {

        try {
            Fragment movieNoteFragment = SVAppModuleFactory.prepareModule(new MovieNoteModule(), new MovieNoteInitialData(R.id.smart_view_activity_root, SVDialog.getInstance(), new SettingsProvider(mActivity.getApplicationContext()), this, videoIdResponse));
            hideMainScreen();
            showFragment(movieNoteFragment, R.id.smart_view_activity_root, "movie_note_details");

        } catch (SVAppModuleException ex) {
            Logger.d(CLASS_NAME, "switchToMovieNote", ex.getMessage());
        }
    }

    @Override
    public void switchToInformation() {
        Logger.d(CLASS_NAME, "switchToInformation");
        hideMainScreen();
        showFragment(new InformationFragment(), R.id.smart_view_activity_root, "information_fragment");
    }

    /**
     * Flag 0 pops every entry above the HIDE_MAIN_SCREEN entry but keeps that entry. Any secondary
     * screen pushed earlier is therefore closed before the new one is pushed, and the main screen
     * stays hidden beneath it. When no such entry is on the stack, nothing is popped.
     */
    private void showFragment(Fragment fragment, int layoutId, String tag) {
        // Hide keyboard.
        hideKeyboard();
        mFragmentManager.popBackStackImmediate("com.samsung.smartview.SVLoader.HIDE_MAIN_SCREEN_TRANSACTION",0);
        FragmentTransactionHelper.getInstance().showFragmentWithStackInTransaction(mActivity, layoutId,tag, fragment);
    }

    /**
     * Removes the remote-control keyboard fragment only when it is visible, then sends the
     * keyboard command with 0. performBackClick repeats the same steps in remote mode.
     */
    private void hideKeyboard() {
        Fragment remoconKeyboard = mFragmentManager.findFragmentByTag("remocon_keyboard_fragment");
        if (remoconKeyboard != null && remoconKeyboard.isVisible()) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.remove(remoconKeyboard);
            fragmentTransaction.commit();
            CommandInfo.sendCommandDirectly(R.id.keyboard, 0);
        }
    }

    /**
     * Hides the visible main fragment through a back-stack entry and sets OTHER_MODE. When nothing
     * is visible, the mode stays unchanged. While the mode is OTHER_MODE, a further call reaches
     * the default branch and only logs. In remote mode the remote control is checked before the
     * internet service.
     */
    private void hideMainScreen() {
        switch (AppInfo.mMainContentMode) {
            case DUAL_VIEW_MODE:
                // Hide dual view fragment.
                if (getTVView().isAdded() && !mTVViewFragment.isHidden()) {
                    hideMainScreenHelper(mTVViewFragment);
                    AppInfo.mMainContentMode = AppInfo.MainContentMode.OTHER_MODE;
                } else if (getAVView().isAdded() && !mAVViewControlFragment.isHidden()) {
                    // Hide AV View fragment.
                    hideMainScreenHelper(mAVViewControlFragment);
                    AppInfo.mMainContentMode = AppInfo.MainContentMode.OTHER_MODE;
                }
                break;
            case REMOTE_MODE:
                // Hide remote control fragment.
                if (getRemoteControl().isAdded() && !mRemoteControlFragment.isHidden()) {
                    hideMainScreenHelper(mRemoteControlFragment);
                    AppInfo.mMainContentMode = AppInfo.MainContentMode.OTHER_MODE;
                } else if (getInternetServiceFragment() != null && mInternetServiceFragment.isAdded() && !mInternetServiceFragment.isHidden()) {
                    // Hide Internet Service View fragment
                    hideMainScreenHelper(mInternetServiceFragment);
                    AppInfo.mMainContentMode = AppInfo.MainContentMode.OTHER_MODE;
                }
                break;
            default:
                Logger.v(CLASS_NAME, "hideMainScreen", "unhandled option: " + AppInfo.mMainContentMode);
                break;
        }
    }

    /**
     * Naming the entry lets showFragment, resumeFromNotification and performPopBackStackClick find
     * it. Popping it reverses the hide, so the fragment is shown again.
     */
    private void hideMainScreenHelper(Fragment fragment) {
        Logger.v(CLASS_NAME, "hideMainScreenHelper", fragment.toString());
        FragmentTransactionHelper.getInstance().transactionBegins();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.hide(fragment);
        fragmentTransaction.addToBackStack("com.samsung.smartview.SVLoader.HIDE_MAIN_SCREEN_TRANSACTION");
        fragmentTransaction.commit();
        mFragmentManager.executePendingTransactions();
        FragmentTransactionHelper.getInstance().transactionEnded();
    }

    /**
     * The cast assumes the view with this id is a RadioButton.
     */
    private void checkRemoteControlButton() {
        RadioButton rbRemoteControl = (RadioButton) mActivity.findViewById(R.id.radio_button_remote_control);
        if (rbRemoteControl != null) {
            rbRemoteControl.setChecked(true);
        }
    }

    /**
     * Pops only the top entry and returns true when the stack held at least one entry.
     */
    @Override
    public boolean popBackStackImmediate() {
        boolean result = false;
        if (mFragmentManager.getBackStackEntryCount() > 0) {
            mFragmentManager.popBackStackImmediate();
            result = true;
        }
        return result;
    }

    @Override
    public boolean resumeFromNotification() {
        boolean result = true;
        if (AppInfo.isFullScreenMode) {
            // Toggle Full Screen and bring the remote Control Fragment.
            if(AppInfo.deviceType == AppInfo.DeviceType.TYPE_TV){
                mTVViewFragment.toggleVideoSize();
            }else{
                mAVViewControlFragment.toggleVideoSize();
            }
            if (ResUtil.isTabletDevice()) {
                AppInfo.isFromTigger = false;
                switchToRemoteControl();
            }

        } else {
            // Pop back stack until Remote Control bottom Menu fragment.
            mFragmentManager.popBackStackImmediate("com.samsung.smartview.SVLoader.HIDE_MAIN_SCREEN_TRANSACTION", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            AppInfo.isFromTigger = false;
            switchToRemoteControl();
            result = false;
        }
        return result;
    }

    @Override
    public boolean performBackClick() {
        boolean result = true;
        // Pop BackStack
        // Check and close panels and menus
        if (!performPopBackStackClick() && !popBackStackImmediate()) {

            switch (AppInfo.mMainContentMode) {
                case DUAL_VIEW_MODE:
                    if (AppInfo.deviceType == AppInfo.DeviceType.TYPE_TV) {
                        if (getTVView().isAdded() && !mTVViewFragment.isHidden()) {
                            // Short-circuit order: backKeyPressed runs only when closePanel
                            // returned false. If the fragment is hidden or neither call handles
                            // the press, control falls through to false.
                            if (mTVViewFragment.closePanel() || mTVViewFragment.backKeyPressed()) {
                                break;
                            }
                        }
                    } else {
                        if (getAVView().isAdded() && !mAVViewControlFragment.isHidden()) {
                            if (mAVViewControlFragment.closePanel() || mAVViewControlFragment.backKeyPressed()) {
                                break;
                            }
                        }
                    }

                    result = false;
                    break;
                case REMOTE_MODE:
                    // An open keyboard takes the press first. After that, the internet service's
                    // own back handling is tried, then the remote control's closePanel.
                    // mTiggerModule is non-null here because a non-null fragment means a module
                    // was assigned.
                    Fragment remoconKeyboard = mFragmentManager.findFragmentByTag("remocon_keyboard_fragment");
                    if (remoconKeyboard != null && remoconKeyboard.isVisible()) {
                        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                        fragmentTransaction.remove(remoconKeyboard);
                        fragmentTransaction.commit();
                        CommandInfo.sendCommandDirectly(R.id.keyboard, 0);
                        break;
                    }
                    if ((getInternetServiceFragment() != null && mInternetServiceFragment.isAdded() && !mInternetServiceFragment.isHidden()
                            && mTiggerModule.getModuleFragment().backPressed())
                            || (getRemoteControl().isAdded() && !mRemoteControlFragment.isHidden()
                            && mRemoteControlFragment.closePanel())) {
                        break;
                    }

                    result = false;
                    break;
                default:
                    result = false;
                    Logger.v(CLASS_NAME, "performBackClick", "unhandled option: " + AppInfo.mMainContentMode);
                    break;
            }
        }
        return result;
    }

    @Override
    public boolean performPopBackStackClick() {
        Logger.d(CLASS_NAME, "performPopBackStackClick");

        // stack will pop to next last main fragment's transaction name
        return mFragmentManager.popBackStackImmediate("com.samsung.smartview.SVLoader.MOVIE_NOTE_SEARCH_MORE_NAMED_TRANSACTION", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                || mFragmentManager.popBackStackImmediate("com.samsung.smartview.SVLoader.MOVIE_NOTE_SEARCH_RESULT_ALL_NAMED_TRANSACTION", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                || mFragmentManager.popBackStackImmediate("com.samsung.smartview.SVLoader.MOVIE_NOTE_SEARCH_MAIN_NAMED_TRANSACTION", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                || mFragmentManager.popBackStackImmediate("com.samsung.smartview.SVLoader.MOVIE_NOTE_PHOTO_VIEWER_NAMED_TRANSACTION", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                || mFragmentManager.popBackStackImmediate("com.samsung.smartview.SVLoader.HIDE_MOVIE_NOTE_TRANSACTION", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                || mFragmentManager.popBackStackImmediate("com.samsung.smartview.SVLoader.MOVIE_NOTE_PERSONAL_PHOTO_NAMED_TRANSACTION", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                || mFragmentManager.popBackStackImmediate("com.samsung.smartview.SVLoader.MOVIE_NOTE_BIOGRAPHY_NAMED_TRANSACTION", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                || mFragmentManager.popBackStackImmediate("com.samsung.smartview.SVLoader.MOVIE_NOTE_FILMOGRAPHY_NAMED_TRANSACTION", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                || mFragmentManager.popBackStackImmediate("com.samsung.smartview.SVLoader.MOVIE_NOTE_PERSONAL_NAMED_TRANSACTION", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                || mFragmentManager.popBackStackImmediate("com.samsung.smartview.SVLoader.MOVIE_NOTE_ROOT_NAMED_TRANSACTION", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                || mFragmentManager.popBackStackImmediate("com.samsung.smartview.schedule.SHOW_ADD_SCHEDULE_TRANSACTION", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                || mFragmentManager.popBackStackImmediate("com.samsung.smartview.information.SHOW_INFORMATION_DETAILS_TRANSACTION", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                || mFragmentManager.popBackStackImmediate("com.samsung.smartview.SVLoader.HIDE_MAIN_SCREEN_TRANSACTION", FragmentManager.POP_BACK_STACK_INCLUSIVE);

    }

    @Override
    public void startVoiceRecognitionActivity() {
        // Upper bound on the number of transcription candidates the recognizer returns.
        final int MAX_RESULTS = 5;

        Intent voiceSearchIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        voiceSearchIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        voiceSearchIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Voice Input");
        voiceSearchIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, MAX_RESULTS);
        mActivity.startActivityForResult(voiceSearchIntent,VOICE_RECOGNITION_REQUEST_CODE);
    }
}
