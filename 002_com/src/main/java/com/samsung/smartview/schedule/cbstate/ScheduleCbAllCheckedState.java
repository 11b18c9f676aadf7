/*
 * Handles select-all checkbox events while every schedule record is checked, by asking the
 * fragment to switch to one of its shared state objects. Most events drop to the all-unchecked
 * state.
 */
package com.samsung.smartview.schedule.cbstate;

import com.samsung.smartview.schedule.ScheduleFragment;

public class ScheduleCbAllCheckedState implements ScheduleCbState{

    private ScheduleFragment mScheduleFragment;
    
    public ScheduleCbAllCheckedState(ScheduleFragment scheduleFragment) {
        this.mScheduleFragment = scheduleFragment;
    }

    @Override
    public void clickAll() {
        mScheduleFragment.setCbAllState(mScheduleFragment.getAllUncheckedState());
    }

    @Override
    public void addScheduleRecord() {
        mScheduleFragment.setCbAllState(mScheduleFragment.getAllUncheckedState());
    }

    @Override
    public void deleteScheduleRecord() {
        mScheduleFragment.setCbAllState(mScheduleFragment.getAllUncheckedState());
    }

    @Override
    public void clickScheduleRecord() {
        // Clicking a record goes straight to some-checked without querying allRecordsChecked,
        // unlike the other two states.
        mScheduleFragment.setCbAllState(mScheduleFragment.getSomeCheckedState());
    }

    @Override
    public void editScheduleRecord() {
        mScheduleFragment.setCbAllState(mScheduleFragment.getAllUncheckedState());
    }

}
