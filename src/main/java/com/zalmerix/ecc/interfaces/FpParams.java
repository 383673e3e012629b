/*
 * The library's prime-field curve parameters.
 */
package com.zalmerix.ecc.interfaces;

public interface FpParams extends ECParams, javax.security.interfaces.FpParams {
}
