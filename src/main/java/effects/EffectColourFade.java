package effects;

import com.zendaren.anim.Tween;

import core.Colour;

import javax.media.opengl.GL;

/**
 * Fades a colour over the whole scene, its alpha going from one value to another
 * 
 */
public class EffectColourFade extends Effect {

	public Colour colour;
	public float from;
	public float to;
	// how the colour mixes with the scene
	public int blend = GL.GL_ONE_MINUS_SRC_ALPHA;

	public EffectColourFade(GL gl, int start, int duration, float from, float to, Colour colour) {
		super(gl, start, duration);
		this.from = from;
		this.to = to;
		this.colour = colour;
	}

	@Override
	public void init() {
	}

	@Override
	public void render(long timer) {
		if (!active(timer)) return;

		colour.a = Tween.process(timer - start, duration, from, to, 0);
		gl.glDisable(GL.GL_DEPTH_TEST);
		gl.glBlendFunc(GL.GL_SRC_ALPHA, blend);
		drawScreen(colour, colour, 0.0f);
		gl.glEnable(GL.GL_DEPTH_TEST);
	}

}
