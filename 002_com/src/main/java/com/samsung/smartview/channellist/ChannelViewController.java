/*
 * Drives a channel list screen for a TV connection by filling a channel ListView, a category list
 * and an antenna spinner from a cached channel store, then reacting to user picks and to core
 * events. setView must run first: it builds the adapters, binds the views, syncs category and
 * antenna, fills the list, and requests the current program list and the recording channels.
 * Requests go out through executeNetAction, and their replies come back to
 * ChannelListFragmentNetResponseHandler, which updates the adapter and the selection. Core events
 * reach this code only between subscribe and unSubscribe. Subclasses supply the mode panel
 * behaviour, sorting, category clicks and how the screen closes.
 */
package com.samsung.smartview.channellist;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreEventProvider;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.application.providers.IvyCoreEventListener;
import com.samsung.dialogs.SVDialog;
import com.samsung.dialogs.SVDialogListenerAdapter;
import com.samsung.dialogs.SVFragmentDialog;
import com.samsung.facade.DeviceFacade;
import com.samsung.ivyrequests.conflicttask.record.RecordConflictTask;
import com.samsung.ivyrequests.ivycoreaction.cached.ICachedChannelActions;
import com.samsung.ivyrequests.ivycoreaction.normal.IIvyCoreActions;
import com.samsung.ivyrequests.netactions.DefaultNetResponseHandler;
import com.samsung.ivyrequests.netactions.NetGetBannerInfo;
import com.samsung.ivyrequests.netactions.NetGetCurrentProgramList;
import com.samsung.ivyrequests.netactions.NetGetRecordChannel;
import com.samsung.ivyrequests.netactions.NetGetTVInfo;
import com.samsung.ivyrequests.netactions.NetHandler;
import com.samsung.ivyrequests.netactions.NetResponseHandler;
import com.samsung.ivyrequests.netactions.NetSetChannel;
import com.samsung.ivyrequests.netactions.NetSetTVAntennaMode;
import com.samsung.ivyrequests.netactions.NetSetTVChannel;
import com.samsung.smartview.activity.SmartViewActivity;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MWUtil;
import com.samsung.smartview.util.ResUtil;
import com.sec.android.jni.met.ivy.ChannelListType;
import com.sec.android.jni.met.ivy.ICChannel;
import com.sec.android.jni.met.ivy.ICDevice;
import com.sec.android.jni.met.ivy.ICDeviceInfo;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.android.jni.met.ivy.IvyProgram;
import com.sec.android.jni.met.ivy.PTEvent;
import com.sec.smartview.tz.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

public abstract class ChannelViewController {

    private static final String CLASS_NAME = ChannelViewController.class.getSimpleName();

    /**
     * Held as a SmartViewActivity because the constructor casts the given Context, so any other
     * Context type fails with a ClassCastException there.
     */
    protected SmartViewActivity mContext;
    protected View mMainView;
    /**
     * On tablets this is a view found inside the main layout; on other devices it is a separately
     * inflated layout that initializeView reads from but does not attach anywhere.
     */
    protected View mModeView;

    private ChannelCommonAdapter mChannelListAdapter;
    protected ArrayAdapter<String> mCategoryAdapter;
    private ArrayAdapter<String> mAntennaAdapter;
    protected ListView mCategoryListView;
    private ListView mChannelListView;
    protected TextView mCategoryTitle;
    private Spinner mAntennaSpinner;

    protected static final int NUMBER = 0;
    protected static final int NAME = 1;
    /**
     * updateChannelList reads only mSortType; with this default of SORT_TYPE_NUMBER it leaves
     * channels in the order the cache returns them.
     */
    protected SortType mSortType = SortType.SORT_TYPE_NUMBER;

    protected enum SortType {
        SORT_TYPE_NUMBER, SORT_TYPE_NAME;
    }

    /**
     * Last channel passed to watchChannel; the core event listener hands it to the stop-recording
     * popup, so it is null if that popup runs before any watch request.
     */
    private IvyChannel mPressedToWatchChannel;

    /**
     * Set when a NetSetChannel reply carries an accepted code, and cleared by the next successful
     * NetGetBannerInfo reply, which then closes the list.
     */
    private boolean mIsWaitForBannerInfo;

    /**
     * Null until a NetGetCurrentProgramList request succeeds; updateChannelList passes whatever
     * value it holds to the adapter.
     */
    private Vector<IvyProgram> mProgramList;

    /**
     * Filter used by getChannelListByFilter; updateCurrentCategory replaces it with the cached
     * current category, and applyCategoryChanges overwrites its support type and type id in place.
     */
    private ChannelListType mCurrentCategory = new ChannelListType();
    private IIvyCoreActions mIvyCoreActions = DeviceFacade.getDeviceFacadeInstance()
            .getIvyCoreActions();

    private IIvyCoreEventProvider mIvyCoreEventProvider = DeviceFacade
            .getDeviceFacadeInstance().getIvyCoreEventProvider();

    private IIvyCoreManager mIvyCoreManager = DeviceFacade.getDeviceFacadeInstance()
            .getIvyCoreManager();

