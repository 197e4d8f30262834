/*
 * Opens the system picker for any video and turns the returned Uri into a file path. It makes sure
 * the output folder exists, then passes the path to StartingActivity as the videofilename extra.
 */
package com.pribelio.laazyvidconvert;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * The launcher: picks a video and opens its tools in StartingActivity.
 */
public class MainActivity extends BaseActivity {
	static final int PICK_VIDEO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		findViewById(R.id.btnPickVideo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
				pick.setType("video/*");
				startActivityForResult(pick, PICK_VIDEO);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, a different request code or a result with no Uri does nothing, and the
		// launcher stays showing.
		if (requestCode != PICK_VIDEO || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		String videoPath = pathOf(data.getData());
		// Creates VidEditor/Videos before any tool writes into it. If the folder already exists,
		// mkdirs just returns false.
		new File(EditorSession.storageDir + "/VidEditor/Videos").mkdirs();

		Intent next = new Intent(MainActivity.this, StartingActivity.class);
		next.putExtra("videofilename", videoPath);
		startActivity(next);
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	}

	/** A file: Uri gives its path; a content: Uri the file path that MediaStore holds for it. */
	String pathOf(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		// Asks MediaStore for the DATA column of that Uri. A null cursor or an empty one gives a
		// null path, which is still put into the extra.
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Video.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
