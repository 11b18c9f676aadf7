package com.sec.android.jni.met.ivy;

/**
 * One channel list (category) the TV offers. Satellite lists carry the satellite's id (a decimal
 * string) and name. A new one is the whole list: CHLIST_ALL with an empty id and name.
 */
public class ChannelListType {
	private ICChannel.ChannelListSupportType supportType_ = ICChannel.ChannelListSupportType.CHLIST_ALL;
	private String typeID_ = "";
	private String typeName_ = "";

	public ChannelListType() {
	}

	public ICChannel.ChannelListSupportType GetChannelListSupportType() {
		return this.supportType_;
	}

	public void SetChannelListSupportType(ICChannel.ChannelListSupportType supportType) {
		this.supportType_ = supportType;
	}

	public String GetChannelListTypeID() {
		return this.typeID_;
	}

	public void SetChannelListTypeID(String typeID) {
		this.typeID_ = typeID;
	}

	public String GetChannelListTypeName() {
		return this.typeName_;
	}
}
