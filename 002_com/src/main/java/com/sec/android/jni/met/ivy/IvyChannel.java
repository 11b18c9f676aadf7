/*
 * Mutable holder whose fields each have a plain getter and setter with no checks, plus one native
 * method that uses the channel. Texts start empty, ints at 0 and flags false, so a fresh object
 * needs no null checks until a setter is given null.
 */
package com.sec.android.jni.met.ivy;

import java.util.Vector;

/**
 * One channel. Major, minor, PTC and type together identify it; a major number of 0 means no
 * channel. A new one has empty texts and UNKNOWN_CHANNEL_TYPE.
 */
public class IvyChannel extends ICChannel {
	private String displayNumber_ = "";
	private String displayName_ = "";
	private ChannelType channelType_ = ChannelType.UNKNOWN_CHANNEL_TYPE;
	/**
	 * Not initialised, so Java's defaults apply: 0 for these ints and false for the three flags
	 * below.
	 */
	private int majorChannel_;
	private int minorChannel_;
	private int nPTC_;
	private boolean favorite_;
	private boolean locked_;
	private boolean scrambled_;
	/**
	 * Starts as CHLIST_ALL, not as an unknown value.
	 */
	private ChannelListSupportType channelSupportType_ = ChannelListSupportType.CHLIST_ALL;

	public IvyChannel() {
	}

	/**
	 * Fills programs with this channel's programmes.
	 */
	public native boolean GetAllPrograms(Vector<ICChannel.Property> properties,
			Vector<IvyProgram> programs, ICIvyError error, ICCallType callType);

	public String GetDisplayNumber() {
		return this.displayNumber_;
	}

	public void SetDisplayNumber(String displayNumber) {
		this.displayNumber_ = displayNumber;
	}

	public String GetDisplayName() {
		return this.displayName_;
	}

	public void SetDisplayName(String displayName) {
		this.displayName_ = displayName;
	}

	public ChannelType GetChannelType() {
		return this.channelType_;
	}

	/**
	 * Calls value() on the stored enum, so it throws NullPointerException if SetChannelType(null)
	 * was called earlier.
	 */
	public int GetChannelTypeValue() {
		return this.channelType_.value();
	}

	public void SetChannelType(ChannelType channelType) {
		this.channelType_ = channelType;
	}

	public int GetMajorchannel() {
		return this.majorChannel_;
	}

	public void SetMajorchannel(int majorChannel) {
		this.majorChannel_ = majorChannel;
	}

	public int GetMinorChannel() {
		return this.minorChannel_;
	}

	public void SetMinorChannel(int minorChannel) {
		this.minorChannel_ = minorChannel;
	}

	public int GetnPTC() {
		return this.nPTC_;
	}

	public void SetnPTC(int nPTC) {
		this.nPTC_ = nPTC;
	}

	public boolean IsFavorite() {
		return this.favorite_;
	}

	/**
	 * Only sets this flag on the Java object; nothing here calls the favourite-folder natives.
	 */
	public void SetFavorite(boolean favorite) {
		this.favorite_ = favorite;
	}

	public boolean IsLocked() {
		return this.locked_;
	}

	public void SetLocked(boolean locked) {
		this.locked_ = locked;
	}

	public boolean IsScrambled() {
		return this.scrambled_;
	}

	public void SetScrambled(boolean scrambled) {
		this.scrambled_ = scrambled;
	}

	public ChannelListSupportType GetChannelSupportType() {
		return this.channelSupportType_;
	}

	public void SetChannelSupportType(ChannelListSupportType channelSupportType) {
		this.channelSupportType_ = channelSupportType;
	}
}
