/*
 * Draws a ball that assembles, explodes and pulses in step with the song's beat. init builds five
 * IcosaBroken meshes from a fixed-seed Random, so the scattered target shapes are the same on
 * every run. render derives the current beat from timer, chooses a camera for that beat band,
 * spins the scene, and draws the shell and the main ball. It then rewrites ballMain's vertices by
 * tweening between the stored copies. beat, count and speedSpin persist across frames, so the
 * result depends on render running once per frame in time order.
 */
package effects;

import com.zendaren.anim.Tween;
import com.zendaren.utils.Timer;

import core.Colour;
import core.Triangle;
import core.objects.IcosaBroken;

import java.util.Random;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

/**
 * Renders a deforming ball
 * 
 */
public class EffectBall extends Effect {

	private GLU glu;
	private Random rand;
	private IcosaBroken ballBg;
	// ball start variables
	private IcosaBroken ballMain;
	/**
	 * ballBoomOrig is never modified, so it holds the rest shape that every phase tweens to or
	 * scales from.
	 */
	private IcosaBroken ballBoomOrig;
	/**
	 * Far-scattered target for the explosion, filled in init.
	 */
	private IcosaBroken ballBoomDest;
	/**
	 * Slightly jittered copy used as the start shape of the pre-explosion twitch.
	 */
	private IcosaBroken ballTinyBoomDest;
	private int beat = 0;
	/**
	 * Index of the next ballMain triangle to reveal; it only grows and is never reset.
	 */
	private int count = 0;
	/**
	 * Degrees per millisecond of spin; it grows every frame from beat 128 on.
	 */
	private float speedSpin = 0.003f;

	public EffectBall(GL gl, int start, int duration) {
		super(gl, start, duration);
	}
	
	@Override
	public void init() {
		// A fixed seed makes the scatter repeatable. The nextFloat calls are interleaved across
		// both meshes, so changing any one call shifts every later value.
		rand = new Random(2);
		glu = new GLU();
		ballBg = new IcosaBroken(4, 50.0f);
		ballMain = new IcosaBroken(5, 15.0f);
		ballBoomOrig = new IcosaBroken(5, 15.0f);
		ballBoomDest = new IcosaBroken(5, 15.0f);
		ballTinyBoomDest = new IcosaBroken(5, 15.0f);
		// hide all triangles of ball
		for (int i = 0; i < ballMain.triangles.size(); i++)
			ballMain.triangles.get(i).visible = false;
		// randomise the triangles
		for (int i = 0; i < ballBoomDest.triangles.size(); i++) {
			Triangle triangle = ballBoomDest.triangles.get(i);
			// Lies in [2, 7): each coordinate is pushed outward by this factor plus a random [0,
			// 1) offset.
			float displacement = (rand.nextFloat() * 5) + 2;
			triangle.v1.position.x = (triangle.v1.position.x * displacement) + rand.nextFloat();
			triangle.v1.position.y = (triangle.v1.position.y * displacement) + rand.nextFloat();
			triangle.v1.position.z = (triangle.v1.position.z * displacement) + rand.nextFloat();
			triangle.v2.position.x = (triangle.v2.position.x * displacement) + rand.nextFloat();
			triangle.v2.position.y = (triangle.v2.position.y * displacement) + rand.nextFloat();
			triangle.v2.position.z = (triangle.v2.position.z * displacement) + rand.nextFloat();
			triangle.v3.position.x = (triangle.v3.position.x * displacement) + rand.nextFloat();
			triangle.v3.position.y = (triangle.v3.position.y * displacement) + rand.nextFloat();
			triangle.v3.position.z = (triangle.v3.position.z * displacement) + rand.nextFloat();

			triangle = ballTinyBoomDest.triangles.get(i);
			// Each coordinate gets its own factor in [0.95, 1.15), a small jitter around the rest
			// shape.
			triangle.v1.position.x = (triangle.v1.position.x * (0.95f + (rand.nextFloat() * 0.2f)));
			triangle.v1.position.y = (triangle.v1.position.y * (0.95f + (rand.nextFloat() * 0.2f)));
			triangle.v1.position.z = (triangle.v1.position.z * (0.95f + (rand.nextFloat() * 0.2f)));
			triangle.v2.position.x = (triangle.v2.position.x * (0.95f + (rand.nextFloat() * 0.2f)));
			triangle.v2.position.y = (triangle.v2.position.y * (0.95f + (rand.nextFloat() * 0.2f)));
			triangle.v2.position.z = (triangle.v2.position.z * (0.95f + (rand.nextFloat() * 0.2f)));
			triangle.v3.position.x = (triangle.v3.position.x * (0.95f + (rand.nextFloat() * 0.2f)));
			triangle.v3.position.y = (triangle.v3.position.y * (0.95f + (rand.nextFloat() * 0.2f)));
			triangle.v3.position.z = (triangle.v3.position.z * (0.95f + (rand.nextFloat() * 0.2f)));
		}
	}

