package de.jalvivan.q.translation.controller;

import de.jalvivan.q.translation.model.NativeText;
import de.jalvivan.q.translation.model.Project;
import de.jalvivan.q.translation.model.TargetLanguage;
import de.jalvivan.q.translation.model.Text;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;
import javax.persistence.Persistence;
import javax.persistence.PersistenceException;

import quabedex.base.LineFile;
import de.jalvivan.q.translation.model.LANGUAGE;
import quabedex.html.server.AdminHandler;

/**
 * Keeps the translation data of the surveys (native texts, target languages with their
 * translators, translations) in the database "translation" on the PostgreSQL server of the
 * jdbcUrl setting, reached with jdbcUser and jdbcPassword. The tables are made by JPA from the
 * entities of the model package; with jdbcDropAndCreateTables=true they are dropped and made anew.
 * <p>
 * All instances share one EntityManagerFactory, which is built on the first database access, so
 * building an instance does not connect. Each method works in an EntityManager of its own and
 * returns detached entities, loaded with everything the pages read; changes to them are written
 * with {@link #save(Object)}. Database failures are thrown as PersistenceException.
 */
public class DatabaseAccess
{
	private static final String					PERSISTENCE_UNIT	= "translation";
	/**
	 * Appended to the configured JDBC URL; the persistence unit has the same name.
	 */
	private static final String					DATABASE			= "translation";

	/**
	 * HTML tags and the script's @keywords (e.g. @input, @insert(x)), which translators must
	 * keep unchanged.
	 */
	private static final Pattern				UNTRANSLATABLE		= Pattern.compile("<[^>]*>|@[A-Za-z_]+(\\([^)]*\\))?");

	private static EntityManagerFactory			factory;
	/**
	 * Read only when the factory is first built; setting it later has no effect.
	 */
	private static boolean						dropAndCreateTables;

	/**
	 * An access to the database as the server configured it, for use while serving a request.
	 */
	public DatabaseAccess()
	{
	}

	/**
	 * The server's access to the database; with dropAndCreateTables the tables are made anew when
	 * the database is first accessed.
	 */
	public DatabaseAccess(boolean dropAndCreateTables)
	{
		// Uses the same monitor as getFactory, so a value set before the first database access is
		// the one the factory sees.
		synchronized (DatabaseAccess.class)
		{
			DatabaseAccess.dropAndCreateTables = dropAndCreateTables;
		}
	}

	/**
	 * Builds the shared factory on first use from the server's settings: the configured JDBC URL
	 * names the server, the database name is added here.
	 */
	private static synchronized EntityManagerFactory getFactory()
	{
		if (factory == null)
		{
			String url = AdminHandler.getJdbcUrl();
			if (!url.endsWith("/"))
				url += "/";
			Map<String, Object> properties = new HashMap<>();
			properties.put("javax.persistence.jdbc.driver", AdminHandler.getDriverClassName());
			properties.put("javax.persistence.jdbc.url", url + DATABASE);
			// the user and password settings are held under these names by the server
			properties.put("javax.persistence.jdbc.user", AdminHandler.getJdbcUser());
			properties.put("javax.persistence.jdbc.password", AdminHandler.getJdbcPassword());
			// drop-and-create wipes all translation data at the first access. update adjusts the
			// tables to the entities and keeps the rows.
			if (dropAndCreateTables)
				properties.put("javax.persistence.schema-generation.database.action", "drop-and-create");
			else
				properties.put("hibernate.hbm2ddl.auto", "update");
			try
			{
				// A failed build leaves factory null, so the next access tries again.
				factory = Persistence.createEntityManagerFactory(PERSISTENCE_UNIT, properties);
			}
			catch (PersistenceException e)
			{
				// Must come before the RuntimeException catch because PersistenceException is a
				// RuntimeException. This way, callers only ever see PersistenceException.
				throw e;
			}
			catch (RuntimeException e)
			{
				throw new PersistenceException(e);
			}
		}
		return factory;
	}

	/**
	 * Runs the work in a transaction of a new EntityManager, which is closed afterwards; on a
	 * failure the transaction is rolled back.
	 */
	private static <T> T inTransaction(Function<EntityManager, T> work)
	{
		EntityManager em = getFactory().createEntityManager();
		EntityTransaction tx = em.getTransaction();
		try
		{
			tx.begin();
			T result = work.apply(em);
			tx.commit();
			return result;
		}
		catch (RuntimeException e)
		{
			// A failed commit may already have ended the transaction, and rolling back an inactive
			// one would throw over the original error.
			if (tx.isActive())
				tx.rollback();
			throw e;
		}
		finally
		{
			// Closing detaches every loaded entity; anything lazy must be read inside work.
			em.close();
		}
	}

