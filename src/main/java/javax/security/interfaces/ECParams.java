/*
 * Elliptic-curve domain parameters as unsigned big-endian byte arrays: curve coefficients a and b,
 * optional seed, generator coordinates, generator order, cofactor and the curve OID (may be null).
 */
package javax.security.interfaces;

import java.security.spec.AlgorithmParameterSpec;

public interface ECParams extends AlgorithmParameterSpec {
	byte[] getA();

	byte[] getB();

	byte[] getSeed();

	byte[] getGx();

	byte[] getGy();

	byte[] getPointOrder();

	int getCofactor();

	String getOID();
}
