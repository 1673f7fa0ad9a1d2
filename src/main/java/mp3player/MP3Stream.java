package mp3player;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * An MP3 read from a URL; not seekable. Its info is read through the stream when first asked.
 */
public class MP3Stream extends ScannedMP3
{
	private URL url;

	public MP3Stream(String url) throws MalformedURLException {
		this(new URL(url));
	}

	public MP3Stream(URL url) {
		this.url = url;
	}

	public URL getURL() {
		return url;
	}

	public boolean isStream() {
		return true;
	}

	public boolean isSeekable() {
		return false;
	}

	public InputStream getStream() throws IOException {
		return new BufferedInputStream(url.openStream());
	}

	public String toString() {
		return url.toExternalForm();
	}
}
