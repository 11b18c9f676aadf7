/*
 * Shows and edits the speaker settings of a connected home theater system: one grid tile per
 * speaker with its distance and level, and a spinner for the sound effect mode. After the activity
 * is created, a chain of requests runs through mNetHTSDataGetter, each step starting the next:
 * channel config, then the layout mode when that feature is listed, then the effect mode unless
 * the setup is 2.1 or in simple mode, then speaker distance, then speaker level. The first
 * complete chain builds the grid. Later chains refresh the existing tiles, the spinner and any
 * open dialog. Tapping a tile opens a dialog with two seek bars, and confirming it sends setter
 * requests through NetHTSDataSetter. Device events received by mIvyCoreEventListener restart part
 * of the chain. All of this shares mHTSSetOptionsData, mHtsDataButtonsList, currentPosition and
 * the dialog flags.
 */
package com.samsung.htsaudiosettings;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.samsung.application.jniwrappers.ivycore.ICHTSControlInterface;
import com.samsung.application.providers.IIvyCoreEventProvider;
import com.samsung.application.providers.IvyCoreEventListener;
import com.samsung.dialogs.SVDialog;
import com.samsung.dialogs.SVDialogListenerAdapter;
import com.samsung.dialogs.SVFragmentDialog;
import com.samsung.ivyrequests.ivycoreaction.normal.IIvyCoreActions;
import com.samsung.ivyrequests.netactions.DefaultNetResponseHandler;
import com.samsung.ivyrequests.netactions.NetHTSChannelConfig;
import com.samsung.ivyrequests.netactions.NetHTSEffectMode;
import com.samsung.ivyrequests.netactions.NetHTSEffectModeSetter;
import com.samsung.ivyrequests.netactions.NetHTSLayoutMode;
import com.samsung.ivyrequests.netactions.NetHTSSpeakerDistance;
import com.samsung.ivyrequests.netactions.NetHTSSpeakerDistanceSetter;
import com.samsung.ivyrequests.netactions.NetHTSSpeakerLevel;
import com.samsung.ivyrequests.netactions.NetHTSSpeakerLevelSetter;
import com.samsung.ivyrequests.netactions.NetHandler;
import com.samsung.ivyrequests.netactions.NetResponseHandler;
import com.samsung.module.SVAppModule;
import com.samsung.smartview.CommonLoader;
import com.samsung.smartview.customviews.CustomSpinner;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.ListenerAdapter;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.OptionsMenuUtil;
import com.samsung.smartview.util.ResUtil;
import com.sec.android.jni.met.ivy.HTSAllSpeakerDistance;
import com.sec.android.jni.met.ivy.HTSAllSpeakerLevel;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.PTEvent;
import com.sec.android.jni.met.ivy.ParamInt;
import com.sec.android.jni.met.ivy.ParamString;
import com.sec.smartview.tz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * setModule must be called before onActivityCreated, because that method uses the actions, event
 * provider and control interface that setModule stores.
 */
public class HTSAudioSettingsFragment extends Fragment {

    private static final String CLASS_NAME = HTSAudioSettingsFragment.class.getSimpleName();
    private GridView mSpeakerGridView;
    private CustomSpinner mEffectModeSpinner;
    private ArrayAdapter<CharSequence> mEffectModeAdapter;
    private TextView mDistanceTextView;
    private TextView mSoundLevelTextView;
    private TextView mEffectModeTitle;
    private SeekBar mDistanceSeekBar;
    private SeekBar mSoundLevelSeekBar;
    private CommonLoader mSVLoader;
    private SVDialog mDialog;
    private IIvyCoreActions mIvyCoreActions;
    /**
     * Maps each localized speaker title to its SpeakerPlacement. It is keyed by the same resource
     * strings used as tile titles, so a title looked up here finds the speaker the device reports
     * values for.
     */
    private HashMap<String, SpeakerPlacement> mConfigHashMap = new HashMap<String, SpeakerPlacement>();
    private HTSSetDataManager mHTSInterface;
    private ICHTSControlInterface mICHTSControl;
    private HTSAudioSettingsAdapter mAudioSettingAdapter;
    /**
     * Set true only by the 4.1, 5.1 and 7.1 cases in prepareDataForHTSButtons. A 2.1 setup leaves
     * it at false, which keeps the spinner showing only the off entry.
     */
    private boolean isEffectModeEnable;
    /**
     * Stays false until the first speaker-level response succeeds. It decides whether that
     * response builds the grid or only refreshes it, and whether the error dialog's button leaves
     * the screen.
     */
    private boolean mIsDataSet;
    /**
     * True while a tile's distance/level dialog is shown, so that incoming distance or level
     * updates also move that dialog's seek bars.
     */
    private boolean mDialogIsVisible;
    private int mSoundLevelCurrent;
    private int mDistanceCurrent;
    /**
     * Index in mHtsDataButtonsList of the tile whose dialog was opened last. The dialog's OK
     * handler and the event handlers read and write that tile.
     */
    private int currentPosition;
    private SpeakerPlacement mPlacement;
    private Context mContext;
    /**
     * Lets the spinner tell a programmatic selection from a user one. While false, the next
     * onItemSelected only sets it true and sends nothing to the device.
     */
    private boolean mFromUser;
    /**
     * Titles of the speakers for the current channel config, in tile order. Null before the grid
     * is built and again after onDestroyView, and code that touches the views checks it first.
     */
    private String[] mHtsAudioSettingsItems;
    private HTSSetOptionData mHTSSetOptionsData;
    private IIvyCoreEventProvider mIvyCoreEventProvider;

    /**
     * Grid width in columns on a tablet. Phones always get mNumColsForGridViewPhone, whatever the
     * config.
     */
    private static final int mNumColsForGridViewConfig_7_1 = 4;
    private static final int mNumColsForGridViewConfigs_2_1_and_4_1_and_5_1 = 3;
    private static final int mNumColsForGridViewPhone = 2;

    /**
     * One entry per tile. Positions match mHtsAudioSettingsItems, so index i in both describes the
     * same speaker.
     */
    private ArrayList<HTSDataButtons> mHtsDataButtonsList = new ArrayList<HTSDataButtons>();

