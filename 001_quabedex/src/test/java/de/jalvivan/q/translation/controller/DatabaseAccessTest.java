/*
 * Checks DatabaseAccess against a live database on the tables it builds once before all tests. The
 * tests cover importing native texts given as lines of a name and a text, assigning target
 * languages and their translators, saving and reloading translations, and importing a translation
 * file with its counts of imported, kept and skipped lines. As the tables are shared, each test
 * works on a survey name of its own from newSurvey, and looks texts up by name through byName.
 */
package de.jalvivan.q.translation.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.jalvivan.q.translation.model.NativeText;
import de.jalvivan.q.translation.model.Project;
import de.jalvivan.q.translation.model.TargetLanguage;
import de.jalvivan.q.translation.model.Text;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import quabedex.base.LineFile;
import de.jalvivan.q.translation.model.LANGUAGE;

/**
 * Runs against the database "translation" of the PostgreSQL server on localhost:5432 (user
 * postgres), as the server's default jdbc settings name it; the tables are made anew.
 */
class DatabaseAccessTest
{
	/**
	 * One instance for all tests, made once in recreateTables.
	 */
	private static DatabaseAccess	database;

	@BeforeAll
	static void recreateTables()
	{
		// Runs once, not before each test, so later tests see the rows of earlier ones; hence the
		// fresh survey names.
		database = new DatabaseAccess(true);
	}

	private static String newSurvey()
	{
		// A new name on each call, e.g. "test" followed by the nano time; a name that was never
		// imported has no project.
		return "test" + System.nanoTime();
	}

	/**
	 * Keeps the given order; each line is a name, a space and the text, so "q1 How old are you?"
	 * gives the text "How old are you?" under q1.
	 */
	private static LineFile lines(String... lines)
	{
		LineFile file = new LineFile();
		for (String line : lines)
			file.addLine(line);
		return file;
	}

	/**
	 * Texts are reached by name, as the tests do not rely on the order of getNativeTexts; a
	 * repeated name keeps the last text.
	 */
	private static Map<String, NativeText> byName(Project project)
	{
		Map<String, NativeText> map = new HashMap<>();
		for (NativeText nt : project.getNativeTexts())
			map.put(nt.getName(), nt);
		return map;
	}

	@Test
	void nativeTextsAreImportedAndUpdated()
	{
		String survey = newSurvey();
		assertNull(database.findProject(survey));

		// The text of q2 is only markup around a tag, and the test expects it to be marked not
		// translatable, while q1 is.
		database.importNativeTexts(survey, lines("q1 How old are you?", "q2 <b>@input</b>", "q3 Where do you live?"), LANGUAGE.ENGLISH);
		Project project = database.findProject(survey);
		assertNotNull(project);
		assertEquals(LANGUAGE.ENGLISH, project.getNativeLanguage());
		Map<String, NativeText> texts = byName(project);
		assertEquals(3, texts.size());
		assertEquals("How old are you?", texts.get("q1").getContent().getText());
		assertEquals(LANGUAGE.ENGLISH, texts.get("q1").getContent().getLanguage());
		assertTrue(texts.get("q1").isUsed());
		assertTrue(texts.get("q1").isTranslatable());
		assertFalse(texts.get("q2").isTranslatable());
		// Imported content is expected to be marked processed.
		assertTrue(texts.get("q1").getContent().isProcessed());

		// a new import changes q1, drops q3 and adds q4
		database.importNativeTexts(survey, lines("q1 How old are you now?", "q2 <b>@input</b>", "q4 Thank you."), LANGUAGE.ENGLISH);
		// q3 is kept but marked unused, so the project grows from 3 to 4 texts instead of staying
		// at 3.
		texts = byName(database.findProject(survey));
		assertEquals(4, texts.size());
		assertEquals("How old are you now?", texts.get("q1").getContent().getText());
		assertFalse(texts.get("q3").isUsed());
		assertTrue(texts.get("q4").isUsed());
	}

