/*
 * Hosts the remote-control screen by building a frame container that holds an MBR placeholder plus
 * a main layout chosen by LayoutUtil, and swapping that layout when the chosen resource changes.
 * Ivy core events trigger net actions for TV info, the source list or the MBR device list, and
 * their replies reach mNetResponseHandler, which refreshes or checks the MBR source controller and
 * may re-inflate the layout. When AppInfo.isSupportTigger is set, metadata strings from the
 * app-core provider or the MetadataLoader switch the smart holder between interactive and remote
 * mode. While stopped, a background listener only flags pending refreshes, and onStart applies
 * them.
 */
package com.samsung.smartview.mainui.remotecontrol;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.samsung.application.providers.AppCoreEventListener;
import com.samsung.application.providers.CallBackArgs;
import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IIvyCoreEventProvider;
import com.samsung.application.providers.IvyCoreEventListener;
import com.samsung.facade.DeviceFacade;
import com.samsung.ivyrequests.ivycoreaction.normal.IIvyCoreActions;
import com.samsung.ivyrequests.netactions.DefaultNetResponseHandler;
import com.samsung.ivyrequests.netactions.NetGetMBRDeviceList;
import com.samsung.ivyrequests.netactions.NetGetSourceList;
import com.samsung.ivyrequests.netactions.NetGetTVInfo;
import com.samsung.ivyrequests.netactions.NetHandler;
import com.samsung.ivyrequests.netactions.NetSetTVSource;
import com.samsung.smartview.IMetadataLoader;
import com.samsung.smartview.MetadataLoader;
import com.samsung.smartview.SVLoader;
import com.samsung.smartview.activity.SVActivity;
import com.samsung.smartview.fragments.FragmentTransactionHelper;
import com.samsung.smartview.mainui.IClickHandler;
import com.samsung.smartview.mainui.SmartViewFragment;
import com.samsung.smartview.mainui.remotecontrol.clickhandler.RemoteControlClickHandler;
import com.samsung.smartview.mainui.remotecontrol.controllers.RemoteControlMBRSourceController;
import com.samsung.smartview.mainui.remotecontrol.controllers.RemoteControlPanelController;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.LayoutUtil;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MWUtil;
import com.samsung.smartview.util.ResUtil;
import com.sec.android.app.qwertyremocon.rccore.TvRemoconEventListener;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.PTEvent;
import com.sec.smartview.tz.R;

import java.util.List;

/**
 * Implements AppCoreEventListener so this instance can be subscribed to the app-core provider for
 * metadata events; that subscription is made only when AppInfo.isSupportTigger is set.
 */
public class RemoteControlFragment extends SmartViewFragment implements AppCoreEventListener {

	private static final String CLASS_NAME = RemoteControlFragment.class.getSimpleName();

	/**
	 * The three DeviceFacade providers are read once, when the fragment instance is created.
	 */
	private IAppCoreEventProvider mAppCoreEventProvider = DeviceFacade.getDeviceFacadeInstance().getAppCoreEventProvider();

	private IIvyCoreActions mIvyCoreActions = DeviceFacade.getDeviceFacadeInstance().getIvyCoreActions();

	private IIvyCoreEventProvider mIvyCoreEventProvider = DeviceFacade.getDeviceFacadeInstance().getIvyCoreEventProvider();

	/**
	 * Created in onActivityCreated, then added to or removed from mSVListener as the fragment is
	 * shown, hidden or destroyed.
	 */
	private IClickHandler mRemoteControlClickHandler;

	/**
	 * Stays null on a TV device whose current source is not a TV source and has no MBR info, so
	 * every use is null-checked.
	 */
	private RemoteControlPanelController mRemoteControlPanelController;

	/**
	 * Root view returned by onCreateView; set to null in onDestroyView, which makes
	 * handleMBRSourceChanged skip re-inflation afterwards.
	 */
	private ViewGroup mContainer;

	private IMetadataLoader mMetadataLoader;
	
	/**
	 * Identifier from the last menu metadata, compared against the menuID of the next source
	 * metadata.
	 */
	private String menuID;

