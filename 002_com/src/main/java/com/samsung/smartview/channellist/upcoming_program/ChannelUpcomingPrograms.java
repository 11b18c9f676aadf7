/*
 * Shows a dialog listing one channel's upcoming programmes and lets the user schedule, cancel,
 * record or inspect each one. The constructor builds the list, subscribes to core events and
 * requests the programme list. A single response handler sorts each reply by the type of request
 * that sent it. When the programme list arrives, the adapter is filled, record-channel and
 * schedule requests go out and the dialog opens; their replies, and refreshes triggered by core
 * events, update the same adapter until dismissing the dialog ends the subscription. Clicking a
 * row opens a second list dialog whose options depend on that row's schedule and recording state.
 */
package com.samsung.smartview.channellist.upcoming_program;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.samsung.application.providers.IIvyCoreEventProvider;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.application.providers.IvyCoreEventListener;
import com.samsung.dialogs.SVDialog;
import com.samsung.dialogs.SVDialogListenerAdapter;
import com.samsung.dialogs.SVFragmentDialog;
import com.samsung.facade.DeviceFacade;
import com.samsung.ivyrequests.ivycoreaction.normal.IIvyCoreActions;
import com.samsung.ivyrequests.netactions.DefaultNetResponseHandler;
import com.samsung.ivyrequests.netactions.NetGetProgramList;
import com.samsung.ivyrequests.netactions.NetGetRecordChannel;
import com.samsung.ivyrequests.netactions.NetGetScheduleList;
import com.samsung.ivyrequests.netactions.NetHandler;
import com.samsung.ivyrequests.netactions.NetResponseHandler;
import com.samsung.smartview.channellist.ChannelCommonAdapter;
import com.samsung.smartview.channellist.ChannelContextMenuActionHandler;
import com.samsung.smartview.channellist.ChannelData;
import com.samsung.smartview.util.ListenerAdapter;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MWUtil;
import com.samsung.smartview.util.ResUtil;
import com.samsung.smartview.util.ScheduleUtil;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICSchedule;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.android.jni.met.ivy.IvyProgram;
import com.sec.android.jni.met.ivy.IvySchedule;
import com.sec.android.jni.met.ivy.PTEvent;
import com.sec.smartview.tz.R;

import java.util.List;
import java.util.Vector;

public class ChannelUpcomingPrograms {
    private static final String CLASS_NAME = ChannelUpcomingPrograms.class.getSimpleName();
    private Context mContext;
    private ListView mProgramListView;
    private ChannelCommonAdapter mProgramsAdapter;

    private IvyChannel mIvyChannel;
    /**
     * Starts as the programme from the channel data and is replaced by the first entry of a
     * successful programme-list reply when that list is non-empty; row clicks compare against it
     * to find the programme now on air.
     */
    private IvyProgram mCurrentProgram;
    /**
     * Stays null until a schedule reply succeeds, and is passed as it stands to the adapter when
     * the programme list is loaded.
     */
    private Vector<IvySchedule> mIvyScheduleList;

    /**
     * All three collaborators are fetched once from the facade singleton when the object is
     * created.
     */
    private IIvyCoreActions mIvyCoreActions = DeviceFacade.getDeviceFacadeInstance().getIvyCoreActions();
    private IIvyCoreEventProvider mIvyCoreEventProvider = DeviceFacade.getDeviceFacadeInstance().getIvyCoreEventProvider();
    private IIvyCoreManager mIvyCoreManager = DeviceFacade.getDeviceFacadeInstance().getIvyCoreManager();

    /**
     * One handler serves the programme-list, schedule-list and record-channel requests alike, so
     * it has to tell replies apart by sender.
     */
    private NetResponseHandler mNetResponseHandler = new ChannelUpcomingProgramsNetResponseHandler();

    private ChannelData mChannelData;
    /**
     * Holds the array shown by the last record menu, so the click handler reads the same labels
     * that were displayed at the clicked position.
     */
    private String[] mCurrentProgramMenuList;

