/*
 * Callbacks through which playback reports song start, position and end.
 */
package mp3player;

public interface EngineListener {
	public void updateSongPosition(float position);
	public void updateSongStarted();
	public void updateSongEnded();
}
