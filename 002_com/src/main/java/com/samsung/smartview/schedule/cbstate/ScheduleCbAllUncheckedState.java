/*
 * Handles select-all checkbox events while no schedule record is checked. Adding, deleting or
 * editing a record re-installs this same state, so only the select-all click and record clicks
 * move away from it.
 */
package com.samsung.smartview.schedule.cbstate;

import com.samsung.smartview.schedule.ScheduleFragment;

public class ScheduleCbAllUncheckedState implements ScheduleCbState{
    
    private ScheduleFragment mScheduleFragment;

    public ScheduleCbAllUncheckedState(ScheduleFragment scheduleFragment) {
        this.mScheduleFragment = scheduleFragment;
    }

    @Override
    public void clickAll() {
        mScheduleFragment.setCbAllState(mScheduleFragment.getAllCheckedState());
    }

    @Override
    public void addScheduleRecord() {
        mScheduleFragment.setCbAllState(this);
    }

    @Override
    public void deleteScheduleRecord() {
        mScheduleFragment.setCbAllState(this); 
    }

    @Override
    public void clickScheduleRecord() {
        // The fragment decides the next state. For example, with a single record, clicking it
        // checks every record, so the state jumps straight to all-checked; otherwise it becomes
        // some-checked.
        if(mScheduleFragment.allRecordsChecked()){
            mScheduleFragment.setCbAllState(mScheduleFragment.getAllCheckedState());
        }else{
            mScheduleFragment.setCbAllState(mScheduleFragment.getSomeCheckedState());
        }
    }

    @Override
    public void editScheduleRecord() {
        mScheduleFragment.setCbAllState(this);
    }

}
