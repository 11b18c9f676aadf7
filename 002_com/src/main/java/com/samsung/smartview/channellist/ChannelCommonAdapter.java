/*
 * Backs two list screens with one ArrayAdapter of ChannelData rows, picked by the AdapterType
 * given at construction. One is a channel list, where each row holds a channel, its matching
 * program and current or recording flags. The other is an upcoming-program list, where program
 * rows are interleaved with date header rows. The set* methods build or update rows by matching
 * channels with MWUtil.isSameChannel, and the public update methods end with notifyDataSetChanged.
 * Rendering runs getView, then inflateView and initializeViewHolder for new views, then
 * fillViewItem, which writes through the shared holder field, so getView must assign holder before
 * any fill helper runs.
 */
package com.samsung.smartview.channellist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.samsung.smartview.util.DateUtil;
import com.samsung.smartview.util.MWUtil;
import com.samsung.smartview.util.ResUtil;
import com.sec.android.jni.met.ivy.ICSchedule;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.android.jni.met.ivy.IvyProgram;
import com.sec.android.jni.met.ivy.IvySchedule;
import com.sec.smartview.tz.R;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

public class ChannelCommonAdapter extends ArrayAdapter<ChannelData> {

  private static final int CHANNEL_ITEM_LAYOUT = R.layout.channel_list_item;
  private static final int PROGRAM_DATE_LAYOUT = R.layout.channel_list_upcoming_date;
  private static final int PROGRAM_ITEM_LAYOUT = R.layout.channel_list_upcoming_item;

  /**
   * Fixed for the adapter's lifetime; it selects layouts, the view-type count and which fill
   * helpers run, so one instance never mixes the two list kinds.
   */
  private AdapterType mCurrentType;
  /**
   * Holder of the view being bound in the current getView call; the fill helpers read it instead
   * of taking the view as a parameter.
   */
  private Holder holder;

  /**
   * Each constant carries the number of distinct row layouts its list uses, returned by
   * getViewTypeCount: one for channels, two (item and date header) for programs.
   */
  public enum AdapterType {
    CHANNEL(1),
    PROGRAM(2);

    private final int mViewTypeCount;

    AdapterType(int viewTypeCount) {
      mViewTypeCount = viewTypeCount;
    }

    int getValue() {
      return mViewTypeCount;
    }
  }

  /**
   * Values are view-type ids for getItemViewType; CHANNEL_ITEM and PROGRAM_ITEM share 0 because
   * they never appear in the same adapter, and every value must stay below the matching
   * AdapterType count or ListView rejects it.
   */
  public enum ViewType {
    CHANNEL_ITEM(0),
    PROGRAM_ITEM(0),
    PROGRAM_DATE(1);

    private final int mViewType;

    ViewType(int type) {
      mViewType = type;
    }

    int getValue() {
      return mViewType;
    }
  }

  /**
   * Caches findViewById results per row view through setTag; only the fields for the adapter's
   * type are filled, the rest stay null.
   */
  private static class Holder {
    TextView channelNumber;
    TextView channelName;
    TextView channelProgram;
    View iconFavorite;
    View iconLock;
    View iconScrambled;
    View iconRecording;
    View iconStatus;
    TextView programTime;
    TextView programTitle;
    TextView programDate;
  }

  /**
   * Constructor of ChannelCommonAdapter
   *
   * @param context            Activity's context
   * @param textViewResourceId the resource ID for a layout file containing a
   *                           TextView to use when instantiating views
   * @param type               type of adapter
   */
  public ChannelCommonAdapter(Context context, int textViewResourceId, AdapterType type) {
    // ArrayAdapter never inflates this resource here, because getView is overridden and inflates
    // its own layouts.
    super(context, textViewResourceId);
    mCurrentType = type;
  }

