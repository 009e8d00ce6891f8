package quabedex.base;

/**
 * Boolean flag with synchronized access.
 */
public final class SyncFlag
{
	private boolean flag;
	
	/**
	 * The flag always starts true; the value argument is not used.
	 */
	public SyncFlag(boolean value)
    {
		setFlag(true);
	}

	public final synchronized void setFlag(boolean val)
    {
		flag = val;
	}

	public final synchronized boolean isFlag()
    {
		return flag;
	}
}
