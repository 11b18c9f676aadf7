/*
 * Holds one programme's channel and text fields, with getters and setters that check nothing; no
 * time parsing or validation happens here.
 */
package com.sec.android.jni.met.ivy;

/**
 * One programme of a channel. Times are "yyyy-MM-dd'T'HH:mm:ss". A new one has empty texts and an
 * empty channel.
 */
public class IvyProgram extends ICElement {
	/**
	 * Each program gets its own IvyChannel, so GetChannel returns a non-null object until
	 * SetChannel(null) is called.
	 */
	private IvyChannel channel_ = new IvyChannel();
	private String progTitle_ = "";
	private String progStartTime_ = "";
	private String progEndTime_ = "";
	private String progChannelDisplayName_ = "";
	private String progChannelDisplayNumber_ = "";
	private String progDetail_ = "";

	public IvyProgram() {
	}

	public IvyChannel GetChannel() {
		return this.channel_;
	}

	/**
	 * Keeps the caller's reference, not a copy, so later changes to that channel show through this
	 * program.
	 */
	public void SetChannel(IvyChannel channel) {
		this.channel_ = channel;
	}

	public String GetProgTitle() {
		return this.progTitle_;
	}

	public void SetProgTitle(String progTitle) {
		this.progTitle_ = progTitle;
	}

	/**
	 * Kept as the raw string given; nothing checks its format.
	 */
	public String GetProgStartTime() {
		return this.progStartTime_;
	}

	public void SetProgStartTime(String progStartTime) {
		this.progStartTime_ = progStartTime;
	}

	public String GetProgEndTime() {
		return this.progEndTime_;
	}

	public void SetProgEndTime(String progEndTime) {
		this.progEndTime_ = progEndTime;
	}

	public String GetProgChannelDisplayName() {
		return this.progChannelDisplayName_;
	}

	public void SetProgChannelDisplayName(String progChannelDisplayName) {
		this.progChannelDisplayName_ = progChannelDisplayName;
	}

	/**
	 * Stored apart from channel_'s own display number; setting one never updates the other, so the
	 * two can disagree.
	 */
	public String GetProgChannelDisplayNumber() {
		return this.progChannelDisplayNumber_;
	}

	public void SetProgChannelDisplayNumber(String progChannelDisplayNumber) {
		this.progChannelDisplayNumber_ = progChannelDisplayNumber;
	}

	public String GetProgDetail() {
		return this.progDetail_;
	}

	public void SetProgDetail(String progDetail) {
		this.progDetail_ = progDetail;
	}
}
