package effects;

import core.Colour;

import javax.media.opengl.GL;

/**
 * Fills what the frame left empty with a vertical gradient
 * 
 */
public class EffectColourGradient extends Effect {

	private Colour top;
	private Colour bottom;

	public EffectColourGradient(GL gl, int start, int duration, Colour top, Colour bottom) {
		super(gl, start, duration);
		this.top = top;
		this.bottom = bottom;
	}

	@Override
	public void init() {
	}

	@Override
	public void render(long timer) {
		if (!active(timer)) return;

		// drawn at the far plane, so the depth test keeps it behind what is already drawn
		gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
		drawScreen(top, bottom, 1.0f);
	}

}
