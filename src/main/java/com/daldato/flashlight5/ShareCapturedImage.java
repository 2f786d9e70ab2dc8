/*
 * Shows the image at the path passed in the "path" extra and lets a tap anywhere on the layout
 * hand that file to another app. onCreate reads the path, then getImageFromPath decodes the bitmap
 * and also sets fileToShare as a side effect. The click handler therefore has a file only if a
 * path arrived before the image was loaded.
 */
package com.daldato.flashlight5;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;

public class ShareCapturedImage extends Activity {

	private Dialog shareDialog;
	/**
	 * Set only by getImageFromPath, and stays null when no path was given.
	 */
	private File fileToShare;
	String capturedPicPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_captured_image);

		Bundle xtra = this.getIntent().getExtras();

		if (xtra != null)
			capturedPicPath = xtra.getString("path");

		RelativeLayout share_activity = (RelativeLayout) this
				.findViewById(R.id.share_lay);
		share_activity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a path there is no file to share.
				if (fileToShare == null)
					return;

				// Intent for sharing
				final Intent intentShareFile = new Intent(
						android.content.Intent.ACTION_SEND);

				intentShareFile.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				// The stream is a file Uri built directly from the local path.
				intentShareFile.putExtra(Intent.EXTRA_STREAM,
						Uri.fromFile(fileToShare));

				intentShareFile.setType("image/jpeg");

				startActivity(Intent.createChooser(intentShareFile, "Share to"));
			}
		});

		ImageView image = (ImageView) this.findViewById(R.id.captured_image);

		// The bitmap is null when the path is missing, the file does not exist, or decoding fails.
		image.setBackgroundDrawable(new BitmapDrawable(getResources(),
				getImageFromPath(capturedPicPath)));

	}

	private Bitmap getImageFromPath(String path) {

		Bitmap bitmap = null;

		if (path != null) {

			// Only the first call creates the file, so later calls reuse it even if they pass a
			// different path.
			if (fileToShare == null) {
				fileToShare = new File(path);
			}

			if (fileToShare.exists()) {

				bitmap = BitmapFactory.decodeFile(fileToShare.getAbsolutePath());
			}
		}

		return bitmap;
	}

	

	@Override
	public void onBackPressed() {
		// Back first closes the share dialog if it is showing, and otherwise leaves the activity
		// as usual.
		if (shareDialog != null && shareDialog.isShowing())
			shareDialog.dismiss();
		else
			super.onBackPressed();
	}
}
