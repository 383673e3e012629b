/*
 * Encodes EC key material in a named format. Type ECPrivateKey turns the raw scalar into a PKCS#8
 * PrivateKeyInfo holding an RFC 5915 ECPrivateKey; type ECPublicKey turns an encoded point into an
 * X.509 SubjectPublicKeyInfo. Both name the algorithm id-ecPublicKey, with the namedCurve OID
 * when init was given one. DER is the only format.
 */
package com.zalmerix.ecc.codec;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;

public class CryptoCodec {
	public static final int ENCODE = 1;
	private static final String EC_PUBLIC_KEY_OID = "1.2.840.10045.2.1";

	private String type;
	private String oid;

	private CryptoCodec(String type) {
		this.type = type;
	}

	/**
	 * A codec of type ECPrivateKey or ECPublicKey in the format DER; anything else is refused.
	 */
	public static CryptoCodec getInstance(String type, String format) {
		if(!"ECPrivateKey".equals(type) && !"ECPublicKey".equals(type)) {
			throw new IllegalArgumentException("unknown codec type: " + type);
		}
		if(!"DER".equals(format)) {
			throw new IllegalArgumentException("unknown codec format: " + format);
		}

		return new CryptoCodec(type);
	}

	public String getType() {
		return type;
	}

	/**
	 * Prepares an encoding; args is null or holds the curve OID as its first element.
	 */
	public void init(int mode, Object[] args) {
		if(mode != ENCODE) {
			throw new IllegalArgumentException("unsupported codec mode: " + mode);
		}

		oid = (args == null) ? null : (String) args[0];
	}

	/**
	 * Encodes length bytes of in from offset and returns the number of bytes used and the
	 * encoding.
	 */
	public Object[] codecToObject(byte[] in, int offset, int length, boolean last) {
		byte[] key = new byte[length];
		System.arraycopy(in, offset, key, 0, length);

		byte[] algorithm = (oid == null) ? tlv(0x30, objectId(EC_PUBLIC_KEY_OID))
				: tlv(0x30, concat(objectId(EC_PUBLIC_KEY_OID), objectId(oid)));
		byte[] encoding;

		if(type.equals("ECPrivateKey")) {
			byte[] ecPrivateKey = tlv(0x30, concat(tlv(0x02, new byte[] { 1 }), tlv(0x04, key)));
			encoding = tlv(0x30, concat(concat(tlv(0x02, new byte[] { 0 }), algorithm), tlv(0x04, ecPrivateKey)));
		}
		else {
			encoding = tlv(0x30, concat(algorithm, tlv(0x03, concat(new byte[] { 0 }, key))));
		}

		return new Object[] { Integer.valueOf(length), encoding };
	}

	private static byte[] tlv(int tag, byte[] content) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(tag);

		if(content.length < 0x80) {
			out.write(content.length);
		}
		else {
			byte[] len = BigInteger.valueOf(content.length).toByteArray();
			int start = (len[0] == 0) ? 1 : 0;
			out.write(0x80 | (len.length - start));
			out.write(len, start, len.length - start);
		}

		out.write(content, 0, content.length);
		return out.toByteArray();
	}

	private static byte[] objectId(String dotted) {
		String[] arcs = dotted.split("\\.");
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		for(int i = 1; i < arcs.length; i++) {
			long arc = Long.parseLong(arcs[i]);

			if(i == 1) {
				arc += 40 * Long.parseLong(arcs[0]);
			}

			// base 128, high bit set on every byte but the last
			int shift = 0;
			while((arc >>> (shift + 7)) != 0) {
				shift += 7;
			}
			for(; shift > 0; shift -= 7) {
				out.write((int) (0x80 | ((arc >>> shift) & 0x7F)));
			}
			out.write((int) (arc & 0x7F));
		}

		return tlv(0x06, out.toByteArray());
	}

	private static byte[] concat(byte[] a, byte[] b) {
		byte[] result = new byte[a.length + b.length];
		System.arraycopy(a, 0, result, 0, a.length);
		System.arraycopy(b, 0, result, a.length, b.length);
		return result;
	}
}
