/*
 * Wraps one MP3 engine for the soundtrack. The constructor opens the file from disk, or as a
 * stream resolved against remote_url when that is set. play, seek and getPosition forward to the
 * engine. Checked decoder and I/O exceptions are printed and swallowed, so callers get no failure
 * signal.
 */
package com.zendaren.sound;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javazoom.jl.decoder.BitstreamException;
import javazoom.jl.decoder.JavaLayerException;

import mp3player.Engine;
import mp3player.MP3;
import mp3player.MP3File;
import mp3player.MP3Stream;

/**
 *  One AudioPlayer can only hold one sound file.
 */
public class AudioPlayer {

    /**
     * Static, so it switches every AudioPlayer built afterwards between local files (null) and URL
     * streams.
     */
    public static URL remote_url;

    public Engine player;
    public boolean playing = false;
    public long elapsedTime = 0;
    public long offset = 0;

    public AudioPlayer(String filename, long offset) {
        this.offset = offset;
        
        MP3 mp3 = null;
        if (remote_url == null) {
	        try {
	            mp3 = new MP3File(new File(filename));
	        } catch (BitstreamException e) {
	            e.printStackTrace();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
        } else {
	        try {
	            mp3 = new MP3Stream(new URL(remote_url, filename));
	        } catch (MalformedURLException e) {
	            e.printStackTrace();
	        }
        }
        // Reached even when opening the file failed, in which case mp3 is still null.
        player = new Engine(mp3, null);
    }

    public void play() {
        try {
            player.play();
        } catch (JavaLayerException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getStatus() {
        return 1;
    }
    
    public void seek(long ms) {
        try {
            player.seekToTime(ms);
        } catch (JavaLayerException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Engine time cast to int; Timeline.ready reads 0 as not yet playing.
     */
    public int getPosition() {
        return (int)player.getPositionTime();
    }
    
}
