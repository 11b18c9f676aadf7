/*
 * Declares a channel list interface whose work is done in native (JNI) methods. Those methods take
 * holder objects (ParamInt, ParamString, Vector, ICIvyError) and an ICCallType, and return a
 * boolean. Two Java wrappers, the public GetChannelLockInformation and GetAntennaMode, call a
 * private native overload with a new ParamInt and turn its int into an enum. Each nested enum maps
 * its constants to ints through value(), and most can map an int back through getEnum.
 */
package com.sec.android.jni.met.ivy;

import java.util.Vector;

public class ICChannelList {

	public static enum ForceEditFlag {
		FORCE_CHANGE_NORMAL, FORCE_CHANGE_FORCED;

		/**
		 * The int is the ordinal, so reordering the constants changes the number each one maps to.
		 */
		public int value() {
			return this.ordinal();
		}

		/**
		 * Only 0 maps to FORCE_CHANGE_NORMAL; any other int, such as 1, 5 or -1, maps to
		 * FORCE_CHANGE_FORCED.
		 */
		public static ForceEditFlag getEnum(int val) {
			return val == FORCE_CHANGE_NORMAL.value() ? FORCE_CHANGE_NORMAL
					: FORCE_CHANGE_FORCED;
		}
	};

	public static enum ChannelLockMode {
		LOCKMODE_ENABLE(0), // = Channel lock
		LOCKMODE_DISABLE(1), // = Channel unlock
		LOCKMODE_TIMELOCK(2),
		INPUT_PARAM(14602155);

		private final int value;

		// Constructor
		ChannelLockMode(int value) {
			this.value = value;
		}

		// Value
		public int value() {
			return this.value;
		}

		/**
		 * 0 gives LOCKMODE_ENABLE and 1 gives LOCKMODE_DISABLE. Every other int falls through to
		 * LOCKMODE_TIMELOCK, including INPUT_PARAM's own value, so getEnum never returns
		 * INPUT_PARAM.
		 */
		public static ChannelLockMode getEnum(int val) {
			return val == LOCKMODE_ENABLE.value() ? LOCKMODE_ENABLE
					: val == LOCKMODE_DISABLE.value() ? LOCKMODE_DISABLE
							: LOCKMODE_TIMELOCK;
		}
	};

	// RegionalVariant related
	enum RegionalFlag {
		REGIONAL_SELECTED_FLAG_YES(0), REGIONAL_SELECTED_FLAG_NO(1);

		private final int value;

		RegionalFlag(int value) {
			this.value = value;
		}

		// Value
		public int value() {
			return this.value;
		}

		/**
		 * 0 gives REGIONAL_SELECTED_FLAG_YES; any other int gives REGIONAL_SELECTED_FLAG_NO.
		 */
		public static RegionalFlag getEnum(int val) {
			return val == REGIONAL_SELECTED_FLAG_YES.value() ? REGIONAL_SELECTED_FLAG_YES
					: REGIONAL_SELECTED_FLAG_NO;
		}
	};

	/**
	 * The class is non-static, so creating one needs an enclosing ICChannelList instance. Its
	 * three values are set only by the constructor, and no setters exist.
	 */
	public class RegionalVariant {
		String logicalNumber_;
		String displayName_;
		RegionalFlag flag_;

		RegionalVariant(String logicalNumber, String displayName,
				RegionalFlag flag) {
			logicalNumber_ = logicalNumber;
			displayName_ = displayName;
			flag_ = flag;
		}

		String GetLogicalNumber() {
			return logicalNumber_;
		}

		String GetDisplayName() {
			return displayName_;
		}

		RegionalFlag GetRegionalFlag() {
			return flag_;
		}
	}

	public native boolean GetSatelliteID(ParamString satelliteID);

	public native boolean DeleteChannels(Vector<IvyChannel> chList,
			ICIvyError error, ICCallType callType);

	public native boolean ModifyDisplayName(IvyChannel chInfo,
			String displayName, ICIvyError error, ICCallType callType);

	public native boolean EditChannelNumber(IvyChannel chInfo,
			IvyChannel chInfoEdit, ParamInt result, ForceEditFlag flag,
			ICIvyError error, ICCallType callType);

	public native boolean GetList(Vector<IvyChannel> referenceList,
			Vector<IvyChannel> newlist, ICIvyError error, ICCallType callType);

	private native boolean GetChannelLockInformation(IvyChannel chInfo,
			ParamInt lockIndex, ParamString startTime, ParamString endTime,
			ICIvyError error, ICCallType callType);

