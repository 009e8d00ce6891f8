package quabedex.base;

/**
 * A cell of a pre-quota of the CATI address management (command
 * <code>prequotavar prequota.cell</code>). The address record of a CATI call carries the cell of
 * the pre-quota in the field <code>cati.address.&lt;prequota&gt;</code>; the respondent falls into
 * this cell when that field holds the cell's name. The value of the variable is 1 then, else 0.
 */
public final class PreQuotaVariable extends GenericVariable
{
	/** Prefix of the variables holding the fields of the CATI address record. */
	private static final String ADDRESS_PREFIX = "cati.address.";

	private final String prequota;
	private final String cell;

	PreQuotaVariable(String prequota, String cell, SurveyScript script)
	{
		super(prequota + "." + cell, script);

		this.prequota = prequota;
		this.cell = cell;
	}

	/**
	 * @return the name of the pre-quota, which is also the name of the address field holding the
	 *         cell
	 */
	public String getAddressName()
	{
		return this.prequota;
	}

	/**
	 * @return whether the address record holds this cell
	 */
	public boolean isActive()
	{
		GenericVariable field = this.script.findVariable(ADDRESS_PREFIX + this.prequota);
		return field != null && this.cell.equals(field.getText().trim());
	}

	/**
	 * @return 1 if the address record holds this cell, else 0
	 */
	@Override
	public NumericValue getValue()
	{
		return new NumericValue(isActive() ? 1 : 0);
	}

	@Override
	public void setValue(NumericValue value)
	{
		if (value != null)
			reportReadOnly();
	}

	@Override
	public boolean isExportable()
	{
		return false;
	}
}
