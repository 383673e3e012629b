/*
 * The library's prime-field curve parameters, with the generator as a PointSpec.
 */
package com.zalmerix.ecc.jcae;

import com.zalmerix.ecc.interfaces.FpParams;
import com.zalmerix.ecc.spec.PointSpec;

import javax.security.spec.FpParameterSpec;

public class ECFpParams extends FpParameterSpec implements FpParams {
	public ECFpParams(byte[] a, byte[] b, byte[] seed, byte[] gx, byte[] gy, byte[] order,
			int cofactor, byte[] p, String oid) {
		super(a, b, seed, gx, gy, order, cofactor, p, oid);
	}

	public PointSpec getPoint() {
		return new PointSpec(getGx(), getGy(), this);
	}
}
