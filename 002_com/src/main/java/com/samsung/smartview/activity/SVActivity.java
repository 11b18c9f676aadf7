/*
 * Base activity for the remote-control screens. The constructor builds a shared SVLoader and a
 * touch and menu listener tied to it, and the field initializers pull the app-core and Ivy-core
 * services from the DeviceFacade singleton. onCreate connects those services to the Wi-Fi, screen
 * and keyboard helpers, then builds the action bar. isBackgroundState follows the lifecycle: it is
 * set in onSaveInstanceState and cleared in onStart, and it decides whether startConnectActivity
 * posts a notification. That notification is cancelled again in exitApplication.
 * proceedModuleAction maps CommonActivityActions to these members, and subclasses supply
 * showMainScreen, powerOff and changeDevice.
 */
package com.samsung.smartview.activity;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.samsung.application.SmartViewApplication;
import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.application.providers.IIvyCoreEventProvider;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.application.providers.ScreenProvider;
import com.samsung.application.providers.SettingsProvider;
import com.samsung.application.providers.WifiStateTracker;
import com.samsung.connectivity.ConnectActivity;
import com.samsung.facade.DeviceFacade;
import com.samsung.ivyrequests.ivycoreaction.normal.IIvyCoreActions;
import com.samsung.smartview.CommonActivity;
import com.samsung.smartview.CommonActivityActions;
import com.samsung.smartview.SVLoader;
import com.samsung.smartview.mainui.SmartViewHoldSingleTouchListener;
import com.samsung.smartview.mainui.remotecontrol.controllers.KeyboardController;
import com.samsung.smartview.mainui.remotecontrol.controllers.VoiceRecognizer;
import com.samsung.smartview.util.ActionBarUtil;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MWUtil;
import com.samsung.smartview.util.NotificationUtil;
import com.samsung.smartview.util.ResUtil;
import com.samsung.smartview.util.SmartViewIntentActions;
import com.sec.smartview.tz.R;

/**
 * SVActivity
 * base activity of application.
 */
public abstract class SVActivity extends CommonActivity<Object, Object> {

    private static final String CLASS_NAME = SVActivity.class.getSimpleName();
    /**
     * onNewIntent checks only whether this extra is present, so any non-null string value brings
     * up the main screen.
     */
    public static final String NOTIFICATION_INTENT_EXTRA = "notification_intent_extra";
    /**
     * onActivityResult sends results with this request code to the voice recognizer listener;
     * other codes only reach super.
     */
    public static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;

    protected SettingsProvider mSettingsProvider;
    protected KeyboardController mKeyboardController;
    protected WifiStateTracker mWifiStateTracker;
    protected Menu mMenu;
    /**
     * Set to true in onSaveInstanceState and reset in onStart, so it stays true from a state save
     * until the next start.
     */
    protected boolean isBackgroundState;
    protected boolean mIsPowerOffPressed;

    /**
     * Field initializers run before the constructor body, so these services are fetched when the
     * instance is created, before onCreate.
     */
    protected IAppCoreEventProvider mAppCoreEventProvider = DeviceFacade.getDeviceFacadeInstance()
            .getAppCoreEventProvider();
    protected IAppCoreManager mAppCoreManager = DeviceFacade.getDeviceFacadeInstance()
            .getAppCoreManager();

    protected IIvyCoreManager mIvyCoreManager = DeviceFacade.getDeviceFacadeInstance()
            .getIvyCoreManager();

    protected IIvyCoreEventProvider mIvyCoreEventProvider = DeviceFacade.getDeviceFacadeInstance()
            .getIvyCoreEventProvider();

    protected IIvyCoreActions mIvyCoreActions = DeviceFacade.getDeviceFacadeInstance().getIvyCoreActions();

    /**
     * Final and created in the constructor, so they exist before any lifecycle callback; the
     * listener keeps the same loader instance.
     */
    protected final SVLoader mSVLoader;
    protected final SmartViewHoldSingleTouchListener mSVListener;

    protected static final int POWER_OFF_DELAY = 30000;
    protected static final int DISCONNECTION_DELAY = 3000;
    protected Configuration mCurrentConfiguration;
    protected ScreenProvider mScreenProvider;
    /**
     * Stays null until setVoiceRecognizerListener is called; onActivityResult checks for null
     * before each use.
     */
    private VoiceRecognizer mVoiceRecognizerListener;

