/*
 * Keeps one shared song clock: init(offset) backdates the wall-clock start so that getTime returns
 * offset plus elapsed milliseconds, and getBeat divides that time by beat_length.
 */
package com.zendaren.utils;

/**
 * A class that syncs events and song.
 * 
 */
public class Timer {

    public static float beat_length = 0;
    public static long offset = 0;
    
    // start_time in real world.
    private static long start_time = 0;

    public static void init() {
        init(0);
    }
    
    public static void init(long offset) {
        start_time = System.currentTimeMillis() - offset;
    }
    
    public static long getTime() {
        return System.currentTimeMillis() - start_time;
    }
    
    public static float getBeat() {
        return getTime() / beat_length;
    }
    
    /**
     * With multiply 8 it counts 8-beat bars: at 856 ms per beat and 13696 ms, the result is 2.0.
     */
    public static float getBeat(float multiply) {
        return getTime() / (beat_length * multiply);
    }
    
}