    private ICIvyObjectFactoryInterface mIvyObjectFactory = DeviceFacade
            .getDeviceFacadeInstance().getICIvyManager().getIvyFactory();

    private ICachedChannelActions mCachedChannelActions = DeviceFacade.getDeviceFacadeInstance()
            .getCachedChannelActions();

    /**
     * Set by prepareAntenna from the main TV's device info; showContextMenuDialog reads its
     * supportChannelInfo, so the menu needs setView to have run.
     */
    private ICDeviceInfo curICDTVInfo;

    /**
     * Initial value until updateCurrentAntenna reads the mode from the cache; the spinner listener
     * compares each pick against it.
     */
    private ICChannel.AntennaMode mAntennaMode = ICChannel.AntennaMode.INPUT_PARAM;
    /**
     * Kept parallel to mAntennaAdapter: index i here is the mode shown at spinner position i,
     * which is how the spinner listener maps a position back to a mode.
     */
    private Vector<ICChannel.AntennaMode> mAntennaList = new Vector<ICChannel.AntennaMode>();

    /**
     * Kept in the order produced by the comparator in updateCurrentCategory; applyCategoryChanges
     * treats a category list position as an index into this vector.
     */
    private Vector<ChannelListType> mCategoryList;

    /**
     * One handler shared by every request sent here with a callback; it routes each reply by the
     * class of the action that sent it.
     */
    private NetResponseHandler mNetResponseHandler = new ChannelListFragmentNetResponseHandler();

    /**
     * handler for the actions of the channel context menu
     */
    private ChannelContextMenuActionHandler menuHandler;

