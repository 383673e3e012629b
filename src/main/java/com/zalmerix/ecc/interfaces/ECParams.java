/*
 * The library's view of curve parameters: the javax values plus the generator as a point and the
 * field size in bits.
 */
package com.zalmerix.ecc.interfaces;

import com.zalmerix.ecc.spec.PointSpec;

public interface ECParams extends javax.security.interfaces.ECParams {
	PointSpec getPoint();

	int getSize();
}
