/*
 * A key spec on an elliptic curve, with its curve parameters.
 */
package javax.security.spec;

import java.security.spec.KeySpec;

public interface ECKeySpec extends KeySpec {
	ECParameterSpec getParams();
}
