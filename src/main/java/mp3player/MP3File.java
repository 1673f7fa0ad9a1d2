/*
 * A seekable MP3 backed by a local file. The constructor scans the whole file once for frame times
 * and tag, so a missing or unreadable file fails at construction. Each getStream call opens a new
 * buffered stream from the start of the file.
 */
package mp3player;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javazoom.jl.decoder.BitstreamException;

/**
 * An MP3 read from a local file; seekable.
 */
public class MP3File extends ScannedMP3
{
	private File file;

	public MP3File(String path) throws BitstreamException, IOException {
		this(new File(path));
	}

	public MP3File(File file) throws BitstreamException, IOException {
		this.file = file;
		scan();
	}

	public File getFile() {
		return file;
	}

	public boolean isStream() {
		return false;
	}

	public boolean isSeekable() {
		return true;
	}

	// opened afresh on every play
	public InputStream getStream() throws IOException {
		return new BufferedInputStream(new FileInputStream(file));
	}

	public String toString() {
		return file.getName();
	}
}
