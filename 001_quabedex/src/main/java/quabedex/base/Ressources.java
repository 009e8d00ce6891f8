package quabedex.base;

import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Constants of the web interface (CSS classes, HTML tags, message and page types, transfer return
 * codes, export formats) and small helpers that build HTML snippets and export comments from them.
 */
public final class Ressources
{
	/**
	 * Stamp of backup files, e.g. the 20240131235959 in survey_20240131235959.zip.
	 */
	public static final SimpleDateFormat		DATE_FORMAT			= new SimpleDateFormat("yyyyMMddHHmmss");

	/**
	 * Number symbols of the fixed column ASCII export: a point as decimal separator.
	 */
	public static final DecimalFormatSymbols	decimalSymbols		= DecimalFormatSymbols.getInstance(Locale.US);

	public static final String					ERROR_IMPORT_FORMAT	= "The imported file has an invalid format.";

	/**
	 * CSS classes of the admin pages; NONE stands for no class at all.
	 */
	public enum CSS_CLASS
	{
		/**
		 * The empty name is skipped by cssClasses, so NONE never writes a class attribute.
		 */
		NONE(""),
		ACTIVE("active"),
		INACTIVE("inactive"),
		CLICKABLE_AREA("clickable_area"),
		DEFAULT_TABLE("default_table"),
		DOWNLOADABLE("downloadable"),
		EDITABLE("editable"),
		REFRESHABLE("refreshable"),
		FILENAME("filename"),
		ERROR_MSG("error_msg"),
		INFO_MSG("info_msg"),
		SUCCESS_MSG("success_msg"),
		WARNING_MSG("warning_msg"),
		TITLE_INFO("title_info"),
		MENU_BUTTON("menu_button"),
		MENU_BUTTON_INACTIVE("menu_button_inactive"),
		QUOTA_BAR("quota_bar"),
		QUOTA_BAR_BACK("quota_bar_back"),
		QUOTA_BAR_FRONT("quota_bar_front"),
		QUOTA_DESC("quota_desc"),
		QUOTA_ID("quota_id"),
		QUOTA_TARGET("quota_target"),
		QUOTA_FULL("quota_full"),
		QUOTA_OVERFULL("quota_overfull"),
		QUOTA_UNDERFULL("quota_underfull"),
		SCRIPTCHECK_TABLE("scriptcheck_table"),
		SCRIPTCHECK_ERROR("scriptcheck_error"),
		SCRIPTCHECK_WARNING("scriptcheck_warning"),
		SERVER_UPLOAD_TABLE("server_upload_table"),
		STATISTICS_TABLE("statistics_table"),
		STATISTICS_DESC("statistics_desc"),
		STATISTICS_ABSOLUTE("statistics_absolute"),
		STATISTICS_PERCENT("statistics_percent"),
		USER_TABLE("user_table");

		private final String	className;

		CSS_CLASS(String className)
		{
			this.className = className;
		}

		public final String getClassName()
		{
			return className;
		}
	}

	/**
	 * Elements createElement can build; the tag is written in both the opening and the closing
	 * tag.
	 */
	public enum DOM_ELEMENT
	{
		DIV("div"),
		LABEL("label"),
		SPAN("span");

		private final String	tag;

		DOM_ELEMENT(String tag)
		{
			this.tag = tag;
		}

		public final String getTag()
		{
			return tag;
		}
	}

	public enum MSG_TYPE
	{
		ERROR, INFO, WARNING
	}

	/**
	 * Frame a message is written to: the full admin template or the bare content frame.
	 */
	public enum PAGE
	{
		ADMINTEMPL, CONTENTFRAME
	}

	/**
	 * Answers of a survey transfer to another server or device; sent and read as their names.
	 */
	public enum SU_RETURN_CODE
	{
		/**
		 * Renaming a constant changes the word sent and the word that is recognised, so both sides
		 * must use the same set.
		 */
		ACK, NACK, NEXT_CASE, NO_ACCESS, SURVEY_ACTIVE, SURVEY_EXISTS, TRANSFER_ERROR, TRANSFER_FINISHED
	}

	/**
	 * Layout of the var.inc: LEGACY writes the questions from the variable map, NORMAL in
	 * script order.
	 */
	public enum VARINC_TYPE
	{
		/**
		 * parseVarIncType matches these names, so renaming a constant changes the word a request
		 * must send.
		 */
		LEGACY, NORMAL
	}