    /**
     * list item click listeners
     */
    private AdapterView.OnItemClickListener mChannelItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Every tap on a channel row opens the context menu for that row's ChannelData;
            // watching, recording and info actions all start from that menu.
            showContextMenuDialog(mChannelListAdapter.getItem(position));
        }
    };

    protected AdapterView.OnItemSelectedListener mAntennaItemSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The position maps straight into mAntennaList because prepareAntenna and
            // updateCurrentAntenna add entries to the list and to the adapter in the same order.
            ICChannel.AntennaMode antennaMode = mAntennaList.get(position);

            Logger.d(CLASS_NAME, "onItemSelected", "position = " + position);
            Logger.d(CLASS_NAME, "onItemSelected", "antennaMode current = " + mAntennaMode.name());
            Logger.d(CLASS_NAME, "onItemSelected", "antennaMode selected = " + antennaMode.name());

            // Comparing with mAntennaMode stops the setSelection calls in updateCurrentAntenna,
            // which select the current mode, from sending a request. mAntennaMode is not changed
            // here; it is refreshed from the cache the next time updateCurrentAntenna runs.
            if (mAntennaMode != antennaMode) {
                mIvyCoreActions.executeNetAction(NetSetTVAntennaMode.class, false,
                        mNetResponseHandler, new Object[] {
                            antennaMode
                        });
                hideModeView();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

    };

    private AdapterView.OnItemClickListener mCategoryItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // applyCategoryChanges takes a position that indexes mCategoryList, which lines up
            // with positions in this category list.
            onCategoryItemClick(parent, view, position, id);
        }
    };

    protected View.OnClickListener mOnModeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onModeClick(v);

            // Finds the category entry whose text equals the current title and marks it checked;
            // if none matches, i ends equal to the adapter count.
            int i;
            for (i = 0; i < mCategoryAdapter.getCount(); i++) {
                if (mCategoryAdapter.getItem(i).equals(mCategoryTitle.getText())) {
                    break;
                }
            }
            mCategoryListView.setItemChecked(i, true);
        }
    };

    private IvyCoreEventListener mIvyCoreEventListener = new IvyCoreEventListener() {

        @Override
        public void onReceiver(PTEvent event) {
            // Event type 19810712 goes to ivyTVView. Type 19810714 with param1 3 refreshes TV info
            // and closes the list. With param1 4 and param2 mapping to NOTOK_OtherMode,
            // NOTOK_Recording or NOTOK_TimeShift, it shows the stop-recording popup for
            // mPressedToWatchChannel.
            switch (event.type) {

                case 19810712:
                    ivyTVView(event);
                    break;

                case 19810714:
                    switch (event.param1) {
                        case 3:
                            // TV info is requested without a response handler, and the list closes
                            // at once without waiting for the reply.
                            mIvyCoreActions.executeNetAction(NetGetTVInfo.class, false);
                            exitChannelList();
                            break;

                        case 4:
                            switch (ICIvyError.IvyErrorCodes.getEnum(event.param2)) {
                                case NOTOK_OtherMode:
                                case NOTOK_Recording:
                                case NOTOK_TimeShift:
                                    // The popup gets a new NetSetTVChannel built on the core
                                    // manager and object factory, together with the channel the
                                    // user last asked to watch.
                                    NetSetTVChannel netHandler = new NetSetTVChannel(
                                            mIvyCoreManager, mIvyObjectFactory);
                                    RecordConflictTask conflictTask = new RecordConflictTask(
                                            netHandler);
                                    conflictTask.showStopRecordPopup(mPressedToWatchChannel);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * The cast runs first, and the menu handler is built on the same activity.
     */
    public ChannelViewController(Context context) {
        mContext = (SmartViewActivity) context;
        menuHandler = new ChannelContextMenuActionHandler(mContext);
    }

    protected abstract void onModeClick(View view);

    /**
     * The shown code defines NUMBER and NAME as item codes; updateChannelList applies name order
     * only when mSortType is SORT_TYPE_NAME.
     */
    protected abstract void sort(int item);

    protected abstract void onCategoryItemClick(AdapterView<?> parent, View view, int position,
                                                long id);

    /**
     * Called after a category is applied and after an antenna change request is sent.
     */
    protected abstract void hideModeView();

    /**
     * Called when a core event reports param1 3, and after a successful banner info reply that
     * follows an accepted watch request.
     */
    protected abstract void exitChannelList();

    /**
     * position must be a valid index into mCategoryList. The support type and id are copied into
     * mCurrentCategory and looked up again in the list to get a display name, which becomes the
     * title and AppInfo.sLastCategory. The channel list is then refilled with the new filter, and
     * the mode panel is hidden.
     */
    protected void applyCategoryChanges(int position) {
        mCurrentCategory.SetChannelListSupportType(mCategoryList.get(position)
                .GetChannelListSupportType());
        mCurrentCategory.SetChannelListTypeID(mCategoryList.get(position).GetChannelListTypeID());
        ChannelListType channelListType = MWUtil.getCurrentCategory(mCategoryList,
                mCurrentCategory.GetChannelListSupportType(),
                mCurrentCategory.GetChannelListTypeID());

        String currentCategory = MWUtil.getChannelSupportTypeString(channelListType);

        // sLastCategory is static, so the choice outlives this controller, and
        // updateCurrentCategory restores it while that name is still among the available
        // categories.
        AppInfo.sLastCategory = currentCategory;
        mCategoryTitle.setText(currentCategory);
        updateChannelList();
        hideModeView();
    }

    /**
     * Needs initializeAdapter to have run first, since it attaches the adapters. The category list
     * and the antenna spinner are looked up in mModeView rather than in the passed view.
     */
    protected void initializeView(View view) {
        if (ResUtil.isTabletDevice()) {
            mModeView = view.findViewById(R.id.channel_list_mode_view);
        } else {
            mModeView = View.inflate(mContext, R.layout.channel_list_mode_view, null);
            // The inflated layout holds a view with the same id as the tablet panel, and it is
            // made visible here.
            mModeView.findViewById(R.id.channel_list_mode_view).setVisibility(View.VISIBLE);
        }

        /**
         * Channel list setting
         */
        mChannelListView = (ListView) view.findViewById(R.id.channel_list_view);
        mChannelListView.setOnItemClickListener(mChannelItemClickListener);
        mChannelListView.setAdapter(mChannelListAdapter);

        /**
         * category list setting
         */
        mCategoryListView = (ListView) mModeView.findViewById(R.id.channel_list_category_view);
        mCategoryListView.setOnItemClickListener(mCategoryItemClickListener);
        mCategoryListView.setAdapter(mCategoryAdapter);

        /**
         * antenna spinner setting
         */
        mAntennaSpinner = (Spinner) mModeView.findViewById(R.id.channel_list_antenna);
        mAntennaSpinner.setOnItemSelectedListener(mAntennaItemSelectedListener);
        mAntennaSpinner.setAdapter(mAntennaAdapter);

        /**
         * "MODE" and "Category" UI setting
         */
        view.findViewById(R.id.channel_list_mode_button).setOnClickListener(mOnModeClickListener);
        mCategoryTitle = (TextView) view.findViewById(R.id.channel_list_category_text);
    }

    /**
     * All three adapters start empty: the channel adapter is filled by updateChannelList,
     * categories by updateCurrentCategory, and antennas by prepareAntenna and
     * updateCurrentAntenna.
     */
    private void initializeAdapter() {
        mChannelListAdapter = new ChannelCommonAdapter(mContext, 0, ChannelCommonAdapter.AdapterType.CHANNEL);
        mCategoryAdapter = new ArrayAdapter<String>(mContext, R.layout.channel_list_sort_item);
        mAntennaAdapter = new ArrayAdapter<String>(mContext, R.layout.channel_list_antenna_item);
        mAntennaAdapter.setDropDownViewResource(R.layout.channel_list_antenna_drop_down_item);
    }

    /**
     * Builds display strings in mAntennaList order so spinner positions match list indexes. If the
     * list is empty, nothing is added, and updateCurrentAntenna later adds the current mode as the
     * only entry.
     */
    private void prepareAntenna() {
        curICDTVInfo = mIvyCoreManager.getMainTVInfo().getDeviceInfo();
        mAntennaList = MWUtil.getAntennaList(curICDTVInfo);
        if (!mAntennaList.isEmpty()) {
            String[] dialogContents = new String[mAntennaList.size()];
            for (int i = 0; i < mAntennaList.size(); i++) {
                dialogContents[i] = MWUtil.getAntennaModeString(mAntennaList.get(i));
            }
            mAntennaAdapter.addAll(dialogContents);
        }
    }

    /**
     * The order matters. Adapters must exist before initializeView attaches them, and the channel
     * ListView must exist before initChannelAnimation sets its animation. The category title and
     * adapter must be bound before updateCurrentCategory, and prepareAntenna must fill
     * mAntennaList before updateCurrentAntenna selects from it.
     */
    public void setView(View view) {
        mMainView = view;
        mMainView.setClickable(true);
        initializeAdapter();
        initializeView(view);
        initChannelAnimation();
        updateCurrentCategory();
        prepareAntenna();
        updateCurrentAntenna();
        updateChannelList();

        // The program list and the recording channels arrive later through mNetResponseHandler and
        // update the adapter in place.
        mIvyCoreActions.executeNetAction(NetGetCurrentProgramList.class, false,
                mNetResponseHandler, null);

        mIvyCoreActions.executeNetAction(NetGetRecordChannel.class, false, mNetResponseHandler,
                null);
    }

    public ChannelCommonAdapter getChannelListAdapter() {
        return mChannelListAdapter;
    }

    public ListView getChannelListView() {
        return mChannelListView;
    }

    /**
     * Call after setView, since the event handlers use the views and adapters it creates, and pair
     * it with unSubscribe on the same listener instance.
     */
    public void subscribe() {
        // 注册IvyCoreEvent 监听
        mIvyCoreEventProvider.subscribeIvyCoreEventListener(mIvyCoreEventListener);
    }

    public void unSubscribe() {
        mIvyCoreEventProvider.unSubscribeIvyCoreEventListener(mIvyCoreEventListener);
    }

    /**
     * Rebuilt on every showContextMenuDialog call; the dialog listener reads it by click position,
     * so it must keep the order of the array that was shown.
     */
    private ArrayList<String> contextMenuContentArray;

    // custom dialog using context menu
    private void showContextMenuDialog(final ChannelData channelData) {

        final boolean isDTV = MWUtil.isDTVChannel(channelData.getIvyChannel());
        // set context menu items
        String[] stringArray = ResUtil.getStringArray(R.array.channel_list_context_menu_full);
        contextMenuContentArray = new ArrayList<String>(Arrays.asList(stringArray));
        // check if the current channel support upcoming programs
        boolean hasPrograms = channelData.getIvyProgram() == null ? false:true;
        // Starts from the full menu and removes entries. For example, a DTV channel that is not
        // recording and has a program keeps Record and upcoming programs but loses Stop Recording.
        if (!isDTV || !hasPrograms) {
            contextMenuContentArray.remove(ResUtil
                    .getString(R.string.COM_TV_SID_UPCOMING_PROGRAM));
        }
        // if selected channel is not DTV, then remove related items
        if (!isDTV) {
            contextMenuContentArray.remove(ResUtil.getString(R.string.COM_SID_RECORD_KR_NH));
            contextMenuContentArray.remove(ResUtil.getString(R.string.COM_SID_STOP_RECORDING));
        } else {
            if (channelData.isRecording()) { // if the selected channel is
                // recording, then remove record
                // item
                contextMenuContentArray.remove(ResUtil.getString(R.string.COM_SID_RECORD_KR_NH));
            } else {
                // if the selected channel is not recording, then remove stop
                // record item
                contextMenuContentArray.remove(ResUtil.getString(R.string.COM_SID_STOP_RECORDING));
            }
        }

        // channel information item
        ICDevice.PossibleChannelInfo channelInfo = curICDTVInfo.supportChannelInfo;
        // The entry with string resource id 2131230892 goes when the TV reports CH_INFO_NO, when
        // it reports CH_INFO_DTV_ONLY for a non-DTV channel, or when the row has no program.
        if (channelInfo == ICDevice.PossibleChannelInfo.CH_INFO_NO ||
                (channelInfo == ICDevice.PossibleChannelInfo.CH_INFO_DTV_ONLY && !isDTV) ||
                null == channelData.getIvyProgram()) {
            contextMenuContentArray.remove(ResUtil
                    .getString(2131230892));
        }

        // show context menu dialog
        SVDialog.getSecondInstance().setDialogListener(new SVDialogListenerAdapter() {
            @Override
            public void onItemClick(SVFragmentDialog svFragmentDialog, int aPosition) {
                // Items are matched by their displayed text. A text that matches no branch only
                // closes the dialog.
                String menu = contextMenuContentArray.get(aPosition);
                final IvyChannel ivyChannel = channelData.getIvyChannel();
                if (menu.equals(ResUtil.getString(R.string.COM_SID_WATCH))) {
                    watchChannel(ivyChannel);
                } else if (menu.equals(ResUtil.getString(R.string.COM_TV_SID_UPCOMING_PROGRAM))) {
                    menuHandler.showUpcomingProgramDialog(channelData);
                } else if (menu.equals(ResUtil.getString(R.string.COM_SID_RECORD_KR_NH))) {
                    menuHandler.startRecording(channelData);
                } else if (menu.equals(ResUtil.getString(R.string.COM_SID_STOP_RECORDING))) {
                    menuHandler.stopRecording(ivyChannel);
                } else if (menu.equals(ResUtil.getString(2131230892))) {
                    menuHandler.showChannelInfoDialog(channelData);
                }
                SVDialog.getSecondInstance().dismissDialog();
            }
        });
        String[] array = contextMenuContentArray
                .toArray(new String[contextMenuContentArray.size()]);
        SVDialog.getSecondInstance().showListDialog("", array, 0,
                ResUtil.getDimension(R.dimen.dimen_291dp_w), -2);
    }

    private void watchChannel(IvyChannel channel) {
        // Remembers the channel for a later stop-recording popup. When clone view, second TV view
        // and the player are all available, it sends NetSetChannel with the response handler;
        // otherwise it sends NetSetTVChannel with no handler.
        mPressedToWatchChannel = channel;
        if (AppInfo.isSupportCloneView && AppInfo.isSupportSecondTVView
                && AppInfo.bDPlayerLoaded) {
            // The reply goes to handleNetSetChannelResponse, which on acceptance waits for banner
            // info before closing the list.
            mIvyCoreActions.executeNetAction(NetSetChannel.class, false, mNetResponseHandler,
                    new Object[] {
                        channel
                    });
        } else {
            mIvyCoreActions.executeNetAction(NetSetTVChannel.class, false, new Object[] {
                channel
            });
        }

    }

    private IvyChannel getCurrentChannel() {
        // This is the same three-flag test used across this class: with all three true the
        // mobile-side current channel is used, otherwise the TV's.
        return AppInfo.isSupportCloneView
                && AppInfo.isSupportSecondTVView
                && AppInfo.bDPlayerLoaded ? AppInfo.mobileCurChannel : AppInfo.tvCurChannel;
    }


    private void ivyTVView(PTEvent event) {

        // Dispatches on param1. 3 refreshes category, channel list, banner or TV info and the
        // program list, plus the antenna when param2 is 1. 2 refreshes only banner or TV info, 1
        // and 12 refresh TV info, and 4 refreshes the program list. 11 refreshes the recording
        // channels, and 14 refreshes all of these except banner and TV info.
        switch (event.param1) {
            case 3:
                if (event.param2 == 1) {
                    updateCurrentAntenna();
                }
                // updateCurrentCategory already refills the list through applyCategoryChanges when
                // any category exists, so the next call fills it a second time with the same
                // filter.
                updateCurrentCategory();
                updateChannelList();

                // update banner info
                if (AppInfo.isSupportCloneView && AppInfo.isSupportSecondTVView
                        && AppInfo.bDPlayerLoaded) {
                    mIvyCoreActions.executeNetAction(NetGetBannerInfo.class, false,
                            mNetResponseHandler);
                } else {
                    mIvyCoreActions.executeNetAction(NetGetTVInfo.class, false, mNetResponseHandler);
                }

                mIvyCoreActions.executeNetAction(NetGetCurrentProgramList.class, false,
                        mNetResponseHandler, null);
                break;

            case 2:

                if (AppInfo.isSupportCloneView && AppInfo.isSupportSecondTVView
                        && AppInfo.bDPlayerLoaded) {
                    mIvyCoreActions.executeNetAction(NetGetBannerInfo.class, false,
                            mNetResponseHandler);
                } else {
                    mIvyCoreActions.executeNetAction(NetGetTVInfo.class, false, mNetResponseHandler);
                }
                break;

            case 1:
            case 12:
                mIvyCoreActions.executeNetAction(NetGetTVInfo.class, false, mNetResponseHandler);
                break;

            case 4:
                mIvyCoreActions.executeNetAction(NetGetCurrentProgramList.class, false,
                        mNetResponseHandler,
                        null);
                break;

            case 11:
                mIvyCoreActions.executeNetAction(NetGetRecordChannel.class, false,
                        mNetResponseHandler,
                        null);
                break;

            case 14:
                // refresh program list, category, antenna and channel list
                mIvyCoreActions.executeNetAction(NetGetCurrentProgramList.class, false,
                        mNetResponseHandler,
                        null);
                updateCurrentCategory();
                updateCurrentAntenna();
                updateChannelList();
                break;

            default:
                break;
        }


    }

    /**
     * 同步当前天线状态
     */
    private void updateCurrentAntenna() {

        // If prepareAntenna found no antennas, the cached mode becomes the single entry in both
        // mAntennaList and the adapter, which keeps the two the same length.
        mAntennaMode = mCachedChannelActions.getCurrentAntennaMode();
        Logger.d(CLASS_NAME, "updateCurrentAntenna", "AntennaMode = " + mAntennaMode.name());
        if (mAntennaList.isEmpty()) {
            mAntennaList.add(mAntennaMode);
            mAntennaAdapter.add(MWUtil.getAntennaModeString(mAntennaMode));
        }

        // mAntennaMode now equals the mode at this position, so any selection event this triggers
        // sends no request.
        mAntennaSpinner.setSelection(mAntennaList.indexOf(mAntennaMode));
    }

    protected void updateChannelList() {

        // Reads the channels for mCurrentCategory from the cache into a new vector and rebuilds
        // the adapter; an empty result leaves the adapter cleared and only notifies the view.
        Vector<IvyChannel> ivyChannelList = new Vector<IvyChannel>();

        mCachedChannelActions.getChannelListByFilter(ivyChannelList, mCurrentCategory);

        mChannelListAdapter.clear();

        if (ivyChannelList.isEmpty()) {
            mChannelListAdapter.notifyDataSetChanged();
        } else {
            if (mSortType == SortType.SORT_TYPE_NAME) {

                // Name order uses compareTo on the display names, which is case sensitive, so for
                // example "abc" sorts after "Zed".
                Comparator<IvyChannel> nameComparator = new Comparator<IvyChannel>() {
                    @Override
                    public int compare(IvyChannel item1, IvyChannel item2) {
                        return item1.GetDisplayName()
                                .compareTo(item2.GetDisplayName());
                    }
                };
                Collections.sort(ivyChannelList, nameComparator);

            }

            // The recording channels are read from the core manager's channel info each time the
            // list is built, separately from the pair set by handleNetGetRecordChannelResponse.
            IvyChannel ivyChannel1 = mIvyCoreManager.getChannelInfo().getRecordChannel1();
            IvyChannel ivyChannel2 = mIvyCoreManager.getChannelInfo().getRecordChannel2();

            IvyChannel curShowingChannel = getCurrentChannel();

            // setChannelList returns a row index. The list scrolls that row to the top: the offset
            // is the 64dp dimension when getChildAt finds no view at that index, and 0 otherwise.
            int i = mChannelListAdapter.setChannelList(ivyChannelList, curShowingChannel,
                    mProgramList, ivyChannel1, ivyChannel2);

            mChannelListView.setSelectionFromTop(
                    i, mChannelListView.getChildAt(i) == null ? ResUtil
                            .getDimension(R.dimen.dimen_64dp_h) : 0);
            // Replays the staggered drop-in animation from initChannelAnimation on each non-empty
            // refresh.
            mChannelListView.startLayoutAnimation();
        }
    }

    private void initChannelAnimation() {
        // Each row fades in over 50 ms while sliding down from one own height above its place over
        // 100 ms. The 0.5 delay staggers rows by half the set's duration, about 50 ms, so the
        // fourth row starts about 150 ms after the first.
        AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(50);
        set.addAnimation(animation);

        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
                );
        animation.setDuration(100);
        set.addAnimation(animation);

        LayoutAnimationController controller = new LayoutAnimationController(
                set, 0.5f);
        mChannelListView.setLayoutAnimation(controller);
    }

    private void updateCurrentCategory() {

        // Reloads the categories and the current one from the cache, sorts them, refills the
        // category adapter, and applies the chosen entry through applyCategoryChanges.
        mCategoryList = mCachedChannelActions.getAvailableCategoryList();
        mCurrentCategory = mCachedChannelActions.getCurrentCategory();

        // Sort category list
        Collections.sort(mCategoryList, new Comparator<ChannelListType>() {

            @Override
            public int compare(ChannelListType lhs, ChannelListType rhs) {
                int ret = 0;

                // Puts favourites first. When both sides are among the six CHLIST_FAVORITE types,
                // they compare by value ascending. Otherwise, a side whose value lies between
                // CHLIST_FAVORITE and CHLIST_FAVORITE_FOUR, or equals CHLIST_FAVORITE_FIVE, comes
                // first whichever value is larger. All remaining pairs compare by value ascending,
                // and equal values give 0.
                if( ( (lhs.GetChannelListSupportType() == ICChannel.ChannelListSupportType.CHLIST_FAVORITE ||
                        lhs.GetChannelListSupportType() == ICChannel.ChannelListSupportType.CHLIST_FAVORITE_ONE ||
                        lhs.GetChannelListSupportType() == ICChannel.ChannelListSupportType.CHLIST_FAVORITE_TWO ||
                        lhs.GetChannelListSupportType() == ICChannel.ChannelListSupportType.CHLIST_FAVORITE_THREE ||
                        lhs.GetChannelListSupportType() == ICChannel.ChannelListSupportType.CHLIST_FAVORITE_FOUR ||
                        lhs.GetChannelListSupportType() == ICChannel.ChannelListSupportType.CHLIST_FAVORITE_FIVE) &&
                        (rhs.GetChannelListSupportType() == ICChannel.ChannelListSupportType.CHLIST_FAVORITE ||
                                rhs.GetChannelListSupportType() == ICChannel.ChannelListSupportType.CHLIST_FAVORITE_ONE ||
                                rhs.GetChannelListSupportType() == ICChannel.ChannelListSupportType.CHLIST_FAVORITE_TWO ||
                                rhs.GetChannelListSupportType() == ICChannel.ChannelListSupportType.CHLIST_FAVORITE_THREE ||
                                rhs.GetChannelListSupportType() == ICChannel.ChannelListSupportType.CHLIST_FAVORITE_FOUR ||
                                rhs.GetChannelListSupportType() == ICChannel.ChannelListSupportType.CHLIST_FAVORITE_FIVE))
                        ) {
                    if (lhs.GetChannelListSupportType().value() > rhs.GetChannelListSupportType()
                            .value()) {
                        ret = 1;
                    } else if (lhs.GetChannelListSupportType().value() < rhs
                            .GetChannelListSupportType().value()) {
                        ret = -1;
                    }
                }
                else if (lhs.GetChannelListSupportType().value() < rhs
                        .GetChannelListSupportType().value() && ((rhs
                        .GetChannelListSupportType().value() >= ICChannel.ChannelListSupportType.CHLIST_FAVORITE
                        .value() && rhs
                        .GetChannelListSupportType().value() <= ICChannel.ChannelListSupportType.CHLIST_FAVORITE_FOUR
                        .value()) || rhs.GetChannelListSupportType().value() == ICChannel
                        .ChannelListSupportType.CHLIST_FAVORITE_FIVE.value())) {
                    // For example, a non-favourite lhs with a smaller value than a favourite rhs
                    // still returns 1 here and sorts after it.
                    ret = 1;

                } else if (rhs.GetChannelListSupportType().value() < lhs
                        .GetChannelListSupportType().value() && ((lhs
                        .GetChannelListSupportType().value() >= ICChannel.ChannelListSupportType.CHLIST_FAVORITE
                        .value() && lhs
                        .GetChannelListSupportType().value() <= ICChannel.ChannelListSupportType.CHLIST_FAVORITE_FOUR
                        .value()) || lhs.GetChannelListSupportType().value() == ICChannel
                        .ChannelListSupportType.CHLIST_FAVORITE_FIVE.value())) {
                    ret = -1;

                } else if (lhs.GetChannelListSupportType().value() > rhs
                        .GetChannelListSupportType().value() && ((rhs
                        .GetChannelListSupportType().value() >= ICChannel.ChannelListSupportType.CHLIST_FAVORITE
                        .value() && rhs
                        .GetChannelListSupportType().value() <= ICChannel.ChannelListSupportType.CHLIST_FAVORITE_FOUR
                        .value()) || rhs.GetChannelListSupportType().value() == ICChannel
                        .ChannelListSupportType.CHLIST_FAVORITE_FIVE.value())) {
                    ret = 1;

                } else if (rhs.GetChannelListSupportType().value() > lhs
                        .GetChannelListSupportType().value() && ((lhs
                        .GetChannelListSupportType().value() >= ICChannel.ChannelListSupportType.CHLIST_FAVORITE
                        .value() && lhs
                        .GetChannelListSupportType().value() <= ICChannel.ChannelListSupportType.CHLIST_FAVORITE_FOUR
                        .value()) || lhs.GetChannelListSupportType().value() == ICChannel
                        .ChannelListSupportType.CHLIST_FAVORITE_FIVE.value())) {
                    ret = -1;

                } else if ((lhs.GetChannelListSupportType().value() <= rhs
                        .GetChannelListSupportType().value())) {
                    ret = lhs.GetChannelListSupportType().value() < rhs
                            .GetChannelListSupportType().value() ? -1 : 0;
                } else {
                    ret = 1;
                }

                return ret;
            }
        });
        // The names are built from the vector sorted just above, and applyCategoryChanges treats
        // an adapter position as an index into that vector.
        ArrayList<String> tempCategoryList = new ArrayList<String>(Arrays.asList(MWUtil
                .getAvailableCategoryListString(mCategoryList)));

        ChannelListType channelListType = MWUtil.getCurrentCategory(mCategoryList,
                mCurrentCategory.GetChannelListSupportType(),
                mCurrentCategory.GetChannelListTypeID()
        );

        // When the cached category is absent from the list, a new ChannelListType is used so the
        // name lookup below gets a non-null object.
        if (channelListType == null) {
            channelListType = new ChannelListType();
        }

        String currentCategory;
        // A category chosen earlier wins if its name is still available, so recreating the view
        // keeps the user's choice; otherwise the cached current category's name is used.
        if (AppInfo.sLastCategory != null && tempCategoryList.contains(AppInfo.sLastCategory)) {
            currentCategory = AppInfo.sLastCategory;
        } else {
            currentCategory = MWUtil.getChannelSupportTypeString(channelListType);
        }


        mCategoryTitle.setText(currentCategory);
        mCategoryAdapter.clear();
        mCategoryAdapter.addAll(tempCategoryList);

        // With no categories the title is still set, but no category is applied and the channel
        // list is not refilled here.
        if (!tempCategoryList.isEmpty()) {
            // getPosition finds the first entry equal to the chosen name, and that index both
            // scrolls the category list and picks from mCategoryList.
            int position = mCategoryAdapter.getPosition(currentCategory);
            mCategoryListView.setSelection(position);
            applyCategoryChanges(position);
        }
    }

    /**
     * Each reply list starts with an ICIvyError that every handler reads as element 0. Dispatch
     * goes by the sender's class in a fixed order, and the first instanceof match wins.
     */
    private class ChannelListFragmentNetResponseHandler extends DefaultNetResponseHandler {

        @Override
        public void handleSuccessNetResponse(NetHandler sender, List<Object> objects) {
            if (sender instanceof NetGetCurrentProgramList) {
                handleNetGetCurrentProgramListResponse(objects);
            } else if (sender instanceof NetSetChannel) {

                handleNetSetChannelResponse(objects);
            } else if (sender instanceof NetGetBannerInfo) {

                handleNetGetSecondTVInfoResponse(objects);
            } else if (sender instanceof NetGetTVInfo) {

                handleNetGetTVInfoResponse(objects);
            } else if (sender instanceof NetGetRecordChannel) {

                handleNetGetRecordChannelResponse(objects);
            } else if (sender instanceof NetSetTVAntennaMode) {
                handleNetSetTVAntennaModeResponse(objects);
            }
        }

        /**
         * NOTOK_NotSupport and NOTOK_OtherMode put the spinner back on the cached mode; other
         * codes leave it on the user's pick.
         */
        private void handleNetSetTVAntennaModeResponse(List<Object> objects) {
            ICIvyError error = (ICIvyError) objects.get(0);
            Logger.d(CLASS_NAME, "handleNetSetTVAntennaModeResponse", error.GetErrorCode()
                    .toString());
            switch (error.GetErrorCode()) {
                case NOTOK_NotSupport:
                case NOTOK_OtherMode:
                    updateCurrentAntenna();
                    break;
                default:
                    break;
            }

        }

        private void handleNetGetCurrentProgramListResponse(List<Object> objects) {
            ICIvyError error = (ICIvyError) objects.get(0);

            Logger.d(CLASS_NAME, "handleNetGetCurrentProgramListResponse", error.GetErrorCode()
                    .toString());
            // Only success stores the list; keeping it in mProgramList lets later rebuilds in
            // updateChannelList pass it again.
            switch (error.GetErrorCode()) {
                case SUCCESS_NOERROR:
                    mProgramList = mIvyCoreManager.getChannelInfo().getProgramList();
                    mChannelListAdapter.setProgramList(mProgramList);
                    break;

                default:
                    break;
            }
        }

        private void handleNetGetRecordChannelResponse(List<Object> objects) {
            ICIvyError error = (ICIvyError) objects.get(0);
            Logger.d(CLASS_NAME, "handleNetGetRecordChannelResponse", error.GetErrorCode()
                    .toString());
            switch (error.GetErrorCode()) {
                case SUCCESS_NOERROR:

                    // On success, elements 1 and 2 are the two recording channels.
                    mChannelListAdapter.setRecordChannels((IvyChannel) objects.get(1),
                            (IvyChannel) objects.get(2));
                    break;
                default:
                    mChannelListAdapter.setRecordChannels(null, null);// clear record icon
                    break;
            }
        }

        /**
         * The error code is only logged; the selection moves to the TV's current channel whatever
         * the outcome.
         */
        private void handleNetGetTVInfoResponse(List<Object> objects) {
            ICIvyError error = (ICIvyError) objects.get(0);
            Logger.d(CLASS_NAME, "handleNetGetTVInfoResponse", error.GetErrorCode().toString());
            int i = mChannelListAdapter.setCurrentChannel(AppInfo.tvCurChannel);
            mChannelListView.setSelection(i);
        }

        private void handleNetGetSecondTVInfoResponse(List<Object> objects) {
            int position;

            ICIvyError error = (ICIvyError) objects.get(0);

            Logger.d(CLASS_NAME, "handleNetGetSecondTVInfoResponse", error.GetErrorCode()
                    .toString());
            // Success and NOTOK_NotStreaming highlight the mobile-side channel, and any other code
            // falls back to the TV's channel. On success after an accepted watch request, the list
            // is also closed first.
            switch (error.GetErrorCode()) {
                case SUCCESS_NOERROR:
                    if (mIsWaitForBannerInfo) {
                        mIsWaitForBannerInfo = false;
                        exitChannelList();
                    }

                    position = mChannelListAdapter.setCurrentChannel(AppInfo.mobileCurChannel);
                    break;
                case NOTOK_NotStreaming:
                    position = mChannelListAdapter.setCurrentChannel(AppInfo.mobileCurChannel);
                    break;
                default:
                    position = mChannelListAdapter.setCurrentChannel(AppInfo.tvCurChannel);
                    break;
            }

            mChannelListView.setSelection(position);
        }

        private void handleNetSetChannelResponse(List<Object> objects) {
            ICIvyError error = (ICIvyError) objects.get(0);
            Logger.d(CLASS_NAME, "handleNetSetChannelResponse", error.GetErrorCode().toString());
            // SUCCESS_NOERROR and the three NOTOK_Use codes count as accepted and wait for banner
            // info to close the list; any other code rebuilds the list from the cache.
            switch (error.GetErrorCode()) {
                case SUCCESS_NOERROR:
                case NOTOK_UseADOff:
                case NOTOK_UseForced:
                case NOTOK_UseCloneView:
                    mIsWaitForBannerInfo = true;
                    break;
                default:
                    updateChannelList();
                    break;
            }
        }
    }

}
