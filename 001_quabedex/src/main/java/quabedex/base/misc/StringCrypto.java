package quabedex.base.misc;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * AES encryption of texts, and the case keys that stand for a case in URLs.
 * 
 * A case key is the text "&lt;lfd&gt;-&lt;survey&gt;" encrypted with a key this server makes at
 * each start and written in URL-safe Base64, so it can be put into a URL as it is and cannot be
 * made or changed without the server. Keys handed out before a restart are not valid after it.
 */
public final class StringCrypto
{
	/** The plain "AES" of the Java platform: ECB blocks with PKCS#5 padding. */
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	/** Case keys are sealed with AES-GCM, a random nonce put before the encrypted text. */
	private static final String CASE_TRANSFORMATION = "AES/GCM/NoPadding";

	/**
	 * 12 bytes is the usual GCM nonce size. A fresh random nonce for each key means encoding the
	 * same text twice gives different keys.
	 */
	private static final int CASE_NONCE_LENGTH = 12;

	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * Made once when the class is loaded and kept only in memory, so case keys stop working after
	 * a restart.
	 */
	private static final SecretKeySpec CASE_KEY = makeCaseKey();

	private StringCrypto()
	{
	}

	private static SecretKeySpec makeCaseKey()
	{
		byte[] key = new byte[16];
		new SecureRandom().nextBytes(key);
		return new SecretKeySpec(key, "AES");
	}

	/**
	 * Encrypts a text's UTF-8 bytes with AES (ECB, PKCS#5 padding).
	 * 
	 * @param key
	 *            the raw AES key, 16, 24 or 32 bytes
	 * @return the encrypted bytes in Base64
	 * @throws IllegalArgumentException
	 *             if the key is no AES key
	 */
	public static String encrypt(String text, byte[] key)
	{
		try
		{
			// PKCS#5 pads to whole 16-byte blocks: a 5-byte text gives 16 bytes, i.e. 24 Base64
			// characters. A key of the wrong length throws InvalidKeyException, which is rethrown
			// as IllegalArgumentException.
			return Base64.encodeBase64String(crypt(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"),
					text.getBytes(StandardCharsets.UTF_8)));
		}
		catch (GeneralSecurityException e)
		{
			throw new IllegalArgumentException("AES encryption failed: " + e.getMessage(), e);
		}
	}

	/**
	 * Makes the case key of a base key (the lfd) and an extension (the survey name), e.g.
	 * encode("17", "demo") gives a key that {@link #decode(String, boolean)} turns back into
	 * "17-demo".
	 */
	public static String encode(String base, String extension)
	{
		try
		{
			// The layout is nonce (12) + encrypted text + tag (16). "17-demo" gives 12 + 7 + 16 =
			// 35 bytes, i.e. 47 URL-safe characters without padding. A '-' inside base or
			// extension is not escaped.
			return Base64.encodeBase64URLSafeString(
					cryptCase(Cipher.ENCRYPT_MODE, (base + "-" + extension).getBytes(StandardCharsets.UTF_8)));
		}
		catch (GeneralSecurityException e)
		{
			// AES with a 128 bit key is on every Java platform.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Turns a case key back into "&lt;base&gt;-&lt;extension&gt;".
	 * 
	 * @param quiet
	 *            false to print why a key cannot be read
	 * @return the text, or "" for a key that was not made by {@link #encode(String, String)} since
	 *         this server started
	 */
	public static String decode(String caseKey, boolean quiet)
	{
		try
		{
			// The commons-codec Base64 check and decoder accept the URL-safe alphabet that encode
			// writes.
			if (caseKey == null || !Base64.isBase64(caseKey))
			{
				throw new GeneralSecurityException("not Base64");
			}
			// A changed or foreign key fails the GCM tag check. That throws AEADBadTagException, a
			// GeneralSecurityException, so decode returns "".
			return new String(cryptCase(Cipher.DECRYPT_MODE, Base64.decodeBase64(caseKey)), StandardCharsets.UTF_8);
		}
		catch (GeneralSecurityException e)
		{
			if (!quiet)
			{
				System.out.println("Invalid case key " + caseKey + ": " + e.getMessage());
			}
			return "";
		}
	}

	private static byte[] crypt(int mode, SecretKeySpec key, byte[] data) throws GeneralSecurityException
	{
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, key);
		return cipher.doFinal(data);
	}

	private static byte[] cryptCase(int mode, byte[] data) throws GeneralSecurityException
	{
		Cipher cipher = Cipher.getInstance(CASE_TRANSFORMATION);
		if (mode == Cipher.ENCRYPT_MODE)
		{
			byte[] nonce = new byte[CASE_NONCE_LENGTH];
			RANDOM.nextBytes(nonce);
			cipher.init(mode, CASE_KEY, new GCMParameterSpec(128, nonce));
			byte[] sealed = cipher.doFinal(data);
			byte[] out = new byte[nonce.length + sealed.length];
			System.arraycopy(nonce, 0, out, 0, nonce.length);
			System.arraycopy(sealed, 0, out, nonce.length, sealed.length);
			return out;
		}
		// Data shorter than the nonce cannot hold one; it takes the same error path and ends as
		// "".
		if (data == null || data.length < CASE_NONCE_LENGTH)
		{
			throw new GeneralSecurityException("too short");
		}
		// The nonce is read from the first 12 bytes; the rest is the encrypted text followed by
		// its tag.
		cipher.init(mode, CASE_KEY, new GCMParameterSpec(128, data, 0, CASE_NONCE_LENGTH));
		return cipher.doFinal(data, CASE_NONCE_LENGTH, data.length - CASE_NONCE_LENGTH);
	}
}
