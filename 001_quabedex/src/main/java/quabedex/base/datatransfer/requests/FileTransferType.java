package quabedex.base.datatransfer.requests;

/**
 * What a file sent to the server in a multipart upload is; the part named by
 * {@link #getParamName()} holds the code of the type ({@link #getValue()}).
 * <ul>
 * <li>DATAFILE: a file for the survey folder (file menu)</li>
 * <li>MEDIAFILE: a file for the survey's media folder (file menu)</li>
 * <li>COLMAP: a column map</li>
 * <li>SURVEYZIP: a survey archive sent by another server (survey transfer)</li>
 * <li>ANDROID_DATAFILE: the zip of a case sent by the Android app</li>
 * <li>UNKNOWN: any other code</li>
 * </ul>
 */
public enum FileTransferType
{
	/**
	 * The numbers are the codes sent in requests; both sides map them through fromValue, so a code
	 * must not change.
	 */
	UNKNOWN(0), DATAFILE(1), MEDIAFILE(2), COLMAP(3), SURVEYZIP(4), ANDROID_DATAFILE(5);

	/** name of the part that holds the type code */
	private static final String PARAM_NAME = "transfertype";

	private final int value;

	private FileTransferType(int value)
	{
		this.value = value;
	}

	/**
	 * @return the name of the request part that holds the type code
	 */
	public static String getParamName()
	{
		return PARAM_NAME;
	}

	/**
	 * @return the code of this type as it is sent
	 */
	public final int getValue()
	{
		return value;
	}

	/**
	 * @return the type of a code as it was sent, UNKNOWN for null or any other text
	 */
	public static FileTransferType fromValue(String code)
	{
		if (code != null)
		{
			// Whitespace around the code is ignored, e.g. " 4 " gives SURVEYZIP.
			String trimmed = code.trim();
			for (FileTransferType type : values())
			{
				// Compared as text, so "04" or "4.0" give UNKNOWN.
				if (String.valueOf(type.value).equals(trimmed))
				{
					return type;
				}
			}
		}
		return UNKNOWN;
	}
}