    /**
     * Handles the chain of requests that loads the initial HTS data.
     */
    private NetResponseHandler mNetHTSDataGetter = new DefaultNetResponseHandler() {

        @Override
        public void handleSuccessNetResponse(NetHandler sender, List<Object> responses) {
            // Each request class has its own step. On success, each step except the last starts
            // the next request in the chain.
            if (sender instanceof NetHTSChannelConfig) {
                handleSuccessHTSChannelConfig(responses);
            } else if (sender instanceof NetHTSLayoutMode) {
                handleSuccessHTSLayoutChanged(responses);
            } else if (sender instanceof NetHTSEffectMode) {
                handleSuccessHTSEffectMode(responses);
            } else if (sender instanceof NetHTSSpeakerDistance) {
                handleSuccessHTSSpeakerDistance(responses);
            } else if (sender instanceof NetHTSSpeakerLevel) {
                handleSuccessHTSSpeakerLevel(responses);
            }
        }

        @Override
        public void handleNetworkErrorNetResponse(NetHandler sender, List<Object> responses) {
            // A network error reissues the same request. There is no retry count, so the step
            // repeats for as long as network errors come back.
            if (sender instanceof NetHTSChannelConfig) {
                getHTSChannelConfigOnInstantiate();
            } else if (sender instanceof NetHTSLayoutMode) {
                getHTSLayoutChangedOnInstantiate();
            } else if (sender instanceof NetHTSEffectMode) {
                getHTSEffectModeOnInstantiate();
            } else if (sender instanceof NetHTSSpeakerDistance) {
                getHTSSpeakerDistanceOnInstantiate();
            } else if (sender instanceof NetHTSSpeakerLevel) {
                getHTSSpeakerLevelOnInstantiate();
            }
        }

        public void handleSuccessHTSChannelConfig(List<Object> responses) {
            // Each response list holds the ICIvyError at index 0 and the returned values from
            // index 1 on. The values are read only when the code is SUCCESS_NOERROR.
            ICIvyError.IvyErrorCodes errorCode = ((ICIvyError)responses.get(0)).GetErrorCode();
            if (errorCode == ICIvyError.IvyErrorCodes.SUCCESS_NOERROR) {
                mHTSSetOptionsData.setSpeakerChannel(((ParamInt)responses.get(1)).GetIntValue()); // SpeakerChannelConfigurations
                mHTSSetOptionsData.setSpeakerLFE(((ParamInt)responses.get(2)).GetIntValue());// SpeakerSubwooferPresent
                // When the device supports layout queries, the layout handler makes the
                // effect-mode decision instead, after it has updated mIsInSimpleMode. Otherwise
                // the decision uses the simple-mode flag as it already stands.
                if (AppInfo.availableFeatures.contains("GetCurrentHTSSpeakerLayout")) {
                    getHTSLayoutChangedOnInstantiate();
                } else if (mHTSSetOptionsData.getSpeakerChannel() != SpeakerChannel.CONFIG_2_1
                        && !HTSSetUtil.mIsInSimpleMode) {
                    getHTSEffectModeOnInstantiate();
                } else {
                    getHTSSpeakerDistanceOnInstantiate();
                }
            } else {
                errorHandler(errorCode);
            }

        }

        public void handleSuccessHTSEffectMode(List<Object> responses) {
            ICIvyError.IvyErrorCodes errorCode = ((ICIvyError)responses.get(0)).GetErrorCode();
            if (errorCode == ICIvyError.IvyErrorCodes.SUCCESS_NOERROR) {
                mHTSSetOptionsData.setCurrentSoundEffect(((ParamString)responses.get(1))
                        .GetString());// SpeakerMode
                // Stored as the raw Vector from the response. HTSSetUtil.getEffectModeNames later
                // builds the spinner entries from it.
                mHTSSetOptionsData.setAvailableSoundEffects((Vector)responses.get(2));
                getHTSSpeakerDistanceOnInstantiate();
            } else {
                errorHandler(errorCode);
            }

        }

        public void handleSuccessHTSSpeakerDistance(List<Object> responses) {
            ICIvyError.IvyErrorCodes errorCode = ((ICIvyError)responses.get(0)).GetErrorCode();
            if (errorCode == ICIvyError.IvyErrorCodes.SUCCESS_NOERROR) {
                // The reported value is reduced by one because seek bar progress is distance minus
                // one. For example, a reported 30 is stored as 29, so the bar runs 0..29 and shows
                // distances 1..30.
                mHTSSetOptionsData.setMaxDistance(((ParamInt)responses.get(1)).GetIntValue() - 1);
                mHTSSetOptionsData.setAllSpeakerDistances((HTSAllSpeakerDistance)responses.get(2));
                getHTSSpeakerLevelOnInstantiate();
            } else {
                errorHandler(errorCode);
            }
        }

        public void handleSuccessHTSSpeakerLevel(List<Object> responses) {
            ICIvyError.IvyErrorCodes errorCode = ((ICIvyError)responses.get(0)).GetErrorCode();
            if (errorCode == ICIvyError.IvyErrorCodes.SUCCESS_NOERROR) {
                mHTSSetOptionsData.setMaxLevel(((ParamInt)responses.get(1)).GetIntValue());
                mHTSSetOptionsData.setAllSpeakerLevels((HTSAllSpeakerLevel)responses.get(2));
                // The first complete chain builds the grid and the spinner. Any later chain,
                // started by a device event, only refreshes what already exists.
                if (!mIsDataSet) {
                    refreshViews();
                } else if (mHtsAudioSettingsItems != null) {
                    // Skipped once the screen's view is gone. Cleared before the refill so that the
                    // setSelection below is treated as programmatic and not sent back to the device.
                    mFromUser = false;
                    fillAdapterForEffectModeSpinner(isEffectModeEnable);
                    updateDataWithNewValues();
                    if (mDialogIsVisible) {
                        // Moves the open dialog's bars to the device's values. setProgress
                        // notifies the seek bar listener when the value changes, which also
                        // rewrites the dialog's text and the current fields.
                        mSoundLevelCurrent =
                                mHTSInterface.getHTSOptionData().getOneSpeakerLevel(
                                        mHtsDataButtonsList.get(currentPosition).getPlacement());
                        mSoundLevelSeekBar.setProgress(mSoundLevelCurrent
                                + mHTSInterface.getHTSOptionData().getMaxLevel());
                        mDistanceCurrent =
                                mHTSInterface.getHTSOptionData().getOneSpeakerDistance(
                                        mHtsDataButtonsList.get(currentPosition).getPlacement());
                        // Distance progress is the distance minus one, matching the mapping used
                        // when the dialog opened.
                        mDistanceSeekBar.setProgress(mDistanceCurrent - 1);
                    }
                }
                // Set after the refresh branch, so the first response still takes the build path
                // above.
                mIsDataSet = true;
            } else {
                errorHandler(errorCode);
            }
        }

        public void handleSuccessHTSLayoutChanged(List<Object> responses) {
            ICIvyError.IvyErrorCodes errorCode = ((ICIvyError)responses.get(0)).GetErrorCode();
            if (errorCode == ICIvyError.IvyErrorCodes.SUCCESS_NOERROR) {
                // The device reports the layout as text. Only an exact "Simple" turns simple mode
                // on, and any other text turns it off.
                HTSSetUtil.mIsInSimpleMode =
                        ((ParamString)responses.get(1)).GetString().equals("Simple");
                // Same decision as in handleSuccessHTSChannelConfig: skip the effect-mode request
                // for 2.1 setups or simple mode and go straight to distance.
                if (mHTSSetOptionsData.getSpeakerChannel() != SpeakerChannel.CONFIG_2_1
                        && !HTSSetUtil.mIsInSimpleMode) {
                    getHTSEffectModeOnInstantiate();
                } else {
                    getHTSSpeakerDistanceOnInstantiate();
                }
            } else {
                errorHandler(errorCode);
            }

        }

    };

