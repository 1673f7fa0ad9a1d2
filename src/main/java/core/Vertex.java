package core;

/**
 * A coloured point of a mesh
 * 
 */
public class Vertex {
	public Vector position = new Vector();
	public Colour colour;

	public Vertex() {
	}

	public Vertex(float x, float y, float z) {
		position = new Vector(x, y, z);
	}
}
