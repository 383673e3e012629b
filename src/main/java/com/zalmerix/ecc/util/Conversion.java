/*
 * Byte-array helpers shared by the key, spec and codec classes: hex output and sizing of unsigned
 * big-endian values.
 */
package com.zalmerix.ecc.util;

public final class Conversion {
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	private Conversion() {
	}

	/**
	 * Upper-case hex of b, with a space after every group bytes (0: no spaces).
	 */
	public static String OS2Hex(byte[] b, int group) {
		StringBuffer buf = new StringBuffer();

		for(int i = 0; i < b.length; i++) {
			if(group > 0 && i > 0 && i % group == 0) {
				buf.append(' ');
			}
			buf.append(HEX[(b[i] >> 4) & 0x0F]).append(HEX[b[i] & 0x0F]);
		}

		return buf.toString();
	}

	/**
	 * The unsigned value of b right-aligned in size bytes: leading zero bytes (such as the sign
	 * byte of BigInteger.toByteArray) are dropped and zeros are padded on the left.
	 */
	public static byte[] extendArray(byte[] b, int size) {
		int start = 0;

		while(start < b.length - 1 && b[start] == 0) {
			start++;
		}

		int len = b.length - start;

		if(len > size) {
			throw new IllegalArgumentException("value needs " + len + " bytes, more than " + size);
		}

		byte[] result = new byte[size];
		System.arraycopy(b, start, result, size - len, len);

		return result;
	}
}
