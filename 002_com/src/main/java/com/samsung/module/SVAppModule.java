package com.samsung.module;

import android.app.Fragment;

/**
 * Interface for application modules. A module provides a fragment built from its initial data.
 */
public interface SVAppModule<T extends Fragment, V extends SVAppModuleInitialData> {
	/** Initializes module and prepares fragment for inject to activity */
	T init(V data);

	/** Returns calculated module fragment */
	T getModuleFragment();
	
	/** Returns initial data prepared by calling module */
	V getInitialData();
	
}
