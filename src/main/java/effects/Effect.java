package effects;

import core.Colour;

import javax.media.opengl.GL;

/**
 * An effect that runs on the timeline from start for duration (in MS)
 * 
 */
public abstract class Effect {

	protected GL gl;
	protected int start;
	protected int duration;

	public Effect(GL gl, int start, int duration) {
		this.gl = gl;
		this.start = start;
		this.duration = duration;
	}

	public abstract void init();

	public abstract void render(long timer);

	// true from start until start + duration
	public boolean active(long timer) {
		return timer >= start && timer < start + duration;
	}

	// draws a quad over the whole screen at depth z (-1 near to 1 far), top colour to bottom colour
	protected void drawScreen(Colour top, Colour bottom, float z) {
		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glPushMatrix();
		gl.glLoadIdentity();
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glPushMatrix();
		gl.glLoadIdentity();
		gl.glBegin(GL.GL_QUADS);
			gl.glColor4f(top.r, top.g, top.b, top.a);
			gl.glVertex3f(-1.0f, 1.0f, z);
			gl.glVertex3f(1.0f, 1.0f, z);
			gl.glColor4f(bottom.r, bottom.g, bottom.b, bottom.a);
			gl.glVertex3f(1.0f, -1.0f, z);
			gl.glVertex3f(-1.0f, -1.0f, z);
		gl.glEnd();
		gl.glPopMatrix();
		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glPopMatrix();
		gl.glMatrixMode(GL.GL_MODELVIEW);
	}
}
