/*
 * Test helper: a named curve's JDK parameters, with its OID, as a JDK1_5ECParameterSpec.
 */
package com.zalmerix.ecc;

import com.zalmerix.ecc.spec.jdk1_5.JDK1_5ECParameterSpec;

import java.security.AlgorithmParameters;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;

/**
 * Builds a JDK1_5ECParameterSpec for a named curve from the JDK's "EC" AlgorithmParameters. It
 * copies the curve, generator, order and cofactor, and uses the name read back through
 * ECGenParameterSpec as the OID.
 */
public final class TestCurves {
	public static JDK1_5ECParameterSpec spec(String name) throws Exception {
		AlgorithmParameters parameters = AlgorithmParameters.getInstance("EC");
		parameters.init(new ECGenParameterSpec(name));
		ECParameterSpec spec = parameters.getParameterSpec(ECParameterSpec.class);
		// The name read back here is what the tests compare with dotted OIDs such as
		// 1.2.840.10045.3.1.7 for secp256r1, rather than the name passed in.
		String oid = parameters.getParameterSpec(ECGenParameterSpec.class).getName();
		return new JDK1_5ECParameterSpec(spec.getCurve(), spec.getGenerator(), spec.getOrder(), spec.getCofactor(), oid);
	}
}
