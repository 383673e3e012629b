/*
 * Converts EC parameters, keys and key specs between the java.security types ("1.5") and the
 * library's and javax types ("1.3"). Each method returns an input it does not handle unchanged.
 */
package com.zalmerix.ecc.jcae;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;

public interface Translator {
	AlgorithmParameterSpec translateECParams_1_3_to_1_5(Class X, AlgorithmParameterSpec ecParams);

	AlgorithmParameterSpec translateECParams_1_5_to_1_3(Class X, AlgorithmParameterSpec ecParams);

	Key translateECKey_1_5_to_1_3(Key key);

	Key translateECKey_1_3_to_1_5(Key key);

	KeySpec translateECKeySpec_1_3_to_1_5(KeySpec keySpec);

	KeySpec translateECKeySpec_1_5_to_1_3(KeySpec keySpec);
}
