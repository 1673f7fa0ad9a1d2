/*
 * With GL_ONE as the destination factor, the fading colour adds to the scene and lightens it
 * rather than covering it.
 */
package effects;

import core.Colour;

import javax.media.opengl.GL;

/**
 * A fade that lightens the scene
 * 
 */
public class EffectFlash extends EffectColourFade {

	public EffectFlash(GL gl, int start, int duration, float from, float to, Colour colour) {
		super(gl, start, duration, from, to, colour);
		blend = GL.GL_ONE;
	}

}
