package quabedex.base;

/**
 * A component of the script (<code>component NAME = "code"</code>): a piece of HTML that texts
 * insert by its name, with the header code it needs in the page head (<code>generalheader NAME =
 * "code"</code>). A page writes the header code of every component its texts use once.
 */
public final class TextSink implements NamedEntry
{
	private final String name;
	private final String code;
	/**
	 * Given after construction; null until a header is set.
	 */
	private String header;

	/**
	 * @param name name of the component
	 * @param code the code inserted where a text refers to the component
	 */
	public TextSink(String name, String code)
	{
		this.name = name;
		this.code = code;
	}

	@Override
	public String getName()
	{
		return this.name;
	}

	/**
	 * @return the code inserted where a text refers to the component
	 */
	public String getText()
	{
		// A component declared without code inserts an empty text rather than "null".
		return this.code == null ? "" : this.code;
	}

	/**
	 * @param header the code the component needs in the page head
	 */
	public void setHeader(String header)
	{
		this.header = header;
	}

	/**
	 * @return the key under which the header code is written once per page: the component's name
	 */
	public String getHeaderKey()
	{
		// Keyed by name, so several texts using one component share a single header entry on a
		// page.
		return this.name;
	}

	/**
	 * @return the code the component needs in the page head, or an empty text
	 */
	public String getHeaderCode()
	{
		return this.header == null ? "" : this.header;
	}
}