	private static Project loadProject(EntityManager em, String survey)
	{
		return em.find(Project.class, survey);
	}

	private static TargetLanguage loadTargetLanguage(EntityManager em, String survey, LANGUAGE language)
	{
		List<TargetLanguage> found = em.createQuery(
						"select t from TargetLanguage t where t.project.survey = :survey and t.language = :language",
						TargetLanguage.class)
				.setParameter("survey", survey)
				.setParameter("language", language)
				.getResultList();
		// The unique constraint on project and language allows at most one match.
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * The project of the survey with its native texts, their translations and its target
	 * languages, or null if the survey has none.
	 */
	public Project findProject(String survey)
	{
		return inTransaction(em -> {
			Project project = loadProject(em, survey);
			if (project != null)
			{
				// load the lists now: the callers read them after the EntityManager is closed
				project.getNativeTexts().size();
				project.getTargetLanguages().size();
			}
			return project;
		});
	}

	/**
	 * The target languages of the survey, empty if it has none.
	 */
	public Collection<LANGUAGE> getAssignedLanguages(String survey)
	{
		return inTransaction(em -> em.createQuery(
						"select t.language from TargetLanguage t where t.project.survey = :survey",
						LANGUAGE.class)
				.setParameter("survey", survey)
				.getResultList());
	}

	/**
	 * Makes the language a target language of the survey; the project is made if the survey has
	 * none yet. A language that is already a target language is left as it is.
	 */
	public void addLanguage(String survey, LANGUAGE language)
	{
		inTransaction(em -> {
			Project project = loadProject(em, survey);
			if (project == null)
			{
				project = new Project(survey);
				em.persist(project);
			}
			if (loadTargetLanguage(em, survey, language) == null)
			{
				TargetLanguage target = new TargetLanguage(project, language);
				project.getTargetLanguages().add(target);
				em.persist(target);
			}
			return null;
		});
	}

	/**
	 * Takes over the texts of the survey's script, one "name text" line each as in a language file
	 * (of a name given twice, the last line counts), written in the native language. A text of a
	 * known name gets the new wording if it changed; texts the lines no longer name are kept with
	 * their translations but marked as not used.
	 */
	public void importNativeTexts(String survey, LineFile lines, LANGUAGE nativeLanguage)
	{
		// Keeps the order of first appearance; a later line of the same name replaces the text but
		// not the position. Lines without a space, or starting with one, are skipped. "name "
		// gives an empty text.
		Map<String, String> texts = new LinkedHashMap<>();
		for (String line : lines.getLines())
		{
			int pos = line.indexOf(' ');
			if (pos > 0)
				texts.put(line.substring(0, pos), line.substring(pos + 1));
		}

		inTransaction(em -> {
			Project project = loadProject(em, survey);
			if (project == null)
			{
				project = new Project(survey);
				em.persist(project);
			}
			project.setNativeLanguage(nativeLanguage);

			Map<String, NativeText> known = new HashMap<>();
			// Every known text is first marked by whether the new lines still name it; the loop
			// below sets the named ones used again.
			for (NativeText nt : project.getNativeTexts())
			{
				known.put(nt.getName(), nt);
				nt.setUsed(texts.containsKey(nt.getName()));
			}

			Date now = new Date();
			for (Map.Entry<String, String> entry : texts.entrySet())
			{
				NativeText nt = known.get(entry.getKey());
				if (nt == null)
				{
					nt = new NativeText(project, entry.getKey(), new Text(entry.getValue(), nativeLanguage));
					project.getNativeTexts().add(nt);
					em.persist(nt);
				}
				else if (!entry.getValue().equals(nt.getContent().getText()))
				{
					nt.getContent().setText(entry.getValue());
					nt.getContent().setDate(now);
				}
				nt.setUsed(true);
				nt.setTranslatable(isTranslatable(entry.getValue()));
				nt.getContent().setLanguage(nativeLanguage);
				// Language and processed are set on every import, including for unchanged texts.
				nt.getContent().setProcessed(true);
			}
			return null;
		});
	}

	/**
	 * True if the text holds a letter outside its HTML tags and script keywords.
	 */
	private static boolean isTranslatable(String text)
	{
		// For example, "<b>@insert(x)</b> 12" leaves only spaces and digits, so it is not
		// translatable, while "<b>Name</b>" is.
		String rest = UNTRANSLATABLE.matcher(text).replaceAll(" ");
		for (int i = 0; i < rest.length(); i++)
			if (Character.isLetter(rest.charAt(i)))
				return true;
		return false;
	}

	/**
	 * Reads an uploaded language file ("name text" per line, UTF-8) into translations of the
	 * survey's native texts in the target language. A text that has a translation in the language
	 * gets the one of the file only with overwrite. Returns the message for the user.
	 */
	public String importTranslations(String survey, InputStream lrs, LANGUAGE language, boolean overwrite)
	{
		if (lrs == null)
			return "The uploaded file could not be read.";

		// The whole file is read before the transaction, so an unreadable file changes no data.
		List<String[]> entries = new LinkedList<>();
		// Closing the reader also closes lrs.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(lrs, StandardCharsets.UTF_8)))
		{
			String line;
			boolean first = true;
			while ((line = reader.readLine()) != null)
			{
				// a byte order mark at the start of the file is not part of the first name
				if (first && line.startsWith("\uFEFF"))
					line = line.substring(1);
				first = false;
				int pos = line.indexOf(' ');
				// Lines without a name, or with only blanks after it, are skipped and counted
				// nowhere.
				if (pos > 0 && line.substring(pos + 1).trim().length() > 0)
					entries.add(new String[] { line.substring(0, pos), line.substring(pos + 1) });
			}
		}
		catch (IOException e)
		{
			return "The uploaded file could not be read.";
		}

		return inTransaction(em -> {
			Project project = loadProject(em, survey);
			if (project == null || project.getNativeTexts().isEmpty())
				return "There are no native texts of this survey yet. Please rebuild the native language first.";
			TargetLanguage target = loadTargetLanguage(em, survey, language);
			if (target == null)
				return "This language is not assigned. [" + language.name() + "]";

			Map<String, NativeText> byName = new HashMap<>();
			for (NativeText nt : project.getNativeTexts())
				byName.put(nt.getName(), nt);

			int imported = 0, kept = 0, unknown = 0;
			for (String[] entry : entries)
			{
				NativeText nt = byName.get(entry[0]);
				if (nt == null)
				{
					unknown++;
					continue;
				}
				Text existing = nt.getContent().getTranslation(language);
				// With overwrite, an identical existing translation is still counted as kept, not
				// imported.
				if (existing != null && (!overwrite || entry[1].equals(existing.getText())))
				{
					kept++;
					continue;
				}
				nt.getContent().addTranslation(new Text(entry[1], language));
				imported++;
			}
			// The time changes only when a translation was actually added.
			if (imported > 0)
				target.setLastModified(new Date());

			return String.format("Import finished. [%s] %d translations imported, %d existing translations kept, %d unknown texts skipped.",
					language.name(), imported, kept, unknown);
		});
	}

	/**
	 * The native text of the survey with the id, or null.
	 */
	public NativeText findNativeText(String survey, String id)
	{
		return inTransaction(em -> {
			List<NativeText> found = em.createQuery(
							"select t from NativeText t where t.id = :id and t.project.survey = :survey",
							NativeText.class)
					.setParameter("id", id)
					.setParameter("survey", survey)
					.getResultList();
			return found.isEmpty() ? null : found.get(0);
		});
	}

	/**
	 * The target language of the survey with its translators, or null if the language is not
	 * assigned.
	 */
	public TargetLanguage findTargetLanguage(String survey, LANGUAGE language)
	{
		return inTransaction(em -> loadTargetLanguage(em, survey, language));
	}

	/**
	 * The login names of the translators of the language, empty if it has none or is not
	 * assigned.
	 */
	public List<String> getTranslators(String survey, LANGUAGE language)
	{
		return inTransaction(em -> em.createQuery(
						"select n from TargetLanguage t join t.translators n where t.project.survey = :survey and t.language = :language",
						String.class)
				.setParameter("survey", survey)
				.setParameter("language", language)
				.getResultList());
	}

	/**
	 * Writes a changed entity (a native text with its content and translations, a target
	 * language, a project) to the database.
	 */
	public void save(Object entity)
	{
		// Changes on the passed entity are copied into a managed one. The passed object stays
		// detached and is not updated.
		inTransaction(em -> em.merge(entity));
	}
}
