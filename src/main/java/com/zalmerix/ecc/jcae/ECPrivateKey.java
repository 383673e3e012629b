/*
 * The library's EC private key: the scalar as unsigned big-endian bytes on its curve, encoded
 * through a CryptoCodec of the key's format.
 */
package com.zalmerix.ecc.jcae;

import com.zalmerix.ecc.codec.CryptoCodec;
import com.zalmerix.ecc.interfaces.ECParams;

import java.security.PrivateKey;

import javax.security.interfaces.ECKey;

public class ECPrivateKey implements PrivateKey, ECKey {
	private static final long serialVersionUID = 0l;
	private String format;
	private byte[] sBytes;
	private ECParams params;
	private transient CryptoCodec codec;

	public ECPrivateKey(String format, byte[] sBytes, ECParams params) {
		this.format = format;
		// The scalar is copied here and again in getExp, so changing the caller's array never
		// changes the key.
		this.sBytes = (byte[]) sBytes.clone();
		this.params = params;
		// getInstance throws IllegalArgumentException for any format but DER, so an unsupported
		// format fails at construction rather than at encoding.
		this.codec = CryptoCodec.getInstance("ECPrivateKey", format);
	}

	public String getAlgorithm() {
		return "EC";
	}

	public String getFormat() {
		return format;
	}

	public byte[] getEncoded() {
		String oid = params.getOID();

		// The OID is set before each encoding because the codec keeps it as state; a null OID
		// leaves id-ecPublicKey alone in the AlgorithmIdentifier.
		codec.init(CryptoCodec.ENCODE, (oid == null) ? null : new Object[] { oid });
		// Index 1 of the result is the DER encoding; index 0 is the count of bytes used.
		return (byte[]) codec.codecToObject(sBytes, 0, sBytes.length, true)[1];
	}

	public ECParams getParams() {
		return params;
	}

	public byte[] getExp() {
		return (byte[]) sBytes.clone();
	}

	public CryptoCodec codec() {
		return codec;
	}
}
