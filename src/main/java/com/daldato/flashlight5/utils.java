package com.daldato.flashlight5;

import android.content.Context;
import android.content.pm.PackageManager;

public class utils {

	/*
	 * Description: This function is used to determine the presence of a
	 * camera flash on the device.
	 * 
	 * Return Value: it shall return true, if the flash is present, otherwise
	 * false.
	 */
	public static boolean hasFlash(Context context) {
		boolean hasFlash = false;
		// Any exception from the package manager query is reported as no flash rather than passed
		// to the caller.
		try {
			hasFlash = context.getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA_FLASH);
		} catch (Exception e) {
			hasFlash = false;
		}

		return hasFlash;
	}

}
