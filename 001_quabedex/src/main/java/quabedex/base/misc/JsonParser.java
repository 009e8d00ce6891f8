package quabedex.base.misc;

import java.io.Reader;
import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Reads and writes JSON through one shared Gson instance, and holds the checks for missing
 * strings (request parameters, settings and JSON values).
 */
public final class JsonParser
{
	/**
	 * HTML characters are written as they are, not as unicode escapes, so JSON put into a page
	 * script needs only its "&lt;/" escaped.
	 */
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private JsonParser()
	{
	}

	/**
	 * Parses a JSON text into an object of the given class.
	 * 
	 * @return the object, or null for a null or empty text
	 * @throws com.google.gson.JsonSyntaxException
	 *             if the text is not valid JSON for the class
	 */
	public static <T> T fromJson(String json, Class<T> type)
	{
		// Gson instances may be shared between threads, so the one static instance serves every
		// call.
		return GSON.fromJson(json, type);
	}

	/**
	 * Parses a JSON text into an object of the given (generic) type, e.g. a TypeToken's type.
	 * 
	 * @return the object, or null for a null or empty text
	 * @throws com.google.gson.JsonSyntaxException
	 *             if the text is not valid JSON for the type
	 */
	public static <T> T fromJson(String json, Type type)
	{
		return GSON.fromJson(json, type);
	}

	/**
	 * Parses the JSON text read from a reader into an object of the given class. The reader is not
	 * closed.
	 * 
	 * @return the object, or null if the reader holds no JSON
	 * @throws com.google.gson.JsonParseException
	 *             if the text cannot be read or is not valid JSON for the class
	 */
	public static <T> T fromJson(Reader reader, Class<T> type)
	{
		// Errors come as unchecked Gson exceptions; FileOps.readJson turns them into IOException.
		return GSON.fromJson(reader, type);
	}

	/**
	 * Parses the JSON text read from a reader into an object of the given (generic) type. The
	 * reader is not closed.
	 * 
	 * @return the object, or null if the reader holds no JSON
	 * @throws com.google.gson.JsonParseException
	 *             if the text cannot be read or is not valid JSON for the type
	 */
	public static <T> T fromJson(Reader reader, Type type)
	{
		return GSON.fromJson(reader, type);
	}

	/**
	 * Writes an object as one line of JSON; null gives "null".
	 */
	public static String toJson(Object object)
	{
		// Null fields are left out, since the builder does not enable serializeNulls; only a null
		// object itself gives "null".
		return GSON.toJson(object);
	}

	/**
	 * Tells whether any of the given strings is missing, that is null or "". A null array counts
	 * as missing. For example, isAnyEmpty("a", "") and isAnyEmpty((String) null) are true,
	 * isAnyEmpty("a", " ") is false.
	 */
	public static boolean isAnyEmpty(String... values)
	{
		// A call with no arguments gives an empty array and so returns false.
		if (values == null)
		{
			return true;
		}
		for (String value : values)
		{
			// Stops at the first missing value; the rest are not looked at.
			if (value == null || value.isEmpty())
			{
				return true;
			}
		}
		return false;
	}
}
