package com.sec.android.jni.met.ivy;

/**
 * Carries one error result: description, code and category. The constructor sets nothing, so code
 * and category stay null until a setter runs; the description starts empty.
 */
public class ICIvyError {
	public static enum IvyErrorCategory {
		  COMMON_ERROR_CATEGORY(0), /**< 0 - COMMON ERROR CATEGORY*/
		  UPNP_ERROR_CATEGORY(1), /**< 1 - UPNP RELATED ERROR CATEGORY*/
		  CHANNEL_ERROR_CATEGORY(2), /**< 2 - Channel error category*/
		  APPLICATION_INPUT_ARGS_ERROR_CATEGORY(3), /**< 3 - Input Parameter validation error category*/
		  UNKNOWN_ERROR_CATEGORY(4), /**< 4 - Unknown error category*/

		  /**
		   * Sentinel for an int that matches no category. It is kept apart from
		   * UNKNOWN_ERROR_CATEGORY(4), which is a real category.
		   */
		  INPUT_PARAM(14602155);
		  
		  private final int value;
		  // Constructor
		  IvyErrorCategory(int value) {
		    this.value = value;
		  }
		  // Value
		  public int value() {
		    return this.value;
		  }
		  
		  /**
		   * Unmatched ints map to INPUT_PARAM, never to null. For example, 2 gives
		   * CHANNEL_ERROR_CATEGORY and 7 gives INPUT_PARAM.
		   */
		  public static IvyErrorCategory getEnum(int intVal) {
			  for (IvyErrorCategory errCategory : IvyErrorCategory.values()) {
					if (errCategory.value() == intVal)
						return errCategory;
				}
				return INPUT_PARAM;		  
		  }

	};

	public static enum IvyErrorCodes {
		SUCCESS_NOERROR(0), /**< 0 - SUCCESS_NOERROR */
		UNKNOWN_ERROR(1), /**< 1 - UNKNOWN_ERROR */
		NOT_IMPLEMENTED_ERROR(2), /**< 2 */
		ELEMENT_NOT_FOUND_ERROR(3), /**< 3 */
		XML_PARSE_ERROR(4), /**< 4 */
		UPNP_ACTION_EXECUTION_ERROR(5), /**< 5 */
		UPNP_CP_ERROR(6), /**< 6 */

		/*TV ERROR CODES*/
		NOTOK_AnalogChannel(7), /**< 7 - NOTOK-AnalogChannel, Analog channel is not supported */
		NOTOK_NotStreaming(8), /**< 8 - NOTOK-NotStreaming, This state indicates that streaming is not performed */
		NOTOK_ChannelLock(9), /**< 9 - NOTOK-ChannelLock, In case current channel has PIN on */
		NOTOK_ConflictChNumber(10), /**< 10 - NOTOK-ConflictChNumber, If other user reserved same program number */
		NOTOK_ConflictRemindInfo(11), /**< 11 - NOTOK-ConflictRemindInfo, */
		NOTOK_DataServiceChannel(12), /**< 12 - NOTOK-DataServiceChannel, Data service channel */
		NOTOK_DVD(13), /**< 13 - NOTOK-DVD */
		NOTOK_EmptyChList(14), /**< 14 - NOTOK-EmptyChList, The channel list is null */
		NOTOK_InvalidAntMode(15), /**< 15 - Input Antenna Mode is invalid */
		NOTOK_InvalidArgs(16), /**< 16 - NOTOK_InvalidArgs, Invalid Arguments */
		NOTOK_InvalidCh(17), /**< 17 - NOTOK-InvalidCh, Invalid UPNP command or arguments */
		NOTOK_InvalidChName(18), /**< 18 - NOTOK-InvalidChName, invalid string input */
		NOTOK_InvalidChNumber(19), /**< 19 - NOTOK-InvalidChNumber, invalid channel number */
		NOTOK_InvalidDevice(20), /**< 20 - NOTOK-InvalidDevice, When access to different model name */
		NOTOK_InvalidPIN(21), /**< 21 - NOTOK-InvalidPIN, Auth fail.push PIN mode */
		NOTOK_InvalidRemindInfo(22), /**< 22 - NOTOK-InvalidRemindInfo, */
		NOTOK_InvalidSrcNameType(23), /**< 23 - NOTOK-InvalidSrcNameType, mismatched input source & source name */
		NOTOK_InvalidSrcType(24), /**< 24 - NOTOK-InvalidSrcType */
		NOTOK_InvalidStartTime(25), /**< 25 - NOTOK-InvalidStartTime, */
		NOTOK_InvalidEndTime(26), /**< 26 - NOTOK-InvalidEndTime, */
		NOTOK_InvalidStatus(27), /**< 27 - NOTOK-InvalidStatus,  */
		NOTOK_MaxItem(28), /**< 28 - NOTOK-MaxItem, Too many items selected */
		NOTOK_NoDevice(29), /**< 29 - NOTOK-NoDevice, No USB device connected */
		NOTOK_NoDisk(30), /**< 30 - NOTOK-NoDisk, Recording HDD is not set */
		NOTOK_NoFile(31), /**< 31 - NOTOK-NoFile, Removed from USB */
		NOTOK_NoSignal(32), /**< 32 - NOTOK-NoSignal */
		NOTOK_NoReceiver(33), /**< 33 - NOTOK-NoReceiver, No ASM or Satellite signal */
		NOTOK_NotConnected(34), /**< 34 - NOTOK-NotConnected, Scheduler is not connected to TV */
		NOTOK_NotRecording(35), /**< 35 - NOTOK-NotRecording */
		NOTOK_NotSupport(36), /**< 36 - NOTOK-NotSupport */
		NOTOK_NoWidget(37), /**< 37 - NOTOK-NoWidget, No widget on screen */
		NOTOK_OtherMode(38), /**< 38 - NOTOK-OtherMode, Recording is not allowed during playback. */
		NOTOK_Recording(39), /**< 39 - NOTOK-Recording, Play is not allowed during recording. */
		NOTOK_ScrambledChannel(40), /**< 40 - NOTOK-ScrambledChannel */
		NOTOK_SetTimeFirst(41), /**< 41 - NOTOK-SetTimeFirst */
		NOTOK_ServiceNotAvailable(42), /**< 42 - NOTOK-ServiceNotAvailable, servicename is not available */
		NOTOK_ShortDuration(43), /**< 43 */
		NOTOK_SourceConflict(44), /**< 44 - NOTOK-SourceConflict, Input source conflict */
		NOTOK_TimeShift(45), /**< 45 - NOTOK-TimeShift, TimeShift is not allowed */
		NOTOK_UseADOff(46), /**< 46 */
		NOTOK_UseCloneView(47), /**< 47 - NOTOK-UseCloneView */
		NOTOK_UseForced(48), /**< 48 - NOTOK-UseForced */
		NOTOK_UsePIN(49), /**< 49 - NOTOK-UsePIN, The channel is locked */
		NOTOK_Wired(50), /**< 50 - NOTOK-Wired */
		NOTOK_3D(51), /**< 51 - NOTOK-3D, Invalid 3D format */
		NOTOK_NoCapacity(52), /**< 52 - NOTOK-NoCapacity */
		NOTOK_DiskError(53), /**< 53 - NOTOK-DiskError, Check the disk */
		NOTOK_ServerError(54), /**< 54 - NOTOK-ServerError */
		NOTOK_AuthenticationError(55), /**< 55 - NOTOK-AuthenticationError */
		NOTOK_LowPriority(56), /**< 56 - NOTOK-LowPriority */
		NOTOK_WiredNetwork(57), /**< 57 - NOTOK-WiredNetwork */
		NOTOK(58), /**< 58 - NOTOK */
		CHANNEL_LIST_URL_ERROR(59), /**< 59 Channel list url is Null*/
		CHANNEL_LIST_EMPTY_ERROR(60), /**< 60 - Channel list is empty*/
		INVALID_INPUT_ARGUMENTS(61), /**< 61 - Invalid input arguments*/
		RA_CONNECTION_Failed(62), /**< 62 - RA connection Failed*/
		RA_CONNECTION_Occupied(63), /**< 63 - RA connection Occupied*/
		/**
		 * IVY_ERROR_CODES_MAX is an ordinary constant, so getEnum(64) returns it rather than
		 * INPUT_PARAM. New codes need values that do not collide with 64 or the sentinel.
		 */
		IVY_ERROR_CODES_MAX(64), /**< 64 */

