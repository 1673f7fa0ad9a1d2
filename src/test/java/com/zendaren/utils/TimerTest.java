/*
 * Checks Timer's offset and beat arithmetic and Stats' frame counting against the real clock, with
 * 20 ms and 100 ms margins for timing slack.
 */
package com.zendaren.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimerTest {

    @Test
    public void countsTimeAndBeatsFromTheOffset() {
        Timer.beat_length = 856.0f;
        Timer.init(8560);
        assertTrue(Timer.getTime() - 8560 < 20);
        // 8560 ms over beats of 856 ms is 10 beats; the argument scales the beat length, so 2
        // gives 5 and 0.5 gives 20.
        assertEquals(10, (int) Timer.getBeat());
        assertEquals(5, (int) Timer.getBeat(2));
        assertEquals(20, (int) Timer.getBeat(0.5f));
        Timer.init();
        assertTrue(Timer.getTime() < 20);
    }

    @Test
    public void statsCountTheFramesOfTheLastSecond() throws Exception {
        Stats.init();
        for (int i = 0; i < 5; i++) {
            Thread.sleep(10);
            Stats.update();
        }
        assertEquals(0, Stats.fps);
        assertTrue(Stats.ms >= 10 && Stats.ms < 100);
        Thread.sleep(1000);
        Stats.update();
        // The five earlier updates fell within the first second, so fps stayed 0; this sixth one,
        // past a second, reports all six frames.
        assertEquals(6, Stats.fps);
        assertTrue(Stats.ms >= 1000);
    }
}
