package quabedex.base;

import java.security.SecureRandom;

import org.apache.commons.codec.binary.Base64;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>aesRandomKey(TEXTELEMENT)</code>: puts a new random 128 bit AES key,
 * Base64 encoded, into a text element. The key is the form <code>aesEncrypt(TEXTELEMENT,
 * KEY)</code> takes (see {@link ComputeParser#execute()}).
 */
final class AesRandomKeyAction implements Bindable
{
	/**
	 * 16 bytes are 128 bits. In Base64 this gives 24 characters, the last two being padding.
	 */
	private static final int KEY_BYTES = 16;

	/**
	 * One generator is shared by all instances of the action.
	 */
	private static final SecureRandom RANDOM = new SecureRandom();

	private final Token[] arguments;

	private TextElement target;

	AesRandomKeyAction(Token[] arguments)
	{
		this.arguments = arguments;
	}

	@Override
	public void bind(SurveyScript script)
	{
		Variable variable = ComputeParser.compile(this.arguments, script);

		if (variable instanceof TextElement)
			this.target = (TextElement) variable;
		else
		{
			// The target is cleared, so a bad rebind disables the action instead of keeping the
			// old target.
			this.target = null;
			script.getLogger().logDebugText("Bad syntax: aesRandomKey(TEXTELEMENT)");
		}
	}

	@Override
	public void execute()
	{
		if (this.target == null)
			return;

		byte[] key = new byte[KEY_BYTES];
		RANDOM.nextBytes(key);
		// Each run makes a new key and overwrites the element's previous value.
		this.target.setValue(Base64.encodeBase64String(key));
	}
}
