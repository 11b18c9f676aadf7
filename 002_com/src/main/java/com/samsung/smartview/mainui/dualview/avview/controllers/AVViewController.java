/*
 * Drives an audio-video view on the phone by asking the TV, through net actions, to start either a
 * clone view or a second view, and reacts to each reply. startPlayer picks the action from the
 * saved view config in mPlayerInfo and from the mobile and TV current channels in AppInfo. Replies
 * come back to one DefaultNetResponseHandler, which dispatches on the sender's class. Stop replies
 * call startPlayer again, and start failures show a centered message and arm the inherited
 * auto-restart process. Every startPlayer call cancels any pending auto-restart first, so at most
 * one restart cycle is pending at a time.
 */
package com.samsung.smartview.mainui.dualview.avview.controllers;

import android.app.LoaderManager;
import android.content.Context;
import android.view.View;

import com.samsung.application.providers.IvyCoreEventListener;
import com.samsung.ivyrequests.netactions.DefaultNetResponseHandler;
import com.samsung.ivyrequests.netactions.NetChannelDown;
import com.samsung.ivyrequests.netactions.NetChannelUp;
import com.samsung.ivyrequests.netactions.NetGetBannerInfo;
import com.samsung.ivyrequests.netactions.NetGetTVInfo;
import com.samsung.ivyrequests.netactions.NetHandler;
import com.samsung.ivyrequests.netactions.NetSetChannel;
import com.samsung.ivyrequests.netactions.NetStartCloneView;
import com.samsung.ivyrequests.netactions.NetStartSecondView;
import com.samsung.ivyrequests.netactions.NetStopPlayer;
import com.samsung.ivyrequests.netactions.NetStopStreaming;
import com.samsung.ivyrequests.netactions.NetStopView;
import com.samsung.smartview.mainui.dualview.avview.mainscreen.AVViewFragment;
import com.samsung.smartview.mainui.dualview.common.DualViewController;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MWUtil;
import com.samsung.smartview.util.ResUtil;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICViewConfig;
import com.sec.android.jni.met.ivy.PTEvent;
import com.sec.android.jni.met.ivy.ViewMode;
import com.sec.smartview.tz.R;

import java.util.List;

public class AVViewController extends DualViewController {

	/**
	 * Field initializers run only after super returns, so calling setNetResponseHandler here
	 * stores the already built netResponseHandler rather than null.
	 */
	public AVViewController(Context context, LoaderManager loaderManager, View viewFragment) {
		super(context, loaderManager, viewFragment);
		setNetResponseHandler();
	}
	
	@Override
	protected void setIvyCoreEventListener() {
		// The listener forwards two event type codes to the inherited onIVYPlayer and onIVYTVView
		// handlers; any other event type falls through the switch and is ignored.
		mIvyCoreEventListener = new IvyCoreEventListener() {
			@Override
			public void onReceiver(PTEvent event) {
				switch (event.type) {
				
				case 19810711:
					onIVYPlayer(event);
					break;

				case 19810712:
					onIVYTVView(event);
					break;
				}
			}
		};
	}

	@Override
	protected void setNetResponseHandler() {
		// Routes every reply from executeNetAction in this controller to the single handler field
		// below.
		mNetResponseHandler = netResponseHandler;
	}

