/*
 * Parameters of a curve over a prime field.
 */
package javax.security.interfaces;

public interface FpParams extends ECParams {
	byte[] getPrime();
}
