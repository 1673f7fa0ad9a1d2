/*
 * Builds a sphere of the given radius from the 20 faces of an icosahedron, splitting each face
 * recursively and pushing every new corner out to the radius, then draws each visible triangle as
 * a line loop. Every triangle gets three new Vertex objects, so neighbours share positions but not
 * objects and can be moved apart one by one. Level n gives 20 × 4^(n-1) triangles, for example
 * 1280 at level 4.
 */
package core.objects;

import core.Triangle;
import core.Vector;
import core.Vertex;

import java.util.ArrayList;

import javax.media.opengl.GL;

/**
 * A subdivided icosahedron whose triangles each own their vertices, so they can break apart
 * 
 */
public class IcosaBroken {

	public ArrayList<Triangle> triangles = new ArrayList<Triangle>();
	private float radius;

	// level 1 is the plain icosahedron, each further level splits every triangle into four
	public IcosaBroken(int level, float radius) {
		this.radius = radius;
		// The golden ratio; the twelve points (±1, ±t, 0) and their cyclic shifts are the corners
		// of an icosahedron.
		float t = (float) ((1.0 + Math.sqrt(5.0)) / 2.0);
		Vector[] p = new Vector[] {
			new Vector(-1, t, 0), new Vector(1, t, 0), new Vector(-1, -t, 0), new Vector(1, -t, 0),
			new Vector(0, -1, t), new Vector(0, 1, t), new Vector(0, -1, -t), new Vector(0, 1, -t),
			new Vector(t, 0, -1), new Vector(t, 0, 1), new Vector(-t, 0, -1), new Vector(-t, 0, 1)
		};
		// Each three entries index the corners of one face in p, twenty faces in all.
		int[] faces = new int[] {
			0, 11, 5, 0, 5, 1, 0, 1, 7, 0, 7, 10, 0, 10, 11,
			1, 5, 9, 5, 11, 4, 11, 10, 2, 10, 7, 6, 7, 1, 8,
			3, 9, 4, 3, 4, 2, 3, 2, 6, 3, 6, 8, 3, 8, 9,
			4, 9, 5, 2, 4, 11, 6, 2, 10, 8, 6, 7, 9, 8, 1
		};
		// Corners are pushed before splitting, so even level 1 lies on the sphere.
		for (int i = 0; i < faces.length; i += 3)
			split(push(p[faces[i]]), push(p[faces[i + 1]]), push(p[faces[i + 2]]), level);
	}

	// push a point out onto the sphere
	private Vector push(Vector v) {
		// A zero vector would divide by zero, but the corners and the midpoints of neighbouring
		// points are never zero.
		float l = (float) Math.sqrt(v.x * v.x + v.y * v.y + v.z * v.z);
		return new Vector(v.x / l * radius, v.y / l * radius, v.z / l * radius);
	}

	private Vector middle(Vector a, Vector b) {
		// The midpoint of a chord lies inside the sphere, so it is pushed out to keep the mesh
		// round.
		return push(new Vector((a.x + b.x) / 2, (a.y + b.y) / 2, (a.z + b.z) / 2));
	}

	private void split(Vector a, Vector b, Vector c, int level) {
		// Levels of 1 or less emit the triangle as it is, so 0 or a negative level acts as level
		// 1.
		if (level <= 1) {
			triangles.add(new Triangle(
				new Vertex(a.x, a.y, a.z),
				new Vertex(b.x, b.y, b.z),
				new Vertex(c.x, c.y, c.z)
			));
			return;
		}
		Vector ab = middle(a, b);
		Vector bc = middle(b, c);
		Vector ca = middle(c, a);
		// Three corner triangles and then the middle one, each keeping the a, b, c winding.
		split(a, ab, ca, level - 1);
		split(ab, b, bc, level - 1);
		split(ca, bc, c, level - 1);
		split(ab, bc, ca, level - 1);
	}

	// draws the outline of every visible triangle
	public void render(GL gl) {
		for (int i = 0; i < triangles.size(); i++) {
			Triangle triangle = triangles.get(i);
			if (!triangle.visible)
				continue;
			// A triangle without its own colour is drawn in whatever colour was set last, which
			// may be the previous triangle's.
			if (triangle.colour != null)
				gl.glColor4f(triangle.colour.r, triangle.colour.g, triangle.colour.b, triangle.colour.a);
			gl.glBegin(GL.GL_LINE_LOOP);
				gl.glVertex3f(triangle.v1.position.x, triangle.v1.position.y, triangle.v1.position.z);
				gl.glVertex3f(triangle.v2.position.x, triangle.v2.position.y, triangle.v2.position.z);
				gl.glVertex3f(triangle.v3.position.x, triangle.v3.position.y, triangle.v3.position.z);
			gl.glEnd();
		}
	}
}
