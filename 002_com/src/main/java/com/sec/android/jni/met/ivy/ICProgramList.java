package com.sec.android.jni.met.ivy;

import java.util.Vector;

/**
 * Java side of the programme-list calls. GetList fills newList with the current IvyProgram of
 * each channel.
 */
public class ICProgramList {

	public native boolean GetList(Vector<IvyProperty> referenceList,
			Vector<IvyProgram> newList, ICIvyError error, ICCallType callType);

	public static native void SearchSimilarStringList(IvyProperty ivyProperty,
			Vector<IvyProperty> inputList, Vector<IvyProperty> outputList);

	public native boolean GetFilteredPrograms(String keyword,
			Vector<IvyProgram> programList, ICIvyError error, ICCallType callType);
}