  /**
   * This method sets the channel list in adapter
   *
   * @param ivyChannelList    channel list
   * @param currentChannel    currient channel
   * @param ivyProgramList    program list
   * @param recordingChannel1 1st recording
   * @param recordingChannel2 2nd recording
   * @return int
   */
  public int setChannelList(Vector<IvyChannel> ivyChannelList, IvyChannel currentChannel,
      Vector<IvyProgram> ivyProgramList, IvyChannel recordingChannel1,
      IvyChannel recordingChannel2) {
    int index = 0; // In case of non-existence currentChannel in the channel
    // list.
    Vector<ChannelData> mItemsList = new Vector<ChannelData>();
    for (IvyChannel channel : ivyChannelList) {
      ChannelData channelData = new ChannelData();
      channelData.setIvyChannel(channel);
      if (MWUtil.isSameChannel(currentChannel, channel)) {
        channelData.setCurrentChannel(true);
        // indexOf returns the position of the first equal element; if several channels match
        // currentChannel, each gets the current flag and the last match sets the index.
        index = ivyChannelList.indexOf(channel);
      }
      if (MWUtil.isSameChannel(recordingChannel1, channel)
          || MWUtil.isSameChannel(recordingChannel2, channel)) {
        channelData.setIsRecording(true);
      }
      // Each channel takes the first program whose channel matches; with a null program list every
      // row has no program, which setChannelProgram shows as NO_INFO.
      if (ivyProgramList != null) {
        for (IvyProgram program : ivyProgramList) {
          if (MWUtil.isSameChannel(program.GetChannel(), channel)) {
            channelData.setIvyProgram(program);
            break;
          }
        }
      }
      mItemsList.add(channelData);
    }
    // ArrayAdapter.addAll appends, so rows already in the adapter are kept and the returned index
    // counts only within ivyChannelList.
    addAll(mItemsList);
    return index;
  }

  /**
   * This method sets the upcoming program list in adapter
   *
   * @param ivyProgramList upcoming program list
   * @param ivyScheduleList schedule list
   * @param activeRecordingChannel1 1st recording
   * @param activeRecordingChannel2 2nd recording
   */
  public void setUpcomingProgramList(Vector<IvyProgram> ivyProgramList,
      Vector<IvySchedule> ivyScheduleList, IvyChannel activeRecordingChannel1,
      IvyChannel activeRecordingChannel2) {
    // Rows are collected first and added with one addAll, so date headers and programs reach the
    // adapter already in final order.
    Vector<ChannelData> programsList = new Vector<ChannelData>();
    // This program is initialized for a first upcoming program
    IvyProgram previousProgram = new IvyProgram();

    for (IvyProgram program : ivyProgramList) {
      // init values
      Calendar previousCal = null;

      Date startTime = DateUtil.getDate(program.GetProgStartTime());
      // For the first program previousCal stays null, and DateUtil.isDifferentDate decides whether
      // that case gets a header.
      if (!programsList.isEmpty()) {
        Date previousProgStartTime = DateUtil.getDate(previousProgram.GetProgStartTime());
        previousCal = new GregorianCalendar();
        previousCal.setTime(previousProgStartTime);
      }
      Calendar cal = new GregorianCalendar();
      cal.setTime(startTime);
      // A header row is added whenever a program starts on a different date from the one before
      // it; for programs at 22:00 and 00:30 the next day, the rows run program, header, program.
      if (DateUtil.isDifferentDate(previousCal, cal)) {
        ChannelData addItem = new ChannelData();
        addItem.setProgramDay(true);
        addItem.setProgramDate(DateUtil.convertYYYYMMDD(getContext(),
            program.GetProgStartTime()));
        programsList.add(addItem);
      }
      ChannelData addItem = new ChannelData();
      // Only the program at position 0 counts as current; indexOf compares with equals, so a later
      // entry equal to the first one would also be marked.
      if (ivyProgramList.indexOf(program) == 0) {
        addItem.setCurrentProgram(true);
      }
      addItem.setIvyChannel(program.GetChannel());

      // Only the current row can get the recording flag; later programs on a recording channel
      // stay unflagged.
      if (addItem.isCurrentProgram()) {
        if (MWUtil.isSameChannel(activeRecordingChannel1, program.GetChannel())
            || MWUtil.isSameChannel(activeRecordingChannel2, program.GetChannel())) {
          addItem.setIsRecording(true);
        }
      }

      addItem.setIvyProgram(program);
      if (ivyScheduleList != null) {
        for (IvySchedule schedule : ivyScheduleList) {
          if (MWUtil.isSameChannel(schedule.GetChannel(), addItem.getIvyChannel())) {
            // A schedule matches when channel, title and the first 16 characters of the start time
            // agree; a start-time string shorter than 16 characters makes substring throw
            // StringIndexOutOfBoundsException. There is no break, so the last matching schedule
            // wins.
            if (program.GetProgTitle().equals(schedule.GetScheduleProgTitle())
                && program.GetProgStartTime().substring(0, 16)
                .equals(schedule.GetScheduleStartTime().substring(0, 16))) {
              addItem.setIvySchedule(schedule);
              addItem.setScheduled(true);
            }
          }
        }
      }
      programsList.add(addItem);
      previousProgram = program;
    }
    addAll(programsList);
  }

