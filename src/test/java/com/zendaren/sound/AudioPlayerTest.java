/*
 * Serves files under the working directory over HTTP on a free local port and points AudioPlayer's
 * remote base URL at it, so both tests read the music through a URL. One checks that an MP3Stream
 * reports frames and tag as a file would. The other plays a track and waits for its position to
 * advance.
 */
package com.zendaren.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;

import mp3player.MP3;
import mp3player.MP3Stream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Streams the music from a web server on this machine serving the project folder.
 */
public class AudioPlayerTest {

	static HttpServer server;

	@BeforeClass
	public static void serve() throws Exception {
		// Port 0 lets the system choose a free port, which is read back when the base URL is
		// built.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The leading slash is dropped, so the request path resolves against the working
			// directory.
			byte[] body = Files.readAllBytes(new File(exchange.getRequestURI().getPath().substring(1)).toPath());
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		AudioPlayer.remote_url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@AfterClass
	public static void stop() {
		// Cleared so that later tests in the same VM don't stream from the stopped server.
		AudioPlayer.remote_url = null;
		server.stop(0);
	}

	@Test
	public void streamIsDescribedAsTheFileIs() throws Exception {
		MP3 mp3 = new MP3Stream(new URL(AudioPlayer.remote_url, "src/test/resources/tone.mp3"));
		assertTrue(mp3.isStream());
		assertEquals(155, mp3.getFrames());
		assertEquals("Artist - Title", mp3.getDisplayString());
	}

	@Test
	public void playsTheMusicFromTheBaseUrl() throws Exception {
		AudioPlayer player = new AudioPlayer("data/r08028_D3FEST.mp3", 0);
		assertTrue(player.player.getPositionTime() == 0);
		player.play();
		long end = System.currentTimeMillis() + 5000;
		// Waits at most five seconds for playback to begin, then half a second more so the
		// position can pass 500 ms.
		while (player.getPosition() == 0 && System.currentTimeMillis() < end)
			Thread.sleep(20);
		Thread.sleep(500);
		assertTrue(player.getPosition() > 500);
		player.player.stop();
	}
}
