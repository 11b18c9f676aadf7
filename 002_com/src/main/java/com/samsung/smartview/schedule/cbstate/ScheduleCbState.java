/*
 * Events that drive the schedule list's select-all checkbox between its checked states.
 */
package com.samsung.smartview.schedule.cbstate;

public interface ScheduleCbState {
    
    void clickAll();
    
    void addScheduleRecord();
    
    void deleteScheduleRecord();
    
    void clickScheduleRecord();
    
    void editScheduleRecord();    
    
}
