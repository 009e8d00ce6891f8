/*
 * Checks the two-way case key encoding and the AES string encryption of StringCrypto. The
 * encryption is checked by decrypting its Base64 output with the JDK's own cipher.
 */
package quabedex.base.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

class StringCryptoTest
{
	@Test
	void caseKeyGoesBothWays()
	{
		String caseKey = StringCrypto.encode("4711", "demo");

		// Only letters, digits, "_" and "-" appear, so the key can sit in a URL as it is.
		assertTrue(caseKey.matches("[A-Za-z0-9_-]+"), caseKey);
		// Decoding gives back both parts joined with "-", and the part before the first "-" is the
		// id.
		assertEquals("4711-demo", StringCrypto.decode(caseKey, true));
		assertEquals("4711", StringCrypto.decode(caseKey, true).split("-", 2)[0]);
		assertNotEquals(caseKey, StringCrypto.encode("4711", "other"));
		// Input that is not a valid key, and empty input, both decode to an empty string.
		assertEquals("", StringCrypto.decode("4711", true));
		assertEquals("", StringCrypto.decode("", true));
	}

	@Test
	void encryptIsAesWithTheGivenKey() throws Exception
	{
		byte[] key = Base64.getDecoder().decode("MDEyMzQ1Njc4OWFiY2RlZg==");

		String encrypted = StringCrypto.encrypt("Grüße, 42", key);

		// Decrypting with the JDK's AES/ECB/PKCS5Padding and a UTF-8 read proves the exact format
		// of the output.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
		assertEquals("Grüße, 42",
				new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8));
	}
}
