/*
 * Routes touch and options-menu events from the main screen to registered click handlers and to
 * the loader. Single touches go to every registered handler unless a hold action fired first. Hold
 * gestures pass through a ViewHoldPressListener subclass, which notifies the handlers and sets a
 * flag that swallows the next single touch. Menu items map to loader screen switches, a
 * device-change list dialog built from the server info array, or application exit.
 */
package com.samsung.smartview.mainui;

import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.samsung.application.providers.IAppCoreManager;
import com.samsung.dialogs.SVDialog;
import com.samsung.dialogs.SVDialogListenerAdapter;
import com.samsung.dialogs.SVFragmentDialog;
import com.samsung.facade.DeviceFacade;
import com.samsung.smartview.SVLoader;
import com.samsung.smartview.activity.SVActivity;
import com.samsung.smartview.mainui.remotecontrol.customviews.ViewHoldPressListener;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MODEL;
import com.samsung.smartview.util.ResUtil;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;
import com.sec.smartview.tz.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SmartViewHoldSingleTouchListener {
    private static final String CLASS_NAME = SmartViewHoldSingleTouchListener.class.getSimpleName();

    public static boolean isFirstTouch = true;

    private SVActivity mContext;

    private final SVLoader mSVLoader;

    /**
     * Registered click handlers.
     */
    private List<IClickHandler> mClickHandlerList = new CopyOnWriteArrayList<IClickHandler>();

    /**
     * Set true by the hold listener and cleared by the next onSingleTouch, linking a hold to the
     * single touch that follows it.
     */
    private boolean isHoldTouchExecuted = false;

    private IAppCoreManager mAppCoreManager = DeviceFacade.getDeviceFacadeInstance().getAppCoreManager();

    private HoldTouchListener mHoldTouchListener = new HoldTouchListener();

    public SmartViewHoldSingleTouchListener(SVActivity aContext, SVLoader aSlider) {
        Logger.v(CLASS_NAME, "create");
        mContext = aContext;
        mSVLoader = aSlider;
    }

    /**
     * Adds click handler.
     */
    public void addClickHandler(IClickHandler aClickHandler) {
        // The contains check keeps each handler registered once, so no handler runs twice for one
        // touch.
        if (!mClickHandlerList.contains(aClickHandler)) {
            mClickHandlerList.add(aClickHandler);
        }
    }

    /**
     * Removes click handler.
     */
    public void removeClickHandler(IClickHandler aClickHandler) {
        mClickHandlerList.remove(aClickHandler);
    }

    /**
     * Handles single touch actions and executes action defined in registered
     * click handlers.
     * 
     * @param aView
     *            - view associated with the action.
     * @return always true
     */
    public boolean onSingleTouch(View aView) {
        // if hold touch executed, don't execute click action.
        if (!isHoldTouchExecuted) {
            // call action of handlers
            for (IClickHandler handler : mClickHandlerList) {
                // The handler list is copy-on-write, so the loop walks a snapshot and a handler
                // may add or remove handlers during the call without breaking the iteration.
                handler.onSingleTouch(aView);
            }
        }

        // Cleared whether or not handlers ran, so only the first single touch after a hold is
        // skipped. For example, a hold sets the flag, the next tap is skipped and clears it, and
        // the tap after that reaches the handlers.
        isHoldTouchExecuted = false;
        return true;
    }

    /**
     * Handles on hold touch actions.
     * 
     * @param aView
     *            - view associated with action.
     * @param aEvent
     *            - event of touch
     * @return result of the hold touch listener
     */
    public boolean onHoldTouch(View aView, MotionEvent aEvent) {
        return mHoldTouchListener.onTouch(aView, aEvent);
    }

    /**
     * Called when a menu item is selected.
     * 
     * @param item
     *            - Item which is selected
     * @return - True to prevent further processing.
     */
    public boolean onOptionsMenuItemSelected(MenuItem item) {
        // Home returns the loader's back-stack result, each other matched item returns true, and
        // an unmatched id returns false so the menu event can be handled elsewhere.
        final int aMenuItemId = item.getItemId();
        switch (aMenuItemId) {
        case android.R.id.home:
            return mSVLoader.performPopBackStackClick();
        case R.id.action_bar_channel_list:
            mSVLoader.switchToChannelList(null, AppInfo.isFullScreenMode);
            break;
        case R.id.action_bar_schedule:
            mSVLoader.switchToSchedule();
            break;
        case R.id.action_bar_hts_audio_settings:
            mSVLoader.switchToHtsAudioSettings();
            break;
        case R.id.action_bar_movie_note:
            mSVLoader.switchToMovieNote();
            // The movie-note item hides itself once it has been used to switch screens.
            item.setVisible(false);
            break;
        case R.id.action_bar_change_device:
            showDevicesInNetworkList();
            break;
        case R.id.action_bar_settings:
            mSVLoader.switchToInformation();
            break;
        case R.id.action_bar_exit:
            mContext.exitApplication();
            break;
        default:
            return false;
        }
        return true;
    }

    private void showDevicesInNetworkList() {
        // retrieve the devices in the network
        final TVINFO tvinfos[] = mAppCoreManager.getServerInfoArray();
        if (tvinfos != null) {
            // Stays -1 when the saved server matches none of the listed entries, and is passed on
            // as the dialog's selected position.
            int currentDevicePosition = -1;
            // create a list of the devices to be used in selection
            // dialog.
            String[] devices = new String[tvinfos.length];
            TVINFO curInfo = mAppCoreManager.getSavedServerInfo();
            for (int i = 0; i < tvinfos.length; i++) {
                // a combination between device name and type
                String content = "" + MODEL.getDeviceProductType(tvinfos[i].m_nType) + ": " + tvinfos[i].m_szName;
                devices[i] = content;
                if (curInfo.equals(tvinfos[i])) {
                    currentDevicePosition = i;
                }
            }
            // The listener is set on the shared dialog instance before the dialog is shown, so it
            // handles this dialog's clicks.
            SVDialog.getInstance().setDialogListener(new SVDialogListenerAdapter() {
                @Override
                public void onItemClick(SVFragmentDialog theEncloseDialog, int theItemIndex) {

                    // The finally block dismisses the dialog even if changeDevice throws.
                    try {
                        AppInfo.selectedTVINFO = tvinfos[theItemIndex];
                        mContext.changeDevice();
                    } finally {
                        theEncloseDialog.getEncloseSvDialog().dismissDialog();
                    }

                }

                @Override
                public void onButtonClick(SVFragmentDialog theEncloseDialog, int theButtonId) {
                    switch (theButtonId) {
                    // Button id 0 opens the auto-connect confirmation; other buttons do nothing
                    // here.
                    case 0:
                        showAutoConnectDialog();
                        break;
                    default:
                        break;
                    }

                }
            });
            String aLeftButtonTitle = null;
            // The auto-connect title is given only when IR devices are supported; otherwise null
            // is passed.
            if (AppInfo.bSupportIRDevice) {
                aLeftButtonTitle = ResUtil.getString(R.string.COM_AUTO_CONNECT);
            }
            SVDialog.getInstance().showListDialog(ResUtil.getString(R.string.COM_SID_CHANGE_DEVICE), devices, currentDevicePosition, aLeftButtonTitle,
                    ResUtil.getString(R.string.COM_SID_CLOSE), null);
        } else {
            Toast.makeText(mContext, R.string.COM_SID_NO_DEVICE_FOUND, Toast.LENGTH_SHORT).show();
        }

    }

    private void showAutoConnectDialog() {

        SVDialog.getSecondInstance().setDialogListener(new SVDialogListenerAdapter() {

            @Override
            public void onButtonClick(SVFragmentDialog theEncloseDialog, int theButtonId) {
                // Only button id 1 confirms: it sets connectAutomatically and then changes device.
                if (theButtonId == 1) {
                    AppInfo.connectAutomatically = true;
                    mContext.changeDevice();
                }
            }
        });

        SVDialog.getSecondInstance().showTextDialog(R.string.COM_AUTO_CONNECT, R.string.COM_SID_CONNECT_TO_TV_SELECT_AUTO_CONNECT_POINTING, 2131230805, R.string.COM_AUTO_CONNECT, 0);
    }

    /**
     * Handles hold touch actions and executes action defined in registered
     * click handlers.
     */
    private class HoldTouchListener extends ViewHoldPressListener {

        /**
         * Passes the view and the hold type unchanged to every handler, then sets the flag so the
         * following single touch is ignored.
         */
        @Override
        public void onHoldingAction(View aView, int type) {
            // call action of handlers
            for (IClickHandler handler : mClickHandlerList) {
                handler.onHoldTouch(aView, type);
            }
            isHoldTouchExecuted = true;
        }

    }
}
