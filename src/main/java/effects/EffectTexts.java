/*
 * Draws the timed title text of a beat-synchronised sequence. render turns the timer into a whole
 * beat count and picks one text block per window, mostly 16 beats long. Before each writeSentence
 * call it sets the static Font scale and vertical position. Each scale comes from Tween.process,
 * fed with the time elapsed since that line's own start. Font is shared static state, so the
 * alignment and colour set in init, and any position a block sets, carry into later calls.
 */
package effects;

import com.zendaren.anim.Tween;
import com.zendaren.utils.Timer;

import javax.media.opengl.GL;

import utils.Font;

public class EffectTexts extends Effect {
	private int beat;
	/**
	 * Holds 64 names, one shown per beat from beat 192 to 255, so the modulo in render never
	 * wraps.
	 */
	private String greets[] = new String[] { 
			"HOPE TO SEE...", "ANACONDA","ASD", "ASYNKRO" ,"BLACK MAIDEN","BIXO","DEMOSCENE.TV",  
			"COCOON","COLLAPSE", "CONSPIRACY", "CUBENSIS", "D-LIRIUM" ,  
			"DIGITAL ARTISTS",  "EB7M","EPHIDRENA","EVOFLASH", "EXCESS", "FAIRLIGHT", 
			"FARBRAUSCH",  "FUZZION",  "GENSHIKEN", "GLENZ", "GUIDELINE", 
			"HBC", "KOSMOPLOVCI", "LEVEL 64", "LIMP NINJA", "MANKIND", "MINIMAL ANIMAL",
			"MINIMAL ARTIFACT",  "MFX", "NECROSTUDIOS",
			"NEQ", "NETWORK", "NOCTURNS", "NORTHERN DRAGONS", "OZONE", 
			"PANTUFLAS SOFTWARE",  "PLASTIC", "POWERPUFF GIRLS", "PURPLE STUDIOS", "QUITE", "REBELS", "RETRO EUSKAL", "RIBBON", "RGBA",
			"ROTERFLECK", "SCEEN", "SECTOR OMEGA", "SOFTWARE FAILURE", "SPONTZ", "SQNY", "STILL", "STRAVAGANZA",
			"THE BLACK LOTUS", "TBC", "TIMESCRATCHERS", "THREEPIXELS", "TLOTB",
			"TRACTION", "TPOLM", "UK SCENE ALLSTARS", "ZONA NEUTRA", "AND YOU..."  };

	public EffectTexts(GL gl, int start, int duration) {
		super(gl, start, duration);
	}

	@Override
	public void init() {
		// render never sets alignment or colour, so centred white text holds only if init ran
		// first and nothing else changed Font since.
		Font.align = "center";
		Font.colour.r = 1.0F;
		Font.colour.g = 1.0F;
		Font.colour.b = 1.0F;
	}

