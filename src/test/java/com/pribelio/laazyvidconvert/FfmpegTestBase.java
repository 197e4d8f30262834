package com.pribelio.laazyvidconvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Clips made with the real ffmpeg, ffprobe readings, and the app's screens reached the way a user
 * reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FfmpegTestBase {
	static final String FFMPEG = "/data/data/com.pribelio.laazyvidconvert/ffmpeg";
	File storage, videos;

	@Before
	public void resetApp() {
		storage = Environment.getExternalStorageDirectory();
		videos = new File(storage, "VidEditor/Videos");
		EditorSession.storageDir = storage.getAbsolutePath();
		TrimSettings.startTime = TrimSettings.endTime = TrimSettings.duration = 0;
		EditorActivity.lastMaxDuration = 0;
		EditorActivity.savingFromEditor = false;
	}

	static String run(String... command) throws IOException, InterruptedException {
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		process.waitFor();
		return output.trim();
	}

	/** A 320x240 clip at 25 fps with a key frame each second and a sine audio track. */
	File makeClip(String name, float seconds) throws Exception {
		File clip = new File(storage, name);
		run(FFMPEG, "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=" + seconds,
				"-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-c:v", "libx264", "-g", "25",
				"-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", clip.getPath());
		register(clip, "0");
		return clip;
	}

	/** Tells the retriever's shadow what ffprobe reads from the file. */
	static void register(File clip, String rotation) throws Exception {
		DataSource source = DataSource.toDataSource(clip.getPath());
		long millis = (long) (Double.parseDouble(probe(clip, "format=duration")) * 1000);
		ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + millis);
		ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, probe(clip, "stream=width"));
		ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, probe(clip, "stream=height"));
		ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, rotation);
	}

	/** One ffprobe entry of the first video stream, or of the format, as text. */
	static String probe(File file, String entry) throws Exception {
		return run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", entry,
				"-of", "default=nw=1:nk=1", file.getPath());
	}

	static String streams(File file) throws Exception {
		return run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", file.getPath())
				.replace('\n', ',');
	}

	static void assertSize(String size, File file) throws Exception {
		assertTrue(file + " missing", file.length() > 0);
		assertEquals(size, probe(file, "stream=width") + "x" + probe(file, "stream=height"));
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 120_000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** The file under VidEditor/Videos whose name starts and ends as given. */
	File output(String prefix, String suffix) {
		File[] found = videos.listFiles((dir, name) -> name.startsWith(prefix) && name.endsWith(suffix));
		return found == null || found.length == 0 ? null : found[0];
	}

	/** Waits for the success dialog that a screen's task ends with, and presses its OK. */
	static void confirmSuccess() throws InterruptedException {
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog
				&& ShadowDialog.getLatestDialog().findViewById(R.id.confirm).getVisibility() == View.VISIBLE);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.confirm).performClick();
	}

	/** Builds the screen that the given one started last, checking that it is the expected one. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** Waits until the given screen starts another one, and returns that one's class name. */
	static String nextScreen(Activity from) throws InterruptedException {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	/** The launcher's picker returns the given Uri. */
	static MainActivity pick(Uri picked) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btnPickVideo).performClick();
		Intent pick = shadowOf(main).getNextStartedActivity();
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		return main;
	}

	/** The launcher picks the clip; StartingActivity opens with it. */
	static StartingActivity start(File clip) {
		return follow(pick(Uri.fromFile(clip)), StartingActivity.class);
	}

	/** From StartingActivity, the button with the given id opens the given screen. */
	static <T extends Activity> T open(File clip, int button, Class<T> screen) {
		StartingActivity starting = start(clip);
		starting.findViewById(button).performClick();
		return follow(starting, screen);
	}
}
