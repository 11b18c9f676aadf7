/*
 * Three pairing outcomes; only the first brings a session id and key.
 */
package com.meltebex.pairingclientapp;

/*
 * Result of PairingLib.Pairing.
 */
public enum PairingLibEnums {
	PAIRING_LIB_NEW_SESSION_CREATED,
	PAIRING_LIB_DEVICE_NOT_PAIRED,
	PAIRING_LIB_FAIL
}
