/*
 * Red, green, blue and alpha as floats; the three-value constructor sets alpha to 1.
 */
package core;

/**
 * An RGBA colour
 * 
 */
public class Colour {
	public float r;
	public float g;
	public float b;
	public float a;

	public Colour(float r, float g, float b) {
		this(r, g, b, 1.0f);
	}

	public Colour(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}
}
