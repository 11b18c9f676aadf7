/*
 * Declares access to MBR devices: dongle status, a refreshable device list read through a getter,
 * and sending an IR key to one listed device.
 */
package com.samsung.smartview.mainui.dualview.info;

import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.IvyMBRDeviceList;
import com.sec.android.jni.met.ivy.MBRIRKey;

import java.util.Vector;

public interface IMbrInfo {

	public abstract Vector<IvyMBRDeviceList> getMBRDeviceListVector();

	public abstract ICIvyError getMBRDongleStatus();

	public abstract ICIvyError requestMBRDeviceList();

	public abstract ICIvyError sendMbrKey(IvyMBRDeviceList aIvyMBRDeviceList, MBRIRKey aMbrIrKey);

}
