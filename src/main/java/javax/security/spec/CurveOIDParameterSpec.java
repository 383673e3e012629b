/*
 * Names a standard curve, such as secp256r1, or gives its OID, for a parameter generator.
 */
package javax.security.spec;

import java.security.spec.AlgorithmParameterSpec;

public class CurveOIDParameterSpec implements AlgorithmParameterSpec {
	private String name;

	public CurveOIDParameterSpec(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
