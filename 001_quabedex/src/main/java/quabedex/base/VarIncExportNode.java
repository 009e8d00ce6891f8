package quabedex.base;

import java.util.LinkedList;
import java.util.List;

/**
 * A node of the routing tree written to the analysis include (VarInc, type NORMAL): a block or a
 * screen with its filter, or a question with its definition. Blocks and screens are written as
 * comment lines, their content indented below them; questions as the definitions of their answer
 * variables.
 */
final class VarIncExportNode
{
	private static final String INDENT = "  ";

	private final VarIncExportNode parent;
	private final String name;
	private final String filter;
	private final ExportableItem item;
	private final List<VarIncExportNode> children = new LinkedList<VarIncExportNode>();
	private String filterText;

	/**
	 * A block or screen.
	 * 
	 * @param parent the enclosing node, or null
	 * @param name name of the block or screen
	 * @param filter its filter as written to the include, or null
	 */
	VarIncExportNode(VarIncExportNode parent, String name, String filter)
	{
		this.parent = parent;
		this.name = name;
		this.filter = filter;
		this.item = null;
	}

	/**
	 * A question.
	 */
	VarIncExportNode(VarIncExportNode parent, ExportableItem item)
	{
		this.parent = parent;
		this.name = item.getName();
		this.filter = null;
		this.item = item;
	}

	/**
	 * @param filterText the description of the filter (the filter text of the script), or null
	 */
	void setFilter(String filterText)
	{
		this.filterText = filterText;
	}

	void addChild(VarIncExportNode child)
	{
		this.children.add(child);
	}

	/**
	 * @return the path of the node from the root, names separated by blanks
	 */
	private String getPath()
	{
		// Built recursively up to the root, e.g. screen S2 in block B1 gives "B1 S2".
		return (this.parent == null) ? this.name : this.parent.getPath() + " " + this.name;
	}

	/**
	 * @param indent put before each line
	 * @param dataEntities the column definitions of the data
	 * @return the lines of the node and its children
	 */
	String render(String indent, DataEntityList dataEntities)
	{
		LineFile lines = new LineFile();

		// A question writes only its variables: no comment lines, and its children are not
		// rendered.
		if (this.item != null)
		{
			for (GenericVariable variable : this.item.getAnswerVariables())
			{
				variable.export(lines, dataEntities, indent, true);
			}
			return lines.toString();
		}

		lines.addLine(indent + "// " + getPath());
		if (this.filter != null)
			lines.addLine(indent + "// flt " + this.filter);
		if (this.filterText != null)
			lines.addLine(indent + "// " + ComputeParser.stripLineBreaks(this.filterText));

		for (VarIncExportNode child : this.children)
		{
			// Each level indents its children by two more blanks.
			String text = child.render(indent + INDENT, dataEntities);
			// Empty results are skipped, so a question without answer variables adds no blank
			// line.
			if (!text.isEmpty())
				lines.addLine(text);
		}
		return lines.toString();
	}
}
