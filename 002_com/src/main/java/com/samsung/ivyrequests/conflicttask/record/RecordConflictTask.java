/*
 * Clears a recording conflict so that a blocked network request can go ahead. showStopRecordPopup
 * saves the request's argument and asks the user which recording to stop, or whether to stop it.
 * The dialog listeners send a NetStopRecord request with a RecordNetResponseHandler attached. When
 * the stop succeeds, that handler waits 1000 ms and replays mNetHandler.netRequest with the saved
 * argument. The replay only carries the right argument if showStopRecordPopup ran before the stop
 * response arrives.
 */
package com.samsung.ivyrequests.conflicttask.record;

import android.os.Handler;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.dialogs.ISVDialog;
import com.samsung.dialogs.IvyActionSvDialogProxy;
import com.samsung.dialogs.SVDialogListenerAdapter;
import com.samsung.dialogs.SVFragmentDialog;
import com.samsung.facade.DeviceFacade;
import com.samsung.ivyrequests.conflicttask.ConflictTask;
import com.samsung.ivyrequests.netactions.DefaultNetResponseHandler;
import com.samsung.ivyrequests.netactions.NetGetRecordChannel;
import com.samsung.ivyrequests.netactions.NetHandler;
import com.samsung.ivyrequests.netactions.NetSetChannel;
import com.samsung.ivyrequests.netactions.NetStopRecord;
import com.samsung.smartview.mainui.dualview.tvview.controllers.TVViewController;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MWUtil;
import com.samsung.smartview.util.ResUtil;
import com.sec.android.jni.met.ivy.ICElement;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.smartview.tz.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordConflictTask extends ConflictTask {

	private static final String CLASS_NAME = RecordConflictTask.class
			.getSimpleName();
	private IIvyCoreManager mIvyCoreManager = DeviceFacade
			.getDeviceFacadeInstance().getIvyCoreManager();
	private ICIvyObjectFactoryInterface mIvyObjectFactory = DeviceFacade
			.getDeviceFacadeInstance().getICIvyManager().getIvyFactory();

	/**
	 * Listener for the yes/no text dialog, which is shown only when at most one record channel is
	 * valid. Button 0 stops whichever channel is valid, checking recChannel1 first. Button 1
	 * cancels.
	 */
	private SVDialogListenerAdapter mSVDialogClickListener = new SVDialogListenerAdapter() {
		@Override
		public void onButtonClick(final SVFragmentDialog svFragmentDialog,
				final int aButtonId) {
			switch (aButtonId) {
			case 0:
				// Stop Record
				RecordNetResponseHandler netResponseHandler = new RecordNetResponseHandler();
				IvyChannel recChannel1 = mIvyCoreManager.getChannelInfo()
						.getRecordChannel1();
				IvyChannel recChannel2 = mIvyCoreManager.getChannelInfo()
						.getRecordChannel2();
				// If neither channel is valid, no stop request is sent, so the blocked request is
				// never replayed.
				if (MWUtil.isValidChannel(recChannel1)) {
					NetStopRecord netStopRecord = new NetStopRecord(
							mIvyCoreManager, mIvyObjectFactory);
					netStopRecord.setNetResponseHandler(netResponseHandler);
					netStopRecord.netRequest(recChannel1);
				} else if (MWUtil.isValidChannel(recChannel2)) {
					NetStopRecord netStopRecord = new NetStopRecord(
							mIvyCoreManager, mIvyObjectFactory);
					netStopRecord.setNetResponseHandler(netResponseHandler);
					netStopRecord.netRequest(recChannel2);
				}

				break;
			case 1:
				// Only a blocked NetSetChannel gets a return action on "No". For any other handler
				// type the dialog simply closes.
				if (mNetHandler instanceof NetSetChannel) {
					TVViewController controller = (TVViewController) ((NetSetChannel) mNetHandler)
							.getController();
					if (controller != null) {
						controller.makeReturnAction();
					}
				}

				break;
			default:
				break;
			}
		}
	};

	/**
	 * Listener for the two-item list, which is used when both channels are recording. The chosen
	 * row decides which single channel is stopped.
	 */
	private SVDialogListenerAdapter mSVDialogItemClickListener = new SVDialogListenerAdapter() {
		@Override
		public void onItemClick(final SVFragmentDialog svFragmentDialog,
				final int aPosition) {
			RecordNetResponseHandler netResponseHandler = new RecordNetResponseHandler();
			IvyChannel recChannel1 = mIvyCoreManager.getChannelInfo()
					.getRecordChannel1();
			IvyChannel recChannel2 = mIvyCoreManager.getChannelInfo()
					.getRecordChannel2();
			NetStopRecord netStopRecord = new NetStopRecord(mIvyCoreManager,
					mIvyObjectFactory);
			netStopRecord.setNetResponseHandler(netResponseHandler);
			// The list's header row takes position 0, so position 1 maps to recChannel1 and any
			// other position to recChannel2, matching the order passed to showConflictListDialog.
			if (aPosition == 1) {
				netStopRecord.netRequest(recChannel1);
			} else {
				netStopRecord.netRequest(recChannel2);
			}

			// The stop request is already queued, so dismissing here does not wait for its
			// response. The response arrives later in RecordNetResponseHandler.
			svFragmentDialog.dismiss();
		}
	};

	private NetHandler mNetHandler;
	/**
	 * Argument of the blocked request, replayed unchanged after a stop succeeds. It stays null
	 * until showStopRecordPopup runs.
	 */
	private Object mParameter;

	public RecordConflictTask(NetHandler netHandler) {
		this.mNetHandler = netHandler;
	}

	public void showStopRecordPopup(Object params) {
		this.mParameter = params;
		IvyChannel recChannel1 = mIvyCoreManager.getChannelInfo()
				.getRecordChannel1();
		IvyChannel recChannel2 = mIvyCoreManager.getChannelInfo()
				.getRecordChannel2();
		// Both channels valid means two recordings, so the user must pick one. Otherwise a plain
		// confirmation is enough, because the Yes handler can find the single active channel
		// itself.
		if (MWUtil.isValidChannel(recChannel1)
				&& MWUtil.isValidChannel(recChannel2)) {
			showConflictListDialog(mSVDialogItemClickListener, recChannel1,
					recChannel2);
		} else {
			ISVDialog dialog = IvyActionSvDialogProxy
					.getUserInstance(IvyActionSvDialogProxy.IvyActionDialogType.NET_DIALOG);
			dialog.setDialogListener(mSVDialogClickListener);
			dialog.showTextDialog(
					null,
					ResUtil.getString(R.string.COM_TV_IS_RECORDING_STOP_RECORDING_CHANGING_CHANNEL),
					ResUtil.getString(R.string.COM_SID_YES),
					ResUtil.getString(R.string.COM_SID_NO), null);
		}
	}

	@Override
	public Map<String, Object> generateConflictItemDescription(
			ICElement conflictItem) {

		// The cast requires every conflict item to be an IvyChannel. Any other ICElement throws
		// ClassCastException.
		IvyChannel channel = (IvyChannel) conflictItem;
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("IMAGE_RESOURCE", R.drawable.n_icon_ch_recording_s);
		item.put("CHANNEL_NUMBER", channel.GetDisplayNumber());
		item.put("CHANNEL_NAME", channel.GetDisplayName());
		// The program title comes from the channel's current program info, looked up through the
		// core manager's channel info.
		item.put("PROGRAM_NAME", mIvyCoreManager.getChannelInfo()
				.getProgramInfoFromChannel(channel).GetProgTitle());
		return item;

	}

	/**
	 * Routes success responses by the type of request that sent them. Responses from other
	 * NetHandler types are ignored.
	 */
	private class RecordNetResponseHandler extends DefaultNetResponseHandler {

		@Override
		public void handleSuccessNetResponse(NetHandler sender,
				List<Object> objects) {
			if (sender instanceof NetGetRecordChannel) {
				handleNetGetRecordChannelResponse(objects);
			} else if (sender instanceof NetStopRecord) {
				handleNetStopRecordResponse(objects);
			}

		}

		private void handleNetGetRecordChannelResponse(List<Object> objects) {
			// Index 0 of the response list always holds the error status. For a record-channel
			// query, indices 1 and 2 hold the two record channels.
			ICIvyError error = (ICIvyError) objects.get(0);
			Logger.d(CLASS_NAME, "handleNetGetRecordChannelResponse", error
					.GetErrorCode().toString());
			switch (error.GetErrorCode()) {
			case SUCCESS_NOERROR:
				IvyChannel ivyChannel1 = (IvyChannel) objects.get(1);
				IvyChannel ivyChannel2 = (IvyChannel) objects.get(2);
				// Unlike the dialog path, this branch stops every valid channel. Each stop reports
				// back to this same handler, so each success schedules its own replay.
				if (MWUtil.isValidChannel(ivyChannel1)) {
					NetStopRecord netStopRecord = new NetStopRecord(
							mIvyCoreManager, mIvyObjectFactory);
					netStopRecord.setNetResponseHandler(this);
					netStopRecord.netRequest(ivyChannel1);
				}
				if (MWUtil.isValidChannel(ivyChannel2)) {
					NetStopRecord netStopRecord = new NetStopRecord(
							mIvyCoreManager, mIvyObjectFactory);
					netStopRecord.setNetResponseHandler(this);
					netStopRecord.netRequest(ivyChannel2);
				}
				break;

			default:
				break;
			}
		}

		private void handleNetStopRecordResponse(List<Object> objects) {
			ICIvyError error = (ICIvyError) objects.get(0);
			Logger.d(CLASS_NAME, "handleNetStopRecordResponse",
					error.GetErrorCode().toString());
			switch (error.GetErrorCode()) {
			case SUCCESS_NOERROR:
			// A short-duration result is handled like success, so the blocked request is still
			// retried.
			case NOTOK_ShortDuration:
				// repeat the original request after a short delay
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mNetHandler.netRequest(mParameter);
					}
				}, 1000);
				break;
			default:
				break;
			}
		}
	}

}
