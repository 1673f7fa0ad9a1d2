package com.zendaren.anim;

/**
 * Easing of a value over time, types numbered in the order of Penner's easing list
 * (0 linear, 14 sine out, 16 expo in, 17 expo out, 29 bounce out; any other is linear)
 * 
 */
public class Tween {

    /**
     * The value between from (t <= 0) and to (t >= d) at time t of duration d.
     */
    public static float process(float t, float d, float from, float to, int type) {
        if (t <= 0) return from;
        if (t >= d) return to;
        float c = to - from;
        float p = t / d;
        switch (type) {
            case 14:
                return c * (float) Math.sin(p * Math.PI / 2) + from;
            case 16:
                return c * (float) Math.pow(2, 10 * (p - 1)) + from;
            case 17:
                return c * (float) (1 - Math.pow(2, -10 * p)) + from;
            case 29:
                return c * bounce(p) + from;
            default:
                return c * p + from;
        }
    }

    // bounce out over 0..1
    private static float bounce(float p) {
        if (p < 1 / 2.75f) {
            return 7.5625f * p * p;
        } else if (p < 2 / 2.75f) {
            p -= 1.5f / 2.75f;
            return 7.5625f * p * p + 0.75f;
        } else if (p < 2.5f / 2.75f) {
            p -= 2.25f / 2.75f;
            return 7.5625f * p * p + 0.9375f;
        }
        p -= 2.625f / 2.75f;
        return 7.5625f * p * p + 0.984375f;
    }

}
