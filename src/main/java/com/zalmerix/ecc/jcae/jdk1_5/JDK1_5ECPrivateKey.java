/*
 * Holds an EC private key as an unsigned big-endian byte array on top of the curve parameters kept
 * by AbstractECKey, and exposes it through the standard ECPrivateKey interface. Both the
 * constructor and deserialization go through initKey, which configures the base and stores its own
 * copy of the bytes. Serialization writes the base spec and then the byte array, and readObject
 * reads them back in that same order.
 */
package com.zalmerix.ecc.jcae.jdk1_5;

import com.zalmerix.ecc.codec.CryptoCodec;
import com.zalmerix.ecc.spec.jdk1_5.JDK1_5ECParameterSpec;
import com.zalmerix.ecc.util.Conversion;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.security.interfaces.ECPrivateKey;

public class JDK1_5ECPrivateKey extends AbstractECKey implements Serializable, ECPrivateKey {
	public static final long serialVersionUID = 0l;
	private byte[] sBytes;

	public JDK1_5ECPrivateKey() {
	}

	public JDK1_5ECPrivateKey(String format, String algorithm, JDK1_5ECParameterSpec ecParams,
			byte[] sBytes, CryptoCodec codec) {
		initKey(format, algorithm, ecParams, sBytes, codec);
	}

	private void initKey(String format, String algorithm, JDK1_5ECParameterSpec ecParams,
			byte[] sBytes, CryptoCodec codec) {
		super.configure(format, algorithm, ecParams, codec);

		// Cloning the array means later changes to the caller's array cannot alter this key.
		this.sBytes = sBytes.clone();
	}

	private void writeObject(ObjectOutputStream stream) throws IOException {
		// The base spec has to be written before the scalar, because readObject reads in exactly
		// this order.
		writeSpec(stream);

		stream.writeObject(sBytes);
	}

	private void readObject(ObjectInputStream stream) throws ClassNotFoundException, IOException {
		readSpec(stream);

		byte[] sBytes = (byte[])stream.readObject();

		// Rebuilds the key through initKey using the inherited format, algorithm, params and
		// codec fields, so a deserialized key is set up the same way as a constructed one.
		initKey(format, algorithm, params, sBytes, codec);
	}

	public BigInteger getS() {
		// Signum 1 reads the bytes as unsigned, so {0xFF} gives 255 rather than -1.
		return new BigInteger(1, sBytes);
	}

	public byte[] getEncoded() {
		return getEncoded(sBytes);
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();

		// toByteArray adds a leading zero byte when the top bit is set, so the hex can show one
		// more byte than sBytes holds.
		buf.append("[ key: " + Conversion.OS2Hex(getS().toByteArray(), 2));
		buf.append(super.toString());
		buf.append(" ] ");

		return buf.toString();
	}

	public boolean equals(Object o) {
		boolean result = false;

		if (o instanceof JDK1_5ECPrivateKey) {
			JDK1_5ECPrivateKey ecKey = (JDK1_5ECPrivateKey)o;

			// The scalars are compared as numbers, so leading zero bytes in either array do not
			// affect equality.
			result = getS().equals(ecKey.getS()) && equalsParams(ecKey);
		}

		return result;
	}

	// built from the key material and params that equals compares, so equal keys hash alike
	public int hashCode() {
		return getS().hashCode() * 31 + params.hashCode();
	}
}
