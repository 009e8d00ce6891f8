package quabedex.base.json.export;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * Names of elements of a questionnaire: blocks, screens, questions and variables. As a whitelist
 * (a JSON file of the survey, e.g. <code>{"blocks":["b1"],"screens":["s1","s2"]}</code>) it names
 * the elements an interview keeps; a questionnaire also lists in one the elements it left out.
 */
public class ElementList implements Serializable
{
	private static final long serialVersionUID = -1604934393963934426L;

	/**
	 * The contains and isEmpty methods treat a null list as one that names nothing.
	 */
	private List<String> blocks = new LinkedList<String>();
	private List<String> screens = new LinkedList<String>();
	private List<String> questions = new LinkedList<String>();
	private List<String> variables = new LinkedList<String>();

	public final void addBlock(String name)
	{
		blocks.add(name);
	}

	public final void addScreen(String name)
	{
		screens.add(name);
	}

	public final void addQuestion(String name)
	{
		questions.add(name);
	}

	public final boolean containsBlock(String name)
	{
		// Names must match exactly, case included.
		return blocks != null && blocks.contains(name);
	}

	public final boolean containsScreen(String name)
	{
		return screens != null && screens.contains(name);
	}

	public final boolean containsQuestion(String name)
	{
		return questions != null && questions.contains(name);
	}

	public final boolean containsVariable(String name)
	{
		return variables != null && variables.contains(name);
	}

	/**
	 * @return true if the list names no element
	 */
	public final boolean isEmpty()
	{
		// True only if all four lists are null or empty.
		return isEmpty(blocks) && isEmpty(screens) && isEmpty(questions) && isEmpty(variables);
	}

	private static boolean isEmpty(List<String> names)
	{
		return names == null || names.isEmpty();
	}
}
