/*
 * Reads a rectangle from four text fields, stores it in ProcessingConstants, fills in a whole-clip
 * trim range in TrimSettings when none was chosen, and then runs VideoProcessor.blurVideo in a
 * background task that writes a timestamped file under VidEditor/Videos. A progress dialog covers
 * the run, and the confirm button of the success MessageDialog returns to MainActivity. The region
 * and the range travel through static fields, so they must be set before the task is executed.
 */
package com.pribelio.laazyvidconvert;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pribelio.trimvideo.K4LVideoTrimmer;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Blurs the rectangle the user gives, in video pixels, with the blur mode of the "position" extra
 * (2, the region blur, when none comes).
 */
public class CropActivity extends BaseActivity {
	String videoPath, outputPath;
	int blurMode;
	/**
	 * Seconds: the timeline's limit, and the end of the range used when the user picks none.
	 */
	float maxDuration;
	EditText xField, yField, widthField, heightField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);

		videoPath = getIntent().getStringExtra("videofilename");
		blurMode = getIntent().getIntExtra("position", 2);
		// As in BlurActivity: the editor's clip length when the editor has one.
		maxDuration = EditorActivity.lastMaxDuration == 0 ? StartingActivity.defaultMaxDuration : EditorActivity.lastMaxDuration;

		K4LVideoTrimmer timeLine = findViewById(R.id.timeLine);
		// lastMaxDuration is 0 until the editor has opened a clip, so a visit that skips the
		// editor falls back to StartingActivity's length.
		timeLine.setMaxDuration(maxDuration);
		// setVideoURI sets the TrimSettings start and end to 0, so a range left over from an
		// earlier screen is cleared and blurRegion sees no range until the user moves a bar.
		timeLine.setVideoURI(Uri.parse(videoPath));
		timeLine.setVideoInformationVisibility(true);

		xField = findViewById(R.id.blurX);
		yField = findViewById(R.id.blurY);
		widthField = findViewById(R.id.blurWidth);
		heightField = findViewById(R.id.blurHeight);
		findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				blurRegion();
			}
		});
	}

	void blurRegion() {
		// A blank field stops here with a toast, starts no task and leaves ProcessingConstants
		// unchanged. Because of trim(), a field holding only spaces also counts as blank.
		for (EditText field : new EditText[] { xField, yField, widthField, heightField }) {
			if (field.getText().toString().trim().isEmpty()) {
				Toast.makeText(this, R.string.msg_fill_region, Toast.LENGTH_SHORT).show();
				return;
			}
		}
		ProcessingConstants.blurX = Float.parseFloat(xField.getText().toString());
		ProcessingConstants.blurY = Float.parseFloat(yField.getText().toString());
		ProcessingConstants.blurWidth = Float.parseFloat(widthField.getText().toString());
		ProcessingConstants.blurHeight = Float.parseFloat(heightField.getText().toString());

		// No trim range chosen: use the whole video
		if (TrimSettings.startTime == 0 && TrimSettings.endTime == 0) {
			// Example: for a 2 s clip with no bar moved, endTime and duration become 2 while
			// startTime stays 0. A range the user moved is kept exactly as the timeline stored it.
			TrimSettings.endTime = maxDuration;
			TrimSettings.duration = maxDuration;
		}
		new RegionBlurTask().execute();
	}

	class RegionBlurTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			EditorSession.showProgress(CropActivity.this, getResources().getString(R.string.pd_blurring) + "\n\n"
					+ getResources().getString(R.string.pd_sitback_and_relax_msg));
			String timeStamp = new SimpleDateFormat("HH-mm-ss_dd-MM-yyyy").format(new Date());
			// The path is built on the UI thread before doInBackground reads outputPath.
			outputPath = EditorSession.storageDir + "/VidEditor/Videos/VidCrop_" + timeStamp + ".mp4";
		}

		@Override
		protected String doInBackground(String... args) {
			// Runs off the main thread. Width and height come before x and y in this call, which
			// differs from the order the fields are read in.
			VideoProcessor.blurVideo(videoPath, ProcessingConstants.blurWidth, ProcessingConstants.blurHeight,
					ProcessingConstants.blurX, ProcessingConstants.blurY, outputPath, blurMode);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			EditorSession.hideProgress();
			// Created as type 5, with the spinner showing, and switched to type 2 by the final
			// setType. Only that switch shows the success mark and the confirm button.
			MessageDialog messageDialog = new MessageDialog(CropActivity.this, 5);
			messageDialog.show();
			messageDialog.setCancelable(false);
			messageDialog.setMessage(getResources().getString(R.string.lbl_successfully) + " "
					+ getResources().getString(R.string.pd_blurring))
					.setPositiveButton(getResources().getString(R.string.ok))
					.setCallback(new MessageDialog.MessageDialogCallback() {
						@Override
						public void onConfirm(MessageDialog dialog) {
							dialog.dismiss();
							// Confirm goes home and finishes this screen, so pressing back does
							// not return to the filled form.
							startActivity(new Intent(CropActivity.this, MainActivity.class));
							finish();
							overridePendingTransition(R.anim.back_slide_in, R.anim.back_slide_out);
						}
					})
					.setType(2);
		}
	}
}
