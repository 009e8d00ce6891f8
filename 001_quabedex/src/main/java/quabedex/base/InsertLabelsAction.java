package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>insertlabels(QUESTION, SOURCE)</code>: puts the labels of a question into
 * the order the labels of another question were drawn in for this interview (randomly ordered
 * labels), so both show the same order. The order is taken in the form it is kept with the case
 * (see {@link ExportableItem#getDataValue()}), so it stays when the interview is resumed.
 */
final class InsertLabelsAction implements Bindable
{
	private final Token[] arguments;

	private Interpreter logger;
	private ExportableItem target;
	private ExportableItem source;

	InsertLabelsAction(Token[] arguments)
	{
		this.arguments = arguments;
	}

	@Override
	public void bind(SurveyScript script)
	{
		this.logger = script.getLogger();
		// Reset first, so a failed bind leaves the action inactive rather than using an earlier
		// question.
		this.target = null;

		if (!Token.matchesTypes(this.arguments, 2, 7, 2))
		{
			this.logger.logDebugText("insertlabels: bad or missing parameters '" + Token.toText(this.arguments) + "'");
			return;
		}

		// Tokens 0 and 2 are read only after the type check above; token 1 lies between the two
		// names.
		ExportableItem question = script.getQuestion(this.arguments[0].getText());
		this.source = script.getQuestion(this.arguments[2].getText());

		if (question == null || this.source == null)
			this.logger.logDebugText("insertlabels: unknown question in '" + Token.toText(this.arguments) + "'");
		else
			this.target = question;
	}

	@Override
	public void execute()
	{
		// The source is set whenever target is. Without source data the labels keep their order.
		if (this.target != null && this.source.hasData())
			this.target.applyLabels(this.source.getDataValue(), this.logger);
	}
}
