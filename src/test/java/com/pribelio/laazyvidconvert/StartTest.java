/*
 * Checks the start flow under Robolectric. Picking a clip in MainActivity asks for any video.
 * StartingActivity receives the clip's path and takes its length as the default maximum duration.
 * Each tool button forwards that path to its screen. The second test checks that a content URI is
 * resolved to a file path by querying a test provider registered under the "media" authority. The
 * provider's static path must be set before the provider is registered and the URI is picked.
 */
package com.pribelio.laazyvidconvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class StartTest extends FfmpegTestBase {

	@Test
	public void pickedClipOpensItsToolsWithItsPathAndDuration() throws Exception {
		File clip = makeClip("start.mp4", 2);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btnPickVideo).performClick();
		// Peeking leaves the pick request queued; it is never answered here, since start(clip)
		// opens StartingActivity directly.
		Intent pick = shadowOf(main).peekNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("video/*", pick.getType());

		StartingActivity starting = start(clip);
		assertTrue(videos.isDirectory());
		assertEquals(clip.getPath(), starting.getIntent().getStringExtra("videofilename"));
		// The 2-second clip should give a default maximum of 2, with 0.1 of slack for the probed
		// length.
		assertEquals(2f, StartingActivity.defaultMaxDuration, 0.1f);

		int[] buttons = { R.id.btnConvert, R.id.btnResize, R.id.btnBlur, R.id.btnEditor };
		Class<?>[] screens = { ConvertActivity.class, ResizeActivity.class, BlurActivity.class, EditorActivity.class };
		// buttons and screens pair up by index, so both arrays must stay the same length;
		// getNextStartedActivity consumes each intent, so every pass sees only the screen its own
		// click opened.
		for (int i = 0; i < buttons.length; i++) {
			starting.findViewById(buttons[i]).performClick();
			Intent next = shadowOf(starting).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertEquals(clip.getPath(), next.getStringExtra("videofilename"));
		}
	}

	/** The media store's answer for one picked video: the file path in its DATA column. */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider instance itself, so the test can only
		 * hand it a value this way.
		 */
		static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// One value per row means the caller's projection must name exactly one column, or
			// MatrixCursor.addRow throws.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "video/mp4";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void contentUriResolvesThroughTheMediaStorePath() throws Exception {
		MediaProvider.path = makeClip("content.mp4", 1).getPath();
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		MainActivity main = pick(Uri.parse("content://media/external/video/media/7"));
		assertEquals(MediaProvider.path, shadowOf(main).getNextStartedActivity().getStringExtra("videofilename"));
	}
}
