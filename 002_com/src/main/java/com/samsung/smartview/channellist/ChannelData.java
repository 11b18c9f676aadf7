/*
 * Mutable row model holding a channel, its program and schedule, plus display flags. A row is
 * either a date header, which uses only mIsProgramDay and mProgramDate, or a channel or program
 * row, which uses the rest. Fields start as null or false and change only through the setters.
 */
package com.samsung.smartview.channellist;

import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.android.jni.met.ivy.IvyProgram;
import com.sec.android.jni.met.ivy.IvySchedule;

public class ChannelData {
  private IvyProgram mIvyProgram;
  private IvySchedule mIvySchedule;
  private IvyChannel mIvyChannel;
  private boolean mIsRecording;
  /**
   * True marks a date header row, which is drawn with its own layout and shows only mProgramDate.
   */
  private boolean mIsProgramDay;
  /**
   * Marks the tuned channel in a channel list; mIsCurrentProgram below marks the first entry of an
   * upcoming-program list.
   */
  private boolean mIsCurrentChannel;
  private boolean mIsCurrentProgram;
  private boolean mIsScheduled;
  /**
   * Already formatted header text; null on non-header rows.
   */
  private String mProgramDate;

  public IvyProgram getIvyProgram() {
    return mIvyProgram;
  }

  public void setIvyProgram(IvyProgram ivyProgram) {
    this.mIvyProgram = ivyProgram;
  }

  public IvySchedule getIvySchedule() {
    return mIvySchedule;
  }

  public void setIvySchedule(IvySchedule ivySchedule) {
    this.mIvySchedule = ivySchedule;
  }

  public IvyChannel getIvyChannel() {
    return mIvyChannel;
  }

  public void setIvyChannel(IvyChannel ivyChannel) {
    this.mIvyChannel = ivyChannel;
  }

  public boolean isRecording() {
    return mIsRecording;
  }

  public void setIsRecording(boolean mIsRecording) {
    this.mIsRecording = mIsRecording;
  }

  public boolean isProgramDay() {
    return mIsProgramDay;
  }

  public void setProgramDay(boolean mIsProgramDay) {
    this.mIsProgramDay = mIsProgramDay;
  }

  public boolean isCurrentChannel() {
    return mIsCurrentChannel;
  }

  public void setCurrentChannel(boolean mIsCurrentChannel) {
    this.mIsCurrentChannel = mIsCurrentChannel;
  }

  public boolean isCurrentProgram() {
    return mIsCurrentProgram;
  }

  public void setCurrentProgram(boolean mIsCurrentProgram) {
    this.mIsCurrentProgram = mIsCurrentProgram;
  }

  public boolean isScheduled() {
    return mIsScheduled;
  }

  public void setScheduled(boolean mIsScheduled) {
    this.mIsScheduled = mIsScheduled;
  }

  public String getProgramDate() {
    return mProgramDate;
  }

  public void setProgramDate(String mProgramDate) {
    this.mProgramDate = mProgramDate;
  }


}