  /**
   * This method sets the current channel
   *
   * @param ivyChannel the current channel
   * @return int
   */
  public int setCurrentChannel(IvyChannel ivyChannel) {
    // Stays 0 when nothing matches; every row is rewritten, so the previous current flag is
    // cleared in the same pass.
    int index = 0;
    // In case of non-existence currentChannel in the channel list.
    for (int i = 0; i < getCount(); i++) {
      if (MWUtil.isSameChannel(ivyChannel, getItem(i).getIvyChannel())) {
        getItem(i).setCurrentChannel(true);
        index = i;
      } else {
        getItem(i).setCurrentChannel(false);
      }
    }
    notifyDataSetChanged();
    return index;
  }

  /**
   * This method sets the recording channel.
   *
   * @param activeRecordingChannel1 1st recording
   * @param activeRecordingChannel2 2nd recording
   */
  public void setRecordChannels(IvyChannel activeRecordingChannel1,
      IvyChannel activeRecordingChannel2) {
    // Rows matching neither channel are cleared, so an earlier recording flag does not linger. In
    // the program list only the on-air row can be recording, as in setUpcomingProgramList.
    for (int i = 0; i < getCount(); i++) {
      if ((mCurrentType == AdapterType.CHANNEL || getItem(i).isCurrentProgram())
          && (MWUtil.isSameChannel(activeRecordingChannel1, getItem(i).getIvyChannel())
          || MWUtil.isSameChannel(activeRecordingChannel2, getItem(i).getIvyChannel()))) {
        getItem(i).setIsRecording(true);
      } else {
        getItem(i).setIsRecording(false);
      }
    }
    notifyDataSetChanged();
  }

  /**
   * This method sets the channel schedules.
   *
   * @param ivyScheduleList schedule list
   */
  public void setScheduleList(Vector<IvySchedule> ivyScheduleList) {
    setProgramsScheduleList(ivyScheduleList);
    notifyDataSetChanged();
  }

  /**
   * A row ends up scheduled exactly when some schedule matches its channel, title and first 16
   * start-time characters: each non-matching schedule resets the row, and a match sets it and
   * breaks, so later schedules cannot undo it. Every channel match calls getIvyProgram(), so
   * matched rows need a program.
   */
  private void setProgramsScheduleList(Vector<IvySchedule> ivyScheduleList) {
    // The purpose of this method is to set if current program is for sure
    // scheduled
    for (int i = 0; i < getCount(); i++) {
      // A null or empty schedule list clears the schedule from every row.
      if (ivyScheduleList != null && !ivyScheduleList.isEmpty()) {
        for (IvySchedule schedule : ivyScheduleList) {
          if (MWUtil.isSameChannel(schedule.GetChannel(), getItem(i).getIvyChannel())) {
            if (getItem(i).getIvyProgram().GetProgTitle()
                .equals(schedule.GetScheduleProgTitle())
                && getItem(i).getIvyProgram().GetProgStartTime().substring(0, 16)
                .equals(schedule.GetScheduleStartTime().substring(0, 16))) {
              getItem(i).setIvySchedule(schedule);
              getItem(i).setScheduled(true);
              break;
            }
            getItem(i).setIvySchedule(null);
            getItem(i).setScheduled(false);
          } else {
            getItem(i).setIvySchedule(null);
            getItem(i).setScheduled(false);
          }
        }
      } else {
        getItem(i).setIvySchedule(null);
        getItem(i).setScheduled(false);
      }
    }
  }

  /**
   * This method sets the channel program list.
   *
   * @param ivyProgramList channel program list
   */
  public void setProgramList(Vector<IvyProgram> ivyProgramList) {
    // Each row keeps the first program on its channel, or null when none matches or the list is
    // null or empty; a null program is later shown as NO_INFO.
    for (int i = 0; i < this.getCount(); i++) {
      if (ivyProgramList != null && !(ivyProgramList.isEmpty())) {
        for (IvyProgram program : ivyProgramList) {
          if (MWUtil.isSameChannel(program.GetChannel(), getItem(i).getIvyChannel())) {
            getItem(i).setIvyProgram(program);
            break;
          }
          getItem(i).setIvyProgram(null);
        }
      } else {
        getItem(i).setIvyProgram(null);
      }
    }
    notifyDataSetChanged();
  }

  @Override
  public int getViewTypeCount() {
    return mCurrentType.getValue();
  }

