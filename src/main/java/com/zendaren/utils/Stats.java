package com.zendaren.utils;

/**
 * Frame statistics shown by the debug overlay.
 * 
 */
public class Stats {

    // frames drawn in the last whole second
    public static int fps = 0;
    // time of the last frame in ms
    public static long ms = 0;
    public static int window_width = 0;
    public static int window_height = 0;

    private static int frames = 0;
    private static long second_start = 0;
    private static long last_frame = 0;

    public static void init() {
        second_start = last_frame = System.currentTimeMillis();
        frames = 0;
    }

    // called once a frame
    public static void update() {
        long now = System.currentTimeMillis();
        ms = now - last_frame;
        last_frame = now;
        frames++;
        if (now - second_start >= 1000) {
            fps = frames;
            frames = 0;
            second_start = now;
        }
    }

}
