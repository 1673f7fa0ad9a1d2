import com.zendaren.sound.AudioPlayer;
import com.zendaren.utils.Timer;

import core.Colour;

import effects.DebugInfo;
import effects.DebugLogger;
import effects.Effect;
import effects.EffectBall;
import effects.EffectBeatDisplay;
import effects.EffectColour;
import effects.EffectColourFade;
import effects.EffectColourGradient;
import effects.EffectFlash;
import effects.EffectTexts;

import java.util.ArrayList;

import javax.media.opengl.GL;

import utils.Font;

/**
 * Runs and renders the event timeline
 * 
 */
public class Timeline {
	
	/**
	 * Set only by init(), so start(), ready() and jump() need init() to have run first.
	 */
	public static AudioPlayer player;
	
	// debug mode
	private boolean debug_mode = true;
	// set this to a non-zero number to skip ahead (in MS)
	private static long start_time = 0;
	
	// set the MP3 filename
	private String mp3 = "data/r08028_D3FEST.mp3";
	
	// a list of all effects to be rendered on the scene in acending chronological priority
	// (i.e. this is executed in the order the effects occur with later effects overriding
	// any before, hence later effects should be rendered later to sit correctly on top)
	private ArrayList<Effect> effects;
	
    public Timeline(GL gl) {
    	// Set before any effect is built, because the durations below are computed from it and
    	// EffectBeatDisplay copies it in its constructor. At 856 ms a beat, 256 beats is 219136
    	// ms.
    	Timer.beat_length = 856.0f;
    	Font.gl = gl;
    	effects = new ArrayList<Effect>();
    	// the colour effect is the backdrop
    	effects.add(new EffectColour(gl, 0, 250000, new Colour(0, 0, 0.05f, 1)));
    	// ball intro and outro
    	effects.add(new EffectBall(gl, 0, (int)(Timer.beat_length * 256)));
    	// the gradient is the backdrop for the intro
    	effects.add(new EffectColourGradient(gl,
    		0,
    		(int) (Timer.beat_length * 272),
    		new Colour(0.0f, 1.0f, 0.0f),
    		new Colour(0.0f, 1.0f, 1.0f)
    	));
    	
    	// fade out/in between parts of the design stage
    	effects.add(new EffectColourFade(gl,
			(int) (Timer.beat_length * 4),
			(int) (Timer.beat_length * 4),
			0.0f,
			1.0f,
			new Colour(0.0f, 0.0f, 0.0f)
		));
    	// The three fades start at beats 4, 12 and 20, and each lasts 4 beats (3424 ms).
    	effects.add(new EffectColourFade(gl,
			(int) (Timer.beat_length * 12),
			(int) (Timer.beat_length * 4),
			0.0f,
			1.0f,
			new Colour(0.0f, 0.0f, 0.0f)
		));
    	effects.add(new EffectColourFade(gl,
    		(int) (Timer.beat_length * 20),
    		(int) (Timer.beat_length * 4),
    		0.0f,
    		1.0f,
    		new Colour(0.0f, 0.0f, 0.0f)
    	));

    	// endless writing of text
    	effects.add(new EffectTexts(gl, 0, (int)(Timer.beat_length * 278)));
    	// flash at beat 128
    	effects.add(new EffectFlash(
    		gl,
    		(int)(Timer.beat_length * 128),
    		2500,
    		0.5f,
    		0.0f,
    		new Colour(1.0f, 1.0f, 1.0f)
    	));
    	
    	// Added last so the debug overlays draw over every scene effect.
    	if (debug_mode) {
    		effects.add(new EffectBeatDisplay(
    			gl,
    			0,
    			(int)(Timer.beat_length * 272),
    			new Colour(1.0f, 1.0f, 1.0f)
    		));
    		effects.add(new DebugInfo(gl, 0, 0));
    		effects.add(new DebugLogger(gl, 0, 0));
    	}
    }
    
    // initiate everything
    public void init() {
    	for (int i = 0; i < effects.size(); i++)
    		effects.get(i).init();
    	player = new AudioPlayer(mp3, start_time);
    }
    
    // begin the playback of the music
    public void start() {
    	player.play();
    }
    
    // determines if everything is ready to start and returns true, else false
    public boolean ready() {
    	boolean is_ready = (player.getPosition() != 0);
    	// The clock is re-anchored on every poll, so the last call before rendering fixes the
    	// offset.
    	Timer.init(start_time + player.getPosition());
    	return is_ready;
    }
    
    // adjust the event timeline and player to a specific time point in milliseconds
    public static void jump(int offset) {
    	// The offset is relative to the current timeline time. At 10000 ms, jump(-5000) moves both
    	// audio and clock to 5000 ms.
    	start_time = Timer.getTime() + offset;
    	player.seek(start_time);
    	Timer.init(start_time);
    }
    
    // render out all the effects onto the scene in priority as they occur by chronology
    public void render() {
    	// Sampled once so that every effect in a frame sees the same time.
    	long timer = Timer.getTime();
    	for (int i = 0; i < effects.size(); i++)
    		effects.get(i).render(timer);
    }
    
}
