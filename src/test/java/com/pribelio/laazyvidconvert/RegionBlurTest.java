/*
 * Drives the region blur and the editor's save from end to end with the real ffmpeg. Each test
 * reaches its screen from the launcher, fills in the rectangle or presses a blur button, and waits
 * for the success dialog. It then checks the written file with ffprobe and checks which screen
 * opens next. The trim range is shared static state, which the base class resets before each test.
 */
package com.pribelio.laazyvidconvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class RegionBlurTest extends FfmpegTestBase {

	static void fill(CropActivity crop, String x, String y, String width, String height) {
		((EditText) crop.findViewById(R.id.blurX)).setText(x);
		((EditText) crop.findViewById(R.id.blurY)).setText(y);
		((EditText) crop.findViewById(R.id.blurWidth)).setText(width);
		((EditText) crop.findViewById(R.id.blurHeight)).setText(height);
	}

	@Test
	public void regionBlurThroughCropActivityKeepsTheClipSize() throws Exception {
		File clip = makeClip("region.mp4", 1);
		BlurActivity blur = open(clip, R.id.btnBlur, BlurActivity.class);
		blur.findViewById(R.id.xpecBlur).performClick();
		Intent next = shadowOf(blur).getNextStartedActivity();
		// BlurActivity hands the region blur on as mode 2 through the position extra.
		assertEquals(2, next.getIntExtra("position", -1));
		CropActivity crop = Robolectric.buildActivity(CropActivity.class, next).setup().get();

		fill(crop, "10", "20", "64", "48");
		crop.findViewById(R.id.btnDone).performClick();
		confirmSuccess();
		// The width typed into the form must reach the shared static field that VideoProcessor is
		// called with.
		assertEquals(64f, ProcessingConstants.blurWidth, 0f);
		File blurred = output("VidCrop_", ".mp4");
		// The blur keeps the 320x240 frame size and both the video and the audio stream.
		assertSize("320x240", blurred);
		assertEquals("video,audio", streams(blurred));
		assertEquals(MainActivity.class.getName(), nextScreen(crop));
	}

	@Test
	public void shapeBlurBlursTheGivenRectangleAndAnEmptyFieldRunsNothing() throws Exception {
		File clip = makeClip("shape.mp4", 1);
		BlurActivity blur = open(clip, R.id.btnBlur, BlurActivity.class);
		blur.findViewById(R.id.shapeBlur).performClick();
		ShapeBlur shape = follow(blur, ShapeBlur.class);
		assertEquals(2, shape.blurMode);

		// An empty width must stop the run: the toast appears, no dialog is created and no
		// VidCrop_ file is written.
		fill(shape, "10", "20", "", "48");
		shape.findViewById(R.id.btnDone).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(shape.getString(R.string.msg_fill_region), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(output("VidCrop_", ".mp4"));

		// Refilling all four fields and pressing again runs the blur. Here 100+80 and 100+60 still
		// fit inside the 320x240 frame.
		fill(shape, "100", "100", "80", "60");
		shape.findViewById(R.id.btnDone).performClick();
		confirmSuccess();
		assertSize("320x240", output("VidCrop_", ".mp4"));
	}

	@Test
	public void editorSaveReopensTheEditorWithTheSavedFile() throws Exception {
		File clip = makeClip("edit.mp4", 2);
		EditorActivity editor = open(clip, R.id.btnEditor, EditorActivity.class);
		// Opening the editor stores the clip's length, about 2 s, in lastMaxDuration.
		assertEquals(2f, EditorActivity.lastMaxDuration, 0.1f);
		editor.findViewById(R.id.btnBlur).performClick();
		assertTrue(EditorActivity.savingFromEditor);
		BlurActivity blur = follow(editor, BlurActivity.class);

		blur.findViewById(R.id.boxBlur).performClick();
		confirmSuccess();
		// The editor's save must write Saved_robin11.mp4 and not Saved_robin.mp4. It must also
		// clear savingFromEditor and reopen the editor with the saved file's absolute path.
		File saved = new File(videos, "Saved_robin11.mp4");
		assertFalse(new File(videos, "Saved_robin.mp4").exists());
		assertSize("320x240", saved);
		assertFalse(EditorActivity.savingFromEditor);
		Intent reopen = shadowOf(blur).getNextStartedActivity();
		assertEquals(EditorActivity.class.getName(), reopen.getComponent().getClassName());
		assertEquals(saved.getAbsolutePath(), reopen.getStringExtra("videofilename"));

		// The saved file needs its own registered metadata, because the reopened editor reads the
		// clip's length through the shadowed retriever.
		register(saved, "0");
		editor = Robolectric.buildActivity(EditorActivity.class, reopen).setup().get();
		// Pressing back in the editor leads to MainActivity.
		editor.onBackPressed();
		assertEquals(MainActivity.class.getName(), nextScreen(editor));
	}
}