  @Override
  public int getItemViewType(int position) {
    int type = 0;
    switch (mCurrentType) {
    case CHANNEL:
      type = ViewType.CHANNEL_ITEM.getValue();
      break;
    case PROGRAM:
      // Date header rows report their own type, so ListView hands them only recycled header views
      // and never program-item views.
      if (getItem(position).isProgramDay()) {
        type = ViewType.PROGRAM_DATE.getValue();
      } else {
        type = ViewType.PROGRAM_ITEM.getValue();
      }
      break;
    }
    return type;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // The holder is built once per inflated view and stored as its tag; recycled views reuse that
    // tag, which holds because getItemViewType keeps recycled layouts matched to the row kind.
    if (convertView == null) {
      convertView = inflateView(position);
      initializeViewHolder(convertView);
    }
    // Must run before fillViewItem, since every fill helper writes through this field.
    holder = (Holder) convertView.getTag();

    fillViewItem(position);

    return convertView;
  }

  private void initializeViewHolder(View convertView) {
    holder = new Holder();
    switch (mCurrentType) {
    case CHANNEL:
      holder.iconFavorite = convertView.findViewById(R.id.ch_list_icon_favorite);
      holder.iconScrambled = convertView.findViewById(R.id.ch_list_icon_scrambled);
      holder.iconRecording = convertView.findViewById(R.id.ch_list_icon_recording);
      holder.iconLock = convertView.findViewById(R.id.ch_list_icon_locked);
      holder.channelNumber = (TextView) convertView
          .findViewById(R.id.channel_list_channel_number);
      holder.channelName = (TextView) convertView.findViewById(R.id.channel_list_channel_name);
      holder.channelProgram = (TextView) convertView
          .findViewById(R.id.channel_list_channel_program);
      break;
    case PROGRAM:
      holder.iconStatus = convertView
          .findViewById(R.id.channel_list_upcoming_program_item_status);
      holder.programTime = (TextView) convertView
          .findViewById(R.id.channel_list_upcoming_program_item_time);
      holder.programTitle = (TextView) convertView
          .findViewById(R.id.channel_list_upcoming_program_item_title);
      holder.programDate = (TextView) convertView
          .findViewById(R.id.channel_list_upcoming_program_date);
      break;
    }
    convertView.setTag(holder);
  }

  private View inflateView(int position) {
    View v = null;
    // -2 equals AbsListView.LayoutParams.WRAP_CONTENT, which only the default branch keeps.
    int height = -2;
    switch (mCurrentType) {
    case CHANNEL:
      // Views are inflated without a parent, so their layout params are replaced below with
      // full-width list params at the chosen height.
      v = View.inflate(getContext(), CHANNEL_ITEM_LAYOUT, null);
      height = ResUtil.getDimension(R.dimen.dimen_64dp_h);
      break;
    case PROGRAM:
      if (getItem(position).isProgramDay()) {
        v = View.inflate(getContext(), PROGRAM_DATE_LAYOUT, null);
        height = ResUtil.getDimension(R.dimen.dimen_32dp_h);
      } else {
        v = View.inflate(getContext(), PROGRAM_ITEM_LAYOUT, null);
        height = ResUtil.getDimension(R.dimen.dimen_64dp_h, R.dimen.dimen_44dp_h);
      }
      break;
    default:
      v = new TextView(getContext());
    }
    AbsListView.LayoutParams listParams = new AbsListView.LayoutParams(
        AbsListView.LayoutParams.MATCH_PARENT, height);
    v.setLayoutParams(listParams);
    return v;
  }

  private void fillViewItem(int position) {
    switch (mCurrentType) {
    case CHANNEL:
      setStateIcons(position);
      setChannelNumber(position);
      setChannelName(position);
      setChannelProgram(position);
      setSelected(position);
      break;
    case PROGRAM:
      if (getItem(position).isProgramDay()) {
        setProgramDate(position);
      } else {
        setProgramStatus(position);
        setProgramTime(position);
        setProgramTitle(position);
        setSelectedProgram(position);
      }
      break;
    }
  }

  private void setSelectedProgram(int position) {
    if (getItem(position).isCurrentProgram()) {
      holder.programTime.setTextColor(ResUtil
          .getColorStateList(R.color.color_00c0ff_to_white));
      holder.programTitle.setTextColor(ResUtil
          .getColorStateList(R.color.color_00c0ff_to_white));
    } else {
      holder.programTime.setTextColor(ResUtil
          .getColorStateList(R.color.channel_list_item_text_color));
      holder.programTitle.setTextColor(ResUtil
          .getColorStateList(R.color.channel_list_item_text_color));
    }
  }

