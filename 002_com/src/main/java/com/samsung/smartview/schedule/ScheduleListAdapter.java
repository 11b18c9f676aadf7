/*
 * Binds ScheduleInfo items to list rows that each carry a checkbox, and keeps a current Filter
 * that controls state colouring and which items selectAll marks. Selection is stored in each
 * item's mIsSelected field rather than in the row, so it survives view recycling.
 * getCheckedSchedules collects the IvySchedule of every selected item for batch actions. The owner
 * supplies the checkbox change and click listeners, which are attached to every row, and the row
 * position is stored in the checkbox tag so those listeners can find their item.
 */
package com.samsung.smartview.schedule;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.samsung.smartview.schedule.ScheduleFragment.Filter;
import com.sec.android.jni.met.ivy.IvySchedule;
import com.sec.smartview.tz.R;

import java.util.List;
import java.util.Vector;

public class ScheduleListAdapter extends ArrayAdapter<ScheduleInfo> {

    private CompoundButton.OnCheckedChangeListener mCheckChangeListener;
    private View.OnClickListener mCheckClickListener;
    /**
     * Stays VIEWING until setCurrentFilter is called.
     */
    private Filter mFilterType = Filter.VIEWING;

    public ScheduleListAdapter(Context context, int textViewResourceId,
            List<ScheduleInfo> objects) {
        super(context, textViewResourceId, objects);
    }

    public void setCheckChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mCheckChangeListener = listener;
    }

    public void setCheckClickListener(View.OnClickListener mCheckClickListener) {
        this.mCheckClickListener = mCheckClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is given; the ViewHolder stored in its tag
        // saves repeating the child lookups.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.schedule_item_black, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.scheduleChannelName = (TextView) convertView
                    .findViewById(R.id.schedule_channel_name);
            viewHolder.scheduleChannelNumber = (TextView) convertView
                    .findViewById(R.id.schedule_channel_number);
            viewHolder.scheduleProgramTitle = (TextView) convertView
                    .findViewById(R.id.schedule_prog_title);
            viewHolder.scheduleTimeFromToTextView = (TextView) convertView
                    .findViewById(R.id.schedule_time_from_to_text_view);
            viewHolder.scheduleState = (TextView) convertView.findViewById(R.id.schedule_state);
            viewHolder.scheduleCbBuy = (CheckBox) convertView.findViewById(R.id.schedule_check_box);
            convertView.setTag(viewHolder);
        }
        final ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        final ScheduleInfo scheduleInfo = getItem(position);
        viewHolder.scheduleChannelName.setText(scheduleInfo.mChannelName);
        viewHolder.scheduleChannelNumber.setText(scheduleInfo.mChannelNumber);
        viewHolder.scheduleProgramTitle.setText(scheduleInfo.mProgramTitle);
        viewHolder.scheduleTimeFromToTextView.setText(scheduleInfo.mTimeFromTo);
        viewHolder.scheduleState.setText(scheduleInfo.mStateTextId);
        // Every row is opaque green when the filter is VIEWING, and so are completed recordings;
        // all other states, such as failed or recording, are opaque red.
        viewHolder.scheduleState.setTextColor((mFilterType == Filter.VIEWING
                || scheduleInfo.mStateTextId == R.string.COM_SID_COMPLETE_COMPLETE) ? 0xff00ff00
                : 0xffff0000);
        // The position tag is set before setChecked, so a change listener fired while the state is
        // restored sees this row's position rather than the recycled row's.
        viewHolder.scheduleCbBuy.setOnCheckedChangeListener(mCheckChangeListener);
        viewHolder.scheduleCbBuy.setOnClickListener(mCheckClickListener);
        viewHolder.scheduleCbBuy.setTag(position);
        viewHolder.scheduleCbBuy.setChecked(scheduleInfo.mIsSelected);

        return convertView;
    }

    public void setCurrentFilter(Filter filterType) {
        mFilterType = filterType;
    }

    static class ViewHolder {
        protected TextView scheduleChannelName;
        protected TextView scheduleChannelNumber;
        protected TextView scheduleProgramTitle;
        protected TextView scheduleTimeFromToTextView;
        protected TextView scheduleState;
        protected CheckBox scheduleCbBuy;
    }

    /**
     * Marks only items whose own filter equals the current one; items in other groups keep their
     * state.
     */
    public void selectAll() {
        for (int i = 0; i < getCount(); i++) {
            ScheduleInfo sI = getItem(i);
            if (sI.getFilter() == mFilterType) {
                sI.mIsSelected = true;
            }
        }
        // Redraws the rows so the checkboxes show the new flags.
        notifyDataSetChanged();
    }

    /**
     * Clears every item, whatever its filter.
     */
    public void unSelectAll() {
        for (int i = 0; i < getCount(); i++) {
            getItem(i).mIsSelected = false;
        }
        notifyDataSetChanged();
    }

    public Filter getCurrentFilter() {
        return mFilterType;
    }

    /**
     * Returns a new Vector in list order, including selected items from any filter, for example
     * one left checked before the filter changed.
     */
    public Vector<IvySchedule> getCheckedSchedules() {
        Vector<IvySchedule> temp = new Vector<IvySchedule>();

        for (int i = 0; i < getCount(); i++) {
            ScheduleInfo scheduleInfo = getItem(i);
            if (scheduleInfo.mIsSelected) {
                temp.add(scheduleInfo.getIvySchedule());
            }
        }

        return temp;
    }

}
