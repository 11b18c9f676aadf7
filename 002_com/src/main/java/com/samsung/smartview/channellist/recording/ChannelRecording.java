/*
 * Starts and stops instant recording of a channel through the device's network actions, and asks
 * for a recording length once a start succeeds. A start request's response is routed into a shared
 * handler, which picks a branch by the type of request that answered. A successful start shows a
 * toast naming the channel and opens the duration dialog. The chosen length is then sent as a
 * set-duration request, answered by the same handler. Stopping is confirmed with a yes/no dialog
 * before the stop request goes out.
 */
package com.samsung.smartview.channellist.recording;

import com.samsung.dialogs.SVDialog;
import com.samsung.dialogs.SVDialogListenerAdapter;
import com.samsung.dialogs.SVFragmentDialog;
import com.samsung.facade.DeviceFacade;
import com.samsung.ivyrequests.ivycoreaction.normal.IIvyCoreActions;
import com.samsung.ivyrequests.netactions.DefaultNetResponseHandler;
import com.samsung.ivyrequests.netactions.NetHandler;
import com.samsung.ivyrequests.netactions.NetResponseHandler;
import com.samsung.ivyrequests.netactions.NetSetRecordDuration;
import com.samsung.ivyrequests.netactions.NetStartInstantRecord;
import com.samsung.ivyrequests.netactions.NetStopRecord;
import com.samsung.smartview.channellist.ChannelData;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.smartview.tz.R;

import java.util.List;

public class ChannelRecording {

	private static final String CLASS_NAME = ChannelRecording.class
			.getSimpleName();

	/**
	 * Fetched once from the facade singleton when the object is built; every request in this class
	 * goes through it.
	 */
	private IIvyCoreActions mNetActions = DeviceFacade
			.getDeviceFacadeInstance().getIvyCoreActions();

	/**
	 * Channel of the latest start request; read when a start succeeds, both to name the channel in
	 * the toast and to fill the duration dialog.
	 */
	private ChannelData mSelectedChannelData;
	private NetResponseHandler mNetResponseHandler = new DefaultNetResponseHandler() {
		@Override
		public void handleSuccessNetResponse(NetHandler sender,
				List<Object> objects) {
			// Responses from any other request type match neither branch and are ignored.
			if (sender instanceof NetSetRecordDuration) {
				handleNetSetRecordDurationResponse(objects);
			} else if (sender instanceof NetStartInstantRecord) {
				handleNetStartInstantRecordResponse(objects);
			}
		}

		private void handleNetSetRecordDurationResponse(List<Object> objects) {
			// The first response element is expected to be the error status; an empty list or
			// another type there would throw here.
			ICIvyError error = (ICIvyError) objects.get(0);
			Logger.d(CLASS_NAME, "handleNetSetRecordDurationResponse",
					error.GetErrorCode().toString());

			// No error code leads to any action, so this response is only logged.
			switch (error.GetErrorCode()) {
			default:
				break;
			}
		}

		private void handleNetStartInstantRecordResponse(List<Object> objects) {
			ICIvyError error = (ICIvyError) objects.get(0);
			Logger.d(CLASS_NAME, "handleNetStartInstantRecordResponse",
					error.GetErrorCode().toString());

			switch (error.GetErrorCode()) {
			case SUCCESS_NOERROR:
				// This reads the channel that the start request's own handler stored just before
				// passing its response here.
				IvyChannel channel = mSelectedChannelData.getIvyChannel();
				String message = String.format(ResUtil
						.getString(R.string.COM_SID_NOW_RECORDING), channel
						.GetDisplayNumber()
						+ " " + channel.GetDisplayName());
				SVDialog.showToast(message);

				mDurationDialog.show(mSelectedChannelData,
						new RecordDurationDialog.OnChooseDuration() {
							@Override
							public void onChooseDuration(
									IvyChannel recordChannel, String duration) {
								Logger.d(CLASS_NAME, "record diration "
										+ duration);
								// The answer to this request comes back to this same handler,
								// which only logs it.
								mNetActions.executeNetAction(
										NetSetRecordDuration.class,
										mNetResponseHandler, new Object[] {
												recordChannel, duration });
							}
						});
				break;

			default:
				break;
			}
		}
	};

	private RecordDurationDialog mDurationDialog = new RecordDurationDialog();

	public void tryToStartRecording(ChannelData channelData) {
		mSelectedChannelData = channelData;

		final ChannelData requestChannelData = channelData;
		mNetActions.executeNetAction(NetStartInstantRecord.class,
				new DefaultNetResponseHandler() {
					@Override
					public void handleSuccessNetResponse(NetHandler sender,
							List<Object> objects) {
						// Puts back this request's own channel before forwarding, so a later start
						// call that changed the field does not make the toast and dialog show
						// another channel.
						mSelectedChannelData = requestChannelData;
						((DefaultNetResponseHandler) mNetResponseHandler)
								.handleSuccessNetResponse(sender, objects);
					}
				},
				new Object[] { channelData.getIvyChannel() });
	}

	public void tryToStopRecording(final IvyChannel channel) {
		// The listener is set on the shared dialog instance before the dialog is shown, so its
		// clicks reach this channel.
		SVDialog.getInstance().setDialogListener(new SVDialogListenerAdapter() {
			@Override
			public void onButtonClick(SVFragmentDialog svFragmentDialog,
					int aButtonId) {
				switch (aButtonId) {
				// Only button id 0 sends the stop request; any other id does nothing here.
				case 0:
					mNetActions.executeNetAction(NetStopRecord.class,
							new Object[] { channel });
					break;

				default:
					break;
				}
			}
		});

		SVDialog.getInstance().showTextDialog(
				"",
				ResUtil
						.getString(R.string.COM_SID_NOW_RECORDING_ARE_YOU_SURE_YOU_WANT_TO_STOP_THE_RECORDING),
				ResUtil.getString(R.string.COM_SID_YES), ResUtil
						.getString(R.string.COM_SID_NO), null);
	}
}
