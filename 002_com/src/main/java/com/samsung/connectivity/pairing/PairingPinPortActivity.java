/*
 * Empty subclass: all behavior comes from the base PIN entry activity as is.
 */
package com.samsung.connectivity.pairing;

public class PairingPinPortActivity extends PairingPinActivity {

}
