/*
 * Parameters of a curve over the binary field GF(2^m).
 */
package javax.security.interfaces;

public interface F2mParams extends ECParams {
	/**
	 * The degree m of the field.
	 */
	int getSize();

	/**
	 * The middle terms of the reduction polynomial, highest first, as ECFieldF2m(int, int[])
	 * takes them; null for a normal basis.
	 */
	int[] getBasis();
}
