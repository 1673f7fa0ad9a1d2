package mp3player;

import com.mpatric.mp3agic.ID3v1Tag;
import com.mpatric.mp3agic.NoSuchTagException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.BitstreamException;
import javazoom.jl.decoder.Header;

/**
 * The stream info and ID3v1 meta data of MP3File and MP3Stream, read from the whole MP3 once.
 */
abstract class ScannedMP3 extends MP3
{
	// where each frame starts, in ms
	private float[] frameTimes;
	private float length;
	private ID3v1Tag tag;

	/**
	 * Reads the MP3 through once: every frame's time and the ID3v1 tag in the last 128 bytes.
	 */
	protected void scan() throws IOException, BitstreamException {
		InputStream in = getStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			in.transferTo(out);
		} finally {
			in.close();
		}
		byte[] data = out.toByteArray();

		ArrayList<Float> times = new ArrayList<Float>();
		float time = 0;
		Bitstream bitstream = new Bitstream(new ByteArrayInputStream(data));
		Header header;
		while ((header = bitstream.readFrame()) != null) {
			times.add(time);
			time += header.ms_per_frame();
			bitstream.closeFrame();
		}
		bitstream.close();

		float[] frames = new float[times.size()];
		for (int i = 0; i < frames.length; i++)
			frames[i] = times.get(i);
		tag = null;
		if (data.length >= ID3v1Tag.TAG_LENGTH) {
			try {
				tag = new ID3v1Tag(Arrays.copyOfRange(data, data.length - ID3v1Tag.TAG_LENGTH, data.length));
			} catch (NoSuchTagException e) {
				// untagged
			}
		}
		length = time;
		frameTimes = frames;
	}

	// scans on first use when nothing was read yet; a source that cannot be read has no frames
	private void info() {
		if (frameTimes != null) return;
		try {
			scan();
		} catch (Exception e) {
			e.printStackTrace();
			frameTimes = new float[0];
		}
	}

	public float getLength() {
		info();
		return length;
	}

	public int getFrames() {
		info();
		return frameTimes.length;
	}

	public int getClosestFrame(float position) {
		info();
		int i = Arrays.binarySearch(frameTimes, position);
		if (i >= 0) return i;
		// i becomes the first frame that starts after position
		i = -i - 1;
		if (i == 0) return 0;
		if (i == frameTimes.length || position - frameTimes[i - 1] <= frameTimes[i] - position)
			return i - 1;
		return i;
	}

	public float getFrameTime(int frame) {
		info();
		if (frame >= frameTimes.length) return length;
		return frameTimes[frame];
	}

	// "artist - title" when tagged, else what the subclass names itself by
	public String getDisplayString() {
		info();
		if (tag == null) return toString();
		return tag.getArtist() + " - " + tag.getTitle();
	}

	public String getTitle() {
		info();
		return tag == null ? null : tag.getTitle();
	}

	public String getAlbum() {
		info();
		return tag == null ? null : tag.getAlbum();
	}

	public String getArtist() {
		info();
		return tag == null ? null : tag.getArtist();
	}

	public String getComment() {
		info();
		return tag == null ? null : tag.getComment();
	}

	public String getGenre() {
		info();
		return tag == null ? null : tag.getGenreDescription();
	}

	public int getTrack() {
		info();
		return tag == null ? 0 : number(tag.getTrack());
	}

	public int getYear() {
		info();
		return tag == null ? 0 : number(tag.getYear());
	}

	// 0 when missing
	private static int number(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
