package com.samsung.ivyrequests.netactions;

import java.util.Map;

/**
 * The Interface NetResponseHandler.
 */
public interface NetResponseHandler {
	/**
	 * Keys carry the package and interface name, ending "NetResponseHandler.RESPONSE_TYPE", so
	 * they stay distinct from other keys in the map.
	 */
	String RESPONSE_TYPE = "com.samsung.ivyrequests.netactions."
			+ NetResponseHandler.class.getSimpleName() + ".RESPONSE_TYPE";
	String RESPONSE_PARAMS = "com.samsung.ivyrequests.netactions."
			+ NetResponseHandler.class.getSimpleName() + ".RESPONSE_PARAMS";

	public enum ResponseType {
		SUCCESS, NETWORK_ERROR, INTERRUPTED
	}

	/**
	 * Handle net response.
	 * @param netHandler
	 *            the net handler
	 * @param responseParams
	 *            the response params
	 */
	void handleNetResponse(NetHandler netHandler,
			Map<String, Object> responseParams);
}
