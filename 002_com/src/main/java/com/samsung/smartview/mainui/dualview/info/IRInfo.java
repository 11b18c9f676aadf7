/*
 * Sends an IR code by writing the string's bytes, in the platform default charset, to a fixed
 * sysfs file, opening a new stream for each call; any failure is printed, not thrown, and the
 * stream is closed in finally.
 */
package com.samsung.smartview.mainui.dualview.info;

import com.samsung.smartview.util.Logger;

import java.io.FileOutputStream;

public class IRInfo implements IIRInfo {
	/** The class name. */
	private static final String CLASS_NAME = IRInfo.class.getSimpleName();

	@Override
	public void sendIRemote(String irCode) {
		
		String IR_SEND_PATH = "/sys/class/sec/sec_ir/ir_send";
		
		FileOutputStream fos = null;
		try{
			Logger.i(CLASS_NAME, "sendIRemote");
			fos = new FileOutputStream(IR_SEND_PATH);
			byte[] ir_code_byte = irCode.getBytes();
			fos.write(ir_code_byte);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try {
				if(fos != null)		fos.close();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}
}
