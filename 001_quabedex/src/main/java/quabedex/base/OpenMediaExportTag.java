package quabedex.base;

import quabedex.base.enums.MEDIA_TYPE;

/**
 * A kind of captured media that can be exported: the media type and the upload field.
 */
public class OpenMediaExportTag
{
	private final MEDIA_TYPE type;
	private final String field;

	public OpenMediaExportTag(MEDIA_TYPE type, String field)
	{
		this.type = type;
		this.field = field;
	}

	/**
	 * @return "type:field", e.g. "photo:q12"
	 */
	public final String serialize()
	{
		return type.name() + ":" + field;
	}

	@Override
	public boolean equals(Object o)
	{
		// Equal exactly when the "type:field" texts match; hashCode uses the same text, so both
		// stay consistent.
		return o instanceof OpenMediaExportTag && serialize().equals(((OpenMediaExportTag) o).serialize());
	}

	@Override
	public int hashCode()
	{
		return serialize().hashCode();
	}
}
