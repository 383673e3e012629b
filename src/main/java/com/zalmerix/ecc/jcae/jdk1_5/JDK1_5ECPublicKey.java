/*
 * Holds an EC public point as a JDK1_5PointSpec, built from x and y bytes and the curve
 * parameters, on top of AbstractECKey, and exposes it as a standard ECPublicKey. init configures
 * the base first and then builds the point spec. The constructor and readObject both call it.
 * Serialization writes the base spec, then x, then y, and readObject reads them back in that same
 * order.
 */
package com.zalmerix.ecc.jcae.jdk1_5;

import com.zalmerix.ecc.codec.CryptoCodec;
import com.zalmerix.ecc.spec.jdk1_5.JDK1_5ECParameterSpec;
import com.zalmerix.ecc.spec.jdk1_5.JDK1_5PointSpec;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECPoint;

public class JDK1_5ECPublicKey extends AbstractECKey implements Serializable, ECPublicKey {
	public static final long serialVersionUID = 0l;
	private JDK1_5PointSpec pointSpec;

	public JDK1_5ECPublicKey() {
	}

	public JDK1_5ECPublicKey(String format, String algorithm, JDK1_5ECParameterSpec ecParams,
			byte[] x, byte[] y, CryptoCodec codec) {
		init(format, algorithm, ecParams, x, y, codec);
	}

	public void init(String format, String algorithm, JDK1_5ECParameterSpec ecParams,
			byte[] x, byte[] y, CryptoCodec codec) {
		super.configure(format, algorithm, ecParams, codec);

		// The point spec is built after configure and is given the same ecParams.
		this.pointSpec = new JDK1_5PointSpec(x, y, ecParams);
	}

	private void writeObject(ObjectOutputStream stream) throws IOException {
		writeSpec(stream);

		// The order, x and then y, must match the reads in readObject.
		stream.writeObject(pointSpec.getX());
		stream.writeObject(pointSpec.getY());
	}

	private void readObject(ObjectInputStream stream) throws ClassNotFoundException, IOException {
		readSpec(stream);

		byte[] x = (byte[])stream.readObject();
		byte[] y = (byte[])stream.readObject();

		init(format, algorithm, params, x, y, codec);
	}

	public ECPoint getW() {
		// Both coordinates are read as unsigned, so a leading byte of 0x80 or above still gives a
		// positive value.
		return new ECPoint(new BigInteger(1, pointSpec.getX()), new BigInteger(1, pointSpec.getY()));
	}

	public byte[] getEncoded() {
		// The point spec gives the point encoding, and the inherited getEncoded(byte[]) wraps it
		// into the key encoding.
		return getEncoded(pointSpec.getEncoded());
	}

	private JDK1_5PointSpec getPointSpec() {
		return pointSpec;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();

		buf.append("[ key: " + pointSpec.toString());
		buf.append(super.toString());
		buf.append(" ] ");

		return buf.toString();
	}

	public boolean equals(Object o) {
		boolean result = false;

		if (o instanceof JDK1_5ECPublicKey) {
			JDK1_5ECPublicKey ecKey = (JDK1_5ECPublicKey)o;

			// Equal keys need equal point specs, equal numeric coordinates and equal base
			// parameters.
			result = pointSpec.equals(ecKey.getPointSpec()) && getW().equals(ecKey.getW())
					&& equalsParams(ecKey);
		}

		return result;
	}

	// built from the key material and params that equals compares, so equal keys hash alike
	public int hashCode() {
		return getW().hashCode() * 31 + params.hashCode();
	}
}
