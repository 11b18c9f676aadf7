/*
 * Builds an information view for one channel-list program and shows it in a dialog whose buttons
 * depend on whether the program is being recorded, is on air now, or is scheduled. The constructor
 * inflates the view once, and show() picks one of four dialog variants. Each variant installs its
 * own button listener on the shared second SVDialog instance and then shows that same view.
 * Instant-record replies come back through an inner response handler. On success, that handler
 * shows a toast and sends a follow-up record-duration request through itself.
 */
package com.samsung.smartview.channellist.upcoming_program;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.samsung.smartview.util.DateUtil;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MWUtil;
import com.samsung.smartview.util.ResUtil;
import com.samsung.smartview.util.ScheduleUtil;
import com.sec.android.jni.met.ivy.ICChannel;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICSchedule;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.android.jni.met.ivy.IvyProgram;
import com.sec.smartview.tz.R;

import java.util.List;

public class ProgramInfoDialog {

    private static final String CLASS_NAME = ProgramInfoDialog.class.getSimpleName();

    private View mDialogView;
    private final IvyProgram mIvyProgram;
    private final ChannelData mProgram;

    /**
     * Taken from the DeviceFacade singleton when the object is built, and used to send every net
     * action below.
     */
    private IIvyCoreActions mIvyCoreActions = DeviceFacade.getDeviceFacadeInstance().getIvyCoreActions();

    /**
     * One handler is shared by the start-record and set-duration requests, but it acts only on
     * start-record replies.
     */
    private NetResponseHandler mNetResponseHandler = new ProgramInfoDialogNetHandlerResponse();
    private Context mContext;

    /**
     * The program must be non-null. The view is filled last because fillDialogView reads mContext
     * and mIvyProgram, which must be assigned first.
     */
    public ProgramInfoDialog(Context context, ChannelData program) {
        mIvyProgram = program.getIvyProgram();
        mProgram = program;
        mContext = context;
        fillDialogView();
    }

    private void fillDialogView() {
        mDialogView = getProgramInfoDialogView(mContext, mIvyProgram);
    }

    /**
     * Static, so a view can be built without a dialog object. The fields are filled on the
     * container's first child, but the whole container is returned so the full layout is shown.
     */
    public static View getProgramInfoDialogView(Context context, IvyProgram program) {
        ViewGroup mDialogViewContainer = (ViewGroup) View.inflate(context, R.layout.channel_list_information, null);
        View mDialogView = mDialogViewContainer.getChildAt(0);

        IvyChannel channel = program.GetChannel();
        // A missing channel is replaced by a default IvyChannel so the name and flag checks below
        // never dereference null. The badges then follow that object's defaults.
        if (channel == null) {
            channel = new IvyChannel();
        }


        String programTitle = program.GetProgTitle();
        // Only spaces are removed before the emptiness test, so a title of "   " falls back to the
        // resource string while a title made of tabs does not.
        if (programTitle == null || programTitle.replace(" ", "").isEmpty()) {
            programTitle = ResUtil.getString(2131230893);
        }

        ((TextView) mDialogView.findViewById(R.id.channel_list_synopsis)).setText("<" + ResUtil.getString(R.string.COM_TV_SID_SYNOPSIS) + ">");
        ((TextView) mDialogView.findViewById(R.id.channel_list_antenna_name)).setText(MWUtil.getChannelString(channel));
        ((TextView) mDialogView.findViewById(R.id.channel_list_program_title)).setText(programTitle);
        ((TextView) mDialogView.findViewById(R.id.channel_list_time_range)).setText(DateUtil.getProgramTimeInfo(context, program));

        // Badges are only ever switched to VISIBLE here, so their hidden state relies on the
        // layout's default.
        if (channel.IsScrambled()) {
            mDialogView.findViewById(R.id.channel_list_scramble).setVisibility(View.VISIBLE);
        }

        if (channel.IsLocked()) {
            mDialogView.findViewById(R.id.channel_list_lock).setVisibility(View.VISIBLE);
        }

        if (channel.GetChannelSupportType() == ICChannel.ChannelListSupportType.CHLIST_ANALOG) {
            mDialogView.findViewById(R.id.channel_list_a).setVisibility(View.VISIBLE);
        }

        if (channel.IsFavorite()) {
            mDialogView.findViewById(R.id.channel_list_favorite).setVisibility(View.VISIBLE);
        }

        String synopsis = program.GetProgDetail();
        if (synopsis == null || synopsis.replace(" ", "").isEmpty()) {
            synopsis = ResUtil.getString(2131230893);
        }
        ((TextView) mDialogView.findViewById(R.id.channel_list_program_info)).setText(synopsis);

        return mDialogViewContainer;
    }

    /**
     * Order decides overlaps: a recording program always gets the stop dialog, a current program
     * that is not recording is offered instant recording even if scheduled, and only non-current
     * programs reach the schedule checks.
     */
    public void show() {
        if (mProgram.isRecording()) {
            showStopRecordInfoDialog();
        } else if (mProgram.isCurrentProgram()) {
            showRecordInfoDialog();
        } else if (mProgram.isScheduled()) {
            showCancelScheduleInfoDialog();
        } else {
            showScheduleInfoDialog();
        }
    }

