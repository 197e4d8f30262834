/*
 * Runs each VideoProcessor operation on real clips and checks the results by probing them: stream
 * lists, durations, sizes and frame rates. VideoProcessor reads its ranges from the static
 * TrimSettings fields. @Before rebuilds a 2-second source and resets the range to start 0 and
 * length 1, so most outputs last about 1 second. Tests that need another range set TrimSettings
 * before the call. All outputs are written under storage through out().
 */
package com.pribelio.laazyvidconvert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

public class VideoProcessorTest extends FfmpegTestBase {
	File clip;

	@Before
	public void makeTheClip() throws Exception {
		clip = makeClip("source.mp4", 2);
		// TrimSettings is static, so a value set by one test would leak into the next without this
		// reset.
		TrimSettings.startTime = 0;
		TrimSettings.duration = 1;
	}

	File out(String name) {
		return new File(storage, name);
	}

	/**
	 * Parses the container duration that probe reports as text into seconds.
	 */
	static float seconds(File file) throws Exception {
		return Float.parseFloat(probe(file, "format=duration"));
	}

	@Test
	public void extractAudioKeepsOnlyTheTrimmedAudio() throws Exception {
		VideoProcessor.extractAudio(clip.getPath(), out("audio.m4a").getPath());
		assertEquals("audio", streams(out("audio.m4a")));
		assertEquals(1f, seconds(out("audio.m4a")), 0.1f);
	}

	@Test
	public void trimClipCopiesTheRange() throws Exception {
		VideoProcessor.trimClip(clip.getPath(), out("trim.mp4").getPath());
		assertEquals("video,audio", streams(out("trim.mp4")));
		assertEquals(1f, seconds(out("trim.mp4")), 0.25f);
	}

	@Test
	public void cropVideoCutsTheRectangle() throws Exception {
		VideoProcessor.cropVideo(clip.getPath(), 160, 120, 10, 20, out("crop.mp4").getPath());
		assertSize("160x120", out("crop.mp4"));
	}

	@Test
	public void stripAudioLeavesTheVideoAlone() throws Exception {
		VideoProcessor.stripAudio(clip.getPath(), out("mute.mp4").getPath());
		assertEquals("video", streams(out("mute.mp4")));
	}

	@Test
	public void splitIntoSegmentsWritesOnePieceASecond() throws Exception {
		// With 1-second segments, the %03d pattern gives piece000.mp4 and piece001.mp4.
		VideoProcessor.splitIntoSegments(clip.getPath(), 1, out("piece%03d.mp4").getPath());
		assertTrue(out("piece000.mp4").length() > 0);
		assertTrue(out("piece001.mp4").length() > 0);
		assertEquals(1f, seconds(out("piece000.mp4")), 0.1f);
	}

	@Test
	public void extractFramesWritesAnImageASecond() throws Exception {
		// At a rate of 1, images are numbered from 01, so frame02 must exist and frame03 must not:
		// exactly two images.
		VideoProcessor.extractFrames(clip.getPath(), "1", out("frame%02d.jpg").getPath());
		assertTrue(out("frame02.jpg").exists());
		assertFalse(out("frame03.jpg").exists());
	}

	@Test
	public void gifUsesThePaletteItWasGiven() throws Exception {
		VideoProcessor.generatePalette(clip.getPath(), out("palette.png").getPath());
		assertSize("16x16", out("palette.png"));
		VideoProcessor.applyPalette(clip.getPath(), out("palette.png").getPath(), out("clip.gif").getPath());
		assertEquals("gif", probe(out("clip.gif"), "stream=codec_name"));
		assertSize("320x240", out("clip.gif"));
	}

	@Test
	public void overlayVideoLaysTheSecondClipOverTheFirst() throws Exception {
		// The lavfi color source makes a 64x48, one-second red clip to lay over the source; the
		// output keeps the source's 320x240 size.
		run(FFMPEG, "-v", "error", "-f", "lavfi", "-i", "color=red:size=64x48:duration=1", out("logo.mp4").getPath());
		VideoProcessor.overlayVideo(clip.getPath(), out("logo.mp4").getPath(), out("overlay.mp4").getPath());
		assertSize("320x240", out("overlay.mp4"));
		assertEquals("h264", probe(out("overlay.mp4"), "stream=codec_name"));
	}

	@Test
	public void lowFpsClipsRunAtTwelveFramesForTheirOwnLength() throws Exception {
		// makeLowFpsClip follows TrimSettings.duration (1 s); makeLowFpsClipByDuration follows
		// effectDuration (2 s), as the two duration checks below show.
		TrimSettings.effectDuration = 2;
		VideoProcessor.makeLowFpsClip(clip.getPath(), "scale=160:120", out("low.mp4").getPath());
		VideoProcessor.makeLowFpsClipByDuration(clip.getPath(), "scale=160:120", out("effect.mp4").getPath());
		assertEquals("12/1", probe(out("low.mp4"), "stream=r_frame_rate"));
		assertEquals("video", streams(out("low.mp4")));
		assertEquals(1f, seconds(out("low.mp4")), 0.25f);
		assertEquals(2f, seconds(out("effect.mp4")), 0.25f);
	}

