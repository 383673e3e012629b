/*
 * The library's binary-field curve parameters, with the generator as a PointSpec.
 */
package com.zalmerix.ecc.jcae;

import com.zalmerix.ecc.interfaces.F2mParams;
import com.zalmerix.ecc.spec.PointSpec;

import javax.security.spec.F2mParameterSpec;

public class ECF2mParams extends F2mParameterSpec implements F2mParams {
	public ECF2mParams(byte[] a, byte[] b, byte[] seed, byte[] gx, byte[] gy, byte[] order,
			int cofactor, int m, int[] basis, String oid) {
		super(a, b, seed, gx, gy, order, cofactor, m, basis, oid);
	}

	/**
	 * Builds a fresh PointSpec on each call from Gx and Gy, and its constructor left-pads both to
	 * (m + 7) / 8 bytes, so m = 163 gives 21 bytes.
	 */
	public PointSpec getPoint() {
		return new PointSpec(getGx(), getGy(), this);
	}
}
