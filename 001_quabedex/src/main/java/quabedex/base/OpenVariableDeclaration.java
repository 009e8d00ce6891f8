package quabedex.base;

/**
 * Declaration of an open variable; it takes no columns.
 */
/* package visible */ final class OpenVariableDeclaration extends
        VariableDeclaration
{

	@Override
	public final DeclarationResult toDeclaration(String name, int pos)
	{
		// Returns pos unchanged because open variables occupy no columns.
		return new DeclarationResult(pos, name + " open");
	}

}