	@Override
	protected void startPlayer() {
		
		// Without second-view support, the else branch always asks for a clone view, whatever is
		// saved or whichever channels are current.
		if (AppInfo.isSupportSecondTVView) {
			
			// The channel logs below read AppInfo.mobileCurChannel and tvCurChannel without a null
			// check, so both must be set before this runs.
			ICViewConfig savedViewConfig = mPlayerInfo.getCurrentViewConfig();
			
			Logger.i(CLASS_NAME, "startPlayer :: mobileCurChannel=" + AppInfo.mobileCurChannel.GetDisplayNumber());
			Logger.i(CLASS_NAME, "startPlayer :: tvCurChannel=" + AppInfo.tvCurChannel.GetDisplayNumber());

			// Cancels any pending auto-restart before a new start request, so a restart armed by
			// an earlier failure does not overlap this one.
			stopProcessAutoRestartView();
			
			// no saved view config yet
			if(savedViewConfig == null){
				Logger.i(CLASS_NAME, "startPlayer :: savedViewConfig=NULL");
				ICViewConfig mConfig = MWUtil.getICViewConfig(1, null);
				Logger.i(CLASS_NAME, "startPlayer :: GetViewMode=" + mConfig.GetViewMode()); 
				mIvyCoreActions.executeNetAction(NetStartCloneView.class, true, mNetResponseHandler,new Object[] {mConfig});
				
			}else{
				Logger.i(CLASS_NAME,"startPlayer :: GetViewMode=" + savedViewConfig.GetViewMode()); 
				
				if (savedViewConfig.GetViewMode() == ViewMode.VIEWMODE_CLONE_VIEW) {
					
					// Example: saved mode is clone view, the phone is on channel 7 and the TV is
					// on channel 5, so the channels differ and a second view is started on the
					// phone's channel 7; with both on 5, a clone view is requested again.
					if(!MWUtil.isSameChannel(AppInfo.mobileCurChannel, AppInfo.tvCurChannel)){
						
						ICViewConfig mConfig = MWUtil.getICViewConfig(4, AppInfo.mobileCurChannel);
						mIvyCoreActions.executeNetAction(NetStartSecondView.class, true, mNetResponseHandler,new Object[] { mConfig });
						
					}else{
						ICViewConfig mConfig = MWUtil.getICViewConfig(1, null);
						mIvyCoreActions.executeNetAction(NetStartCloneView.class, true, mNetResponseHandler,new Object[] {mConfig});
						
					}
					
				} else if (savedViewConfig.GetViewMode() == ViewMode.VIEWMODE_NO_VIEW) {
					
					// With no active view saved, it falls back to the same clone-view request used
					// when no config exists.
					ICViewConfig mConfig = MWUtil.getICViewConfig(1, null);
					mIvyCoreActions.executeNetAction(NetStartCloneView.class, true, mNetResponseHandler,new Object[] {mConfig});
					
				} else {
					
					// In any other saved mode the saved config is reused, but its channel is
					// replaced by the phone's current channel when they differ and the phone's
					// channel is valid; an invalid phone channel keeps the saved channel.
					if (!MWUtil.isSameChannel(savedViewConfig.GetChannelPtr(), AppInfo.mobileCurChannel) && MWUtil.isValidChannel(AppInfo.mobileCurChannel)) {
						savedViewConfig.SetChannelPtr(AppInfo.mobileCurChannel);
					}
					
					mIvyCoreActions.executeNetAction(NetStartSecondView.class, true, mNetResponseHandler, new Object[] { savedViewConfig });
				}
			}
			
		} else {
			ICViewConfig mConfig = MWUtil.getICViewConfig(1, null);
			mIvyCoreActions.executeNetAction(NetStartCloneView.class, true, mNetResponseHandler,new Object[] {mConfig});
			
		}
	}
	
	@Override
	public void subscribeBackground() {}
	@Override
	public void unSubscribeBackground() {}

