/*
 * Declares control of the mobile view: banner info, starting a clone or second view with an
 * ICViewConfig, checking whether a view runs, and stopping it.
 */
package com.samsung.smartview.mainui.dualview.info;

import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICViewConfig;

public interface IMobileInfo {

	public abstract ICIvyError getBannerInfo(ICViewConfig mICCurrentViewConfig);
	
	public abstract ICIvyError startCloneView(ICViewConfig aICViewConfig);

    public abstract ICIvyError startSecondView(ICViewConfig aICViewConfig);

	public abstract boolean isViewStarted();

	public abstract ICIvyError stopView();
	

}
