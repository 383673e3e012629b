/*
 * Converts EC parameters, keys and key specs in both directions between the java.security types
 * and two other families: the library's ECParams interfaces and the javax.security.spec types.
 * Each method returns its input unchanged when it is not of a type that method handles. The key
 * and key-spec methods first convert the parameters through the two params methods, then move the
 * scalar or the coordinates between BigInteger and sized byte arrays.
 */
package com.zalmerix.ecc.jcae.jdk1_5;

import com.zalmerix.ecc.interfaces.ECParams;
import com.zalmerix.ecc.interfaces.F2mParams;
import com.zalmerix.ecc.interfaces.FpParams;
import com.zalmerix.ecc.jcae.ECF2mParams;
import com.zalmerix.ecc.jcae.ECFpParams;
import com.zalmerix.ecc.jcae.Translator;
import com.zalmerix.ecc.spec.jdk1_5.JDK1_5ECParameterSpec;
import com.zalmerix.ecc.system.SystemConfig;
import com.zalmerix.ecc.util.Conversion;

import java.math.BigInteger;
import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameters;
import java.security.Key;
import java.security.interfaces.ECKey;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECField;
import java.security.spec.ECFieldF2m;
import java.security.spec.ECFieldFp;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;
import java.security.spec.KeySpec;

import javax.security.spec.CurveOIDParameterSpec;
import javax.security.spec.ECKeySpec;
import javax.security.spec.ECPrivateKeySpec;
import javax.security.spec.ECPublicKeySpec;
import javax.security.spec.F2mParameterSpec;
import javax.security.spec.FpParameterSpec;

public final class JDK1_5Translator implements Translator {
	private static JDK1_5Translator instance = null;

	protected JDK1_5Translator() {
		// singleton; use getInstance()
	}

	/**
	 * The instance is created on the first call, and later calls return that same object.
	 */
	public static JDK1_5Translator getInstance() {
		if(instance == null) {
			instance = new JDK1_5Translator();
		}

		return instance;
	}

	// needed to do conversion between javax.security.spec.ECfooParams and java.security.spec.ECfooParams
	public AlgorithmParameterSpec translateECParams_1_3_to_1_5(Class X, AlgorithmParameterSpec ecParams) {
		// This is meant to be more of an "adapter" than "translator". It takes: 
		// 1) a com.zalmerix.ecc.interfaces.ECParams or javax.security.interfaces.ECParams
		// 2) and converts it to a java.security.spec.ECParameterSpec.

		if((ecParams instanceof ECParams || ecParams instanceof javax.security.interfaces.ECParams)
				&& ECParameterSpec.class.isAssignableFrom(X)) {
			// This point is reached only when the input is one of the two ECParams kinds and X
			// accepts a java.security.spec.ECParameterSpec.
			ECField field = null;
			BigInteger a = null;
			BigInteger b = null;
			byte[] gx = null;
			byte[] gy = null;

			// The field type follows the concrete params type: prime-field params give an
			// ECFieldFp built from the unsigned prime, binary-field params give an ECFieldF2m
			// built from size and basis, and anything else throws.
			if(ecParams instanceof FpParams) {
				BigInteger p = new BigInteger(1, ((FpParams) ecParams).getPrime());

				field = new ECFieldFp(p);
			}
			else if(ecParams instanceof javax.security.interfaces.FpParams) {
				BigInteger p = new BigInteger(1, ((javax.security.interfaces.FpParams) ecParams).getPrime());

				field = new ECFieldFp(p);
			}
			else if(ecParams instanceof F2mParams) {
				field = new ECFieldF2m(((F2mParams) ecParams).getSize(), ((F2mParams) ecParams).getBasis());
			}
			else if(ecParams instanceof javax.security.interfaces.F2mParams) {
				field = new ECFieldF2m(((javax.security.interfaces.F2mParams) ecParams).getSize(),
						((javax.security.interfaces.F2mParams) ecParams).getBasis());
			}
			else {
				throw new IllegalStateException("Illegal type of algorithm params");
			}

			byte[] seed = null;
			BigInteger order = null;
			int cofactor = 0;
			String oid = null;

			// The two ECParams families expose the generator differently: the library interface
			// through getPoint(), the javax interface through getGx and getGy.
			if(ecParams instanceof ECParams) {
				a = new BigInteger(1, ((ECParams) ecParams).getA());
				b = new BigInteger(1, ((ECParams) ecParams).getB());

				gx = ((ECParams) ecParams).getPoint().getX();
				gy = ((ECParams) ecParams).getPoint().getY();
				seed = ((ECParams) ecParams).getSeed();
				order = new BigInteger(1, ((ECParams) ecParams).getPointOrder());
				cofactor = ((ECParams) ecParams).getCofactor();
				oid = ((ECParams) ecParams).getOID();
			}
			else {
				a = new BigInteger(1, ((javax.security.interfaces.ECParams) ecParams).getA());
				b = new BigInteger(1, ((javax.security.interfaces.ECParams) ecParams).getB());

				gx = ((javax.security.interfaces.ECParams) ecParams).getGx();
				gy = ((javax.security.interfaces.ECParams) ecParams).getGy();
				seed = ((javax.security.interfaces.ECParams) ecParams).getSeed();
				order = new BigInteger(1, ((javax.security.interfaces.ECParams) ecParams).getPointOrder());
				cofactor = ((javax.security.interfaces.ECParams) ecParams).getCofactor();
				oid = ((javax.security.interfaces.ECParams) ecParams).getOID();
			}

			EllipticCurve ec = new EllipticCurve(field, a, b, seed);
			java.security.spec.ECPoint jdkECPoint = new java.security.spec.ECPoint(new BigInteger(1, gx),
					new BigInteger(1, gy));

			// JDK1_5ECParameterSpec carries the OID, which the reverse translation reads back so
			// the curve identifier survives a round trip.
			return new JDK1_5ECParameterSpec(ec, jdkECPoint, order, cofactor, oid);
		}

		// else
		return ecParams;
	}

