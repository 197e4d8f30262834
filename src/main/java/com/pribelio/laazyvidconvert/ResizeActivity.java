/*
 * Shows a picked video in a trimmer preview, lets the user choose an output resolution from a
 * spinner and scales the video to that size. The spinner listener stores a position in
 * selectedIndex, and the Done click sets a default trim range, takes a timestamp and starts
 * ResizeTask. The task's onPreExecute turns the index and timestamp into the scaleFilter and
 * outputPath fields, which doInBackground then passes to VideoProcessor. When the task finishes, a
 * success dialog sends the user home, either directly when offline or through an interstitial ad
 * that falls back to a second ad loader.
 */
package com.pribelio.laazyvidconvert;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.pribelio.adapter.ConstantDataAds;
import com.pribelio.trimvideo.K4LVideoTrimmer;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ResizeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Holds the activity itself, used for connectivity checks, ad loading and dialogs.
	 */
	Context context = this;
	private K4LVideoTrimmer videoTrimmer;
	String videoFileName;
	Uri videoUri;
	TextView doneButton, titleView, labelView;
	Spinner resizeSpinner;
	private String[] resolutions;
	/**
	 * selectedIndex mirrors the spinner position in the range 0 to 8; the display size is read
	 * only when index 8 builds its filter.
	 */
	int selectedIndex, displayWidth, displayHeight;
	/**
	 * Taken from StartingActivity's default in onCreate; it caps the trimmer and becomes the end
	 * time when no trim range was chosen.
	 */
	float maxDuration;
	InterstitialAd interstitialAd;
	SharedPreferences prefs;
	String premiumFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fast_motion);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		premiumFlag = prefs.getString("AppPremiumAddremove", "");

		// The extra is a path string: parsed into a Uri for the trimmer, while the raw string is
		// what VideoProcessor receives.
		videoFileName = getIntent().getStringExtra("videofilename");
		videoUri = Uri.parse(videoFileName);
		maxDuration = StartingActivity.defaultMaxDuration;

		initViews();
		initBackButton();

		// The ad is preloaded only when online, so offline interstitialAd stays null.
		if (ConnectionUtils.isNetworkAvailable(context)) {
			loadInterstitial(context);
		}
	}

	void initViews() {

		resizeSpinner = findViewById(R.id.spinnerfast);
		titleView = findViewById(R.id.textView1);
		labelView = findViewById(R.id.txtlable);
		titleView.setText(R.string.title_resize_video);
		labelView.setText(R.string.lable_resize);

		// Order must match the index chain in ResizeTask.onPreExecute: positions 0 to 3 are
		// landscape sizes, 4 to 7 the same sizes swapped, and the last label (index 8) means
		// display fit; for example "480x320" is position 1, giving "scale=480:320".
		resolutions = new String[] { "240x120", "480x320", "840x420",
				"1080x720", "120x240", "320x480", "420x840", "720x1080",
				getResources().getString(R.string.lbl_displayfit) };

		doneButton = findViewById(R.id.btnDone);
		videoTrimmer = findViewById(R.id.timeLine);
		// The trimmer is configured only if the layout contains it.
		if (videoTrimmer != null) {
			videoTrimmer.setMaxDuration(maxDuration);
			videoTrimmer.setVideoURI(videoUri);
			videoTrimmer.setVideoInformationVisibility(true);
		}

		doneButton.setOnClickListener(this);

		Display display = getWindowManager().getDefaultDisplay();
		// Deprecated: display.getWidth(), display.getHeight()
		displayWidth = display.getWidth();
		// Measured once here in pixels; a 1080 by 1920 display makes index 8 produce
		// "scale=1080:1920".
		displayHeight = display.getHeight();

		ArrayAdapter<String> resizeArray = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, resolutions);
		resizeArray
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		resizeSpinner.setAdapter(resizeArray);

		resizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Each branch copies the position unchanged, so selectedIndex equals the position
				// for 0 to 8; before any callback it keeps the int default 0.
				if (position == 0) {
					selectedIndex = 0;
				} else if (position == 1) {
					selectedIndex = 1;
				} else if (position == 2) {
					selectedIndex = 2;
				} else if (position == 3) {
					selectedIndex = 3;
				} else if (position == 4) {
					selectedIndex = 4;
				} else if (position == 5) {
					selectedIndex = 5;
				} else if (position == 6) {
					selectedIndex = 6;
				} else if (position == 7) {
					selectedIndex = 7;
				} else if (position == 8) {
					selectedIndex = 8;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// Falls back to the first resolution.
				selectedIndex = 0;
			}
		});
	}

	/**
	 * Written on the UI thread (timestamp in onClick, the others in onPreExecute) and read in
	 * doInBackground, which AsyncTask runs only after onPreExecute.
	 */
	String scaleFilter, outputPath, timestamp;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnDone:

			// No trim range chosen: use the whole video
			if (TrimSettings.startTime == 0 && TrimSettings.endTime == 0) {
				TrimSettings.startTime = 0;
				TrimSettings.endTime = maxDuration;
				TrimSettings.duration = maxDuration;
			}

			// Only hyphens and an underscore separate the fields, so no colon or slash reaches the
			// output file name; 14:05:09 becomes "14-05-09_" followed by day, month and year.
			timestamp = new SimpleDateFormat("HH-mm-ss_dd-MM-yyyy")
					.format(new Date());

			applyEnterTransition();

			// A fresh task per click, since an AsyncTask instance can be executed only once.
			new ResizeTask().execute();

			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back always opens MainActivity and closes this screen instead of returning to the
		// previous activity.
		Intent goHome = new Intent(ResizeActivity.this, MainActivity.class);
		startActivity(goHome);
		finish();
		overridePendingTransition(R.anim.back_slide_in, R.anim.back_slide_out);

		super.onBackPressed();
	}

	public void initBackButton() {
		ImageView btnBack = findViewById(R.id.imgicon);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void applyEnterTransition() {
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	}

	public void showSuccessMessage(String processName) {
		MessageDialog dialog = new MessageDialog(ResizeActivity.this, 5);
		dialog.show();
		dialog.setCancelable(false);
		dialog.setMessage(
				getResources().getString(R.string.lbl_successfully) + " "
						+ processName)
				.setPositiveButton(getResources().getString(R.string.ok))
				.setCallback(new MessageDialog.MessageDialogCallback() {
					@Override
					public void onConfirm(MessageDialog dialog) {
						dialog.dismiss();
						// Offline goes straight home; online tries the interstitial, whose
						// dismissal also leads home.
						if (ConnectionUtils.isNetworkAvailable(context) == false) {
							goToMainScreen();
						} else {
							showInterstitialAd();
						}
					}
				}).setType(2);
	}

	public void loadInterstitial(final Context context) {
		try {
			// Surrounding whitespace is trimmed from the configured ad id.
			interstitialAd = new InterstitialAd(context,
					ConstantDataAds.interstitialAdId.toString().trim());
			interstitialAd.setAdListener(new InterstitialAdListener() {
				@Override
				public void onInterstitialDisplayed(Ad ad) {

				}

				@Override
				public void onInterstitialDismissed(Ad ad) {
					// Dismissal both navigates home and starts loading the next ad.
					goToMainScreen();
					loadInterstitial(context);
				}

				@Override
				public void onError(Ad ad, AdError adError) {

				}

				@Override
				public void onAdLoaded(Ad ad) {

				}

				@Override
				public void onAdClicked(Ad ad) {

				}

				@Override
				public void onLoggingImpression(Ad ad) {

				}
			});

			// Any exception while creating or loading is swallowed, leaving interstitialAd null or
			// unloaded for showInterstitialAd to handle.
			interstitialAd.loadAd();
		} catch (Exception ignored) {
		}
	}

	/**
	 * The end point of every ad path and of the offline success path; exceptions are swallowed so
	 * a failed navigation does not crash the dialog callbacks.
	 */
	private void goToMainScreen() {
		try {
			Intent intent = new Intent(getApplicationContext(),
					MainActivity.class);
			startActivity(intent);
			finish();
			ResizeActivity.this.overridePendingTransition(
					R.anim.back_slide_in, R.anim.back_slide_out);
		} catch (Exception ignored) {
		}
	}

	public void showInterstitialAd() {
		// Only an ad that has finished loading is shown; otherwise the fallback loader is tried
		// with the default placement.
		if (interstitialAd != null && interstitialAd.isAdLoaded()) {
			final Dialog dialog = new Dialog(context, R.style.progress_dialog);
			dialog.setContentView(R.layout.dialog);
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			TextView text = dialog.findViewById(R.id.id_tv_loadingmsg);
			text.setText("Loading ads..");
			dialog.setCancelable(false);
			dialog.show();

			Handler handler = new Handler();
			// The loading dialog stays up for 1000 ms before the ad is shown. If show() throws,
			// the dialog is dismissed and the user goes home.
			handler.postDelayed(new Runnable() {
				public void run() {
					try {
						interstitialAd.show();
						dialog.dismiss();
					} catch (Exception e) {
						dialog.dismiss();
						goToMainScreen();
					}
				}
			}, 1000);
		} else {
			loadFallbackAd(context, ConstantDataAds.defaultPlacement);
		}
	}

	/**
	 * A second ad source: on load it shows the same one second loading dialog before showing the
	 * ad, and dismissal, failure or a show exception all lead home; the failure code is not used.
	 */
	public void loadFallbackAd(final Context context, String fallback) {

		try {
			AdLoadRequest adRequest = new AdLoadRequest.Builder().build();

			final InterstitialLoader loader = new InterstitialLoader(context);

			loader.setUnitId(fallback);
			loader.load(adRequest);

			loader.setListener(new AdLoadListener() {
				@Override
				public void onLoaded() {
					final Dialog dialog = new Dialog(context,
							R.style.progress_dialog);
					dialog.setContentView(R.layout.dialog);
					dialog.getWindow().setBackgroundDrawableResource(
							android.R.color.transparent);
					TextView text = dialog.findViewById(R.id.id_tv_loadingmsg);
					text.setText("Loading ..");
					dialog.setCancelable(false);
					dialog.show();

					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						public void run() {
							try {
								loader.show();
								dialog.dismiss();
							} catch (Exception e) {
								dialog.dismiss();
								goToMainScreen();
							}

						}
					}, 1000);
				}

				@Override
				public void onDismissed() {
					goToMainScreen();
				}

				@Override
				public void onFailed(int i) {
					goToMainScreen();
				}
			});
		} catch (Exception ignored) {
		}

	}

	class ResizeTask extends AsyncTask<String, Long, String> {

		@Override
		protected String doInBackground(String... paths) {
			// Runs off the UI thread using the fields prepared in onPreExecute and returns null,
			// which onPostExecute receives.
			VideoProcessor.applyFilter(videoFileName, scaleFilter, outputPath);
			return null;
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			// Back on the UI thread, the progress view is hidden before the success dialog, whose
			// message appends the resizing label.
			EditorSession.hideProgress();
			showSuccessMessage(getResources().getString(R.string.pd_resizing_video));
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The progress view appears before the filter and path are built, and stays up until
			// onPostExecute.
			EditorSession.showProgress(ResizeActivity.this,
					getResources().getString(R.string.pd_resizing_video)
							+ "\n\n"
							+ getResources().getString(
									R.string.pd_sitback_and_relax_msg));

			if (selectedIndex == 0) {
				scaleFilter = "scale=240:120";
			} else if (selectedIndex == 1) {
				scaleFilter = "scale=480:320";
			} else if (selectedIndex == 2) {
				scaleFilter = "scale=840:420";
			} else if (selectedIndex == 3) {
				scaleFilter = "scale=1080:720";
			} else if (selectedIndex == 4) {
				scaleFilter = "scale=120:240";
			} else if (selectedIndex == 5) {
				scaleFilter = "scale=320:480";
			} else if (selectedIndex == 6) {
				scaleFilter = "scale=420:840";
			} else if (selectedIndex == 7) {
				scaleFilter = "scale=720:1080";
			} else if (selectedIndex == 8) {
				scaleFilter = "scale=" + displayWidth + ":" + displayHeight;
			}
			// Output lands in storageDir/VidEditor/Videos, named VidResize_ followed by the
			// timestamp from onClick.
			outputPath = EditorSession.storageDir + "/VidEditor/Videos/VidResize_"
					+ timestamp + ".mp4";
		}
	}
}