	/**
	 * Formats of the data download; AUDIO, PHOTO, VIDEO and MISC give the captured media of that
	 * type.
	 */
	public enum DATAFILEFORMAT
	{
		/**
		 * parseDataFileFormat matches these names, so renaming a constant changes the word a
		 * request must send.
		 */
		ASCII, CSV, TEXTCSV, OPN, TEXTOPN, SPSS, RESCUE, AUDIO, PHOTO, VIDEO, MISC
	}

	/**
	 * Holder of static members only; never instantiated.
	 */
	private Ressources()
	{
	}

	/**
	 * Class attribute value for the given classes: their names joined by single spaces; NONE and
	 * null add nothing.
	 */
	public static String cssClasses(CSS_CLASS... classes)
	{
		// Example: ACTIVE, NONE, EDITABLE gives "active editable".
		StringBuilder names = new StringBuilder();
		if (classes != null)
		{
			for (CSS_CLASS cl : classes)
			{
				// Skipping null and empty names keeps the result free of leading or doubled
				// spaces.
				if (cl == null || cl.getClassName().isEmpty())
					continue;
				// A space only goes between two names, never at the start or end.
				if (names.length() > 0)
					names.append(' ');
				names.append(cl.getClassName());
			}
		}
		return names.toString();
	}

	/**
	 * Wraps the text (HTML, written as is) in the element, with a class attribute unless the class
	 * is NONE.
	 */
	public static String createElement(DOM_ELEMENT element, String text, CSS_CLASS cssClass)
	{
		return createElement(element, text, cssClass, null);
	}

	/**
	 * Like {@link #createElement(DOM_ELEMENT, String, CSS_CLASS)} with an element id: a LABEL takes
	 * it as its "for" attribute (the id of the input it labels), any other element as its own "id".
	 * A null or empty id writes no attribute.
	 */
	public static String createElement(DOM_ELEMENT element, String text, CSS_CLASS cssClass, String id)
	{
		StringBuilder html = new StringBuilder("<").append(element.getTag());
		if (id != null && !id.isEmpty())
			html.append(element == DOM_ELEMENT.LABEL ? " for=\"" : " id=\"").append(id).append('"');
		// NONE or null gives an empty string, and then no class attribute is written at all.
		String cl = cssClasses(cssClass);
		if (!cl.isEmpty())
			html.append(" class=\"").append(cl).append('"');
		html.append('>');
		// A null text still gives a closed, empty element.
		if (text != null)
			html.append(text);
		return html.append("</").append(element.getTag()).append('>').toString();
	}

	public static String getSurveyComment(String survey)
	{
		return "Survey: " + survey;
	}

	/**
	 * Version of the running build, as given in the manifest of the web archive.
	 */
	public static String getVersionComment()
	{
		// getPackage can be null, and getImplementationVersion is null when the manifest has no
		// version entry; either way the result is "unknown".
		String version = Ressources.class.getPackage() == null ? null
				: Ressources.class.getPackage().getImplementationVersion();
		return "Version: " + (version == null ? "unknown" : version);
	}

	public static String getDateComment()
	{
		// A new formatter on each call, with the day first and a 24-hour clock, in the server's
		// default time zone.
		return "Created: " + new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date());
	}

	/**
	 * Format named in a request, case-insensitive; missing or unknown names give ASCII.
	 */
	public static DATAFILEFORMAT parseDataFileFormat(String name)
	{
		if (name != null)
		{
			// Surrounding spaces are ignored, so " csv " gives CSV.
			for (DATAFILEFORMAT format : DATAFILEFORMAT.values())
				if (format.name().equalsIgnoreCase(name.trim()))
					return format;
		}
		// An unknown name gives ASCII without any error being reported.
		return DATAFILEFORMAT.ASCII;
	}

	/**
	 * var.inc type named in a request, case-insensitive; missing or unknown names give LEGACY.
	 */
	public static VARINC_TYPE parseVarIncType(String name)
	{
		if (name != null)
		{
			for (VARINC_TYPE type : VARINC_TYPE.values())
				if (type.name().equalsIgnoreCase(name.trim()))
					return type;
		}
		return VARINC_TYPE.LEGACY;
	}
}
