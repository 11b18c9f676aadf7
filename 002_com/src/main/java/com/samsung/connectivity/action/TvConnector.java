/*
 * Connects the phone to the one TV it can discover on the "SmartView-EasySetup" network and turns
 * the outcome into a flow result. onBackground refreshes discovery and pauses. It then polls the
 * Ivy device list until exactly one device appears, or connects straight to a stored device when
 * the run is not normal. handleResult rechecks that the phone is still on the setup network. A
 * success forwards the connected device, while failures show a message, remove the setup network
 * and post a stop bundle. The device, the dialog flag and the run mode are saved to and restored
 * from a CommandMemento, and clearState resets them.
 */
package com.samsung.connectivity.action;

import android.content.Context;
import android.net.wifi.WifiInfo;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.connectivity.command.CommandMemento;
import com.samsung.connectivity.wifi.SvAccessPoint;
import com.samsung.facade.DeviceFacade;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.samsung.smartview.util.SVBundle;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.IvyDevice;
import com.sec.smartview.tz.R;

import java.util.Vector;

/**
 * @class Responsible for TV connection, delete of SmartView-EasySetup network and handle TV event if WiFi is disconnected.
 */
public class TvConnector extends BaseWifiFlowAction<BaseWifiFlowAction.StateResultType>
{
	/**
	 * Pause in milliseconds between refreshDiscovery and the first device-list query.
	 */
	private static final long REFRESH_TIME = 1500L;
	private static final String DIALOG_STATE_KEY = "com.samsung.connectivity.action.TvConnector.DIALOG_STATE_KEY";
	private static final String NORMAL_RUN_KEY = "com.samsung.connectivity.action.TvConnector.NORMAL_RUN_KEY";

	/**
	 * When false, onBackground skips polling and connects to mAbnormalDeviceToConnect, which in
	 * this class is only set by restoreCommandState.
	 */
	private volatile boolean mIsNormalRun = true;
	private boolean mIsDialogShown;
	private ICIvyObjectFactoryInterface mIvyObjectFactory;
	private IvyDevice mAbnormalDeviceToConnect;
	/**
	 * Shared scratch buffer: each use appends a message, logs it, then deletes it, so messages
	 * never pile up.
	 */
	private final StringBuilder mStringBuilder = new StringBuilder();
	private IAppCoreManager mDeviceFacade = DeviceFacade.getDeviceFacadeInstance().getAppCoreManager();

	public TvConnector(Context appContext, SmartViewWifiConnectionEventHandler wifiConnectionEventHandler,
			SmartViewWifiConnectionEventHandler.WifiConnectionFlow nextFlowType)
	{
		super(appContext, null, wifiConnectionEventHandler, nextFlowType);
		// 41500 ms, i.e. 41.5 s for the whole action, replacing the base value.
		mActionTimeOut = 41500L;
	}

	/**
	 * The factory must be set before onBackground runs; if it is null, the device query throws,
	 * the generic catch handles it, and the result becomes ERROR_AUTO_TV_CONNECTION.
	 */
	public ICIvyObjectFactoryInterface getIvyObjectFactory()
	{
		return mIvyObjectFactory;
	}

	public void setIvyObjectFactory(ICIvyObjectFactoryInterface ivyObjectFactory)
	{
		mIvyObjectFactory = ivyObjectFactory;
	}

