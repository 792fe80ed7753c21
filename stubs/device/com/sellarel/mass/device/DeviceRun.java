package com.sellarel.mass.device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the game on the device stand-in for device.seconds seconds (default 30), replaying
 * the taps of device.taps: steps split by ";", each "delay:x,y" (milliseconds after the step
 * before, screen pixels from the top left) or "delay:back" for the back key.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRun {

	@Test
	public void run() {
		long end = System.currentTimeMillis() + 1000 * Long.getLong("device.seconds", 30);
		Device device = Device.start();
		for (String step : System.getProperty("device.taps", "").split(";")) {
			if (step.isBlank()) {
				continue;
			}
			String[] parts = step.trim().split(":");
			device.runFor(Long.parseLong(parts[0]));
			System.out.println("tap: " + parts[1]);
			if (parts[1].equals("back")) {
				device.back();
			} else {
				String[] xy = parts[1].split(",");
				device.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			}
		}
		device.runFor(Math.max(0, end - System.currentTimeMillis()));
		device.stop();
	}
}
