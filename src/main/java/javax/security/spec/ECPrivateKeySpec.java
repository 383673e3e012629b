/*
 * An EC private key: the secret scalar as unsigned big-endian bytes, with its curve.
 */
package javax.security.spec;

public class ECPrivateKeySpec implements ECKeySpec {
	private byte[] s;
	private ECParameterSpec params;

	public ECPrivateKeySpec(byte[] s, ECParameterSpec params) {
		this.s = s;
		this.params = params;
	}

	public byte[] getExp() {
		return s;
	}

	public ECParameterSpec getParams() {
		return params;
	}
}