	@Override
	protected WifiFlowActionResult<StateResultType> onBackground() throws InterruptedException
	{
		Logger.d(CLASS_NAME, "onBackground");
		WifiFlowActionResult<StateResultType> wifiActionResult = null;
		Vector<IvyDevice> ivyDeviceList = null;
		ICIvyError ivyError = null;
		ICCallType callType = null;

		mDeviceFacade.refreshDiscovery();

		// give the discovery refresh time before querying devices
		Thread.sleep(REFRESH_TIME);

		// A cancel that arrives during the refresh pause ends the action with a null result.
		if (!isCancelled())
		{
			wifiActionResult = new WifiFlowActionResult<StateResultType>(StateResultType.UNKNOWN_STATE);
		}
		else
		{
			return null;
		}

		// This flag is only set true by restoring state; handleResult does nothing for
		// AFTER_RESTORE_STATE unless its SSID check turns it into an error.
		if (this.mIsDialogShown)
		{
			wifiActionResult.setResultType(StateResultType.AFTER_RESTORE_STATE);
		}
		else
		{
			try
			{
				if (mIsNormalRun)
				{
					ivyDeviceList = new Vector<IvyDevice> ();
					// poll the device list until exactly one device is found or an error occurs
					while (true)
					{
			            // The Wi-Fi info and the supplicant ping are only logged and do not steer
			            // the loop.
			            WifiInfo info = mWifiManager.getConnectionInfo();
			            Logger.v(CLASS_NAME, "onBackground", "wifiInfo = "+ info );
			            Logger.v(CLASS_NAME, "onBackground", "ping supplicant = "+ mWifiManager.pingSupplicant() );
						// The loop has no attempt limit; it ends only on one device, a non-success
						// error code, an exception, an interrupt or this cancellation check.
						if (isCancelled())
						{
							return null;
						}
						// The list and the error object are reset on each pass, so an earlier
						// poll's devices or code cannot leak into this one.
						ivyDeviceList.clear();
						ivyError = new ICIvyError();
						callType = new ICCallType(ICCallType.ECallType.SYNC);
						Logger.d(CLASS_NAME, "onBackground", "Start GetNewDeviceList");
						mIvyObjectFactory.getICDeviceList().getNewDeviceList(ivyDeviceList, ivyError, callType);

						switch (ivyError.GetErrorCode())
						{
							case SUCCESS_NOERROR:
							{
								// Zero devices or two TVs, for example, both log, wait 200 ms and
								// poll again rather than guessing which TV to use.
								if (ivyDeviceList.size() == 1)
								{
									IvyDevice ivyDevice = ivyDeviceList.get(0);
									mStringBuilder.append("\nFIND ONE DEVICE").append("\nName: ").append(ivyDevice.m_strName)
											.append("\nIP Address: ").append(ivyDevice.m_strIPAddress)
											.append("\nMACAddress: ").append(ivyDevice.m_strMACAddress).append("\nSType: ")
											.append(ivyDevice.m_strSType).append("\nUPnP Device ID: ")
											.append(ivyDevice.m_strUPnPDeviceID);

									Logger.d(CLASS_NAME, "onBackground", mStringBuilder.toString());
									mStringBuilder.delete(0, mStringBuilder.length());

									// connectToTV has already set the result type, so returning
									// here skips the connect call after the try block.
									connectToTV(ivyDevice, wifiActionResult, mStringBuilder);
									return wifiActionResult;
								}
								else
								{
									mStringBuilder.append("ErrorCode: ").append(ivyError.GetErrorCode()).append(", Device List Size:").append(ivyDeviceList.size());
									Logger.d(CLASS_NAME, "onBackground", mStringBuilder.toString());
									mStringBuilder.delete(0, mStringBuilder.length());

									Thread.sleep(200L);

									continue;
								}
							}
							// Any error code other than SUCCESS_NOERROR ends the run at once with
							// no retry.
							default:
							{
								mStringBuilder.append("ErrorCode: ").append(ivyError.GetErrorCode()).append(", Device List Size:").append(ivyDeviceList.size());
								Logger.d(CLASS_NAME, "onBackground", mStringBuilder.toString());
								mStringBuilder.delete(0, mStringBuilder.length());

								wifiActionResult.setResultType(StateResultType.ERROR_AUTO_TV_CONNECTION);

								return wifiActionResult;
							}
						}
					}
				}
				// Reached only when mIsNormalRun is false, because the polling loop leaves only by
				// return or exception.
				connectToTV(mAbnormalDeviceToConnect, wifiActionResult, mStringBuilder);
			}
			catch (InterruptedException e)
			{
				throw new InterruptedException();
			}
			catch (Exception e)
			{
				Logger.e(CLASS_NAME, "onBackground", e);
				wifiActionResult.setResultType(StateResultType.ERROR_AUTO_TV_CONNECTION);
			}
		}

		return wifiActionResult;
	}

	/**
	 * Makes a synchronous connect call and maps its error code to SUCCESS or
	 * ERROR_AUTO_TV_CONNECTION on the given result.
	 */
	private void connectToTV(IvyDevice ivyDevice, WifiFlowActionResult<StateResultType> wifiActionResult, StringBuilder stringBuilder)
	{
		ICIvyError ivyError;
		ICCallType callType;
		ivyError = new ICIvyError();
		callType = new ICCallType(ICCallType.ECallType.SYNC);
		mIvyObjectFactory.getICDeviceList().connectDevice(ivyDevice, ivyError, callType);

		if (ivyError.GetErrorCode() == ICIvyError.IvyErrorCodes.SUCCESS_NOERROR)
		{
			Logger.d(CLASS_NAME, "onBackground", "Successful connection to tv");
			wifiActionResult.setResultType(StateResultType.SUCCESS);
		}
		else
		{
			stringBuilder.append("Fail to connect to tv. ErrorCode: ").append(ivyError.GetErrorCode()).append(", description = ")
					.append(ivyError.GetErrorDesc());
			Logger.d(CLASS_NAME, "onBackground", stringBuilder.toString());
			stringBuilder.delete(0, stringBuilder.length());

			wifiActionResult.setResultType(StateResultType.ERROR_AUTO_TV_CONNECTION);
		}
		// The device is stored even after a failed connect, but handleResult reads it only for
		// SUCCESS.
		wifiActionResult.putExtraInfo("com.sec.android.jni.met.ivy.IVY_DEVICE_ONE", ivyDevice);
	}

