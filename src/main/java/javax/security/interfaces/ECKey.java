/*
 * A key on an elliptic curve, giving its domain parameters.
 */
package javax.security.interfaces;

public interface ECKey {
	ECParams getParams();
}
