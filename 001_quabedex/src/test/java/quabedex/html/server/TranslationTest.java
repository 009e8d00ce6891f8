/*
 * Runs the translation actions against a TestServer whose user list holds an administrator and a
 * translator. The interview template gets a language placeholder. Setup logs in as administrator,
 * builds the native English texts into the database and adds German, checking the page of each
 * step. The tests switch users by logging in again on the one shared session, then save or import
 * translations. They export the translations with lang2lrs into the survey's text folder and check
 * the file's contents and the interview shown in German.
 */
package quabedex.html.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import de.jalvivan.q.translation.model.NativeText;

/**
 * Translation through {@link AdminHandler#handleRequest}, with the database "translation" of the
 * PostgreSQL server on localhost (see DatabaseAccessTest): the survey's texts go into the
 * database, a translator saves a translation, and it comes back as a language file of the
 * interview. Each test has a survey of its own name, as the database outlives the tests.
 */
class TranslationTest
{
	private static final String SCRIPT = String.join("\n",
			"singleq smoke;",
			"text = \"Do you smoke?\";",
			"labels = 1 \"Yes\" 2 \"No\";",
			"screen s1 = column (smoke);",
			"text = \"About you\";",
			"block main = (s1);",
			"");

	/**
	 * The second user has role translator; the tests log in with its name and password.
	 */
	private static final String USERS = "[{\"company\":\"acme\",\"name\":\"admin\",\"password\":\"secret\",\"id\":\"1\","
			+ "\"role\":\"admin\"},{\"company\":\"acme\",\"name\":\"tina\",\"password\":\"pw\",\"id\":\"2\",\"role\":\"translator\"}]";

	/**
	 * Captures the name and value of each hidden input whose value attribute follows its name, so
	 * the interview form can be sent again with the same state.
	 */
	private static final Pattern HIDDEN = Pattern.compile("type=\"hidden\" name=\"(\\w+)\"[^>]* value=\"([^\"]*)\"");

	private TestServer server;
	private String survey;

	@BeforeEach
	void start() throws IOException
	{
		// The name changes with each run, so both the survey folder and the project in the
		// database are new.
		survey = "t" + System.nanoTime();
		server = new TestServer(survey, SCRIPT);
		// Replaces the user list that TestServer wrote before any login, so the translator can log
		// in.
		Files.writeString(server.dir.resolve("config/users.json"), USERS);
		// @language goes before the form, so the started interview shows the language links
		// checked later.
		Files.writeString(server.surveyDir.resolve("text/template.html"), TestServer.TEMPLATE.replace("@form", "@language\n@form"));
		login("admin", "secret");
		// rebuildnativelang loads the script's texts into the database in the native language,
		// each under a name such as smoke_qtext.
		String page = server.send(null, "action", "rebuildnativelang", "survey", survey, "language", "ENGLISH");
		assertTrue(page.contains("\"name\":\"smoke_qtext\"") && page.contains("\"text\":\"Do you smoke?\""), page);
		page = server.send(null, "action", "addlanguage", "survey", survey, "language", "GERMAN");
		assertTrue(page.contains("Language added. [GERMAN]"), page);
	}

	@AfterEach
	void stop()
	{
		server.stop();
	}

	/**
	 * Logs in on the same session, replacing the previous user; the page returned is ignored.
	 */
	private void login(String name, String password) throws IOException
	{
		server.send(null, "action", "initiallogin", "company", "acme", "name", name, "password", password);
	}

	/**
	 * Finds the database id of a native text by its name through the server's database access;
	 * returns null if no text has that name.
	 */
	private String textId(String name)
	{
		for (NativeText text : server.server.getDatabaseAccess().findProject(survey).getNativeTexts())
			if (text.getName().equals(name))
				return text.getId();
		return null;
	}

