package com.samsung.application.jniwrappers.ivycore;

import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICDeviceInfo;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICRASettingInfo;

import java.util.Vector;

/**
 * This class represents the iControl TV Class object.
 * 
 */
public interface ICRADeviceInterface {

	/**
	 * Gets default remote actions list. This is a synchronous call.
	 * 
	 * @param availableActions
	 *            The default remote actions list.
	 * @param callType
	 *            The call type. Refer to the ICCallType Class.
	 * @return If successful, true; otherwise, false is returned.
	 */
	public boolean getDefaultActions(Vector availableActions,
			ICCallType callType);

	/**
	 * Gets the TV connection result information. This is an asynchronous call.
	 * After the getting of the connection result of TV is over, iControl server
	 * sends an asynchronous message to iControl DSS and the message is
	 * processed using Event Dispatcher/profile application.
	 * 
	 * @param device
	 *            The device setting information.
	 * @param handler
	 *            The handler.
	 * @param to_jid
	 *            The JID of TV's connection information.
	 * @param error
	 *            A pointer to the error structure. Returns error information
	 *            from server.
	 * @param callType
	 *            The call type. Refer to the ICCallType Class.
	 * @return If successful, true; otherwise, false is returned.
	 */
	public boolean connectDevice(ICRASettingInfo device, int handler,
			String to_jid, ICIvyError error, ICCallType callType);

	/**
	 * Gets the result whether is disconnected from TV. This is an asynchronous
	 * call. After the getting of the disconnection result of TV is over, iTV
	 * sends an asynchronous message to iControl DSS and the message is
	 * processed using Event Dispatcher/profile application.
	 * 
	 * @param error
	 *            A pointer to the error structure. Returns error information
	 *            from server.
	 * @param callType
	 *            The call type. Refer to the ICCallType Class.
	 * @return If successful, true; otherwise, false is returned.
	 */
	public boolean disconnectDevice(ICIvyError error, ICCallType callType);
	
	/**
     * Gets information about the remote device (TV device).
     * Some of the examples are device name, supported remote commands, technology etc.
     * @param deviceInfo On calling of this function this function will return updated parameters such
     * as device Name, Manufacturer id.
     * @param error A pointer to the error structure. Returns error information from server.
     * @param callType The call type. Refer to the ICCallType Class.
     * @return If successful, returns true. Otherwise returns false.
     */
    public boolean getDeviceInformation(ICDeviceInfo deviceInfo, ICIvyError error, ICCallType callType);
    
    
	/**
	 * This api is used for getting available remote commands of TV. 
	 *
	 * @param actions The available remote actions list. 
	 * @param error A pointer to the error structure. Returns error information from server.
	 * @param callType The call type. Refer to the ICCallType Class.
	 * @return If successful, true; otherwise, false is returned.
	 */
	public boolean getAvailableActions(Vector actions, ICIvyError error, ICCallType callType);


}
