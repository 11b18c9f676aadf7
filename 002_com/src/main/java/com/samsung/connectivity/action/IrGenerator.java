/*
 * Sends an IR command string by writing its bytes to a kernel sysfs node, filling in the hooks of
 * BaseWifiFlowAction. setParams stores the command, onBackground writes it and turns the outcome
 * into a StateResultType, and handleResult reacts to that type before calling postResult. On an
 * error or an unexpected type it shows a dialog or logs a warning, and passes the bundle from
 * createStopSmartViewBundle. The command string is the only state saved to and restored from a
 * CommandMemento.
 */
package com.samsung.connectivity.action;

import android.content.Context;

import com.samsung.connectivity.command.CommandMemento;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.samsung.smartview.util.SVBundle;
import com.sec.smartview.tz.R;

import java.io.FileOutputStream;

public class IrGenerator extends BaseWifiFlowAction<BaseWifiFlowAction.StateResultType> {

	private static final String IR_SYSFS_PATH = "/sys/class/sec/sec_ir/ir_send";
	private String irCommand;
		
	public IrGenerator(Context context) {
		super(context);
	}
	
	public IrGenerator(Context context, SmartViewWifiConnectionEventHandler resultCommandHandler, SmartViewWifiConnectionEventHandler.WifiConnectionFlow wifiConnectionFlow) {
		super(context, null, resultCommandHandler, wifiConnectionFlow);
	}

	
	@Override
	public void setParams(Object... params) {
		// params[0] must be a String. An empty array throws ArrayIndexOutOfBoundsException, and
		// any other type throws ClassCastException.
		this.irCommand = (String) params[0];
	}

	@Override
	protected WifiFlowActionResult<BaseWifiFlowAction.StateResultType> onBackground() throws InterruptedException {
		Logger.d(CLASS_NAME, "onBackground");
		WifiFlowActionResult<BaseWifiFlowAction.StateResultType> result = new WifiFlowActionResult<BaseWifiFlowAction.StateResultType>(StateResultType.UNKNOWN_STATE);
		FileOutputStream fileOutputStream = null;
		// Any exception from opening or writing, including the NullPointerException from a null
		// irCommand, becomes ERROR_AUTO_IR_GENERATOR.
		try {
			fileOutputStream = new FileOutputStream(IR_SYSFS_PATH);
			// getBytes uses the platform default charset.
			fileOutputStream.write(this.irCommand.getBytes());
			result.setResultType(StateResultType.SUCCESS);
		} catch(Exception e) {
			Logger.e(CLASS_NAME, "onBackground", e);
			result.setResultType(StateResultType.ERROR_AUTO_IR_GENERATOR);
		} finally {
			// A failure to close is only logged and does not change the result already set.
			if(fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (Exception e) {
					Logger.e(CLASS_NAME, "onBackground", e);
				}
			}
		}
		return result;
	}

	@Override
	protected void handleResult(WifiFlowActionResult<BaseWifiFlowAction.StateResultType> result) {
		Logger.d(CLASS_NAME, "handleCommandResult", result.getResultType().toString());
		// Stays null for SUCCESS, so postResult gets no extra info on the terminal success path.
		SVBundle extraInfo = null;
		switch (result.getResultType()) {
			case SUCCESS:
				//at this step there is no handler. this is terminal command;
			break;
			case ERROR_AUTO_IR_GENERATOR:
				String data = ResUtil.getString(R.string.COM_SID_AN_UNKNOWN_ERROR_HAS_OCCURRED) + " " 
								+ ResUtil.getString(R.string.COM_RETURNING_TO_SMART_VIEW_HOME_SCREEN);
				mUserDialog.showTextDialog(null, data, 1);
				extraInfo = createStopSmartViewBundle();
			break;
			default:
				Logger.w(CLASS_NAME, "handleCommandResult. There is no handler for case: " + result.getResultType());
				extraInfo = createStopSmartViewBundle();
			break;	
		}
		postResult(extraInfo);
	}

	@Override
	public CommandMemento saveCommandState() {
		SVBundle b = new SVBundle();
		b.putExtraInfo("com.samsung.smartview.mainui.dualview.info.IR_INFO", irCommand);
		return new CommandMemento(b);
	}

	@Override
	public boolean restoreCommandState(CommandMemento commandMemento) {
		clearState();
		// Reads the same key that saveCommandState writes. It reports true whatever the bundle
		// held, so a missing entry only shows up when the write fails later.
		setParams(commandMemento.getBundle().getExtraInfo("com.samsung.smartview.mainui.dualview.info.IR_INFO"));
		return true;
	}
}
