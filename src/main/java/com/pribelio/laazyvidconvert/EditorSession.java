package com.pribelio.laazyvidconvert;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Environment;

/**
 * The storage root that the screens write under, and the progress dialog shown while ffmpeg runs.
 */
public class EditorSession {
	public static String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
	private static ProgressDialog progressDialog;

	public static void showProgress(Activity activity, String message) {
		progressDialog = ProgressDialog.show(activity, null, message, true);
	}

	public static void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
