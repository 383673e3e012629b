/*
 * The library's EC public key: the point's coordinates as unsigned big-endian bytes on its curve.
 * The encoding wraps the point, compressed or not as chosen at construction, through a
 * CryptoCodec of the key's format.
 */
package com.zalmerix.ecc.jcae;

import com.zalmerix.ecc.codec.CryptoCodec;
import com.zalmerix.ecc.interfaces.ECParams;
import com.zalmerix.ecc.spec.PointSpec;

import java.security.PublicKey;

import javax.security.interfaces.ECKey;

public class ECPublicKey implements PublicKey, ECKey {
	private static final long serialVersionUID = 0l;
	private String format;
	private boolean ptCompression;
	private byte[] x;
	private byte[] y;
	private ECParams params;
	private transient CryptoCodec codec;

	public ECPublicKey(String format, boolean ptCompression, byte[] x, byte[] y, ECParams params) {
		this.format = format;
		this.ptCompression = ptCompression;
		this.x = (byte[]) x.clone();
		this.y = (byte[]) y.clone();
		this.params = params;
		this.codec = CryptoCodec.getInstance("ECPublicKey", format);
	}

	public String getAlgorithm() {
		return "EC";
	}

	public String getFormat() {
		return format;
	}

	public byte[] getEncoded() {
		byte[] point = new PointSpec(x, y, params).getEncoded(ptCompression);
		String oid = params.getOID();

		codec.init(CryptoCodec.ENCODE, (oid == null) ? null : new Object[] { oid });
		return (byte[]) codec.codecToObject(point, 0, point.length, true)[1];
	}

	public ECParams getParams() {
		return params;
	}

	public byte[] getX() {
		return (byte[]) x.clone();
	}

	public byte[] getY() {
		return (byte[]) y.clone();
	}

	public CryptoCodec codec() {
		return codec;
	}
}
