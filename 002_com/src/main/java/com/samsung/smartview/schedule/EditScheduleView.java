/*
 * Builds a form for adding or editing a TV timer schedule: a channel-type spinner, a
 * channel-number spinner, a repeat-style spinner, a date button, start and end time buttons and
 * seven weekday checkboxes. The constructor sets fields, inflates the layout and wires listeners,
 * and then initValues fills the controls either from the schedule being edited or from defaults
 * plus an asynchronous request for the main TV channel. addSchedule reads the controls into a
 * ScheduleParams and either sends an add request or, when editing, first fetches the schedule
 * list; the response handler then finds the matching schedule and sends a modify request with the
 * stored params. The start and end calendars are shared by the pickers, the button labels and the
 * params built at submission.
 */
package com.samsung.smartview.schedule;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.samsung.dialogs.SVDialog;
import com.samsung.dialogs.SVDialogListenerAdapter;
import com.samsung.dialogs.SVFragmentDialog;
import com.samsung.facade.DeviceFacade;
import com.samsung.ivyrequests.ivycoreaction.normal.IIvyCoreActions;
import com.samsung.ivyrequests.netactions.DefaultNetResponseHandler;
import com.samsung.ivyrequests.netactions.NetAddSchedule;
import com.samsung.ivyrequests.netactions.NetGetMainTVChannel;
import com.samsung.ivyrequests.netactions.NetGetScheduleListByFilter;
import com.samsung.ivyrequests.netactions.NetHandler;
import com.samsung.ivyrequests.netactions.NetModifySchedule;
import com.samsung.ivyrequests.netactions.NetResponseHandler;
import com.samsung.smartview.schedule.ScheduleFragment.Filter;
import com.samsung.smartview.schedule.ScheduleManager.Action;
import com.samsung.smartview.util.DateUtil;
import com.samsung.smartview.util.ListenerAdapter;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MWUtil;
import com.samsung.smartview.util.ResUtil;
import com.sec.android.jni.met.ivy.ICChannel.ChannelType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICSchedule;
import com.sec.android.jni.met.ivy.ICSchedule.ManualCycle;
import com.sec.android.jni.met.ivy.ICSchedule.RecordType;
import com.sec.android.jni.met.ivy.ICSchedule.RepeatType;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.android.jni.met.ivy.IvySchedule;
import com.sec.android.jni.met.ivy.ScheduleParams;
import com.sec.smartview.tz.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * View for adding or editing a TV schedule.
 */
public class EditScheduleView extends FrameLayout {

  
  /**
   * Tag passed to every Logger call in this class.
   */
  private static final String CLASS_NAME = EditScheduleView.class.getSimpleName();

  private Spinner mAntennaSpinner;
  private ArrayAdapter<String> mAntennaAdapter;
  /**
   * Display strings of the channel types, in the order the hashtable's key enumeration yields
   * them; the antenna adapter is built on this array, so spinner positions index into it.
   */
  private String[] mChannelTypeDialogCont;

  private Spinner mChannelSpinner;
  private ArrayAdapter<String> mChannelAdapter;
  
  /**
   * Repeat types in the order MWUtil returns them; spinner positions and mRepeatStyleDialogCont
   * indexes match this list, which the weekday click handler relies on to find MANUAL.
   */
  private ArrayList<ICSchedule.RepeatType> mRepeatList;
  private Spinner mRepeatSpinner;
  private ArrayAdapter<String> mRepeatAdapter;
  
  private View mDateHolder;
  private Button mDateButton;
  
  private Button mStartTimeButton;
  private Button mEndTimeButton;
  
  private CheckBox satChk;
  private CheckBox sunChk;
  private CheckBox monChk;
  private CheckBox tueChk;
  private CheckBox wedChk;
  private CheckBox thuChk;
  private CheckBox friChk;
  
  /**
   * Channel to preselect: taken from the schedule when editing, and when adding it is replaced by
   * the main TV channel response.
   */
  private IvyChannel mCurChannel;
  /**
   * Last antenna position this class handled; null until first set. The antenna listener compares
   * against it so that re-selecting the same position does not rebuild the channel list and lose
   * the chosen channel.
   */
  private Integer mCurAntennaPosition;

  private String[] mChannelNumberDialogCont;
  private String[] mRepeatStyleDialogCont;
  
  

  private Context mContext;
  private IIvyCoreActions mIvyCoreActions;
  private NetResponseHandler mNetResponseHandler;
  private DateUtil mDateUtil;
  /**
   * Holds both the schedule date and its start time; mEndDate's time fields supply the end time,
   * and its date is synced by the date picker and adjusted in addSchedule.
   */
  private GregorianCalendar mStartDate;
  private GregorianCalendar mEndDate;

  /**
   * Built in addSchedule and kept so the edit path can send it once the schedule list response
   * arrives.
   */
  private ScheduleParams mScheduleParams;

