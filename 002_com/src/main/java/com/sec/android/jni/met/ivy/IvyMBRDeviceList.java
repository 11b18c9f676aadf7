package com.sec.android.jni.met.ivy;

/**
 * One set-top box or player the TV drives by IR, with the input it is on. A new one is an
 * UNKNOWN_DEVICE on UNKNOWN_SOURCE with empty texts.
 */
public class IvyMBRDeviceList {
	public ICMBRDeviceList.MBRDeviceType deviceType = ICMBRDeviceList.MBRDeviceType.UNKNOWN_DEVICE;
	public ICMBRDeviceList.SourceType srcType = ICMBRDeviceList.SourceType.UNKNOWN_SOURCE;
	private String activityIndex_ = "";
	private String brandName_ = "";
	private String modelNumber_ = "";
	private String id_ = "";

	public IvyMBRDeviceList() {
	}

	public String GetActivityIndex() {
		return this.activityIndex_;
	}

	public void SetActivityIndex(String activityIndex) {
		this.activityIndex_ = activityIndex;
	}

	public String GetBrandName() {
		return this.brandName_;
	}

	public void SetBrandName(String brandName) {
		this.brandName_ = brandName;
	}

	public String GetModelNumber() {
		return this.modelNumber_;
	}

	public void SetModelNumber(String modelNumber) {
		this.modelNumber_ = modelNumber;
	}

	/**
	 * The id of the source the device is on (IvySource.srcID).
	 */
	public String GetID() {
		return this.id_;
	}

	public void SetID(String id) {
		this.id_ = id;
	}
}