	@Test
	void languageWithTranslatorIsAdded()
	{
		String survey = newSurvey();
		database.importNativeTexts(survey, lines("q1 Hello"), LANGUAGE.ENGLISH);
		// An import alone assigns no target language.
		assertTrue(database.getAssignedLanguages(survey).isEmpty());

		database.addLanguage(survey, LANGUAGE.GERMAN);
		assertEquals(Arrays.asList(LANGUAGE.GERMAN), database.getAssignedLanguages(survey));
		// A newly added language starts without translators.
		assertTrue(database.getTranslators(survey, LANGUAGE.GERMAN).isEmpty());

		TargetLanguage target = database.findTargetLanguage(survey, LANGUAGE.GERMAN);
		assertNotNull(target);
		target.setTranslators(Arrays.asList("anna", "ben"));
		database.save(target);
		// The translators are read back in the order in which they were saved.
		assertEquals(Arrays.asList("anna", "ben"), database.getTranslators(survey, LANGUAGE.GERMAN));
		// A language that was never added gives null, not an empty entry.
		assertNull(database.findTargetLanguage(survey, LANGUAGE.FRENCH));

		// adding it again changes nothing; the project lists it
		database.addLanguage(survey, LANGUAGE.GERMAN);
		Project project = database.findProject(survey);
		assertEquals(1, project.getTargetLanguages().size());
		assertEquals(LANGUAGE.GERMAN, project.getTargetLanguages().get(0).getLanguage());
		// The translators saved before survive the second addLanguage, so it does not reset an
		// existing language.
		assertEquals(Arrays.asList("anna", "ben"), project.getTargetLanguages().get(0).getTranslators());
	}

	@Test
	void languageAddedWithoutProjectMakesIt()
	{
		String survey = newSurvey();
		database.addLanguage(survey, LANGUAGE.FRENCH);
		Project project = database.findProject(survey);
		assertNotNull(project);
		// addLanguage on a survey without a project makes one with no native language and no
		// texts.
		assertNull(project.getNativeLanguage());
		assertTrue(project.getNativeTexts().isEmpty());
		assertEquals(Arrays.asList(LANGUAGE.FRENCH), database.getAssignedLanguages(survey));
	}

	@Test
	void translationIsSavedAndReadBack()
	{
		String survey = newSurvey();
		database.importNativeTexts(survey, lines("q1 How old are you?"), LANGUAGE.ENGLISH);
		database.addLanguage(survey, LANGUAGE.GERMAN);
		// The one imported text is at index 0.
		String id = database.findProject(survey).getNativeTexts().get(0).getId();

		NativeText text = database.findNativeText(survey, id);
		assertNotNull(text);
		// Before any translation is saved, the lookup for a language gives null.
		assertNull(text.getContent().getTranslation(LANGUAGE.GERMAN));
		text.getContent().addTranslation(new Text("Wie alt bist du?", LANGUAGE.GERMAN));
		database.save(text);

		text = database.findNativeText(survey, id);
		assertEquals("Wie alt bist du?", text.getContent().getTranslation(LANGUAGE.GERMAN).getText());
		// The reloaded translation carries a date.
		assertNotNull(text.getContent().getTranslation(LANGUAGE.GERMAN).getDate());

		// a second translation comes after the first, which stays as an earlier one
		text.getContent().addTranslation(new Text("Wie alt sind Sie?", LANGUAGE.GERMAN));
		database.save(text);
		text = database.findNativeText(survey, id);
		assertEquals("Wie alt sind Sie?", text.getContent().getTranslation(LANGUAGE.GERMAN).getText());
		// getTranslation gives the later of the two, and both stay stored, so there are 2
		// translations.
		assertEquals(2, text.getContent().getTranslations().size());

		// the project holds it too, and the text of another survey is not found by this id
		Project project = database.findProject(survey);
		assertEquals("Wie alt sind Sie?", project.getNativeTexts().get(0).getContent().getTranslation(LANGUAGE.GERMAN).getText());
		assertNull(database.findNativeText(newSurvey(), id));

		// the pages sort the texts and send them through Gson once the project link is cut
		project.getNativeTexts().sort((a, b) -> b.getName().compareTo(a.getName()));
		NativeText loaded = project.getNativeTexts().get(0);
		loaded.setProject(null);
		String json = new Gson().toJson(loaded);
		// With the project link gone, Gson writes both translations of the text.
		assertTrue(json.contains("Wie alt bist du?") && json.contains("Wie alt sind Sie?"), json);
		loaded.getContent().setTranslations(null);
		// After the list is set to null, no translation text is left in the JSON.
		assertFalse(new Gson().toJson(loaded).contains("Wie alt"));

		TargetLanguage target = database.findTargetLanguage(survey, LANGUAGE.GERMAN);
		target.setLastModified(new java.util.Date());
		database.save(target);
		// A date set by hand on the target language is saved and read back.
		assertNotNull(database.findTargetLanguage(survey, LANGUAGE.GERMAN).getLastModified());
	}

