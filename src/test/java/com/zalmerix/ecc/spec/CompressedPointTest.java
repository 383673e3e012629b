/*
 * Tests compressed point encoding, which is switched on through the system property
 * com.zalmerix.ecc.ptCompression. Encoding and decoding both the generator and its negation must
 * restore x and y on a prime curve and on a binary curve. A JDK public key translated while
 * compression is on must encode its point compressed, and that encoding must survive translation
 * back. Compressed input with no point on the curve, a bad prefix or the wrong length must be
 * refused.
 */
package com.zalmerix.ecc.spec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.zalmerix.ecc.TestCurves;
import com.zalmerix.ecc.jcae.jdk1_5.JDK1_5Translator;
import com.zalmerix.ecc.spec.jdk1_5.JDK1_5ECParameterSpec;
import com.zalmerix.ecc.spec.jdk1_5.JDK1_5PointSpec;

import java.math.BigInteger;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECFieldFp;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class CompressedPointTest {
	private static final String COMPRESSION = "com.zalmerix.ecc.ptCompression";

	@After
	public void restoreProperty() {
		// Runs after each test so that a compression setting does not carry over into other tests.
		System.clearProperty(COMPRESSION);
	}

	/** Encodes g and -g compressed through JDK1_5PointSpec and decodes them back. */
	private void assertCompressedRoundTrip(String curve) throws Exception {
		JDK1_5ECParameterSpec spec = TestCurves.spec(curve);
		int size = (spec.getCurve().getField().getFieldSize() + 7) >>> 3;
		BigInteger x = spec.getGenerator().getAffineX();
		BigInteger y = spec.getGenerator().getAffineY();
		// Negation keeps x and changes y. Over Fp, -y is p - y. Over F2m the negated point is (x,
		// x+y), and addition there is XOR.
		BigInteger minusY = (spec.getCurve().getField() instanceof ECFieldFp)
				? ((ECFieldFp) spec.getCurve().getField()).getP().subtract(y) : x.xor(y);
		System.setProperty(COMPRESSION, "true");

		// Using both y and -y covers both values of the parity bit that the compressed prefix
		// carries.
		for(BigInteger yv : new BigInteger[] { y, minusY }) {
			JDK1_5PointSpec point = new JDK1_5PointSpec(x.toByteArray(), yv.toByteArray(), spec);
			byte[] encoded = point.getEncoded();
			// One prefix byte followed by x alone. For secp224r1 that is 1 + 28 = 29 bytes.
			assertEquals(1 + size, encoded.length);
			JDK1_5PointSpec decoded = new JDK1_5PointSpec(encoded, spec);
			assertEquals(yv, new BigInteger(1, decoded.getY()));
			assertEquals(x, new BigInteger(1, decoded.getX()));
		}
	}

	@Test
	public void compressedPointsRoundTripOnPrimeAndBinaryCurves() throws Exception {
		assertCompressedRoundTrip("secp224r1");   // p = 1 mod 4
		assertCompressedRoundTrip("sect283r1");
	}

	@Test
	public void publicKeysEncodeCompressedWhenTheSettingSaysSo() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
		generator.initialize(new ECGenParameterSpec("secp256r1"));
		ECPublicKey jdkKey = (ECPublicKey) generator.generateKeyPair().getPublic();
		System.setProperty(COMPRESSION, "true");

		Key libraryKey = JDK1_5Translator.getInstance().translateECKey_1_5_to_1_3(jdkKey);
		byte[] encoded = libraryKey.getEncoded();
		// The last 33 bytes hold the compressed point: one prefix byte and 32 bytes of x for
		// secp256r1.
		byte[] point = Arrays.copyOfRange(encoded, encoded.length - 33, encoded.length);
		// Made up of a 2-byte SEQUENCE header, a 21-byte algorithm identifier, a 2-byte BIT STRING
		// header, 1 unused-bits byte and the 33-byte point.
		assertEquals(2 + 21 + 2 + 1 + 33, encoded.length);
		assertEquals(jdkKey.getW().getAffineY(), new BigInteger(1, new JDK1_5PointSpec(point, jdkKey.getParams()).getY()));
		// Translating back to the JDK 1.5 form must re-encode exactly the same bytes while the
		// setting is still on.
		assertArrayEquals(encoded, JDK1_5Translator.getInstance().translateECKey_1_3_to_1_5(libraryKey).getEncoded());
	}

	@Test
	public void badPointsAreRefused() throws Exception {
		JDK1_5ECParameterSpec spec = TestCurves.spec("secp224r1");
		BigInteger p = ((ECFieldFp) spec.getCurve().getField()).getP();
		BigInteger x = BigInteger.ONE;
		// Raises x^3+ax+b to (p-1)/2, which is p>>1 for odd p, and stops at the first x where the
		// result is not 1. That value is not a nonzero square mod p, so decoding a compressed
		// point with that x should fail.
		while(x.pow(3).add(spec.getCurve().getA().multiply(x)).add(spec.getCurve().getB())
				.modPow(p.shiftRight(1), p).equals(BigInteger.ONE)) {
			x = x.add(BigInteger.ONE);
		}
		// 29 bytes means prefix 2 followed by the 28-byte x of secp224r1.
		byte[] offCurve = new byte[29];
		offCurve[0] = 2;
		// Copies x right-aligned, leaving the leading bytes zero.
		System.arraycopy(x.toByteArray(), 0, offCurve, 29 - x.toByteArray().length, x.toByteArray().length);
		byte[] badPrefix = offCurve.clone();
		// Keeps the same x but uses a prefix that marks neither a compressed nor an uncompressed
		// point.
		badPrefix[0] = 5;

		// The inputs are, in order, an x with no point on the curve, a bad prefix, and a correct
		// encoding cut short by one byte.
		for(byte[] encoded : new byte[][] { offCurve, badPrefix, Arrays.copyOf(offCurve, 28) }) {
			try {
				new JDK1_5PointSpec(encoded, spec);
				throw new AssertionError("accepted " + Arrays.toString(encoded));
			}
			catch(IllegalArgumentException expected) {
			}
		}
	}
}