    public SVActivity() {
        mSVLoader = new SVLoader(this);
        mSVListener = new SmartViewHoldSingleTouchListener(this, mSVLoader);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(CLASS_NAME, "onCreate");
        // Keeps the display on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Static field, so the mode is set for the whole process and not only for this activity.
        AppInfo.mMainContentMode = AppInfo.MainContentMode.REMOTE_MODE;
        setContentView(R.layout.smart_view_activity);
        // The Wi-Fi tracker and screen provider are created here and later used by
        // unRegisterBaseReceivers, so that method needs onCreate to have run first.
        mWifiStateTracker = new WifiStateTracker(SVActivity.this);
        mWifiStateTracker.setAppCoreEventProvider(mAppCoreEventProvider);
        mScreenProvider = new ScreenProvider(this);
        mScreenProvider.setAppCoreManager(mAppCoreManager);
        mScreenProvider.setAppCoreEventProvider(mAppCoreEventProvider);
        mSettingsProvider = new SettingsProvider(this);
        // The action bar is built before the keyboard controller exists, so createActionBar can
        // only work through mSVLoader.
        createActionBar();
        mKeyboardController = new KeyboardController(this, mSVLoader);
        // The keyboard controller is subscribed to app-core events here; the same object is told
        // about start and stop in onStart and onStop.
        mAppCoreEventProvider.subscribeAppCoreEventListener(mKeyboardController);
        // Copied so the last seen locale can be compared in onConfigurationChanged.
        mCurrentConfiguration = new Configuration(getResources().getConfiguration());
        Logger.showMemoryInLog(1000, true, this);
        NotificationUtil.registerNotificationReceiver(this);
    }

    /**
     * Called from onNewIntent for notification intents and from the SHOW_MAIN_SCREEN action.
     */
    protected abstract void showMainScreen();

    @Override
    protected void onStart() {
        Logger.d(CLASS_NAME, "onStart");
        super.onStart();
        // Paired with onStop, so the controller knows whether the activity is visible.
        mKeyboardController.setActivityStopped(false);
        isBackgroundState = false;
    }

