/*
 * Tests how an MP3 describes itself: frame count, length, frame-to-time mapping and tag fields for
 * a tagged tone; null and zero defaults, with the file name as display string, for an untagged
 * file; and that store then load rebuilds both file and stream sources.
 */
package mp3player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;

import org.junit.Test;

public class MP3Test {

	static final File TONE = new File("src/test/resources/tone.mp3");

	@Test
	public void describesTheFileFromItsFramesAndTag() throws Exception {
		MP3 mp3 = new MP3File(TONE);
		assertFalse(mp3.isStream());
		assertTrue(mp3.isSeekable());
		// 155 frames of 1152 samples at 44.1 kHz
		assertEquals(155, mp3.getFrames());
		assertEquals(155 * 26.12245f, mp3.getLength(), 0.1);
		assertEquals(0f, mp3.getFrameTime(0), 0);
		// Each frame lasts 1152 / 44100 s, about 26.12245 ms, so frame 10 starts near 261.2 ms.
		assertEquals(10 * 26.12245f, mp3.getFrameTime(10), 0.01);
		// Half a frame is about 13.06 ms, so 13 ms past frame 10 stays at 10 and 14 ms rounds up
		// to 11.
		assertEquals(10, mp3.getClosestFrame(mp3.getFrameTime(10) + 13));
		assertEquals(11, mp3.getClosestFrame(mp3.getFrameTime(10) + 14));
		// Times outside the song clamp to the first frame and to the last, 154.
		assertEquals(0, mp3.getClosestFrame(-50));
		assertEquals(154, mp3.getClosestFrame(999999));

		assertEquals("Title", mp3.getTitle());
		assertEquals("Artist", mp3.getArtist());
		assertEquals("Album", mp3.getAlbum());
		assertEquals("Comment", mp3.getComment());
		assertEquals("Techno", mp3.getGenre());
		assertEquals(3, mp3.getTrack());
		assertEquals(2008, mp3.getYear());
		assertEquals("Artist - Title", mp3.getDisplayString());
	}

	@Test
	public void untaggedFileHasNoMetaData() throws Exception {
		MP3 mp3 = new MP3File("data/r08028_D3FEST.mp3");
		assertTrue(mp3.getLength() > 250000);
		assertNull(mp3.getTitle());
		assertNull(mp3.getArtist());
		assertNull(mp3.getGenre());
		assertEquals(0, mp3.getYear());
		assertEquals(0, mp3.getTrack());
		assertEquals("r08028_D3FEST.mp3", mp3.getDisplayString());
	}

	@Test
	public void storeThenLoadGivesTheSameSource() throws Exception {
		MP3File file = (MP3File) MP3.load(new MP3File(TONE).store());
		assertEquals(TONE.getCanonicalFile(), file.getFile());
		assertEquals(155, file.getFrames());

		URL url = new URL("http://127.0.0.1:8000/data/r08028_D3FEST.mp3");
		String stored = new MP3Stream(url).store();
		assertEquals("S" + url, stored);
		assertEquals(url, ((MP3Stream) MP3.load(stored)).getURL());

		// Null, empty and unknown-prefix strings all load as null.
		assertNull(MP3.load(null));
		assertNull(MP3.load(""));
		assertNull(MP3.load("Xsomething"));
	}
}
