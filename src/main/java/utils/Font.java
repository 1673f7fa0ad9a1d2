package utils;

import com.sun.opengl.util.GLUT;
import com.zendaren.utils.Stats;

import core.Colour;
import core.Vector;

import javax.media.opengl.GL;

/**
 * Writes lines of text over the scene. Positions are screen-like: y runs from -1 at the top
 * to 1 at the bottom, x from the left to the right edge by the window's aspect; scale is the
 * letter height.
 * 
 */
public class Font {

	public static GL gl;
	// "center" centres the line on position.x, else it starts there
	public static String align = "left";
	public static Colour colour = new Colour(1.0f, 1.0f, 1.0f);
	public static float scale = 0.1f;
	public static Vector position = new Vector();

	private static GLUT glut = new GLUT();

	public static void writeSentence(String text) {
		// stroke capitals are 100 units high
		float size = scale / 100.0f;
		float aspect = 1.0f;
		if (Stats.window_height > 0)
			aspect = (float) Stats.window_width / Stats.window_height;
		float x = position.x;
		if ("center".equals(align))
			x -= glut.glutStrokeLengthf(GLUT.STROKE_ROMAN, text) * size / 2;

		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glPushMatrix();
		gl.glLoadIdentity();
		gl.glOrtho(-aspect, aspect, 1, -1, -1, 1);
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glPushMatrix();
		gl.glLoadIdentity();
		gl.glDisable(GL.GL_DEPTH_TEST);
		gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
		gl.glColor4f(colour.r, colour.g, colour.b, colour.a);
		// the letters stand centred on position.y, flipped as y runs down
		gl.glTranslatef(x, position.y + scale / 2, position.z);
		gl.glScalef(size, -size, size);
		glut.glutStrokeString(GLUT.STROKE_ROMAN, text);
		gl.glEnable(GL.GL_DEPTH_TEST);
		gl.glPopMatrix();
		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glPopMatrix();
		gl.glMatrixMode(GL.GL_MODELVIEW);
	}

}
