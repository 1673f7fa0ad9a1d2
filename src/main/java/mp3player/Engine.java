package mp3player;

import java.io.IOException;
import java.io.InputStream;

import javazoom.jl.decoder.JavaLayerException;
import javazoom.jl.player.JavaSoundAudioDevice;
import javazoom.jl.player.advanced.AdvancedPlayer;
import javazoom.jl.player.advanced.PlaybackEvent;
import javazoom.jl.player.advanced.PlaybackListener;

/**
 * Decodes on its own thread through a fresh player for every play(); the position is the frame
 * that player started at plus the frames it has decoded since.
 */
public class Engine extends PlaybackListener implements Runnable {
	private MP3 mp3;
	private State state;
	
	private int frame;
	private final int lastFrame;
	
	private VolumeControlledAudioDevice dev;
	private CountingPlayer player; 
	private Thread playerThread;
	private int playerStartFrame;

	private static enum State {
		STOPPED, PLAYING
	}

	/**
	 * Player that counts the decoded frames and reports progress to the listener.
	 */
	private class CountingPlayer extends AdvancedPlayer {
		private int frameCount = 0;		
		private int volume = 70;
		private VolumeControlledAudioDevice dev;
		
		public CountingPlayer(InputStream stream, VolumeControlledAudioDevice dev) throws JavaLayerException{
			super(stream, dev);
			this.dev = dev;
		}		
		
		@Override
		protected boolean decodeFrame() throws JavaLayerException {
			// The second decoded frame applies the stored volume and tells the engine's listener
			// the song has started.
			if(frameCount == 1){
				dev.setVolume(volume);
				if(listener != null) listener.updateSongStarted();
			} 
			
			// report the position every 128 frames
			if(listener != null && (frameCount & 0x7F) == 0){
				// Runs at frame counts 0, 128, 256 and so on.
				listener.updateSongPosition(getPosition());
			}			
			
			// Counted before decoding, so the count also includes the call that ends playback.
			frameCount++;
			return super.decodeFrame();
		}
		
		public int getFrameCount(){
			return frameCount;
		}
		
		public void setVolume(int vol){			
			volume = vol;
		}
	}
	
	private static class VolumeControlledAudioDevice extends JavaSoundAudioDevice{
		private int volume = 100;
		
		public void setVolume(int vol){
			volume = vol;
		}
		
		// scale the samples by the volume (0-100)
		@Override
		protected void writeImpl(short[] samples, int offs, int len) throws JavaLayerException {
			for (int i = offs; i < offs + len; i++)
				samples[i] = (short) (samples[i] * volume / 100);
			super.writeImpl(samples, offs, len);
		}
	}
	
	int currentVolume = 70;
	private boolean requestedStop = false;
	
	
	private EngineListener listener;
	
	public Engine(MP3 mp3, EngineListener listener){					
		this.mp3 = mp3;
		this.listener = listener;
		state = State.STOPPED;
		
		frame = 0;
		lastFrame = mp3.getFrames()-1;			
	}
	
	
	/**
	 * Start playing the song.  Does nothing if it is already playing.
	 *
	 * @throws JavaLayerException
	 */
	public synchronized void play() throws JavaLayerException, IOException
	{
		if (state == State.PLAYING)
			return;

		requestedStop = false;
		
		InputStream mp3in = mp3.getStream();
		// A new stream, device, player and thread are made on every play; no earlier player is
		// reused.
		dev = new VolumeControlledAudioDevice();
		player = new CountingPlayer(
				mp3in, dev);
		player.setPlayBackListener(this);		
		player.setVolume(currentVolume);
		// getPositionFrame adds the new player's count to this frame.
		playerStartFrame = frame;
		playerThread = new Thread(this);		
		// set before the thread starts, as a short play can finish at once
		state = State.PLAYING;
		playerThread.start();						
	}
	
	
	/**
	 * Pause the audio.
	 */
	public void pause()
	{
		if (state == State.STOPPED)
			return;

		
		// Set before stopping so that playbackFinished, which reads it, sends no updateSongEnded
		// for a requested stop.
		requestedStop = true;
		player.stop();
		state = State.STOPPED;
	}
	