	// needed to do conversion between java.security.spec.ECfooParams and javax.security.spec.ECfooParams
	public AlgorithmParameterSpec translateECParams_1_5_to_1_3(Class X, AlgorithmParameterSpec ecParams) {

		// Entered for a java.security ECParameterSpec when X accepts either the library ECParams
		// or the javax ECParameterSpec. In this branch the target family is chosen per field type
		// below.
		if(ecParams instanceof ECParameterSpec
				&& (ECParams.class.isAssignableFrom(X)
				|| javax.security.spec.ECParameterSpec.class.isAssignableFrom(X))) {
			AlgorithmParameterSpec result = null;
			ECParameterSpec temp = (ECParameterSpec) ecParams;
			String oid = null;

			// Only JDK1_5ECParameterSpec carries an OID; for any other ECParameterSpec, such as
			// the params of a JDK-generated key, the JDK is asked for the OID of its named curve,
			// and the oid stays null when it knows none.
			if(temp instanceof JDK1_5ECParameterSpec) {
				oid = ((JDK1_5ECParameterSpec) temp).getOID();
			}
			else {
				try {
					AlgorithmParameters named = AlgorithmParameters.getInstance("EC");
					named.init(temp);
					oid = named.getParameterSpec(ECGenParameterSpec.class).getName();
				}
				catch(Exception e) {
					oid = null;
				}
			}

			EllipticCurve ec = temp.getCurve();
			// toByteArray gives signed two's-complement bytes, so 255 becomes {0x00, 0xFF}. These
			// arrays are passed on as they are, without being sized to the field.
			byte[] a = ec.getA().toByteArray();
			byte[] b = ec.getB().toByteArray();
			byte[] seed = ec.getSeed();
			java.security.spec.ECPoint g = temp.getGenerator();
			byte[] gx = g.getAffineX().toByteArray();
			byte[] gy = g.getAffineY().toByteArray();
			byte[] order = temp.getOrder().toByteArray();
			int cofactor = temp.getCofactor();

			ECField field = ec.getField();

			if(field instanceof ECFieldFp) {
				byte[] p = ((ECFieldFp) field).getP().toByteArray();

				// The javax target is tested first, so it wins when X matches both families.
				if(javax.security.spec.ECParameterSpec.class.isAssignableFrom(X)) {
					result = new FpParameterSpec(a, b, seed, gx, gy, order, cofactor, p, oid);
				}
				else if(ECParams.class.isAssignableFrom(X)) {
					result = new ECFpParams(a, b, seed, gx, gy, order, cofactor, p, oid);
				}
				else {
					throw new IllegalArgumentException(X.getName() + " is not supported");
				}
			}
			else if(field instanceof ECFieldF2m) {
				int m = ((ECFieldF2m) field).getM();
				// For a normal basis, ECFieldF2m returns null here, and that null is passed on as
				// the reduction polynomial.
				int[] reductionPolynomial = ((ECFieldF2m) field).getMidTermsOfReductionPolynomial();

				if(javax.security.spec.ECParameterSpec.class.isAssignableFrom(X)) {
					result = new F2mParameterSpec(a, b, seed, gx, gy, order, cofactor, m, reductionPolynomial, oid);
				}
				else if(ECParams.class.isAssignableFrom(X)) {
					result = new ECF2mParams(a, b, seed, gx, gy, order, cofactor, m, reductionPolynomial, oid);
				}
				else {
					throw new IllegalArgumentException(X.getName() + " is not supported");
				}
			}
			else {
				// Only prime and binary fields are supported; any other ECField implementation is
				// rejected.
				throw new IllegalStateException(field.getClass().getName() + " is not supported");
			}

			return result;
		}
		else if(ecParams instanceof ECGenParameterSpec) {
			// A named curve is resolved by generating ECDSA parameters from the provider with that
			// name. X is not consulted in this branch.
			String curveName = ((ECGenParameterSpec) ecParams).getName();
			try {
				CurveOIDParameterSpec curveSpec = new CurveOIDParameterSpec(curveName);
				AlgorithmParameterGenerator argGen = AlgorithmParameterGenerator.getInstance("ECDSA", "Zalmerix");
				argGen.init(curveSpec);
				AlgorithmParameters params = argGen.generateParameters();
				ecParams = params.getParameterSpec(AlgorithmParameterSpec.class);
			}
			catch(Exception e) {
				// Any failure becomes an IllegalArgumentException carrying only the original
				// message, for example an unknown curve name or a missing provider.
				throw new IllegalArgumentException(e.getMessage());
			}
		}

		// This is reached both for unrelated inputs and for an ECParameterSpec whose X matches
		// neither target family.
		return ecParams;
	}

