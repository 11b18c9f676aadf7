/*
 * Contract for holding metadata: takes raw callback arguments and trims them, then exposes the
 * menu, source, message and loading texts and the stored arguments, with a reset and a menu-change
 * check.
 */
package com.samsung.smartview;

import com.samsung.application.providers.CallBackArgs;

public interface IMetadataLoader {

	void setMetadataCallArgs(int nSenderCloudId, int nType, String strParam3, byte[] btParam4);

	String removeWasteCharacters(String strMetadata);

	void clearMetadata();

	boolean isSameMenu();

	String getSource();

	void setSource(String _source);

	String getMenu();

	void setMenu(String _menu);

	String getMessage();

	void setMessage(String _message);

	String getLoading();

	void setLoading(String _loading);

	CallBackArgs getArgsMetadata();

	void setArgsMetadata(CallBackArgs callbackArgs);

}