  private ScheduleManager.Action mAction;
  private Filter mFilter;
  private Hashtable<ChannelType, ArrayList<IvyChannel>> mDividedChannels;
  /**
   * Null when adding. Edit mode requires it non-null, because initValues and the list response
   * handler dereference it.
   */
  private IvySchedule mSelectedSchedule; 

  // ---------------------------------------------------------------------------------
  // EditScheduleView
  // ---------------------------------------------------------------------------------
  /**
   * EditScheduleView constructor.
   */
  public EditScheduleView(Context context, ScheduleManager.Action action,Filter filter,
      Hashtable<ChannelType, ArrayList<IvyChannel>> chList, IvySchedule selectedSchedule) {
    // Fields are assigned before initMappingView and initValues run, because those read mFilter,
    // mAction, mDividedChannels and mSelectedSchedule. The layout must be inflated before
    // initValues touches the spinners.
    super(context);
    mIvyCoreActions = DeviceFacade.getDeviceFacadeInstance().getIvyCoreActions();
    mNetResponseHandler = new EditScheduleViewNetResponseHandler();
    mDateUtil = new DateUtil();
    mStartDate = new GregorianCalendar();
    mEndDate = new GregorianCalendar();
    mContext = context;
    Logger.d(CLASS_NAME, "EditScheduleView " + filter + " " + action);

    mAction = action;
    mFilter = filter;
    mDividedChannels = chList;
    mSelectedSchedule = selectedSchedule;

    initMappingView();
    initValues();
    return;
  }

  /**
   * EditScheduleView constructor.
   */
  public EditScheduleView(Context context, ScheduleManager.Action action,ScheduleFragment.Filter filter,
      Hashtable<ChannelType, ArrayList<IvyChannel>> chList) {
     // Passes no schedule, so this form suits the add flow; the edit path in initValues reads the
     // selected schedule.
     this(context, action, filter, chList, null);
     mContext =context;
  }

  private void initMappingView() {
    Logger.d(CLASS_NAME, "initMappingView");
    // Inflates into this FrameLayout, so findViewById below resolves children of the inflated
    // layout.
    inflate(mContext, R.layout.schedule_add_edit_dialog_view, this);

    mAntennaSpinner = (Spinner) findViewById(R.id.schedule_add_antenna_spinner);
    mChannelSpinner = (Spinner) findViewById(R.id.schedule_add_channel_spinner);
    mRepeatSpinner = (Spinner) findViewById(R.id.schedule_add_repeat_spinner);
    
    mDateHolder = findViewById(R.id.schedule_add_date_holder);
    mDateButton = (Button) findViewById(R.id.schedule_add_date_button);
    
    mStartTimeButton = (Button) findViewById(R.id.schedule_add_start_time_button);
    
    View endTimeHolder = findViewById(R.id.schedule_add_end_time_holder);
    mEndTimeButton = (Button) findViewById(R.id.schedule_add_end_time_button);
    
    
    satChk = (CheckBox) findViewById(R.id.schedule_add_sat);
    sunChk = (CheckBox) findViewById(R.id.schedule_add_sun);
    monChk = (CheckBox) findViewById(R.id.schedule_add_mon);
    tueChk = (CheckBox) findViewById(R.id.schedule_add_tue);
    wedChk = (CheckBox) findViewById(R.id.schedule_add_wed);
    thuChk = (CheckBox) findViewById(R.id.schedule_add_thu);
    friChk = (CheckBox) findViewById(R.id.schedule_add_fri);

    // All weekday boxes and all three buttons share one listener, which dispatches on view id.
    satChk.setOnClickListener(onClickListener);
    sunChk.setOnClickListener(onClickListener);
    monChk.setOnClickListener(onClickListener);
    tueChk.setOnClickListener(onClickListener);
    wedChk.setOnClickListener(onClickListener);
    thuChk.setOnClickListener(onClickListener);
    friChk.setOnClickListener(onClickListener);
    
    mDateButton.setOnClickListener(onClickListener);
    mStartTimeButton.setOnClickListener(onClickListener);
    mEndTimeButton.setOnClickListener(onClickListener);
    
    // Only the recording filter changes the end-time row's visibility here; viewing schedules
    // leave it as the layout defines it.
    if (mFilter == Filter.RECORDING) {
        endTimeHolder.setVisibility(VISIBLE);
    }
    return;
  }

