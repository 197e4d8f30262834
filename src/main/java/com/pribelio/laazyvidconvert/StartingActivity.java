package com.pribelio.laazyvidconvert;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;

import java.io.IOException;

/**
 * The chosen video's tools. The path is kept, so that a screen coming back here without the
 * "videofilename" extra reopens the same video.
 */
public class StartingActivity extends BaseActivity implements View.OnClickListener {
	/** The chosen video's length in seconds: the timelines' limit. */
	public static float defaultMaxDuration;
	static String videoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_starting);

		if (getIntent().getStringExtra("videofilename") != null) {
			videoPath = getIntent().getStringExtra("videofilename");
		}
		defaultMaxDuration = durationOf(videoPath);

		findViewById(R.id.btnConvert).setOnClickListener(this);
		findViewById(R.id.btnResize).setOnClickListener(this);
		findViewById(R.id.btnBlur).setOnClickListener(this);
		findViewById(R.id.btnEditor).setOnClickListener(this);
	}

	/** The clip's length in seconds, as its metadata gives it. */
	static float durationOf(String path) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000f;
		} finally {
			try {
				retriever.release();
			} catch (IOException ignored) {
			}
		}
	}

	@Override
	public void onClick(View v) {
		Class<?> screen;
		switch (v.getId()) {
		case R.id.btnConvert:
			screen = ConvertActivity.class;
			break;
		case R.id.btnResize:
			screen = ResizeActivity.class;
			break;
		case R.id.btnBlur:
			screen = BlurActivity.class;
			break;
		default:
			screen = EditorActivity.class;
			break;
		}
		Intent next = new Intent(StartingActivity.this, screen);
		next.putExtra("videofilename", videoPath);
		startActivity(next);
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	}
}