	// This API help to get the ChannelLock status
	public ChannelLockMode GetChannelLockInformation(IvyChannel chInfo,
			ParamString startTime, ParamString endTime, ICIvyError error,
			ICCallType callType) {
		// A new holder is made on each call, so nothing from an earlier call can leak into the
		// result.
		ParamInt lockInfo = new ParamInt();
		// The native call runs first. If it returns false, INPUT_PARAM is returned at once. If it
		// returns true but the call type is POST, INPUT_PARAM is still returned and lockInfo is
		// never read; for example, a successful POST call yields INPUT_PARAM.
		if (!GetChannelLockInformation(chInfo, lockInfo, startTime, endTime,
				error, callType)
				|| callType.eCallType_ == ICCallType.ECallType.POST) {
			return ChannelLockMode.INPUT_PARAM;
		}
		// Only a non-POST call that succeeded reaches this line. Here the int left in lockInfo
		// goes through ChannelLockMode.getEnum, so 2 or any unmatched int comes back as
		// LOCKMODE_TIMELOCK.
		return (ChannelLockMode.getEnum(lockInfo.GetIntValue()));
	}

	public native boolean DeleteChannelsPIN(Vector<IvyChannel> channellist,
			String pinInput, ICIvyError error, ICCallType callType);

	public native boolean DetailChannelInformation(IvyChannel chInfo,
			ICChannelDetailedInfo channelDetail, ICIvyError error,
			ICCallType callType);

	// CurrentMainTVChannelListType related
	public native boolean GetCurrentMainTVChannelListType(ChannelListType type);

	public native boolean GetAllChannelsCachedSize(ParamInt size);

	public native boolean StartInstantRecording(IvyChannel chInfo,
			ICIvyError error, ICCallType callType);

	public native boolean StopRecord(IvyChannel chInfo, ICIvyError error,
			ICCallType callType);

	public native boolean GetRecordChannel(IvyChannel chInfo,
			IvyChannel recChInfo, ICIvyError error, ICCallType callType);

	/**
	 * This overload takes a ParamInt; the overload below takes a Vector of ChannelListType.
	 */
	public native boolean GetSupportChannelListType(ParamInt size);

	public native boolean GetSupportChannelListType(Vector<ChannelListType> type);

	public native boolean SetRegionalVariantList(IvyChannel listInfo,
			RegionalVariant region, ICIvyError error, ICCallType callType);

	public native boolean GetRegionalVariantList(IvyChannel listInfo,
			Vector<RegionalVariant> variant, ICIvyError error, ICCallType callType);

	public native boolean CheckPIN(String inputString, ICIvyError error,
			ICCallType callType);

	public native boolean SetChannelsLock(String inputPIN,
			Vector<IvyChannel> lockitems, ChannelLockMode lockMode,
			String startTime, String endTime, ICIvyError error,
			ICCallType callType);

	public native boolean SetRecordDuration(IvyChannel channelInfo,
			String duration, ICIvyError error, ICCallType callType);

	/**
	 * Follows the same pattern as the lock wrapper: a native failure or a POST call type returns
	 * ICChannel.AntennaMode.INPUT_PARAM without reading antennaMode.
	 */
	public ICChannel.AntennaMode GetAntennaMode(ICIvyError ivyError,
   ICCallType calltype) {
		ParamInt antennaMode = new ParamInt();
      if (!GetAntennaMode(antennaMode, ivyError, calltype)
              || calltype.eCallType_ == ICCallType.ECallType.POST) {
          return ICChannel.AntennaMode.INPUT_PARAM;
        }

		// Only a successful non-POST call reaches this line, and the int left in antennaMode is
		// converted through ICChannel.AntennaMode.getEnum.
		return ICChannel.AntennaMode.getEnum(antennaMode.GetIntValue());

	}


	private native boolean GetAntennaMode(ParamInt antennaMode,
        ICIvyError ivyError, ICCallType calltype);

    public native boolean SetAntennaMode(ICChannel.AntennaMode antennaMode,
        ICIvyError ivyError, ICCallType calltype);

    /**
     * This method is static, so unlike most methods here it needs no ICChannelList instance. It is
     * given a single IvyProperty and an input Vector, plus an output Vector.
     */
    public static native void SearchSimilarStringList(IvyProperty ivyProperty,
        java.util.Vector<IvyProperty> inputList,
        java.util.Vector<IvyProperty> outputList);

	public static native void SortList(java.util.Vector<IvyProperty> inputList,
        java.util.Vector<IvyProperty> outputList);

}