		/**
		 * Sentinel for an int that matches no code; it is distinct from UNKNOWN_ERROR(1).
		 */
		INPUT_PARAM (14602155);

		private final int value;

		// Constructor
		IvyErrorCodes(int value) {
			this.value = value;
		}

		// Value
		public int value() {
			return this.value;
		}
		
		/**
		 * Linear scan. For example, 9 gives NOTOK_ChannelLock, while 65 or -1 give INPUT_PARAM.
		 */
		public static IvyErrorCodes getEnum(int intVal) {
			  for (IvyErrorCodes errCode : IvyErrorCodes.values()) {
					if (errCode.value() == intVal)
						return errCode;
				}
				return INPUT_PARAM;		  
		  }	
	};

	/*errorDescription*/
	private String errorDesc_ = "";
	/*errorCode*/
	private IvyErrorCodes errorCode_;
	/*errorCategory*/
	private IvyErrorCategory errorCategory_;

	public ICIvyError() {
	}
	//functions to return the values
	public String GetErrorDesc()
	{
		return this.errorDesc_;
	}
	/**
	 * Returns null if neither SetErrorCode overload has been called.
	 */
	public IvyErrorCodes GetErrorCode()
	{
		return this.errorCode_;
	}
	/**
	 * Returns null if neither SetErrorCategory overload has been called.
	 */
	public IvyErrorCategory GetErrorCategory()
	{
		return this.errorCategory_;
	}
	//functions to set the values
	public void SetErrorDesc(String errorDescription)
	{
		this.errorDesc_ = errorDescription;
	}
	/**
	 * The int overload always stores a constant, with INPUT_PARAM for unknown ints. The enum
	 * overload below stores its argument as given, null included.
	 */
	public void SetErrorCode(int errorCodes)
	{
		this.errorCode_ = IvyErrorCodes.getEnum(errorCodes);
	}
	public void SetErrorCode(IvyErrorCodes errorCodes)
	{
		this.errorCode_ = errorCodes;
	}
	/**
	 * Like SetErrorCode(int): unknown ints are stored as INPUT_PARAM.
	 */
	public void SetErrorCategory(int errorCategorys)
	{
		this.errorCategory_ = IvyErrorCategory.getEnum(errorCategorys);
	}
	public void SetErrorCategory(IvyErrorCategory errorCategorys)
	{
		this.errorCategory_ = errorCategorys;
	}
}
