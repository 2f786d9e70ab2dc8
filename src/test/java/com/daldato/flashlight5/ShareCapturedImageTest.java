/*
 * Robolectric tests that drive ShareCapturedImage through its launch intent. Each test writes a
 * real JPEG into the app cache and starts the activity with that file's absolute path under the
 * "path" extra, or with no extra. It then checks the bitmap set as the captured_image background,
 * the chooser started when share_lay is clicked, or what the back key does.
 */
package com.daldato.flashlight5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareCapturedImageTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Always writes the same cache file name, so each call replaces the previous picture. A blank
	 * bitmap is enough because only the decoded size and the file's URI are checked.
	 */
	private File writeJpeg(int width, int height) throws Exception {
		File file = new File(context.getCacheDir(), "captured.jpg");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(
				Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	/**
	 * setup() runs create, start and resume, so the returned activity has already read the extra
	 * and set its picture.
	 */
	private ShareCapturedImage start(String path) {
		Intent intent = new Intent(context, ShareCapturedImage.class);
		if (path != null)
			intent.putExtra("path", path);
		return Robolectric.buildActivity(ShareCapturedImage.class, intent).setup().get();
	}

	/**
	 * The cast means a missing picture must still appear as a BitmapDrawable whose bitmap is null,
	 * as the last test expects.
	 */
	private Bitmap shownPicture(ShareCapturedImage activity) {
		return ((BitmapDrawable) activity.findViewById(R.id.captured_image)
				.getBackground()).getBitmap();
	}

	@Test
	public void showsThePictureNamedByPath() throws Exception {
		// Width and height differ, so a picture shown with its sides swapped fails the check.
		File file = writeJpeg(64, 48);
		Bitmap shown = shownPicture(start(file.getAbsolutePath()));
		assertEquals(64, shown.getWidth());
		assertEquals(48, shown.getHeight());
	}

	@Test
	public void tapOffersThePictureThroughTheShareChooser() throws Exception {
		File file = writeJpeg(8, 8);
		ShareCapturedImage activity = start(file.getAbsolutePath());

		activity.findViewById(R.id.share_lay).performClick();

		// The share intent sits inside the chooser under EXTRA_INTENT, and its stream must be the
		// file URI of the written picture.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share to", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void tapWithoutPathOffersNothing() {
		ShareCapturedImage activity = start(null);
		activity.findViewById(R.id.share_lay).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void backClosesTheScreen() throws Exception {
		ShareCapturedImage activity = start(writeJpeg(8, 8).getAbsolutePath());
		// The full down-then-up pair is sent, as a real key press would deliver it.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void opensWithNoPictureWithoutPathOrFile() {
		assertNull(shownPicture(start(null)));
		// This path names a file that was never written, so a missing file must leave no picture,
		// just as a missing extra does.
		assertNull(shownPicture(start(new File(context.getCacheDir(), "none.jpg")
				.getAbsolutePath())));
	}
}
