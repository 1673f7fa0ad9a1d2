/*
 * Opens an 800 by 600 window whose GL canvas is redrawn by an animator, and passes GL callbacks
 * and arrow keys on to the timeline. init turns on blending and depth testing, then builds,
 * initialises and starts the timeline. display asks the timeline whether it is ready each frame
 * until the first true and renders only after that. reshape keeps the projection and the window
 * size held in Stats in step.
 */
import com.sun.opengl.util.Animator;
import com.zendaren.sound.AudioPlayer;
import com.zendaren.utils.Stats;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLEventListener;
import javax.media.opengl.glu.GLU;

/**
 * Opens the demo window and drives the timeline
 * 
 */
public class Main implements GLEventListener, KeyListener {

	private GLU glu = new GLU();
	private Timeline timeline;
	private boolean ready = false;

	// the optional first argument is a base URL to stream the music from
	public static void main(String[] args) throws Exception {
		// A malformed argument makes new URL throw, and main passes that on, so the window never
		// opens.
		if (args.length > 0)
			AudioPlayer.remote_url = new URL(args[0]);

		Frame frame = new Frame("Demo");
		GLCanvas canvas = new GLCanvas();
		Main main = new Main();
		canvas.addGLEventListener(main);
		canvas.addKeyListener(main);
		frame.add(canvas);
		frame.setSize(800, 600);
		// Once started, the animator calls display on the canvas over and over; windowClosing
		// stops it before System.exit.
		final Animator animator = new Animator(canvas);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				animator.stop();
				System.exit(0);
			}
		});
		frame.setVisible(true);
		// The canvas needs focus for its key listener to receive the arrow keys.
		canvas.requestFocus();
		animator.start();
	}

	public void init(GLAutoDrawable drawable) {
		GL gl = drawable.getGL();
		gl.glEnable(GL.GL_BLEND);
		gl.glEnable(GL.GL_DEPTH_TEST);
		// LEQUAL lets a fragment equal to the cleared depth of 1 pass, so full-screen quads drawn
		// at z = 1 still show.
		gl.glDepthFunc(GL.GL_LEQUAL);
		// Built here because the GL object is only handed over once the canvas calls init.
		timeline = new Timeline(gl);
		timeline.init();
		timeline.start();
	}

	// waits for the music to play, then renders the timeline
	public void display(GLAutoDrawable drawable) {
		// ready latches: once timeline.ready() returns true it is not asked again.
		if (!ready)
			ready = timeline.ready();
		if (ready)
			timeline.render();
	}

	public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
		GL gl = drawable.getGL();
		// A height of 0 would make the aspect ratio infinite; 1 keeps it finite.
		if (height == 0)
			height = 1;
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glLoadIdentity();
		// far enough for the camera 300 units out
		glu.gluPerspective(45.0, (double) width / height, 0.1, 1000.0);
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();
		// Font reads these to fit its orthographic projection to the window's aspect.
		Stats.window_width = width;
		Stats.window_height = height;
	}

	public void displayChanged(GLAutoDrawable drawable, boolean modeChanged, boolean deviceChanged) {
	}

	// left and right move the timeline by 5 seconds
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_LEFT)
			Timeline.jump(-5000);
		else if (e.getKeyCode() == KeyEvent.VK_RIGHT)
			Timeline.jump(5000);
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}
}
