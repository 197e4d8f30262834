package com.pribelio.trimvideo;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.pribelio.laazyvidconvert.R;
import com.pribelio.laazyvidconvert.TrimSettings;

/**
 * The timeline: shows the clip, and a start and an end bar choose the range, in milliseconds up to
 * the maximum duration. A range the user moves is stored in TrimSettings, in seconds.
 */
public class K4LVideoTrimmer extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
	private final VideoView videoView;
	private final SeekBar startBar, endBar;
	private final TextView rangeInfo;

	public K4LVideoTrimmer(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.view_time_line, this);
		videoView = findViewById(R.id.trimmer_video);
		startBar = findViewById(R.id.trimmer_start);
		endBar = findViewById(R.id.trimmer_end);
		rangeInfo = findViewById(R.id.trimmer_info);
		startBar.setOnSeekBarChangeListener(this);
		endBar.setOnSeekBarChangeListener(this);
	}

	public void setMaxDuration(float seconds) {
		startBar.setMax((int) (seconds * 1000));
		endBar.setMax((int) (seconds * 1000));
		endBar.setProgress(endBar.getMax());
		showRange();
	}

	/** A new clip clears any earlier range: until the user moves a bar, no range is chosen. */
	public void setVideoURI(Uri uri) {
		TrimSettings.startTime = 0;
		TrimSettings.endTime = 0;
		videoView.setVideoURI(uri);
	}

	public void setVideoInformationVisibility(boolean visible) {
		rangeInfo.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			TrimSettings.startTime = rangeStart();
			TrimSettings.endTime = rangeEnd();
			TrimSettings.duration = TrimSettings.endTime - TrimSettings.startTime;
			showRange();
		}
	}

	private float rangeStart() {
		return Math.min(startBar.getProgress(), endBar.getProgress()) / 1000f;
	}

	private float rangeEnd() {
		return Math.max(startBar.getProgress(), endBar.getProgress()) / 1000f;
	}

	private void showRange() {
		rangeInfo.setText(rangeStart() + " s - " + rangeEnd() + " s");
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
