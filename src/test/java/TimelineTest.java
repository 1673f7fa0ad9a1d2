import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLDrawableFactory;
import com.jogamp.opengl.GLOffscreenAutoDrawable;
import com.jogamp.opengl.GLProfile;
import com.zendaren.utils.Timer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.util.function.Predicate;

import javax.media.opengl.GL;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import utils.Font;

/**
 * The demo as Main joins it, drawn offscreen in the stand-in host, at chosen timeline times.
 */
public class TimelineTest {

	static GLOffscreenAutoDrawable drawable;
	static ByteBuffer pixels = ByteBuffer.allocateDirect(800 * 600 * 4);

	@BeforeClass
	public static void startDemo() throws Exception {
		GLProfile profile = GLProfile.get(GLProfile.GL2);
		drawable = GLDrawableFactory.getFactory(profile)
			.createOffscreenAutoDrawable(null, new GLCapabilities(profile), null, 800, 600);
		drawable.addGLEventListener(new Host(new Main()));
		// frames are polled until the music plays
		long end = System.currentTimeMillis() + 10000;
		while (Timeline.player == null || Timeline.player.getPosition() == 0) {
			assertTrue("the music never started", System.currentTimeMillis() < end);
			drawable.display();
			Thread.sleep(20);
		}
		drawable.display();
	}

	@AfterClass
	public static void stopDemo() {
		Timeline.player.player.stop();
		drawable.destroy();
	}

	// renders the frame at a timeline time and reads it back
	static void frameAt(float ms) {
		Timer.init((long) ms);
		drawable.display();
		drawable.invoke(true, d -> {
			pixels.clear();
			d.getGL().glReadPixels(0, 0, 800, 600, GL.GL_RGBA, GL.GL_UNSIGNED_BYTE, pixels);
			return true;
		});
	}

	// r, g, b of the pixel x, y counted from the top left
	static int[] pixel(int x, int y) {
		int i = ((599 - y) * 800 + x) * 4;
		return new int[] { pixels.get(i) & 0xff, pixels.get(i + 1) & 0xff, pixels.get(i + 2) & 0xff };
	}

	static int count(int x0, int y0, int x1, int y1, Predicate<int[]> colour) {
		int n = 0;
		for (int y = y0; y < y1; y++)
			for (int x = x0; x < x1; x++)
				if (colour.test(pixel(x, y)))
					n++;
		return n;
	}

	static int white(int x0, int y0, int x1, int y1) {
		return count(x0, y0, x1, y1, p -> p[0] > 230 && p[1] > 230 && p[2] > 230);
	}

	static int shell(int x0, int y0, int x1, int y1) {
		return count(x0, y0, x1, y1, p -> p[0] < 40 && p[1] < 120 && p[2] > 60);
	}

	// one run forward, as the ball keeps what earlier frames did to it
	@Test
	public void drawsTheTimelineAndOverlaysInBeats() {
		// the green to cyan backdrop with the dark blue shell and the stats lines at the start
		frameAt(Timer.beat_length);
		int[] top = pixel(5, 2);
		int[] bottom = pixel(5, 597);
		assertTrue(top[1] > 200 && top[2] < 60);
		assertTrue(bottom[1] > 200 && bottom[2] > 200);
		assertTrue(shell(200, 100, 600, 500) > 1000);
		assertEquals(0, white(100, 250, 700, 350));
		assertTrue(white(10, 480, 250, 580) > 100);

		// half way through the fade of beats 4 to 8
		frameAt(Timer.beat_length * 6);
		assertTrue(Math.abs(pixel(5, 2)[1] - top[1] / 2) < 20);

		// on a whole 8 beats all five beat boxes are full
		frameAt(Timer.beat_length * 8);
		for (int x = 342; x <= 458; x += 29)
			assertEquals(100, white(x - 5, 78, x + 5, 88));

		// the first title from beat 17
		frameAt(Timer.beat_length * 20);
		assertTrue(white(100, 250, 700, 350) > 100);

		// the flash at beat 128 lightens the backdrop
		frameAt(Timer.beat_length * 128 + 100);
		assertTrue(pixel(5, 2)[0] > 80);

		// after beat 256 the ball is gone and the closing lines show
		frameAt(Timer.beat_length * 260);
		assertEquals(0, shell(0, 0, 800, 600));
		assertTrue(white(100, 250, 700, 350) > 100);

		// a GL error is logged with the timeline time
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true));
		try {
			drawable.invoke(true, d -> {
				d.getGL().getGL2().glEnd();
				return true;
			});
			frameAt(Timer.beat_length * 261);
		} finally {
			System.setErr(err);
		}
		assertTrue(log.toString(), log.toString().matches("(?s)GL error at 2234\\d\\d ms: .+"));
	}

	@Test
	public void readyStartsTheClockWhereTheMusicIs() throws Exception {
		// once the music plays, the clock starts where it is
		Thread.sleep(500);
		new Timeline(Font.gl).ready();
		assertEquals(Timeline.player.getPosition(), Timer.getTime(), 100);
	}

	@Test
	public void jumpMovesTimelineAndMusic() throws Exception {
		Timer.init(20000);
		for (int offset : new int[] { 5000, -5000 }) {
			long before = Timer.getTime();
			Timeline.jump(offset);
			assertTrue(Math.abs(Timer.getTime() - (before + offset)) < 100);
			Thread.sleep(300);
			// the music runs up to a second ahead of what is heard
			assertTrue(Math.abs(Timeline.player.getPosition() - Timer.getTime()) < 1500);
		}
	}
}
