/*
 * Parameters of a curve over the prime field of p.
 */
package javax.security.spec;

import java.math.BigInteger;

import javax.security.interfaces.FpParams;

public class FpParameterSpec extends ECParameterSpec implements FpParams {
	private byte[] p;

	public FpParameterSpec(byte[] a, byte[] b, byte[] seed, byte[] gx, byte[] gy, byte[] order,
			int cofactor, byte[] p, String oid) {
		super(a, b, seed, gx, gy, order, cofactor, oid);
		this.p = p;
	}

	public byte[] getPrime() {
		return p;
	}

	public int getSize() {
		// new BigInteger(1, p) reads p as unsigned, so a leading zero byte adds nothing: p = 23
		// given as {0x00, 0x17} still has 5 bits.
		return new BigInteger(1, p).bitLength();
	}
}
