/*
 * An Android fragment that shows the internet TV layout and hands its view, together with
 * collaborators taken from a module's initial data, to an InternetServiceController. setModule
 * must run before onActivityCreated, because that callback builds the controller from the fields
 * setModule fills. Each time the fragment is shown, the controller is subscribed to app-core
 * events and any pending metadata is replayed as timed events. Hiding, view teardown and
 * destruction undo this by unsubscribing, closing the keyboard, and clearing metadata, image
 * downloads and parse tasks.
 */
package com.samsung.tigger;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.module.SVAppModule;
import com.samsung.smartview.CommonLoader;
import com.samsung.smartview.IMetadataLoader;
import com.samsung.smartview.mainui.remotecontrol.controllers.ISensorWatcher;
import com.samsung.smartview.util.ICommandInfo;
import com.samsung.tigger.providers.ImageFromWeb;
import com.samsung.tigger.util.ActionBarTiggerUtil;
import com.sec.android.app.qwertyremocon.rccore.TvRemoconEventListener;
import com.sec.smartview.tz.R;

public class InternetServiceFragment extends Fragment {

    /**
     * Created in onCreate and used only when the fragment becomes visible, to prepare the action
     * bar.
     */
    private ActionBarTiggerUtil mBarUtil;
    /**
     * This field and the six below stay null until setModule copies them from the module's initial
     * data.
     */
    private CommonLoader mSVLoader;
    private IMetadataLoader mMetadataLoader;
    private InternetServiceController mController;
    private ISensorWatcher mSensorWatcher;
    private ICommandInfo mCommandInfo;
    private IAppCoreManager mAppCoreManager;
    private IAppCoreEventProvider mAppCoreEventProvider;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBarUtil = new ActionBarTiggerUtil(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.internet_tv, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The controller receives whatever the fields hold at this point, so they are null here if
        // setModule has not been called yet.
        mController = new InternetServiceController(getView(), mSVLoader, mMetadataLoader, mSensorWatcher,
                mCommandInfo, mAppCoreManager, mAppCoreEventProvider);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        final Activity activity = getActivity();
        // Hiding unsubscribes the controller and closes the soft keyboard, but only while attached
        // to an activity and once the controller is built (the first add hides it before then).
        if (hidden) {
            if (activity != null && mController != null) {
                mAppCoreEventProvider.unSubscribeAppCoreEventListener(mController);
                InputMethodManager imm = (InputMethodManager) getView().getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }
        } else {
            if (activity != null) {
                mBarUtil.prepareFragmentBar();
            }
            // Showing the fragment subscribes the controller and then replays pending metadata
            // through the same event provider.
            mAppCoreEventProvider.subscribeAppCoreEventListener(mController);
            handleMetadata();
        }
    }

    private void handleMetadata() {
        // The pending arguments are cleared before broadcasting, so a later show does not replay
        // the same metadata again.
        if (mMetadataLoader.getArgsMetadata() != null) {
            mMetadataLoader.setArgsMetadata(null);
            broadcastMetadataCommandResultCallback(mMetadataLoader.getMenu());
            // The menu is sent at once, then source, loading and message at 300, 400 and 600 ms.
            // Each Handler is tied to the calling thread's looper, which is the main thread here.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    broadcastMetadataCommandResultCallback(mMetadataLoader.getSource());
                }
            }, 300);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    broadcastMetadataCommandResultCallback(mMetadataLoader.getLoading());
                }
            }, 400);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    broadcastMetadataCommandResultCallback(mMetadataLoader.getMessage());
                }
            }, 600);
        }
    }

    private void broadcastMetadataCommandResultCallback(String metadata) {
        // Null parts are skipped, so only the metadata pieces that are present go out as
        // MSG_METADATA_RECEIVE events.
        if (metadata != null) {
            mAppCoreEventProvider.sendEvent(TvRemoconEventListener.RCEventID.MSG_METADATA_RECEIVE.getInt(), metadata);
        }
    }

    public boolean backPressed() {
        // Delegates to the controller, so this works only after onActivityCreated has built it.
        return mController.backPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The controller wraps this view, so it stops receiving events once the view is torn down.
        mAppCoreEventProvider.unSubscribeAppCoreEventListener(mController);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMetadataLoader.clearMetadata();
        // ImageFromWeb comes from getInstance, and its download queue and cache are cleared here
        // along with the loader's metadata.
        ImageFromWeb imageFromWeb = ImageFromWeb.getInstance(mAppCoreManager);
        imageFromWeb.clearDownloadQueue();
        imageFromWeb.clearCache();
        // Pending parse tasks are cleared only if the controller has a parse scheduler.
        if (mController.getParseScheduler() != null) {
            mController.getParseScheduler().clearsTasks();
        }
    }

    /**
     * Copies six collaborators from the module's TiggerInitialData. It must be called before
     * onActivityCreated so that the controller receives them.
     */
    public void setModule(SVAppModule<InternetServiceFragment, TiggerInitialData> module) {
        TiggerInitialData tiggerInitialData = module.getInitialData();
        mSVLoader = tiggerInitialData.getCommonLoader();
        mSensorWatcher = tiggerInitialData.getSensorWatcher();
        mCommandInfo = tiggerInitialData.getCommandInfo();
        mAppCoreManager = tiggerInitialData.getAppCoreManager();
        mAppCoreEventProvider = tiggerInitialData.getAppCoreEventProvider();
        mMetadataLoader = tiggerInitialData.getMetadataLoader();
    }
}
