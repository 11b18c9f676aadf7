/*
 * Reads device facts from system properties, files and shell output. getPropertyValue runs a
 * getprop command through Runtime.exec and keeps only the first line of output, returning "" when
 * nothing comes back. getDeviceManufactureDate tries a chain of date sources in a fixed order,
 * checking most of them with DateUtil.isValidDataFormat. isSupportDPlayer and isSupportTrustZone
 * compare one property value against literals. isIRSender applies three checks in turn: a system
 * service, a sysfs file and the package manager's feature list.
 */
package com.samsung.smartview.util;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class PropertyCheckUtil{

	/**
	 * Tag passed to every Logger call in this class.
	 */
	private static final String CLASS_NAME = PropertyCheckUtil.class.getSimpleName();

	/**
	 * Each constant is a whole shell command, not a bare property name, because getPropertyValue
	 * executes it only when it contains "getprop".
	 */
	private static final String PROP_TRUSTZONE = "getprop ro.hdcp2.rx";
	private static final String PROP_MANUFACTURE_DATE = "getprop ril.rfcal_date";
	private static final String PROP_DPLAYER = "getprop media.enable-commonsource";

	private static String getManufactureDate() throws IOException {
		String lMfDate = getPropertyValue(PROP_MANUFACTURE_DATE);
		Logger.d(CLASS_NAME, "getManufactureDate", lMfDate);
		return lMfDate;
	}

	/**
	 * Sources are tried in order: /efs/sv; then, for three model substrings, a choice between two
	 * fixed dates; then the getprop value, test_nv and batt_cal, each used only if non-empty and
	 * valid; finally a fixed default. The model branch result is not validated.
	 */
	public static String getDeviceManufactureDate() {
		Logger.v(CLASS_NAME, "getDeviceManufactureDate");

		String sv_DeviceMfdDate = "";
		// Trimmed and upper-cased so the upper-case model substrings below match regardless of how
		// Build.MODEL is cased.
		final String supported_model = Build.MODEL.trim().toUpperCase();

		try {

			sv_DeviceMfdDate = FileUtil.readFileData(new File("/efs/sv"));

			if (!sv_DeviceMfdDate.isEmpty() && DateUtil.isValidDataFormat(sv_DeviceMfdDate)) {
				Logger.i(CLASS_NAME, " :: FILE_SV : " + sv_DeviceMfdDate);
			} else if (supported_model.contains("YP-GI1") || supported_model.contains("YP-GB70") || supported_model.contains("YP-G70")) {

				Logger.i(CLASS_NAME, " :: MODEL : " + supported_model);
				// If /efs/redata.bin exists and is larger than 100 bytes, the first literal is
				// used; otherwise the second. A 50-byte file therefore gives the second.
				sv_DeviceMfdDate = FileUtil.existFile("/efs/redata.bin") && (FileUtil.getFileSize("/efs/redata.bin") > 100) ? "2011.12.31" : "2012.8.21";

				Logger.i(CLASS_NAME, " :: existFile : " + sv_DeviceMfdDate);
			} else {

				// getPropertyValue never returns null, so the isEmpty check below cannot fail on
				// this value.
				sv_DeviceMfdDate = getManufactureDate();

				if (!sv_DeviceMfdDate.isEmpty() && DateUtil.isValidDataFormat(sv_DeviceMfdDate)) {
					Logger.i(CLASS_NAME, " :: getManufactureDate : " + sv_DeviceMfdDate);
				} else{
					sv_DeviceMfdDate = FileUtil.readFileDate("/efs/FactoryApp/test_nv");

					if (!sv_DeviceMfdDate.isEmpty() && DateUtil.isValidDataFormat(sv_DeviceMfdDate)) {
						Logger.i(CLASS_NAME, " :: FILE_TEST_NV : " + sv_DeviceMfdDate);
					} else{
						sv_DeviceMfdDate = FileUtil.readFileDate("/efs/batt_cal");
						if (!sv_DeviceMfdDate.isEmpty() && DateUtil.isValidDataFormat(sv_DeviceMfdDate)) {
							Logger.i(CLASS_NAME, " :: FILE_BATT_CAL : " + sv_DeviceMfdDate);
						} else{
							sv_DeviceMfdDate = "2011.12.31";
						}
					}
				}

			}

		} catch (Exception e) {
			// Any exception stops the fallback chain, and the method returns whatever was last
			// assigned, which may be "" or an unvalidated value.
			e.printStackTrace();
		} 

		return sv_DeviceMfdDate;

	}

	/**
	 * True only when the first output line equals one of two accepted literals, ignoring case; an
	 * empty result gives false.
	 */
	public static boolean isSupportDPlayer() {
		Logger.v(CLASS_NAME, "isSupportDPlayer");
		boolean isDPlayerSupported = false;

		String value = getPropertyValue(PROP_DPLAYER);
		if (value != null && (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("ture"))) {
			Logger.d(CLASS_NAME, "isSupportDPlayer", "true");
			isDPlayerSupported = true;
		} else {
			Logger.d(CLASS_NAME, "isSupportDPlayer", "false");
		}
		return isDPlayerSupported;
	}

	/**
	 * True only for "tz" in any case; an empty result from a failed or silent command gives false.
	 */
	public static boolean isSupportTrustZone() {
		Logger.v(CLASS_NAME, "isSupportTrustZone");

		boolean istrustzone = false;

		String value = getPropertyValue(PROP_TRUSTZONE);
		if (value != null && value.equalsIgnoreCase("tz")) {
			Logger.d(CLASS_NAME, "isSupportTrustZone", "true");
			istrustzone = true;
		} else {
			Logger.d(CLASS_NAME, "isSupportTrustZone", "false");
		}
		return istrustzone;

	}	

	/**
	 * Returns "" when the query lacks "getprop", when the command prints nothing, or when exec
	 * throws IOException, so callers never receive null.
	 */
	private static String getPropertyValue(String aQueryStr){

		Logger.v(CLASS_NAME, "getPropertyValue", aQueryStr);

		String lReturnStr = "";
		if (aQueryStr.contains("getprop")) {
			try {
				// exec(String) splits the string on whitespace, so "getprop" and the property name
				// become separate arguments.
				Process process = Runtime.getRuntime().exec(aQueryStr);
				BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

				// Only the first line is read before the process is destroyed; further output is
				// ignored.
				lReturnStr = reader.readLine();
				process.destroy();

				if(null == lReturnStr){
					lReturnStr = "";
				}

			} catch (IOException e) {
				Logger.e(CLASS_NAME, "getPropertyValue " + e);
			}

			Logger.d(CLASS_NAME, "getPropertyValue", "line :: [" + lReturnStr + "]");
		}


		return lReturnStr;

	}

	/**
	 * Returns false as soon as any check fails: no "irda" system service, no ir_send sysfs file,
	 * or no feature line containing the IR service name. An IOException from running pm is logged
	 * and also yields false.
	 */
	public static boolean isIRSender(Context mContext) {
		boolean isSupport = false;
		Logger.v(CLASS_NAME, "isIRSender");

		try {

			// A null return means the platform offers no service under this name, so the method
			// skips straight to returning false.
			Object lSystemService = mContext.getSystemService("irda");
			if (lSystemService != null) {

				try {

					if(new File("/sys/class/sec/sec_ir/ir_send").exists() == false){ 
						return isSupport; 
					}

				} catch (Exception e) {
					return isSupport;
				}

				Process process = Runtime.getRuntime().exec("pm list features");
				BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
				String line;
				// Reads lines until one matches or output ends; both exits close the reader and
				// destroy the process.
				while (true) {
					line = reader.readLine();
					if (null == line) {
						reader.close();
						process.destroy();
						return isSupport;
					}
					if (line.contains("com.sec.feature.irda_service")) {
						isSupport = true;
						reader.close();
						process.destroy();
						break;
					}
				}
			}

		} catch (IOException e) {
			Logger.e(CLASS_NAME, "isIRSender " + e);
		}

		return isSupport;
	}

}
