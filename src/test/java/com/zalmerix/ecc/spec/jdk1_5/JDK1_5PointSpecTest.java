/*
 * Checks that the sect163k1 generator encodes uncompressed as prefix 4 followed by x and y of
 * (163+7)>>>3 = 21 bytes each, 43 bytes in all. Decoding it must give an equal point with the same
 * coordinates and the same encoding.
 */
package com.zalmerix.ecc.spec.jdk1_5;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.zalmerix.ecc.TestCurves;

import java.security.spec.ECPoint;

import org.junit.Test;

public class JDK1_5PointSpecTest {
	@Test
	public void uncompressedPointRoundTrips() throws Exception {
		JDK1_5ECParameterSpec spec = TestCurves.spec("sect163k1");
		ECPoint g = spec.getGenerator();
		JDK1_5PointSpec point = new JDK1_5PointSpec(g.getAffineX().toByteArray(), g.getAffineY().toByteArray(), spec);
		byte[] encoded = point.getEncoded();
		assertEquals(1 + 2 * 21, encoded.length);
		assertEquals(4, encoded[0]);

		JDK1_5PointSpec decoded = new JDK1_5PointSpec(encoded, spec);
		assertEquals(point, decoded);
		assertArrayEquals(point.getX(), decoded.getX());
		assertArrayEquals(point.getY(), decoded.getY());
		assertArrayEquals(encoded, decoded.getEncoded());
	}
}
