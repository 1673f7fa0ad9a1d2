/*
 * Three public float coordinates; the empty constructor leaves them at zero.
 */
package core;

/**
 * A point in space
 * 
 */
public class Vector {
	public float x;
	public float y;
	public float z;

	public Vector() {
	}

	public Vector(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
