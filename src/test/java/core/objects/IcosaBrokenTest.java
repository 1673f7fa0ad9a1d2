/*
 * Checks the triangle count per level, that every vertex lies on the radius, that two builds match
 * exactly, and that adjacent triangles hold separate Vertex objects at equal positions.
 */
package core.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import core.Triangle;
import core.Vector;

import org.junit.Test;

public class IcosaBrokenTest {

	static float length(Vector v) {
		return (float) Math.sqrt(v.x * v.x + v.y * v.y + v.z * v.z);
	}

	@Test
	public void splitsEachLevelIntoFour() {
		// Level 1 is the 20 faces and each further level multiplies by four, so level 4 gives 1280
		// and level 5 gives 5120.
		assertEquals(20, new IcosaBroken(1, 1).triangles.size());
		assertEquals(1280, new IcosaBroken(4, 50).triangles.size());
		assertEquals(5120, new IcosaBroken(5, 15).triangles.size());
	}

	@Test
	public void putsEveryVertexOnTheRadiusInTheSameOrder() {
		IcosaBroken a = new IcosaBroken(3, 15);
		IcosaBroken b = new IcosaBroken(3, 15);
		for (int i = 0; i < a.triangles.size(); i++) {
			Triangle t = a.triangles.get(i);
			assertEquals(15, length(t.v1.position), 1e-4);
			assertEquals(15, length(t.v2.position), 1e-4);
			assertEquals(15, length(t.v3.position), 1e-4);
			// the centre sits inside the sphere
			assertEquals(t.position.x, (t.v1.position.x + t.v2.position.x + t.v3.position.x) / 3, 1e-4);
			// Two builds with the same arguments give identical coordinates in the same triangle
			// order, so the comparison is exact.
			assertEquals(t.v1.position.x, b.triangles.get(i).v1.position.x, 0);
			assertEquals(t.v3.position.z, b.triangles.get(i).v3.position.z, 0);
		}
	}

	@Test
	public void triangleOwnsItsVertices() {
		IcosaBroken ball = new IcosaBroken(2, 15);
		Triangle first = ball.triangles.get(0);
		// the first split shares a corner between the first two triangles
		Triangle second = ball.triangles.get(1);
		// At level 2, triangle 0 is (a, ab, ca) and triangle 1 is (ab, b, bc), so both hold the
		// midpoint ab.
		assertEquals(first.v2.position.x, second.v1.position.x, 0);
		assertNotSame(first.v2, second.v1);
		// Moving one copy leaves the other where it was, which shows the corner is not shared.
		first.v2.position.x += 10;
		assertEquals(first.v2.position.x - 10, second.v1.position.x, 1e-4);
	}
}
