package effects;

import core.Colour;

import javax.media.opengl.GL;

/**
 * Clears the scene to a colour, the backdrop of the frame
 * 
 */
public class EffectColour extends Effect {

	private Colour colour;

	public EffectColour(GL gl, int start, int duration, Colour colour) {
		super(gl, start, duration);
		this.colour = colour;
	}

	@Override
	public void init() {
	}

	@Override
	public void render(long timer) {
		if (!active(timer)) return;

		gl.glClearColor(colour.r, colour.g, colour.b, colour.a);
		gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
	}

}
