package com.meltebex.pairingclientapp;

/*
 * What PairingLib.Pairing returns: the result code, and the session id and key
 * when return_code is PAIRING_LIB_NEW_SESSION_CREATED.
 */
public class PairingResponse {
	public PairingLibEnums return_code;
	public int session_id;
	public String session_key;
}
