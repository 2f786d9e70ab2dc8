/*
 * Checks that utils.hasFlash follows the camera-flash system feature, which the Robolectric
 * package-manager shadow sets.
 */
package com.daldato.flashlight5;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void hasFlashFollowsTheDeviceCameraFlashFeature() {
		Application app = RuntimeEnvironment.getApplication();
		// Setting false and then true on the same app shows the answer is read on each call.
		shadowOf(app.getPackageManager()).setSystemFeature(
				PackageManager.FEATURE_CAMERA_FLASH, false);
		assertFalse(utils.hasFlash(app));

		shadowOf(app.getPackageManager()).setSystemFeature(
				PackageManager.FEATURE_CAMERA_FLASH, true);
		assertTrue(utils.hasFlash(app));
	}
}
