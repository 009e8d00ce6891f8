package quabedex.base;

/**
 * Script action <code>readdatafile(TABLE, VARIABLE)</code>: loads a value of a data file through
 * the resource access, keyed by a script variable's value, and adds the result to the target
 * script.
 */
final class ColumnValueWriter implements Bindable {
	
	private RessourceAccess ressourceAccess;
	
	private String survey;
	private String table;
	private String column;
	
	private Variable variable;
	
	private SurveyScript target;
	
	ColumnValueWriter(String survey, String table, String column, 
			RessourceAccess ressourceAccess, SurveyScript target) {
		this.survey = survey;
		this.table = table;
		this.column = column;
		this.ressourceAccess = ressourceAccess;
		this.target = target;
	}

	/**
	 * Must run before execute, which otherwise dereferences a null variable.
	 */
	@Override
	public final void bind(SurveyScript script) {
		// find variable in script
		variable = script.getVariable(column);
	}

	@Override
	public final void execute() {
		// The lookup always uses the "text" column; the configured column only chooses which
		// script variable supplies the key.
		target.addVariable(ressourceAccess.loadVariable(survey, table, "text", variable.getText()));
	}	
}
