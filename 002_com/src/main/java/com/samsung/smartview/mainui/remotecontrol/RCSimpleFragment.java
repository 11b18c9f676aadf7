/*
 * Runs the remote-control screen and shows or hides the smart-hub holder from TV metadata events.
 * When AppInfo.isSupportTigger is set, the fragment subscribes to app-core events while visible
 * and replays cached metadata on show. Incoming metadata goes through onEvent to
 * handleSmartHubVisibility. isInteractiveMode and menuID are shared across events to track whether
 * the holder is active and which menu was entered. The click handler is added and removed together
 * with the fragment's visibility and view lifecycle.
 */
package com.samsung.smartview.mainui.remotecontrol;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.application.providers.AppCoreEventListener;
import com.samsung.application.providers.CallBackArgs;
import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.facade.DeviceFacade;
import com.samsung.smartview.IMetadataLoader;
import com.samsung.smartview.MetadataLoader;
import com.samsung.smartview.SVLoader;
import com.samsung.smartview.activity.SVActivity;
import com.samsung.smartview.fragments.FragmentTransactionHelper;
import com.samsung.smartview.mainui.IClickHandler;
import com.samsung.smartview.mainui.SmartViewFragment;
import com.samsung.smartview.mainui.remotecontrol.clickhandler.RemoteControlClickHandler;
import com.samsung.smartview.mainui.remotecontrol.controllers.RemoteControlPanelController;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.LayoutUtil;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.sec.android.app.qwertyremocon.rccore.TvRemoconEventListener;
import com.sec.smartview.tz.R;

