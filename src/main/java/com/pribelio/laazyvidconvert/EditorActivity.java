package com.pribelio.laazyvidconvert;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.pribelio.trimvideo.K4LVideoTrimmer;

/**
 * The editor: shows its clip in the timeline, and saves a blurred copy through BlurActivity, which
 * reopens the editor with the saved file.
 */
public class EditorActivity extends BaseActivity {
	/** The editor's clip length in seconds; 0 until the editor has opened a clip. */
	public static float lastMaxDuration;
	/** Set while BlurActivity saves for the editor. */
	public static boolean savingFromEditor;
	String videoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editor);

		videoPath = getIntent().getStringExtra("videofilename");
		lastMaxDuration = StartingActivity.durationOf(videoPath);

		K4LVideoTrimmer timeLine = findViewById(R.id.timeLine);
		timeLine.setMaxDuration(lastMaxDuration);
		timeLine.setVideoURI(Uri.parse(videoPath));
		timeLine.setVideoInformationVisibility(true);

		findViewById(R.id.btnBlur).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				savingFromEditor = true;
				Intent blur = new Intent(EditorActivity.this, BlurActivity.class);
				blur.putExtra("videofilename", videoPath);
				startActivity(blur);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(EditorActivity.this, MainActivity.class));
		finish();
		overridePendingTransition(R.anim.back_slide_in, R.anim.back_slide_out);
	}
}
