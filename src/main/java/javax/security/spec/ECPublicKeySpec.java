/*
 * An EC public key: the point's affine coordinates as unsigned big-endian bytes, with its curve.
 */
package javax.security.spec;

public class ECPublicKeySpec implements ECKeySpec {
	private byte[] x;
	private byte[] y;
	private ECParameterSpec params;

	public ECPublicKeySpec(byte[] x, byte[] y, ECParameterSpec params) {
		this.x = x;
		this.y = y;
		this.params = params;
	}

	public byte[] getX() {
		return x;
	}

	public byte[] getY() {
		return y;
	}

	public ECParameterSpec getParams() {
		return params;
	}
}