	@Test
	void lrsFileIsImported()
	{
		String survey = newSurvey();
		database.importNativeTexts(survey, lines("q1 How old are you?", "q2 Where do you live?", "q3 Thank you."), LANGUAGE.ENGLISH);
		database.addLanguage(survey, LANGUAGE.GERMAN);
		String q1 = byName(database.findProject(survey)).get("q1").getId();
		NativeText text = database.findNativeText(survey, q1);
		text.getContent().addTranslation(new Text("Wie alt bist du?", LANGUAGE.GERMAN));
		// q1 now has a stored translation, so the import below must keep it unless told to
		// overwrite.
		database.save(text);

		// Three lines after a leading byte order mark: q1, already translated, is kept; q2 is
		// imported; q9 is no text of the survey and is skipped, giving 1, 1 and 1. The mark must
		// be dropped, or the first name would not match q1 and the counts would differ.
		String lrs = "\uFEFFq1 Wie alt sind Sie?\nq2 Wo wohnen Sie?\nq9 Unbekannt\n";
		String message = database.importTranslations(survey, new ByteArrayInputStream(lrs.getBytes(StandardCharsets.UTF_8)), LANGUAGE.GERMAN, false);
		assertTrue(message.contains("1 translations imported"), message);
		assertTrue(message.contains("1 existing translations kept"), message);
		assertTrue(message.contains("1 unknown texts skipped"), message);

		Map<String, NativeText> texts = byName(database.findProject(survey));
		assertEquals("Wie alt bist du?", texts.get("q1").getContent().getTranslation(LANGUAGE.GERMAN).getText());
		assertEquals("Wo wohnen Sie?", texts.get("q2").getContent().getTranslation(LANGUAGE.GERMAN).getText());
		// q3 is not in the file and stays without a translation.
		assertNull(texts.get("q3").getContent().getTranslation(LANGUAGE.GERMAN));
		// The import records a modification date on the target language.
		assertNotNull(database.findTargetLanguage(survey, LANGUAGE.GERMAN).getLastModified());

		// with overwrite the file's translation replaces the stored one
		database.importTranslations(survey, new ByteArrayInputStream(lrs.getBytes(StandardCharsets.UTF_8)), LANGUAGE.GERMAN, true);
		texts = byName(database.findProject(survey));
		// With overwrite set, the file's text for q1 replaces the stored one.
		assertEquals("Wie alt sind Sie?", texts.get("q1").getContent().getTranslation(LANGUAGE.GERMAN).getText());

		// a language that is not assigned takes nothing
		message = database.importTranslations(survey, new ByteArrayInputStream(lrs.getBytes(StandardCharsets.UTF_8)), LANGUAGE.FRENCH, false);
		assertTrue(message.contains("not assigned"), message);
		// French was never added, so the import reports it as not assigned and stores nothing.
		assertNull(database.findNativeText(survey, q1).getContent().getTranslation(LANGUAGE.FRENCH));
	}
}