	// Convert from java.security ec Key to Zalmerix ec key...
	public Key translateECKey_1_5_to_1_3(Key key) {

		// Keys that are not EC keys pass through untouched.
		if(!(key instanceof ECKey)) {
			return key;
		}

		Key result = null;
		ECKey temp = (ECKey) key;
		// With X set to the ECParams class, the params branch builds ECFpParams or ECF2mParams,
		// and this cast takes that result to be an ECParams.
		ECParams ec13Params = (ECParams) translateECParams_1_5_to_1_3(ECParams.class,
				temp.getParams());
		// This is the field size in bits rounded up to whole bytes: 163 gives (163+7)>>>3 = 21
		// bytes, and 256 gives 32.
		int bufSize = ((ec13Params.getSize() + 7) >>> 3);

		if(temp instanceof ECPrivateKey) {
			BigInteger s = ((ECPrivateKey) temp).getS();

			// The scalar's signed bytes are passed to extendArray with the field byte length as
			// the target size.
			byte[] sBytes = Conversion.extendArray(s.toByteArray(), bufSize);

			// The format comes from SystemConfig, not from the source key.
			result = new com.zalmerix.ecc.jcae.ECPrivateKey(SystemConfig.getConfig().getFormat(), sBytes, ec13Params);
		}
		else if(temp instanceof ECPublicKey) {
			ECPublicKey ecPublic = (ECPublicKey) temp;
			java.security.spec.ECPoint w = ecPublic.getW();

			byte[] xBytes = Conversion.extendArray(w.getAffineX().toByteArray(), bufSize);
			byte[] yBytes = Conversion.extendArray(w.getAffineY().toByteArray(), bufSize);

			// The public key also takes its point-compression setting from SystemConfig.
			result = new com.zalmerix.ecc.jcae.ECPublicKey(SystemConfig.getConfig().getFormat(),
					SystemConfig.getConfig().getPtCompression(), xBytes, yBytes, ec13Params);
		}
		else {
			throw new IllegalArgumentException(key.getClass().getName() + " is not supported");
		}

		return result;
	}

