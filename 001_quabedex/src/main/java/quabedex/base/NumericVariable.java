package quabedex.base;

/**
 * A variable holding a plain number, e.g. the system variables _caseid, _finished or _breakcount.
 * Its value is kept with the case and, unless the script removes its declaration, written to one
 * data column.
 */
public class NumericVariable extends GenericVariable
{
	public NumericVariable(String name, SurveyScript script)
	{
		super(name, script);

		// Runs a subclass's getDefaultDeclaration before that subclass's fields are set.
		setDeclaration(getDefaultDeclaration());
	}
}
