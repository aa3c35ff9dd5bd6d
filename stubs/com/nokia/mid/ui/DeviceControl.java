// Stand-in for the phone's Nokia UI API: the lights and the vibration motor are devices, so these do nothing.
package com.nokia.mid.ui;

public class DeviceControl {
	public static void setLights(int num, int level) {
	}

	public static void startVibra(int freq, long duration) {
	}

	public static void stopVibra() {
	}
}
