package quabedex.html.qview;

/**
 * Names of the HTML tags and CSS classes that the interview pages use; {@link HtmlSurveyPage}
 * turns them into markup (tagName, cssClasses, wrapInTag, ...).
 */
public final class HTMLTools
{
	/**
	 * CSS classes of the interview pages. The question classes (TEXTQ ... UPLOADQ) mark the
	 * element of a question by its type; the others mark the parts of a screen.
	 */
	public enum CSSClass
	{
		TEXTQ,
		OPENQ,
		NUMQ,
		PASSWDQ,
		SINGLEQ,
		MULTIQ,
		SINGLEGRIDQ,
		MULTIGRIDQ,
		SLIDERQ,
		UPLOADQ,
		QLABELOPEN,
		QCOLSEPARATOR,
		QTEXT,
		QPREHELPTEXT,
		QHELPTEXT,
		QPREINTERVIEWERHELPTEXT,
		QPOSTHELPTEXT,
		QPOSTINTERVIEWERHELPTEXT,
		QERROR
	}

	/**
	 * Tags that wrap the texts of a screen.
	 */
	public enum HTMLTag
	{
		/**
		 * These are the only wrapper tags; the texts and errors of a question are wrapped in DIV.
		 */
		SPAN,
		DIV
	}

	/**
	 * The class only holds the enums, and the private constructor keeps it from being
	 * instantiated.
	 */
	private HTMLTools()
	{
	}
}
