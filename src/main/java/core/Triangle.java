package core;

/**
 * A triangle owning its three vertices
 * 
 */
public class Triangle {
	public Vertex v1;
	public Vertex v2;
	public Vertex v3;
	// the centre
	public Vector position;
	// null draws in the current colour
	public Colour colour;
	public boolean visible = true;

	public Triangle(Vertex v1, Vertex v2, Vertex v3) {
		this.v1 = v1;
		this.v2 = v2;
		this.v3 = v3;
		position = new Vector(
			(v1.position.x + v2.position.x + v3.position.x) / 3,
			(v1.position.y + v2.position.y + v3.position.y) / 3,
			(v1.position.z + v2.position.z + v3.position.z) / 3
		);
	}
}