  private void initValues() {
    Enumeration<ChannelType> enumKeyList = mDividedChannels.keys();
    mChannelTypeDialogCont = new String[mDividedChannels.size()];
    // Walks the key enumeration once per entry, so the order is the Hashtable's, not sorted.
    // Whatever type comes first becomes index 0, which the main-channel fallback uses as the
    // default antenna.
    for (int index = 0; index < mDividedChannels.size(); index++) {
      mChannelTypeDialogCont[index] = MWUtil.getChannelTypeString(enumKeyList.nextElement());
    }

    mAntennaAdapter =
        new ArrayAdapter<String>(mContext, R.layout.schedule_spinner_item,
            mChannelTypeDialogCont);
    mAntennaAdapter.setDropDownViewResource(R.layout.schedule_dropdown_spinner_item);
    mAntennaSpinner.setAdapter(mAntennaAdapter);
    // Once attached, the spinner's initial selection callback reaches antennaItemSelectedListener,
    // which fills the channel list unless mCurAntennaPosition already equals that position.
    mAntennaSpinner.setOnItemSelectedListener(antennaItemSelectedListener);

    // Starts empty; setChannelNumberList fills it with display numbers for the selected antenna.
    mChannelAdapter = new ArrayAdapter<String>(mContext, R.layout.schedule_spinner_item);
    mChannelAdapter.setDropDownViewResource(R.layout.schedule_dropdown_spinner_item);
    mChannelSpinner.setAdapter(mChannelAdapter);

    mRepeatList = MWUtil.getRepeatTypeList();

    mRepeatStyleDialogCont = new String[mRepeatList.size()];
    for (int index = 0; index < mRepeatList.size(); index++) {
      mRepeatStyleDialogCont[index] = MWUtil.getRepeatTypeString(mRepeatList.get(index));
    }

    int repeatIndex = 0;

    mRepeatAdapter =
        new ArrayAdapter<String>(mContext, R.layout.schedule_spinner_item,
            mRepeatStyleDialogCont);
    mRepeatAdapter.setDropDownViewResource(R.layout.schedule_dropdown_spinner_item);
    mRepeatSpinner.setAdapter(mRepeatAdapter);
    // Registration is posted to the view's queue, so the setSelection calls made below during
    // construction do not run the listener synchronously; setRepeatContent is called directly
    // instead.
    mRepeatSpinner.post(new Runnable() {

      @Override
      public void run() {
        mRepeatSpinner.setOnItemSelectedListener(repeatItemSelectedListener);
      }
    });
    if (mAction == Action.EDIT) {
      Logger.d(CLASS_NAME, "selectedSchedule ID: " + mSelectedSchedule.GetScheduleID());
      mCurChannel = mSelectedSchedule.GetChannel();
      mStartDate.setTime(DateUtil.getDate(mSelectedSchedule.GetScheduleStartTime()));
      String strEndTime = mSelectedSchedule.GetScheduleEndTime();
      // The end time is applied only when the string has non-space characters; for example, "  "
      // is skipped and mEndDate keeps its construction-time value.
      if(strEndTime != null && !strEndTime.replace(" ", "").isEmpty()){
        setEndTimeCont(DateUtil.getDate(mSelectedSchedule
                .GetScheduleEndTime()));
      }

      repeatIndex =
          getCurrentContIndex(mRepeatStyleDialogCont, MWUtil.getRepeatTypeString(mSelectedSchedule
              .GetRepeatType()));
      // Applies the repeat entry's checkbox preset and date-row visibility first. The stored
      // manual days are checked afterwards, so they are not overwritten by the preset.
      setRepeatContent(mRepeatStyleDialogCont[repeatIndex]);
      if (mSelectedSchedule.GetRepeatType() == RepeatType.MANUAL
          && mSelectedSchedule.GetManualCycle() != null) {
        setSelectedManualCycle(mSelectedSchedule.GetManualCycle());
      }
      // The antenna and channel are preselected only when the schedule's channel type is among the
      // offered types; otherwise the spinners keep their defaults.
      if (mCurChannel != null && isAvailableChannelType(mCurChannel.GetChannelType())) {
        mAntennaSpinner.setSelection(mAntennaAdapter.getPosition(MWUtil
            .getChannelTypeString(mCurChannel.GetChannelType())));
        // Recording the position makes the antenna listener's later callback for the same position
        // a no-op, so the channel chosen next is kept.
        mCurAntennaPosition = mAntennaAdapter.getPosition(MWUtil.getChannelTypeString(mCurChannel
            .GetChannelType()));
        setChannelContent(mCurChannel.GetDisplayNumber());
        // The adapter holds display numbers, so this lookup finds a position only when the display
        // name equals one of them; -1 leaves the selection made by setChannelContent.
        int channelPosition = mChannelAdapter.getPosition(mCurChannel.GetDisplayName());
        if (channelPosition != -1) {
          mChannelSpinner.setSelection(channelPosition);
        }
      }
    } else {
      // A placeholder channel is used until NetGetMainTVChannel answers; that response selects the
      // antenna and channel asynchronously.
      mCurChannel = new IvyChannel();
      mIvyCoreActions.executeNetAction(NetGetMainTVChannel.class, mNetResponseHandler);
      mStartDate.setTime(new Date(System.currentTimeMillis()));
      // repeatIndex is still 0 here, so a new schedule starts with the first repeat entry.
      setRepeatContent(mRepeatStyleDialogCont[repeatIndex]);
    }

    setStartTimeCont();
    // The default end time is set only for new recordings; edits keep the end time read from the
    // schedule.
    if (mAction == Action.ADD && mFilter == Filter.RECORDING) {
        setDefaultEndTimeCont();
    }

    return;

  }