	/**
	 * Each reply payload is expected to carry an ICIvyError as its first element; an empty list or
	 * another type there would throw before any dispatch.
	 */
	private final DefaultNetResponseHandler netResponseHandler = new DefaultNetResponseHandler(){

		@Override
		public void handleSuccessNetResponse(NetHandler sender, List<Object> objects) {

			ICIvyError error = (ICIvyError) objects.get(0);
			
			// Dispatch is by sender class, and the first matching instanceof wins; a sender type
			// not listed here is ignored without logging.
			if (sender instanceof NetStartCloneView) {
				handleNetStartCloneViewResponse(error);
			} else if (sender instanceof NetStartSecondView) {
				handleNetStartSecondViewResponse(error);
			} else if (sender instanceof NetStopStreaming) {
				handleNetStopStreamingResponse(error);
			} else if (sender instanceof NetStopView) {
				handleNetStopViewResponse(error);
			} else if (sender instanceof NetStopPlayer) {
				handleNetStopPlayerResponse(error);
			} else if (sender instanceof NetGetTVInfo) {
				handleNetGetTVInfoResponse(error);
			} else if (sender instanceof NetChannelDown) {
				handleNetChannelChanged(error);
			} else if (sender instanceof NetChannelUp) {
				handleNetChannelChanged(error);
			} else if (sender instanceof NetSetChannel) {
				handleNetSetChannelResponse(error);
			} else if (sender instanceof NetGetBannerInfo){
				handleNetGetBannerInfoResponse(error);
			}
		}
		
		private void handleNetGetBannerInfoResponse(ICIvyError error) {
			Logger.d(CLASS_NAME, "handleNetGetBannerInfoResponse" + error.GetErrorCode().name());
			((AVViewFragment)mViewFragment).setChannelText();
		}
		
		private void handleNetSetChannelResponse(ICIvyError error) {
			Logger.d(CLASS_NAME, "handleNetSetChannelResponse" + error.GetErrorCode().name());
			ICIvyError.IvyErrorCodes errorCodes = error.GetErrorCode();
			switch (errorCodes) {

			case SUCCESS_NOERROR:
				break;
			case NOTOK_NotSupport:
				break;
			case NOTOK_NotConnected:
			case NOTOK_InvalidArgs:
			case NOTOK_InvalidDevice:
			case NOTOK_SourceConflict:
				// These four errors cancel a pending auto-restart, so no further restart runs
				// after a failed channel set; success and NotSupport leave it as it is.
				stopProcessAutoRestartView();
				break;
			case NOTOK_3D:
				// A 3D error only shows the message and does not touch the auto-restart state.
				showCenterMsg(ResUtil.getString(R.string.COM_ERROR_TV_IS_PLAYING_3D));
				break;
			default:
				break;

			}
		}
		
		private void handleNetChannelChanged(ICIvyError icIvyError) {
			Logger.d(CLASS_NAME, "handleNetChannelChanged" + icIvyError.GetErrorCode().name());
			ICIvyError.IvyErrorCodes errorCodes = icIvyError.GetErrorCode();
			switch (errorCodes) {
			case SUCCESS_NOERROR:
				break;
			case NOTOK_NotSupport:
				break;
			case NOTOK_NotConnected:
				break;
			case NOTOK_Recording:
			case NOTOK_TimeShift:
				break;
			case NOTOK_3D:
				break;
			default:
				
			}
		}

		private void handleNetGetTVInfoResponse(ICIvyError error) {
			Logger.d(CLASS_NAME, "handleNetGetTVInfoResponse" + error.GetErrorCode().name());
			switch (error.GetErrorCode()) {
			case SUCCESS_NOERROR:
			// NOTOK_OtherMode is handled the same as success. As in startPlayer, a missing saved
			// view config is expected here; there is then no clone view to move, so nothing is
			// restarted.
			case NOTOK_OtherMode:
				
				ICViewConfig savedViewConfig = mPlayerInfo.getCurrentViewConfig();
				if (savedViewConfig == null) {
					break;
				}
				
				Logger.d(CLASS_NAME, "ViewMode=" + savedViewConfig.GetViewMode());
				Logger.d(CLASS_NAME, "mobileCurChannel=" + AppInfo.mobileCurChannel.GetDisplayNumber());
				Logger.d(CLASS_NAME, "tvCurChannel=" + AppInfo.tvCurChannel.GetDisplayNumber());
			
				// The player is restarted only when a clone view is saved and the two channels
				// differ; startPlayer then turns it into a second view on the phone's channel.
				if (savedViewConfig.GetViewMode() == ViewMode.VIEWMODE_CLONE_VIEW && !MWUtil.isSameChannel(AppInfo.mobileCurChannel, AppInfo.tvCurChannel)) {
					startPlayer();
				}
				
				break;

			default:
				break;
			}
		}

		private void handleNetStopStreamingResponse(ICIvyError error) {
			Logger.d(CLASS_NAME, "handleNetStopStreamingResponse" + error.GetErrorCode().name());
			// A completed stop, whatever its error code, chains straight into startPlayer, so
			// stopping streaming restarts the view with the current config.
			startPlayer();
		}

		private void handleNetStopViewResponse(ICIvyError error) {
			Logger.d(CLASS_NAME, "handleNetStopViewResponse" + error.GetErrorCode().name());
			// As with the other stop replies, the error code is only logged and the view is
			// started again.
			startPlayer();
		}

		private void handleNetStopPlayerResponse(ICIvyError error) {
			Logger.d(CLASS_NAME, "handleNetStopPlayerResponse" + error.GetErrorCode().name());
			// Same restart-after-stop step for the player; a failing start here would loop back
			// only through the auto-restart path, not through another stop.
			startPlayer();
		}

		private void handleNetStartCloneViewResponse(ICIvyError error) {
			Logger.d(CLASS_NAME, "handleNetStartCloneViewResponse" + error.GetErrorCode().name());

			switch (error.GetErrorCode()) {
			// These codes mean the TV accepted the request in some mode, so no message is shown
			// and no restart is armed.
			case SUCCESS_NOERROR:
			case NOTOK_UseForced:
			case NOTOK_UseADOff:
			case NOTOK_UseCloneView:
				break;
			default:
				handleCommonErrorCodes(error.GetErrorCode());
				break;
			}

		}

		private void handleNetStartSecondViewResponse(ICIvyError error) {
			Logger.d(CLASS_NAME,"handleNetStartSecondViewResponse" + error.GetErrorCode().name());
			// Unlike the clone-view reply, a second-view reply always cancels a pending
			// auto-restart first, so a failure below arms a fresh restart cycle.
			stopProcessAutoRestartView();
			switch (error.GetErrorCode()) {
			case SUCCESS_NOERROR:
			case NOTOK_UseForced:
			case NOTOK_UseADOff:
			case NOTOK_UseCloneView:
				break;
			default:
				handleCommonErrorCodes(error.GetErrorCode());
				break;
			}
		}

		// Maps a failed start code to a user message and arms the auto-restart; only
		// NOTOK_NotSupport stays silent and arms nothing, and any code not named below gets the
		// generic channel-change failure message.
		private void handleCommonErrorCodes(ICIvyError.IvyErrorCodes errorCode) {
			
			switch (errorCode) {
				case NOTOK_NotSupport:
					break;
				case NOTOK_NotConnected:
					showCenterMsg(ResUtil.getString(R.string.COM_TV_SID_CANNOT_CHANGE_SOURCE_CABLE_MSG));
					startProcessAutoRestartView();
					break;
				case NOTOK_EmptyChList:
					showCenterMsg(ResUtil.getString(R.string.COM_TV_SID_NO_CHANNEL_DOT));
					startProcessAutoRestartView();
					break;
				case NOTOK_Recording:
				case NOTOK_TimeShift:
					showCenterMsg(ResUtil.getString(R.string.COM_NOT_AVAILABLE_WHILE_TV_IS_RECORDING));
					startProcessAutoRestartView();
					break;
				case NOTOK_SourceConflict:
					// The message for a source conflict depends on whether the phone's current
					// source reports itself as connected.
					if (AppInfo.mobileCurSource.srcConnected) {
						showCenterMsg(ResUtil.getString(R.string.COM_TV_SID_CANNOT_CHANGE_SOURCE_TV_MSG));
					} else {
						showCenterMsg(ResUtil.getString(R.string.COM_TV_SID_CANNOT_CHANGE_SOURCE_CABLE_MSG));
					}
					startProcessAutoRestartView();
					break;
				case NOTOK_3D:
					showCenterMsg(ResUtil.getString(R.string.COM_ERROR_TV_IS_PLAYING_3D));
					startProcessAutoRestartView();
					break;
				default:
					showCenterMsg(ResUtil.getString(R.string.COM_FAILED_TO_CHANGE_CHANNEL));
					startProcessAutoRestartView();
					break;
			}
		}
	};
}
