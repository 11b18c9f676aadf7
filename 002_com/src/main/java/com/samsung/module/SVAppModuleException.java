/*
 * Checked exception whose message describes rejected module initialization data.
 */
package com.samsung.module;

public class SVAppModuleException extends Exception {

	public SVAppModuleException(String detailMessage) {
		super(detailMessage);
	}

}
