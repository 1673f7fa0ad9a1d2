package effects;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

/**
 * Logs the GL errors of each frame with the timeline time
 * 
 */
public class DebugLogger extends Effect {

	private GLU glu;

	public DebugLogger(GL gl, int start, int duration) {
		super(gl, start, duration);
	}

	@Override
	public void init() {
		glu = new GLU();
	}

	// no active() check, it runs every frame after the other effects
	@Override
	public void render(long timer) {
		int error = gl.glGetError();
		if (error != GL.GL_NO_ERROR)
			System.err.println("GL error at " + timer + " ms: " + glu.gluErrorString(error));
	}

}
