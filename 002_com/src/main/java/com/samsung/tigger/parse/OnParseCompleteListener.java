/*
 * Callback a parse task uses to report that it has finished.
 */
package com.samsung.tigger.parse;

public interface OnParseCompleteListener {
	public void onParseComplete(ParseThread thread);
}