    private void showScheduleInfoDialog() {
        SVDialogListenerAdapter listenerAdapter = new SVDialogListenerAdapter() {
            @Override
            public void onButtonClick(SVFragmentDialog dialog, int buttonId) {
                // Button 0 adds a viewing timer and button 1 a recording timer. Any other button
                // id does nothing.
                switch (buttonId) {
                    case 0:
                        ScheduleUtil.addSchedule(mIvyProgram, ICSchedule.RecordType.TIMER_VIEWING);
                        break;
                    case 1:
                        ScheduleUtil.addSchedule(mIvyProgram, ICSchedule.RecordType.TIMER_RECORDING);
                        break;
                }

            }

        };
        // The second instance is shared, so the listener must be set before showing; whichever
        // listener was set last receives the clicks.
        SVDialog.getSecondInstance().setDialogListener(listenerAdapter);
        SVDialog.getSecondInstance().showCustomViewDialog(mDialogView, ResUtil.getString(2131230892), R.style.programInfoDialog);
    }

    private void showRecordInfoDialog() {

        SVDialogListenerAdapter listenerAdapter = new SVDialogListenerAdapter() {
            @Override
            public void onButtonClick(SVFragmentDialog dialog, int buttonId) {
                switch (buttonId) {
                    case 0:
                        // The reply is routed to mNetResponseHandler, which starts the toast and
                        // duration step on success.
                        mIvyCoreActions.executeNetAction(NetStartInstantRecord.class, mNetResponseHandler, mProgram.getIvyChannel());
                        break;
                }
            }

        };
        SVDialog.getSecondInstance().setDialogListener(listenerAdapter);
        SVDialog.getSecondInstance().showCustomViewDialog(mDialogView, ResUtil.getString(2131230892), R.style.recordInfoDialog);
    }

    private void showStopRecordInfoDialog() {
        SVDialogListenerAdapter listenerAdapter = new SVDialogListenerAdapter() {
            @Override
            public void onButtonClick(SVFragmentDialog dialog, int buttonId) {
                switch (buttonId) {
                    case 0:
                        // This does not stop the recording directly; it opens a separate
                        // confirmation dialog first.
                        stopRecording(mProgram.getIvyChannel());
                        break;
                }
            }

        };
        SVDialog.getSecondInstance().setDialogListener(listenerAdapter);
        SVDialog.getSecondInstance().showCustomViewDialog(mDialogView, ResUtil.getString(2131230892), R.style.recordStopInfoDialog);
    }

    public void stopRecording(final IvyChannel channel) {
        // This replaces the listener on the same shared instance, so the confirmation dialog's
        // button 0 sends NetStopRecord. No response handler is passed with it.
        SVDialog.getSecondInstance().setDialogListener(new SVDialogListenerAdapter() {
            @Override
            public void onButtonClick(SVFragmentDialog dialog, int buttonId) {
                switch (buttonId) {
                    case 0: {
                        mIvyCoreActions.executeNetAction(NetStopRecord.class, channel);
                        break;
                    }
                }
            }
        });
        SVDialog.getSecondInstance().showTextDialog("",
                ResUtil.getString(R.string.COM_SID_NOW_RECORDING_ARE_YOU_SURE_YOU_WANT_TO_STOP_THE_RECORDING),
                ResUtil.getString(R.string.COM_SID_YES),
                ResUtil.getString(R.string.COM_SID_NO),
                null);
    }

    private class ProgramInfoDialogNetHandlerResponse extends DefaultNetResponseHandler {
        @Override
        public void handleSuccessNetResponse(NetHandler sender, List<Object> content) {
            // Replies from any other sender are ignored, including the NetSetRecordDuration reply
            // that also arrives here.
            if (sender instanceof NetStartInstantRecord) {
                handleNetStartInstantRecordResponse(content);
            }
        }

        private void handleNetStartInstantRecordResponse(List<Object> content) {
            // The first content element is cast to ICIvyError. Any code other than SUCCESS_NOERROR
            // is only logged.
            ICIvyError error = (ICIvyError) content.get(0);
            Logger.d(CLASS_NAME, "handleNetStartInstantRecordResponse", error.GetErrorCode().toString());
            switch (error.GetErrorCode()) {
                case SUCCESS_NOERROR:
                    // The channel's display number and name are joined with a space, so number
                    // "11" and name "News" put "11 News" into the formatted message.
                    String message = String.format(ResUtil.getString(R.string.COM_SID_NOW_RECORDING),
                            mProgram.getIvyChannel().GetDisplayNumber() + " " + mProgram.getIvyChannel().GetDisplayName());
                    SVDialog.showToast(message);

                    // The duration is sent as the string "0". Its reply comes back to this same
                    // handler, which does not act on it.
                    String duration = "0";
                    mIvyCoreActions.executeNetAction(NetSetRecordDuration.class, mNetResponseHandler, mProgram.getIvyChannel(), duration);
                    break;
            }
        }
    }

    private void showCancelScheduleInfoDialog() {
        SVDialogListenerAdapter listenerAdapter = new SVDialogListenerAdapter() {
            @Override
            public void onButtonClick(SVFragmentDialog dialog, int buttonId) {
                switch (buttonId) {
                    case 0:
                        // The local flag is cleared right after the cancel call, whatever its
                        // outcome. A later show() on this object, for a program that is neither
                        // recording nor current, then offers scheduling again.
                        ScheduleUtil.cancelSchedule(mProgram.getIvySchedule());
                        mProgram.setScheduled(false);
                        break;
                }
            }

        };
        SVDialog.getSecondInstance().setDialogListener(listenerAdapter);
        SVDialog.getSecondInstance().showCustomViewDialog(mDialogView, ResUtil.getString(2131230892), R.style.cancelScheduleDialog);
    }
}
