package quabedex.base.upload;

/**
 * Which parts of a survey go into a survey archive (for a transfer to another server or device,
 * a project file or a backup): the text folder, the GTC folder, the cases, the quotas, the
 * respondent ids, the configuration files and the counters.
 */
public class UploadOptions
{
	private final String survey;
	private final boolean textFolder;
	private final boolean gtcFolder;
	private final boolean datasets;
	private final boolean quota;
	private final boolean ids;
	private final boolean configs;
	private final boolean counter;

	/**
	 * The flags are positional and in the order of the fields, so swapping two arguments picks the
	 * wrong part without any error.
	 */
	public UploadOptions(String survey, boolean textFolder, boolean gtcFolder, boolean datasets, boolean quota, boolean ids,
			boolean configs, boolean counter)
	{
		this.survey = survey;
		this.textFolder = textFolder;
		this.gtcFolder = gtcFolder;
		this.datasets = datasets;
		this.quota = quota;
		this.ids = ids;
		this.configs = configs;
		this.counter = counter;
	}

	public final boolean isTextFolder()
	{
		return textFolder;
	}

	public final boolean isGtcFolder()
	{
		return gtcFolder;
	}

	public final boolean isDatasets()
	{
		return datasets;
	}

	public final boolean isQuota()
	{
		return quota;
	}

	public final boolean isIds()
	{
		return ids;
	}

	public final boolean isConfigs()
	{
		return configs;
	}

	public final boolean isCounter()
	{
		return counter;
	}

	/**
	 * @return true if no part is chosen
	 */
	public final boolean isEmpty()
	{
		// Only the seven part flags count; the survey name does not, so options with a survey but
		// no part chosen are empty.
		return !(textFolder || gtcFolder || datasets || quota || ids || configs || counter);
	}
}
