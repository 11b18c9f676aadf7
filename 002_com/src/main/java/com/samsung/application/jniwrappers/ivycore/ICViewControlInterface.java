package com.samsung.application.jniwrappers.ivycore;

import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICViewConfig;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.android.jni.met.ivy.IvySource;
import com.sec.android.jni.met.ivy.ViewMode;

/**
 * This class represents the iControl View Control object.
 * 
 */
public interface ICViewControlInterface {


	/**
	 * Sets the view modes content type(live/recorded). There are two types of
	 * view mode : 1) Live TV view 2) Recorded view When the setViewMode method
	 * is called, it enables the EndToEndMediaProcessor to set the content type
	 * as live or recorded content dynamically. If the ViewMode is changed to
	 * LiveTVview mode, EndToEndMediaProcessor will configure itself to render
	 * the content contained in the UDP Streamer received from the host machine
	 * and displays it on the local client. Whereas if the ViewMode is changed
	 * to RecordedView Mode then EndToEndMediaProcessor configures itself to
	 * render the content received from the file path provided by the host
	 * machine. Every time the application calls StartView/MultiView, it should
	 * call the setViewMode method with appropriate ViewMode obtained from UI.
	 * 
	 * @param mode
	 *            The content type.
	 */
	public void setViewMode(ViewMode mode);

	/**
	 * Starts viewing a particular source. This is an asynchronous call and
	 * notifies the server to start/set a particular source. The view config
	 * object is updated with the current view after the call is notified to the
	 * server, and other clients are notified about the current client view
	 * activity using CurrentView notification event.
	 * 
	 * @param viewConfig
	 *            Refer to the ICViewConfig Class.
	 * @param error
	 *            A pointer to the error structure. Returns error information
	 *            from server.
	 * @param callType
	 *            The call type. Refer to the ICCallType Class.
	 * @return If successful, true; otherwise, false is returned.
	 */
	public boolean startView(ICViewConfig viewConfig, ICIvyError error,
			ICCallType callType);

	/**
	 * Stops viewing a stream. This is an asynchronous call and notifies the
	 * server to stops a particular source. The view config object is updated
	 * with the current view after the call is notified to the server, and other
	 * clients are notified about the current client view activity using
	 * CurrentView notification event.
	 * 
	 * @param error
	 *            A pointer to the error structure. Returns error information
	 *            from server.
	 * @param callType
	 *            The call type. Refer to the ICCallType Class.
	 * @return If successful, true; otherwise, false is returned.
	 */
	public boolean stopView(ICIvyError error, ICCallType callType);

	/**
	 * Starts the content of given source with the APIs of local machine. This
	 * is an asynchronous call and notifies the server to start/set a particular
	 * source. Here the terminal id is LocalAppName, the destination app name is
	 * a new name. The view config object is updated with the current view after
	 * the call is notified to the server, and other clients are notified about
	 * the current client view activity using CurrentView notification event.
	 * 
	 * @param inoutViewConfig
	 *            Refer to the ICViewConfig Class.
	 * @param error
	 *            A pointer to the error structure. Returns error information
	 *            from server.
	 * @param callType
	 *            The call type. Refer to the ICCallType Class.
	 * @return If successful, true; otherwise, false is returned.
	 */
	public boolean startCloneView(ICViewConfig inoutViewConfig, ICIvyError error,
			ICCallType callType);

	/**
	 * Stops the source of given source with the APIs of local machine. This is
	 * an asynchronous call and notifies the server to stops a particular
	 * source. The view config object is updated with the current view after the
	 * call is notified to the server, and other clients are notified about the
	 * current client view activity using CurrentView notification event.
	 * 
	 * @param error
	 *            A pointer to the error structure. Returns error information
	 *            from server.
	 * @param callType
	 *            The call type. Refer to the ICCallType Class.
	 * @return If successful, true; otherwise, false is returned.
	 */
	public boolean stopCloneView(ICIvyError error, ICCallType callType);

	/**
	 * Displays banner information of a viewed source via a local rendering
	 * machine.
	 * 
	 * @param info
	 *            Contains the view source for a particular view ID.
	 * @param error
	 *            A pointer to the error structure. Returns error information
	 *            from server.
	 * @param callType
	 *            The call type. Refer to the ICCallType Class.
	 * @return If successful, true; otherwise, false is returned.
	 */
	public boolean getBannerInformation(ICViewConfig info, ICIvyError error,
			ICCallType callType);

