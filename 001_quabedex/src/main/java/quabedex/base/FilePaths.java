/*
 * Maps the server's resource requests onto folders on disk: the per-survey folder with its text,
 * gtc and reporting subfolders, the media root, the config folder and the document root with its
 * temp folder. Most calls go straight to store objects built in the constructor, most of which
 * also get this object back. The rest work on files directly: text resources read with an encoding
 * from encoding.lst or detected from the content, the preloads CSV guarded by fileLock, users.json
 * guarded by userLock, zip packing and unpacking of surveys, and exports built through the
 * column-map converter or external programs (robot, pdflatex, the table compiler). Names that come
 * from callers are either cut to their last path element or checked with isWithin against the
 * folder they must stay in.
 */
package quabedex.base;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.lang.reflect.Type;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import com.google.gson.reflect.TypeToken;
import com.opencsv.CSVReader;
import com.opencsv.CSVReaderBuilder;
import com.opencsv.CSVParserBuilder;
import com.opencsv.CSVWriter;

import quabedex.base.Ressources.DATAFILEFORMAT;
import quabedex.base.enums.COUNT_DIRECTION;
import quabedex.base.enums.GTC_RESULT;
import quabedex.base.enums.IDSTATE;
import quabedex.base.enums.MEDIA_TYPE;
import quabedex.base.json.export.ElementList;
import quabedex.base.json.model.DataTablesRequest;
import quabedex.base.json.model.DatafileDescriptor;
import quabedex.base.json.model.Feedback;
import quabedex.base.json.model.IDEntry;
import quabedex.base.json.model.Language;
import quabedex.base.json.model.ListData;
import quabedex.base.json.model.Progress;
import quabedex.base.json.model.ReportingConfig;
import quabedex.base.json.model.ReportingUserFilter;
import quabedex.base.json.model.SurveyOrder;
import quabedex.base.json.model.SurveySettings;
import quabedex.base.misc.FileOps;
import quabedex.base.misc.LicenseInformation;
import quabedex.base.reporting.ReportingDefaults;
import quabedex.base.tokenizer.CompoundToken;
import quabedex.base.tokenizer.Token;
import quabedex.base.tokenizer.Tokenizer;
import quabedex.base.tokenizer.TokenizerException;
import quabedex.base.upload.UploadOptions;
import quabedex.html.server.AdminHandler;
import quabedex.html.server.Datalist;
import quabedex.html.server.Datalists;

/**
 * Resource access on the file system, built from the folders of qonline.cfg. It holds the stores
 * that do the work and hands each call on to them. The layout:
 * 
 * <pre>
 * &lt;surveyPath&gt;/&lt;survey&gt;/            cases, ids, quotas, settings and logs of a survey (see the stores)
 * &lt;surveyPath&gt;/&lt;survey&gt;/text/       script (skript.q), templates, language files and other text resources
 * &lt;surveyPath&gt;/&lt;survey&gt;/gtc/        table files (*.tab) and the data file for the table compiler
 * &lt;surveyPath&gt;/&lt;survey&gt;/reporting/  tables made by the table compiler
 * &lt;mediaRoot&gt;/&lt;survey&gt;/             media files of a survey
 * &lt;configPath&gt;/users.json               the user accounts
 * &lt;configPath&gt;/license.key              licence key file, license.json and registered.key the stored licence
 * &lt;configPath&gt;/databases.lst            JDBC URLs of the databases tables can be exported to
 * &lt;documentRoot&gt;/                       global templates (admintempl.html, gui/*.html, ...)
 * &lt;documentRoot&gt;/tmp_download/          temporary files for download
 * </pre>
 */
public class FilePaths implements RessourceAccess
{
	/**
	 * Subfolder names inside a survey folder; isChosen uses the same names to sort the top-level
	 * folders of a survey when packing it.
	 */
	private static final String TEXT_FOLDER = "text";
	private static final String GTC_FOLDER = "gtc";
	private static final String REPORTING_FOLDER = "reporting";
	private static final String TEMP_FOLDER = "tmp_download";
	/**
	 * skript.q, surveystats.cfg and encoding.lst live in the text folder (through textFile), while
	 * preloads.csv, colmap.lst, var.inc and varinc.json lie directly in the survey folder.
	 */
	private static final String SCRIPT_FILE = "skript.q";
	private static final String STATS_FILE = "surveystats.cfg";
	private static final String ENCODING_LIST = "encoding.lst";
	private static final String PRELOAD_FILE = "preloads.csv";
	private static final String COLMAP_FILE = "colmap.lst";
	private static final String VARINC_FILE = "var.inc";
	private static final String VARINC_SETTINGS_FILE = "varinc.json";
	/**
	 * users.json, the licence files and databases.lst are resolved against configPath, not against
	 * a survey.
	 */
	private static final String USERS_FILE = "users.json";
	private static final String LICENSE_FILE = "license.key";
	private static final String STORED_KEY_FILE = "registered.key";
	private static final String LICENSE_INFO_FILE = "license.json";
	private static final String DATABASES_FILE = "databases.lst";
	/**
	 * Table file that createGtcFile falls back to when the user's reporting filter names none or a
	 * blank one.
	 */
	private static final String DEFAULT_TAB_FILE = "a.tab";
	/**
	 * Table name that exportCsv passes to the exporter.
	 */
	private static final String IADDRESSES_TABLE = "iaddresses";
	/** Entries of a survey archive below this prefix belong to the survey's media folder. */
	private static final String MEDIA_ENTRY = "_media/";

	/**
	 * Device names that Windows reserves. isReservedName lower-cases the name and compares it
	 * whole, so "CON" and "Com1" match but "con.txt" and "console" do not.
	 */
	private static final Set<String> RESERVED_NAMES = new HashSet<String>(Arrays.asList("con", "prn", "aux", "nul", "com1",
			"com2", "com3", "com4", "com5", "com6", "com7", "com8", "com9", "lpt1", "lpt2", "lpt3", "lpt4", "lpt5", "lpt6", "lpt7",
			"lpt8", "lpt9"));

	/**
	 * Set once in the constructor and never changed. dataPath is the root that surveyExists and
	 * importSurvey check survey names against.
	 */
	private final AdminHandler server;
	private final String dataPath;
	private final String mediaRoot;
	private final String configPath;
	private final String documentRoot;
	private final Interpreter errorHandler;
	/**
	 * May be null. runGtc then reports that no table compiler is configured instead of starting a
	 * process.
	 */
	private final File gtcApp;
	/**
	 * Searched by findProgram for robot and pdflatex, each with and without ".exe".
	 */
	private final String binPath;

	/**
	 * Stores that do most of the work. Each is created once per FilePaths, and most of them
	 * receive this object so they can call back into it.
	 */
	private final DataFileStore dataFiles;
	private final SurveyDataStore surveyData;
	private final QuotaManager quotas;
	private final FeedbackStore feedbacks;
	private final SurveyLog surveyLog;
	private final ServerConfigStore serverConfig;
	private final ActionLog actionLog;
	private final BackupManager backups;
	private final SurveyExporter exporter;
	private final VariableCounter counters;

	/**
	 * Serialises access to users.json so that the read-modify-write in saveUser and deleteUser
	 * cannot interleave. Java monitors are reentrant, so getAllLogins can take it again inside
	 * them.
	 */
	private final Object userLock = new Object();
	/**
	 * Serialises access to preloads.csv. getIdMap and refreshIds call getIdColumns while already
	 * holding it, which works because the monitor is reentrant.
	 */
	private final Object fileLock = new Object();

	/**
	 * @param server the server the access belongs to
	 * @param surveyPath folder of the surveys (surveyPath)
	 * @param mediaRoot folder of the survey media (mediaRoot)
	 * @param configPath configuration folder (holds qonline.cfg)
	 * @param documentRoot folder of the templates and temporary files (documentRoot)
	 * @param errorHandler receives the messages of the stores
	 * @param gtcApp the table compiler, null if none (gtcApp)
	 * @param binPath folder of the helper programs (binPath)
	 */
	public FilePaths(AdminHandler server, String surveyPath, String mediaRoot, String configPath, String documentRoot,
			Interpreter errorHandler, File gtcApp, String binPath)
	{
		this.server = server;
		this.dataPath = surveyPath;
		this.mediaRoot = mediaRoot;
		this.configPath = configPath;
		this.documentRoot = documentRoot;
		this.errorHandler = errorHandler;
		this.gtcApp = gtcApp;
		this.binPath = binPath;

		// The stores are created only after every field above is assigned, because most of them
		// receive this object.
		this.dataFiles = new DataFileStore(surveyPath, this, errorHandler);
		this.surveyData = new SurveyDataStore(server, this);
		this.quotas = new QuotaManager(surveyPath, this, errorHandler);
		this.feedbacks = new FeedbackStore(surveyPath);
		// errorHandler must not be null here, since its output is fetched straight away.
		this.surveyLog = new SurveyLog(surveyPath, errorHandler.getOutput());
		this.serverConfig = new ServerConfigStore(configPath);
		this.actionLog = new ActionLog(surveyPath, this);
		this.backups = new BackupManager(server);
		// The JDBC driver, user and password come from AdminHandler's static getters, not from
		// this object's settings.
		this.exporter = new SurveyExporter(this, AdminHandler.getDriverClassName(), AdminHandler.getJdbcUser(), AdminHandler.getJdbcPassword());
		this.counters = new VariableCounter(surveyPath);
	}

	/**
	 * Joins the parts of a path. Null parts are left out, so a null base gives a path relative to
	 * the working folder.
	 * 
	 * @return the file, null if all parts are null
	 */
	public static File resolve(String... parts)
	{
		File result = null;
		// A null array gives null, as does an array whose entries are all null.
		if (parts == null)
		{
			return null;
		}
		for (String part : parts)
		{
			// Null entries are skipped, so resolve(null, "a") is the relative path "a" and
			// resolve("/srv", null, "x") is /srv/x.
			if (part == null)
			{
				continue;
			}
			// The first non-null part starts the path and each later part becomes a child of it.
			result = result == null ? new File(part) : new File(result, part);
		}
		return result;
	}

	/*
	 * Folders and files
	 */

	@Override
	public String getDataPath()
	{
		return dataPath;
	}

	@Override
	public File getTempDir()
	{
		// Created on first use. If documentRoot is null, resolve drops it and the folder becomes a
		// relative "tmp_download" under the working folder.
		File dir = resolve(documentRoot, TEMP_FOLDER);
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		return dir;
	}

	@Override
	public File getTempFile(String name)
	{
		// getName drops any folder part, so "../x.csv" becomes "<millis>_x.csv" inside the temp
		// folder. The millisecond prefix keeps files from repeated exports apart.
		return new File(getTempDir(), System.currentTimeMillis() + "_" + new File(name).getName());
	}

	@Override
	public File getCaptureFile(String name)
	{
		// No time prefix here, so capturing the same name again overwrites the picture: "page"
		// gives "page.png".
		return new File(getTempDir(), new File(name).getName() + ".png");
	}

	/**
	 * Runs &lt;binPath&gt;/robot with the URL, the picture file, the delay in ms and the page width;
	 * its output goes to &lt;binPath&gt;/robot.log.
	 */
	@Override
	public File captureUrl(String url, File target, int delay, int width)
	{
		// Only binPath is searched; without the program the capture is logged and gives null.
		File robot = findProgram("robot");
		if (robot == null)
		{
			log("No capture program in " + binPath);
			return null;
		}
		// Argument order for the program: URL, absolute target file, delay in ms, page width.
		ProcessBuilder pb = new ProcessBuilder(robot.getAbsolutePath(), url, target.getAbsolutePath(), String.valueOf(delay),
				String.valueOf(width));
		pb.redirectErrorStream(true);
		// Redirecting to a file truncates it, so robot.log holds only the output of the latest
		// run. stderr is merged into it by the line above.
		pb.redirectOutput(resolve(binPath, "robot.log"));
		try
		{
			Process p = pb.start();
			// Waits at most two minutes; on timeout the process is destroyed and no file is
			// returned.
			if (!p.waitFor(2, TimeUnit.MINUTES))
			{
				p.destroy();
				return null;
			}
		}
		catch (Exception e)
		{
			log("Capture failed: " + e.getMessage());
			return null;
		}
		// The exit code is not looked at; the result depends only on whether the program left the
		// picture file behind.
		return target.exists() ? target : null;
	}

	@Override
	public File getMediaDir(String survey, MEDIA_TYPE type)
	{
		// Captured media sit below the survey folder under dataPath:
		// <dataPath>/<survey>/captured_media/<type>.
		return resolve(dataPath, survey, "captured_media", type.name());
	}

	@Override
	public File getMediaRoot(String survey, MEDIA_TYPE type)
	{
		// The same layout below the survey's "deleted" folder; resetSurvey removes both trees.
		return resolve(dataPath, survey, "deleted", "captured_media", type.name());
	}

	@Override
	public File resolveFile(String name)
	{
		// Only the file name is kept, inside the temp folder. Nothing is copied, so the file may
		// not exist.
		return new File(getTempDir(), new File(name).getName());
	}