public class RCSimpleFragment extends SmartViewFragment implements
		AppCoreEventListener {

	private static final String CLASS_NAME = RCSimpleFragment.class
			.getSimpleName();

	protected RemoteControlPanelController mRemoteControlPanelController;
	protected IClickHandler mRemoteControlClickHandler;
	/**
	 * True while the smart holder has been made visible for menu or source metadata. It stops
	 * repeat shows until remote or Exit metadata, or hiding the fragment, clears it.
	 */
	private boolean isInteractiveMode;
	private IAppCoreEventProvider mIvyCoreEventProvider = DeviceFacade
			.getDeviceFacadeInstance().getAppCoreEventProvider();
	private IMetadataLoader mMetadataLoader = new MetadataLoader();
	/**
	 * Identifier of the last menu entered. A later source message is compared against it.
	 */
	private String menuID;
	private SVLoader mSVLoader;
	private View mSmartHolder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(LayoutUtil.getLayoutResId(),
				container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Requires the host activity to be an SVActivity; any other host fails this cast.
		mSVLoader = ((SVActivity) getActivity()).getSVLoader();
		mRemoteControlPanelController = new RemoteControlPanelController(
				getView());
		mRemoteControlClickHandler = new RemoteControlClickHandler(getActivity());
		mSVListener.addClickHandler(mRemoteControlClickHandler);
		
		defineSmartHolder();
		
		if (AppInfo.isSupportTigger) {
			receiveMetadata();
			mIvyCoreEventProvider.subscribeAppCoreEventListener(this);
		} else {
			if (mSmartHolder != null) {
				mSmartHolder.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// The begin and end calls bracket all show and hide work, so the helper sees one
		// transaction per visibility change.
		FragmentTransactionHelper.getInstance().transactionBegins();
		super.onHiddenChanged(hidden);
		Logger.v(CLASS_NAME, "onHiddenChanged", String.valueOf(hidden));
		if (hidden) {
			closePanel();
			mSVListener.removeClickHandler(mRemoteControlClickHandler);

			// Hidden: stop listening for core events
			if (AppInfo.isSupportTigger) {
				mIvyCoreEventProvider.unSubscribeAppCoreEventListener(this);
				// Reset on hide so the next show re-evaluates metadata and can show the holder
				// again.
				isInteractiveMode = false;
			}
			// Resume fragment
		} else {
			// Showing the fragment marks remote mode as the main content and rebuilds the bar,
			// before the smart holder is looked up again.
			AppInfo.mMainContentMode = AppInfo.MainContentMode.REMOTE_MODE;
			mBarUtil.prepare();
			
			defineSmartHolder();

			if (AppInfo.isSupportTigger) {
				mIvyCoreEventProvider.subscribeAppCoreEventListener(this);
				receiveMetadata();
			} else {
				if (mSmartHolder != null) {
					mSmartHolder.setVisibility(View.GONE);
				}
			}
			Logger.v(CLASS_NAME, "onHiddenChanged", "MainContentMode: "
					+ AppInfo.mMainContentMode);
			mSVListener.addClickHandler(mRemoteControlClickHandler);
		}
		FragmentTransactionHelper.getInstance().transactionEnded();
	}

	@Override
	public void onEvent(int eventId, Object object) {

		// Only metadata events are handled. Library events carry the text in _param3, while cached
		// replays pass a plain String.
		TvRemoconEventListener.RCEventID eventName = TvRemoconEventListener.RCEventID.getMSG(eventId);
		switch (eventName) {
		case MSG_METADATA_RECEIVE:
			String metadata = null;

			if (object instanceof CallBackArgs) {
				Logger.i(CLASS_NAME, "Received metadata from library");
				metadata = ((CallBackArgs) object)._param3;
			} else if (object instanceof String) {
				Logger.i(CLASS_NAME, "Received metadata from cache");
				metadata = (String) object;
			}

			if (metadata != null) {

				if (metadata.contains("<menu>")) {
					// A menu message stores its identifier in menuID for the source check below.
					if (metadata.contains("<identifier>")) {
						// A menu without an identifier gives an empty ID. The end index is the
						// start of the closing tag, and the source menuID below is cut the same
						// way, so the two are compared on equal terms.
						menuID = metadata.substring(
								metadata.indexOf("<identifier>")
										+ "<identifier>".length(),
								metadata.indexOf("</identifier>"));

					} else {
						menuID = "";
					}
					Logger.d(CLASS_NAME, "menu identifier = " + menuID);
				}
				// case of switch source before tigger apps ended
				if (metadata.contains("<source>")) {
					// A source whose menuID differs from the stored menu clears the cached
					// metadata and breaks out, skipping the visibility update. With matching IDs,
					// such as "A" and "A", the entry is confirmed and menuID is reset to "".
					String sourceMenuID = "";
					if (metadata.contains("<menuID>")) {
						sourceMenuID = metadata.substring(
								metadata.indexOf("<menuID>")
										+ "<menuID>".length(),
								metadata.indexOf("</menuID>"));
					}
					Logger.d(CLASS_NAME, "source menuID = " + sourceMenuID);
					// if menu id is the same with source menu id, it mean just
					// entering menu
					if (!sourceMenuID.equals(menuID)) {
						new MetadataLoader().clearMetadata();
						break;
					} else {
						menuID = "";
					}
				}

				handleSmartHubVisibility(metadata);
				// This runs after handleSmartHubVisibility, so the switch to the internet service
				// happens only if that call left isInteractiveMode false, for example when
				// mSmartHolder is null. isFromTigger is cleared so the switch happens once.
				if (metadata.length() != 0 && !isInteractiveMode
						&& ((metadata.contains("<menu>")) || (metadata
								.contains("<source>")))
						&& AppInfo.isFromTigger) {

					AppInfo.isFromTigger = false;
					mSVLoader.switchToInternetService();
				}
			}

		// The metadata case falls through to here; it has no further effect.
		default:
			break;
		}

	}
	
	private void defineSmartHolder(){
		// Tablets take the holder from the bar utility, while phones find it in this fragment's
		// own view, so getView() must already exist.
		if (ResUtil.isTabletDevice()) {
			mSmartHolder = mBarUtil.getSmartHolder();
		}else{
			mSmartHolder = this.getView().findViewById(R.id.action_bar_internet_holder);
		}		
	}

	/**
	 * Replays the cached menu and source metadata in that order, so the holder reflects state
	 * received while the fragment was hidden.
	 */
	private void receiveMetadata() {
		handleSmartHubVisibility(mMetadataLoader.getMenu());
		handleSmartHubVisibility(mMetadataLoader.getSource());
	}

	/**
	 * The hide check runs after the show check. Metadata with both <menu> and <type>Exit</type>
	 * therefore ends INVISIBLE with isInteractiveMode false. Null metadata or a missing holder
	 * changes nothing.
	 */
	protected void handleSmartHubVisibility(String metadata) {
		if (metadata != null) {
			if (mSmartHolder != null) {
				if ((metadata.length() != 0)
						&& !isInteractiveMode
						&& ((metadata.contains("<menu>")) || (metadata
								.contains("<source>")))) {
					mSmartHolder.setVisibility(View.VISIBLE);
					isInteractiveMode = true;
				}

				if ((metadata.contains("<type>remote</type>"))
						|| (metadata.contains("<type>Exit</type>"))) {
					mSmartHolder.setVisibility(View.INVISIBLE);
					isInteractiveMode = false;
				}
			}
		}
	}

	@Override
	public void handleMBRSourceChanged() {
	}

	@Override
	public boolean closePanel() {
		return mRemoteControlPanelController.close();
	}

	@Override
	public void toggleVideoSize() {
	}

	@Override
	public void addClickListeners() {
		mSVListener.addClickHandler(mRemoteControlClickHandler);
		// The controller is created in onActivityCreated, so this guards calls made before that
		// point.
		if (mRemoteControlPanelController != null) {
			mRemoteControlPanelController.addClickHandler();
		}
	}

	@Override
	public void removeClickListeners() {
		mSVListener.removeClickHandler(mRemoteControlClickHandler);
		if (mRemoteControlPanelController != null) {
			mRemoteControlPanelController.removeClickHandler();
		}
	}

	@Override
	public void onDestroyView() {
		Logger.v(CLASS_NAME, "onDestroyView");
		super.onDestroyView();

		// Unsubscribes so the destroyed view no longer receives metadata events.
		if (AppInfo.isSupportTigger) {
			mIvyCoreEventProvider.unSubscribeAppCoreEventListener(this);
		}
		mRemoteControlPanelController.onDestroyView();

		mSVListener.removeClickHandler(mRemoteControlClickHandler);
	}

}
