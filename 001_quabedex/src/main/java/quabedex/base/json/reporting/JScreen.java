package quabedex.base.json.reporting;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * A screen in the JSON structure for the reporting, with its questions.
 */
public class JScreen implements Serializable
{
	private static final long serialVersionUID = -5030870860512262017L;

	private String name;
	/**
	 * Final and made here, so question bodies can add without a null check, and the order of
	 * adding is kept.
	 */
	private final List<JQuestion> questions = new LinkedList<JQuestion>();

	public final void setName(String name)
	{
		this.name = name;
	}

	/**
	 * @return the live list of the questions of the screen
	 */
	public final List<JQuestion> getQuestions()
	{
		return questions;
	}
}