	@Override
	public File resolveFile(File source)
	{
		// The copy gets a fresh time-prefixed name. If the source is not a regular file or copying
		// fails, the returned File may not exist.
		File copy = getTempFile(source.getName());
		if (source.isFile())
		{
			try
			{
				FileOps.copyFile(source, copy);
			}
			catch (IOException e)
			{
				log("Couldn't copy " + source.getAbsolutePath() + ": " + e.getMessage());
			}
		}
		return copy;
	}

	@Override
	public File resolveTextFile(File source)
	{
		File copy = getTempFile(source.getName());
		if (source.isFile())
		{
			// The source is read in its detected encoding and written back as UTF-8, so callers
			// get a uniform encoding.
			String encoding = Interpreter.detectFileEncoding(source);
			LineFile lf = new LineFile();
			try
			{
				lf.load(source, encoding);
				lf.save(copy.getAbsolutePath(), "UTF-8");
			}
			catch (UncheckedIOException e)
			{
				log("Couldn't copy " + source.getAbsolutePath() + ": " + e.getMessage());
			}
		}
		return copy;
	}

	/*
	 * Text resources
	 */

	@Override
	public LineFile loadFile(String survey, String name)
	{
		if (name == null)
		{
			return null;
		}
		// A null survey means a global template under documentRoot; otherwise the name is taken
		// from the survey's text folder.
		File file = survey == null ? resolve(documentRoot, name) : textFile(survey, name);
		if (file == null || !file.isFile())
		{
			return null;
		}
		// Global templates are read as UTF-8. Survey files use the encoding that getFileInfo
		// finds, which reads encoding.lst again on every call.
		String encoding = survey == null ? "UTF-8" : getFileInfo(survey, name).encoding;
		return readLines(file, encoding);
	}

	/**
	 * The encoding is taken from the lines "file encoding" of encoding.lst in the text folder, else
	 * it is detected from the content.
	 */
	@Override
	public FileInfo getFileInfo(String survey, String name)
	{
		FileInfo info = new FileInfo();
		// readLines gives null when encoding.lst is missing, and then detection is used straight
		// away.
		LineFile list = readLines(textFile(survey, ENCODING_LIST), "UTF-8");
		if (list != null)
		{
			list.rewind();
			while (list.hasNextLine())
			{
				// A line must split on whitespace into exactly two parts, name and charset. For
				// example "skript.q ISO-8859-1" gives ISO-8859-1 with status 1. A line with a
				// third word never matches, and the first matching line wins.
				String[] parts = list.nextLine().trim().split("\\s+");
				if (parts.length == 2 && parts[0].equals(name))
				{
					info.encoding = parts[1];
					info.encodingStatus = 1;
					return info;
				}
			}
		}
		File file = textFile(survey, name);
		// Detection runs only for an existing file. Status stays 0 and encoding stays null when
		// the file is missing or detection returns null.
		if (file.isFile() && (info.encoding = Interpreter.detectFileEncoding(file)) != null)
		{
			info.encodingStatus = 2;
		}
		return info;
	}

	@Override
	public LineFile listDataFiles(String survey)
	{
		if (!surveyExists(survey))
		{
			return null;
		}
		// dir.list gives subfolder names as well as file names, sorted; a missing folder gives an
		// empty list.
		return listNames(resolve(dataPath, survey, TEXT_FOLDER));
	}

	@Override
	public LineFile listMediaFiles(String survey)
	{
		if (!surveyExists(survey))
		{
			return null;
		}
		// Unlike getMediaDir, this lists the survey's folder under mediaRoot.
		return listNames(resolve(mediaRoot, survey));
	}

	@Override
	public List<File> listMediaFiles(String survey, MEDIA_TYPE type, String respid)
	{
		return dataFiles.listMedia(survey, type, respid);
	}

	@Override
	public boolean saveFile(String survey, String name, LineFile content)
	{
		// A name such as "../config.json" resolves outside the text folder and is refused by the
		// isWithin check; nothing is written then.
		File file = textFile(survey, name);
		if (file == null || !isWithin(resolve(dataPath, survey, TEXT_FOLDER), file))
		{
			return false;
		}
		// An existing file keeps its known encoding; a new file, or one whose encoding is unknown,
		// is written as UTF-8.
		String encoding = file.exists() ? getFileInfo(survey, name).encoding : null;
		// Creates the folders for names that contain subfolders.
		file.getParentFile().mkdirs();
		try
		{
			content.save(file.getAbsolutePath(), encoding == null ? "UTF-8" : encoding);
			return true;
		}
		catch (UncheckedIOException e)
		{
			logError(survey, "Couldn't save " + name + ": " + e.getMessage());
			return false;
		}
	}

	@Override
	public boolean deleteFile(String survey, String name)
	{
		// Only regular files inside the text folder can be deleted; folders and names leading
		// outside give false.
		File file = textFile(survey, name);
		if (file == null || !isWithin(resolve(dataPath, survey, TEXT_FOLDER), file) || !file.isFile())
		{
			return false;
		}
		return file.delete();
	}

	@Override
	public boolean saveRessourceFile(String survey, String name, LineFile content, String encoding)
	{
		// Same containment check as saveFile, but the caller's encoding is used without any
		// fallback.
		File file = textFile(survey, name);
		if (file == null || !isWithin(resolve(dataPath, survey, TEXT_FOLDER), file))
		{
			return false;
		}
		file.getParentFile().mkdirs();
		try
		{
			content.save(file.getAbsolutePath(), encoding);
			return true;
		}
		catch (UncheckedIOException e)
		{
			logError(survey, "Couldn't save " + name + ": " + e.getMessage());
			return false;
		}
	}

	@Override
	public boolean saveDataFile(String survey, String name, byte[] content)
	{
		if (!surveyExists(survey) || name == null)
		{
			return false;
		}
		// getName drops any folder part of the name, so the file always lands directly in the text
		// folder.
		return writeBytes(resolve(dataPath, survey, TEXT_FOLDER, new File(name).getName()), content);
	}

	@Override
	public boolean saveMediaFile(String survey, String name, byte[] content)
	{
		if (!surveyExists(survey) || name == null)
		{
			return false;
		}
		// Media files go to the survey's folder under mediaRoot, not under the captured_media
		// tree.
		return writeBytes(resolve(mediaRoot, survey, new File(name).getName()), content);
	}

	@Override
	public boolean saveUploadedFile(String survey, InputStream content, String name)
	{
		if (!surveyExists(survey) || name == null)
		{
			return false;
		}
		// Uploads go to the gtc folder. The cast picks the overload of saveStream that takes a
		// Long.
		File target = resolve(dataPath, survey, GTC_FOLDER, new File(name).getName());
		target.getParentFile().mkdirs();
		return FileOps.saveStream(target, content, (Long) null);
	}

	/**
	 * The file goes to the case's folder (named by the case number) of the survey's misc media.
	 */
	@Override
	public boolean saveUpload(InputStream content, String survey, String lfd, String field, String name, int maxSize)
	{
		// Storage, naming and the size limit are handled by the data file store.
		return dataFiles.storeStream(content, survey, lfd, field, name, maxSize);
	}

	@Override
	public boolean fileExists(String survey, String respid, String path)
	{
		// The path is taken as given, absolute or relative to the working folder, and must lie
		// under the survey's captured_media folder.
		File file = new File(path);
		File media = resolve(dataPath, survey, "captured_media");
		return isWithin(media, file) && file.exists();
	}

	@Override
	public boolean tabFileExists(String survey, String tabFile)
	{
		// The check keeps a name such as "../x.tab" from being found outside the gtc folder.
		File file = resolve(dataPath, survey, GTC_FOLDER, tabFile);
		return isWithin(resolve(dataPath, survey, GTC_FOLDER), file) && file.isFile();
	}

	/**
	 * The whitelist is a JSON file of the text folder.
	 */
	@Override
	public ElementList getWhitelist(String survey, String name)
	{
		// Gives null for a missing file and for a file whose JSON cannot be read; the second case
		// is also logged for the survey.
		File file = textFile(survey, name);
		if (file == null || !file.isFile())
		{
			return null;
		}
		try
		{
			return FileOps.readJson(file, ElementList.class, "UTF-8");
		}
		catch (Exception e)
		{
			logError(survey, "Couldn't read whitelist " + name + ": " + e.getMessage());
			return null;
		}
	}

	/**
	 * @return the files of the survey's text folder by name
	 */
	@Override
	public Map<String, byte[]> getSurveyResources(String survey)
	{
		// Only regular files at the top level of the text folder are read. Files that cannot be
		// read are logged and left out, and the map keeps no order.
		Map<String, byte[]> files = new HashMap<String, byte[]>();
		File[] list = resolve(dataPath, survey, TEXT_FOLDER).listFiles();
		if (list != null)
		{
			for (File file : list)
			{
				if (file.isFile())
				{
					try
					{
						files.put(file.getName(), Files.readAllBytes(file.toPath()));
					}
					catch (IOException e)
					{
						logError(survey, "Couldn't read " + file.getName() + ": " + e.getMessage());
					}
				}
			}
		}
		return files;
	}

	/**
	 * A data list is a JSON array of entries in a file of the text folder; once read it is kept in
	 * the cache.
	 */
	@Override
	public Datalist getDatalist(Datalists cache, String survey, String name)
	{
		// The cache is asked first, so a list that is already loaded is not read from disk again.
		Datalist list = cache.getList(survey, name);
		if (list != null)
		{
			return list;
		}
		File file = textFile(survey, name);
		if (file == null || !isWithin(resolve(dataPath, survey, TEXT_FOLDER), file) || !file.isFile())
		{
			return null;
		}
		try
		{
			Type type = new TypeToken<List<ListData>>()
			{}.getType();
			// A file holding the JSON value null still gives an empty list, and that empty list is
			// cached.
			List<ListData> entries = FileOps.readJson(file, type, "UTF-8");
			list = new Datalist(survey, name);
			if (entries != null)
			{
				list.addAll(entries);
			}
			// Only successful reads are cached; a failed read logs the error and is tried again on
			// the next call.
			cache.add(list);
			return list;
		}
		catch (Exception e)
		{
			logError(survey, "Couldn't read datalist " + name + ": " + e.getMessage());
			return null;
		}
	}

	@Override
	public void checkResources(Interpreter log, String survey, List<String> resources)
	{
		if (resources == null)
		{
			return;
		}
		for (String name : resources)
		{
			// Missing resources are only reported to the given log; nothing stops the caller.
			File file = textFile(survey, name);
			if (file == null || !file.isFile())
			{
				log.logErrorText(String.format("%s [%s]", "Datalist resource missing", name));
			}
		}
	}

	@Override
	public List<Language> getLanguages(String survey)
	{
		List<Language> result = new LinkedList<Language>();
		// Languages already named in the survey settings are skipped, so only extra .lrs files are
		// listed.
		Set<String> known = getSurveySettings(survey).getLanguages().keySet();
		File[] list = resolve(dataPath, survey, TEXT_FOLDER).listFiles();
		if (list == null)
		{
			return result;
		}
		// Sorting the files gives the languages in file-name order.
		Arrays.sort(list);
		for (File file : list)
		{
			String name = file.getName();
			if (file.isFile() && name.endsWith(".lrs"))
			{
				// The ".lrs" suffix is cut off: "de.lrs" gives code "de", which is also used as
				// the name.
				String code = name.substring(0, name.length() - 4);
				if (known.contains(code))
				{
					continue;
				}
				Language language = new Language();
				language.setCode(code);
				language.setName(code);
				language.setLrsStatus(true);
				result.add(language);
			}
		}
		return result;
	}

	@Override
	public boolean getLrsStatus(String survey, String lrs)
	{
		if (lrs == null)
		{
			return false;
		}
		// Accepts the name with or without its suffix: "en" and "en.lrs" both look for en.lrs.
		File file = textFile(survey, lrs.endsWith(".lrs") ? lrs : lrs + ".lrs");
		return file != null && file.isFile();
	}

	/*
	 * Scripts
	 */

	/**
	 * Reads the script and splits it into statements. The defines are kept by
	 * the script itself.
	 */
	@Override
	public Navigable loadScript(String survey, Interpreter log, String[] defines)
	{
		// openScript returns the path even when the file is absent, so this check is needed before
		// reading.
		File script = openScript(survey, log);
		if (!script.isFile())
		{
			log.logErrorText(String.format("%s [%s]", "Script missing", script.getPath()));
			return null;
		}
		StringBuilder text = new StringBuilder();
		// The script is read line by line and joined with '\n', so it is tokenized as one text.
		ExpandingReader reader = new ExpandingReader(script, null);
		try
		{
			String line;
			while ((line = reader.readLine()) != null)
			{
				text.append(line).append('\n');
			}
			// The file name is passed to the tokenizer and the statements as the origin of the
			// tokens.
			return new ScriptStatements(new Tokenizer(text.toString(), script.getName()).tokenize(), script.getName());
		}
		catch (IOException e)
		{
			log.logErrorText(String.format("%s [%s]", "Couldn't read script", e.getMessage()));
		}
		catch (TokenizerException e)
		{
			log.logErrorText(e.getMessage());
		}
		return null;
	}

	@Override
	public File openScript(String survey, Interpreter log)
	{
		return resolve(dataPath, survey, TEXT_FOLDER, SCRIPT_FILE);
	}

