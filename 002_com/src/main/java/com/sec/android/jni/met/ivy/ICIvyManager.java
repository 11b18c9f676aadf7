package com.sec.android.jni.met.ivy;

/**
 * Static entry points of the middleware: start and stop it, and hand out the factory of its
 * control objects. The factory is plain Java, so it is usable before any Initialize call.
 */
public class ICIvyManager {

	private static final ICIvyFactory IVY_FACTORY = new ICIvyFactory();

	public static native boolean InitializeIvyCore(String iPAddr);

	public static native boolean InitializeIvyCoreWithUPnP(String iPAddr);

	public static native boolean InitializeIvyCoreWithRA(String iPAddr);

	public static native boolean DeInitializeIvyCore();

	public static native boolean DeInitializeIvyCoreWithUPnP();

	public static native boolean DeInitializeIvyCoreWithRA();

	public static native boolean FactoryReset();

	public static native boolean Sleep();

	public static native boolean WakeUp();

	/**
	 * Always the same factory, so every caller shares its control objects.
	 */
	public static ICIvyFactory GetIvyFactory() {
		return IVY_FACTORY;
	}
}
