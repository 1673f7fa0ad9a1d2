package mp3player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Plays a tagged 4 s tone (155 frames) through the stand-in sound card.
 */
public class EngineTest {

	static final File TONE = new File("src/test/resources/tone.mp3");

	// what the engine told its listener
	static class Heard implements EngineListener {
		List<Float> positions = new ArrayList<Float>();
		int started = 0;
		Semaphore ended = new Semaphore(0);

		public synchronized void updateSongPosition(float position) {
			positions.add(position);
		}

		public synchronized void updateSongStarted() {
			started++;
		}

		public void updateSongEnded() {
			ended.release();
		}
	}

	// the loudest sample the stand-in sound card took in the last play
	static int loudest() throws Exception {
		byte[] raw = Files.readAllBytes(Paths.get("target/sound.raw"));
		int max = 0;
		for (int i = 0; i + 1 < raw.length; i += 2)
			max = Math.max(max, Math.abs((short) ((raw[i] & 0xff) | (raw[i + 1] << 8))));
		return max;
	}

	@Test
	public void playsToTheEndAtTheVolumeGiven() throws Exception {
		Heard heard = new Heard();
		Engine engine = new Engine(new MP3File(TONE), heard);
		engine.setVolume(100);
		engine.play();
		assertTrue(heard.ended.tryAcquire(10, TimeUnit.SECONDS));
		assertEquals(1, heard.started);
		// the position in percent at frames 0 and 128
		assertEquals(2, heard.positions.size());
		assertEquals(0f, heard.positions.get(0), 0);
		assertEquals(128 * 100f / 155, heard.positions.get(1), 1);
		int full = loudest();
		assertTrue(full > 10000);
		// ending near the last frame rewinds, so it plays again from the start
		engine.setVolume(25);
		engine.play();
		assertTrue(engine.getPositionFrame() < 5);
		assertTrue(heard.ended.tryAcquire(10, TimeUnit.SECONDS));
		assertEquals(full / 4f, loudest(), full / 50f);
	}

	@Test
	public void pausesResumesAndStopsWithoutEnding() throws Exception {
		Heard heard = new Heard();
		Engine engine = new Engine(new MP3File(TONE), heard);
		engine.play();
		Thread.sleep(1500);
		engine.pause();
		// the call under way when it stopped is counted too
		Thread.sleep(100);
		int paused = engine.getPositionFrame();
		assertTrue(paused > 20);
		Thread.sleep(300);
		assertEquals(paused, engine.getPositionFrame());
		// resumes from what was heard, up to a second of buffer behind what was decoded
		engine.play();
		int resumed = engine.getPositionFrame();
		assertTrue(resumed > 10 && resumed <= paused);
		Thread.sleep(300);
		assertTrue(engine.getPositionFrame() > resumed);
		engine.stop();
		assertEquals(0f, heard.positions.get(heard.positions.size() - 1), 0);
		engine.play();
		assertTrue(engine.getPositionFrame() < 5);
		engine.stop();
		// a requested stop is no end
		assertEquals(0, heard.ended.availablePermits());
	}

	@Test
	public void seeksByFrameTimeAndPercentWithinTheSong() throws Exception {
		Heard heard = new Heard();
		MP3 mp3 = new MP3File(TONE);
		Engine engine = new Engine(mp3, heard);
		engine.play();
		engine.seekToFrame(40);
		assertTrue(engine.getPositionFrame() - 40 < 5);
		engine.seekToTime(mp3.getFrameTime(100) + 5);
		assertTrue(engine.getPositionFrame() - 100 < 5);
		assertEquals(mp3.getFrameTime(100), engine.getPositionTime(), 150);
		engine.seek(25);
		assertEquals(25f, engine.getPosition(), 3);
		// past the end it stops one frame after the last, and ends
		engine.seekToFrame(5000);
		assertEquals(155, engine.getPositionFrame());
		assertTrue(heard.ended.tryAcquire(5, TimeUnit.SECONDS));
		// below the start it plays from the first frame
		engine.seekToFrame(-3);
		engine.play();
		assertTrue(engine.getPositionFrame() < 5);
		engine.stop();
	}

	@Test
	public void quickSeeksLeaveOnlyTheLastPlayerRunning() throws Exception {
		Heard heard = new Heard();
		Engine engine = new Engine(new MP3File(TONE), heard);
		engine.play();
		// as when an arrow key is held
		for (int i = 0; i < 30; i++)
			engine.seekToFrame(i % 2 == 0 ? 100 : 20);
		engine.pause();
		Thread.sleep(100);
		int paused = engine.getPositionFrame();
		assertTrue(paused - 20 < 5);
		Thread.sleep(300);
		assertEquals(paused, engine.getPositionFrame());
		assertEquals(0, heard.ended.availablePermits());
		engine.stop();
	}
}