  private void setProgramTitle(int position) {
    holder.programTitle.setText(getItem(position).getIvyProgram().GetProgTitle());
  }

  /**
   * Shows "start - end", with each time formatted by DateUtil.convertHHMM.
   */
  private void setProgramTime(int position) {
    IvyProgram ivyProgram = getItem(position).getIvyProgram();
    String startTime = DateUtil.convertHHMM(getContext(), ivyProgram.GetProgStartTime());
    startTime = startTime + " - "
        + DateUtil.convertHHMM(getContext(), ivyProgram.GetProgEndTime());

    holder.programTime.setText(startTime);
  }

  /**
   * Checks run in order: timer viewing shows the green clock, timer recording the red clock, and
   * an active recording schedule or a recording current row shows the recording icon. Anything
   * else hides the icon but keeps its space.
   */
  private void setProgramStatus(int position) {
    IvySchedule ivySchedule = getItem(position).getIvySchedule();
    if (ivySchedule != null
        && ivySchedule.GetRecordType() == ICSchedule.RecordType.TIMER_VIEWING) {
      holder.iconStatus.setBackgroundResource(R.drawable.n_icon_ch_clock_green);
      holder.iconStatus.setVisibility(View.VISIBLE);
    } else if (ivySchedule != null
        && ivySchedule.GetRecordType() == ICSchedule.RecordType.TIMER_RECORDING) {
      holder.iconStatus.setBackgroundResource(R.drawable.n_icon_ch_clock_red);
      holder.iconStatus.setVisibility(View.VISIBLE);
    } else if ((ivySchedule != null && ivySchedule.GetRecordType() == ICSchedule.RecordType.ACTIVE)
        || (getItem(position).isCurrentProgram() && getItem(position).isRecording())) {
      holder.iconStatus.setBackgroundResource(R.drawable.n_icon_ch_recording_s);
      holder.iconStatus.setVisibility(View.VISIBLE);
    } else {
      holder.iconStatus.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * The header text was formatted once, when setUpcomingProgramList built the row.
   */
  private void setProgramDate(int position) {
    holder.programDate.setText(getItem(position).getProgramDate());
  }

  private void setStateIcons(int position) {
    // Each icon is set to VISIBLE or INVISIBLE on every bind, so a recycled view never keeps icons
    // from its previous row.
    IvyChannel ivyChannel = getItem(position).getIvyChannel();
    holder.iconRecording
        .setVisibility(getItem(position).isRecording() ? View.VISIBLE : View.INVISIBLE);
    holder.iconFavorite.setVisibility(ivyChannel.IsFavorite() ? View.VISIBLE : View.INVISIBLE);
    holder.iconScrambled
        .setVisibility(ivyChannel.IsScrambled() ? View.VISIBLE : View.INVISIBLE);
    holder.iconLock.setVisibility(ivyChannel.IsLocked() ? View.VISIBLE : View.INVISIBLE);
  }

  private void setChannelNumber(int position) {
    holder.channelNumber.setText(getItem(position).getIvyChannel().GetDisplayNumber());
  }

  private void setChannelName(int position) {
    holder.channelName.setText(getItem(position).getIvyChannel().GetDisplayName());
  }

  private void setChannelProgram(int position) {
    String programName;
    IvyProgram program = getItem(position).getIvyProgram();
    // A null program and an empty title both show the NO_INFO string.
    if (program == null || program.GetProgTitle().isEmpty()) {
      programName = ResUtil.getString(R.string.NO_INFO);
    } else {
      programName = program.GetProgTitle();
    }
    holder.channelProgram.setText(programName);
  }

  /**
   * The current channel's number, name and program get the highlight color state list and all
   * other rows the normal item colors; both branches run on every bind because views are recycled.
   */
  private void setSelected(int position) {
    if (getItem(position).isCurrentChannel()) {
      holder.channelName
          .setTextColor(ResUtil.getColorStateList(R.color.color_00c0ff_to_white));
      holder.channelNumber
          .setTextColor(ResUtil.getColorStateList(R.color.color_00c0ff_to_white));
      holder.channelProgram
          .setTextColor(ResUtil.getColorStateList(R.color.color_00c0ff_to_white));
    } else {
      holder.channelName.setTextColor(ResUtil
          .getColorStateList(R.color.channel_list_item_text_color));
      holder.channelNumber.setTextColor(ResUtil
          .getColorStateList(R.color.channel_list_item_text_color));
      holder.channelProgram.setTextColor(ResUtil
          .getColorStateList(R.color.channel_list_item_text_color));
    }
  }
}
