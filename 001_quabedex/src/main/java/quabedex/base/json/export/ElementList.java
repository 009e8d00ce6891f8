package quabedex.base.json.export;

import java.util.LinkedList;
import java.util.List;

/**
 * Names of blocks, screens, questions and variables of a script. A whitelist of a survey (a JSON
 * file of this form) names the elements a start of the survey keeps; the script records in another
 * list the elements the whitelist removed.
 */
public class ElementList
{
	private List<String> blocks;
	private List<String> screens;
	private List<String> questions;
	private List<String> variables;

	public ElementList()
	{
		this.blocks = new LinkedList<String>();
		this.screens = new LinkedList<String>();
		this.questions = new LinkedList<String>();
		this.variables = new LinkedList<String>();
	}

	private static boolean contains(List<String> list, String name)
	{
		return list != null && list.contains(name);
	}

	private static List<String> add(List<String> list, String name)
	{
		List<String> result = (list == null) ? new LinkedList<String>() : list;
		if (!result.contains(name))
			result.add(name);
		return result;
	}

	public final boolean containsBlock(String name)
	{
		return contains(this.blocks, name);
	}

	public final boolean containsScreen(String name)
	{
		return contains(this.screens, name);
	}

	public final boolean containsQuestion(String name)
	{
		return contains(this.questions, name);
	}

	public final boolean containsVariable(String name)
	{
		return contains(this.variables, name);
	}

	public final void addBlock(String name)
	{
		this.blocks = add(this.blocks, name);
	}

	public final void addScreen(String name)
	{
		this.screens = add(this.screens, name);
	}

	public final void addQuestion(String name)
	{
		this.questions = add(this.questions, name);
	}

	/**
	 * @return whether the list names no element
	 */
	public final boolean isEmpty()
	{
		return (this.blocks == null || this.blocks.isEmpty()) && (this.screens == null || this.screens.isEmpty())
		        && (this.questions == null || this.questions.isEmpty()) && (this.variables == null || this.variables.isEmpty());
	}
}