	@Override
	protected void handleTimeOut(WifiFlowActionResult<StateResultType> wifiActionResult)
	{
		Logger.d(CLASS_NAME, "handleTimeOut");
		// On timeout the setup network is removed and the user is told; no result is posted here.
		removeConfiguredNetwork("SmartView-EasySetup");
		String dialogMessage = ResUtil
				.getString(R.string.COM_CANNOT_CONNECT_MOBILE_DEVICE_AT_THE_MOMENT);
		mUserDialog.showTextDialog(null, dialogMessage, 1);
	}

	@Override
	protected void handleResult(WifiFlowActionResult<StateResultType> wifiActionResult)
	{
		Logger.d(CLASS_NAME, "handleResult", wifiActionResult.getResultType().toString());
		WifiInfo info = mWifiManager.getConnectionInfo();
		// The SSID is compared with its surrounding quotes removed; if the phone has left the
		// setup network, even a SUCCESS becomes an error. A null info or SSID skips the check.
		if(info!=null && info.getSSID() != null)
		{
		 if (!SvAccessPoint.removeDoubleQuotes(info.getSSID()).equals("SmartView-EasySetup") )
		{
			wifiActionResult.setResultType(StateResultType.ERROR_AUTO_TV_CONNECTION);
		}
		}
		SVBundle bundle;
		switch (wifiActionResult.getResultType())
		{
			// Only this branch forwards the connected IvyDevice to the next flow step.
			case SUCCESS:
			{
				bundle = new SVBundle();

				bundle.putExtraInfo("com.sec.android.jni.met.ivy.IVY_DEVICE_ONE",
						(IvyDevice) wifiActionResult.getExtraInfo("com.sec.android.jni.met.ivy.IVY_DEVICE_ONE"));

				postResult(bundle);
				break;
			}
			// Same handling as ERROR_AUTO_TV_CONNECTION: message, network removal, stop.
			case UNKNOWN_STATE:
			{
				String dialogMessage = ResUtil
						.getString(R.string.COM_CANNOT_CONNECT_MOBILE_DEVICE_AT_THE_MOMENT);
				mUserDialog.showTextDialog(null, dialogMessage, 1);

				removeConfiguredNetwork("SmartView-EasySetup");
				postResult(createStopSmartViewBundle());
				break;
			}
			case ERROR_AUTO_TV_CONNECTION:
			{
				String dialogMessage = ResUtil
						.getString(R.string.COM_CANNOT_CONNECT_MOBILE_DEVICE_AT_THE_MOMENT);
				mUserDialog.showTextDialog(null, dialogMessage, 1);

				removeConfiguredNetwork("SmartView-EasySetup");
				postResult(createStopSmartViewBundle());
				break;
			}
			// No dialog, no network removal and no posted result for this state.
			case AFTER_RESTORE_STATE:
			{
				break;
			}
			// Unexpected types stop Smart View and remove the network without showing a message.
			default: {
				Logger.w(CLASS_NAME, "handleCommandResult. There is no handler for case: " + wifiActionResult.getResultType());

				removeConfiguredNetwork("SmartView-EasySetup");
				postResult(createStopSmartViewBundle());
			}
		}

	}

	@Override
	protected void handleUserCancel()
	{
		// Cancelling only removes the setup network; it posts no result.
		removeConfiguredNetwork("SmartView-EasySetup");
	}

	@Override
	public void clearState()
	{
		// Defaults: normal run, no dialog shown, no stored device.
		mAbnormalDeviceToConnect = null;
		mIsNormalRun = true;
		mIsDialogShown = false;
	}

	@Override
	public CommandMemento saveCommandState()
	{
		SVBundle result = new SVBundle();
		// The keys must match the ones restoreCommandState reads.
		result.putExtraInfo("com.sec.android.jni.met.ivy.IVY_DEVICE_ONE", mAbnormalDeviceToConnect);
		result.putExtraInfo(DIALOG_STATE_KEY, mIsDialogShown);
		result.putExtraInfo(NORMAL_RUN_KEY, mIsNormalRun);
		return new CommandMemento(result);
	}

	@Override
	public boolean restoreCommandState(CommandMemento commandMemento)
	{
		// Clears state first, then overwrites every field from the bundle; it expects a memento
		// produced by saveCommandState.
		clearState();
		SVBundle result = commandMemento.getBundle();
		mAbnormalDeviceToConnect = ((IvyDevice) result.getExtraInfo("com.sec.android.jni.met.ivy.IVY_DEVICE_ONE"));
		mIsDialogShown = (Boolean) result.getExtraInfo(DIALOG_STATE_KEY);
		mIsNormalRun = (Boolean) result.getExtraInfo(NORMAL_RUN_KEY);
		// Reports success unconditionally once the fields are read.
		return true;
	}
}
