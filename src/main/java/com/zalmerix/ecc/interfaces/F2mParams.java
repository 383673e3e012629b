/*
 * The library's binary-field curve parameters.
 */
package com.zalmerix.ecc.interfaces;

public interface F2mParams extends ECParams, javax.security.interfaces.F2mParams {
}