	/**
	 * Displays information of a viewed channel via a local rendering machine.
	 * 
	 * @param channel
	 *            It gets the current channel for a particular view ID.
	 * @param error
	 *            A pointer to the error structure. Returns error information
	 *            from server.
	 * @param callType
	 *            The call type. Refer to the ICCallType Class.
	 * @return If successful, true; otherwise, false is returned.
	 */
	public boolean getChannel(IvyChannel channel, ICIvyError error,
			ICCallType callType);

	/**
	 * Changes the channel ID to a specified channelID and returns the changed
	 * channel information via a local rendering machine.Gets the specified
	 * channel from tv and plays in ICLIENT.
	 * 
	 * @param channel
	 *            Gets the specified channel and plays it in ICLIENT.
	 * @param error
	 *            A pointer to the error structure. Returns error information
	 *            from server.
	 * @param callType
	 *            The call type. Refer to the ICCallType Class.
	 * @return If successful, true; otherwise, false is returned.
	 */
	public boolean setChannel(IvyChannel channel, ICIvyError error,
			ICCallType callType);

	/**
	 * Sets the next channels current channel and returns the information via a
	 * local rendering machine.
	 * 
	 * @param channel
	 *            Gets the next channel information
	 * @param error
	 *            A pointer to the error structure. Returns error information
	 *            from server.
	 * @param callType
	 *            The call type. Refer to the ICCallType Class.
	 * @return If successful, true; otherwise, false is returned.
	 */
	public boolean setNextChannelReturnChannel(IvyChannel channel,
			ICIvyError error, ICCallType callType);

	/**
	 * Sets the previous channels current channel and returns the details.
	 * 
	 * @param channel
	 *            sets the previous channel information
	 * @param error
	 *            A pointer to the error structure. Returns error information
	 *            from server.
	 * @param callType
	 *            The call type. Refer to the ICCallType Class.
	 * @return If successful, true; otherwise, false is returned.
	 */
	public boolean setPreviousChannelReturnChannel(IvyChannel channel,
			ICIvyError error, ICCallType callType);

	/**
	 * Displays information of a viewed channel via a local rendering machine.
	 * The view config object is updated with the current view, and other
	 * clients are notified about the current client view activity using the
	 * CurrentView notification event. This is an asynchronous call
	 * 
	 * @param source
	 *            It gets the source for a particular view id.
	 * @param error
	 *            A pointer to the error structure. Returns error information
	 *            from server.
	 * @param callType
	 *            The call type. Refer to the ICCallType Class.
	 * @return If successful, true; otherwise, false is returned.
	 */
	public boolean getSource(IvySource source, ICIvyError error,
			ICCallType callType);

	/**
	 * Changes source to the specified source and returns the changed source
	 * information via a local rendering machine. The view config object is
	 * updated with the current view after the call is notified to the server,
	 * and other clients are notified about the current client view activity
	 * using the CurrentView notification event.This is an asynchronous call
	 * 
	 * @param source
	 *            Gets the specified source and plays it in ICLIENT.
	 * @param error
	 *            A pointer to the error structure. Returns error information
	 *            from server.
	 * @param callType
	 *            The call type. Refer to the ICCallType Class.
	 * @return If successful, true; otherwise, false is returned.
	 */
	public boolean setSource(IvySource source, ICIvyError error,
			ICCallType callType);
        	
	/**
	 * Enforce the physical connection of remote device for content protected
	 * between PVR and TV.
	 *
	 * @param error
	 *            A pointer to the error structure. Returns error information
	 *            from server.
	 * @param callType
	 *            The call type. Refer to the ICCallType Class.
	 * @return If successful, true; otherwise, false is returned.
	 */
	public boolean enforceAKE(ICIvyError error, ICCallType callType);
	
	/**
	 * Sets all pointer map before getting an original address of pointer map.
	 * 
	 * @param iPID
	 *            the packet identifier
	 * @param data
	 *            the packet data
	 */
	public void tSPacketFilter(int iPID, byte[] data);
	
	/**
	 * Gets TSPacketFilter Pointer to original address of pointer map.
	 * 
	 * @return original address of pointer map
	 */
	public int getTSPacketFilterPointer();
	
}
