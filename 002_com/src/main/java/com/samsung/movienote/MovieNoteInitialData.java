/*
 * Bundles what the movie note module needs at start: a container activity id, a dialog, a settings
 * provider, a loader and an earlier video-info response array. check() accepts the bundle only
 * when the id is positive and every reference is non-null, and SVAppModuleFactory.prepareModule
 * throws SVAppModuleException otherwise. The getters return the stored references exactly as
 * passed in, so the array is shared with the caller rather than copied.
 */
package com.samsung.movienote;

import com.samsung.dialogs.SVDialog;
import com.samsung.module.SVAppModuleInitialData;
import com.samsung.smartview.CommonLoader;
import com.samsung.smartview.providers.ISettingsProvider;

public class MovieNoteInitialData implements SVAppModuleInitialData {

	private SVDialog mSVDialog;

	private Object[] mGetVideoIdResponse;

	private ISettingsProvider mSettingProvider;

	private CommonLoader mSVLoader;

	private int mRootActivityId;

	public MovieNoteInitialData(int containerActivityId, SVDialog svDialog, ISettingsProvider settingProvider, CommonLoader commonLoader, Object[] getVideoInfoResponse) {
		mGetVideoIdResponse = getVideoInfoResponse;
		mSettingProvider = settingProvider;
		mRootActivityId = containerActivityId;
		mSVDialog = svDialog;
		mSVLoader = commonLoader;
	}

	@Override
	public boolean check() {
		// Example: an id of 0 with all four objects present still yields false.
		return mRootActivityId > 0 && mSVDialog != null && mSettingProvider != null && mSVLoader != null && mGetVideoIdResponse != null;
	}

	public int getRootActivityId() {
		return mRootActivityId;
	}

	public SVDialog getSVDialog() {
		return mSVDialog;
	}

	public ISettingsProvider getSettingProvider() {
		return mSettingProvider;
	}

	public CommonLoader getSVLoader() {
		return mSVLoader;
	}

	public Object[] getGetVideoIdResponse() {
		return mGetVideoIdResponse;
	}

}
