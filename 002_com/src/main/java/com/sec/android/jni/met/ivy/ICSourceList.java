package com.sec.android.jni.met.ivy;

import java.util.Vector;

/**
 * Java side of the source-list calls. GetList fills newList with the IvySources that match the
 * IvyProperty filters in referenceList.
 */
public class ICSourceList {

	public native boolean GetList(Vector<IvyProperty> referenceList,
			Vector<IvySource> newList, ICIvyError error, ICCallType callType);

	public static native void SearchSimilarStringList(IvyProperty ivyProperty,
			Vector<IvyProperty> inputList, Vector<IvyProperty> outputList);
}
