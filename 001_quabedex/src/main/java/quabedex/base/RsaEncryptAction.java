package quabedex.base;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>rsaEncrypt(TEXTELEMENT, KEY)</code>: encrypts the text of a text element
 * with an RSA public key and puts the result, Base64 encoded, into the text element. The key is
 * the text of the second text element: a public key in X.509 form, Base64 encoded (the body of a
 * PEM file, with or without its BEGIN and END lines). The text is encrypted as UTF-8 with PKCS#1
 * padding, so it may be at most 11 bytes shorter than the key.
 */
final class RsaEncryptAction implements Bindable
{
	private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

	private final Token[] arguments;

	private SurveyScript script;
	private TextElement target;
	private TextElement key;

	RsaEncryptAction(Token[] arguments)
	{
		this.arguments = arguments;
	}

	@Override
	public void bind(SurveyScript script)
	{
		this.script = script;
		// Reset so that a failed bind leaves execute doing nothing, even after an earlier
		// successful bind.
		this.target = null;

		List<Token[]> args = Token.splitByType(this.arguments, 7);
		// Exactly two arguments are required: the target and the key.
		if (args.size() != 2)
		{
			script.getLogger().logDebugText("rsaEncrypt: bad or missing parameters");
			return;
		}

		Variable left = ComputeParser.compile(args.get(0), script);
		Variable right = ComputeParser.compile(args.get(1), script);

		if ((left instanceof TextElement) && (right instanceof TextElement))
		{
			this.target = (TextElement) left;
			this.key = (TextElement) right;
		}
		else
			script.getLogger().logDebugText("Bad syntax: rsaEncrypt(TEXTELEMENT, TEXTELEMENT)");
	}

	/**
	 * Encrypts the text; a key that cannot be read or a text too long for it leaves the text as it
	 * is and is written to the survey's error log.
	 */
	@Override
	public void execute()
	{
		if (this.target == null)
			return;

		try
		{
			// Removes the PEM header and footer lines and all whitespace, including line breaks,
			// before Base64 decoding.
			String pem = this.key.getText().replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
			// Key text that does not decode to an X.509 RSA key throws a GeneralSecurityException,
			// which is logged below.
			PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decodeBase64(pem)));

			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			// PKCS#1 padding is random, so the same text encrypts differently on each run. The
			// limit counts UTF-8 bytes: a 2048-bit key takes at most 245, and non-ASCII characters
			// take several bytes each.
			byte[] encrypted = cipher.doFinal(this.target.getText().getBytes(StandardCharsets.UTF_8));

			// Written only after encryption succeeds, so a failure leaves the target unchanged.
			// Running the action twice encrypts the Base64 result again.
			this.target.setValue(Base64.encodeBase64String(encrypted));
		}
		catch (GeneralSecurityException | IllegalArgumentException e)
		{
			this.script.getRessources().logError(this.script, "rsaEncrypt failed: " + e.getMessage());
		}
	}
}