	@Test
	void aTranslationComesBackAsTheInterviewsLanguageFile() throws IOException
	{
		// The translator user is assigned to German, shown as company/name in the languages map.
		String page = server.send(null, "action", "settranslators", "survey", survey, "language", "GERMAN", "users", "tina");
		assertTrue(page.contains("\"languages\":{\"GERMAN\":[\"acme/tina\"]}"), page);
		// Besides the language, the translator is given access to the survey itself.
		server.send(null, "action", "saveuserassign", "survey", survey, "access", "tina");
		// Each line of switches holds a language file and its display name, separated by a space.
		page = server.send(null, "action", "setlanguageswitches", "survey", survey, "switches",
				"ENGLISH.lrs English\nGERMAN.lrs Deutsch");
		assertTrue(page.contains("Settings saved.") && page.contains("{\"code\":\"GERMAN.lrs\",\"name\":\"Deutsch\""), page);

		// the translator sees her language and saves two translations
		login("tina", "pw");
		// For the translator the languages map shows German with an empty list, and the page marks
		// the user as a translator.
		page = server.send(null, "action", "adminmenu", "survey", survey, "translation", "");
		assertTrue(page.contains("\"languages\":{\"GERMAN\":[]}") && page.contains("\"isTranslator\":true"), page);
		page = server.send(null, "action", "dotranslation", "survey", survey, "language", "GERMAN");
		assertTrue(page.contains("\"text\":\"Do you smoke?\"") && page.contains("\"targetLanguage\":\"GERMAN\""), page);
		// The body is a JSON array with the id of the text to translate; the translation itself
		// comes as the text parameter.
		page = server.send("[\"" + textId("smoke_qtext") + "\"]", "action", "savetranslation", "survey", survey, "language",
				"GERMAN", "text", "Rauchen Sie?");
		assertTrue(page.contains("\"translation\":{\"text\":\"Rauchen Sie?\",\"language\":\"GERMAN\""), page);
		server.send("[\"" + textId("smoke_l_1") + "\"]", "action", "savetranslation", "survey", survey, "language", "GERMAN",
				"text", "Ja");
		page = server.send(null, "action", "dotranslation", "survey", survey, "language", "GERMAN");
		assertTrue(page.contains("\"text\":\"Rauchen Sie?\""), page);

		// the language file, and the interview in it
		login("admin", "secret");
		// lang2lrs writes one line of name and text for each saved translation into
		// text/GERMAN.lrs, here smoke_l_1 before smoke_qtext; carriage returns are removed before
		// the comparison.
		server.send(null, "action", "lang2lrs", "survey", survey, "language", "GERMAN");
		assertEquals("smoke_l_1 Ja\nsmoke_qtext Rauchen Sie?\n",
				Files.readString(server.surveyDir.resolve("text/GERMAN.lrs"), StandardCharsets.UTF_8).replace("\r", ""));
		String start = server.send(null, "action", "startsurvey", "survey", survey, "idmode", "t");
		assertTrue(start.contains("changeLanguage('GERMAN.lrs')\">Deutsch</a>"), start);
		// Rebuilds the interview form from its hidden fields, with action set to changelang and
		// file naming the language file, as the language link does.
		List<String> fields = new ArrayList<String>();
		Matcher hidden = HIDDEN.matcher(start);
		while (hidden.find())
		{
			fields.add(hidden.group(1));
			fields.add(hidden.group(1).equals("action") ? "changelang" : hidden.group(2));
		}
		fields.add("file");
		fields.add("GERMAN.lrs");
		String german = server.send(null, fields.toArray(new String[0]));
		// The untranslated label No stays in English, while the translated texts appear in German.
		assertTrue(german.contains("Rauchen Sie?") && german.contains(">Ja</label>") && german.contains(">No</label>"), german);
	}

	@Test
	void languageFilesAreImportedAndTheNativeTextsDownloaded() throws IOException
	{
		// lrs2translation imports an uploaded language file: of its three lines, two match native
		// texts and q9 matches none, so q9 is counted as skipped.
		String page = server.sendParts(Map.of("action", new String[] { "lrs2translation" }, "survey", new String[] { survey },
				"language", new String[] { "GERMAN" }), List.of(TestServer.part("file-0", "de.lrs",
						"smoke_l_1 Ja\nsmoke_l_2 Nein\nq9 Unbekannt\n".getBytes(StandardCharsets.UTF_8))));
		assertTrue(page.contains("[GERMAN] 2 translations imported, 0 existing translations kept, 1 unknown texts skipped."), page);
		server.send(null, "action", "lang2lrs", "survey", survey, "language", "GERMAN");
		assertEquals("smoke_l_1 Ja\nsmoke_l_2 Nein\n",
				Files.readString(server.surveyDir.resolve("text/GERMAN.lrs"), StandardCharsets.UTF_8).replace("\r", ""));

		// downloadnativelang answers with the name of a generated file, which downloadfile then
		// serves in the same line format of name and text.
		page = server.send(null, "action", "downloadnativelang", "survey", survey);
		Matcher file = Pattern.compile("\"fileName\":\"([^\"]+)\"").matcher(page);
		assertTrue(file.find(), page);
		String lrs = server.send(null, "action", "downloadfile", "survey", survey, "filename", file.group(1));
		assertTrue(lrs.contains("smoke_qtext Do you smoke?\n") && lrs.contains("smoke_l_2 No\n"), lrs);
	}

	@Test
	void theRulesOfTheTranslationPagesHold() throws IOException
	{
		String page = server.send(null, "action", "translation", "survey", survey);
		assertTrue(page.contains("\"nativeLanguage\":\"ENGLISH\"") && page.contains("\"languages\":{\"GERMAN\":[]}"), page);
		// Adding the native language again, or rebuilding the native texts in a language already
		// added, is refused with the same message.
		page = server.send(null, "action", "addlanguage", "survey", survey, "language", "ENGLISH");
		assertTrue(page.contains("This language is already assigned."), page);
		page = server.send(null, "action", "rebuildnativelang", "survey", survey, "language", "GERMAN");
		assertTrue(page.contains("This language is already assigned."), page);
		// A switch line without a display name is refused.
		page = server.send(null, "action", "setlanguageswitches", "survey", survey, "switches", "GERMAN.lrs");
		assertTrue(page.contains("Invalid input format. Please try again."), page);
		// An empty array of text ids is a bad request.
		page = server.send("[]", "action", "savetranslation", "survey", survey, "language", "GERMAN", "text", "Ja");
		assertTrue(page.contains("Bad request."), page);
		// The administrator may be made a translator; a second call with an unknown name replaces
		// the list and leaves it empty.
		page = server.send(null, "action", "settranslators", "survey", survey, "language", "GERMAN", "users", "admin");
		assertTrue(page.contains("\"languages\":{\"GERMAN\":[\"acme/admin\"]}"), page);
		page = server.send(null, "action", "settranslators", "survey", survey, "language", "GERMAN", "users", "nobody");
		assertTrue(page.contains("\"languages\":{\"GERMAN\":[]}"), page);

		// a translator translates, but doesn't manage the translation
		login("tina", "pw");
		// A translator cannot export the language file, and no file is written.
		page = server.send(null, "action", "lang2lrs", "survey", survey, "language", "GERMAN");
		assertTrue(page.contains("This function is not available for your login or currently disabled."), page);
		assertFalse(Files.exists(server.surveyDir.resolve("text/GERMAN.lrs")));
	}
}