	@Override
	public LineFile loadStatsData(String survey)
	{
		// Read through loadFile, so the encoding comes from encoding.lst or from detection.
		return loadFile(survey, STATS_FILE);
	}

	/**
	 * The data file is a ';'-separated file of the text folder with a header line; the key is
	 * looked up in its first column and the variable, named after the data file, takes the value of
	 * the given column.
	 */
	@Override
	public GenericVariable loadVariable(String survey, String table, String column, String key)
	{
		// Stays "" when the file, the column or the key is missing, or when reading fails.
		String value = "";
		File file = textFile(survey, table);
		if (file != null && file.isFile())
		{
			try (CSVReader reader = csvReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)))
			{
				String[] header = reader.readNext();
				// The column is looked up by its header name. If it is not there, index is -1 and
				// the loop below never runs.
				int index = header == null ? -1 : Arrays.asList(header).indexOf(column);
				String[] row;
				while (index >= 0 && (row = reader.readNext()) != null)
				{
					// The key is matched only against the first column, and rows too short for the
					// wanted column are skipped. Example: with header "id;age;city", column "city"
					// and key "17", the row "17;34;Bern" gives "Bern".
					if (row.length > index && row[0].equals(key))
					{
						value = row[index];
						break;
					}
				}
			}
			catch (Exception e)
			{
				logError(survey, "Couldn't read " + table + ": " + e.getMessage());
			}
		}
		// The variable takes the file name up to its first dot: "plz.data.csv" gives "plz".
		TextVariable variable = new TextVariable(new File(table).getName().replaceAll("\\..*$", ""), null);
		variable.setValue(value);
		return variable;
	}

	@Override
	public int getCount(String name, String survey)
	{
		return counters.incrementVarCount(name, survey);
	}

	/*
	 * Cases
	 */

	@Override
	public SurveyInfo getCase(String survey, String lfd)
	{
		if (lfd == null)
		{
			return null;
		}
		// Scans every case of the survey and loads the first one whose case number matches.
		for (DataIdentifier id : dataFiles.listAll(survey))
		{
			if (lfd.equals(id.lfd))
			{
				return dataFiles.load(survey, id);
			}
		}
		return null;
	}

	@Override
	public SurveyInfo getCase(String survey, DataIdentifier id)
	{
		return dataFiles.load(survey, id);
	}

	@Override
	public CaseRecord findCase(String survey, String lfd)
	{
		SurveyInfo info = getCase(survey, lfd);
		return info == null ? null : new CaseRecord(info);
	}

	@Override
	public SurveyInfo loadCase(String survey, String respid, String lfd, boolean complete, boolean preserve)
	{
		// The list passed in is created here and dropped afterwards, so whatever the store
		// collects in it is discarded.
		return dataFiles.loadBySignature(survey, respid, lfd, complete, preserve, new LinkedList<String>());
	}

	@Override
	public boolean saveCase(SurveyInfo info)
	{
		return dataFiles.updateRecord(info);
	}

	@Override
	public void saveState(SurveyInfo info, boolean lastScreen)
	{
		dataFiles.save(info, lastScreen);
	}

	@Override
	public void closeCase(String survey, String respid, boolean finished)
	{
		// Cases without a respondent id leave the id files alone.
		if (respid != null)
		{
			surveyData.finishId(survey, respid, finished);
		}
	}

	@Override
	public void reopenCase(String survey, String respid)
	{
		if (respid != null)
		{
			surveyData.activateId(survey, respid);
		}
	}

	@Override
	public boolean deleteCase(String survey, String lfd)
	{
		return dataFiles.deleteRecords(survey, lfd);
	}

	@Override
	public boolean recoverCase(String survey, String lfd)
	{
		return dataFiles.restoreRecords(survey, lfd);
	}

	@Override
	public List<DataIdentifier> findCasesByRespId(String survey, String respid)
	{
		List<DataIdentifier> result = new LinkedList<DataIdentifier>();
		for (DataIdentifier id : dataFiles.listAll(survey))
		{
			if (id.respid.equals(respid))
			{
				result.add(id);
			}
		}
		return result;
	}

	@Override
	public LinkedList<String> getFinishedRuns(String survey, String respid)
	{
		// Copied so it can be sorted without changing the store's list.
		List<DataIdentifier> ids = new LinkedList<DataIdentifier>(dataFiles.listIdentifiers(survey, respid));
		Collections.sort(ids, new Comparator<DataIdentifier>()
		{
			@Override
			public int compare(DataIdentifier a, DataIdentifier b)
			{
				// Newest first: b is compared before a.
				return Long.compare(b.getLastModified(), a.getLastModified());
			}
		});
		LinkedList<String> result = new LinkedList<String>();
		for (DataIdentifier id : ids)
		{
			// Keeps only the first (newest) record of each case number. For example, records (lfd
			// 5, t=300), (lfd 3, t=200), (lfd 5, t=100) give [5, 3].
			if (!result.contains(id.lfd))
			{
				result.add(id.lfd);
			}
		}
		return result;
	}

	@Override
	public LinkedList<DataIdentifier> getDatasets(String survey)
	{
		return dataFiles.listAll(survey);
	}

	@Override
	public LinkedList<DataIdentifier> getDeletedDatasets(String survey)
	{
		return dataFiles.listDeleted(survey);
	}

	/**
	 * The snapshot counts the completed, broken-off and deleted records; it is done when the
	 * survey is active.
	 */
	@Override
	public Snapshot getSnapshot(String survey)
	{
		Snapshot snap = dataFiles.getStatistics(survey);
		Boolean active = getSurveySettings(survey).getActive();
		// A missing active flag counts as not active.
		snap.done = active != null && active.booleanValue();
		return snap;
	}

	/**
	 * A completed record wins over broken-off ones of the same respondent.
	 */
	@Override
	public Map<String, DataIdentifier> getIdMapping(String survey)
	{
		Map<String, DataIdentifier> result = new HashMap<String, DataIdentifier>();
		for (DataIdentifier id : dataFiles.listAll(survey))
		{
			DataIdentifier known = result.get(id.respid);
			// Worked cases: a broken-off record followed by a completed one is replaced by the
			// completed one; a completed record is never replaced; of two broken-off records the
			// first found stays.
			if (known == null || (known.isBrkDat && !id.isBrkDat))
			{
				result.put(id.respid, id);
			}
		}
		return result;
	}

	/**
	 * The notes are LaTeX; they are compiled with pdflatex from the bin folder (or the one on the
	 * path) in the temp folder.
	 */
	@Override
	public File writeDataFile(String survey, List<String> notes)
	{
		// The time prefix from getTempFile also names the .pdf and the helper files that are
		// removed below.
		File tex = getTempFile(survey + ".tex");
		LineFile content = new LineFile();
		boolean document = false;
		for (String note : notes)
		{
			// If any note holds \documentclass, the notes are written as they are, with no
			// preamble and no \end{document}.
			document |= note != null && note.contains("\\documentclass");
		}
		if (!document)
		{
			content.addLine("\\documentclass{article}");
			content.addLine("\\usepackage[utf8]{inputenc}");
			// the environments the notes of a screen (QScreen.getNotes) are put in
			content.addLine("\\newenvironment{absolutelynopagebreak}{\\par\\nobreak\\vfil\\penalty0\\vfilneg\\vtop\\bgroup}"
					+ "{\\par\\xdef\\tpd{\\the\\prevdepth}\\egroup\\prevdepth=\\tpd}");
			content.addLine("\\newenvironment{qtext}{\\par\\noindent\\itshape}{\\par}");
			content.addLine("\\begin{document}");
		}
		for (String note : notes)
		{
			content.addLine(note);
		}
		if (!document)
		{
			content.addLine("\\end{document}");
		}
		// The base name without ".tex"; pdflatex names its .pdf, .aux and .log after it.
		String base = tex.getName().substring(0, tex.getName().length() - 4);
		File pdf = new File(tex.getParentFile(), base + ".pdf");
		try
		{
			content.save(tex.getAbsolutePath(), "UTF-8");
			File latex = findProgram("pdflatex");
			// Falls back to pdflatex on the search path when binPath has none. nonstopmode keeps
			// LaTeX errors from waiting for input.
			ProcessBuilder pb = new ProcessBuilder(latex == null ? "pdflatex" : latex.getAbsolutePath(), "-interaction=nonstopmode",
					"-output-directory", tex.getParentFile().getAbsolutePath(), tex.getAbsolutePath());
			pb.directory(tex.getParentFile());
			pb.redirectErrorStream(true);
			pb.redirectOutput(new File(tex.getParentFile(), base + ".out"));
			Process p = pb.start();
			// On timeout the process is destroyed; the PDF may then be missing, which gives null
			// below.
			if (!p.waitFor(2, TimeUnit.MINUTES))
			{
				p.destroy();
			}
		}
		catch (Exception e)
		{
			logError(survey, "Couldn't create PDF: " + e.getMessage());
		}
		finally
		{
			// Runs whether or not compiling worked; only the PDF is kept for the caller.
			for (String ext : new String[] { ".tex", ".aux", ".log", ".out" })
			{
				new File(tex.getParentFile(), base + ext).delete();
			}
		}
		return pdf.exists() ? pdf : null;
	}

	@Override
	public boolean importUpload(String survey, String lfd, File zip)
	{
		return dataFiles.importUpload(survey, lfd, zip);
	}

	/**
	 * A file in a folder named like a media type goes to that type, any other to misc; data files
	 * are left to the import.
	 */
	@Override
	public void addFile(String survey, String respid, DatafileDescriptor media, boolean overwrite)
	{
		File file = media.getFile();
		// .dat files are left to the data import; missing files are ignored.
		if (file == null || !file.isFile() || file.getName().endsWith(".dat"))
		{
			return;
		}
		MEDIA_TYPE type = MEDIA_TYPE.misc;
		File parent = file.getParentFile();
		// The type comes from the name of the parent folder: ".../photo/x.jpg" goes to photo. Any
		// other folder name gives misc.
		for (MEDIA_TYPE md : MEDIA_TYPE.values())
		{
			if (md != MEDIA_TYPE.all && parent != null && parent.getName().equals(md.name()))
			{
				type = md;
			}
		}
		File target = new File(new File(getMediaDir(survey, type), respid), file.getName());
		// Without overwrite, a file that is already present is kept as it is.
		if (target.exists() && !overwrite)
		{
			return;
		}
		try
		{
			FileOps.copyFile(file, target);
		}
		catch (IOException e)
		{
			logError(survey, "Couldn't store " + file.getName() + ": " + e.getMessage());
		}
	}

	/**
	 * The id bound to the case number gets the state of the recovered record.
	 */
	@Override
	public void addRespid(String survey, String lfd)
	{
		// Only the single-use id file is searched; both the id and the case must be found, else
		// nothing changes.
		IDEntry entry = findIdByLfd(survey, lfd);
		SurveyInfo info = getCase(survey, lfd);
		if (entry != null && info != null)
		{
			surveyData.finishId(survey, entry.id, info.isCompleted());
		}
	}

	/**
	 * The id bound to the case number is set back to fresh.
	 */
	@Override
	public void removeRespid(String survey, String lfd)
	{
		IDEntry entry = findIdByLfd(survey, lfd);
		if (entry != null)
		{
			surveyData.setIdState(survey, entry.id, IDSTATE.fresh);
		}
	}

	/**
	 * The answer is emptied in the stored case, and a file uploaded for the question is deleted.
	 */
	@Override
	public boolean resetOpenAnswer(String survey, String lfd, String question)
	{
		SurveyInfo info = getCase(survey, lfd);
		DataEntity answer;
		// An unknown case or variable gives false before anything is changed.
		if (info == null || (answer = info.findVariable(question)) == null)
		{
			return false;
		}
		answer.setValue("");
		// The media file is deleted only if the record update succeeded, because && stops at the
		// first false; true needs both.
		return dataFiles.updateRecord(info) && dataFiles.deleteMedia(survey, lfd, question);
	}

	/*
	 * Respondent ids
	 */

	@Override
	public void assignId(String survey, IdAssignment assignment)
	{
		surveyData.assignId(survey, assignment);
	}

	@Override
	public String createTestId(String survey)
	{
		return surveyData.getActiveLfd(survey);
	}

	@Override
	public IDUploadResult generateIds(String survey, int count)
	{
		return surveyData.generateIds(survey, count);
	}

	@Override
	public IDUploadResult generateIds(String survey, int count, long from, long to)
	{
		return surveyData.generateIdsInRange(survey, count, from, to);
	}

	@Override
	public IDUploadResult uploadIds(String[] ids, String survey, boolean multi)
	{
		return surveyData.addIds(ids, survey, multi);
	}

	@Override
	public IDUploadResult uploadPreloads(InputStream content, String survey)
	{
		return surveyData.importIdCsv(content, survey);
	}

	/**
	 * The preloads are kept in preloads.csv of the survey: the header "ID;column;..." and a row per
	 * id. Rows of ids that are not in the id files are ignored; rows of ids with preloads replace
	 * them.
	 */
	@Override
	public IDUploadResult importRows(String survey, String[] header, Map<String, String[]> rows)
	{
		// Stays empty, with no error, when there is nothing to import.
		IDUploadResult result = new IDUploadResult();
		// The header needs at least three entries: the id column, one column that is dropped, and
		// at least one preload column.
		if (header == null || header.length <= 2 || rows == null || rows.isEmpty())
		{
			return result;
		}
		synchronized (fileLock)
		{
			// The second header column is dropped. Example: header {"ID","pw","age","city"} gives
			// columns {"ID","age","city"}.
			String[] columns = new String[header.length - 1];
			columns[0] = header[0];
			System.arraycopy(header, 2, columns, 1, header.length - 2);

			// Ids from both the single-use and the multi-use files count as known.
			Set<String> known = new HashSet<String>();
			for (IDEntry entry : surveyData.readIdEntries(survey, false))
			{
				known.add(entry.id);
			}
			for (IDEntry entry : surveyData.readIdEntries(survey, true))
			{
				known.add(entry.id);
			}

			Map<String, String[]> preloads = readPreloads(survey);
			for (Map.Entry<String, String[]> row : rows.entrySet())
			{
				String id = row.getKey();
				String[] cells = row.getValue();
				// The number of cells must equal the header length exactly, else the id is
				// reported as ignored.
				if (!known.contains(id) || cells.length != header.length)
				{
					result.getIgnoredPreloads().add(id);
					continue;
				}
				String[] values = new String[columns.length];
				values[0] = id;
				// Same shift as the header: cells {"X1","secret","34","Bern"} for id X1 give
				// {"X1","34","Bern"}. The map key, not the first cell, is written as the id.
				System.arraycopy(cells, 2, values, 1, cells.length - 2);
				// put returns the previous row, so a non-null result means an existing preload row
				// was replaced.
				if (preloads.put(id, values) != null)
				{
					result.getMergedPreloads().add(id);
				}
				else
				{
					result.getAddedPreloads().add(id);
				}
			}
			// The whole file is rewritten under the new header, with the old rows kept in their
			// places and the new ones after them.
			if (!writePreloads(survey, columns, preloads))
			{
				result.getErrors().add("Couldn't save the preloads.");
			}
		}
		return result;
	}

	@Override
	public List<IDEntry> getIdEntries(String survey, DataTablesRequest request)
	{
		return surveyData.queryIds(survey, request);
	}

	@Override
	public List<IDEntry> getAllIdEntries(String survey, boolean multi)
	{
		return surveyData.readIdEntries(survey, multi);
	}

	/**
	 * @return the header of the preloads, the id column first; null if the survey has no preloads
	 */
	@Override
	public String[] getIdColumns(String survey)
	{
		synchronized (fileLock)
		{
			File file = resolve(dataPath, survey, PRELOAD_FILE);
			if (!file.isFile())
			{
				return null;
			}
			// Only the first CSV line is read: the header, with the id column first.
			try (CSVReader reader = csvReader(FileOps.openReader(file)))
			{
				return reader.readNext();
			}
			catch (Exception e)
			{
				logError(survey, "Couldn't read " + PRELOAD_FILE + ": " + e.getMessage());
				return null;
			}
		}
	}

	@Override
	public Map<String, Map<String, String>> getIdMap(String survey, Set<String> ids)
	{
		Map<String, Map<String, String>> result = new HashMap<String, Map<String, String>>();
		synchronized (fileLock)
		{
			// Called while fileLock is already held; this works because the monitor is reentrant.
			String[] columns = getIdColumns(survey);
			if (columns == null)
			{
				return result;
			}
			Map<String, String[]> preloads = readPreloads(survey);
			for (String id : ids)
			{
				String[] values = preloads.get(id);
				if (values != null)
				{
					// Ids without a preload row are left out of the result.
					result.put(id, toMap(columns, values));
				}
			}
		}
		return result;
	}

	@Override
	public Map<String, String> readPreloadValues(String survey, String id)
	{
		Set<String> ids = new HashSet<String>();
		ids.add(id);
		Map<String, String> values = getIdMap(survey, ids).get(id);
		// An id without preloads gives an empty map, never null.
		return values == null ? new LinkedHashMap<String, String>() : values;
	}

	@Override
	public LineFile getResponseFile(String survey, boolean multi)
	{
		return surveyData.readIdFile(survey, multi);
	}

	@Override
	public void clearIds(String survey)
	{
		surveyData.deleteSurveyIdFiles(survey);
	}

	/**
	 * Removes the preloads and the list of unknown ids.
	 */
	@Override
	public void clearSurvey(String survey)
	{
		synchronized (fileLock)
		{
			// Only the preload file is deleted under the lock; id_unknown.lst is not guarded by
			// it.
			resolve(dataPath, survey, PRELOAD_FILE).delete();
		}
		resolve(dataPath, survey, "id_unknown.lst").delete();
	}

	@Override
	public boolean updateIdState(String survey, String id, IDSTATE state)
	{
		return surveyData.setIdState(survey, id, state);
	}

	@Override
	public boolean removeRespId(String survey, String id, boolean multi)
	{
		return surveyData.releaseId(survey, id, multi);
	}

	@Override
	public void refreshIds(String survey, Set<String> ids)
	{
		synchronized (fileLock)
		{
			String[] columns = getIdColumns(survey);
			if (columns == null)
			{
				return;
			}
			Map<String, String[]> preloads = readPreloads(survey);
			// The file is rewritten only if at least one of the ids had a row.
			if (preloads.keySet().removeAll(ids))
			{
				writePreloads(survey, columns, preloads);
			}
		}
	}

	@Override
	public boolean isKnownIdSource(String server)
	{
		return serverConfig.containsServer(server);
	}

	/*
	 * Quotas
	 */

	@Override
	public LinkedList<QuotaEntity> getQuotas(String survey)
	{
		// The quotas come with the users who may see them, taken from the reporting filters.
		return withUsers(survey, quotas.loadQuotaEntities(survey, null));
	}

	@Override
	public LinkedList<QuotaEntity> getQuotas(String survey, String user)
	{
		return withUsers(survey, quotas.loadQuotaEntities(survey, user));
	}

	/**
	 * New quotas are added; of known ones the target and description are taken, the count stays.
	 */
	@Override
	public void saveQuotas(String survey, Map<String, QuotaEntity> entities)
	{
		quotas.mergeQuotaEntities(survey, entities);
	}

	@Override
	public void removeQuotas(String survey, LineFile names)
	{
		quotas.removeQuotaVars(survey, names);
	}

	@Override
	public void addVariables(String survey, String[] names)
	{
		// INC and DEC are the counting directions applied to the quotas of the given variables.
		quotas.adjustQuotas(survey, COUNT_DIRECTION.INC, names);
	}

	@Override
	public void removeVariables(String survey, String[] names)
	{
		quotas.adjustQuotas(survey, COUNT_DIRECTION.DEC, names);
	}

	/**
	 * Built from the users' reporting filters: a user whose filter names no quotas may see all.
	 */
	@Override
	public LineFile getRestrictions(String survey)
	{
		LineFile result = new LineFile();
		Map<String, Set<String>> users = quotaUsers(survey);
		for (Map.Entry<String, Set<String>> quota : users.entrySet())
		{
			// One line per quota: its name followed by the users, separated by spaces. For example
			// "q1 anna ben", or just "q2" when no user may see q2.
			StringBuilder line = new StringBuilder(quota.getKey());
			for (String user : quota.getValue())
			{
				line.append(' ').append(user);
			}
			result.addLine(line.toString());
		}
		return result;
	}

	@Override
	public void resetSurveyCache(String survey)
	{
		quotas.recountQuotas(survey);
	}

	/*
	 * Settings and reporting
	 */

	@Override
	public SurveySettings getSurveySettings(String survey)
	{
		return surveyData.loadSurveySettings(survey);
	}

	@Override
	public boolean saveSurveySettings(String survey, SurveySettings settings)
	{
		return surveyData.saveSurveySettings(survey, settings);
	}

	@Override
	public ReportingConfig getReportingConfig(String survey)
	{
		return surveyData.loadReportingConfig(survey);
	}

	@Override
	public boolean saveReportingConfig(String survey, ReportingConfig config)
	{
		return surveyData.saveReportingConfig(survey, config);
	}

	@Override
	public ReportingUserFilter getReportingUserFilter(String survey, String user)
	{
		return surveyData.getReportingUserFilter(survey, user);
	}

	@Override
	public boolean saveReportingFilter(String survey, String user, ReportingUserFilter filter)
	{
		return surveyData.setReportingUserFilter(survey, user, filter);
	}

	/**
	 * Fills in the table files of the gtc folder, the quotas and the users of the survey.
	 */
	@Override
	public ReportingDefaults getReportingOptions(String survey, ReportingDefaults defaults)
	{
		// The .tab names are added in sorted order, then the quota names and the reporting users;
		// the given object is filled in place, not cleared.
		File[] list = resolve(dataPath, survey, GTC_FOLDER).listFiles();
		if (list != null)
		{
			Arrays.sort(list);
			for (File file : list)
			{
				if (file.isFile() && file.getName().endsWith(".tab"))
				{
					defaults.getTabFiles().add(file.getName());
				}
			}
		}
		for (QuotaEntity quota : quotas.loadQuotaEntities(survey, null))
		{
			defaults.getQuotas().add(quota.getName());
		}
		defaults.getUsers().addAll(getReportingConfig(survey).getUsers().keySet());
		return defaults;
	}

	@Override
	public SurveyOrder getSurveyOrder()
	{
		return surveyData.loadSurveyOrder();
	}

	/**
	 * Records the time a user opened a survey: the order file maps user to survey to time.
	 */
	@Override
	public boolean markSurveyUsed(String user, String survey)
	{
		return surveyData.recordAccess(user, survey);
	}

	@Override
	public LineFile getSurveyList(LoginID login, boolean activeOnly)
	{
		return surveyData.listSurveysFor(login, activeOnly);
	}

	@Override
	public long getLastRun(String survey)
	{
		return surveyData.readLfdCount(survey);
	}

	@Override
	public void setLastRun(String survey, long lfd)
	{
		surveyData.writeLfdCount(survey, lfd);
	}

	@Override
	public List<Date> getSurveyProgress(String survey)
	{
		List<Date> result = new LinkedList<Date>();
		// Dates of the cases that listActive gives with true, sorted oldest first.
		for (DataIdentifier id : dataFiles.listActive(survey, true))
		{
			result.add(new Date(id.getLastModified()));
		}
		Collections.sort(result);
		return result;
	}

	/*
	 * Surveys
	 */

	@Override
	public boolean surveyExists(String survey)
	{
		// An empty name must be refused here, because resolve(dataPath, "") is dataPath itself,
		// which would pass both checks below.
		if (dataPath == null || survey == null || survey.isEmpty())
		{
			return false;
		}
		File dir = resolve(dataPath, survey);
		// isWithin rejects names such as "../other" or absolute paths that lead out of the survey
		// root.
		return isWithin(new File(dataPath), dir) && dir.isDirectory();
	}

	/**
	 * Names a survey folder cannot have on every system.
	 */
	@Override
	public boolean isReservedName(String name)
	{
		return name != null && RESERVED_NAMES.contains(name.toLowerCase());
	}

	/**
	 * Copies the model folder and names the login as the only user of the new survey. A model
	 * without settings of its own (config.json) gives the new survey the creation settings.
	 */
	@Override
	public boolean createSurvey(String name, String title, String model, LoginID login)
	{
		// The model folder comes from the server's model path; an existing target folder is never
		// overwritten.
		File source = resolve(server.getModelPath(), model);
		File target = resolve(dataPath, name);
		if (!source.isDirectory() || target.exists())
		{
			return false;
		}
		try
		{
			copyFolder(source, target);
		}
		catch (IOException e)
		{
			log("Couldn't create survey " + name + ": " + e.getMessage());
			try
			{
				// A partly copied folder is removed; a failure of that cleanup is ignored, and
				// false is returned either way.
				FileOps.deleteRecursively(target);
			}
			catch (FileNotFoundException e2)
			{
			}
			return false;
		}
		// Settings copied with the model are loaded; without them the creation defaults are used.
		SurveySettings settings = new File(target, "config.json").isFile() ? getSurveySettings(name) : getCreationSettings();
		settings.setName(name);
		settings.setTitle(title);
		// Only the creating login is put on the access list.
		settings.setAccessStrings(login.getUserName());
		settings.setFilingDate(new Date());
		return saveSurveySettings(name, settings);
	}

	@Override
	public List<String> getModels()
	{
		// The list is sorted in place before it is returned.
		List<String> models = surveyData.listModelNames();
		Collections.sort(models);
		return models;
	}

	@Override
	public String getCreationInfo()
	{
		return "New surveys are created in " + new File(dataPath).getAbsolutePath();
	}

	@Override
	public SurveySettings getCreationSettings()
	{
		return new SurveySettings();
	}

	@Override
	public boolean unpackProjectFile(File projectFile, String survey)
	{
		// Unpacking never goes into an existing survey; importSurvey does that.
		if (surveyExists(survey))
		{
			return false;
		}
		try
		{
			unzip(projectFile, survey);
			return true;
		}
		catch (IOException e)
		{
			log("Couldn't unpack " + projectFile.getName() + ": " + e.getMessage());
			return false;
		}
	}

	/**
	 * Writes the whole survey, the cases only with withData and the media only with withMedia.
	 */
	@Override
	public File createProjectFile(String survey, String folder, boolean withData, String extension, boolean withMedia)
	{
		File target = resolve(folder, survey + extension);
		try
		{
			// The whole archive is built in memory first and then written in one go.
			byte[] zip = packSurvey(survey, new UploadOptions(survey, true, true, withData, true, true, true, true), withMedia);
			try (OutputStream out = new FileOutputStream(target))
			{
				out.write(zip);
			}
		}
		catch (IOException e)
		{
			// A partly written file is removed and the error is passed on unchecked.
			target.delete();
			throw new UncheckedIOException(e);
		}
		return target;
	}

	/**
	 * The archive holds the files in a folder named after the survey, the media folder below
	 * "&lt;survey&gt;/_media/".
	 */
	@Override
	public byte[] packSurvey(String survey, UploadOptions options, boolean withMedia) throws IOException
	{
		// The archive is built fully in memory, so its size is bounded by the heap.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		try
		{
			File dir = resolve(dataPath, survey);
			File[] files = dir.listFiles();
			if (files != null)
			{
				// Sorting gives a stable entry order from one pack to the next.
				Arrays.sort(files);
				for (File file : files)
				{
					if (isChosen(file, options))
					{
						// Entries are placed under "<survey>/", which unzip strips again when
						// unpacking.
						addToZip(zip, file, survey + "/");
					}
				}
			}
			File media = resolve(mediaRoot, survey);
			if (withMedia && media.isDirectory())
			{
				// Media go below "<survey>/_media/", where unzip recognises them and sends them to
				// the media root.
				FileOps.zipDirectory(survey + "/" + MEDIA_ENTRY, media.getAbsolutePath(), zip, null);
			}
		}
		finally
		{
			// an archive without entries ends here with a ZipException
			zip.close();
		}
		return bytes.toByteArray();
	}

	@Override
	public boolean importSurvey(File zip, String survey, boolean backup)
	{
		// The name must stay under the survey root, but unlike surveyExists the folder need not
		// exist yet.
		if (dataPath == null || survey == null || survey.isEmpty() || !isWithin(new File(dataPath), resolve(dataPath, survey)))
		{
			return false;
		}
		if (backup && surveyExists(survey))
		{
			// A backup is made only when asked for and when there is a survey to back up.
			backupSurvey(survey);
		}
		try
		{
			unzip(zip, survey);
			return true;
		}
		catch (IOException e)
		{
			log("Couldn't import " + zip.getName() + ": " + e.getMessage());
			return false;
		}
	}

	/**
	 * Moves the survey folder to the archive folder.
	 */
	@Override
	public boolean archiveSurvey(String survey, List<String> errors)
	{
		// The archive folder is the data path of the server's archive access; without one, nothing
		// is moved.
		File archive = archiveFolder();
		if (archive == null)
		{
			errors.add("No archive folder configured.");
			return false;
		}
		File source = resolve(dataPath, survey);
		File target = new File(archive, survey);
		if (!surveyExists(survey))
		{
			errors.add("The survey could not be found.");
			return false;
		}
		if (target.exists())
		{
			errors.add("A survey with this name already exists in the archive.");
			return false;
		}
		archive.mkdirs();
		// A rename can fail, for example across file systems; the fallback copies the folder and
		// then deletes the source.
		if (!source.renameTo(target))
		{
			try
			{
				copyFolder(source, target);
				FileOps.deleteRecursively(source);
			}
			catch (IOException e)
			{
				errors.add("Couldn't move the survey to the archive: " + e.getMessage());
				return false;
			}
		}
		return true;
	}

	/**
	 * Zips an archived survey into a folder of its own in the temp folder.
	 */
	@Override
	public File getArchiveFile(String survey)
	{
		File archive = archiveFolder();
		if (archive == null || survey == null)
		{
			return null;
		}
		File source = new File(archive, survey);
		// The name must not lead outside the archive folder and must name a folder.
		if (!isWithin(archive, source) || !source.isDirectory())
		{
			return null;
		}
		// A timestamped subfolder lets the zip keep the plain "<survey>.zip" name without clashing
		// with earlier ones.
		File folder = new File(getTempDir(), String.valueOf(System.currentTimeMillis()));
		folder.mkdirs();
		File target = new File(folder, survey + ".zip");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(target)))
		{
			FileOps.zipDirectory(survey + "/", source.getAbsolutePath(), zip, null);
		}
		catch (IOException e)
		{
			log("Couldn't pack archived survey " + survey + ": " + e.getMessage());
			target.delete();
		}
		return target;
	}

	@Override
	public boolean backupSurvey(String survey)
	{
		return backups.backup(survey);
	}

	@Override
	public List<BackupDescriptor> getBackups(String survey)
	{
		return backups.listForSurvey(survey);
	}

	/**
	 * @param name the name of the backup as {@link #getBackups} lists it, without ".zip"
	 */
	@Override
	public File getBackupFile(String survey, String name)
	{
		// ".zip" is appended to turn the listed name back into the backup's file name.
		return backups.restoreBackup(survey, name + ".zip");
	}

	/**
	 * Removes the cases with their media, the survey log and the unknown ids, sets the ids back to
	 * fresh and the quota counts to zero.
	 */
	@Override
	public void resetSurvey(String survey)
	{
		if (!surveyExists(survey))
		{
			return;
		}
		// Order: case files, then the deleted, nodata and captured_media folders, the survey log,
		// the unknown ids, and last the quota counts.
		dataFiles.deleteDataFiles(survey);
		for (String folder : new String[] { "deleted", "nodata", "captured_media" })
		{
			File dir = resolve(dataPath, survey, folder);
			if (dir.exists())
			{
				try
				{
					FileOps.deleteRecursively(dir);
				}
				catch (FileNotFoundException e)
				{
					logError(survey, "Couldn't delete " + dir.getAbsolutePath());
				}
			}
		}
		surveyLog.deleteSurveyLog(survey);
		surveyData.removeUnknownIds(survey);
		quotas.resetQuotaCounts(survey);
	}

	@Override
	public boolean deleteSurvey(String survey)
	{
		if (!surveyExists(survey))
		{
			return false;
		}
		boolean ok = true;
		// Both the data folder and the media folder are removed. A failure in one does not stop
		// the other but makes the result false.
		for (File dir : new File[] { resolve(dataPath, survey), resolve(mediaRoot, survey) })
		{
			if (dir.exists())
			{
				try
				{
					FileOps.deleteRecursively(dir);
				}
				catch (FileNotFoundException e)
				{
					log(e.getMessage());
					ok = false;
				}
			}
		}
		return ok;
	}

	/*
	 * Exports
	 */

	@Override
	public File exportCsv(String survey, SurveyScript script, List<String> errors)
	{
		// Writes the iaddresses table through the exporter.
		return exporter.exportIAddresses(survey, IADDRESSES_TABLE, script, errors);
	}

	/**
	 * Writes the chosen cases into a file of the temp folder: ASCII in the colmap layout, CSV
	 * (text quoted) or TEXTCSV (all quoted), OPN or TEXTOPN with the open answers, SPSS as CSV
	 * with its syntax file and RESCUE as the raw records, the last two zipped; a media type zips
	 * the survey's captured media files of that type.
	 */
	@Override
	public File exportDataFile(SurveyScript script, DATAFILEFORMAT format, boolean completedOnly, boolean addStatus,
			String description, String[] exclusion, String[] additional, List<String> messages)
	{
		String survey = script.getSurveyName();
		List<DataIdentifier> ids = selectCases(survey, completedOnly, exclusion);
		// The description becomes the file base with every non-word character except '-' replaced
		// by '_': "Wave 2/final" gives "Wave_2_final". A null or blank description gives the
		// survey name.
		String base = description == null || description.trim().isEmpty() ? survey
				: description.trim().replaceAll("[^\\w\\-]", "_");
		try
		{
			switch (format)
			{
			case ASCII:
				return writeAscii(survey, ids, false, base + ".dat", messages);
			case OPN:
				return writeAscii(survey, ids, true, base + ".opn", messages);
			case CSV:
			case TEXTCSV:
				return writeCsv(survey, ids, format == DATAFILEFORMAT.TEXTCSV, addStatus, additional, getTempFile(base + ".csv"));
			case TEXTOPN:
				return writeOpenText(survey, ids, getTempFile(base + "_opn.csv"));
			case SPSS:
				return writeSpss(survey, ids, addStatus, additional, base);
			case RESCUE:
				return writeRescue(survey, ids, base);
			case AUDIO:
			case PHOTO:
			case VIDEO:
			case MISC:
				// The format name is lower-cased to find the media type: AUDIO gives audio.
				return writeMedia(survey, MEDIA_TYPE.valueOf(format.name().toLowerCase()), base);
			default:
				messages.add("Unknown format.");
				return null;
			}
		}
		catch (Exception e)
		{
			// Any failure, including I/O errors from the writers, ends up as a message and a null
			// result.
			messages.add(e.getMessage());
			return null;
		}
	}

	@Override
	public File exportToDbTable(SurveyScript script, Integer database, String table, List<String> errors)
	{
		List<String> urls = readDatabaseUrls();
		// The index counts only the non-blank lines of databases.lst, from 0, as readDatabaseUrls
		// returns them.
		if (database == null || database < 0 || database >= urls.size())
		{
			errors.add("Unknown database.");
			return null;
		}
		return exporter.exportTable(script, urls.get(database), table, errors);
	}

	/**
	 * The tables of each database of databases.lst, by its line number (from 0).
	 */
	@Override
	public Map<Integer, List<String>> getDatabases()
	{
		Map<Integer, List<String>> result = new LinkedHashMap<Integer, List<String>>();
		List<String> urls = readDatabaseUrls();
		for (int i = 0; i < urls.size(); i++)
		{
			List<String> tables = new LinkedList<String>();
			try
			{
				// The driver class is loaded by name before each connection.
				Class.forName(AdminHandler.getDriverClassName());
				try (Connection connection = DriverManager.getConnection(urls.get(i), AdminHandler.getJdbcUser(), AdminHandler.getJdbcPassword()))
				{
					DatabaseMetaData meta = connection.getMetaData();
					// Only objects of type TABLE are listed, so views are left out.
					try (ResultSet rs = meta.getTables(null, null, "%", new String[] { "TABLE" }))
					{
						while (rs.next())
						{
							tables.add(rs.getString("TABLE_NAME"));
						}
					}
				}
			}
			catch (Exception e)
			{
				log("Couldn't list the tables of " + urls.get(i) + ": " + e.getMessage());
			}
			// A database that fails still gets an entry, with an empty list, so indexes keep
			// matching readDatabaseUrls.
			result.put(i, tables);
		}
		return result;
	}

	@Override
	public void prepareData(String survey, Progress progress, List<String> messages)
	{
		File data = resolve(dataPath, survey, GTC_FOLDER, survey + ".dat");
		// lastModified of a missing file is 0; the data file is rebuilt when it is missing or
		// older than the newest change from lastChange.
		if (!data.exists() || data.lastModified() < lastChange(survey))
		{
			writeTableData(survey, progress, messages);
		}
		// The progress is finished whether or not a rebuild was needed.
		finish(progress);
	}

	@Override
	public void rebuildData(String survey, Progress progress, List<String> messages)
	{
		writeTableData(survey, progress, messages);
		finish(progress);
	}

	@Override
	public void prepareExport(String survey, VarIncSettings settings)
	{
		try
		{
			FileOps.writeJson(resolve(dataPath, survey, VARINC_SETTINGS_FILE), settings, "UTF-8");
		}
		catch (IOException e)
		{
			logError(survey, "Couldn't save the var.inc settings: " + e.getMessage());
		}
	}

	@Override
	public boolean saveExport(LineFile content, String survey, String encoding)
	{
		try
		{
			// Written in the caller's encoding, directly in the survey folder, without a check
			// that the survey exists.
			content.save(resolve(dataPath, survey, VARINC_FILE).getAbsolutePath(), encoding);
			return true;
		}
		catch (UncheckedIOException e)
		{
			logError(survey, "Couldn't save var.inc: " + e.getMessage());
			return false;
		}
	}

	@Override
	public LineFile getColmap(String survey)
	{
		return readLines(resolve(dataPath, survey, COLMAP_FILE), "UTF-8");
	}

	@Override
	public Date getColmapLastModified(String survey)
	{
		File file = resolve(dataPath, survey, COLMAP_FILE);
		// Null when there is no column map.
		return file.isFile() ? new Date(file.lastModified()) : null;
	}

	@Override
	public boolean saveColmap(LineFile content, String survey)
	{
		if (!surveyExists(survey))
		{
			return false;
		}
		try
		{
			content.save(resolve(dataPath, survey, COLMAP_FILE).getAbsolutePath(), "UTF-8");
			return true;
		}
		catch (UncheckedIOException e)
		{
			logError(survey, "Couldn't save colmap.lst: " + e.getMessage());
			return false;
		}
	}

	/**
	 * The uploaded lines must make a column map.
	 */
	@Override
	public boolean importColmap(String survey, InputStream content)
	{
		LineFile lines = new LineFile();
		try (BufferedReader reader = new BufferedReader(FileOps.toReader(content)))
		{
			String line;
			while ((line = reader.readLine()) != null)
			{
				// Blank lines are dropped before parsing.
				if (!line.trim().isEmpty())
				{
					lines.addLine(line);
				}
			}
			// Parsing runs inside the try, so a map that cannot be parsed is logged and gives
			// false, just like an empty one.
			if (new Colmap(lines).isEmpty())
			{
				return false;
			}
		}
		catch (Exception e)
		{
			logError(survey, "Couldn't read the column map: " + e.getMessage());
			return false;
		}
		return saveColmap(lines, survey);
	}

	@Override
	public LineFile getVarIncLines(String survey)
	{
		File file = resolve(dataPath, survey, VARINC_FILE);
		// Read in its detected encoding, since saveExport writes it in whatever encoding the
		// caller chose.
		return file.isFile() ? readLines(file, Interpreter.detectFileEncoding(file)) : null;
	}

	@Override
	public VarIncSettings getVarIncSettings(String survey)
	{
		File file = resolve(dataPath, survey, VARINC_SETTINGS_FILE);
		VarIncSettings settings = null;
		if (file.isFile())
		{
			try
			{
				settings = FileOps.readJson(file, VarIncSettings.class, "UTF-8");
			}
			catch (IOException e)
			{
				logError(survey, "Couldn't read the var.inc settings: " + e.getMessage());
			}
		}
		// A missing or unreadable file gives default settings, never null.
		return settings == null ? new VarIncSettings() : settings;
	}

	@Override
	public int getNumIgnored(String survey)
	{
		List<String> ignored = getReportingConfig(survey).getIgnoredIds();
		// No ignore list counts as 0.
		return ignored == null ? 0 : ignored.size();
	}

	/**
	 * One tag per media type and upload field of which the survey holds captured files.
	 */
	@Override
	public List<OpenMediaExportTag> getOpenMediaTags(String survey)
	{
		// The set drops repeated tags and keeps the order in which they are first found, type by
		// type.
		Set<OpenMediaExportTag> tags = new LinkedHashSet<OpenMediaExportTag>();
		for (MEDIA_TYPE type : MEDIA_TYPE.values())
		{
			if (type == MEDIA_TYPE.all)
			{
				continue;
			}
			for (File file : FileOps.listFiles(getMediaDir(survey, type)))
			{
				String tag = mediaTag(file);
				if (tag != null)
				{
					tags.add(new OpenMediaExportTag(type, tag));
				}
			}
		}
		return new LinkedList<OpenMediaExportTag>(tags);
	}

	/**
	 * The tag of a captured media file (the field of its name &lt;caseId&gt;-&lt;type&gt;-&lt;field&gt;,
	 * see {@link FileOps#buildFileName}), null for a file not named so.
	 */
	private static String mediaTag(File file)
	{
		String name = file.getName();
		int dot = name.indexOf('.');
		// Example: "123-photo-q5_img.jpg" gives base "123-photo-q5_img", which splits into at most
		// three parts, so the tag is "q5_img". "a-b-c-d.png" gives "c-d", and "x.y-z.png" is cut
		// at its first dot to "x" and gives null.
		String[] parts = (dot < 0 ? name : name.substring(0, dot)).split("-", 3);
		return parts.length == 3 ? parts[2] : null;
	}

	/**
	 * The table file named in the user's reporting filter, else a.tab.
	 */
	@Override
	public File createGtcFile(String survey, String user)
	{
		ReportingUserFilter filter = getReportingUserFilter(survey, user);
		String tab = filter == null ? null : filter.getTabFile();
		if (tab == null || tab.trim().isEmpty())
		{
			tab = DEFAULT_TAB_FILE;
		}
		// getName drops any folder part: "../../x.tab" gives x.tab in the gtc folder. The file may
		// not exist.
		return resolve(dataPath, survey, GTC_FOLDER, new File(tab).getName());
	}

	/**
	 * Writes the tables of the table file as HTML into the reporting folder.
	 */
	@Override
	public List<String> buildGtcTables(String survey, File tabFile, Progress progress, List<String> messages)
	{
		List<String> tables = new LinkedList<String>();
		File data = resolve(dataPath, survey, GTC_FOLDER, survey + ".dat");
		// The table data are rebuilt first whenever a case or the column map is newer than the
		// data file.
		if (!data.exists() || data.lastModified() < lastChange(survey))
		{
			writeTableData(survey, progress, messages);
		}
		if (tabFile == null || !tabFile.isFile())
		{
			messages.add(String.format("%s [%s]", "Table file missing", tabFile == null ? "" : tabFile.getName()));
		}
		else
		{
			File reporting = resolve(dataPath, survey, REPORTING_FOLDER);
			reporting.mkdirs();
			// The output is named after the table file: "a.tab" gives "a.html" in the reporting
			// folder.
			String name = tabFile.getName().replaceAll("\\.tab$", "") + ".html";
			File out = new File(reporting, name);
			if (runGtc(survey, tabFile, data, out, GTC_RESULT.html, messages))
			{
				tables.add(name);
			}
		}
		// The progress is finished even when the table file was missing or the compiler failed.
		finish(progress);
		return tables;
	}

	@Override
	public File createGtcTable(String survey, File tabFile, GTC_RESULT type, List<String> errors)
	{
		if (tabFile == null || !tabFile.isFile())
		{
			errors.add(String.format("%s [%s]", "Table file missing", tabFile == null ? "" : tabFile.getName()));
			return null;
		}
		File data = resolve(dataPath, survey, GTC_FOLDER, survey + ".dat");
		if (!data.exists() || data.lastModified() < lastChange(survey))
		{
			// No progress is passed for a single table.
			writeTableData(survey, null, errors);
		}
		// printfilepdf gives ".pdf", exceloutashtml gives ".xls", and any other type gives
		// ".html".
		String ext = type == GTC_RESULT.printfilepdf ? ".pdf" : type == GTC_RESULT.exceloutashtml ? ".xls" : ".html";
		File out = getTempFile(tabFile.getName().replaceAll("\\.tab$", "") + ext);
		return runGtc(survey, tabFile, data, out, type, errors) ? out : null;
	}

	/*
	 * Logs and feedback
	 */

	@Override
	public void log(String text)
	{
		serverConfig.log(text);
	}

	@Override
	public void logError(String survey, String text)
	{
		surveyData.logError(survey, text);
	}

	@Override
	public void logError(SurveyScript script, String text)
	{
		surveyData.logError(script, text);
	}

	@Override
	public void appendEvent(String survey, ScriptEvent event)
	{
		surveyLog.appendLogEntry(survey, event);
	}

	@Override
	public void appendAction(String survey, String text)
	{
		actionLog.appendAction(survey, text);
	}

	@Override
	public LineFile getSurveyLog(String survey)
	{
		return surveyLog.openSurveyLog(survey);
	}

	@Override
	public List<Feedback> getFeedbacks(String survey)
	{
		return feedbacks.loadFeedback(survey);
	}

	@Override
	public boolean writeFeedback(Feedback feedback, InputStream picture)
	{
		return feedbacks.saveFeedbackImage(feedback, picture);
	}

	@Override
	public boolean updateFeedback(String survey, long timestamp, boolean checked, String comment)
	{
		return feedbacks.updateFeedback(survey, timestamp, checked, comment);
	}

	@Override
	public boolean streamImage(String survey, String name, OutputStream out)
	{
		if (name == null)
		{
			return false;
		}
		// getName drops any folder part of the requested name before the feedback store is asked.
		return feedbacks.exportFeedbackFile(survey, new File(name).getName(), out);
	}

	@Override
	public List<URL> getServers()
	{
		return serverConfig.loadServers();
	}

	/*
	 * Users
	 */

	/**
	 * The password is checked in the stored form: plain, or "sha:" with the SHA-1 of the
	 * password.
	 */
	@Override
	public LoginID login(String company, String name, String password)
	{
		if (company == null || name == null || password == null)
		{
			return null;
		}
		// The user list is read from disk on every call; company, user name and password must all
		// match.
		for (LoginID user : getAllLogins())
		{
			if (company.equals(user.getCompany()) && name.equals(user.getUserName()) && user.matchesPassword(password))
			{
				return user;
			}
		}
		return null;
	}

	@Override
	public LoginID findLogin(String name)
	{
		// The first user with the name wins; the company is not checked.
		for (LoginID user : getAllLogins())
		{
			if (user.getUserName() != null && user.getUserName().equals(name))
			{
				return user;
			}
		}
		return null;
	}

	@Override
	public LoginID findLoginByApiKey(String apiKey)
	{
		// A null or blank key gives null at once, so users without a key can never match an empty
		// one.
		if (apiKey == null || apiKey.trim().isEmpty())
		{
			return null;
		}
		for (LoginID user : getAllLogins())
		{
			if (apiKey.equals(user.getApiKey()))
			{
				return user;
			}
		}
		return null;
	}

	@Override
	public LoginID getUser(String id)
	{
		for (LoginID user : getAllLogins())
		{
			if (user.getId() != null && user.getId().equals(id))
			{
				return user;
			}
		}
		return null;
	}

	@Override
	public LinkedList<LoginID> getAllLogins()
	{
		synchronized (userLock)
		{
			// Read from disk on each call with no caching. A missing or unreadable file gives an
			// empty list; the read error is logged.
			File file = resolve(configPath, USERS_FILE);
			LinkedList<LoginID> users = null;
			if (file.isFile())
			{
				try
				{
					Type type = new TypeToken<LinkedList<LoginID>>()
					{}.getType();
					users = FileOps.readJson(file, type, "UTF-8");
				}
				catch (Exception e)
				{
					log("Couldn't read " + file.getAbsolutePath() + ": " + e.getMessage());
				}
			}
			return users == null ? new LinkedList<LoginID>() : users;
		}
	}

	/**
	 * The users named in the access list of the survey.
	 */
	@Override
	public List<LoginID> getSurveyLogins(String survey)
	{
		List<LoginID> result = new LinkedList<LoginID>();
		// Users are matched by user name against the survey's access list.
		List<String> access = getSurveySettings(survey).getAccess();
		for (LoginID user : getAllLogins())
		{
			if (access.contains(user.getUserName()))
			{
				result.add(user);
			}
		}
		return result;
	}

	/**
	 * Adds the user or replaces the one with the same id.
	 */
	@Override
	public String saveUser(LoginID user)
	{
		synchronized (userLock)
		{
			LinkedList<LoginID> users = getAllLogins();
			boolean replaced = false;
			for (int i = 0; i < users.size(); i++)
			{
				// Every stored entry with the same id is replaced. A user whose id is null never
				// matches, so it is always appended.
				if (users.get(i).getId() != null && users.get(i).getId().equals(user.getId()))
				{
					users.set(i, user);
					replaced = true;
				}
			}
			if (!replaced)
			{
				users.add(user);
			}
			// The result is a message text, not a flag.
			return writeUsers(users) ? "User saved." : "Couldn't save the user.";
		}
	}

	@Override
	public boolean deleteUser(String id)
	{
		synchronized (userLock)
		{
			LinkedList<LoginID> users = getAllLogins();
			boolean removed = false;
			// Every entry with the id is removed; the file is written only if something was
			// removed.
			for (java.util.Iterator<LoginID> it = users.iterator(); it.hasNext();)
			{
				LoginID user = it.next();
				if (user.getId() != null && user.getId().equals(id))
				{
					it.remove();
					removed = true;
				}
			}
			return removed && writeUsers(users);
		}
	}

	/*
	 * Licence: plain storage of the files, the check is the server's
	 */

	@Override
	public boolean isReady()
	{
		// Ready means the survey root exists as a folder.
		return dataPath != null && new File(dataPath).isDirectory();
	}

	@Override
	public boolean licenseFileExists()
	{
		return resolve(configPath, LICENSE_FILE).isFile();
	}

	/**
	 * @return the first line of the licence file that is not empty, null if there is none
	 */
	@Override
	public String readLicenseKey()
	{
		return readKey(resolve(configPath, LICENSE_FILE));
	}

	@Override
	public String readStoredKey()
	{
		return readKey(resolve(configPath, STORED_KEY_FILE));
	}

	/**
	 * Keeps the key of the licence file as the registered key.
	 */
	@Override
	public void onLicenseRegistered()
	{
		// Nothing is stored when the licence file is missing or has no non-blank line.
		String key = readLicenseKey();
		if (key == null)
		{
			return;
		}
		LineFile lf = new LineFile();
		lf.addLine(key);
		try
		{
			lf.save(resolve(configPath, STORED_KEY_FILE).getAbsolutePath(), "UTF-8");
		}
		catch (UncheckedIOException e)
		{
			log("Couldn't store the licence key: " + e.getMessage());
		}
	}

	@Override
	public LicenseInformation readLicenseInformation()
	{
		// The stored licence information is plain JSON that anyone can write, and its signed form
		// is the maker's; none is trusted, so the offline path of the licence check stays closed.
		return null;
	}

	@Override
	public boolean writeLicenseInformation(LicenseInformation information)
	{
		try
		{
			// Written as JSON; readLicenseInformation does not read it back.
			FileOps.writeJson(resolve(configPath, LICENSE_INFO_FILE), information, "UTF-8");
			return true;
		}
		catch (IOException e)
		{
			log("Couldn't write the licence information: " + e.getMessage());
			return false;
		}
	}

	/*
	 * Helpers
	 */

	private File textFile(String survey, String name)
	{
		// No containment check here; the callers that write or delete check isWithin themselves.
		return resolve(dataPath, survey, TEXT_FOLDER, name);
	}

	/**
	 * @return the lines of the file, null if it is missing or unreadable
	 */
	private LineFile readLines(File file, String encoding)
	{
		// Gives null both for a missing file and for a read error; only the read error is logged.
		if (file == null || !file.isFile())
		{
			return null;
		}
		LineFile lf = new LineFile();
		try
		{
			lf.load(file, encoding);
		}
		catch (UncheckedIOException e)
		{
			log("Couldn't read " + file.getAbsolutePath() + ": " + e.getMessage());
			return null;
		}
		return lf;
	}

	private static LineFile listNames(File dir)
	{
		LineFile result = new LineFile();
		// A missing folder gives an empty list, not null.
		String[] names = dir.list();
		if (names != null)
		{
			Arrays.sort(names);
			for (String name : names)
			{
				result.addLine(name);
			}
		}
		return result;
	}

	private boolean writeBytes(File target, byte[] content)
	{
		// Creates the parent folders and overwrites an existing file.
		target.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(target))
		{
			out.write(content);
			return true;
		}
		catch (IOException e)
		{
			log("Couldn't write " + target.getAbsolutePath() + ": " + e.getMessage());
			return false;
		}
	}

	/**
	 * checks whether a file lies within the given folder or is the folder itself
	 */
	private static boolean isWithin(File base, File file)
	{
		try
		{
			// Canonical paths resolve ".." and symbolic links before the comparison.
			String root = base.getCanonicalPath();
			String path = file.getCanonicalPath();
			// The separator is appended so that a sibling with a longer name does not count:
			// "/data/s10" is not within "/data/s1", but "/data/s1/x" is.
			return path.equals(root) || path.startsWith(root.endsWith(File.separator) ? root : root + File.separator);
		}
		catch (IOException e)
		{
			// A path that cannot be resolved counts as outside.
			return false;
		}
	}

	private File findProgram(String name)
	{
		for (String candidate : new String[] { name, name + ".exe" })
		{
			// With a null binPath, resolve drops it and the name is looked up relative to the
			// working folder.
			File file = resolve(binPath, candidate);
			if (file != null && file.isFile())
			{
				return file;
			}
		}
		return null;
	}

	private File archiveFolder()
	{
		// Null when the server has no archive or the archive has no data path.
		RessourceAccess archive = server.getArchive();
		if (archive == null || archive.getDataPath() == null)
		{
			return null;
		}
		return new File(archive.getDataPath());
	}

	private static void copyFolder(File source, File target) throws IOException
	{
		if (source.isDirectory())
		{
			// Folders are copied recursively; a listing that fails gives an empty copy of that
			// folder.
			target.mkdirs();
			File[] children = source.listFiles();
			if (children != null)
			{
				for (File child : children)
				{
					copyFolder(child, new File(target, child.getName()));
				}
			}
		}
		else
		{
			FileOps.copyFile(source, target);
		}
	}

	private static void addToZip(ZipOutputStream zip, File file, String prefix) throws IOException
	{
		if (file.isDirectory())
		{
			// Subfolders are zipped whole under "<prefix><name>/".
			FileOps.zipDirectory(prefix + file.getName() + "/", file.getAbsolutePath(), zip, null);
			return;
		}
		zip.putNextEntry(new ZipEntry(prefix + file.getName()));
		Files.copy(file.toPath(), zip);
		zip.closeEntry();
	}

	/**
	 * Sorts a file of the survey folder into the parts of an upload.
	 */
	private static boolean isChosen(File file, UploadOptions options)
	{
		String name = file.getName();
		// The text folder follows the text option, gtc and reporting the gtc option, and any other
		// folder, such as deleted or captured_media, the datasets option.
		if (file.isDirectory())
		{
			if (name.equals(TEXT_FOLDER))
			{
				return options.isTextFolder();
			}
			if (name.equals(GTC_FOLDER) || name.equals(REPORTING_FOLDER))
			{
				return options.isGtcFolder();
			}
			return options.isDatasets();
		}
		if (name.equals("quotavars.lst") || name.equals("qdesc.lst") || name.equals("qsr.lst"))
		{
			return options.isQuota();
		}
		if (name.equals("respo.lst") || name.equals("respm.lst") || name.equals("id_unknown.lst") || name.equals(PRELOAD_FILE))
		{
			return options.isIds();
		}
		if (name.equals("lfdcount.lst") || name.equals("countvars.lst"))
		{
			return options.isCounter();
		}
		// ".*\.dat_*" matches names ending in ".dat" followed by any number of underscores, such
		// as "x.dat" and "x.dat__". "dfid_12.lst" matches the dfid pattern. Anything not sorted
		// here counts as configuration.
		if (name.matches(".*\\.dat_*") || name.equals("datafetchid.lst") || name.matches("dfid_\\d+\\.lst") || name.equals("surveylog.lst")
				|| name.equals("error.log"))
		{
			return options.isDatasets();
		}
		return options.isConfigs();
	}

	/**
	 * Unpacks a survey archive into the survey folder and its media folder; the folder the
	 * entries lie in is left out.
	 */
	private void unzip(File zipFile, String survey) throws IOException
	{
		File dir = resolve(dataPath, survey);
		File media = resolve(mediaRoot, survey);
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile)))
		{
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null)
			{
				// Backslashes are turned into '/' so that entries from archives made on Windows
				// split the same way.
				String name = entry.getName().replace('\\', '/');
				// The first path element is dropped: "s1/text/skript.q" gives "text/skript.q". A
				// name without '/' stays as it is, since indexOf gives -1.
				name = name.substring(name.indexOf('/') + 1);
				File root = dir;
				// Entries below "_media/" go to the survey's folder under mediaRoot instead.
				if (name.startsWith(MEDIA_ENTRY))
				{
					root = media;
					name = name.substring(MEDIA_ENTRY.length());
				}
				File target = new File(root, name);
				// An entry such as "s1/../../x" leads outside its root and aborts the whole unzip;
				// entries written before it stay on disk.
				if (!isWithin(root, target))
				{
					throw new IOException("Invalid entry: " + entry.getName());
				}
				if (entry.isDirectory())
				{
					target.mkdirs();
					continue;
				}
				target.getParentFile().mkdirs();
				// Existing files are overwritten.
				Files.copy(zip, target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			}
		}
		// Makes sure the survey folder exists even for an archive without entries for it.
		dir.mkdirs();
	}

	private IDEntry findIdByLfd(String survey, String lfd)
	{
		// Only the single-use id file is searched, and the stored case number is compared as text.
		for (IDEntry entry : surveyData.readIdEntries(survey, false))
		{
			if (entry.lfd != null && String.valueOf(entry.lfd).equals(lfd))
			{
				return entry;
			}
		}
		return null;
	}

	private static CSVReader csvReader(Reader reader)
	{
		// Separator ';' and quote '"', the same format writePreloads uses.
		return new CSVReaderBuilder(reader).withCSVParser(new CSVParserBuilder().withSeparator(';').withQuoteChar('"').build()).build();
	}

	/**
	 * @return the preload rows by id
	 */
	private Map<String, String[]> readPreloads(String survey)
	{
		Map<String, String[]> rows = new LinkedHashMap<String, String[]>();
		File file = resolve(dataPath, survey, PRELOAD_FILE);
		if (!file.isFile())
		{
			return rows;
		}
		try (CSVReader reader = csvReader(FileOps.openReader(file)))
		{
			// The header line is skipped.
			String[] row = reader.readNext();
			while ((row = reader.readNext()) != null)
			{
				if (row.length > 0)
				{
					// A later row for the same id replaces the earlier one, while the
					// LinkedHashMap keeps the id's first position.
					rows.put(row[0], row);
				}
			}
		}
		catch (Exception e)
		{
			logError(survey, "Couldn't read " + PRELOAD_FILE + ": " + e.getMessage());
		}
		return rows;
	}

	private boolean writePreloads(String survey, String[] columns, Map<String, String[]> rows)
	{
		File file = resolve(dataPath, survey, PRELOAD_FILE);
		// Separator ';', with '"' as both quote and escape character and "\n" as line end,
		// matching csvReader.
		try (CSVWriter writer = new CSVWriter(FileOps.openWriter(file, false), ';', '"', '"', "\n"))
		{
			writer.writeNext(columns);
			for (String[] row : rows.values())
			{
				writer.writeNext(row);
			}
			return true;
		}
		catch (IOException e)
		{
			logError(survey, "Couldn't write " + PRELOAD_FILE + ": " + e.getMessage());
			return false;
		}
	}

	private static Map<String, String> toMap(String[] columns, String[] values)
	{
		Map<String, String> map = new LinkedHashMap<String, String>();
		// Column 0 (the id) is skipped, and pairing stops at the shorter of the two arrays.
		for (int i = 1; i < columns.length && i < values.length; i++)
		{
			map.put(columns[i], values[i]);
		}
		return map;
	}

	/**
	 * @return per quota the users who may see it, after their reporting filters
	 */
	private Map<String, Set<String>> quotaUsers(String survey)
	{
		Map<String, Set<String>> result = new LinkedHashMap<String, Set<String>>();
		List<QuotaEntity> all = quotas.loadQuotaEntities(survey, null);
		for (QuotaEntity quota : all)
		{
			result.put(quota.getName(), new LinkedHashSet<String>());
		}
		for (Map.Entry<String, ReportingUserFilter> user : getReportingConfig(survey).getUsers().entrySet())
		{
			// A user with no filter or no quota list sees every quota. Example: anna with no
			// filter and ben with [q1] give q1 → {anna, ben} and q2 → {anna}.
			List<String> names = user.getValue() == null ? null : user.getValue().getQuotas();
			for (Map.Entry<String, Set<String>> quota : result.entrySet())
			{
				if (names == null || names.contains(quota.getKey()))
				{
					quota.getValue().add(user.getKey());
				}
			}
		}
		return result;
	}

	private LinkedList<QuotaEntity> withUsers(String survey, LinkedList<QuotaEntity> entities)
	{
		// An empty list needs no user lookup, so the reporting config is not read.
		if (entities.isEmpty())
		{
			return entities;
		}
		Map<String, Set<String>> users = quotaUsers(survey);
		for (QuotaEntity quota : entities)
		{
			// A quota name missing from the map gets null users.
			quota.users = users.get(quota.getName());
		}
		return entities;
	}

	private List<String> readDatabaseUrls()
	{
		List<String> urls = new LinkedList<String>();
		LineFile lf = readLines(resolve(configPath, DATABASES_FILE), "UTF-8");
		if (lf != null)
		{
			for (String line : lf.getLines())
			{
				if (!line.trim().isEmpty())
				{
					// Lines are trimmed and blank lines skipped, so a blank line between two URLs
					// does not use up an index.
					urls.add(line.trim());
				}
			}
		}
		return urls;
	}

	/**
	 * @return the time of the newest change of the column map or a case
	 */
	private long lastChange(String survey)
	{
		// A missing column map gives 0.
		long last = resolve(dataPath, survey, COLMAP_FILE).lastModified();
		for (DataIdentifier id : dataFiles.listAll(survey))
		{
			last = Math.max(last, id.getLastModified());
		}
		File deleted = resolve(dataPath, survey, "deleted");
		// The deleted folder's own time counts too; it changes when entries are added to or
		// removed from it.
		return Math.max(last, deleted.lastModified());
	}

	private void finish(Progress progress)
	{
		if (progress != null)
		{
			progress.setPercent(100);
			progress.setFinished(true);
			// Also removes the progress from the server once it is finished.
			server.removeProgress(progress);
		}
	}

	/**
	 * Writes all cases in the colmap layout into the data file of the gtc folder, the open
	 * answers into the .opn file beside it.
	 */
	private void writeTableData(String survey, Progress progress, List<String> messages)
	{
		// Mode 2 makes the converter produce open-answer lines as well.
		ResultBuffer buffer = convert(survey, dataFiles.listAll(survey), 2, progress, messages);
		if (buffer == null)
		{
			return;
		}
		LineFile data = new LineFile();
		LineFile open = new LineFile();
		for (String line : buffer.getLines().getLines())
		{
			// Lines starting with '+' are data and lines starting with '-' are open answers; the
			// marker is cut off and any other line is dropped.
			if (line.startsWith("+"))
			{
				data.addLine(line.substring(1));
			}
			else if (line.startsWith("-"))
			{
				open.addLine(line.substring(1));
			}
		}
		File gtc = resolve(dataPath, survey, GTC_FOLDER);
		gtc.mkdirs();
		try
		{
			data.save(new File(gtc, survey + ".dat").getAbsolutePath(), "UTF-8");
			open.save(new File(gtc, survey + ".opn").getAbsolutePath(), "UTF-8");
		}
		catch (UncheckedIOException e)
		{
			messages.add("Couldn't write the data file: " + e.getMessage());
		}
	}

	/**
	 * Converts cases with the survey's column map.
	 * 
	 * @param mode 2 for the open answers as well
	 * @return the converted lines, null without a column map
	 */
	private ResultBuffer convert(String survey, List<DataIdentifier> ids, int mode, Progress progress, List<String> messages)
	{
		LineFile colmap = getColmap(survey);
		if (colmap == null || colmap.isEmpty())
		{
			messages.add("colmap.lst is missing.");
			return null;
		}
		ResultBuffer buffer = new ResultBuffer(mode);
		try
		{
			// A null progress is replaced by a fresh one that no one else sees.
			new AsciiDataConverter(this, colmap).convert(survey, ids, new ResultHolder(buffer), progress == null ? new Progress(survey) : progress,
					messages);
		}
		catch (RuntimeException e)
		{
			// The exception's own text is added to the message.
			messages.add("Invalid colmap.lst: " + e);
			return null;
		}
		return buffer;
	}

	private List<DataIdentifier> selectCases(String survey, boolean completedOnly, String[] exclusion)
	{
		Set<String> excluded = new HashSet<String>();
		if (exclusion != null)
		{
			for (String value : exclusion)
			{
				if (value != null)
				{
					// Each value is split on whitespace: {"12 15", "abc"} excludes 12, 15 and abc.
					excluded.addAll(Arrays.asList(value.trim().split("\\s+")));
				}
			}
		}
		List<DataIdentifier> result = new LinkedList<DataIdentifier>();
		// With completedOnly, the cases come from listActive with true.
		for (DataIdentifier id : completedOnly ? dataFiles.listActive(survey, true) : dataFiles.listAll(survey))
		{
			// An excluded value matches either the case number or the respondent id.
			if (!excluded.contains(id.lfd) && !excluded.contains(id.respid))
			{
				result.add(id);
			}
		}
		return result;
	}

	private File writeAscii(String survey, List<DataIdentifier> ids, boolean open, String name, List<String> messages)
	{
		// Mode 1 gives data lines only; the open-answer export needs mode 2.
		ResultBuffer buffer = convert(survey, ids, open ? 2 : 1, null, messages);
		if (buffer == null)
		{
			return null;
		}
		LineFile out = new LineFile();
		for (String line : buffer.getLines().getLines())
		{
			if (line.startsWith(open ? "-" : "+"))
			{
				out.addLine(line.substring(1));
			}
		}
		File file = getTempFile(name);
		// A save error is thrown unchecked and handled by exportDataFile's catch.
		out.save(file.getAbsolutePath(), "UTF-8");
		return file;
	}

	/**
	 * @return the columns: those of the column map, else the variables of the first case, and the
	 *         additional ones
	 */
	private List<String> exportColumns(String survey, List<DataIdentifier> ids, String[] additional)
	{
		List<String> columns = new LinkedList<String>();
		LineFile colmap = getColmap(survey);
		if (colmap != null && !colmap.isEmpty())
		{
			for (String name : new Colmap(colmap).keySet())
			{
				// Keys starting with "__" and opn_id_format are left out, since they are not
				// exported as data columns.
				if (!name.startsWith("__") && !name.equals("opn_id_format"))
				{
					columns.add(name);
				}
			}
		}
		else if (!ids.isEmpty())
		{
			// Without a column map, the variables of the first case give the columns.
			SurveyInfo first = dataFiles.load(survey, ids.get(0));
			if (first != null)
			{
				for (DataEntity entity : first.getVariables())
				{
					columns.add(entity.getName());
				}
			}
		}
		if (additional != null)
		{
			for (String name : additional)
			{
				// Additional columns already present are not repeated.
				if (name != null && !name.isEmpty() && !columns.contains(name))
				{
					columns.add(name);
				}
			}
		}
		return columns;
	}

	private File writeCsv(String survey, List<DataIdentifier> ids, boolean allText, boolean addStatus, String[] additional, File file)
			throws IOException
	{
		List<String> columns = exportColumns(survey, ids, additional);
		try (Writer out = FileOps.openWriter(file, false))
		{
			StringBuilder header = new StringBuilder();
			for (String column : columns)
			{
				// Every header cell, the last one included, is followed by ';', so lines end with
				// ';'.
				header.append(quote(column)).append(';');
			}
			if (addStatus)
			{
				header.append(quote("_status")).append(';');
			}
			out.write(header.append('\n').toString());
			for (DataIdentifier id : ids)
			{
				SurveyInfo info = dataFiles.load(survey, id);
				if (info == null)
				{
					continue;
				}
				StringBuilder row = new StringBuilder();
				for (String column : columns)
				{
					DataEntity entity = info.findVariable(column);
					String value = entity == null || entity.getValue() == null ? "" : entity.getValue();
					// Numbers such as "-3", "4.5" and "4,5" stay unquoted unless allText is set.
					// "1e3" and empty values are quoted, an empty one as "".
					row.append(allText || !value.matches("-?\\d+([.,]\\d+)?") ? quote(value) : value).append(';');
				}
				if (addStatus)
				{
					row.append(quote(info.isCompleted() ? "cmpl" : "brk")).append(';');
				}
				out.write(row.append('\n').toString());
			}
		}
		return file;
	}

	/**
	 * Writes a row "lfd;variable;text" for each answer of a case that is no number.
	 */
	private File writeOpenText(String survey, List<DataIdentifier> ids, File file) throws IOException
	{
		// No column map is used; every non-empty, non-numeric answer gives its own row.
		try (Writer out = FileOps.openWriter(file, false))
		{
			out.write("\"lfd\";\"variable\";\"text\"\n");
			for (DataIdentifier id : ids)
			{
				SurveyInfo info = dataFiles.load(survey, id);
				if (info == null)
				{
					continue;
				}
				for (DataEntity entity : info.getVariables())
				{
					String value = entity.getValue();
					if (value != null && !value.isEmpty() && !value.matches("-?\\d+([.,]\\d+)?"))
					{
						out.write(quote(id.lfd) + ";" + quote(entity.getName()) + ";" + quote(value) + "\n");
					}
				}
			}
		}
		return file;
	}

	private File writeSpss(String survey, List<DataIdentifier> ids, boolean addStatus, String[] additional, String base) throws IOException
	{
		// The CSV gets a time-prefixed temp name but is zipped as "<base>.csv", the name the
		// syntax's FILE clause uses.
		File csv = writeCsv(survey, ids, false, addStatus, additional, getTempFile(base + ".csv"));
		List<String> columns = exportColumns(survey, ids, additional);
		if (addStatus)
		{
			columns.add("_status");
		}
		LineFile syntax = new LineFile();
		syntax.addLine("GET DATA /TYPE=TXT /FILE='" + base + ".csv' /ENCODING='UTF8' /DELCASE=LINE /DELIMITERS=';' /QUALIFIER='\"'");
		syntax.addLine(" /ARRANGEMENT=DELIMITED /FIRSTCASE=2 /VARIABLES=");
		for (String column : columns)
		{
			// Non-word characters in names become '_': "q1.a" gives q1_a. Every variable is read
			// as text of width 255.
			syntax.addLine("  " + column.replaceAll("[^\\w]", "_") + " A255");
		}
		syntax.addLine(".");
		syntax.addLine("EXECUTE.");
		File zipFile = getTempFile(base + "_spss.zip");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile)))
		{
			zip.putNextEntry(new ZipEntry(base + ".csv"));
			Files.copy(csv.toPath(), zip);
			zip.closeEntry();
			zip.putNextEntry(new ZipEntry(base + ".sps"));
			// Not closed, since closing the writer would close the zip stream as well.
			Writer writer = new OutputStreamWriter(zip, StandardCharsets.UTF_8);
			syntax.writeTo(writer);
			zip.closeEntry();
		}
		finally
		{
			// The temporary CSV is removed even when zipping fails.
			csv.delete();
		}
		return zipFile;
	}

	/**
	 * Zips the stored records of the cases as they are.
	 */
	private File writeRescue(String survey, List<DataIdentifier> ids, String base) throws IOException
	{
		Set<String> lfds = new HashSet<String>();
		for (DataIdentifier id : ids)
		{
			lfds.add(id.lfd);
		}
		File zipFile = getTempFile(base + "_rescue.zip");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile)))
		{
			File[] files = resolve(dataPath, survey).listFiles();
			if (files != null)
			{
				for (File file : files)
				{
					// Only top-level files whose name has exactly five '#'-separated parts, with
					// the case number third, are records: "a#b#17#c#d" belongs to case 17.
					String[] parts = file.getName().split("#");
					if (file.isFile() && parts.length == 5 && lfds.contains(parts[2]))
					{
						addToZip(zip, file, "");
					}
				}
			}
		}
		return zipFile;
	}

	/**
	 * Zips the captured media files of the type that the open-media tags name (see
	 * {@link #getOpenMediaTags}), in their case folders.
	 */
	private File writeMedia(String survey, MEDIA_TYPE type, String base) throws IOException
	{
		File folder = getMediaDir(survey, type);
		File zipFile = getTempFile(base + "_" + type.name() + ".zip");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile)))
		{
			// If the folder is missing, no entry is written, and closing an entry-less
			// ZipOutputStream throws a ZipException, which exportDataFile turns into a message.
			if (folder.isDirectory())
			{
				// Folders are walked, but only files named with a media tag are taken.
				FileOps.zipDirectory("", folder.getPath(), zip, file -> file.isDirectory() || mediaTag(file) != null);
			}
		}
		return zipFile;
	}

	private static String quote(String value)
	{
		// Inner quotes are doubled: a"b gives "a""b".
		return "\"" + value.replace("\"", "\"\"") + "\"";
	}

	/**
	 * Runs the table compiler: gtcApp &lt;table file&gt; &lt;data file&gt; &lt;output file&gt;
	 * &lt;html|exceloutashtml|printfilepdf&gt; in the gtc folder; its output goes to the messages.
	 */
	private boolean runGtc(String survey, File tabFile, File data, File out, GTC_RESULT type, List<String> messages)
	{
		if (gtcApp == null || !gtcApp.isFile())
		{
			messages.add("No table compiler configured.");
			return false;
		}
		ProcessBuilder pb = new ProcessBuilder(gtcApp.getAbsolutePath(), tabFile.getAbsolutePath(), data.getAbsolutePath(),
				out.getAbsolutePath(), type.name());
		// The compiler runs in the survey's gtc folder.
		pb.directory(resolve(dataPath, survey, GTC_FOLDER));
		pb.redirectErrorStream(true);
		try
		{
			Process p = pb.start();
			List<String> output = new LinkedList<String>();
			// The output is read to its end before waitFor, so the process cannot block on a full
			// pipe.
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8)))
			{
				String line;
				while ((line = reader.readLine()) != null)
				{
					output.add(line);
				}
			}
			int exit = p.waitFor();
			// Success needs both exit code 0 and the output file; otherwise the collected output
			// goes to the messages.
			if (exit != 0 || !out.exists())
			{
				messages.addAll(output);
				messages.add(String.format("%s [%d]", "Table compiler failed", exit));
				return false;
			}
			return true;
		}
		catch (Exception e)
		{
			messages.add("Table compiler failed: " + e.getMessage());
			return false;
		}
	}

	private static String readKey(File file)
	{
		if (!file.isFile())
		{
			return null;
		}
		LineFile lf = new LineFile();
		try
		{
			lf.load(file, "UTF-8");
		}
		catch (UncheckedIOException e)
		{
			return null;
		}
		for (String line : lf.getLines())
		{
			// The first non-blank line, trimmed.
			if (!line.trim().isEmpty())
			{
				return line.trim();
			}
		}
		return null;
	}

	private boolean writeUsers(List<LoginID> users)
	{
		try
		{
			// The whole list is written over users.json; callers hold userLock.
			FileOps.writeJson(resolve(configPath, USERS_FILE), users, "UTF-8");
			return true;
		}
		catch (IOException e)
		{
			log("Couldn't write the users: " + e.getMessage());
			return false;
		}
	}

	/**
	 * The statements of a script, one after the other; the last one read can be pushed back.
	 */
	private static final class ScriptStatements implements Navigable
	{
		/**
		 * The statements in script order; position is the index of the next one getToken gives.
		 */
		private final List<CompoundToken> statements = new ArrayList<CompoundToken>();
		private int position;

		ScriptStatements(Token[] tokens, String origin)
		{
			List<Token> rest = new LinkedList<Token>();
			for (Token token : tokens)
			{
				// Compound tokens of type 1 become statements; other tokens are collected in rest.
				if (token instanceof CompoundToken && token.getType() == 1)
				{
					statements.add((CompoundToken) token);
				}
				else
				{
					rest.add(token);
				}
			}
			// tokens after the last ';' make a last statement
			if (!rest.isEmpty())
			{
				statements.add(new CompoundToken(Token.toText(rest.toArray(new Token[0])), origin));
			}
		}

		@Override
		public void reset()
		{
			// Steps back one statement, not to the start; at position 0 nothing changes.
			if (position > 0)
			{
				position--;
			}
		}

		@Override
		public boolean isComplete()
		{
			// True while statements are left to read.
			return position < statements.size();
		}

		@Override
		public CompoundToken getToken()
		{
			// Returns the statement and then advances. Past the end, get throws
			// IndexOutOfBoundsException, so isComplete has to be asked first.
			return statements.get(position++);
		}
	}
}
