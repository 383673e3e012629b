/*
 * The library's start: has the JDK generate an EC key pair on a curve (default secp256r1),
 * translates both keys to the library's types and back, prints the library keys' DER encodings,
 * has the JDK load them and tells whether they equal the generated keys. It adds the Zalmerix
 * provider and resolves the curve name to the library's params through the translator.
 */
import com.zalmerix.ecc.interfaces.ECParams;
import com.zalmerix.ecc.jcae.ZalmerixProvider;
import com.zalmerix.ecc.jcae.jdk1_5.JDK1_5Translator;
import com.zalmerix.ecc.util.Conversion;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class Example {
	public static void main(String[] args) throws Exception {
		String curve = (args.length > 0) ? args[0] : "secp256r1";
		JDK1_5Translator translator = JDK1_5Translator.getInstance();

		KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
		generator.initialize(new ECGenParameterSpec(curve));
		KeyPair pair = generator.generateKeyPair();

		Key privateKey = translator.translateECKey_1_5_to_1_3(pair.getPrivate());
		Key publicKey = translator.translateECKey_1_5_to_1_3(pair.getPublic());
		System.out.println("private key (PKCS#8): " + Conversion.OS2Hex(privateKey.getEncoded(), 0));
		System.out.println("public key (X.509):   " + Conversion.OS2Hex(publicKey.getEncoded(), 0));

		KeyFactory factory = KeyFactory.getInstance("EC");
		System.out.println("loaded private key equals generated: "
				+ factory.generatePrivate(new PKCS8EncodedKeySpec(privateKey.getEncoded())).equals(pair.getPrivate()));
		System.out.println("loaded public key equals generated: "
				+ factory.generatePublic(new X509EncodedKeySpec(publicKey.getEncoded())).equals(pair.getPublic()));

		System.out.println("translated back: " + translator.translateECKey_1_3_to_1_5(privateKey));
		System.out.println("translated back: " + translator.translateECKey_1_3_to_1_5(publicKey));

		Security.addProvider(new ZalmerixProvider());
		ECParams params = (ECParams) translator.translateECParams_1_5_to_1_3(ECParams.class, new ECGenParameterSpec(curve));
		System.out.println("resolved " + curve + ": OID " + params.getOID() + ", field size " + params.getSize());
	}
}