    SVDialogListenerAdapter svDialogListener = new SVDialogListenerAdapter() {
        @Override
        public void onButtonClick(SVFragmentDialog svFragmentDialog, int aButtonId) {
            // Button 0 leaves the screen only when the error came during the first load, since no
            // grid was ever built. After that, the dialog just closes.
            switch (aButtonId) {
                case 0:
                    if (!mIsDataSet) {
                        mSVLoader.performPopBackStackClick();
                    }
                    break;
            }
        }
    };

    ListenerAdapter mSpinnerEffectModeSelection = new ListenerAdapter() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The spinner only holds the off entry in simple mode or when effect modes are
            // disabled, so selections there are never sent.
            if (isEffectModeEnable && !HTSSetUtil.mIsInSimpleMode) {
                // Swallows the one selection event caused by setSelection in
                // fillAdapterForEffectModeSpinner. From then on, each selection sends the chosen
                // mode to the device.
                if (!mFromUser) {
                    mFromUser = true;
                } else {
                    setHTSEffectModeToIvy(position);
                }
            }
        }
    };

    private NetResponseHandler NetHTSDataSetter = new DefaultNetResponseHandler() {
        @Override
        public void handleSuccessNetResponse(NetHandler sender, List<Object> responses) {
            // A success here only logs. Unsupported and other device errors each show their own
            // message. Either way the tiles show the values the device kept.
            ICIvyError.IvyErrorCodes errorCode = ((ICIvyError)responses.get(0)).GetErrorCode();
            // Runs before the error code is checked. The tiles are rebuilt from the option data
            // both after a success and after a refused change.
            updateDataWithNewValues();
            if (errorCode == ICIvyError.IvyErrorCodes.SUCCESS_NOERROR) {
                Logger.d(CLASS_NAME, "data is set correctly");
            } else if (errorCode == ICIvyError.IvyErrorCodes.NOTOK_NotSupport) {
                SVDialog.getInstance().showTextDialog(null,
                        ResUtil.getString(R.string.COM_SID_NOT_AVAILABLE), 1);
            } else {
                SVDialog.getInstance().showTextDialog(null,
                        ResUtil.getString(R.string.COM_NETWORK_ERROR_OCCURRED),
                        1);
            }
        }

        @Override
        public void handleNetworkErrorNetResponse(NetHandler sender, List<Object> responses) {
            // The response carries the request's inputs after the error object, so dropping index
            // 0 rebuilds the same argument array for the resend.
            Object[] inputParams = responses.subList(1, responses.size()).toArray();
            // Each setter class is resent to this same handler, so a resend that hits another
            // network error is sent again.
            if (sender instanceof NetHTSEffectModeSetter) {
                mIvyCoreActions.executeNetAction(NetHTSEffectModeSetter.class, NetHTSDataSetter,
                        inputParams);
            }
            if (sender instanceof NetHTSSpeakerLevelSetter) {
                mIvyCoreActions.executeNetAction(NetHTSSpeakerLevelSetter.class, NetHTSDataSetter,
                        inputParams);
            }
            if (sender instanceof NetHTSSpeakerDistanceSetter) {
                mIvyCoreActions.executeNetAction(NetHTSSpeakerDistanceSetter.class,
                        NetHTSDataSetter, inputParams);
            }
        }
    };

    ListenerAdapter mSeekBarChangeListener = new ListenerAdapter() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int i = seekBar.getId();
            // Distance progress starts at 0 for a distance of 1. For example, progress 9 stores
            // and shows 10.
            if (i == R.id.audio_setting_distance_bar) {
                mDistanceCurrent = progress + 1;
                setVirtualDistance(mDistanceCurrent);
            } else if (i == R.id.audio_setting_level_bar) {
                // The level bar is centred on zero. With maxLevel 6, the bar runs 0..12, and
                // progress 4 stores and shows -2 dB.
                mSoundLevelCurrent = progress
                        - mHTSInterface.getHTSOptionData().getMaxLevel();
                setVirtualSoundLevel(mSoundLevelCurrent);
            }
        }
    };

    private IvyCoreEventListener mIvyCoreEventListener = new IvyCoreEventListener() {

        @Override
        public void onReceiver(PTEvent event) {
            // Only events of this type are handled. param1 picks which request is repeated: the
            // effect mode, distance and layout requests rejoin the load chain, while distance and
            // level also have their own handlers below.
            switch (event.type) {
                case 19810712:
                    switch (event.param1) {
                        // Restarts the chain at the effect mode step, so distance and level are
                        // also fetched again and the level step refreshes the spinner and tiles.
                        case 16:
                            setSoundEffect();
                            break;
                        case 17:
                            setSpeakerDistance();
                            break;
                        case 18:
                            setSpeakerLevel();
                            break;
                        // Restarts the chain at the layout step, which re-reads simple mode and
                        // continues through the later steps.
                        case 26:
                            setSpeakerLayoutChanged();
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Used only for HTS Event - HTS Speaker Distance.
     */

    private NetResponseHandler mNetHTSSpeakerDistanceEventResponse = new DefaultNetResponseHandler() {
        @Override
        public void handleSuccessNetResponse(NetHandler sender, List<Object> responses) {
            // Stores the new distances the same way as the load chain, with max minus one, but
            // does not go on to fetch levels.
            ICIvyError.IvyErrorCodes errorCode = ((ICIvyError)responses.get(0)).GetErrorCode();
            if (errorCode == ICIvyError.IvyErrorCodes.SUCCESS_NOERROR) {
                mHTSSetOptionsData.setMaxDistance(((ParamInt)responses.get(1)).GetIntValue() - 1);
                mHTSSetOptionsData.setAllSpeakerDistances((HTSAllSpeakerDistance)responses.get(2));
                updateDataWithNewValues();
                // Keeps an open dialog's distance bar in step with the device. Like the load
                // chain, it reads the tile at currentPosition.
                if (mDialogIsVisible) {
                    mDistanceCurrent =
                            mHTSInterface.getHTSOptionData().getOneSpeakerDistance(
                                    mHtsDataButtonsList.get(currentPosition).getPlacement());
                    mDistanceSeekBar.setProgress(mDistanceCurrent - 1);
                }
            } else {
                errorHandler(errorCode);
            }
        }

        @Override
        public void handleNetworkErrorNetResponse(NetHandler sender, List<Object> responses) {
            // Repeats the event's distance request until it gets a response that is not a network
            // error.
            setSpeakerDistance();
        }

    };

    /**
     * Used only for HTS Event - HTS Speaker Level.
     */

    private NetResponseHandler mNetHTSSpeakerLevelEventResponse = new DefaultNetResponseHandler() {
        @Override
        public void handleSuccessNetResponse(NetHandler sender, List<Object> responses) {
            ICIvyError.IvyErrorCodes errorCode = ((ICIvyError)responses.get(0)).GetErrorCode();
            if (errorCode == ICIvyError.IvyErrorCodes.SUCCESS_NOERROR) {
                // Stores the new levels without touching the spinner. Only the tiles and an open
                // dialog's level bar are refreshed.
                mHTSSetOptionsData.setMaxLevel(((ParamInt)responses.get(1)).GetIntValue());
                mHTSSetOptionsData.setAllSpeakerLevels((HTSAllSpeakerLevel)responses.get(2));
                updateDataWithNewValues();
                if (mDialogIsVisible) {
                    mSoundLevelCurrent =
                            mHTSInterface.getHTSOptionData().getOneSpeakerLevel(
                                    mHtsDataButtonsList.get(currentPosition).getPlacement());
                    mSoundLevelSeekBar.setProgress(mSoundLevelCurrent
                            + mHTSInterface.getHTSOptionData().getMaxLevel());
                }
            } else {
                errorHandler(errorCode);
            }
        }

        @Override
        public void handleNetworkErrorNetResponse(NetHandler sender, List<Object> responses) {
            // Repeats the event's level request until it gets a response that is not a network
            // error.
            setSpeakerLevel();
        }

    };

    /**
     * Called to have the fragment instantiate its user interface view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d(CLASS_NAME, "onCreateView");
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.hts_as_fragment, container, false);
        return view;
    }

    /**
     * Called when the fragment's activity has been created and this fragment's view hierarchy
     * instantiated.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.d(CLASS_NAME, "onActivityCreated");
        // Built from the control interface that setModule stored, and its option data is kept as
        // mHTSSetOptionsData for all the response handlers.
        mHTSInterface = new HTSSetDataManager(mICHTSControl);
        mHTSSetOptionsData = mHTSInterface.getHTSOptionData();
        // Subscribed here and removed in onDestroyView, so device events only arrive while the
        // view exists.
        mIvyCoreEventProvider.subscribeIvyCoreEventListener(mIvyCoreEventListener);
        // Created before initSpinnerEffectModeSelection, which attaches this adapter to the
        // spinner.
        mEffectModeAdapter =
                new ArrayAdapter<CharSequence>(mContext, R.layout.hts_as_effect_mode_item);

        View view = getView();

        // The views must be bound before prepareData, because the chain's last step writes into
        // the grid and the spinner.
        initSpinnerEffectModeSelection(view);
        initViews(view);
        prepareData();

    }

    private void initViews(View view) {
        mSpeakerGridView = (GridView)view.findViewById(R.id.hts_as_grid_view);
        mEffectModeTitle = (TextView)view.findViewById(R.id.hts_as_effect_mode);
    }

    public void initSpinnerEffectModeSelection(View view) {
        mEffectModeSpinner = (CustomSpinner)view.findViewById(R.id.hts_as_effect_mode_spinner);
        mEffectModeAdapter.setDropDownViewResource(R.layout.hts_as_effect_mode_dropdown_item);
        mEffectModeSpinner.setAdapter(mEffectModeAdapter);
        mEffectModeSpinner.setOnItemSelectedListener(mSpinnerEffectModeSelection);
        mEffectModeSpinner.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When there are no selectable effect modes, a touch shows a message instead of
                // opening the list.
                if ((HTSSetUtil.mIsInSimpleMode || !isEffectModeEnable)) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        SVDialog popUpDialog = SVDialog.getInstance();

                        popUpDialog.showTextDialog(null,
                                ResUtil.getString(R.string.COM_UNABLE_SET_UP_EFFECT_MODE_MSG),
                                1);

                        // Consuming ACTION_DOWN keeps the spinner from opening its dropdown. Other
                        // touch actions fall through to the spinner.
                        return true;
                    }
                }
                return false;
            }

        });
    }

    private void prepareData() {
        // Cleared so that the chain's final step builds the grid rather than refreshing it.
        mIsDataSet = false;
        getHTSChannelConfigOnInstantiate();
    }

    /**
     * Entry point of the load chain. The other getters are started from the handlers in
     * mNetHTSDataGetter and are also called again by device events.
     */
    public void getHTSChannelConfigOnInstantiate() {
        mIvyCoreActions.executeNetAction(NetHTSChannelConfig.class, mNetHTSDataGetter);
    }

    public void getHTSLayoutChangedOnInstantiate() {
        mIvyCoreActions.executeNetAction(NetHTSLayoutMode.class, mNetHTSDataGetter);
    }

    public void getHTSEffectModeOnInstantiate() {
        mIvyCoreActions.executeNetAction(NetHTSEffectMode.class, mNetHTSDataGetter);
    }

    public void getHTSSpeakerDistanceOnInstantiate() {
        mIvyCoreActions.executeNetAction(NetHTSSpeakerDistance.class, mNetHTSDataGetter);
    }

    public void getHTSSpeakerLevelOnInstantiate() {
        mIvyCoreActions.executeNetAction(NetHTSSpeakerLevel.class, mNetHTSDataGetter);
    }

    private void refreshViews() {
        // Builds the tiles first, because the channel switch also sets isEffectModeEnable, which
        // fillAdapterForEffectModeSpinner needs.
        setButtonViews(mHTSInterface.getHTSOptionData().getSpeakerChannel());
        fillAdapterForEffectModeSpinner(isEffectModeEnable);
    }

    private void setButtonViews(SpeakerChannel channelConfig) {
        int numColsForGridView;

        // set title, distance and level of all speakers
        numColsForGridView = prepareDataForHTSButtons(channelConfig);

        // Each HTSSetUtil array is derived from the same titles and placement map, so element i of
        // every array belongs to title i.
        fillHtsDataButtonsArrayList(mHtsAudioSettingsItems,
                HTSSetUtil.arrayOfHtsDistances(mHtsAudioSettingsItems, mHTSInterface, mConfigHashMap),
                HTSSetUtil.arrayOfHtsSoundLevels(mHtsAudioSettingsItems, mHTSInterface, mConfigHashMap),
                HTSSetUtil.arrayOfHtsSpeakerPlacements(mHtsAudioSettingsItems, mConfigHashMap));

        mSpeakerGridView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams)mSpeakerGridView.getLayoutParams();
        // The grid width is computed from the column count so that tiles keep their size when the
        // column count changes.
        params.width = HTSSetUtil.calulateWidthHtsGridView(numColsForGridView);
        mSpeakerGridView.setNumColumns(numColsForGridView);

        // The adapter holds mHtsDataButtonsList itself, so later set calls on the list appear
        // after notifyDataSetChanged.
        mAudioSettingAdapter = new HTSAudioSettingsAdapter(mContext, mHtsDataButtonsList);
        mSpeakerGridView.setAdapter(mAudioSettingAdapter);

        mSpeakerGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // Recorded so that the dialog handler, setDataToDialogView and the event handlers
                // all work on the tapped tile.
                currentPosition = position;

                // initial parameters
                int startDistance = mHtsDataButtonsList.get(position).getDistance();
                int startSoundLevel = mHtsDataButtonsList.get(position).getSoundLevel();

                // Seeds the current values from the tile. If the user confirms without moving a
                // bar, nothing differs from the start values and nothing is sent.
                mDistanceCurrent = startDistance;
                mSoundLevelCurrent = startSoundLevel;
                mPlacement = mHtsDataButtonsList.get(position).getPlacement();

                // The dialog comes from getSecondInstance, separate from the getInstance dialog
                // that errorHandler and the effect-mode messages use.
                SVDialog aDialog = SVDialog.getSecondInstance();

                SVDialogListenerAdapter dialogListener = new SVDialogListenerAdapter() {
                    @Override
                    public void onButtonClick(SVFragmentDialog svFragmentDialog, int aButtonId) {
                        switch (aButtonId) {
                            case 0:
                                // Sends only what changed. If both values changed, both setters
                                // run. If only one changed, only that setter runs. The tile is
                                // updated right away, and setter responses rebuild it later from
                                // the option data.
                                if (mDistanceCurrent != startDistance
                                        && mSoundLevelCurrent != startSoundLevel) {
                                    setDistance(mDistanceCurrent);
                                    setLevel(mSoundLevelCurrent);
                                    mHtsDataButtonsList
                                            .set(currentPosition, new HTSDataButtons(
                                                    mHtsDataButtonsList
                                                            .get(currentPosition).getTitle(),
                                                    mSoundLevelCurrent,
                                                    mDistanceCurrent,
                                                    mPlacement));
                                } else if (mSoundLevelCurrent != startSoundLevel) {
                                    setLevel(mSoundLevelCurrent);
                                    mHtsDataButtonsList.set(currentPosition, new HTSDataButtons(
                                            mHtsDataButtonsList
                                                    .get(currentPosition).getTitle(),
                                            mSoundLevelCurrent,
                                            mHtsDataButtonsList
                                                    .get(currentPosition).getDistance(),
                                            mPlacement));
                                } else if (mDistanceCurrent != startDistance) {
                                    setDistance(mDistanceCurrent);
                                    mHtsDataButtonsList.set(currentPosition, new HTSDataButtons(
                                            mHtsDataButtonsList
                                                    .get(currentPosition).getTitle(),
                                            mHtsDataButtonsList
                                                    .get(currentPosition).getSoundLevel(),
                                            mDistanceCurrent,
                                            mPlacement));
                                }
                                // Runs for button 0 even when nothing changed. Any other button
                                // skips the update and only clears the visibility flag below.
                                mAudioSettingAdapter.notifyDataSetChanged();
                                break;
                        }
                        mDialogIsVisible = false;
                    }
                };

                View aView =
                        View.inflate(mContext, R.layout.hts_as_distance_level_config, null);

                // Binds the dialog's bars and text views into the fragment's fields. Those fields
                // always point at the most recently opened dialog.
                setDataToDialogView(aView);

                aDialog.setDialogListener(dialogListener);

                aDialog.showCustomViewDialog(aView,
                        mHtsDataButtonsList.get(position).getTitle(),
                        R.style.hts_as_dialog_main_style);

                // Set after the dialog is shown and cleared by any button, so later device updates
                // know whether to move the bars.
                mDialogIsVisible = true;

            }
        });
        mEffectModeSpinner.setVisibility(View.VISIBLE);
        mEffectModeTitle.setVisibility(View.VISIBLE);
    }

    private int prepareDataForHTSButtons(SpeakerChannel channelConfig) {
        // Stays 0 for an unknown config, which is then replaced by the phone count on phones.
        int numColsForGridView = 0;

        switch (channelConfig) {
            case CONFIG_2_1:
                numColsForGridView = mNumColsForGridViewConfigs_2_1_and_4_1_and_5_1;
                // A 2.1 setup has no center or surround speakers. The title order here becomes the
                // tile order in the grid.
                mHtsAudioSettingsItems =
                        HTSSetUtil
                                .intArrayToStringArray(
                                        R.string.COM_BDP_SID_POPUP_SUBWOOFER_SPEAKER_SETTING_TEXT_ABBR_9,
                                        R.string.COM_MAPP_FRONT_LEFT,
                                        R.string.COM_MAPP_FRONT_RIGHT);
                break;
            case CONFIG_4_1:
                numColsForGridView = mNumColsForGridViewConfigs_2_1_and_4_1_and_5_1;
                // From 4.1 upward the effect mode spinner becomes selectable, unless the device is
                // in simple mode.
                isEffectModeEnable = true;
                mHtsAudioSettingsItems =
                        HTSSetUtil
                                .intArrayToStringArray(
                                        R.string.COM_BDP_SID_POPUP_SUBWOOFER_SPEAKER_SETTING_TEXT_ABBR_9,
                                        R.string.COM_MAPP_FRONT_LEFT,
                                        R.string.COM_MAPP_FRONT_RIGHT,
                                        R.string.COM_MAPP_SURROUND_LEFT,
                                        R.string.COM_MAPP_SURROUND_RIGHT);
                break;

            case CONFIG_5_1:
                numColsForGridView = mNumColsForGridViewConfigs_2_1_and_4_1_and_5_1;
                isEffectModeEnable = true;
                mHtsAudioSettingsItems =
                        HTSSetUtil
                                .intArrayToStringArray(
                                        R.string.COM_TV_SID_CENTER_ABBR_9,
                                        R.string.COM_BDP_SID_POPUP_SUBWOOFER_SPEAKER_SETTING_TEXT_ABBR_9,
                                        R.string.COM_MAPP_FRONT_LEFT,
                                        R.string.COM_MAPP_FRONT_RIGHT,
                                        R.string.COM_MAPP_SURROUND_LEFT,
                                        R.string.COM_MAPP_SURROUND_RIGHT);
                break;

            case CONFIG_7_1:
                numColsForGridView = mNumColsForGridViewConfig_7_1;
                isEffectModeEnable = true;
                mHtsAudioSettingsItems =
                        HTSSetUtil
                                .intArrayToStringArray(
                                        R.string.COM_TV_SID_CENTER_ABBR_9,
                                        R.string.COM_BDP_SID_POPUP_SUBWOOFER_SPEAKER_SETTING_TEXT_ABBR_9,
                                        R.string.COM_MAPP_FRONT_LEFT,
                                        R.string.COM_MAPP_FRONT_RIGHT,
                                        R.string.COM_MAPP_SURROUND_LEFT,
                                        R.string.COM_MAPP_SURROUND_RIGHT,
                                        R.string.COM_MAPP_FRONT_TOP_LEFT,
                                        R.string.COM_MAPP_FRONT_TOP_RIGHT);
                break;
            // Other channel configs show a not-available message and leave the title array as it
            // was.
            default:
                SVDialog popUpNotAvailableDialog = SVDialog.getInstance();
                popUpNotAvailableDialog.showTextDialog(null,
                        ResUtil.getString(R.string.COM_SID_NOT_AVAILABLE), 1);

                break;
        }

        // Phones always get two columns, overriding the per-config count chosen above.
        if (!ResUtil.isTabletDevice()) {
            numColsForGridView = mNumColsForGridViewPhone;
        }

        return numColsForGridView;
    }

    private void fillHtsDataButtonsArrayList(String[] arrayTitles, int[] arrayDistance,
            int[] arrayLevel, SpeakerPlacement[] arrayPlacement) {

        // Appends one tile per title. The arrays are assumed to be as long as arrayTitles, because
        // they were built from it.
        for (int i = 0; i < arrayTitles.length; i++) {
            mHtsDataButtonsList.add(new HTSDataButtons(arrayTitles[i], arrayLevel[i],
                    arrayDistance[i], arrayPlacement[i]));
        }
    }

    private void fillAdapterForEffectModeSpinner(boolean isEffectModeEnable) {
        // Cleared first, because later refreshes call this again and would otherwise add a second
        // set of entries.
        mEffectModeAdapter.clear();
        if (isEffectModeEnable && !HTSSetUtil.mIsInSimpleMode) {
            mEffectModeAdapter.addAll(HTSSetUtil.getEffectModeNames(mHTSInterface));

            // Finds the current effect by its display string, so the string conversion must match
            // the names HTSSetUtil put in the adapter.
            int selectedEffectModePos =
                    mEffectModeAdapter.getPosition(HTSSetOptionData
                            .convertSoundEffectToString(mHTSInterface.getHTSOptionData()
                                    .getCurrentSoundEffect()));

            mEffectModeSpinner.setSelection(selectedEffectModePos);

        } else {
            // With no modes available, the spinner holds a single off entry.
            mEffectModeAdapter.add(ResUtil.getString(R.string.COM_BDP_SID_OFF));
            // Set directly here, because the listener ignores selections in this state and would
            // never consume the flag.
            mFromUser = true;
        }
    }

    private void setDataToDialogView(View aView) {
        // Sets up the unit spinner first. Its listener reads mDistanceCurrent, which the tile
        // click has already set.
        initSpinnerDistanceDimensions(aView);

        mDistanceTextView = (TextView)aView.findViewById(R.id.audio_setting_distance_title);
        mSoundLevelTextView = (TextView)aView.findViewById(R.id.audio_setting_level_title);
        mDistanceSeekBar = (SeekBar)aView.findViewById(R.id.audio_setting_distance_bar);
        mSoundLevelSeekBar = (SeekBar)aView.findViewById(R.id.audio_setting_level_bar);

        int aDistanceFirst = mHtsDataButtonsList.get(currentPosition).getDistance();
        int aSoundLevelFirst = mHtsDataButtonsList.get(currentPosition).getSoundLevel();

        // The first text always shows the stored value without unit conversion. Conversion only
        // happens once the seek bar or the unit spinner changes.
        mDistanceTextView.setText(": " + Integer.toString(aDistanceFirst));
        mSoundLevelTextView.setText(mContext.getText(R.string.COM_BDP_SID_ASC_POPUP_LEVEL) + ": "
                + Integer.toString(aSoundLevelFirst) + " db");

        // Sets the bars from the tile's stored values, the same ones shown in the text above.
        setMaxAndProgressFirst(aDistanceFirst, aSoundLevelFirst);
    }

    private void initSpinnerDistanceDimensions(View aView) {
        Spinner distanceDimensionsSpinner =
                (Spinner)aView.findViewById(R.id.spinner_distance_dimension);
        ArrayAdapter<CharSequence> distanceDimensionsSpinnerAdapter = ArrayAdapter
                .createFromResource(mContext, R.array.DISTANCE_DIMENSION,
                        R.layout.hts_as_dimension_item);
        distanceDimensionsSpinner.setAdapter(distanceDimensionsSpinnerAdapter);
        distanceDimensionsSpinnerAdapter
                .setDropDownViewResource(R.layout.hts_as_dropdown_item);

        // get Unit value from IVY and set it in Spinner
        boolean isMetrics = mHTSInterface.getCurrentUnit();

        // Selection 0 of R.array.DISTANCE_DIMENSION is the metric entry and selection 1 is the
        // other unit, matching how changeDistanceUnit reads the position back.
        if (isMetrics) {
            distanceDimensionsSpinner.setSelection(0);
        } else {
            distanceDimensionsSpinner.setSelection(1);
        }

        // The spinner can report a selection when it first lays out, so changeDistanceUnit may run
        // once as the dialog opens, even without a user action.
        distanceDimensionsSpinner.setOnItemSelectedListener(new ListenerAdapter() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                changeDistanceUnit(mDistanceCurrent, position);
            }
        });
    }

    private void changeDistanceUnit(int valueDistance, int position) {
        if (position == 0) {
            mHTSInterface.setCurrentUnit(true);
        } else {
            mHTSInterface.setCurrentUnit(false);
        }
        // Saves the unit choice on mHTSInterface before rescaling, because setVirtualDistance and
        // setMaxAndProgress both read it back.
        setVirtualDistance(valueDistance);
        setMaxAndProgress();
    }

    private void setMaxAndProgress() {
        if (mHTSInterface.getCurrentUnit()) { // true == metrics, false == foot
            // Integer division runs before rounding. For a maxDistance of 29, the value passed for
            // conversion is 290 / 3 = 96. The progress line below does the same, turning a
            // distance of 10 into 33 before conversion.
            mDistanceSeekBar.setMax((int)Math.round(HTSSetUtil.convertFeetToMeter(mHTSInterface
                    .getHTSOptionData().getMaxDistance() * 10 / 3)));
            mDistanceSeekBar.setProgress((int)Math.round(HTSSetUtil
                    .convertFeetToMeter(Math.round(mDistanceCurrent * 10 / 3))) - 1);
        } else {
            // In feet the bar uses the raw range again: max is maxDistance and progress is the
            // distance minus one.
            mDistanceSeekBar.setMax(mHTSInterface.getHTSOptionData().getMaxDistance());
            mDistanceSeekBar.setProgress(mDistanceCurrent - 1);
        }
    }

    private void setMaxAndProgressFirst(int distance, int soundLevel) {
        // The first setup always uses the raw distance range, whatever unit is selected. The unit
        // spinner's callback rescales it afterwards.
        mDistanceSeekBar.setMax(mHTSInterface.getHTSOptionData().getMaxDistance());
        mDistanceSeekBar.setProgress(distance - 1);
        // The level bar covers minus to plus maxLevel. For example, maxLevel 6 with a level of -2
        // gives max 12 and progress 4.
        mSoundLevelSeekBar.setMax(mHTSInterface.getHTSOptionData().getMaxLevel() * 2);
        mSoundLevelSeekBar.setProgress(mHTSInterface.getHTSOptionData().getMaxLevel()
                + soundLevel);

        // Listeners are attached only after the first setProgress calls, so those calls don't
        // rewrite mDistanceCurrent, mSoundLevelCurrent or the dialog text.
        mDistanceSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        mSoundLevelSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
    }

    private void errorHandler(ICIvyError.IvyErrorCodes errorCode) {
        // Attaches svDialogListener to the shared dialog so that its button can leave the screen
        // when the first load failed.
        SVDialog.getInstance().setDialogListener(svDialogListener);
        SVDialog.getInstance().showTextDialog(null,
                ResUtil.getString(R.string.COM_SID_NOT_AVAILABLE), 1);
        Logger.d(CLASS_NAME, "Current error -> " + errorCode);
    }

    /**
     * Called to do initial creation of the fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(CLASS_NAME, "onCreate");

        // The activity is kept as the context for adapters, layouts and the strings used by the
        // dialog text.
        mContext = getActivity();

        fillActionBar();
        setHasOptionsMenu(true);
        initHashMap();
    }

    private void initHashMap() {
        // Filled in onCreate, before the load chain can build the tiles that look titles up here.
        mConfigHashMap.put(ResUtil.getString(R.string.COM_TV_SID_CENTER_ABBR_9),
                SpeakerPlacement.SOUND_EFFECT_CENTER);
        mConfigHashMap
                .put(ResUtil
                        .getString(R.string.COM_BDP_SID_POPUP_SUBWOOFER_SPEAKER_SETTING_TEXT_ABBR_9),
                        SpeakerPlacement.SOUND_EFFECT_SUB_WOOFER);
        mConfigHashMap.put(ResUtil.getString(R.string.COM_MAPP_FRONT_LEFT),
                SpeakerPlacement.SOUND_EFFECT_FRONT_LEFT);
        mConfigHashMap.put(ResUtil.getString(R.string.COM_MAPP_FRONT_RIGHT),
                SpeakerPlacement.SOUND_EFFECT_FRONT_RIGHT);
        mConfigHashMap.put(ResUtil.getString(R.string.COM_MAPP_SURROUND_LEFT),
                SpeakerPlacement.SOUND_EFFECT_SURROUND_LEFT);
        mConfigHashMap.put(ResUtil.getString(R.string.COM_MAPP_SURROUND_RIGHT),
                SpeakerPlacement.SOUND_EFFECT_SURROUND_RIGHT);
        mConfigHashMap.put(ResUtil.getString(R.string.COM_MAPP_FRONT_TOP_LEFT),
                SpeakerPlacement.SOUND_EFFECT_FRONT_TOP_LEFT);
        mConfigHashMap.put(ResUtil.getString(R.string.COM_MAPP_FRONT_TOP_RIGHT),
                SpeakerPlacement.SOUND_EFFECT_FRONT_TOP_RIGHT);
    }

    protected void fillActionBar() {
        ActionBarHTSASUtil mBarUtil = new ActionBarHTSASUtil(getActivity());
        mBarUtil.prepareFragmentBar();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        OptionsMenuUtil.inflateCommonMenu(menu, inflater);
        // The common menu has an entry that leads to this screen, and it is hidden while this
        // screen is shown.
        menu.findItem(R.id.action_bar_hts_audio_settings).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setSpeakerLayoutChanged() {
        // A layout change restarts the load chain at the layout step.
        getHTSLayoutChangedOnInstantiate();
    }

    private void setSpeakerDistance() {
        // Uses its own handler, so a distance event updates distances only and does not continue
        // to the level request.
        mIvyCoreActions.executeNetAction(NetHTSSpeakerDistance.class,
                mNetHTSSpeakerDistanceEventResponse);
    }

    private void setSpeakerLevel() {
        mIvyCoreActions.executeNetAction(NetHTSSpeakerLevel.class,
                mNetHTSSpeakerLevelEventResponse);
    }

    private void setSoundEffect() {
        // An effect mode event goes through the load chain, which also fetches distance and level
        // again.
        getHTSEffectModeOnInstantiate();
    }

    private void setVirtualDistance(int distance) {
        if (mHTSInterface.getCurrentUnit()) { // true == metrics, false == foot
            // In metric mode the shown value is the result of the feet-to-meter conversion. In the
            // other unit the raw integer is shown.
            mDistanceTextView
                    .setText(": " + HTSSetUtil.convertFeetToMeter(distance));
        } else {
            mDistanceTextView.setText(": " + Integer.toString(distance));
        }
    }

    private void setVirtualSoundLevel(int level) {
        mSoundLevelTextView.setText(mContext.getText(R.string.COM_BDP_SID_ASC_POPUP_LEVEL)
                + ": " + Integer.toString(level) + " db");
    }

    private void setDistance(int distance) {
        // The placement comes from the last tile clicked, not from currentPosition. The manager is
        // passed along with the request.
        Object[] inputParams = {
                mPlacement, distance, mHTSInterface
        };
        mIvyCoreActions.executeNetAction(NetHTSSpeakerDistanceSetter.class, NetHTSDataSetter,
                inputParams);
    }

    private void setLevel(int level) {
        Object[] inputParams = {
                mPlacement, level, mHTSInterface
        };
        mIvyCoreActions.executeNetAction(NetHTSSpeakerLevelSetter.class, NetHTSDataSetter,
                inputParams);
    }

    private void setHTSEffectModeToIvy(int position) {
        Logger.d(CLASS_NAME, "set HTS Effect Mode");
        // The spinner position is handed to mHTSInterface.getOtherEffectMode, which picks the mode
        // to send.
        Object[] inputParams = {
                mHTSInterface.getOtherEffectMode(position), mHTSInterface
        };
        mIvyCoreActions.executeNetAction(NetHTSEffectModeSetter.class, NetHTSDataSetter,
                inputParams);
    }

    private void updateDataWithNewValues() {
        // A response that arrives after the screen's view is gone has nothing to update.
        if (mHtsAudioSettingsItems == null) {
            return;
        }
        // Rebuilds every tile from the option data, looked up by placement, keeping each title and
        // placement.
        for (int i = 0; i < mHtsAudioSettingsItems.length; i++) {
            mHtsDataButtonsList.set(
                    i,
                    new HTSDataButtons(mHtsDataButtonsList.get(i).getTitle(),
                            mHTSInterface.getHTSOptionData().getOneSpeakerLevel(
                                    mHtsDataButtonsList.get(i).getPlacement()),
                            mHTSInterface.getHTSOptionData().getOneSpeakerDistance(
                                    mHtsDataButtonsList.get(i).getPlacement()),
                            mHtsDataButtonsList.get(i).getPlacement()));
        }
        // Tells the grid to redraw, because it reads the same list object.
        mAudioSettingAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d(CLASS_NAME, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.d(CLASS_NAME, "onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d(CLASS_NAME, "onDestroyView");

        // Unsubscribed here, matching the subscribe in onActivityCreated, so events stop once the
        // view is gone.
        mIvyCoreEventProvider.unSubscribeIvyCoreEventListener(mIvyCoreEventListener);
        mIvyCoreEventListener = null;

        mEffectModeSpinner = null;
        mSpeakerGridView = null;
        mDistanceTextView = null;
        mSoundLevelTextView = null;
        mDistanceSeekBar = null;
        mSoundLevelSeekBar = null;
        mEffectModeTitle = null;
        mEffectModeAdapter.clear();
        mEffectModeAdapter = null;
        svDialogListener = null;
        // Nulling the titles is what makes late responses skip view updates, through the checks in
        // updateDataWithNewValues and the level handler.
        mHtsAudioSettingsItems = null;

        // Null when the first load never reached the grid-building step.
        if (mAudioSettingAdapter != null) {
            mAudioSettingAdapter.clear();
            mAudioSettingAdapter = null;
        }

        // Asks the activity to rebuild its options menu, which this fragment changed in
        // onCreateOptionsMenu.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(CLASS_NAME, "onDestroy");
        // Handlers are released only here, after the view is gone, so responses that arrive
        // between onDestroyView and onDestroy still reach them.
        mNetHTSSpeakerDistanceEventResponse = null;
        mNetHTSSpeakerLevelEventResponse = null;
        NetHTSDataSetter = null;
        mNetHTSDataGetter = null;
    }

    /**
     * Sets module that this fragment is part of.
     *
     * @param module The containing module.
     */
    public void setModule(SVAppModule<HTSAudioSettingsFragment, HTSAudioSettingsInitialData> module) {
        // Everything the fragment uses for device access comes from the module's initial data.
        HTSAudioSettingsInitialData htsInitialData = module.getInitialData();
        mSVLoader = htsInitialData.getSVLoader();
        mDialog = htsInitialData.getSVDialog();
        mIvyCoreActions = htsInitialData.getIvyCoreActions();
        mIvyCoreEventProvider = htsInitialData.getIvyCoreEventProvider();
        mICHTSControl = htsInitialData.getHTSControl();
    }

    /**
     * Called when the fragment is no longer attached to its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        Logger.d(CLASS_NAME, "onDetach");
    }

}
