/*
 * Handles select-all checkbox events while only part of the schedule records are checked. The
 * select-all click moves to all-checked, and adding, deleting or editing a record resets to
 * all-unchecked.
 */
package com.samsung.smartview.schedule.cbstate;

import com.samsung.smartview.schedule.ScheduleFragment;

public class ScheduleCbSomeCheckedState implements ScheduleCbState{
    
    private ScheduleFragment mScheduleFragment;

    public ScheduleCbSomeCheckedState(ScheduleFragment scheduleFragment) {
        
        this.mScheduleFragment = scheduleFragment;
    }

    @Override
    public void clickAll() {
        mScheduleFragment.setCbAllState(mScheduleFragment.getAllCheckedState());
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
        // Re-asks the fragment after each record click. If that click checked the last unchecked
        // record, the state becomes all-checked; otherwise this same object is set again.
        if(mScheduleFragment.allRecordsChecked()){
            mScheduleFragment.setCbAllState(mScheduleFragment.getAllCheckedState());
        }else{
            mScheduleFragment.setCbAllState(this);
        }
    }

    @Override
    public void editScheduleRecord() {
        mScheduleFragment.setCbAllState(mScheduleFragment.getAllUncheckedState());
    }
}
