package quabedex.base;

import quabedex.base.misc.JsonParser;
import quabedex.base.tokenizer.Token;

/**
 * Script action <code>case2json(VARIABLE)</code>: puts the answers of the case, as the JSON the
 * case data are written in (see {@link SurveyScript#getJsonData()}), into a text variable or text
 * element, e.g. to send them on with <code>performhttprequest</code>.
 */
final class Case2JsonAction implements Bindable
{
	private final Token[] arguments;

	private SurveyScript script;
	private GenericVariable target;

	Case2JsonAction(Token[] arguments, SurveyScript script)
	{
		this.arguments = arguments;
	}

	@Override
	public void bind(SurveyScript script)
	{
		this.script = script;
		this.target = null;

		// Only exactly one argument of type 2 is accepted. Anything else leaves the target null,
		// so execute does nothing.
		if (this.arguments.length == 1 && this.arguments[0].getType() == 2)
			this.target = script.getVariable(this.arguments[0].getText());
		else
			script.getLogger().logDebugText("case2json: bad or missing parameters '" + Token.toText(this.arguments) + "'");
	}

	@Override
	public void execute()
	{
		// The JSON is built at each run, so it holds the answers as they are at that moment.
		if (this.target != null)
			this.target.setValue(JsonParser.toJson(this.script.getJsonData()));
	}
}