    @Override
    protected void onResume() {
        Logger.d(CLASS_NAME, "onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        Logger.d(CLASS_NAME, "onPause");
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.d(CLASS_NAME, "onSaveInstanceState");
        // The activity counts as in the background from here until onStart runs again.
        isBackgroundState = true;
    }

    @Override
    protected void onStop() {
        Logger.d(CLASS_NAME, "onStop");
        super.onStop();
        mKeyboardController.setActivityStopped(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The listener handles the item first; the framework default runs only when the listener
        // returns false.
        return mSVListener.onOptionsMenuItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.d(CLASS_NAME, "onNewIntent");
        // A null intent, or one without the extra, is only logged and does not change the screen.
        if (intent != null) {
            String originIntent = intent.getStringExtra(NOTIFICATION_INTENT_EXTRA);
            if (originIntent != null) {
                showMainScreen();
            } else {
                Logger.d(CLASS_NAME, "New Intent came not from notification");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // performBackClick returns true when the loader handled the back press; otherwise the back
        // press exits the application.
        if (!mSVLoader.performBackClick()) {
            exitApplication();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a locale change matters here. For example, switching from English to German refills
        // the text names and stores a new copy, while a rotation with the same locale does
        // nothing.
        if (!newConfig.locale.equals(mCurrentConfiguration.locale)) {
            MWUtil.refillTextNames();
            mCurrentConfiguration = new Configuration(newConfig);
        }
    }

    public enum CustomDisconnectInfo {
        WIFI_DISABLED, SCREEN_OFF
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.i(CLASS_NAME, "onLowMemory");
        // Any low-memory callback ends the application.
        exitApplication();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Logger.i(CLASS_NAME, "onTrimMemory [" + level + "]");
        // Only levels above TRIM_MEMORY_MODERATE (60) exit. For example, TRIM_MEMORY_COMPLETE (80)
        // exits, while TRIM_MEMORY_BACKGROUND (40) or TRIM_MEMORY_UI_HIDDEN (20) do nothing.
        if (level > ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            exitApplication();
        }
    }

    /**
     * The library is released only when the application object is a SmartViewApplication; any
     * other Application type makes this a no-op.
     */
    protected void destroyLibrary() {
        Application application = this.getApplication();
        if (application instanceof SmartViewApplication) {
            SmartViewApplication smartViewApplication = (SmartViewApplication) application;
            smartViewApplication.getInitializeManager().destroyLibrary();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For the voice request code, a cancelled result goes to onVoiceRecognitionCancel and an
        // OK result passes its data to onVoiceRecognitionResults. Any other result code is ignored
        // here, and super always runs afterwards.
        if (requestCode == VOICE_RECOGNITION_REQUEST_CODE && resultCode == RESULT_CANCELED) {
            if (mVoiceRecognizerListener != null) {
                mVoiceRecognizerListener.onVoiceRecognitionCancel();
            }
        } else if (requestCode == VOICE_RECOGNITION_REQUEST_CODE && resultCode == RESULT_OK) {
            if (mVoiceRecognizerListener != null) {
                mVoiceRecognizerListener.onVoiceRecognitionResults(data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setVoiceRecognizerListener(VoiceRecognizer voiceRecognizer) {
        mVoiceRecognizerListener = voiceRecognizer;
    }

    /**
     * Unregisters the receivers of the Wi-Fi tracker and screen provider built in onCreate, so it
     * must not run before onCreate.
     */
    protected void unRegisterBaseReceivers() {
        mWifiStateTracker.unRegisterReceiver();
        mScreenProvider.unRegisterReceiver();
    }

    /**
     * Clicks from views with any other id fall through the switch and do nothing.
     */
    public void onActionBarRadioButtonClick(View view) {
        switch (view.getId()) {
            case R.id.smart_normal_button:
                // The flag is cleared before the switch, as in createActionBar, so remote-control
                // mode always starts with it false.
                AppInfo.isFromTigger = false;
                mSVLoader.switchToRemoteControl();
                break;
            case R.id.smart_internet_button:
                mSVLoader.switchToInternetService();
                break;
        }
    }

    private void createActionBar() {
        // When isSupportTigger is set, the loader briefly switches to the internet service first.
        // Either way it ends on remote control with isFromTigger false.
        if (AppInfo.isSupportTigger) {
            mSVLoader.switchToInternetService();
        }
        ActionBarUtil actionBarUtil = new ActionBarUtil(this);
        actionBarUtil.prepare();
        AppInfo.isFromTigger = false;
        mSVLoader.switchToRemoteControl();
    }

    public SmartViewHoldSingleTouchListener getSVListener() {
        return mSVListener;
    }

    public SVLoader getSVLoader() {
        return mSVLoader;
    }

    protected void startConnectActivity(SmartViewIntentActions intentAction) {
        // A ConnectActivity notification is posted only while the activity is in the background;
        // in the foreground this method does nothing.
        if (isBackgroundState) {
            Intent notificationIntent = new Intent(getApplicationContext(),
                    ConnectActivity.class);
            NotificationUtil.addNotification(getApplicationContext(), notificationIntent,
                    R.id.key_notification_id);
        }
    }

    public abstract void powerOff();

    public abstract void changeDevice();

    /**
     * Cancels the notification posted by startConnectActivity, since both use the same
     * key_notification_id.
     */
    public void exitApplication() {
        NotificationUtil.cancelNotification(getApplicationContext(),
                R.id.key_notification_id);
    }

    public Menu getOptionsMenu() {
        return mMenu;
    }

    public void setPowerOffPressed(boolean isSetPowerOff) {
        mIsPowerOffPressed = isSetPowerOff;
    }

    /**
     * Changes the root background and tab bar by editing the existing layout params of tab_bg, so
     * those views must already be inflated.
     */
    protected void setAvActivityPortBackground() {
        findViewById(R.id.smart_view_activity_root).setBackgroundResource(R.drawable.n_main_bg_02);
        View tabBg = findViewById(R.id.tab_bg);
        tabBg.getLayoutParams().height = ResUtil.getDimension(R.dimen.dimen_79dp_h);
        tabBg.setBackgroundResource(R.drawable.n_tab_bg_02);
    }

    protected void setDefaultBackground() {
        // The tablet and phone styles differ only in the tab bar drawable; both use the same root
        // background and height dimensions.
        if (ResUtil.isTabletDevice()) {
            setMainBgForDefaultTabStyle();
        } else {
            setMainBgForDefaultPhoneStyle();
        }
    }

    private void setMainBgForDefaultPhoneStyle() {
        findViewById(R.id.smart_view_activity_root).setBackgroundResource(R.drawable.n_main_bg_01);
        View tabBg = findViewById(R.id.tab_bg);
        tabBg.getLayoutParams().height = ResUtil.getDimension(R.dimen.dimen_177dp_h, R.dimen.dimen_151dp_h);
        tabBg.setBackgroundResource(R.drawable.n_tab_bg_01);
    }

    private void setMainBgForDefaultTabStyle() {
        findViewById(R.id.smart_view_activity_root).setBackgroundResource(R.drawable.n_main_bg_01);
        View tabBg = findViewById(R.id.tab_bg);
        tabBg.getLayoutParams().height = ResUtil.getDimension(R.dimen.dimen_177dp_h, R.dimen.dimen_151dp_h);
        tabBg.setBackgroundResource(R.drawable.n_tab_bg);
    }

    /**
     * Only the three GET actions return a value; every other action, and any action not listed,
     * returns null. Args are cast to the type each action expects, so a wrong type throws
     * ClassCastException. A null args value for SET_POWER_OFF_PRESSED throws NullPointerException
     * when it is unboxed.
     */
    @Override
    protected Object proceedModuleAction(CommonActivityActions action, Object args) {
        Object result = null;
        switch (action) {
            case GET_SV_LOADER:
                result = getSVLoader();
                break;
            case GET_SV_LISTENER:
                result = getSVListener();
                break;
            case GET_OPTION_MENU:
                result = getOptionsMenu();
                break;
            case SET_POWER_OFF_PRESSED:
                setPowerOffPressed((Boolean) args);
                break;
            case SET_VOICE_RECOGNIZER_LISTENER:
                setVoiceRecognizerListener((VoiceRecognizer) args);
                break;
            case CHANGE_DEVICE:
                changeDevice();
                break;
            case EXIT_APPLICATION:
                exitApplication();
                break;
            case SHOW_MAIN_SCREEN:
                showMainScreen();
                break;
            case START_CONNECT_ACTIVITY:
                startConnectActivity((SmartViewIntentActions) args);
                break;
            case UN_REGISTER_BASE_RECEIVERS:
                unRegisterBaseReceivers();
                break;
            case ON_ACTION_BAR_RADIO_BUTTON_CLICK:
                onActionBarRadioButtonClick((View) args);
                break;
        }
        return result;
    }
}