  /**
   * Compares display strings rather than enum values, because the offered types exist only as
   * strings in mChannelTypeDialogCont.
   */
  private boolean isAvailableChannelType(ChannelType chType) {
    boolean found = false;
    for (String channelType : mChannelTypeDialogCont) {
      if (channelType.equals(MWUtil.getChannelTypeString(chType))) {
        found = true;
        break;
      }
    }
    return found;
  }

  private void setStartTimeCont() {
    // The date button and start-time button both render from mStartDate.
    mDateButton.setText(mDateUtil.convertDateFormat(mContext, mStartDate.getTime()));
    mStartTimeButton.setText(mDateUtil.convertTimeFormat(mContext, mStartDate.getTime()));
    return;
  }

  /**
   * Updates mEndDate and shows only its time; the date part is not shown anywhere.
   */
  private void setEndTimeCont(Date date) {
      Logger.d(CLASS_NAME, "setEndTimeCont date: " + date.toString());
      mEndDate.setTime(date);
      mEndTimeButton.setText(mDateUtil.convertTimeFormat(mContext, mEndDate.getTime()));
  }

  private void setDefaultEndTimeCont() {
      mEndDate.setTime(mStartDate.getTime());
      // The lenient calendar rolls an overflowing hour into the next day; for example, a start at
      // 23:30 sets HOUR_OF_DAY to 24, giving an end at 00:30 the next day.
      mEndDate.set(Calendar.HOUR_OF_DAY, mStartDate.get(Calendar.HOUR_OF_DAY) + 1);
      Logger.d(CLASS_NAME, "setDefaultEndTimeCont date: " + mEndDate.toString());
      mEndTimeButton.setText(mDateUtil.convertTimeFormat(mContext, mEndDate.getTime()));
  }

  /**
   * Opens a time picker on the shared dialog instance. Only button id 0 commits the hour and
   * minute into mStartDate; any other button discards the choice, and the date is never changed
   * here.
   */
  private void showStartTimePicker() {
      final TimePicker timePicker = new TimePicker(mContext);
      timePicker.setIs24HourView(DateFormat.is24HourFormat(mContext));
      timePicker.setCurrentHour(mStartDate.get(Calendar.HOUR_OF_DAY));
      timePicker.setCurrentMinute(mStartDate.get(Calendar.MINUTE));
      timePicker.setAddStatesFromChildren(true);

      SVDialogListenerAdapter dialogListener = new SVDialogListenerAdapter() {

          @Override
          public void onButtonClick(SVFragmentDialog svFragmentDialog, int aButtonId) {
              if (aButtonId == 0) {
                  // Clearing focus makes a value still being typed into the picker's fields count
                  // before the hour and minute are read.
                  timePicker.clearFocus();
                  mStartDate.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                  mStartDate.set(Calendar.MINUTE, timePicker.getCurrentMinute());

                  mStartTimeButton.setText(mDateUtil
                          .convertTimeFormat(mContext, mStartDate.getTime()));
                  Logger.d(CLASS_NAME, "StartTime: " + mDateUtil.convertFormat(mStartDate.getTime()));
              }
          }
      };

      // The listener is set on the same instance that shows the dialog, so it must be set before
      // showing.
      SVDialog.getSecondInstance().setDialogListener(dialogListener);
      SVDialog
              .getSecondInstance()
              .showCustomViewDialog(timePicker,
                      ResUtil.getString(R.string.COM_SID_START_TIME),
                      ResUtil.getString(2131230804),
                      ResUtil.getString(2131230805),
                      null,
                      ResUtil.getDimension(R.dimen.dimen_265dp_h),
                      ResUtil.getDimension(R.dimen.dimen_265dp_h));
      return;
  }

  /**
   * Same flow as the start picker, but it writes into mEndDate and refreshes the end label through
   * setEndTimeCont.
   */
  private void showEndTimePicker() {
      final TimePicker timePicker = new TimePicker(mContext);
      timePicker.setIs24HourView(DateFormat.is24HourFormat(mContext));
      timePicker.setCurrentHour(mEndDate.get(Calendar.HOUR_OF_DAY));
      timePicker.setCurrentMinute(mEndDate.get(Calendar.MINUTE));
      timePicker.setAddStatesFromChildren(true);

      SVDialogListenerAdapter dialogListener = new SVDialogListenerAdapter() {

          @Override
          public void onButtonClick(SVFragmentDialog svFragmentDialog, int aButtonId) {
              if (aButtonId == 0) {
                  timePicker.clearFocus();
                  mEndDate.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                  mEndDate.set(Calendar.MINUTE, timePicker.getCurrentMinute());

                  setEndTimeCont(mEndDate.getTime());
                  Logger.d(CLASS_NAME, "StartTime: " + mStartDate.toString());
              }
          }
      };

      SVDialog.getSecondInstance().setDialogListener(dialogListener);
      SVDialog
              .getSecondInstance()
              .showCustomViewDialog(timePicker,
                      ResUtil.getString(R.string.COM_SID_END_TIME),
                      ResUtil.getString(2131230804),
                      ResUtil.getString(2131230805),
                      null,
                      ResUtil.getDimension(R.dimen.dimen_265dp_h),
                      ResUtil.getDimension(R.dimen.dimen_265dp_h));
      return;
  }
      
