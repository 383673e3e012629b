/*
 * The provider named "Zalmerix", added by the caller with Security.addProvider. It holds
 * AlgorithmParameterGenerator.ECDSA and AlgorithmParameters.ECDSA, which turn a curve name or OID
 * (CurveOIDParameterSpec) into the library's params with the curve's OID; the curve data come from
 * the JDK's named curves.
 */
package com.zalmerix.ecc.jcae;

import com.zalmerix.ecc.interfaces.ECParams;
import com.zalmerix.ecc.jcae.jdk1_5.JDK1_5Translator;

import java.io.IOException;
import java.security.AlgorithmParameterGeneratorSpi;
import java.security.AlgorithmParameters;
import java.security.AlgorithmParametersSpi;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.ProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.InvalidParameterSpecException;

import javax.security.spec.CurveOIDParameterSpec;

public final class ZalmerixProvider extends Provider {
	public ZalmerixProvider() {
		// The name "Zalmerix" must match the provider name Generator passes to
		// AlgorithmParameters.getInstance, or generation cannot find these services.
		super("Zalmerix", 1.0, "Zalmerix ECDSA curve parameters by name or OID");
		// The JCA creates each service class from its name through reflection, so both nested
		// classes stay public with a no-argument constructor.
		put("AlgorithmParameterGenerator.ECDSA", Generator.class.getName());
		put("AlgorithmParameters.ECDSA", Parameters.class.getName());
	}

	/**
	 * Initialised with a CurveOIDParameterSpec, generates the Parameters of that curve.
	 */
	public static final class Generator extends AlgorithmParameterGeneratorSpi {
		private AlgorithmParameterSpec spec;

		/**
		 * A key size cannot pick a curve here, so only the spec-based init is accepted.
		 */
		protected void engineInit(int size, SecureRandom random) {
			throw new InvalidParameterException("give the curve as a CurveOIDParameterSpec");
		}

		protected void engineInit(AlgorithmParameterSpec genParamSpec, SecureRandom random)
				throws InvalidAlgorithmParameterException {
			if(!(genParamSpec instanceof CurveOIDParameterSpec)) {
				throw new InvalidAlgorithmParameterException("a CurveOIDParameterSpec is needed");
			}
			// The spec is only stored; it is resolved when parameters are generated, so an unknown
			// curve name fails there, not here.
			spec = genParamSpec;
		}

		protected AlgorithmParameters engineGenerateParameters() {
			try {
				// The lookup goes through the registered provider, so it works only after
				// Security.addProvider; a NoSuchProviderException or a failing init comes out
				// wrapped in a ProviderException.
				AlgorithmParameters params = AlgorithmParameters.getInstance("ECDSA", "Zalmerix");
				params.init(spec);
				return params;
			}
			catch(Exception e) {
				throw new ProviderException(e.getMessage(), e);
			}
		}
	}

	/**
	 * The library params (ECFpParams or ECF2mParams) of the curve a CurveOIDParameterSpec names.
	 */
	public static final class Parameters extends AlgorithmParametersSpi {
		private AlgorithmParameterSpec params;

		protected void engineInit(AlgorithmParameterSpec paramSpec) throws InvalidParameterSpecException {
			if(!(paramSpec instanceof CurveOIDParameterSpec)) {
				throw new InvalidParameterSpecException("a CurveOIDParameterSpec is needed");
			}
			AlgorithmParameters named;
			try {
				// The JDK's own EC parameters resolve the curve data, since this class holds no
				// curve tables of its own.
				named = AlgorithmParameters.getInstance("EC");
			}
			catch(NoSuchAlgorithmException e) {
				throw new InvalidParameterSpecException(e.getMessage());
			}
			// The name is passed unchanged to ECGenParameterSpec, so anything the JDK's EC
			// parameters accept works, such as secp256r1; an unknown name makes init throw
			// InvalidParameterSpecException, which reaches the caller.
			named.init(new ECGenParameterSpec(((CurveOIDParameterSpec) paramSpec).getName()));
			// the translator reads the curve's OID back from the JDK
			params = JDK1_5Translator.getInstance().translateECParams_1_5_to_1_3(ECParams.class,
					named.getParameterSpec(ECParameterSpec.class));
		}

		protected <T extends AlgorithmParameterSpec> T engineGetParameterSpec(Class<T> paramSpec)
				throws InvalidParameterSpecException {
			// Only a class the stored object is an instance of is served, such as ECParams or
			// AlgorithmParameterSpec; any other class is refused.
			if(!paramSpec.isInstance(params)) {
				throw new InvalidParameterSpecException(paramSpec.getName() + " is not supported");
			}
			return paramSpec.cast(params);
		}

		/**
		 * There is no decoding, so these parameters can only be built from a
		 * CurveOIDParameterSpec.
		 */
		protected void engineInit(byte[] params) throws IOException {
			throw new IOException("encoded parameters are not supported");
		}

		protected void engineInit(byte[] params, String format) throws IOException {
			throw new IOException("encoded parameters are not supported");
		}

		/**
		 * There is no encoding either, so these parameters cannot be serialized to bytes.
		 */
		protected byte[] engineGetEncoded() throws IOException {
			throw new IOException("encoded parameters are not supported");
		}

		protected byte[] engineGetEncoded(String format) throws IOException {
			throw new IOException("encoded parameters are not supported");
		}

		protected String engineToString() {
			// String.valueOf prints "null" when the params were never initialised.
			return String.valueOf(params);
		}
	}
}