    /**
     * Listener for the main programme-list dialog, registered only once the list has loaded.
     */
    SVDialogListenerAdapter mDialogListenerAdapter = new SVDialogListenerAdapter() {
        @Override
        public void onButtonClick(SVFragmentDialog svFragmentDialog, int aButtonId) {
        }

        @Override
        public void onDismiss(SVFragmentDialog aDialogFragment) {
            // The list is closed, so its events are no longer needed.
            mIvyCoreEventProvider.unSubscribeIvyCoreEventListener(mIvyCoreEventListener);
        }
    };

    /**
     * The view and adapter are built before subscribing and sending the request, so they exist
     * before any event or reply can reach them.
     */
    public ChannelUpcomingPrograms(Context aContext, ChannelData aChannelData, final ChannelContextMenuActionHandler channelContextMenuActionHandler) {
        mContext = aContext;
        mChannelData = aChannelData;
        mIvyChannel = aChannelData.getIvyChannel();
        mCurrentProgram = aChannelData.getIvyProgram();

        initializeView(channelContextMenuActionHandler);

        mIvyCoreEventProvider.subscribeIvyCoreEventListener(mIvyCoreEventListener);
        requestProgramList();
    }

    private void requestProgramList() {
        // The channel is the request's only argument; the reply arrives in
        // handleNetGetProgramListResponse.
        mIvyCoreActions.executeNetAction(NetGetProgramList.class, mNetResponseHandler,
                new Object[] { mIvyChannel });
    }

    private void initializeView(final ChannelContextMenuActionHandler channelContextMenuActionHandler) {
        // Inflated with no parent, because the list becomes the custom content of the dialog shown
        // later.
        mProgramListView = (ListView) View.inflate(mContext, R.layout.upcoming_channel_list, null);
        mProgramsAdapter = new ChannelCommonAdapter(mContext, 0, ChannelCommonAdapter.AdapterType.PROGRAM);
        ListenerAdapter onItemClickListener = new ListenerAdapter() {
            @Override
            public void onItemClick(AdapterView<?> aParent, View aView, int aPosition, long aId) {
                final ChannelData channelData = mProgramsAdapter.getItem(aPosition);
                // A date header row has no programme to offer.
                if (channelData.isProgramDay()) {
                    return;
                }
                // Checks run in order: a scheduled row always gets the cancel menu, even when it
                // is the programme on air; only an unscheduled row matching mCurrentProgram gets
                // the record menu, and every other row gets the add menu.
                if (channelData.isScheduled()) {
                    showCancelScheduleInformationContextMenu(channelData);
                } else if (MWUtil.isSameProgram(channelData.getIvyProgram(), mCurrentProgram)) {
                    showRecordInformationContextMenu(channelData, channelContextMenuActionHandler);
                } else {
                    showAddScheduleInformationContextMenu(channelData);
                }
            }
        };
        mProgramListView.setOnItemClickListener(onItemClickListener);
        mProgramListView.setAdapter(mProgramsAdapter);
    }

