/*
 * Presents an array under a name as a content entry whose ids are the array's numeric values.
 */
package quabedex.base;

import java.text.DecimalFormat;

final class DataRowSource implements ContentEntry
{

	private String name;
	private DataArray data;

	DataRowSource(String name, DataArray data)
	{
		this.name = name;
		this.data = data;
	}

	@Override
	public final String getName()
	{
		return name;
	}

	/**
	 * Returns the numeric entries of the array as integer formatted lines.
	 */
	@Override
	public final LineFile getSortedIds()
	{
		LineFile result = new LineFile();
		NumericValue val;
		int size = data.count();
		DecimalFormat dformat = new DecimalFormat("0");
		for (int i = 0; i < size; i++)
			if ((val = data.valueAt(i + 1)).isNumeric())
				result.addLine(dformat.format(val.value));

		return result;
	}

}
