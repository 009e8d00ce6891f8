package de.jalvivan.q.translation.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The languages a survey can be written in or translated into. The constant's name is used in
 * requests (parameter language) and as the name of a language file (e.g. GERMAN.lrs).
 */
public enum LANGUAGE {
	/**
	 * The name is stored in the database (EnumType.STRING) and used in requests and file names, so
	 * renaming a constant breaks stored rows and existing files.
	 */
	ARABIC("Arabic"),
	BULGARIAN("Bulgarian"),
	CHINESE("Chinese"),
	CROATIAN("Croatian"),
	CZECH("Czech"),
	DANISH("Danish"),
	DUTCH("Dutch"),
	ENGLISH("English"),
	ESTONIAN("Estonian"),
	FINNISH("Finnish"),
	FRENCH("French"),
	GERMAN("German"),
	GREEK("Greek"),
	HUNGARIAN("Hungarian"),
	ITALIAN("Italian"),
	JAPANESE("Japanese"),
	LATVIAN("Latvian"),
	LITHUANIAN("Lithuanian"),
	NORWEGIAN("Norwegian"),
	POLISH("Polish"),
	PORTUGUESE("Portuguese"),
	ROMANIAN("Romanian"),
	RUSSIAN("Russian"),
	SERBIAN("Serbian"),
	SLOVAK("Slovak"),
	SLOVENIAN("Slovenian"),
	SPANISH("Spanish"),
	SWEDISH("Swedish"),
	TURKISH("Turkish"),
	UKRAINIAN("Ukrainian");

	private final String displayName;

	private LANGUAGE(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * @return every language with its display name, in the order of the constants
	 */
	public static Map<LANGUAGE, String> getAllLanguages() {
		// LinkedHashMap keeps the order of the constants.
		Map<LANGUAGE, String> all = new LinkedHashMap<>();
		for (LANGUAGE language : values())
			all.put(language, language.displayName);
		return all;
	}
}