	@Override
	public void render(long timer) {
		// Outside its window nothing is drawn and no state advances.
		if (!active(timer)) return;
		
        gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
		gl.glLoadIdentity();
        
		// fly in to ball over time
        beat = (int)(timer / Timer.beat_length);
        // beat is the whole number of beats elapsed, e.g. 10000 ms / 856 = 11, which selects the
        // eye at y=150. From beat 256 on no branch matches and no camera is set.
        if (beat < 8)
        	glu.gluLookAt(
            	0.0,
            	300.0,
            	timer * 0.0005,
            	0.0,
            	0.0,
            	0.0,
            	0.0,
            	1.0,
            	0.0
            );
        else if (beat < 16)
        	glu.gluLookAt(
            	0.0,
            	150.0,
            	timer * 0.0005,
            	0.0,
            	0.0,
            	0.0,
            	0.0,
            	1.0,
            	0.0
            );
        else if (beat < 24)
        	glu.gluLookAt(
            	0.0,
            	50.0,
            	timer * 0.0005,
            	0.0,
            	0.0,
            	0.0,
            	0.0,
            	1.0,
            	0.0
            );
        else if (beat < 192)
        	glu.gluLookAt(
            	0.0,
            	0.0,
            	timer * 0.0005,
            	0.0,
            	0.0,
            	0.0,
            	0.0,
            	1.0,
            	0.0
            );
        else if (beat < 208)
        	glu.gluLookAt(
	        	timer * 0.0001,
	        	0.0,
	        	timer * 0.0001,
	        	timer * 0.0001,
	        	0.0,
	        	0.0,
	        	0.0,
	        	1.0,
	        	0.0
        	);
        else if (beat < 224)
        	glu.gluLookAt(
	        	50.0,
	        	0.0,
	        	2.0,
	        	0.0,
	        	0.0,
	        	0.0,
	        	0.0,
	        	1.0,
	        	0.0
        	);
        else if (beat < 240)
        	glu.gluLookAt(
	        	50.0,
	        	50.0,
	        	2.0,
	        	0.00,
	        	0.0,
	        	0.0,
	        	0.0,
	        	1.0,
	        	0.0
        	);
        else if (beat < 256)
        	glu.gluLookAt(
	        	0.0,
	        	10.0,
	        	timer * 0.0005,
	        	0.0,
	        	0.0,
	        	0.0,
	        	0.0,
	        	1.0,
	        	0.0
        	);
        
        // The angle is timer*speedSpin degrees about the axis (timer*speedSpin, timer*speedSpin,
        // 1), so the axis tilts as time grows. At 1000 ms and 0.003 that is 3 degrees about (3, 3,
        // 1).
        gl.glRotated(timer * speedSpin, timer * speedSpin, timer * speedSpin, 1);

        gl.glColor4f(0.0f, 0.1f, 0.5f, 1.0f);

		// ball shell
        ballBg.render(gl);

		// ball filling
        if (beat >= 32 && beat < 128) {
	        // Reveals one triangle per rendered frame, so the fill rate depends on frame rate. It
	        // draws a white line from the origin to that triangle and marks it visible. It stops
	        // two short of the triangle count.
	        if (count < ballMain.triangles.size() - 2) {
	        	gl.glBegin(GL.GL_LINE_STRIP);
	        		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	    			Triangle triangle = ballMain.triangles.get(count);
	    			triangle.colour = new Colour(1.0f, 1.0f, 1.0f);
	    			triangle.visible = true;
	        		gl.glVertex3f(0.0f, 0.0f, 0.0f);
	        		gl.glVertex3f(
		        		triangle.position.x,
		        		triangle.position.y,
		        		triangle.position.z
		        	);
	        	gl.glEnd();
	        	count++;
	        }
        }
        // actual ball
		ballMain.render(gl);

        // explosion start sequence
		int transition = 29;
		// t is the time within the current beat, shifted half a beat; d is one beat. Example:
		// 54884 ms gives 55312 - 64*856 = 528. Only triangles whose index modulo beat is at most
		// 10 move. They tween from the jittered copy back to the rest shape, so they twitch on
		// each beat.
		if (beat >= 64 && beat < 128) {
	        float t = timer + Timer.beat_length/2 - Timer.beat_length * (int)((timer + Timer.beat_length/2) / Timer.beat_length);
	        float d = Timer.beat_length * 1.0f;
	        for (int i = 0; i < ballMain.triangles.size(); i++) {
	        	if ((i % beat) <= 10) {
		        	Triangle triangle = ballMain.triangles.get(i);
		        	Triangle triangleOrig = ballTinyBoomDest.triangles.get(i);
		        	Triangle triangleDest = ballBoomOrig.triangles.get(i);
			        triangle.v1.position.x = Tween.process(t, d, triangleOrig.v1.position.x, triangleDest.v1.position.x, transition);
			        triangle.v1.position.y = Tween.process(t, d, triangleOrig.v1.position.y, triangleDest.v1.position.y, transition);
			        triangle.v1.position.z = Tween.process(t, d, triangleOrig.v1.position.z, triangleDest.v1.position.z, transition);
			        triangle.v2.position.x = Tween.process(t, d, triangleOrig.v2.position.x, triangleDest.v2.position.x, transition);
			        triangle.v2.position.y = Tween.process(t, d, triangleOrig.v2.position.y, triangleDest.v2.position.y, transition);
			        triangle.v2.position.z = Tween.process(t, d, triangleOrig.v2.position.z, triangleDest.v2.position.z, transition);
			        triangle.v3.position.x = Tween.process(t, d, triangleOrig.v3.position.x, triangleDest.v3.position.x, transition);
			        triangle.v3.position.y = Tween.process(t, d, triangleOrig.v3.position.y, triangleDest.v3.position.y, transition);
			        triangle.v3.position.z = Tween.process(t, d, triangleOrig.v3.position.z, triangleDest.v3.position.z, transition);
	        	}
	        }
        }

        // explosion beginning
		if (beat >= 128)
			speedSpin += 0.000004;
		// During beats 128 to 137, t counts milliseconds since beat 128 (109568 ms). Every
		// triangle is forced visible and tweened from the rest shape to the scattered one. Some
		// components use 7000 or 6000 ms instead of 8000, so they arrive early and the triangles
		// skew as they fly.
		if (beat >= 128 && beat < 138) {
	        float t = timer - Timer.beat_length * 128;
	        float d = 8000;
	        for (int i = 0; i < ballMain.triangles.size(); i++) {
	        	Triangle triangle = ballMain.triangles.get(i);
	        	Triangle triangleOrig = ballBoomOrig.triangles.get(i);
	        	Triangle triangleDest = ballBoomDest.triangles.get(i);
	        	if (!triangle.visible) {
	        		triangle.visible = true;
	        		triangle.colour = new Colour(1.0f, 1.0f, 1.0f);
	        	}
		        triangle.v1.position.x = Tween.process(t, d - 1000, triangleOrig.v1.position.x, triangleDest.v1.position.x, 17);
		        triangle.v1.position.y = Tween.process(t, d, triangleOrig.v1.position.y, triangleDest.v1.position.y, 17);
		        triangle.v1.position.z = Tween.process(t, d, triangleOrig.v1.position.z, triangleDest.v1.position.z, 17);
		        triangle.v2.position.x = Tween.process(t, d - 2000, triangleOrig.v2.position.x, triangleDest.v2.position.x, 17);
		        triangle.v2.position.y = Tween.process(t, d - 2000, triangleOrig.v2.position.y, triangleDest.v2.position.y, 17);
		        triangle.v2.position.z = Tween.process(t, d - 2000, triangleOrig.v2.position.z, triangleDest.v2.position.z, 17);
		        triangle.v3.position.x = Tween.process(t, d, triangleOrig.v3.position.x, triangleDest.v3.position.x, 17);
		        triangle.v3.position.y = Tween.process(t, d - 2000, triangleOrig.v3.position.y, triangleDest.v3.position.y, 17);
		        triangle.v3.position.z = Tween.process(t, d - 1000, triangleOrig.v3.position.z, triangleDest.v3.position.z, 17);
	        }
        }
        // explosion end
		if (beat >= 140 && beat < 192) {
	        // From 120000 ms (about beat 140.2) the scatter tweens back to the rest shape over
	        // roughly 25 s. Before that t is negative and nothing moves; during beats 138 and 139
	        // the triangles keep their scattered positions.
	        float t = timer - 120000;
	        float d = 25000;
	        for (int i = 0; i < ballMain.triangles.size(); i++) {
	        	Triangle triangle = ballMain.triangles.get(i);
	        	Triangle triangleOrig = ballBoomOrig.triangles.get(i);
	        	Triangle triangleDest = ballBoomDest.triangles.get(i);
	        	if (!triangle.visible) {
	        		triangle.visible = true;
	        		triangle.colour = new Colour(1.0f, 1.0f, 1.0f);
	        	}
	        	// The subtraction accumulates, so triangle i starts 0.0005*i*(i+1) ms late;
	        	// triangle 1000 starts about 500 ms late. Since t only decreases, once it goes
	        	// negative every later triangle is skipped too.
	        	t -= i * 0.001f;
	        	if (t < 0)
	        		continue;
		        triangle.v1.position.x = Tween.process(t, d + 1000, triangleDest.v1.position.x, triangleOrig.v1.position.x, 16);
		        triangle.v1.position.y = Tween.process(t, d + 1000, triangleDest.v1.position.y, triangleOrig.v1.position.y, 16);
		        triangle.v1.position.z = Tween.process(t, d + 1000, triangleDest.v1.position.z, triangleOrig.v1.position.z, 16);
		        triangle.v2.position.x = Tween.process(t, d, triangleDest.v2.position.x, triangleOrig.v2.position.x, 16);
		        triangle.v2.position.y = Tween.process(t, d, triangleDest.v2.position.y, triangleOrig.v2.position.y, 16);
		        triangle.v2.position.z = Tween.process(t, d, triangleDest.v2.position.z, triangleOrig.v2.position.z, 16);
		        triangle.v3.position.x = Tween.process(t, d - 1000, triangleDest.v3.position.x, triangleOrig.v3.position.x, 16);
		        triangle.v3.position.y = Tween.process(t, d - 1000, triangleDest.v3.position.y, triangleOrig.v3.position.y, 16);
		        triangle.v3.position.z = Tween.process(t, d - 1000, triangleDest.v3.position.z, triangleOrig.v3.position.z, 16);
	        }
        }
        // pulse beating & f i n a l e.
        if (beat >= 192) {
	        // Scales the rest shape by 2 + sin, i.e. between 1 and 3, with a period of about 6283
	        // ms. The i*0.005 phase shift sends a wave across the triangle indices.
	        float t = timer - 120000;
	        for (int i = 0; i < ballMain.triangles.size(); i++) {
	        	Triangle triangle = ballMain.triangles.get(i);
	        	Triangle triangleOrig = ballBoomOrig.triangles.get(i);
	        	if (!triangle.visible) {
	        		triangle.visible = true;
	        		triangle.colour = new Colour(1.0f, 1.0f, 1.0f);
	        	}
		        triangle.v1.position.x = triangleOrig.v1.position.x * (float) (2 + Math.sin((t * 0.001) + (i * 0.005)));
		        triangle.v1.position.y = triangleOrig.v1.position.y * (float) (2 + Math.sin((t * 0.001) + (i * 0.005)));
		        triangle.v1.position.z = triangleOrig.v1.position.z * (float) (2 + Math.sin((t * 0.001) + (i * 0.005)));
		        triangle.v2.position.x = triangleOrig.v2.position.x * (float) (2 + Math.sin((t * 0.001) + (i * 0.005)));
		        triangle.v2.position.y = triangleOrig.v2.position.y * (float) (2 + Math.sin((t * 0.001) + (i * 0.005)));
		        triangle.v2.position.z = triangleOrig.v2.position.z * (float) (2 + Math.sin((t * 0.001) + (i * 0.005)));
		        triangle.v3.position.x = triangleOrig.v3.position.x * (float) (2 + Math.sin((t * 0.001) + (i * 0.005)));
		        triangle.v3.position.y = triangleOrig.v3.position.y * (float) (2 + Math.sin((t * 0.001) + (i * 0.005)));
		        triangle.v3.position.z = triangleOrig.v3.position.z * (float) (2 + Math.sin((t * 0.001) + (i * 0.005)));
	        }
        }
	}

}
