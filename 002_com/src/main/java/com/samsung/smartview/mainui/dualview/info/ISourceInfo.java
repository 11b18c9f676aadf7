/*
 * Declares source handling: reading and setting the source on the TV and the mobile side, and
 * refreshing a source list that a getter returns.
 */
package com.samsung.smartview.mainui.dualview.info;

import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.IvySource;

import java.util.Vector;

public interface ISourceInfo {

	public abstract ICIvyError getMobileSource(IvySource aIvySource);

	public abstract Vector<IvySource> getSourceVector();

	public abstract ICIvyError getTVSource(IvySource aIvySource);

	public abstract ICIvyError requestSourceList();

	public abstract ICIvyError setTVSource(IvySource aIvySource);

	public abstract ICIvyError setMobileSource(IvySource aIvySource);

}