	// Convert from Zalmerix ec Key to java.security ec Key...
	public Key translateECKey_1_3_to_1_5(Key key) {
		// Only the library's own two EC key classes are converted; every other key is returned as
		// is.
		if(!(key instanceof com.zalmerix.ecc.jcae.ECPublicKey) && !(key instanceof com.zalmerix.ecc.jcae.ECPrivateKey)) {
			return key;
		}

		Key result = null;
		String format = key.getFormat();
		String algorithm = key.getAlgorithm();
		// The params are read through the javax ECKey interface, so both library key classes are
		// cast to it.
		javax.security.interfaces.ECParams temp = ((javax.security.interfaces.ECKey) key).getParams();
		// The later casts to JDK1_5ECParameterSpec rely on the params method building that type
		// for ECParams inputs.
		ECParameterSpec ecSpec = (ECParameterSpec) translateECParams_1_3_to_1_5(ECParameterSpec.class,
				temp);

		if(key instanceof com.zalmerix.ecc.jcae.ECPrivateKey) {
			// Format and algorithm carry over from the source key, and the scalar bytes and codec
			// are taken from it as well.
			result = new JDK1_5ECPrivateKey(format, algorithm, (JDK1_5ECParameterSpec) ecSpec, ((com.zalmerix.ecc.jcae.ECPrivateKey) key).getExp(), ((com.zalmerix.ecc.jcae.ECPrivateKey) key).codec());
		}
		else if(key instanceof com.zalmerix.ecc.jcae.ECPublicKey) {
			result = new JDK1_5ECPublicKey(format, algorithm, (JDK1_5ECParameterSpec) ecSpec, ((com.zalmerix.ecc.jcae.ECPublicKey) key).getX(), ((com.zalmerix.ecc.jcae.ECPublicKey) key).getY(), ((com.zalmerix.ecc.jcae.ECPublicKey) key).codec());
		}
		else {
			throw new IllegalArgumentException(key.getClass().getName() + " is not supported");
		}

		return result;
	}

	// Convert from javax ec keyspec to java ec keyspec...
	public KeySpec translateECKeySpec_1_3_to_1_5(KeySpec keySpec) {
		// Only javax ECKeySpec inputs are converted.
		if(!(keySpec instanceof ECKeySpec)) {
			return keySpec;
		}

		KeySpec result = null;
		ECKeySpec temp = (ECKeySpec) keySpec;
		ECParameterSpec ec15Params = (ECParameterSpec) translateECParams_1_3_to_1_5(ECParameterSpec.class,
				temp.getParams());

		if(temp instanceof ECPrivateKeySpec) {
			// The exponent and the coordinates are read as unsigned byte arrays.
			BigInteger s = new BigInteger(1, ((ECPrivateKeySpec) temp).getExp());

			result = new java.security.spec.ECPrivateKeySpec(s, ec15Params);
		}
		else if(temp instanceof ECPublicKeySpec) {
			java.security.spec.ECPoint w = new java.security.spec.ECPoint(new BigInteger(1, ((ECPublicKeySpec) temp).getX()),
					new BigInteger(1, ((ECPublicKeySpec) temp).getY()));

			result = new java.security.spec.ECPublicKeySpec(w, ec15Params);
		}
		else {
			// An ECKeySpec that is neither private nor public is rejected.
			throw new IllegalArgumentException(keySpec.getClass().getName() + " is not supported");
		}

		return result;
	}

	// Convert from java ec keyspec to javax ec keyspec...
	public KeySpec translateECKeySpec_1_5_to_1_3(KeySpec keySpec) {

		KeySpec result = null;

		if(keySpec instanceof java.security.spec.ECPrivateKeySpec) {
			javax.security.spec.ECParameterSpec ec13Params = (javax.security.spec.ECParameterSpec) translateECParams_1_5_to_1_3(javax.security.spec.ECParameterSpec.class,
					((java.security.spec.ECPrivateKeySpec) keySpec).getParams());
			BigInteger s = ((java.security.spec.ECPrivateKeySpec) keySpec).getS();
			// The private scalar is sized to the curve order's byte length, whereas public
			// coordinates below are sized to the field's byte length.
			byte[] sBytes = Conversion.extendArray(s.toByteArray(), ec13Params.getOrderSizeBytes());

			result = new ECPrivateKeySpec(sBytes, ec13Params);
		}
		else if(keySpec instanceof java.security.spec.ECPublicKeySpec) {
			javax.security.spec.ECParameterSpec ec13Params = (javax.security.spec.ECParameterSpec) translateECParams_1_5_to_1_3(javax.security.spec.ECParameterSpec.class,
					((java.security.spec.ECPublicKeySpec) keySpec).getParams());
			java.security.spec.ECPoint w = ((java.security.spec.ECPublicKeySpec) keySpec).getW();
			byte[] xBytes = w.getAffineX().toByteArray();
			// The same rounding as the key translation is used, so a 163-bit field gives 21-byte
			// coordinates.
			int tempSize = ((ec13Params.getSize() + 7) >>> 3);
			xBytes = Conversion.extendArray(xBytes, tempSize);
			byte[] yBytes = w.getAffineY().toByteArray();
			yBytes = Conversion.extendArray(yBytes, tempSize);

			result = new ECPublicKeySpec(xBytes, yBytes, ec13Params);
		}
		else {
			// Any other key spec is returned unchanged.
			result = keySpec;
		}

		return result;
	}
}
