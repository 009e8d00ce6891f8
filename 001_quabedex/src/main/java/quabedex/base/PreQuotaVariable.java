package quabedex.base;

import de.jalvivan.webcati.TeldeTecHelper;

import teldetec.model.CATIAPIStudyPreQuotaCell;

/**
 * A cell of a pre-quota of the CATI address management (command
 * <code>prequotavar prequota.cell</code>). The address record of a CATI call carries the cell of
 * the pre-quota in the field <code>cati.address.&lt;prequota&gt;</code>; the respondent falls into
 * this cell when that field holds the cell's name. The value of the variable is 1 then, else 0.
 * Giving it the value 1 puts the respondent into the cell, on the CATI server as well.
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
		// A missing address field gives 0. The cell name must match the trimmed field text
		// exactly, case included.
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

	/**
	 * The value 1 puts the respondent into this cell: the cell is looked up among the cells the
	 * CATI server holds for the pre-quota and written into the field of the address record, on the
	 * CATI server and in <code>cati.address.&lt;prequota&gt;</code>. A failed call to the CATI
	 * server ends the page request with a {@link de.jalvivan.q.exceptions.CatiRequestFailedException}.
	 * Other values cannot be given.
	 */
	@Override
	public void setValue(NumericValue value)
	{
		// null is ignored without a report.
		if (value == null)
			return;

		// Only 1 can be given, so the value 0 cannot take a respondent out of a cell.
		if (!value.isNumeric() || value.value != 1)
		{
			reportReadOnly();
			return;
		}

		// The CATI server is written first; if that call throws, the local address field is left
		// unchanged.
		CATIAPIStudyPreQuotaCell found = TeldeTecHelper.findPreQuotaCell(this.script, this.prequota, this.cell);
		TeldeTecHelper.setAddressField(this.script, this.prequota, found.value);

		// The local field is only updated if the script has it. isActive reads this field.
		GenericVariable field = this.script.findVariable(ADDRESS_PREFIX + this.prequota);
		if (field != null)
			field.setValue(found.value);
	}

	@Override
	public boolean isExportable()
	{
		// The value is derived from the address record and is not exported.
		return false;
	}
}