	// mbr start
	private SVLoader mSVLoader;
	/**
	 * handleMBRSourceChanged re-inflates only when the newly chosen layout id differs from this
	 * one.
	 */
	private int previousLayoutResId;
	private int currentLayoutResId;
	// mbr end

	private boolean isInteractiveMode;

	/**
	 * Comes from the action bar utility on tablets and from the inflated layout otherwise, and may
	 * be null; visibility calls check for that.
	 */
	private View mSmartHolder;

	public RemoteControlFragment() {
		super();
		mMetadataLoader = new MetadataLoader();
	}

	private IvyCoreEventListener mIvyCoreEventListener = new IvyCoreEventListener() {

		@Override
		public void onReceiver(PTEvent event) {
			// Each matched type and param1 issues one net action with mNetResponseHandler, so its
			// reply arrives in handleSuccessNetResponse; unmatched values are ignored.
			switch (event.type) {
			case 19810712:
				switch (event.param1) {
				case 1:
				case 5: {
					mIvyCoreActions.executeNetAction(NetGetTVInfo.class, false, mNetResponseHandler);
				}
					break;
				case 7: {
					mIvyCoreActions.executeNetAction(NetGetSourceList.class, false, mNetResponseHandler);
				}
					break;
				

				case 21: {
					mIvyCoreActions.executeNetAction(NetGetMBRDeviceList.class, false, mNetResponseHandler);
				}
					break;
				}
				break;
			// For this type, param1 5 requests TV info again and param1 6 is handled below.
			case 19810714:
				switch (event.param1) {
				case 5: {
					mIvyCoreActions.executeNetAction(NetGetTVInfo.class, false, mNetResponseHandler);
				}
					break;
				case 6: {
					// Param1 6 of this event type returns the MBR controller to the previous
					// source. The controller exists only on TV devices.
					if (mMBRSourceController != null) {
						mMBRSourceController.returnPreviousSource();
					}
				}
					break;
				}
				break;
			}

		}
	};

