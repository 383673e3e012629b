/*
 * Tests the JDK 1.5-style key classes against the JDK and against themselves. Keys the JDK
 * generates are translated to the library form and back, and each form's PKCS#8 or X.509 encoding
 * must load in the JDK's KeyFactory as the original key. Hand-made keys on a prime and a binary
 * curve must survive Java serialization. Equality and hashCode must ignore the spec's OID, and
 * toString must show the field details.
 */
package com.zalmerix.ecc.jcae.jdk1_5;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalmerix.ecc.TestCurves;
import com.zalmerix.ecc.codec.CryptoCodec;
import com.zalmerix.ecc.spec.jdk1_5.JDK1_5ECParameterSpec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.junit.Test;

public class JDK1_5KeysTest {
	private final JDK1_5Translator translator = JDK1_5Translator.getInstance();

	/** A private key with scalar 1 and a public key at the generator, on a curve the JDK cannot generate on. */
	private static Key[] handMade(JDK1_5ECParameterSpec spec, String oidOfCopy) {
		// Byte length of one field element, rounding bits up to whole bytes: 163 bits gives
		// (163+7)>>>3 = 21 and 256 bits gives 32.
		int size = (spec.getCurve().getField().getFieldSize() + 7) >>> 3;
		ECPoint g = spec.getGenerator();
		// Rebuilds the spec with a caller-chosen OID, so tests can show that the OID takes no part
		// in key equality.
		JDK1_5ECParameterSpec copy = new JDK1_5ECParameterSpec(spec.getCurve(), g, spec.getOrder(), spec.getCofactor(), oidOfCopy);
		// The private key's scalar is the single byte 1. The public key's coordinates come from
		// toByteArray, which may be shorter than size or carry a sign byte, so they pass through
		// Conversion.extendArray with size.
		return new Key[] {
			new JDK1_5ECPrivateKey("DER", "EC", copy, new byte[] { 1 }, CryptoCodec.getInstance("ECPrivateKey", "DER")),
			new JDK1_5ECPublicKey("DER", "EC", copy, com.zalmerix.ecc.util.Conversion.extendArray(g.getAffineX().toByteArray(), size),
					com.zalmerix.ecc.util.Conversion.extendArray(g.getAffineY().toByteArray(), size), CryptoCodec.getInstance("ECPublicKey", "DER")) };
	}

	@Test
	public void allFourKeyClassesEncodeAsTheJDKLoadsThem() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
		generator.initialize(new ECGenParameterSpec("secp256r1"));
		KeyPair pair = generator.generateKeyPair();
		Key privateKey = translator.translateECKey_1_5_to_1_3(pair.getPrivate());
		Key publicKey = translator.translateECKey_1_5_to_1_3(pair.getPublic());
		KeyFactory factory = KeyFactory.getInstance("EC");

		// Checks both the translated key and its translation back. Each encoding must decode in
		// the JDK KeyFactory to a key equal to the one it generated.
		for(Key key : new Key[] { privateKey, translator.translateECKey_1_3_to_1_5(privateKey) }) {
			assertEquals(pair.getPrivate(), factory.generatePrivate(new PKCS8EncodedKeySpec(key.getEncoded())));
		}
		for(Key key : new Key[] { publicKey, translator.translateECKey_1_3_to_1_5(publicKey) }) {
			assertEquals(pair.getPublic(), factory.generatePublic(new X509EncodedKeySpec(key.getEncoded())));
		}
	}

	@Test
	public void codecRefusesUnknownTypeOrFormat() {
		// The first pair names an unknown key type and the second an unknown format, and each must
		// raise IllegalArgumentException.
		for(String[] args : new String[][] { { "RSAPrivateKey", "DER" }, { "ECPublicKey", "PEM" } }) {
			try {
				CryptoCodec.getInstance(args[0], args[1]);
				// Thrown outside the catch, so accepting either pair fails the test.
				throw new AssertionError("accepted " + args[0] + "/" + args[1]);
			}
			catch(IllegalArgumentException expected) {
			}
		}
	}

	@Test
	public void keysSurviveSerializationOnPrimeAndBinaryCurves() throws Exception {
		for(String curve : new String[] { "secp256r1", "sect163k1" }) {
			for(Key key : handMade(TestCurves.spec(curve), TestCurves.spec(curve).getOID())) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				// Plain Java serialization: the key read back must be equal to the original and
				// give identical encoded bytes.
				new ObjectOutputStream(bytes).writeObject(key);
				Key read = (Key) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
				assertEquals(key, read);
				assertArrayEquals(key.getEncoded(), read.getEncoded());
			}
		}
	}

	@Test
	public void keysAndSpecsCompareAndPrint() throws Exception {
		JDK1_5ECParameterSpec spec = TestCurves.spec("sect163k1");
		Key[] keys = handMade(spec, spec.getOID());
		Key[] renamed = handMade(spec, "1.2.3.4");
		// The renamed spec still equals the original, so the OID is left out of spec equality.
		assertEquals(spec, ((JDK1_5ECPrivateKey) renamed[0]).getParams());
		assertEquals(keys[0], renamed[0]);
		assertEquals(keys[1], renamed[1]);
		assertEquals(spec.hashCode(), TestCurves.spec("sect163k1").hashCode());
		assertEquals(keys[0].hashCode(), renamed[0].hashCode());
		assertEquals(keys[1].hashCode(), renamed[1].hashCode());
		// A key on sect283r1 with a null OID must differ from one on sect163k1 even though both
		// scalars are 1.
		assertFalse(keys[0].equals(handMade(TestCurves.spec("sect283r1"), null)[0]));
		assertFalse(keys[1].equals(keys[0]));

		// The spec's text puts the OID before the field type.
		assertTrue(spec.toString().contains("1.3.132.0.1 FieldType: F2m"));
		// The private key's text starts with its scalar as hex 01, followed by the field
		// description with M: 163.
		assertTrue(keys[0].toString().startsWith("[ key: 01 F2m  M: 163"));
		assertTrue(keys[1].toString().contains(" F2m  M: 163 size: 163"));
	}
}