	@Override
	public void render(long timer) {
		// Outside the effect's active window nothing is computed or drawn.
		if (!active(timer)) {
			return;
		}
		// Truncating to an int makes beat constant for a whole beat, so each branch below holds
		// for whole beats.
		beat = (int) (timer / Timer.beat_length);
		// Beats 0 to 191 run the scripted slides, beats 192 to 255 run the greetings, and
		// everything later shows the closing credits.
		if (beat < 192) {
			// Because beat is an integer, comparing with 16.5 blanks beats 0 to 16. The first
			// sentence appears at beat 17, already half a beat into its tween, since that tween
			// starts at 16.5 beats.
			if (beat < 16.5f) {
				// no text during the opening beats
			} else if (beat < 33) {
				float d = Timer.beat_length * 16;
				Font.scale = Tween.process(timer - Timer.beat_length * 16.5f, d, .1f, .08f, 17);
				// No position is set here, so this line draws at whatever Font.position.y was last
				// left at.
				Font.writeSentence("BARCELONA, SPAIN");
			} else if (beat < 48) {
				float d = Timer.beat_length * 16;
				Font.scale = Tween.process(timer - Timer.beat_length * 33f, d, .1f, .08f, 17);
				Font.position.y = -0.2f;
				Font.writeSentence("OCTOBER 10-12, 2008");
			} else if (beat < 64) {
				float d = Timer.beat_length * 16;
				Font.scale = Tween.process(timer - Timer.beat_length * 48f, d, 0, .08f, 14);
				Font.position.y = -0.2f;
				Font.writeSentence("WITH A NEW NAME");
				// The second line's tween starts one beat after the first, so the lines grow in
				// one after another. At beat 48.5 the first is half a beat in and the second is at
				// minus half a beat.
				Font.scale = Tween.process(timer - Timer.beat_length * 48f - Timer.beat_length, d, 0, .08f, 14);
				Font.position.y = 0.2f;
				Font.writeSentence("AND NEW FORMAT");
			} else if (beat < 80) {
				float d = Timer.beat_length * 16;
				Font.scale = Tween.process(timer - Timer.beat_length * 64f, d, 0, .08f, 14);
				Font.position.y = -0.6f;
				Font.writeSentence("COMPETITIONS");
				Font.scale = Tween.process(timer - Timer.beat_length * 64f - Timer.beat_length, d, 0, .08f, 14);
				Font.position.y = -0.2f;
				Font.writeSentence("CONFERENCES");
				Font.scale = Tween.process(timer - Timer.beat_length * 64f - Timer.beat_length * 2f, d, 0, .08f, 14);
				Font.position.y = 0.2f;
				Font.writeSentence("WORKSHOPS");
				Font.scale = Tween.process(timer - Timer.beat_length * 64f - Timer.beat_length * 3f, d, 0, .08f, 14);
				Font.position.y = 0.6f;
				Font.writeSentence("LIVES");
			} else if (beat < 96) {
				float d = Timer.beat_length * 16;
				Font.scale = Tween.process(timer - Timer.beat_length * 80f, d, 0, .08f, 14);
				Font.position.y = -0.4f;
				Font.writeSentence("ANY COMPUTER");
				Font.scale = Tween.process(timer - Timer.beat_length * 80f - Timer.beat_length, d, 0, .08f, 14);
				Font.position.y = 0f;
				Font.writeSentence("ANY PLATFORM");
				Font.scale = Tween.process(timer - Timer.beat_length * 80f - Timer.beat_length * 2f, d, 0, .08f, 14);
				Font.position.y = 0.4f;
				Font.writeSentence("ANY LANGUAGE");
			} else if (beat < 112) {
				float d = Timer.beat_length * 16;
				Font.scale = Tween.process(timer - Timer.beat_length * 96f, d, 0, .08f, 14);
				Font.position.y = -0.8f;
				Font.writeSentence("2D ILLUSTRATIONS");
				Font.scale = Tween.process(timer - Timer.beat_length * 96f - Timer.beat_length, d, 0, .08f, 14);
				Font.position.y = -0.4f;
				Font.writeSentence("3D RENDERS");
				Font.scale = Tween.process(timer - Timer.beat_length * 96f - Timer.beat_length * 2f, d, 0, .08f, 14);
				Font.position.y = 0.0f;
				Font.writeSentence("MOTIONGRAPHICS");
				Font.scale = Tween.process(timer - Timer.beat_length * 96f - Timer.beat_length * 3f, d, 0, .08f, 14);
				Font.position.y = 0.4f;
				Font.writeSentence("TRACKED MUSIC");
				Font.scale = Tween.process(timer - Timer.beat_length * 96f - Timer.beat_length * 4f, d, 0, .08f, 14);
				Font.position.y = 0.8f;
				Font.writeSentence("HQ MUSIC");
			} else if (beat < 128) {
				float d = Timer.beat_length * 16;
				Font.scale = Tween.process(timer - Timer.beat_length * 112f, d, 0, .08f, 14);
				Font.position.y = -0.8f;
				Font.writeSentence("EXECUTABLE GFX/MUSIC");
				Font.scale = Tween.process(timer - Timer.beat_length * 112f - Timer.beat_length, d, 0, .08f, 14);
				Font.position.y = -0.4f;
				Font.writeSentence("INTRO 4K");
				Font.scale = Tween.process(timer - Timer.beat_length * 112f - Timer.beat_length * 2f, d, 0, .08f, 14);
				Font.position.y = 0.0f;
				Font.writeSentence("INTRO 64K");
				Font.scale = Tween.process(timer - Timer.beat_length * 112f - Timer.beat_length * 3f, d, 0, .08f, 14);
				Font.position.y = 0.4f;
				Font.writeSentence("DEMOS");
				Font.scale = Tween.process(timer - Timer.beat_length * 112f - Timer.beat_length * 4f, d, 0, .08f, 14);
				Font.position.y = 0.8f;
				Font.writeSentence("WILDS");
			} else if (beat < 192) {
				// This last slide spans 64 beats, from 128 to 191, so its tween is stretched to
				// match.
				float d = Timer.beat_length * 64;
				Font.scale = Tween.process(timer - Timer.beat_length * 128f, d, .1f, .3f, 16);
				Font.position.y = 0;
				Font.writeSentence("D///FEST 2008");
			}
		} else if (beat < 256) {
			float d = Timer.beat_length;
			// Subtracting beat times beat_length gives the time since the start of the current
			// beat, so the tween restarts every beat with a one-beat duration.
			Font.scale = Tween.process(timer - Timer.beat_length * beat, d, 0, .1f, 14);
			// At beat 200 the index is 8, giving COLLAPSE. Position is not set here, so the names
			// inherit the 0 left by the slide before.
			Font.writeSentence(greets[(beat - 192) % greets.length]);
		} else {
			float d = Timer.beat_length * 16;
			Font.scale = Tween.process(timer - Timer.beat_length * 256f, d, 2, .1f, 17);
			Font.position.y = -.2f;
			Font.writeSentence("NOVASHIFT 2008");
			
			// Both credit lines share the same start time and differ only in the tween arguments
			// and vertical position.
			Font.scale = Tween.process(timer - Timer.beat_length * 256f, d, 1, .03f, 17);
			Font.position.y = .2f;
			Font.writeSentence("CODE: ORBITFOX, DESIGN: VESPER, MUSIC: K17Q9");
		}
	}
}