	private DefaultNetResponseHandler mNetResponseHandler = new DefaultNetResponseHandler() {

		@Override
		public void handleSuccessNetResponse(NetHandler sender, List<Object> objects) {

			// The first reply object is always cast to the error; the sender's class then picks
			// the handler.
			ICIvyError error = (ICIvyError) objects.get(0);

			if (sender instanceof NetGetTVInfo) {
				handleNetGetTVInfoResponse(error);
			} else if (sender instanceof NetGetMBRDeviceList) {
				handleNetGetMBRDeviceListResponse(error, objects);
			} else if (sender instanceof NetGetSourceList) {
				handleNetGetSourceListResponse(error, objects);
			}
		};

		@Override
		public void handleNetworkErrorNetResponse(NetHandler sender, List<Object> objects) {
			// On a network error the same source-list or MBR-list action is issued again with this
			// handler; a failed TV-info request is not reissued.
			if (sender instanceof NetGetSourceList) {
				mIvyCoreActions.executeNetAction(NetGetSourceList.class, false, this);
			} else if (sender instanceof NetGetMBRDeviceList) {
				mIvyCoreActions.executeNetAction(NetGetMBRDeviceList.class, false, this);
			}
		}

		private void handleNetGetTVInfoResponse(ICIvyError icIvyError) {
			Logger.d(CLASS_NAME, "handleNetGetTVInfoResponse" + icIvyError.GetErrorCode().name());
			// The current source is checked only when the TV's source info is known and an MBR
			// controller exists.
			if (!MWUtil.isUnknownSource(AppInfo.tvDevice.mSourceInfo) && mMBRSourceController != null) {
				mMBRSourceController.checkCurrentSource();
			}
		}

		private void handleNetGetMBRDeviceListResponse(ICIvyError error, List<Object> objects) {
			Logger.d(CLASS_NAME, "handleNetGetMBRDeviceListResponse" + error.GetErrorCode().name());
			ICIvyError.IvyErrorCodes errorCodes = error.GetErrorCode();
			// Only SUCCESS_NOERROR is acted on; any other code leaves the state unchanged.
			switch (errorCodes) {
			case SUCCESS_NOERROR:
				// A Boolean true in the second object refreshes the MBR source and may swap the
				// layout; false only checks the current source; a missing or non-Boolean value
				// does nothing.
				if (objects.size() > 1) {
					Object o = objects.get(1);
					if (o instanceof Boolean) {
						if ((Boolean) o) {
							if (mMBRSourceController != null) {
								mMBRSourceController.refreshMBRSource();
							}
							handleMBRSourceChanged();
						} else if (mMBRSourceController != null) {
							mMBRSourceController.checkCurrentSource();
						}
					}
				}
				break;

			}
		}

		private void handleNetGetSourceListResponse(ICIvyError error, List<Object> objects) {
			Logger.d(CLASS_NAME, "handleNetGetSourceListResponse" + error.GetErrorCode().name());
			ICIvyError.IvyErrorCodes errorCodes = error.GetErrorCode();
			switch (errorCodes) {
			case SUCCESS_NOERROR:
				// When the known device list lacks the TV device, the TV source is set to the
				// first listed device's source and the reply's flag is ignored; otherwise the
				// third object gets the same true/false handling as the MBR reply.
				if (!AppInfo.mDeviceList.contains(AppInfo.tvDevice)) {
					mIvyCoreActions.executeNetAction(NetSetTVSource.class, false, new Object[] {
							AppInfo.mDeviceList.get(0).mSourceInfo });
				} else {
					if (objects.size() > 2) {
						Object o = objects.get(2);
						if (o instanceof Boolean) {
							if ((Boolean) o) {
								if (mMBRSourceController != null) {
									mMBRSourceController.refreshMBRSource();
								}
								handleMBRSourceChanged();
							} else if (mMBRSourceController != null) {
								mMBRSourceController.checkCurrentSource();
							}
						}
					}
				}
				break;

			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// MBR start
		mContainer = new FrameLayout(getActivity());
		// Added before the main layout inflates, so in this FrameLayout the placeholder sits
		// beneath it.
		ViewGroup layout = new FrameLayout(getActivity());
		layout.setId(R.id.rc_mbr_container);
		mContainer.addView(layout);
		currentLayoutResId = LayoutUtil.getLayoutResId();
		View.inflate(getActivity(), currentLayoutResId, mContainer);
		// Starting both ids equal means a later handleMBRSourceChanged re-inflates only when
		// LayoutUtil returns a different id.
		previousLayoutResId = currentLayoutResId;
		// MBR end
		return mContainer;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// mbr start
		mSVLoader = ((SVActivity) getActivity()).getSVLoader();
		// On TV devices the MBR controller is created and refreshed first, and the panel
		// controller exists only for a TV source or when MBR info is present; other device types
		// always get a panel.
		if (AppInfo.deviceType == AppInfo.DeviceType.TYPE_TV) {
			mMBRSourceController = new RemoteControlMBRSourceController(getActivity());
			mMBRSourceController.setParentFragment(this);
			mMBRSourceController.refreshMBRSource();
			if (MWUtil.isTVSource(AppInfo.tvDevice.mSourceInfo) || AppInfo.tvDevice.mMbrInfo != null) {
				mRemoteControlPanelController = new RemoteControlPanelController(mContainer);
			}
		} else {
			mRemoteControlPanelController = new RemoteControlPanelController(mContainer);
		}
		// mbr end
		mIvyCoreEventProvider.subscribeIvyCoreEventListener(mIvyCoreEventListener);
		mRemoteControlClickHandler = new RemoteControlClickHandler(getActivity());
		mSVListener.addClickHandler(mRemoteControlClickHandler);
		// The smart holder must be found before receiveMetadata, since handleSmartHubVisibility
		// returns early while it is null.
		defineSmartHolder();

		if (AppInfo.isSupportTigger) {
			receiveMetadata();
			mAppCoreEventProvider.subscribeAppCoreEventListener(this);

		} else {
			if (mSmartHolder != null) {
				mSmartHolder.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Called again after each re-inflation, because a holder looked up in the container would
	 * otherwise point at a removed view.
	 */
	private void defineSmartHolder() {
		if (ResUtil.isTabletDevice()) {
			mSmartHolder = mBarUtil.getSmartHolder();
		} else {
			mSmartHolder = mContainer.findViewById(R.id.action_bar_internet_holder);
		}
	}

	/**
	 * The cached source is applied after the menu, so a remote or Exit tag in it wins. If argument
	 * metadata exists, both strings are also sent back as MSG_METADATA_RECEIVE events, and onEvent
	 * accepts a plain String payload for that event.
	 */
	private void receiveMetadata() {
		handleSmartHubVisibility(mMetadataLoader.getMenu());
		handleSmartHubVisibility(mMetadataLoader.getSource());

		// deal with metadata
		if (null != mMetadataLoader.getArgsMetadata()) {
			mAppCoreEventProvider.sendEvent(TvRemoconEventListener.RCEventID.MSG_METADATA_RECEIVE.getInt(), mMetadataLoader.getMenu());
			mAppCoreEventProvider.sendEvent(TvRemoconEventListener.RCEventID.MSG_METADATA_RECEIVE.getInt(), mMetadataLoader.getSource());
		}
	}

	/**
	 * Menu or source metadata makes the holder visible and enters interactive mode, but only once
	 * per interactive session; a remote or Exit type hides it. Example:
	 * "<menu>…<type>remote</type>" first turns it visible, then the second test makes it INVISIBLE
	 * and ends interactive mode.
	 */
	protected void handleSmartHubVisibility(String metadata) {
		if (metadata == null || mSmartHolder == null) {
			return;
		}
		if (metadata.length() != 0) {
			// switch to menu mode or source mode
			if (!isInteractiveMode && (metadata.contains("<menu>") || metadata.contains("<source>"))) {
				mSmartHolder.setVisibility(View.VISIBLE);
				isInteractiveMode = true;
			}
		}
		// go to remote control mode
		if (metadata.contains("<type>remote</type>") || metadata.contains("<type>Exit</type>")) {
			mSmartHolder.setVisibility(View.INVISIBLE);
			isInteractiveMode = false;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.samsung.application.providers.AppCoreEventListener#onEvent(int,
	 * java.lang.Object)
	 */
	@Override
	public void onEvent(int eventId, Object object) {
		// Only MSG_METADATA_RECEIVE is handled; every other event id falls to default and is
		// ignored.
		switch (TvRemoconEventListener.RCEventID.getMSG(eventId)) {
		case MSG_METADATA_RECEIVE:
			String metadata = null;
			// A CallBackArgs payload carries the metadata in _param3; any payload other than
			// CallBackArgs or String leaves metadata null and is skipped.
			if (object instanceof CallBackArgs) {
				Logger.i(CLASS_NAME, "Received metadata from library");
				metadata = ((CallBackArgs) object)._param3;
			} else if (object instanceof String) {
				Logger.i(CLASS_NAME, "Received metadata from cache");
				metadata = (String) object;
			}

			if (null != metadata) {
				//if received metadata of menu, save menuID
				if(metadata.contains("<menu>")){
					if(metadata.contains("<identifier>")){
						// The menu ID is the text between the first identifier tags. The source
						// menuID below is cut the same way, so the two can be compared.
						menuID = metadata.substring(metadata.indexOf("<identifier>")+"<identifier>".length(), metadata.indexOf("</identifier>"));
					}else{
						// A menu without an identifier stores an empty ID.
						menuID = "";
					}
					Logger.d(CLASS_NAME,"menu identifier = " + menuID);
				}
				
				//if received metadata of TV source, check menuID
				if(metadata.contains("<source>")){
					// Source metadata without a menuID tag gives an empty ID, as a menu without an
					// identifier does.
					String sourceMenuID = metadata.contains("<menuID>") ? metadata.substring(metadata.indexOf("<menuID>")+"<menuID>".length(), metadata.indexOf("</menuID>")) : "";
					Logger.d(CLASS_NAME,"source menuID = " + sourceMenuID);	
					//if the menuID from TV is not same with menuID from device, the metadata of menu has expired, clear it
					if(!sourceMenuID.equals(menuID)){
							new MetadataLoader().clearMetadata();
							// Leaving the switch here skips the visibility update for stale source
							// metadata. Example: menu ID "A" with source menuID "B" clears the
							// metadata; "A" with "A" resets menuID to "", so a later source passes
							// only if its menuID is empty or a new menu has set the ID.
							break;
					}else{
						menuID = "";
					}
				}	
				// check change in smarthub-mode
				handleSmartHubVisibility(metadata);
				// Checked after the visibility update, so metadata that also carried a remote or
				// Exit type has already left interactive mode and does not switch.
				if (metadata.length() != 0) {
					if (isInteractiveMode && (metadata.contains("<menu>") || metadata.contains("<source>"))) {
						// from tigger, switch to smart hub act
						if (AppInfo.isFromTigger) {
							// The flag is cleared before switching, so a trigger leads to at most
							// one switch to the internet service.
							AppInfo.isFromTigger = false;
							mSVLoader.switchToInternetService();
						}

					}
				}
			}
			break;

		default:
			break;

		}

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Both branches run between transactionBegins and transactionEnded on the shared helper.
		FragmentTransactionHelper.getInstance().transactionBegins();
		super.onHiddenChanged(hidden);
		Logger.v(CLASS_NAME, "onHiddenChanged", String.valueOf(hidden));
		// Hiding drops the foreground Ivy listener, the metadata subscription and all click
		// handlers, and resets interactive mode so the next metadata can show the holder again.
		if (hidden) {
			mIvyCoreEventProvider.unSubscribeIvyCoreEventListener(mIvyCoreEventListener);
			// mbr start
			if (AppInfo.isSupportTigger) {
				mAppCoreEventProvider.unSubscribeAppCoreEventListener(this);
				isInteractiveMode = false;
			}
			mSVListener.removeClickHandler(mRemoteControlClickHandler);

			if (mRemoteControlPanelController != null) {
				mRemoteControlPanelController.removeClickHandler();
			}
			// mbr end
		} else {
			// Showing restores REMOTE_MODE, refreshes the action bar, resubscribes and re-reads
			// cached metadata, then refreshes the MBR source, which may re-inflate the layout.
			AppInfo.mMainContentMode = AppInfo.MainContentMode.REMOTE_MODE;
			// ActionBar refresh
			mBarUtil.prepare();
			Logger.v(CLASS_NAME, "onHiddenChanged", "MainContentMode: " + AppInfo.mMainContentMode);
			mIvyCoreEventProvider.subscribeIvyCoreEventListener(mIvyCoreEventListener);
			// mbr start
			defineSmartHolder();

			if (AppInfo.isSupportTigger) {
				mAppCoreEventProvider.subscribeAppCoreEventListener(this); 
				receiveMetadata();
			} else {
				if (mSmartHolder != null) {
					mSmartHolder.setVisibility(View.GONE);
				}
			}
			mSVListener.addClickHandler(mRemoteControlClickHandler);
			if (mRemoteControlPanelController != null) {
				mRemoteControlPanelController.addClickHandler();
			}
			if (mMBRSourceController != null) {
				mMBRSourceController.refreshMBRSource();
				handleMBRSourceChanged();
			}
			// mbr end
		}
		FragmentTransactionHelper.getInstance().transactionEnded();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The background listener is dropped on start, and each flag it set while stopped triggers
		// its refresh once and is then cleared.
		mIvyCoreEventProvider.unSubscribeIvyCoreEventListener(mBackgroundIvyCoreEventListener);
		if (mMBRSourceController != null) {
			if (mMBRSourceController.isSourceListUpdated()) {
				mMBRSourceController.refreshMBRSource();
				mMBRSourceController.setSourceListUpdated(false);
			}
			if (mMBRSourceController.isMainSourceUpdated()){
				handleMBRSourceChanged();
				mMBRSourceController.setMainSourceUpdated(false);
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// While stopped, Ivy events go to the background listener, which records work for onStart.
		mIvyCoreEventProvider.subscribeIvyCoreEventListener(mBackgroundIvyCoreEventListener);
	}

	// Listens while the fragment is stopped and marks what must be refreshed on the next start
	private IvyCoreEventListener mBackgroundIvyCoreEventListener = new IvyCoreEventListener() {

		@Override
		public void onReceiver(PTEvent event) {
			switch (event.type) {
			case 19810712:
				onBackgroundIVYTVView(event);
				break;

			}

		}

		// Issues the same net actions as the foreground listener but with no response handler, so
		// their replies never reach mNetResponseHandler; it only sets flags instead. Param1 21
		// sets both flags, as an MBR list change can alter the source list and the main source.
		private void onBackgroundIVYTVView(PTEvent event) {
			Logger.d(CLASS_NAME, "onBackgroundIVYTVView: " + "param1[" + event.param1 + "]; "
					+ "param2 [" + event.param2 + "]");
			switch (event.param1) {
			case 1:
			case 5: {
				mIvyCoreActions.executeNetAction(NetGetTVInfo.class, false);
				if (mMBRSourceController != null) {
					mMBRSourceController.setMainSourceUpdated(true);
				}
			}
				break;
			case 7: {
				mIvyCoreActions.executeNetAction(NetGetSourceList.class, false);
				if (mMBRSourceController != null) {
					mMBRSourceController.setSourceListUpdated(true);
				}
			}
				break;
			case 21: {
				mIvyCoreActions.executeNetAction(NetGetMBRDeviceList.class, false);
				if (mMBRSourceController != null) {
					mMBRSourceController.setMainSourceUpdated(true);
					mMBRSourceController.setSourceListUpdated(true);
				}
			}
				break;
			}
		}

	};

	@Override
	public void handleMBRSourceChanged() {
		currentLayoutResId = LayoutUtil.getLayoutResId();
		if (mContainer != null && currentLayoutResId != previousLayoutResId) {
			mContainer.removeView(mContainer.findViewById(R.id.remote_control_main_layout));
			View.inflate(getActivity(), currentLayoutResId, mContainer);
			previousLayoutResId = currentLayoutResId;
			updateSlidingPanel();
			if (AppInfo.isSupportTigger) {
				defineSmartHolder();
				receiveMetadata();
			}
		}
	}

	@Override
	public boolean closePanel() {
		// Returns false when there is no panel controller; otherwise returns what close reports.
		return (mRemoteControlPanelController != null) && mRemoteControlPanelController.close();
	}

	@Override
	public void toggleVideoSize() {
	}

	@Override
	public void addClickListeners() {
		mSVListener.addClickHandler(mRemoteControlClickHandler);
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

	/**
	 * The old panel is torn down first, then a new one is made under the same rule as in
	 * onActivityCreated: any non-TV device, or a TV with a TV source or MBR info.
	 */
	private void updateSlidingPanel() {
		if (mRemoteControlPanelController != null) {
			mRemoteControlPanelController.onDestroyView();
			mRemoteControlPanelController.clear();
			mRemoteControlPanelController = null;
		}
		if (AppInfo.deviceType != AppInfo.DeviceType.TYPE_TV || MWUtil.isTVSource(AppInfo.tvDevice.mSourceInfo)
				|| AppInfo.tvDevice.mMbrInfo != null) {
			mRemoteControlPanelController = new RemoteControlPanelController(mContainer);
		}
	}

	@Override
	public void onDestroyView() {
		Logger.v(CLASS_NAME,"onDestroyView");
		super.onDestroyView();
		// Undoes the subscriptions and click handler added while the view existed, and drops the
		// view references so later callbacks find null views.
		if (AppInfo.isSupportTigger) {
			mAppCoreEventProvider.unSubscribeAppCoreEventListener(this);
		}

		if (mRemoteControlPanelController != null) {
			mRemoteControlPanelController.onDestroyView();
		}
		mSVListener.removeClickHandler(mRemoteControlClickHandler);
		mIvyCoreEventProvider.unSubscribeIvyCoreEventListener(mBackgroundIvyCoreEventListener);
		mContainer = null;
		mSmartHolder = null;
	}

	@Override
	public void onDestroy() {
		Logger.v(CLASS_NAME,"onDestroy");
		super.onDestroy();
		// The panel is destroyed and cleared here, and the listener, handler and controller fields
		// are nulled, so no callback should be expected after this.
		if (mRemoteControlPanelController != null) {
			mRemoteControlPanelController.onDestroy();
			mRemoteControlPanelController = null;
		}

		this.mNetResponseHandler = null;
		this.mRemoteControlClickHandler = null;
		this.mSVListener = null;
		this.mIvyCoreEventListener = null;
		this.mBackgroundIvyCoreEventListener = null;
		this.mMBRSourceController = null;
	}
}
