/*
 * Checks that active() includes start and excludes start plus duration, so an effect from 1000
 * lasting 500 ms runs from 1000 to 1499.
 */
package effects;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import core.Colour;

import org.junit.Test;

public class EffectTest {

	@Test
	public void activeFromStartUntilStartPlusDuration() {
		Effect effect = new EffectColour(null, 1000, 500, new Colour(0, 0, 0));
		assertFalse(effect.active(999));
		assertTrue(effect.active(1000));
		assertTrue(effect.active(1499));
		assertFalse(effect.active(1500));
		// an effect of no duration is never active
		assertFalse(new DebugInfo(null, 0, 0).active(0));
	}
}
