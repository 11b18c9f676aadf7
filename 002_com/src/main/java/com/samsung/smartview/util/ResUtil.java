/*
 * Static access to app resources through one shared Context. Each getter dereferences mContext, so
 * setContext must run first or every call throws NullPointerException. isTabletDevice picks
 * between tablet and phone dimensions for getDimension.
 */
package com.samsung.smartview.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Helper class for loading resources.
 */

public class ResUtil {
	/**
	 * Null until setContext is called; shared by every method here.
	 */
	private static Context mContext;

	private ResUtil() {
		// This is helper class which will only contains static method, therefore instance is not needed.
	}

	public static void setContext(Context aContext) {
		mContext = aContext;
	}

	public static CharSequence getText(int sId) {
		return mContext.getText(sId);
	}

	/**
	 * get string value for resource id.
	 * @param sId
	 */

	public static String getString(int sId) {
		// Id 0 returns null rather than calling getString, since 0 is never a valid resource id.
		return sId == 0 ? null : mContext.getString(sId);
	}

	public static String[] getStringArray(int resArray) {
		return mContext.getResources().getStringArray(resArray);
	}

	public static int getDimension(int resId) {
		return mContext.getResources().getDimensionPixelSize(resId);
	}

	public static int getDimension(int tabResId, int phoneResId) {
		return getDimension(isTabletDevice() ? tabResId : phoneResId);
	}

	public static int getInteger(int resId) {
		return mContext.getResources().getInteger(resId);
	}

	public static int getColor(int resId) {
		return mContext.getResources().getColor(resId);
	}

	public static ColorStateList getColorStateList(int resId) {
		return mContext.getResources().getColorStateList(resId);
	}

	public static Configuration getConfiguration() {
		Configuration lConfig = mContext.getResources().getConfiguration();
		return lConfig;
	}

	public static Drawable getDrawable(int resId) {
		Drawable lDrawable =mContext.getResources().getDrawable(resId);
		return lDrawable;
	}
	
	public static Resources getResources() {
		return mContext.getResources();
	}

	public static DisplayMetrics getDisplayMetrics(){
		return mContext.getResources().getDisplayMetrics();
	}

	public static boolean isTabletDevice() {
		// Any size bucket other than normal counts as tablet, so small and undefined layouts also
		// return true, as do large and xlarge.
		return (getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_NORMAL;
	}

	public static boolean isI9505() {
		Logger.d("ResUtil", "Build.PRODUCT = " + Build.PRODUCT);
		// True when Build.PRODUCT contains "jf"; the product name is logged each time.
		return Build.PRODUCT.contains("jf");
	}

}
