/*
 * Shows five squares in a row whose alpha fades from 1 to 0 over spans of 8, 4, 2, 1 and 1/2
 * beats, leftmost first. init builds the vertex array once through addBox. Each render rewinds the
 * cursor and rewrites every box's alpha through setBoxLevel in the same order. It then draws all
 * vertices as quads.
 */
package effects;

import com.zendaren.utils.Timer;

import core.Colour;
import core.Vertex;

import javax.media.opengl.GL;

/**
 * Displays 5 blobs for each (8, 4, 2, 1, 1/2) times position on beat with
 * fading transparencies
 * 
 */
public class EffectBeatDisplay extends Effect {

	/**
	 * Write cursor shared by addBox and setBoxLevel. render resets it but init does not, so init
	 * must run only once.
	 */
	private int cursor;
	/**
	 * Holds 20 vertices, four per box, in addBox order.
	 */
	private Vertex[] meshData;
	private Colour colour;
	/**
	 * Copied at construction, so Timer.beat_length must already be set; Timeline sets it before
	 * creating effects.
	 */
	private float beat_length = 0;

	public EffectBeatDisplay(GL gl, int start, int duration, Colour colour) {
		super(gl, start, duration);
		this.colour = colour;
		beat_length = Timer.beat_length;
	}
	
	@Override
	public void init() {
        meshData = new Vertex[20];
		addBox(-0.4f, 1.5f, colour);
		addBox(-0.2f, 1.5f, colour);
		addBox(0.0f, 1.5f, colour);
		addBox(0.2f, 1.5f, colour);
		addBox(0.4f, 1.5f, colour);
	}

	/**
	 * Adds a 0.2-wide square centred at the offset, with corners in the order top-right,
	 * bottom-right, bottom-left, top-left. Each vertex gets its own Colour copy so its alpha can
	 * change without affecting the caller's colour.
	 */
	private void addBox(float offset_x, float offset_y, Colour colour) {
		Vertex v = new Vertex();
		v.position.x = 0.1f + offset_x;
		v.position.y = 0.1f + offset_y;
		v.colour = new Colour(colour.r, colour.g, colour.b, 1);
		meshData[cursor++] = v;
		
		v = new Vertex();
		v.position.x = 0.1f + offset_x;
		v.position.y = -0.1f + offset_y;
		v.colour = new Colour(colour.r, colour.g, colour.b, 1);
		meshData[cursor++] = v;
		
		v = new Vertex();
		v.position.x = -0.1f + offset_x;
		v.position.y = -0.1f + offset_y;
		v.colour = new Colour(colour.r, colour.g, colour.b, 1);
		meshData[cursor++] = v;
		
		v = new Vertex();
		v.position.x = -0.1f + offset_x;
		v.position.y = 0.1f + offset_y;
		v.colour = new Colour(colour.r, colour.g, colour.b, 1);
		meshData[cursor++] = v;
	}
	
	/**
	 * Calls follow addBox order, so the first call sets the leftmost box.
	 */
	private void setBoxLevel(float level) {
		meshData[cursor++].colour.a = level;
		meshData[cursor++].colour.a = level;
		meshData[cursor++].colour.a = level;
		meshData[cursor++].colour.a = level;
	}
	
	@Override
	public void render(long timer) {
		if (!active(timer)) return;
		
		cursor = 0;

		// Alpha is 1 minus the fraction elapsed of the current 8-beat span. With 856 ms beats at
		// 10000 ms: 10000 - 6848 = 3152, /6848 = 0.46, so alpha is 0.54. The constructor's colour
		// object is reused here only to hold each value.
		colour.a = 1.0f - ((timer - (int) Timer.getBeat(8) * beat_length * 8) / (beat_length*8));
		setBoxLevel(colour.a);
		
		colour.a = 1.0f - ((timer - (int) Timer.getBeat(4) * beat_length * 4) / (beat_length*4));
		setBoxLevel(colour.a);

		colour.a = 1.0f - ((timer - (int) Timer.getBeat(2) * beat_length * 2) / (beat_length*2));
		setBoxLevel(colour.a);

		colour.a = 1.0f - ((timer - (int) Timer.getBeat() * beat_length) / beat_length);
		setBoxLevel(colour.a);

		colour.a = 1.0f - ((timer - (int) Timer.getBeat(0.5f) * beat_length * 0.5f) / (beat_length*0.5f));
		setBoxLevel(colour.a);

		gl.glLoadIdentity();
        gl.glTranslatef(0.0f, 0.0f, -5.0f);
        
        gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
		gl.glBegin(GL.GL_QUADS);
			// Twenty vertices make five quads, each drawn with its own alpha.
			for (int i = 0; i < meshData.length; i++) {
				gl.glColor4f(meshData[i].colour.r, meshData[i].colour.g, meshData[i].colour.b, meshData[i].colour.a);
				gl.glVertex3f(meshData[i].position.x, meshData[i].position.y, meshData[i].position.z);	
			}
		gl.glEnd();
	}

}
