/*
 * Draws a white text overlay showing timer and beat, frame stats, window size, OS and Java
 * version. init builds the two fixed system strings once and initialises Stats. Each render draws
 * the lines in GLUT bitmap text and then calls Stats.update.
 */
package effects;

import com.sun.opengl.util.GLUT;
import com.zendaren.utils.Stats;
import com.zendaren.utils.Timer;

import javax.media.opengl.GL;

/**
 * Prints out debug information and stats of available APIs
 * 
 */
public class DebugInfo extends Effect {
	
	private GLUT glut = new GLUT();
	private String java_ver;
	private String os;
	
	public DebugInfo(GL gl, int start, int duration) {
		super(gl, start, duration);
	}

	/**
	 * Reads system properties once here so render only appends numbers each frame.
	 */
	@Override
	public void init() {
        java_ver = new StringBuilder("Java: ")
        	.append(System.getProperty("java.version"))
        	.append(" from ")
        	.append(System.getProperty("java.vendor"))
        	.toString();
        
        os = new StringBuilder("OS: ")
	    	.append(System.getProperty("os.name"))
	    	.append(", ")
	    	.append(System.getProperty("os.arch"))
	    	.toString();
        
		Stats.init();
	}
	
	/**
	 * There is no active check, so it draws on every call regardless of its start and duration.
	 */
	@Override
	public void render(long timer) {
        gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
		gl.glLoadIdentity();
        gl.glTranslatef(0.0f, 0.0f, -5.0f);
        gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        
        gl.glRasterPos2f(-2.65f,-1.4f);
        // Casting the beat to int shows whole beats, e.g. 10000 ms at 856 ms per beat shows 11.
        glut.glutBitmapString(GLUT.BITMAP_HELVETICA_10, new StringBuilder("TMR: ")
        	.append(timer)
        	.append(" / ")
        	.append((int) Timer.getBeat())
        	.toString());
        gl.glRasterPos2f(-2.65f,-1.5f);
        glut.glutBitmapString(GLUT.BITMAP_HELVETICA_10, new StringBuilder("FPS: ")
	    	.append(Stats.fps)
	    	.toString());
        gl.glRasterPos2f(-2.65f,-1.6f);
        glut.glutBitmapString(GLUT.BITMAP_HELVETICA_10, new StringBuilder("MS: ")
	    	.append(Stats.ms)
	    	.toString());
        gl.glRasterPos2f(-2.65f,-1.7f);
        glut.glutBitmapString(GLUT.BITMAP_HELVETICA_10, new StringBuilder("RES: ")
        	.append(Stats.window_width)
        	.append("x")
        	.append(Stats.window_height)
        	.toString());
        // Raster y steps down by 0.1 per line; -1.8 is skipped to leave a gap before the system
        // line.
        gl.glRasterPos2f(-2.65f,-1.9f);
        // String.valueOf lets a null os (render before init) print as null instead of throwing.
        glut.glutBitmapString(GLUT.BITMAP_HELVETICA_10, new StringBuilder(String.valueOf(os))
        	.append(" :: ")
        	.append(java_ver)
        	.toString());

        Stats.update();
	}
	
}
