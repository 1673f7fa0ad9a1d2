package mp3player;

import java.io.IOException;
import java.io.InputStream;

import javazoom.jl.decoder.BitstreamException;

/**
 * This abstract class represents a sound resource in either FILE or STREAM mode.  MP3File and MP3Stream
 * implement it. 
 */
public abstract class MP3
{
	/**
	 * This method gets a serialized version of the implementation that we can store as String.
	 */
	public String store(){
		// Gives "F" plus the canonical file path, "S" plus the URL, or null when the path cannot
		// be resolved; load reads the same first letter back.
		if(this instanceof MP3File) {
			try {
				return "F" + ((MP3File)this).getFile().getCanonicalPath();
			} catch (IOException e) {
				return null;
			}
		} else if(this instanceof MP3Stream){
			return "S" + ((MP3Stream)this).getURL().toExternalForm();
		}
		throw new RuntimeException("Unknown subclass:" + this.getClass());
	}
	
	public static MP3 load(String data) throws BitstreamException, IOException{	
		// Null, empty or unknown-prefix strings give null rather than an exception.
		if(data == null || data.length() < 1) return null;		
		char type = data.charAt(0);
		if(type == 'F'){
			return new MP3File(data.substring(1));
		} else if (type == 'S'){
			return new MP3Stream(data.substring(1));
		} else {
			return null;
		}
	}
	
	
	public abstract boolean isStream();
	public abstract boolean isSeekable();
	
	public abstract InputStream getStream() throws IOException;	
	
	// meta data
	public abstract String getDisplayString();
	public abstract String getTitle();
	public abstract String getAlbum();
	public abstract String getArtist();
	public abstract String getComment();
	public abstract String getGenre();
	public abstract int getTrack();
	public abstract int getYear();

	// stream info
	public abstract float getLength(); // total time.
	public abstract int getFrames(); // how many frames
	public abstract int getClosestFrame(float position);
	public abstract float getFrameTime(int frame);
}