  private void showDatePicker() {
      final DatePicker datePicker = new DatePicker(mContext);
      // Calendar months are zero-based, so the range is 1 January 2000 to 31 December 2036.
      Calendar calendarTmp = new GregorianCalendar(2000, 0, 1);
      datePicker.setMinDate(calendarTmp.getTimeInMillis());
      calendarTmp = new GregorianCalendar(2036, 11, 31);
      datePicker.setMaxDate(calendarTmp.getTimeInMillis());
      datePicker.init(mStartDate.get(Calendar.YEAR), mStartDate.get(Calendar.MONTH),
              mStartDate.get(Calendar.DAY_OF_MONTH), null);

      // date picker dialog
      SVDialogListenerAdapter dialogListener = new SVDialogListenerAdapter() {

          @Override
          public void onButtonClick(SVFragmentDialog svFragmentDialog, int aButtonId) {
              if (aButtonId == 0) {
                  mStartDate.set(Calendar.YEAR, datePicker.getYear());
                  mStartDate.set(Calendar.MONTH, datePicker.getMonth());
                  mStartDate.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());

                  // The end calendar gets the same day, so start and end stay on one date until
                  // addSchedule moves an overnight end forward.
                  mEndDate.set(Calendar.YEAR, datePicker.getYear());
                  mEndDate.set(Calendar.MONTH, datePicker.getMonth());
                  mEndDate.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());

                  mDateButton.setText(mDateUtil.convertDateFormat(mContext, mStartDate.getTime()));
              }
          }
      };

      SVDialog.getSecondInstance().setDialogListener(dialogListener);
      SVDialog
              .getSecondInstance()
              .showCustomViewDialog(datePicker,
                      ResUtil.getString(R.string.COM_SID_DATE),
                      ResUtil.getString(2131230804),
                      ResUtil.getString(2131230805),
                      null,
                      ResUtil.getDimension(R.dimen.dimen_265dp_h),
                      ResUtil.getDimension(R.dimen.dimen_265dp_h));

      return;
  }

  /**
   * Maps the selected antenna string back to a ChannelType and rebuilds the adapter from that
   * type's display numbers. When no list exists, mChannelNumberDialogCont becomes null, which
   * setChannelContent checks.
   */
  private void setChannelNumberList() {
    mChannelAdapter.clear();
    String antennaCont = (String) mAntennaSpinner.getSelectedItem();
    Logger.d(CLASS_NAME, "setChannelNumberList antennaCont: " + antennaCont);
    ArrayList<IvyChannel> list = mDividedChannels.get(MWUtil.getChannelType(antennaCont));

    if (list != null) {
      mChannelNumberDialogCont = new String[list.size()];
      for (int index = 0; index < list.size(); index++) {
        mChannelNumberDialogCont[index] = list.get(index).GetDisplayNumber();
      }
      mChannelAdapter.addAll(mChannelNumberDialogCont);
    } else {
      Logger.d(CLASS_NAME, "setChannelNumberList list is null");
      mChannelNumberDialogCont = null;
    }
    return;
  }

  /**
   * Add Schedule method.
   */
  public void addSchedule() {
    // Entry point for submitting the form; it validates, builds mScheduleParams and then starts
    // the add or edit request.
    IvyChannel channelInfo = null;

    String antennaCont = (String) mAntennaSpinner.getSelectedItem();

    // When the selected type has no list, nothing is sent and no dialog is shown.
    ArrayList<IvyChannel> list = mDividedChannels.get(MWUtil.getChannelType(antennaCont));
    if (list != null) {
      // There is no break, so if several channels share a display number, the last match wins. The
      // "no channels" placeholder matches none, which leaves channelInfo null.
      for (IvyChannel channel : list) {
          if ((mChannelSpinner.getSelectedItem() != null)
                  && (mChannelSpinner.getSelectedItem().equals(channel.GetDisplayNumber()))) {
              channelInfo = channel;
          }
      }

      ICSchedule.RepeatType repeatType = MWUtil.getRepeatType((String) mRepeatSpinner.getSelectedItem());

      // This is empty unless the repeat spinner is on MANUAL.
      Vector<ManualCycle> manualCycles = getSelectedManualCycle();

      RecordType recordType;
      String endTime = null;
      
      if (mFilter == Filter.VIEWING) {
          recordType = ICSchedule.RecordType.TIMER_VIEWING;
      } else {
          recordType = ICSchedule.RecordType.TIMER_RECORDING;
          // Handles a recording that crosses midnight: a PM start with an AM end moves the end to
          // the next day. For example, start 23:00 and end 01:00 on the 5th makes the end 01:00 on
          // the 6th.
          if (mDateUtil.isPM(mStartDate.getTime()) && !mDateUtil.isPM(mEndDate.getTime())){
              mEndDate.set(Calendar.DATE, mStartDate.get(Calendar.DATE) + 1);
          }
          // Only recordings send an end time; viewing schedules pass null.
          endTime = mDateUtil.convertFormat(mEndDate.getTime());
      }

      // Only the emptiness of msg is checked; the dialog shows the generic failure string either
      // way.
      String msg = "";
      if (channelInfo == null) {
          msg = ResUtil.getString(R.string.COM_SID_NO_CHANNELS_FOUND);
      }

      // A manual repeat with no weekday checked is rejected.
      if (repeatType == RepeatType.MANUAL && manualCycles.size() == 0) {
          msg = ResUtil.getString(R.string.COM_TV_SID_CANNOT_COMPLETE_SCHEDULE_MSG);
      }

      if (!msg.isEmpty()) {
          SVDialog.getInstance().showTextDialog("", ResUtil.getString(R.string.COM_SID_FAILED), 1);
          return;
      }

      Logger.d(
              CLASS_NAME,
              mDateUtil.convertFormat(mStartDate.getTime()) + "  " + endTime + "     "
                      + repeatType.toString() + "   " + recordType + "     "
                      + manualCycles);

      // The params are kept in a field because the edit path sends them later from the list
      // response handler.
      mScheduleParams =
              new ScheduleParams(channelInfo, mDateUtil.convertFormat(mStartDate.getTime()), endTime,
                      repeatType, recordType, manualCycles);

      requestAddModSchedule();
    }
  }

  private void requestAddModSchedule() {
    // An add is sent directly. An edit first fetches the schedule list, and the modify request is
    // issued from handleGetScheduleListByFilterResponse.
    if (mAction == Action.ADD) {
      mIvyCoreActions.executeNetAction(NetAddSchedule.class, true, mNetResponseHandler,
          mScheduleParams);
    } else { // Edit
      mIvyCoreActions.executeNetAction(NetGetScheduleListByFilter.class, true, mNetResponseHandler,
          Boolean.valueOf(false));
    }
  }

  /**
   * Collects the checked days in Saturday-to-Friday order, but only when the repeat spinner shows
   * MANUAL; otherwise an empty vector is returned.
   */
  private Vector<ManualCycle> getSelectedManualCycle() {
    Vector<ManualCycle> selManualList = new Vector<ManualCycle>();
    RepeatType curRepeatType = MWUtil.getRepeatType((String) mRepeatSpinner.getSelectedItem());
    if (curRepeatType == RepeatType.MANUAL) {
      if (satChk.isChecked())
        selManualList.add(ManualCycle.SATURDAY);
      if (sunChk.isChecked())
        selManualList.add(ManualCycle.SUNDAY);
      if (monChk.isChecked())
        selManualList.add(ManualCycle.MONDAY);
      if (tueChk.isChecked())
        selManualList.add(ManualCycle.TUESDAY);
      if (wedChk.isChecked())
        selManualList.add(ManualCycle.WEDNESDAY);
      if (thuChk.isChecked())
        selManualList.add(ManualCycle.THURSDAY);
      if (friChk.isChecked())
        selManualList.add(ManualCycle.FRIDAY);
    }
    return selManualList;
  }

  /**
   * This only checks boxes and never unchecks them, so boxes for absent days keep their current
   * state.
   */
  private void setSelectedManualCycle(Vector<ManualCycle> cycle) {
    for (ManualCycle value : cycle) {
      if (value == ManualCycle.SATURDAY)
        satChk.setChecked(true);
      else if (value == ManualCycle.SUNDAY)
        sunChk.setChecked(true);
      else if (value == ManualCycle.MONDAY)
        monChk.setChecked(true);
      else if (value == ManualCycle.TUESDAY)
        tueChk.setChecked(true);
      else if (value == ManualCycle.WEDNESDAY)
        wedChk.setChecked(true);
      else if (value == ManualCycle.THURSDAY)
        thuChk.setChecked(true);
      else if (value == ManualCycle.FRIDAY)
        friChk.setChecked(true);
    }
  }

  /**
   * isChecked is read in Saturday, Sunday, Monday through Friday order; fewer than seven values
   * throws ArrayIndexOutOfBoundsException. isEnabled applies to all seven boxes.
   */
  private void setCycleButtonsChecked(boolean isEnabled, boolean... isChecked) {
    satChk.setChecked(isChecked[0]);
    sunChk.setChecked(isChecked[1]);
    monChk.setChecked(isChecked[2]);
    tueChk.setChecked(isChecked[3]);
    wedChk.setChecked(isChecked[4]);
    thuChk.setChecked(isChecked[5]);
    friChk.setChecked(isChecked[6]);

    satChk.setEnabled(isEnabled);
    sunChk.setEnabled(isEnabled);
    monChk.setEnabled(isEnabled);
    tueChk.setEnabled(isEnabled);
    wedChk.setEnabled(isEnabled);
    thuChk.setEnabled(isEnabled);
    friChk.setEnabled(isEnabled);
  }

  /**
   * Compares the repeat display string with five resource strings. One enables all boxes
   * unchecked; one disables them with Monday to Friday checked; one with Saturday and Sunday
   * checked; one with all seven checked; and one with none checked. An unmatched string leaves the
   * boxes untouched.
   */
  private void setCheckedManualCycleButton(String repeatTypeValue) {
      if (repeatTypeValue.equals(ResUtil.getString(2131230928))) {
          setCycleButtonsChecked(true, false, false, false, false, false, false, false);
      } else if (repeatTypeValue.equals(ResUtil.getString(2131230930))) {
          setCycleButtonsChecked(false, false, false, true, true, true, true, true);
      } else if (repeatTypeValue.equals(ResUtil.getString(2131230929))) {
          setCycleButtonsChecked(false, true, true, false, false, false, false, false);
      } else if (repeatTypeValue.equals(ResUtil.getString(2131230931))) {
          setCycleButtonsChecked(false, true, true, true, true, true, true, true);
      } else if (repeatTypeValue.equals(ResUtil.getString(2131230927))) {
          setCycleButtonsChecked(false, false, false, false, false, false, false, false);
      }
      return;
  }

  private void setRepeatContent(String repeatCycle) {
    // Selects by display string, so repeatCycle must be one of the adapter's entries.
    mRepeatSpinner.setSelection(mRepeatAdapter.getPosition(repeatCycle));
    setCheckedManualCycleButton(repeatCycle);
    // The date row is shown only for the entry at index RepeatType.ONCE.value(), which relies on
    // the repeat list order matching the enum values.
    if (repeatCycle.equals(mRepeatStyleDialogCont[RepeatType.ONCE.value()])) {
        mDateHolder.setVisibility(VISIBLE);
    } else {
        mDateHolder.setVisibility(GONE);
    }
    return;
  }

  private void setChannelContent(String channelNumber) {
      // Rebuilds the list first, so the positions looked up below refer to the new antenna's
      // channels.
      setChannelNumberList();
      if (mChannelNumberDialogCont != null) {
          mChannelSpinner.setClickable(true);
          Logger.d(CLASS_NAME, "setChannelContent:: channelNumber = " + channelNumber);
          if (channelNumber != null) {
              // If the number is not in the list, getPosition returns -1.
              mChannelSpinner.setSelection(mChannelAdapter.getPosition(channelNumber));
          } else {
              // Without a channel number, the first channel of the list is selected.
              mChannelSpinner.setSelection(mChannelAdapter.getPosition(mChannelNumberDialogCont[0]));
          }
      } else {
          // With no channels, a single placeholder entry is shown and the spinner is made
          // unclickable; addSchedule then finds no channel and shows the failure dialog.
          mChannelSpinner.setClickable(false);
          mChannelAdapter.add(ResUtil.getString(R.string.COM_SID_NO_CHANNELS_FOUND));
          mChannelSpinner.setSelection(0);
      }
  }

  /**
   * Linear search that returns arrayString.length when nothing matches; for example, a three-entry
   * array with no match returns 3.
   */
  private int getCurrentContIndex(String[] arrayString, CharSequence charSequence) {
    int index = 0;
    while (index < arrayString.length) {
      if (charSequence.equals(arrayString[index])) {
        break;
      }
      index++;
    }
    Logger.d(CLASS_NAME, "getCurrentContIndex:: charSequence=" + charSequence + ", index=" + index);
    return index;
  }

  // ===================================================
  // OnClickListener
  // ===================================================
  private View.OnClickListener onClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      switch (view.getId()) {
        case R.id.schedule_add_sun:
        case R.id.schedule_add_mon:
        case R.id.schedule_add_tue:
        case R.id.schedule_add_wed:
        case R.id.schedule_add_thu:
        case R.id.schedule_add_fri:
        case R.id.schedule_add_sat:
          // touching a day switches the repeat type to manual
          mRepeatSpinner.setSelection(mRepeatList.indexOf(RepeatType.MANUAL));
          break;
        case R.id.schedule_add_date_button:
          showDatePicker();
          break;
        case R.id.schedule_add_start_time_button:
          showStartTimePicker();
          break;
        case R.id.schedule_add_end_time_button:
          showEndTimePicker();
          break;
        default:
          break;
      }
    }
  };

  // ===================================================
  // OnItemSelectedListener
  // ===================================================
  private ListenerAdapter antennaItemSelectedListener = new ListenerAdapter() {
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      // Reacts only to a new position, then refills the channel list with its first channel
      // selected; this is how a user's antenna change resets the channel.
      if (mCurAntennaPosition == null || mCurAntennaPosition.intValue() != position) {
        mCurAntennaPosition = position;
        setChannelContent(null);
      }
    }
  };

  private ListenerAdapter repeatItemSelectedListener = new ListenerAdapter() {
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      // Every repeat change reapplies the checkbox preset and date-row visibility.
      setRepeatContent(mRepeatAdapter.getItem(position));
    }
  };

  // ===================================================
  // Network response handling
  // ===================================================
  private class EditScheduleViewNetResponseHandler extends DefaultNetResponseHandler {

    @Override
    public void handleSuccessNetResponse(NetHandler sender, List<Object> objects) {
      if (sender instanceof NetAddSchedule) {
        handleAddScheduleResponse(objects);
      } else if (sender instanceof NetGetScheduleListByFilter) {
        handleGetScheduleListByFilterResponse(objects);
      } else if (sender instanceof NetGetMainTVChannel) {
        handleNetGetMainTVChannelResponse(objects);
      } else if (sender instanceof NetModifySchedule) {
        handleNetModifyScheduleResponse(objects);
      }
    }

    /**
     * Add results are not processed here; nothing is updated after the request.
     */
    private void handleAddScheduleResponse(List<Object> objects) {
      return;
    }

    private void handleGetScheduleListByFilterResponse(List<Object> objects) {
      // Element 0 is the error status and element 1 is the vector of schedules; only
      // SUCCESS_NOERROR is acted on, and other codes do nothing.
      ICIvyError error = (ICIvyError) (objects.get(0));
      Logger.d(CLASS_NAME, "handleGetScheduleListByFilterResponse", error.GetErrorCode().toString());
      switch (error.GetErrorCode()) {
        case SUCCESS_NOERROR: {
          Vector<IvySchedule> updatedList = new Vector<IvySchedule>();
          for (int i = 0; i < ((Vector<IvySchedule>) objects.get(1)).size(); i++) {
            updatedList.add(((Vector<IvySchedule>) objects.get(1)).get(i));
          }

          // The schedule being edited is located by display number, record type, repeat type,
          // manual cycle (two nulls count as equal) and start time. The first match replaces
          // mSelectedSchedule and is sent with the stored params to be modified, and no request is
          // sent when nothing matches.
          for (IvySchedule updatedSchedule : updatedList) {
            if (updatedSchedule.GetChannel().GetDisplayNumber()
                    .equals(mSelectedSchedule.GetChannel().GetDisplayNumber())
                    && updatedSchedule.GetRecordType() == mSelectedSchedule.GetRecordType()
                    && updatedSchedule.GetRepeatType() == mSelectedSchedule.GetRepeatType()
                    && (updatedSchedule.GetManualCycle() == null
                        ? mSelectedSchedule.GetManualCycle() == null
                        : updatedSchedule.GetManualCycle().equals(mSelectedSchedule.GetManualCycle()))
                    && updatedSchedule.GetScheduleStartTime().equals(
                        mSelectedSchedule.GetScheduleStartTime())) {
              Logger.d(CLASS_NAME, "find same Schedule!");
              mSelectedSchedule = updatedSchedule;
              mIvyCoreActions.executeNetAction(NetModifySchedule.class, mNetResponseHandler,
                      new Object[] {mSelectedSchedule, mScheduleParams});
              break;
            }
          }
          return;
        }
      }
    }

    /**
     * Modify results are not processed here.
     */
    private void handleNetModifyScheduleResponse(List<Object> objects) {
      return;
    }

    private void handleNetGetMainTVChannelResponse(List<Object> objects) {
      // Element 0 is the error status and element 1 is the main channel; only SUCCESS_NOERROR
      // changes the form.
      ICIvyError error = (ICIvyError) (objects.get(0));
      Logger.d(CLASS_NAME, "handleNetGetMainTVChannelResponse", error.GetErrorCode().toString());
      switch (error.GetErrorCode()) {
        case SUCCESS_NOERROR: {
          mCurChannel = (IvyChannel) (objects.get(1));
          if (mCurChannel != null  && isAvailableChannelType(mCurChannel.GetChannelType())) {
            mAntennaSpinner.setSelection(mAntennaAdapter.getPosition(MWUtil
                .getChannelTypeString(mCurChannel.GetChannelType())));
            mCurAntennaPosition = mAntennaAdapter.getPosition(MWUtil.getChannelTypeString(mCurChannel
                .GetChannelType()));
            setChannelContent(mCurChannel.GetDisplayNumber());
          } else {
            // Falls back to the first channel type and its first channel; this needs at least one
            // channel type, since an empty mChannelTypeDialogCont has no index 0.
            mAntennaSpinner.setSelection(mAntennaAdapter.getPosition(mChannelTypeDialogCont[0]));
            mCurAntennaPosition = mAntennaAdapter.getPosition(mChannelTypeDialogCont[0]);
            setChannelContent(null);
          }
          break;
        }
      }
      return;

    }
  }

}
