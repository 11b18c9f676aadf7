/*
 * Wraps one IvySchedule as display-ready data: the constructor reads channel number and name,
 * title, state text, time range and synopsis once, and callers then use the cached fields instead
 * of querying the schedule again. The state lookup also puts the entry into a Filter group. The
 * list adapter uses that group for selection and colouring, and the dialog uses it to choose its
 * buttons. getScheduleDetailInfo builds a plain-text summary and getInfoView inflates a detail
 * layout, both from the same cached values.
 */
package com.samsung.smartview.schedule;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.smartview.schedule.ScheduleFragment.Filter;
import com.samsung.smartview.util.DateUtil;
import com.samsung.smartview.util.ResUtil;
import com.sec.android.jni.met.ivy.IvySchedule;
import com.sec.smartview.tz.R;

public class ScheduleInfo {

    /**
     * Set once in the constructor and reused by both the text summary and the detail view.
     */
    private String mSynopsisText;
    private Context mContext;
    private IvySchedule mIvySchedule;
    /**
     * The list adapter reads these fields directly; it writes mIsSelected through its select
     * helpers and reads it back when collecting checked schedules.
     */
    public String mChannelNumber;
    public String mChannelName;
    public String mProgramTitle;
    public int mStateTextId;
    public String mTimeFromTo;
    public boolean mIsSelected;

    /**
     * Stays null when the record type matches none of the cases in getStateName.
     */
    private Filter mFilter;

    public ScheduleInfo(IvySchedule ivySchedule, Context context) {
        mContext = context;
        mIvySchedule = ivySchedule;

        mChannelNumber = ivySchedule.GetChannel().GetDisplayNumber();
        mChannelName = ivySchedule.GetChannel().GetDisplayName();
        mProgramTitle = getProgramTitle();
        // getStateName also assigns mFilter, so getFilter is only valid after construction.
        mStateTextId = getStateName();
        mTimeFromTo = getScheduleTimeInfo();

        mSynopsisText = getSynopsisInfo();

    }

    private String getProgramTitle() {
        String temp = mIvySchedule.GetScheduleProgTitle();
        // An empty title falls back to the same resource string that getSynopsisInfo uses for a
        // blank synopsis.
        if (temp.isEmpty()) {
            temp = ResUtil.getString(2131230893);
        }
        return temp;
    }

    private int getStateName() {
        // Stays 0 for record types not listed below, and mFilter is then left unassigned.
        int i = 0;
        switch (mIvySchedule.GetRecordType()) {
        // Series and timer recordings join an ACTIVE recording in the RECORDING group, so the
        // dialog shows all three the same way.
        case SERIES_RECORDING:
        case TIMER_RECORDING:
            i = R.string.COM_SID_TIMER_RECORDING_ABBR_14;
            mFilter = Filter.RECORDING;
            break;
        case TIMER_VIEWING:
            i = R.string.COM_SID_TIMER_VIEWING_ABBR_14;
            mFilter = Filter.VIEWING;
            break;
        // Failed and completed recordings both fall in RESULT; the list adapter tells them apart
        // by the returned string id when choosing a colour.
        case FAIL:
            mFilter = Filter.RESULT;
            i = R.string.COM_SID_FAILED;
            break;
        case RECORDING_COMPLETE:
            mFilter = Filter.RESULT;
            i = R.string.COM_SID_COMPLETE_COMPLETE;
            break;
        case ACTIVE:
            mFilter = Filter.RECORDING;
            i = R.string.COM_SID_RECORDING;
            break;
        }
        return i;
    }

    private String getScheduleTimeInfo() {
        String tmpStr = mIvySchedule.GetScheduleStartTime();
        // The date and weekday come only from the start timestamp, so a schedule that crosses
        // midnight shows its start day.
        String startTime = DateUtil.convertHHMM(mContext, tmpStr);
        String dayInfo = DateUtil.convertMMDD(mContext, tmpStr) + " "
                + DateUtil.getDayOfWeek(tmpStr);
        tmpStr = mIvySchedule.GetScheduleEndTime();
        String endTime = DateUtil.convertHHMM(mContext, tmpStr);

        // If the end text is empty, or the start text ends with it (both formatting to "21:00",
        // for example), only "21:00, " plus the day is returned; otherwise the result is
        // "21:00~22:30, " plus the day.
        if (endTime.isEmpty() || startTime.endsWith(endTime)) {
            return startTime + ", " + dayInfo;
        }
        return startTime + "~" + endTime + ", " + dayInfo;
    }

    public Filter getFilter() {
        return mFilter;
    }

    private String getSynopsisInfo() {
        String synopsis = mIvySchedule.GetScheduleDetailInfo();
        // Only spaces are stripped before the emptiness test, so a synopsis made of tabs or
        // newlines counts as non-blank.
        if (synopsis == null || synopsis.replace(" ", "").isEmpty()) {
            synopsis = ResUtil.getString(2131230893);
        }

        return synopsis;
    }

    public String getScheduleDetailInfo() {

        // Tab runs and newlines lay out the channel line, then an indented time line, then three
        // line breaks, then a synopsis heading wrapped as "(<...>)" followed by the synopsis text.
        String TAB = "\t\t\t";
        String NEW_LINE = "\n";
        StringBuilder builder = new StringBuilder();
        builder.append(mChannelNumber).append(TAB).append(mChannelName).append(TAB)
                .append(mProgramTitle).append(NEW_LINE).append(TAB).append(TAB).append(mTimeFromTo)
                .append(NEW_LINE).append(NEW_LINE).append(NEW_LINE).append("(<")
                .append(ResUtil.getString(R.string.COM_TV_SID_SYNOPSIS)).append(">)")
                .append(NEW_LINE).append(mSynopsisText);
        return builder.toString();
    }

    public View getInfoView() {


        // Tablets separate number, name and title with three tabs; phones use a single space.
        String TAB = ResUtil.isTabletDevice() ? "\t\t\t" : " ";

        View view = View.inflate(mContext, R.layout.schedule_info_view, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(
                0,
                ResUtil.getDimension(2131296256,
                        2131296666),
                0,
                ResUtil.getDimension(2131296256,
                        R.dimen.dimen_77dp_h));
        view.setLayoutParams(params);
        ((TextView) view.findViewById(R.id.schedule_detail_info_channel_number_name))
                .setText(mChannelNumber + TAB + mChannelName + TAB);
        ((TextView) view.findViewById(R.id.schedule_detail_info_prog_title))
                .setText(mProgramTitle);
        ((TextView) view.findViewById(R.id.schedule_detail_info_time)).setText(mTimeFromTo);

        ((TextView) view.findViewById(R.id.schedule_detail_info_synopsis))
                .setText("(<" + ResUtil.getString(R.string.COM_TV_SID_SYNOPSIS) + ">)\n"
                        + mSynopsisText);

        return view;
    }

    public IvySchedule getIvySchedule() {
        return mIvySchedule;
    }

}
