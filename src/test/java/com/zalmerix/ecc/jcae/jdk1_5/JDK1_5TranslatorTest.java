/*
 * Exercises JDK1_5Translator in both directions for parameters, keys and key specs. The library
 * forms are ECParams or the javax.security.spec classes, and the JDK forms are the
 * java.security.spec classes. The tests check which concrete class comes out, that values and OIDs
 * survive a round trip, and that byte arrays have the field's byte length. Inputs that are not EC,
 * or a target class the translator does not handle, must come back as the very same object.
 */
package com.zalmerix.ecc.jcae.jdk1_5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.zalmerix.ecc.TestCurves;
import com.zalmerix.ecc.interfaces.ECParams;
import com.zalmerix.ecc.jcae.ECF2mParams;
import com.zalmerix.ecc.jcae.ECFpParams;
import com.zalmerix.ecc.jcae.ECPrivateKey;
import com.zalmerix.ecc.jcae.ECPublicKey;
import com.zalmerix.ecc.spec.jdk1_5.JDK1_5ECParameterSpec;

import java.math.BigInteger;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.KeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.security.spec.F2mParameterSpec;
import javax.security.spec.FpParameterSpec;

import org.junit.Test;

public class JDK1_5TranslatorTest {
	private final JDK1_5Translator translator = JDK1_5Translator.getInstance();

	/**
	 * Translates the spec to the target class, checks the exact class produced, then translates
	 * back. The result must equal the spec and keep its OID.
	 */
	private void assertRoundTrip(String curve, Class target, Class expected) throws Exception {
		JDK1_5ECParameterSpec spec = TestCurves.spec(curve);
		AlgorithmParameterSpec params = translator.translateECParams_1_5_to_1_3(target, spec);
		assertEquals(expected, params.getClass());
		JDK1_5ECParameterSpec back = (JDK1_5ECParameterSpec) translator.translateECParams_1_3_to_1_5(
				java.security.spec.ECParameterSpec.class, params);
		assertEquals(spec, back);
		assertEquals(spec.getOID(), back.getOID());
	}

	@Test
	public void paramsTranslateBothWaysOnPrimeAndBinaryCurves() throws Exception {
		// With ECParams as the target the result is the library's own parameter class. With
		// javax.security.spec.ECParameterSpec it is FpParameterSpec or F2mParameterSpec, chosen by
		// the field type.
		assertRoundTrip("secp256r1", ECParams.class, ECFpParams.class);
		assertRoundTrip("secp256r1", javax.security.spec.ECParameterSpec.class, FpParameterSpec.class);
		assertRoundTrip("sect163k1", ECParams.class, ECF2mParams.class);
		assertRoundTrip("sect163k1", javax.security.spec.ECParameterSpec.class, F2mParameterSpec.class);
	}

	@Test
	public void paramsOfAnotherTargetOrTypeComeBackUnchanged() throws Exception {
		JDK1_5ECParameterSpec spec = TestCurves.spec("secp256r1");
		// String is no parameter class the translator handles, so the input comes back untouched,
		// not copied.
		assertSame(spec, translator.translateECParams_1_5_to_1_3(String.class, spec));
		AlgorithmParameterSpec params = translator.translateECParams_1_5_to_1_3(ECParams.class, spec);
		assertSame(params, translator.translateECParams_1_3_to_1_5(String.class, params));
		// A spec that is already a JDK1_5ECParameterSpec comes back as the same object.
		assertSame(spec, translator.translateECParams_1_3_to_1_5(java.security.spec.ECParameterSpec.class, spec));
	}

	@Test
	public void keysTranslateBothWays() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
		generator.initialize(new ECGenParameterSpec("secp256r1"));
		KeyPair pair = generator.generateKeyPair();

		ECPrivateKey privateKey = (ECPrivateKey) translator.translateECKey_1_5_to_1_3(pair.getPrivate());
		ECPublicKey publicKey = (ECPublicKey) translator.translateECKey_1_5_to_1_3(pair.getPublic());
		// A 256-bit field gives (256+7)>>>3 = 32 bytes for both the scalar and each coordinate.
		assertEquals(32, privateKey.getExp().length);
		assertEquals(32, publicKey.getX().length);
		// The OID carried into the library key is the dotted form for secp256r1.
		assertEquals("1.2.840.10045.3.1.7", privateKey.getParams().getOID());

		JDK1_5ECPrivateKey s = (JDK1_5ECPrivateKey) translator.translateECKey_1_3_to_1_5(privateKey);
		JDK1_5ECPublicKey w = (JDK1_5ECPublicKey) translator.translateECKey_1_3_to_1_5(publicKey);
		// The scalar and the public point must be unchanged after going to the library form and
		// back.
		assertEquals(((java.security.interfaces.ECPrivateKey) pair.getPrivate()).getS(), s.getS());
		assertEquals(((java.security.interfaces.ECPublicKey) pair.getPublic()).getW(), w.getW());
	}

	@Test
	public void nonECKeysPassThrough() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// A small RSA key is enough here, since only its type matters for the pass-through check.
		generator.initialize(512);
		Key rsa = generator.generateKeyPair().getPublic();
		assertSame(rsa, translator.translateECKey_1_5_to_1_3(rsa));
		assertSame(rsa, translator.translateECKey_1_3_to_1_5(rsa));
	}

	@Test
	public void keySpecsTranslateBothWays() throws Exception {
		JDK1_5ECParameterSpec spec = TestCurves.spec("sect163k1");
		// Scalar 7 and the generator as the public point give fixed values on sect163k1 with no
		// key generation.
		java.security.spec.ECPrivateKeySpec s = new java.security.spec.ECPrivateKeySpec(BigInteger.valueOf(7), spec);
		java.security.spec.ECPublicKeySpec w = new java.security.spec.ECPublicKeySpec(spec.getGenerator(), spec);

		javax.security.spec.ECPrivateKeySpec s13 = (javax.security.spec.ECPrivateKeySpec) translator.translateECKeySpec_1_5_to_1_3(s);
		javax.security.spec.ECPublicKeySpec w13 = (javax.security.spec.ECPublicKeySpec) translator.translateECKeySpec_1_5_to_1_3(w);
		// The 163-bit field gives (163+7)>>>3 = 21 bytes for the exponent and for each coordinate.
		assertEquals(21, s13.getExp().length);
		assertEquals(21, w13.getY().length);

		java.security.spec.ECPrivateKeySpec s15 = (java.security.spec.ECPrivateKeySpec) translator.translateECKeySpec_1_3_to_1_5(s13);
		java.security.spec.ECPublicKeySpec w15 = (java.security.spec.ECPublicKeySpec) translator.translateECKeySpec_1_3_to_1_5(w13);
		assertEquals(s.getS(), s15.getS());
		assertEquals(w.getW(), w15.getW());
		// Parameters survive the round trip both by equality and, on the public side, by OID.
		assertEquals(spec, s15.getParams());
		assertEquals("1.3.132.0.1", ((JDK1_5ECParameterSpec) w15.getParams()).getOID());
	}

	@Test
	public void otherKeySpecsPassThrough() {
		// An RSA spec is no EC spec, so it must pass through both directions as the same object.
		KeySpec rsa = new RSAPublicKeySpec(BigInteger.TEN, BigInteger.ONE);
		assertSame(rsa, translator.translateECKeySpec_1_5_to_1_3(rsa));
		assertSame(rsa, translator.translateECKeySpec_1_3_to_1_5(rsa));
	}
}
