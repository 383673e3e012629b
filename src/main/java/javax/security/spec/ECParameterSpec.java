/*
 * Base of the javax curve parameter specs: holds the values every curve has, as unsigned
 * big-endian byte arrays (a leading zero byte is allowed), and leaves the field size to the
 * field-specific subclasses.
 */
package javax.security.spec;

import java.math.BigInteger;

import javax.security.interfaces.ECParams;

public abstract class ECParameterSpec implements ECParams {
	private byte[] a;
	private byte[] b;
	private byte[] seed;
	private byte[] gx;
	private byte[] gy;
	private byte[] order;
	private int cofactor;
	private String oid;

	protected ECParameterSpec(byte[] a, byte[] b, byte[] seed, byte[] gx, byte[] gy, byte[] order,
			int cofactor, String oid) {
		this.a = a;
		this.b = b;
		this.seed = seed;
		this.gx = gx;
		this.gy = gy;
		this.order = order;
		this.cofactor = cofactor;
		this.oid = oid;
	}

	/**
	 * The field size in bits.
	 */
	public abstract int getSize();

	/**
	 * The byte length of the unsigned generator order.
	 */
	public int getOrderSizeBytes() {
		return (new BigInteger(1, order).bitLength() + 7) >>> 3;
	}

	public byte[] getA() {
		return a;
	}

	public byte[] getB() {
		return b;
	}

	public byte[] getSeed() {
		return seed;
	}

	public byte[] getGx() {
		return gx;
	}

	public byte[] getGy() {
		return gy;
	}

	public byte[] getPointOrder() {
		return order;
	}

	public int getCofactor() {
		return cofactor;
	}

	public String getOID() {
		return oid;
	}
}
