/*
 * Parameters of a curve over GF(2^m), with the middle terms of the reduction polynomial (null for
 * a normal basis).
 */
package javax.security.spec;

import javax.security.interfaces.F2mParams;

public class F2mParameterSpec extends ECParameterSpec implements F2mParams {
	private int m;
	private int[] basis;

	public F2mParameterSpec(byte[] a, byte[] b, byte[] seed, byte[] gx, byte[] gy, byte[] order,
			int cofactor, int m, int[] basis, String oid) {
		super(a, b, seed, gx, gy, order, cofactor, oid);
		this.m = m;
		this.basis = basis;
	}

	public int getSize() {
		return m;
	}

	public int[] getBasis() {
		return basis;
	}
}
