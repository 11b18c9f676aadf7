/*
 * Module input that reports, through check(), whether it is usable.
 */
package com.samsung.module;

public interface SVAppModuleInitialData {
	boolean check();
}