	/**
	 * Stop the audio.  If you play it again it will start at the beginning.
	 */
	public void stop()
	{
		pause();
		// Reset after pause, so it replaces any frame playbackFinished stored.
		frame = 0;
		if(listener != null) listener.updateSongPosition(0);
	}
	
	
	/**
	 * Set the volume of the music.
	 * @param vol
	 */
	public void setVolume(int vol)
	{			
		currentVolume = vol;		
		if(state == State.PLAYING){
			dev.setVolume(vol);
			player.setVolume(vol);
		}
	}
	
	/**
	 * Seek to the given frame, clamped to the song's range.  Does nothing
	 * if the MP3 is not seekable.
	 */		
	public void seekToFrame(int frame) throws JavaLayerException, IOException
	{
		if (!mp3.isSeekable())
			return;

		
		boolean wasPlaying = false;
		if (state == State.PLAYING){
			pause();
			wasPlaying = true;
		}

		// Range is 0 to lastFrame + 1; with 1000 frames, seeking to 5000 stores 1000, one past the
		// last frame.
		if (frame < 0)
			frame = 0;
		else if (frame > lastFrame)
			frame = lastFrame + 1;

		this.frame = frame;
		
		if (wasPlaying)
			play();
	}

	
	/**
	 * Seek to the closest frame that is the closest position in the file
	 * after a certain millisecond time.
	 * @param ms Note: Does nothing if the MP3 is not seekable.
	 * @throws JavaLayerException 
	 * @throws IOException 
	 */
	public void seekToTime(float ms) throws JavaLayerException, IOException
	{
		seekToFrame(mp3.getClosestFrame(ms));
	}
	

	/**
	 * Go to a position in the stream 
	 * @param pos (0..100)	 
	 * @throws JavaLayerException 
	 * @throws IOException 
	 */
	public void seek(float pos) throws JavaLayerException, IOException
	{
		// pos is a percentage: 25 on a 200000 ms song seeks to 50000 ms.
		seekToTime((mp3.getLength() * pos) / 100.f);
		
	}
	
	/**
	 * @return The current position in frames
	 */
	public int getPositionFrame()
	{
		// add player frame count to the start frame
		int frame = playerStartFrame;
		
		if( player != null)
			frame += player.getFrameCount();
		
		return frame;
	}
	

	/**
	 * @return The current position in milliseconds
	 */
	public float getPositionTime()
	{
		int frame = getPositionFrame();		
		int len = lastFrame+1;
		
		// Guards against a song with no frames; otherwise frame 250 of 1000 on a 200000 ms song
		// gives 50000 ms.
		if(len > 0)
			return(frame / (float)len) * mp3.getLength();
		else
			return 0;
	}
	
	/**
	 * @return The current position in percent (0..100)
	 */
	public float getPosition(){
		float pos = getPositionTime();
		float length = mp3.getLength();
		if(length > 0)
			return (pos / length) * 100.f;
		else
			return 0.f;
	}

	public void playbackFinished(PlaybackEvent event) {			
		// a player replaced by a seek can still finish late; only the current one counts
		if (event.getSource() != player) return;
		// The event value goes through getClosestFrame, the conversion seekToTime applies to
		// milliseconds, and is added to where this player started.
		frame = playerStartFrame + mp3.getClosestFrame(event.getFrame());
		
		state = State.STOPPED;

		// Stopping within 10 frames of the end rewinds, so the next play starts over; with
		// lastFrame 999 any frame from 989 does.
		if( frame >= (this.lastFrame - 10)) 
			 frame = 0;
		
		// send event unless requested stop
		if(!requestedStop && listener != null) listener.updateSongEnded();

	}

	public void playbackStarted(PlaybackEvent event) {
		// Reapplies the stored volume to the new device and player once playback begins.
		dev.setVolume(currentVolume);
		player.setVolume(currentVolume);				
	}
	
	
	public void run()
	{
		// a thread that starts late finds a newer player and thread in place; only the newest plays
		CountingPlayer player;
		synchronized (this) {
			if (Thread.currentThread() != playerThread) return;
			player = this.player;
		}
		try
		{
			// Seekable sources play from the stored frame to lastFrame; others play from the
			// stream start.
			if(mp3.isSeekable()) player.play(frame, lastFrame);
			else player.play();
		}
		catch (JavaLayerException e)
		{
			e.printStackTrace();
			// a decode failure closes this player; unless a seek has already started another
			// thread, it marks the engine stopped and tells the listener the song ended
			player.close();
			if (Thread.currentThread() == playerThread) {
				state = State.STOPPED;
				if(!requestedStop && listener != null) listener.updateSongEnded();
			}
		}
	}	
}