	@Test
	public void imagesToVideoShowsTheImagesAtTheGivenRate() throws Exception {
		// Writes ten images, img01 to img10. Shown at 5 per second, they should give a 2-second
		// video: 10 / 5 = 2.
		run(FFMPEG, "-v", "error", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=1:duration=10", out("img%02d.jpg").getPath());
		TrimSettings.duration = 5;
		VideoProcessor.imagesToVideo("5", out("img%02d.jpg").getPath(), out("slides.mp4").getPath());
		assertSize("160x120", out("slides.mp4"));
		assertEquals(2f, seconds(out("slides.mp4")), 0.1f);
	}

	@Test
	public void scaleVideoScalesAndKeepsTheAudio() throws Exception {
		VideoProcessor.scaleVideo(clip.getPath(), "0", "1", "160x120", out("scaled.mp4").getPath());
		assertSize("160x120", out("scaled.mp4"));
		assertEquals("video,audio", streams(out("scaled.mp4")));
	}

	@Test
	public void concatVideosJoinsTheClipsOfItsList() throws Throwable {
		File second = makeClip("second.mp4", 1);
		// Durations add: the 2-second source plus the 1-second second clip make 3 seconds.
		VideoProcessor.concatVideos(new ArrayList<>(Arrays.asList(clip.getPath(), second.getPath())), out("joined.mp4").getPath());
		assertEquals(3f, seconds(out("joined.mp4")), 0.1f);
	}

	@Test
	public void reversePiecesProbeCountAndRenumberTheFrames() throws Exception {
		// probeFrameRate stores its result in the static VideoProcessor.frameRate, which
		// encodeAndCountFrames and the renaming below then rely on.
		VideoProcessor.probeFrameRate(clip.getPath());
		assertEquals(25f, VideoProcessor.frameRate, 0f);

		// 2 seconds at 25 frames a second should give 50 numbered images, a count that is stored
		// in VideoProcessor.frameCount.
		TrimSettings.duration = 2;
		new File(storage, "rev").mkdirs();
		VideoProcessor.encodeAndCountFrames(clip.getPath(), out("rev/f%03d.jpg").getPath());
		assertEquals(50, VideoProcessor.frameCount);
		// Progress updates before the final one in the same line do not count.
		assertEquals("50", StringParser.between("frame=12fps=0.0\rframe=50fps=0.0Lsize=N/A", "frame=", "fps="));

		byte[] first = Files.readAllBytes(out("rev/f001.jpg").toPath());
		// Paths are given relative to storage. Numbering is reversed, so the first frame f001 must
		// become r050, checked byte for byte, and all 50 frames get an r name.
		VideoProcessor.renameFiles("/rev/f%03d.jpg", "/rev/r%03d.jpg");
		assertArrayEquals(first, Files.readAllBytes(out("rev/r050.jpg").toPath()));
		assertEquals(50, new File(storage, "rev").list((dir, name) -> name.startsWith("r")).length);
	}

	@Test
	public void reencodeWithFilterGivesTwentyFiveFramesASecond() throws Exception {
		VideoProcessor.reencodeWithFilter(clip.getPath(), "scale=160:120", out("filtered.mp4").getPath());
		assertSize("160x120", out("filtered.mp4"));
		assertEquals("25/1", probe(out("filtered.mp4"), "stream=r_frame_rate"));
	}

	@Test
	public void mergeAudioTrackPutsTheTrackUnderTheVideo() throws Exception {
		VideoProcessor.stripAudio(clip.getPath(), out("mute.mp4").getPath());
		run(FFMPEG, "-v", "error", "-f", "lavfi", "-i", "sine=frequency=880:duration=3", out("track.m4a").getPath());
		// The audio range starts 1 second into the 3-second track and lasts 2 seconds, but the
		// merged file should last 1 second, as long as the muted video.
		TrimSettings.audioStartTime = 1;
		TrimSettings.audioDuration = 2;
		VideoProcessor.mergeAudioTrack(out("mute.mp4").getPath(), out("track.m4a").getPath(), out("merged.mp4").getPath());
		assertEquals("video,audio", streams(out("merged.mp4")));
		assertEquals(1f, seconds(out("merged.mp4")), 0.25f);
	}

	@Test
	public void backgroundBlursWidenOrHeightenTheFrame() throws Exception {
		// The last argument picks the layout: mode 1 keeps the width and makes the frame taller;
		// mode 3 keeps the height and makes it wider.
		VideoProcessor.blurVideo(clip.getPath(), 0, 0, 0, 0, out("horizontal.mp4").getPath(), 1);
		assertSize("320x426", out("horizontal.mp4"));
		VideoProcessor.blurVideo(clip.getPath(), 0, 0, 0, 0, out("vertical.mp4").getPath(), 3);
		assertSize("426x240", out("vertical.mp4"));
	}

	@Test
	public void everyColourEffectGivesAFile() throws Exception {
		// Halves the range to shorten the 15 encodes (effects 0 to 14); each one must still keep
		// both video and audio.
		TrimSettings.duration = 0.5f;
		for (int effect = 0; effect <= 14; effect++) {
			File file = out("effect" + effect + ".mp4");
			VideoProcessor.applyColorEffect(clip.getPath(), 0, 0, 0, 0, file.getPath(), effect);
			assertEquals("effect " + effect, "video,audio", streams(file));
		}
	}
}
