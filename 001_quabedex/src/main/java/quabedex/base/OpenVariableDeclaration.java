package quabedex.base;

/**
 * Declaration of an open variable; it takes no columns.
 */
/* package visible */ final class OpenVariableDeclaration extends
        VariableDeclaration
{

	@Override
	public final ColmapEntry toDeclaration(String name, int pos)
	{
		// Returns pos unchanged because open variables occupy no columns.
		return new ColmapEntry(pos, name + " open");
	}

}
