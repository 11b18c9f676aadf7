/*
 * Empty class with no fields, methods or state.
 */
package com.samsung.application;

public class DeviceState {}
