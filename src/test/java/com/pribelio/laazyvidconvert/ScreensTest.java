/*
 * Runs each tool screen from the launcher against clips made by the real ffmpeg. It checks what
 * each screen writes and where it goes next: the conversion containers, the resize sizes, a chosen
 * trim range, the box and directional blurs, the ad that fails to show, the offline path and the
 * back buttons. Output files are found by prefix and suffix under VidEditor/Videos, so a test that
 * runs the same tool twice either uses a different suffix or deletes the first file.
 */
package com.pribelio.laazyvidconvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.facebook.ads.InterstitialAd;
import com.pribelio.trimvideo.K4LVideoTrimmer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;

public class ScreensTest extends FfmpegTestBase {

	@Test
	public void convertWritesEachContainerAndGoesHome() throws Exception {
		File clip = makeClip("convert.mp4", 1);
		ConvertActivity convert = open(clip, R.id.btnConvert, ConvertActivity.class);
		// The four buttons match, in order, the extensions and the format_name that ffprobe
		// reports. For mp4, ffprobe reports its whole family name list.
		int[] buttons = { R.id.btnAddAudioPlayer, R.id.btnAddAudioPlayer2, R.id.btnAddAudioPlayer3, R.id.btnAddAudioPlayer4 };
		String[] extensions = { ".avi", ".mp4", ".mkv", ".vob" };
		String[] formats = { "avi", "mov,mp4,m4a,3gp,3g2,mj2", "matroska,webm", "mpeg" };
		for (int i = 0; i < buttons.length; i++) {
			convert.findViewById(buttons[i]).performClick();
			confirmSuccess();
			File converted = output("VidFormat_", extensions[i]);
			assertEquals("h264", probe(converted, "stream=codec_name"));
			assertEquals(formats[i], probe(converted, "format=format_name"));
			// Each conversion must end at MainActivity. getNextStartedActivity consumes that
			// intent, so the next pass of the loop waits for a fresh one.
			assertEquals(MainActivity.class.getName(), nextScreen(convert));
		}
	}

	@Test
	public void resizeScalesToTheChosenEntryOrTheDisplay() throws Exception {
		File clip = makeClip("resize.mp4", 1);
		ResizeActivity resize = open(clip, R.id.btnResize, ResizeActivity.class);
		Spinner spinner = (Spinner) resize.findViewById(R.id.spinnerfast);
		// There are nine size entries: entry 1 is expected to give 480x320, and entry 8 the
		// display's own size.
		assertEquals(9, spinner.getCount());

		spinner.setSelection(1);
		// Idling the main looper lets the spinner's selection reach the screen before Done is
		// pressed.
		shadowOf(Looper.getMainLooper()).idle();
		resize.findViewById(R.id.btnDone).performClick();
		confirmSuccess();
		assertSize("480x320", output("VidResize_", ".mp4"));
		// A resize with no chosen range keeps the clip's 1 s length.
		assertEquals(1f, Float.parseFloat(probe(output("VidResize_", ".mp4"), "format=duration")), 0.1f);
		assertEquals(MainActivity.class.getName(), nextScreen(resize));

		// Deleted so that output finds the second run's file and not this one.
		output("VidResize_", ".mp4").delete();
		spinner.setSelection(8);
		shadowOf(Looper.getMainLooper()).idle();
		resize.findViewById(R.id.btnDone).performClick();
		confirmSuccess();
		assertSize(resize.displayWidth + "x" + resize.displayHeight, output("VidResize_", ".mp4"));
	}

	@Test
	public void aLoadedAdThatFailsToShowStillLeadsHome() throws Exception {
		ResizeActivity resize = open(makeClip("ad.mp4", 1), R.id.btnResize, ResizeActivity.class);
		// An ad that reports itself as loaded but throws when shown. The success flow must still
		// dismiss the dialog and go home.
		resize.interstitialAd = new InterstitialAd(resize, "") {
			@Override
			public boolean isAdLoaded() {
				return true;
			}

			@Override
			public void show() {
				throw new IllegalStateException("no window for the ad");
			}
		};
		resize.showSuccessMessage("");
		confirmSuccess();
		// One second of main-looper time lets any delayed step after confirm run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(MainActivity.class.getName(), nextScreen(resize));
	}

	@Test
	public void chosenTrimRangeGivesTheShorterOutput() throws Exception {
		File clip = makeClip("trim.mp4", 2);
		ResizeActivity resize = open(clip, R.id.btnResize, ResizeActivity.class);
		K4LVideoTrimmer timeLine = (K4LVideoTrimmer) resize.findViewById(R.id.timeLine);
		moveBar(timeLine, R.id.trimmer_start, 500);
		// Start at 0.5 s and end at 1.5 s of a 2 s clip. TrimSettings gets start 0.5, end 1.5 and
		// duration 1, so the output lasts about 1 s.
		moveBar(timeLine, R.id.trimmer_end, 1500);
		resize.findViewById(R.id.btnDone).performClick();
		confirmSuccess();
		assertEquals(1f, Float.parseFloat(probe(output("VidResize_", ".mp4"), "format=duration")), 0.1f);
	}

