package com.sec.android.jni.met.ivy;

/**
 * One filter of a list request: a property id (ICChannel.Property or ICSource.Property value) and
 * the value it must have. Ids ending in _BOOL carry a boolean, the others an int.
 */
public class IvyProperty {
	private final int propertyId_;
	private final int intValue_;
	private final boolean boolValue_;

	public IvyProperty(int propertyId, int value) {
		this.propertyId_ = propertyId;
		this.intValue_ = value;
		this.boolValue_ = false;
	}

	public IvyProperty(int propertyId, boolean value) {
		this.propertyId_ = propertyId;
		this.intValue_ = 0;
		this.boolValue_ = value;
	}

	public int GetPropertyId() {
		return this.propertyId_;
	}

	public int GetIntValue() {
		return this.intValue_;
	}

	public boolean GetBoolValue() {
		return this.boolValue_;
	}
}
