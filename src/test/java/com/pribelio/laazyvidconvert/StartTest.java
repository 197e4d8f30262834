package com.pribelio.laazyvidconvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class StartTest extends FfmpegTestBase {

	@Test
	public void pickedClipOpensItsToolsWithItsPathAndDuration() throws Exception {
		File clip = makeClip("start.mp4", 2);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btnPickVideo).performClick();
		Intent pick = shadowOf(main).peekNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("video/*", pick.getType());

		StartingActivity starting = start(clip);
		assertTrue(videos.isDirectory());
		assertEquals(clip.getPath(), starting.getIntent().getStringExtra("videofilename"));
		assertEquals(2f, StartingActivity.defaultMaxDuration, 0.1f);

		int[] buttons = { R.id.btnConvert, R.id.btnResize, R.id.btnBlur, R.id.btnEditor };
		Class<?>[] screens = { ConvertActivity.class, ResizeActivity.class, BlurActivity.class, EditorActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			starting.findViewById(buttons[i]).performClick();
			Intent next = shadowOf(starting).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertEquals(clip.getPath(), next.getStringExtra("videofilename"));
		}
	}
}