    private void showAddScheduleInformationContextMenu(final ChannelData channelData) {

        SVDialog.getSecondInstance().setDialogListener(new SVDialogListenerAdapter() {
            @Override
            public void onItemClick(SVFragmentDialog svFragmentDialog, int aPosition) {
                // Positions must follow the order of program_item_options: 0 adds a viewing timer,
                // 1 adds a recording timer, and 2 opens programme details without dismissing, so
                // the menu stays open behind them.
                switch (aPosition) {
                    case 0:
                        ScheduleUtil.addSchedule(channelData.getIvyProgram(), ICSchedule.RecordType.TIMER_VIEWING);
                        SVDialog.getSecondInstance().dismissDialog();
                        break;
                    case 1:
                        ScheduleUtil.addSchedule(channelData.getIvyProgram(), ICSchedule.RecordType.TIMER_RECORDING);
                        SVDialog.getSecondInstance().dismissDialog();
                        break;
                    case 2:
                        final ProgramInfoDialog programInfo = new ProgramInfoDialog(mContext, channelData);
                        programInfo.show();
                        break;
                }
            }
        });

        // Empty title, a width taken from a dimension resource, and a height that wraps the items.
        SVDialog.getSecondInstance().showListDialog("", ResUtil.getStringArray(R.array.program_item_options), 0, ResUtil.getDimension(R.dimen.dimen_311dp_w), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void showCancelScheduleInformationContextMenu(final ChannelData channelData) {

        SVDialog.getSecondInstance().setDialogListener(new SVDialogListenerAdapter() {
            @Override
            public void onItemClick(SVFragmentDialog svFragmentDialog, int aPosition) {
                switch (aPosition) {
                    case 0:
                        // Cancels through the row's schedule object and clears the row's scheduled
                        // flag locally, without waiting for a refreshed schedule list.
                        ScheduleUtil.cancelSchedule(channelData.getIvySchedule());
                        channelData.setScheduled(false);
                        SVDialog.getSecondInstance().dismissDialog();
                        break;
                    case 1:
                        final ProgramInfoDialog programInfo = new ProgramInfoDialog(mContext, channelData);
                        programInfo.show();
                        break;
                }
            }
        });

        // Uses the same second dialog as the add menu but with program_item_options2, whose
        // position 1 opens the details.
        SVDialog.getSecondInstance().showListDialog("", ResUtil.getStringArray(R.array.program_item_options2), 0, ResUtil.getDimension(2131296456), ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * The menu depends on whether the clicked row is recording; the handler matches label text
     * rather than position, so one handler serves either array.
     */
    private void showRecordInformationContextMenu(final ChannelData channelData, final ChannelContextMenuActionHandler channelContextMenuActionHandler) {
        if (channelData.isRecording()) {
            mCurrentProgramMenuList = ResUtil.getStringArray(R.array.program_current_item_stop_recording_options);
        } else {
            mCurrentProgramMenuList = ResUtil.getStringArray(R.array.program_current_item_record_options);
        }

        SVDialog.getSecondInstance().setDialogListener(new SVDialogListenerAdapter() {
            @Override
            public void onItemClick(SVFragmentDialog svFragmentDialog, int aPosition) {
                // Any label other than record or stop recording falls through to the programme
                // details.
                String menuItem = mCurrentProgramMenuList[aPosition];
                if (menuItem.equals(ResUtil.getString(R.string.COM_SID_RECORD_KR_NH))) {
                    // Recording starts with the channel data this view was built with, while stop
                    // and details use the clicked row.
                    channelContextMenuActionHandler.startRecording(mChannelData);
                    SVDialog.getSecondInstance().dismissDialog();
                } else if (menuItem.equals(ResUtil.getString(R.string.COM_SID_STOP_RECORDING))) {
                    final ProgramInfoDialog programInfo = new ProgramInfoDialog(mContext, channelData);
                    // Recording is stopped through a details dialog object that is never shown,
                    // and the menu is not dismissed.
                    programInfo.stopRecording(mIvyChannel);
                } else {
                    final ProgramInfoDialog programInfo = new ProgramInfoDialog(mContext, channelData);
                    programInfo.show();
                }
            }
        });

        SVDialog.getSecondInstance().showListDialog("", mCurrentProgramMenuList, 0, ResUtil.getDimension(R.dimen.dimen_311dp_w), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    IvyCoreEventListener mIvyCoreEventListener = new IvyCoreEventListener() {
        @Override
        public void onReceiver(PTEvent event) {
            // Only one event type is handled; within it, param1 of 8 refreshes the schedule list
            // and 11 refreshes the record channels, and every other event is ignored.
            switch (event.type) {
                case 19810712:
                    switch (event.param1) {
                        case 8:
                            mIvyCoreActions.executeNetAction(NetGetScheduleList.class, mNetResponseHandler);
                            return;
                        case 11:
                            mIvyCoreActions.executeNetAction(NetGetRecordChannel.class, false, mNetResponseHandler, null);
                            return;
                    }
            }
        }
    };

    /**
     * Replies are dispatched by the sender's class; a sender of any other class is ignored.
     */
    private class ChannelUpcomingProgramsNetResponseHandler extends DefaultNetResponseHandler {
        @Override
        public void handleSuccessNetResponse(NetHandler aSender, List<Object> aParameters) {
            if (aSender instanceof NetGetProgramList) {
                handleNetGetProgramListResponse(aParameters);
            } else if (aSender instanceof NetGetScheduleList) {
                handleNetGetScheduleListResponse(aParameters);
            } else if (aSender instanceof NetGetRecordChannel) {
                handleNetGetRecordChannelResponse(aParameters);
            }
        }

        private void handleNetGetScheduleListResponse(List<Object> aParameters) {
            // Index 0 always holds the error; on success index 1 holds the schedule vector.
            ICIvyError err = (ICIvyError) aParameters.get(0);
            Logger.d(CLASS_NAME, "handleNetGetScheduleListResponse", err.GetErrorCode().toString());
            switch (err.GetErrorCode()) {
                case SUCCESS_NOERROR:
                    // Kept in the field so a later programme-list load can pass it on; on failure
                    // the earlier list and adapter state stay as they were.
                    mIvyScheduleList = (Vector<IvySchedule>) aParameters.get(1);
                    mProgramsAdapter.setScheduleList(mIvyScheduleList);
                    break;
                default:
                    break;
            }
        }

        private void handleNetGetProgramListResponse(List<Object> aParameters) {
            ICIvyError err = (ICIvyError) aParameters.get(0);
            Logger.d(CLASS_NAME, "handleNetGetProgramListResponse", err.GetErrorCode().toString());
            switch (err.GetErrorCode()) {
                case SUCCESS_NOERROR:
                    // On success index 1 holds the programmes, with the first one taken as the
                    // programme now on air.
                    final Vector<IvyProgram> ivyProgramVector = (Vector<IvyProgram>) aParameters.get(1);
                    if (!ivyProgramVector.isEmpty()) {
                        mCurrentProgram = ivyProgramVector.get(0);
                    }
                    // Record channels are first read from the cached channel info, so rows can be
                    // marked before the fresh record-channel reply arrives.
                    IvyChannel ivyChannel1 = mIvyCoreManager.getChannelInfo().getRecordChannel1();
                    IvyChannel ivyChannel2 = mIvyCoreManager.getChannelInfo().getRecordChannel2();
                    mProgramsAdapter.setUpcomingProgramList(ivyProgramVector, mIvyScheduleList, ivyChannel1, ivyChannel2);
                    // Both requests follow the first fill; their replies replace the record
                    // channels and the schedule list in the adapter.
                    mIvyCoreActions.executeNetAction(NetGetRecordChannel.class, false, mNetResponseHandler, null);
                    mIvyCoreActions.executeNetAction(NetGetScheduleList.class, false, mNetResponseHandler, null);

                    // The list dialog's button clicks go to a listener that does nothing; its
                    // dismissal ends the event subscription.
                    SVDialog.getInstance().setDialogListener(mDialogListenerAdapter);
                    // The title joins display number and name with a space, so number 11 and name
                    // News give "11 News". On an error code no dialog opens, and the subscription,
                    // which only dismissal removes, stays active.
                    SVDialog.getInstance().showCustomViewDialog(mProgramListView, new StringBuilder().append(mIvyChannel.GetDisplayNumber()).append(" ").append(mIvyChannel.GetDisplayName()).toString(), R.style.upcomingChannelDialog);
                    break;
                default:
                    break;
            }
        }

        private void handleNetGetRecordChannelResponse(List<Object> aParameters) {
            ICIvyError err = (ICIvyError) aParameters.get(0);
            Logger.d(CLASS_NAME, "handleNetGetRecordChannelResponse", err.GetErrorCode().toString());
            switch (err.GetErrorCode()) {
                case SUCCESS_NOERROR:
                    // On success indexes 1 and 2 hold the two record channels, in the same order
                    // as getRecordChannel1 and getRecordChannel2.
                    mProgramsAdapter.setRecordChannels((IvyChannel) aParameters.get(1), (IvyChannel) aParameters.get(2));
                    break;
                default:
                    // Any error clears both record channels rather than keeping the earlier ones.
                    mProgramsAdapter.setRecordChannels(null, null);
                    break;
            }
        }
    }
}
