package com.samsung.module;

import android.app.Fragment;

public class SVAppModuleFactory {

	/**
	 * Prepares module for inject to calling activity
	 * @throws SVAppModuleException if data provided to module were incorrect.
	 */
	public static <T extends Fragment, V extends SVAppModuleInitialData> T prepareModule(SVAppModule<T, V> module, V initialData) throws SVAppModuleException {
		// A null initialData throws NullPointerException here, and init runs only after check
		// passes.
		if(initialData.check()){
			return module.init(initialData);
		}else{
			throw new SVAppModuleException("Not correct initial data");
		}
	}
}
