package com.zendaren.anim;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TweenTest {

    @Test
    public void clampsToTheEnds() {
        for (int type : new int[] { 0, 14, 16, 17, 29, 5 }) {
            assertEquals(2f, Tween.process(-100, 1000, 2, 6, type), 0);
            assertEquals(2f, Tween.process(0, 1000, 2, 6, type), 0);
            assertEquals(6f, Tween.process(1000, 1000, 2, 6, type), 0);
            assertEquals(6f, Tween.process(5000, 1000, 2, 6, type), 0);
        }
    }

    @Test
    public void easesByType() {
        // linear, and any type not written is linear
        assertEquals(3f, Tween.process(250, 1000, 2, 6, 0), 1e-5);
        assertEquals(3f, Tween.process(250, 1000, 2, 6, 5), 1e-5);
        // sine out
        assertEquals(2 + 4 * Math.sin(Math.PI / 8), Tween.process(250, 1000, 2, 6, 14), 1e-5);
        // expo in starts slow, expo out fast
        assertEquals(2 + 4 * Math.pow(2, -5), Tween.process(500, 1000, 2, 6, 16), 1e-5);
        assertEquals(2 + 4 * (1 - Math.pow(2, -5)), Tween.process(500, 1000, 2, 6, 17), 1e-5);
        // bounce out touches the end at 1 / 2.75 and bounces back
        assertEquals(6f, Tween.process(1000 / 2.75f, 1000, 2, 6, 29), 1e-4);
        assertEquals(2 + 4 * 0.75f, Tween.process(1500 / 2.75f, 1000, 2, 6, 29), 1e-4);
        // the value can fall as well as rise
        assertEquals(5f, Tween.process(250, 1000, 6, 2, 0), 1e-5);
    }
}
