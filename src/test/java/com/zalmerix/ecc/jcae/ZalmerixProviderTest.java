/*
 * Checks that, once ZalmerixProvider is registered, JDK1_5Translator turns an ECGenParameterSpec
 * naming a curve into the library's ECParams. A prime-field curve yields ECFpParams and a
 * binary-field curve yields ECF2mParams, each carrying the curve's OID. Translating back must give
 * a spec equal to the JDK's own, and a name no curve matches must raise IllegalArgumentException.
 */
package com.zalmerix.ecc.jcae;

import static org.junit.Assert.assertEquals;

import com.zalmerix.ecc.TestCurves;
import com.zalmerix.ecc.interfaces.ECParams;
import com.zalmerix.ecc.jcae.jdk1_5.JDK1_5Translator;

import java.security.Security;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;

import org.junit.BeforeClass;
import org.junit.Test;

public class ZalmerixProviderTest {
	private final JDK1_5Translator translator = JDK1_5Translator.getInstance();

	@BeforeClass
	public static void addProvider() {
		// Registered once for the class, before any test runs.
		Security.addProvider(new ZalmerixProvider());
	}

	private void assertResolves(String curve, Class expected, String oid) throws Exception {
		AlgorithmParameterSpec params = translator.translateECParams_1_5_to_1_3(ECParams.class, new ECGenParameterSpec(curve));
		// Compares exact classes, so a subclass of the expected type would fail the check.
		assertEquals(expected, params.getClass());
		assertEquals(oid, ((ECParams) params).getOID());
		// Closes the round trip: the ECParams converted back must equal what TestCurves builds
		// from the JDK for the same name.
		assertEquals(TestCurves.spec(curve), translator.translateECParams_1_3_to_1_5(ECParameterSpec.class, params));
	}

	@Test
	public void namedCurvesResolveOnPrimeAndBinaryFields() throws Exception {
		assertResolves("secp256r1", ECFpParams.class, "1.2.840.10045.3.1.7");
		assertResolves("sect163k1", ECF2mParams.class, "1.3.132.0.1");
	}

	@Test(expected = IllegalArgumentException.class)
	public void unknownCurveIsRefused() {
		translator.translateECParams_1_5_to_1_3(ECParams.class, new ECGenParameterSpec("nocurve"));
	}
}
