/*
 * Adds nothing to the base PIN entry activity; all behavior is inherited unchanged.
 */
package com.samsung.connectivity.pairing;

public class PairingPinLandActivity extends PairingPinActivity {

}
