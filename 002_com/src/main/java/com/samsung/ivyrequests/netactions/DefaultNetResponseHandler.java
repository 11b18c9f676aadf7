package com.samsung.ivyrequests.netactions;

import com.samsung.smartview.util.Logger;

import java.util.List;
import java.util.Map;

/**
 * Implementation of base class for network response handler.
 * 
 */
public abstract class DefaultNetResponseHandler implements NetResponseHandler {
	private final static String CLASS_NAME = DefaultNetResponseHandler.class
			.getSimpleName();

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void handleNetResponse(NetHandler aHandler,
			Map<String, Object> someResponseParams) {

		// Final so subclasses change behaviour only through the three hook methods. When
		// RESPONSE_PARAMS or RESPONSE_TYPE is missing, nothing is dispatched and only a warning is
		// logged.
		Logger.d(CLASS_NAME, "handleNetResponse");
		// getting response message type
		ResponseType lRespType = (ResponseType) someResponseParams
				.get("com.samsung.ivyrequests.netactions.NetResponseHandler.RESPONSE_TYPE");
		@SuppressWarnings("unchecked")
		List<Object> lParams = (List<Object>) someResponseParams
				.get("com.samsung.ivyrequests.netactions.NetResponseHandler.RESPONSE_PARAMS");

		if (lParams == null) {
			Logger.w(CLASS_NAME,
					"handleNetResponse. params = null. But it must not be that!!!");
		} else {
			if (lRespType != null) {
				switch (lRespType) {
				case SUCCESS:
					// A SUCCESS reaches the hook only with a non-empty list whose first element is
					// non-null. Otherwise it is just logged.
					if (lParams.isEmpty()) {
						Logger.w(CLASS_NAME,
								"handleNetResponse. params is empty. But it must not be that!!!");
					} else {
						if (lParams.get(0) == null) {
							Logger.w(CLASS_NAME,
									"handleNetResponse. ICIvyError = null. There is no errors!!!!");
						} else {
							// handle success scenario
							handleSuccessNetResponse(aHandler, lParams);
						}
					}
					break;
				// The error and interrupt hooks receive the list even when it is empty.
				case NETWORK_ERROR:
					// handle Network Error scenario
					handleNetworkErrorNetResponse(aHandler, lParams);
					break;
				case INTERRUPTED:
					// handle Interrupted server process scenario
					handleInterruptedNetResponse(aHandler, lParams);
					break;
				// Any other response type is ignored.
				default:
					// do nothing
					break;
				}
			} else {
				Logger.w(CLASS_NAME,
						"handleNetResponse. responseType = null. But it must not be that!!!");
			}
		}
	}

	/**
	 * Handles {@link ResponseType#SUCCESS} message from {@link NetHandler}.
	 * 
	 * @param aHandler
	 *            {@link NetHandler} instance object that send message.
	 * @param someParams
	 *            list of parameters.
	 */
	public void handleSuccessNetResponse(NetHandler aHandler, List<Object> someParams) {
		// The default hooks only log, and subclasses override the ones they need.
		Logger.d(CLASS_NAME, "handleSuccessNetResponse");

	}

	/**
	 * Handles {@link ResponseType#NETWORK_ERROR} message from
	 * {@link NetHandler}
	 * 
	 * @param aHandler
	 *            {@link NetHandler} instance object that send message.
	 * @param someParams
	 *            list of parameters.
	 * 
	 */
	public void handleNetworkErrorNetResponse(NetHandler aHandler, List<Object> someParams) {
		Logger.d(CLASS_NAME, "handleNetworkErrorNetResponse");

	}

	/**
	 * Handles {@link ResponseType#INTERRUPTED} message from {@link NetHandler}
	 * 
	 * @param aHandler
	 *            {@link NetHandler} instance object that send message.
	 * @param someParams
	 *            list of parameters.
	 */
	public void handleInterruptedNetResponse(NetHandler aHandler, List<Object> someParams) {
		Logger.d(CLASS_NAME, "handleInterruptedNetResponse");

	}
}
