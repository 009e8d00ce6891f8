package quabedex.base;

/**
 * Boolean flag with synchronized access.
 */
public final class SyncFlag
{
	private boolean flag;
	
	/**
	 * @param value the flag's initial value
	 */
	public SyncFlag(boolean value)
    {
		setFlag(value);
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