	/** A user's drag: the bar moves and the timeline hears it as the user's. */
	static void moveBar(K4LVideoTrimmer timeLine, int bar, int millis) {
		SeekBar seekBar = (SeekBar) timeLine.findViewById(bar);
		seekBar.setProgress(millis);
		// The timeline writes TrimSettings only when fromUser is true, so the listener is called
		// directly with true. A setProgress call alone would not count as the user's drag.
		timeLine.onProgressChanged(seekBar, millis, true);
	}

	@Test
	public void boxBlurWritesTheBlurredClipAndGoesHome() throws Exception {
		File clip = makeClip("blur.mp4", 2);
		BlurActivity blur = open(clip, R.id.btnBlur, BlurActivity.class);
		// The last clip's length is still stored, and the task runs the moment it starts: it must
		// see this clip's whole range.
		TrimSettings.duration = 1;
		// Makes each AsyncTask run synchronously on the calling thread, so the task starts the
		// moment the button is pressed.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		blur.findViewById(R.id.boxBlur).performClick();
		confirmSuccess();
		File blurred = output("VidCrop_", ".mp4");
		assertSize("320x240", blurred);
		// The full 2 s must come out, not the leftover duration of 1.
		assertEquals(2f, Float.parseFloat(probe(blurred, "format=duration")), 0.1f);
		assertEquals(MainActivity.class.getName(), nextScreen(blur));
	}

	@Test
	public void rotationDecidesWhichDirectionalBlurShowsAndRuns() throws Exception {
		File clip = makeClip("rotated.mp4", 1);
		// Registering rotation 90 must hide the horizontal blur and show only the vertical one,
		// whose output is checked as 426x240.
		register(clip, "90");
		BlurActivity blur = open(clip, R.id.btnBlur, BlurActivity.class);
		assertEquals(View.GONE, blur.findViewById(R.id.horBlur).getVisibility());
		assertEquals(View.VISIBLE, blur.findViewById(R.id.verBlur).getVisibility());
		blur.findViewById(R.id.verBlur).performClick();
		confirmSuccess();
		assertSize("426x240", output("VidCrop_", ".mp4"));

		// At rotation 180 the choice flips: the horizontal blur shows and the vertical one is
		// hidden.
		register(clip, "180");
		blur = open(clip, R.id.btnBlur, BlurActivity.class);
		assertEquals(View.VISIBLE, blur.findViewById(R.id.horBlur).getVisibility());
		assertEquals(View.GONE, blur.findViewById(R.id.verBlur).getVisibility());
	}

	@Test
	public void offlineOkGoesStraightHome() throws Exception {
		File clip = makeClip("offline.mp4", 1);
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(ConnectionUtils.isNetworkAvailable(app));
		// With no active network, pressing OK after a conversion leads home.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(ConnectionUtils.isNetworkAvailable(app));
		ConvertActivity convert = open(clip, R.id.btnConvert, ConvertActivity.class);
		convert.findViewById(R.id.btnAddAudioPlayer2).performClick();
		confirmSuccess();
		// Read without waiting, so the start must already have happened by the time confirm
		// returns.
		assertEquals(MainActivity.class.getName(), shadowOf(convert).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backLeadsHomeOrToTheTools() throws Exception {
		File clip = makeClip("back.mp4", 1);
		ConvertActivity convert = open(clip, R.id.btnConvert, ConvertActivity.class);
		// The icons on the convert and resize screens go home. The icon on the blur screen goes
		// back to the tools screen.
		convert.findViewById(R.id.imgicon).performClick();
		assertEquals(MainActivity.class.getName(), nextScreen(convert));

		ResizeActivity resize = open(clip, R.id.btnResize, ResizeActivity.class);
		resize.findViewById(R.id.imgicon).performClick();
		assertEquals(MainActivity.class.getName(), nextScreen(resize));

		BlurActivity blur = open(clip, R.id.btnBlur, BlurActivity.class);
		blur.findViewById(R.id.imgicon).performClick();
		Intent back = shadowOf(blur).getNextStartedActivity();
		assertEquals(StartingActivity.class.getName(), back.getComponent().getClassName());
		// Without the extra, StartingActivity reopens the same clip.
		Robolectric.buildActivity(StartingActivity.class, back).setup().get().findViewById(R.id.btnConvert).performClick();
		// videoPath is static, so the path kept from the earlier start is still there.
		assertEquals(clip.getPath(), StartingActivity.videoPath);
	}
}
