package quabedex.base.datatransfer.mobile.adb;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import quabedex.base.RessourceAccess;
import quabedex.base.Ressources.SU_RETURN_CODE;
import quabedex.base.json.model.AndroidDevice;
import quabedex.base.misc.JsonParser;
import quabedex.html.server.AdminHandler;

/**
 * Drives a tablet running the Android survey app through the adb program (Android Debug Bridge)
 * named by the adbApp setting. Every call runs adb with its ordinary commands (devices, push,
 * pull, shell ...) on the first attached device.
 * 
 * The app keeps its files in its folder on the device's storage, {@link #APP_DIR}:
 * 
 * <pre>
 * surveys/&lt;survey&gt;.zip                   the surveys the app offers (the zips the server packs)
 * data/&lt;survey&gt;/Completed/&lt;lfd&gt;.zip       interview data, one zip per case holding its .dat
 * data/&lt;survey&gt;/Cancelled/&lt;lfd&gt;.zip       file and media files (as the app uploads them over HTTP)
 * data/&lt;survey&gt;/imported/&lt;type&gt;/          the cases already imported into the server
 * device.json                           the app's state in the fields of {@link AndroidDevice}
 * </pre>
 * 
 * Commands go to the app as broadcasts (am broadcast -p &lt;package&gt; -a &lt;package&gt;.&lt;ACTION&gt;);
 * the app answers result=-1 (RESULT_OK) when it has done them. The app's device admin receiver
 * is made device owner with dpm; only the device owner may block the device to the app (app
 * block) and block its network (net block).
 */
public final class AdbClient
{
	/** The package of the Android survey app. */
	public static final String APP_PACKAGE = "de.jalvivan.q.android";
	/** The app's device admin receiver, which becomes the device owner. */
	public static final String ADMIN_RECEIVER = APP_PACKAGE + "/.AdminReceiver";
	/** The app's folder on the device's storage. */
	public static final String APP_DIR = "/sdcard/Android/data/" + APP_PACKAGE + "/files";

	private static final String SURVEY_DIR = APP_DIR + "/surveys";
	private static final String DATA_DIR = APP_DIR + "/data";
	private static final String STATE_FILE = APP_DIR + "/device.json";
	private static final String COMPLETED = "Completed";
	private static final String CANCELLED = "Cancelled";
	private static final String IMPORTED = "imported";

	/** The fields of the app's device.json taken into the device model. */
	private static final String[] STATE_FIELDS = { "qVersion", "lfd", "licenseEnd", "runningNetblock", "autostartNetblock",
			"runningAppblock", "autostartAppblock" };

	/**
	 * am prints this line after a broadcast; result=-1 is RESULT_OK, the app's answer for success.
	 */
	private static final Pattern BROADCAST_RESULT = Pattern.compile("Broadcast completed: result=(-?\\d+)");
	/** One line of getprop's listing, e.g. "[ro.product.model]: [SM-T510]". */
	private static final Pattern PROPERTY = Pattern.compile("\\[([^\\]]*)\\]: \\[(.*)\\]");
	/**
	 * Words made only of these characters go to the device shell as they are; every other word is
	 * quoted.
	 */
	private static final Pattern PLAIN_WORD = Pattern.compile("[A-Za-z0-9_./:=+@%,-]+");
	/**
	 * Limit for one adb run, pushes and pulls included; a longer run is killed and reported as an
	 * IOException.
	 */
	private static final long TIMEOUT_MINUTES = 10;

	private final File adb;
	/**
	 * Found by the first call that needs it and then kept, so a device attached later is not
	 * picked up by this client.
	 */
	private String serial;

	private AdbClient(File adb)
	{
		this.adb = adb;
	}

	/**
	 * A client that runs the given adb program. The device is looked up by the first call that
	 * needs it.
	 */
	public static AdbClient open(File adb)
	{
		return new AdbClient(adb);
	}

	/**
	 * Reads the attached device: its name and Android version, the app's state, whether the app is
	 * device owner (null if the device cannot tell), and the surveys on the device with the number
	 * of completed and cancelled cases not yet imported.
	 * 
	 * @throws IOException
	 *             if adb fails or no device is attached
	 */
	public AndroidDevice getDevice() throws IOException
	{
		// Sets serial, which serves as the model name when getprop gives none.
		device();
		JsonObject json = new JsonObject();

		Map<String, String> props = new TreeMap<String, String>();
		for (String line : shell("getprop").lines())
		{
			// Lines that do not match the pattern are skipped.
			Matcher m = PROPERTY.matcher(line.trim());
			if (m.matches())
			{
				props.put(m.group(1), m.group(2));
			}
		}
		String model = props.getOrDefault("ro.product.model", serial);
		String maker = props.get("ro.product.manufacturer");
		// e.g. "samsung SM-T510"; without a manufacturer only the model, and without a model the
		// serial.
		json.addProperty("devicename", maker == null || maker.isEmpty() ? model : maker + " " + model);
		json.addProperty("androidOS", "Android " + props.getOrDefault("ro.build.version.release", "?"));

		Result state = shell("cat", STATE_FILE);
		// A missing or unreadable device.json leaves the app's fields out instead of failing.
		if (state.status == 0)
		{
			JsonObject app = JsonParser.fromJson(state.output, JsonObject.class);
			for (String field : STATE_FIELDS)
			{
				// If the parse gives null, no field is taken; null members are left out as well.
				JsonElement value = app == null ? null : app.get(field);
				if (value != null && !value.isJsonNull())
				{
					json.add(field, value);
				}
			}
		}

		Boolean owner = readDeviceOwner();
		// Left out when dpm cannot tell.
		if (owner != null)
		{
			json.addProperty("deviceOwner", owner);
		}

		// surveys/<survey>.zip and data/<survey>/<type>/<lfd>.zip; a survey whose data is still on
		// the device is listed even if the survey itself was removed
		Map<String, int[]> surveys = new TreeMap<String, int[]>();
		for (String path : shell("find", APP_DIR, "-type", "f").lines())
		{
			if (!path.endsWith(".zip"))
			{
				continue;
			}
			if (path.startsWith(SURVEY_DIR + "/"))
			{
				// e.g. APP_DIR/surveys/abc.zip gives abc; the 4 cut off is the length of ".zip".
				String name = path.substring(SURVEY_DIR.length() + 1, path.length() - 4);
				// A zip in a subfolder of surveys is not a survey.
				if (name.indexOf('/') < 0)
				{
					surveys.computeIfAbsent(name, k -> new int[2]);
				}
			}
			else if (path.startsWith(DATA_DIR + "/"))
			{
				String[] parts = path.substring(DATA_DIR.length() + 1).split("/");
				// Only <survey>/<type>/<lfd>.zip counts; a case under imported/ splits into four
				// parts and is not counted again.
				if (parts.length == 3 && (parts[1].equals(COMPLETED) || parts[1].equals(CANCELLED)))
				{
					// Slot 0 counts completed cases, slot 1 cancelled ones.
					surveys.computeIfAbsent(parts[0], k -> new int[2])[parts[1].equals(COMPLETED) ? 0 : 1]++;
				}
			}
		}
		JsonArray list = new JsonArray();
		for (Map.Entry<String, int[]> entry : surveys.entrySet())
		{
			JsonObject survey = new JsonObject();
			survey.addProperty("name", entry.getKey());
			survey.addProperty("completed", entry.getValue()[0]);
			survey.addProperty("cancelled", entry.getValue()[1]);
			list.add(survey);
		}
		json.add("surveyList", list);

		return JsonParser.fromJson(json.toString(), AndroidDevice.class);
	}

	/**
	 * Tells whether a survey may be sent to the device.
	 * 
	 * @return SURVEY_EXISTS if the device holds the survey already, else ACK
	 * @throws IOException
	 *             if adb fails or no device is attached
	 */
	public SU_RETURN_CODE checkSurvey(String surveyId) throws IOException
	{
		return exists(surveyPath(surveyId)) ? SU_RETURN_CODE.SURVEY_EXISTS : SU_RETURN_CODE.ACK;
	}

	/**
	 * Pushes a packed survey to the device, replacing the survey there.
	 * 
	 * @return ACK if the survey is on the device, TRANSFER_ERROR if the push failed, else NACK
	 * @throws IOException
	 *             if adb fails or no device is attached
	 */
	public SU_RETURN_CODE uploadSurvey(String surveyId, File zip) throws IOException
	{
		String target = surveyPath(surveyId);
		// adb push writes over a survey of the same name already on the device.
		if (adb("-s", device(), "push", zip.getAbsolutePath(), target).status != 0)
		{
			return SU_RETURN_CODE.TRANSFER_ERROR;
		}
		// Status 0 alone is not taken as success; the file must also be listed on the device.
		return exists(target) ? SU_RETURN_CODE.ACK : SU_RETURN_CODE.NACK;
	}

	/**
	 * Imports the completed or the cancelled cases of a survey from the device: each case zip is
	 * pulled, handed to the survey's data, logged as imported, and on the device moved to
	 * data/&lt;survey&gt;/imported/&lt;type&gt;.
	 * 
	 * @param server
	 *            the server, which logs the imported cases
	 * @param complete
	 *            true for the completed cases, false for the cancelled ones
	 * @return the number of cases imported and the number that failed
	 * @throws IOException
	 *             if adb fails or no device is attached
	 */
	public int[] importData(AdminHandler server, String surveyId, boolean complete, RessourceAccess ressourceAccess) throws IOException
	{
		String type = complete ? COMPLETED : CANCELLED;
		String folder = DATA_DIR + "/" + surveyId + "/" + type;
		String done = DATA_DIR + "/" + surveyId + "/" + IMPORTED + "/" + type;
		int[] counts = new int[] { 0, 0 };

		// Sets serial, which the pull below hands to adb directly instead of going through shell.
		device();
		Result listing = shell("ls", folder);
		// A missing folder (no cases of this type) gives 0 imported and 0 failed.
		if (listing.status != 0)
		{
			return counts;
		}
		for (String name : listing.lines())
		{
			name = name.trim();
			if (!name.endsWith(".zip"))
			{
				continue;
			}
			String lfd = name.substring(0, name.length() - 4);
			String remote = folder + "/" + name;
			// e.g. "abc_17_upload.zip"; a leftover from an earlier run is deleted, so a failed
			// pull cannot be mistaken for a fresh file.
			File local = new File(ressourceAccess.getTempDir(), String.format("%s_%s_upload.zip", surveyId, lfd));
			if (local.exists())
			{
				local.delete();
			}

			// The case is handed to importUpload only if the pull ended with status 0 and left a
			// file.
			boolean imported = adb("-s", serial, "pull", remote, local.getAbsolutePath()).status == 0 && local.exists()
					&& ressourceAccess.importUpload(surveyId, lfd, local);
			if (imported)
			{
				// Logged and moved only after a successful import; a failed case stays in its
				// folder and is tried again by the next import.
				server.markImported(surveyId, lfd);
				shell("mkdir", "-p", done);
				// Moved out of Completed or Cancelled, so the case is neither counted nor imported
				// again.
				shell("mv", remote, done + "/" + name);
				counts[0]++;
			}
			else
			{
				counts[1]++;
			}
			// The local copy is removed whether or not the import worked.
			if (local.exists())
			{
				local.delete();
			}
		}
		return counts;
	}

	/**
	 * Removes a survey from the device; its interview data stays there.
	 * 
	 * @return true if the device held the survey and holds it no more
	 * @throws IOException
	 *             if adb fails or no device is attached
	 */
	public boolean removeSurvey(String surveyId) throws IOException
	{
		String path = surveyPath(surveyId);
		if (!exists(path))
		{
			return false;
		}
		// The status of rm is not used; the check after it decides the result.
		shell("rm", "-f", path);
		return !exists(path);
	}

	/**
	 * Hands a licence key to the app, which activates it with the licence server over the
	 * tablet's internet connection.
	 * 
	 * @return true if the app accepted the key
	 * @throws IOException
	 *             if adb fails or no device is attached
	 */
	public boolean license(String key) throws IOException
	{
		// The key goes as the string extra "key"; shell quotes it if it holds characters outside
		// PLAIN_WORD.
		return broadcast("LICENSE", "--es", "key", key);
	}

	/**
	 * Resets the app: clears its data, its surveys and interview data included.
	 * 
	 * @return true if the device reported success
	 * @throws IOException
	 *             if adb fails or no device is attached
	 */
	public boolean reset() throws IOException
	{
		Result r = shell("pm", "clear", APP_PACKAGE);
		// Both the exit status and pm's "Success" text are required.
		return r.status == 0 && r.output.contains("Success");
	}

	/**
	 * Makes the app device owner, unless it is already.
	 * 
	 * @return true if the app is device owner
	 * @throws IOException
	 *             if adb fails or no device is attached
	 */
	public boolean makeDeviceOwner() throws IOException
	{
		// An app that is owner already counts as success without running dpm again.
		if (Boolean.TRUE.equals(readDeviceOwner()))
		{
			return true;
		}
		shell("dpm", "set-device-owner", ADMIN_RECEIVER);
		// dpm's own output is not read; the owner list decides. Where dpm cannot list owners
		// (null) this gives false.
		return Boolean.TRUE.equals(readDeviceOwner());
	}

	/**
	 * Asks the app to give up being device owner, which ends its blocks.
	 * 
	 * @return true if the app is not device owner any more
	 * @throws IOException
	 *             if adb fails or no device is attached
	 */
	public boolean clearDeviceOwner() throws IOException
	{
		// The broadcast's answer is ignored; only the owner list counts. Where dpm cannot list
		// owners (null) this gives true.
		broadcast("CLEAR_OWNER");
		return !Boolean.TRUE.equals(readDeviceOwner());
	}

	/**
	 * Sets whether the app block (the device is kept to the app) starts with the device.
	 * 
	 * @return true if the app took the setting
	 */
	public boolean setAppblockAutostart(boolean on) throws IOException
	{
		// --ez passes a boolean extra; String.valueOf gives "true" or "false".
		return broadcast("APPBLOCK", "--ez", "autostart", String.valueOf(on));
	}

	/**
	 * Sets whether the net block (the device's network is blocked) starts with the device.
	 * 
	 * @return true if the app took the setting
	 */
	public boolean setNetblockAutostart(boolean on) throws IOException
	{
		return broadcast("NETBLOCK", "--ez", "autostart", String.valueOf(on));
	}

	/** Starts the app block; true if the app did. */
	public boolean startAppblock() throws IOException
	{
		return broadcast("APPBLOCK", "--ez", "running", "true");
	}

	/** Stops the app block; true if the app did. */
	public boolean stopAppblock() throws IOException
	{
		return broadcast("APPBLOCK", "--ez", "running", "false");
	}

	/** Starts the net block; true if the app did. */
	public boolean startNetblock() throws IOException
	{
		return broadcast("NETBLOCK", "--ez", "running", "true");
	}

	/** Stops the net block; true if the app did. */
	public boolean stopNetblock() throws IOException
	{
		return broadcast("NETBLOCK", "--ez", "running", "false");
	}

	private static String surveyPath(String surveyId)
	{
		// e.g. "abc" gives APP_DIR/surveys/abc.zip; the id is used as given.
		return SURVEY_DIR + "/" + surveyId + ".zip";
	}

	/**
	 * Whether the app's device admin receiver is device owner, from dpm list-owners; null if the
	 * device does not answer that command (Android before 10).
	 */
	private Boolean readDeviceOwner() throws IOException
	{
		Result r = shell("dpm", "list-owners");
		if (r.status != 0)
		{
			return null;
		}
		for (String line : r.lines())
		{
			// Only the app's own receiver listed as DeviceOwner counts; another device owner gives
			// FALSE.
			if (line.contains("admin=" + APP_PACKAGE + "/") && line.contains("DeviceOwner"))
			{
				return Boolean.TRUE;
			}
		}
		return Boolean.FALSE;
	}

	private boolean exists(String path) throws IOException
	{
		Result r = shell("ls", "-d", path);
		// ls -d lists the path itself, a folder too; an error message instead of the path fails
		// the check even if the status is 0.
		return r.status == 0 && r.output.trim().equals(path);
	}

	/**
	 * Sends a command to the app.
	 * 
	 * @return true if the app answered RESULT_OK
	 */
	private boolean broadcast(String action, String... extras) throws IOException
	{
		List<String> words = new ArrayList<String>(Arrays.asList("am", "broadcast", "-p", APP_PACKAGE, "-a", APP_PACKAGE + "." + action));
		words.addAll(Arrays.asList(extras));
		// The output is searched rather than matched whole, since am prints other lines before the
		// result line.
		Matcher m = BROADCAST_RESULT.matcher(shell(words.toArray(new String[0])).output);
		// Any other code, or no result line at all, counts as failure.
		return m.find() && m.group(1).equals("-1");
	}

	/**
	 * The serial number of the first attached device in the state "device", looked up once.
	 * 
	 * @throws IOException
	 *             if no device is attached
	 */
	private String device() throws IOException
	{
		if (serial == null)
		{
			// adb devices prints a header line, then "<serial> <state>" per device; devices in any
			// state other than "device" are passed over.
			for (String line : adb("devices").lines())
			{
				String[] fields = line.trim().split("\\s+");
				if (fields.length >= 2 && fields[1].equals("device"))
				{
					serial = fields[0];
					break;
				}
			}
			if (serial == null)
			{
				throw new IOException("No device connected.");
			}
		}
		return serial;
	}

	/**
	 * Runs a command in the device's shell. adb hands the words to the shell as one line, so each
	 * word is quoted where the shell would split or expand it.
	 */
	private Result shell(String... words) throws IOException
	{
		List<String> args = new ArrayList<String>(Arrays.asList("-s", device(), "shell"));
		for (String word : words)
		{
			// Single quotes keep the device shell from splitting or expanding the word; an inner '
			// becomes '\'' (close, escaped quote, reopen), e.g. it's gives 'it'\''s'.
			args.add(PLAIN_WORD.matcher(word).matches() ? word : "'" + word.replace("'", "'\\''") + "'");
		}
		return adb(args.toArray(new String[0]));
	}

	/**
	 * Runs the adb program and waits for it to end.
	 * 
	 * @throws IOException
	 *             if there is no adb program or it cannot be run or does not end in time
	 */
	private Result adb(String... args) throws IOException
	{
		// Checked on every run, so a client without a program fails at its first call, not at
		// open.
		if (adb == null)
		{
			throw new IOException("No adb program set (adbApp).");
		}
		List<String> command = new ArrayList<String>();
		command.add(adb.getAbsolutePath());
		command.addAll(Arrays.asList(args));

		// the output goes to a file, so a silent adb that hangs is ended by the timeout
		File out = Files.createTempFile("adb", ".out").toFile();
		try
		{
			Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(out).start();
			// adb gets no input; closing its standard input keeps it from waiting for some.
			process.getOutputStream().close();
			if (!process.waitFor(TIMEOUT_MINUTES, TimeUnit.MINUTES))
			{
				process.destroyForcibly();
				throw new IOException("adb did not answer: " + String.join(" ", args));
			}
			// Read only after the process has ended, so the file holds all the output, error
			// output included.
			return new Result(process.exitValue(), new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
		}
		catch (InterruptedException e)
		{
			// Restores the interrupt flag, which catching InterruptedException clears, so callers
			// can still see it.
			Thread.currentThread().interrupt();
			throw new IOException("Interrupted while running adb.", e);
		}
		finally
		{
			// Removed on every way out, timeout and interrupt included.
			out.delete();
		}
	}

	/** The exit status and output (standard and error output) of one adb run. */
	private static final class Result
	{
		final int status;
		final String output;

		Result(int status, String output)
		{
			this.status = status;
			this.output = output;
		}

		/** The output's non-empty lines. */
		List<String> lines()
		{
			List<String> lines = new LinkedList<String>();
			// Splits on \n and on \r\n alike.
			for (String line : output.split("\r?\n"))
			{
				// Blank lines are dropped, so callers never get an empty name.
				if (!line.trim().isEmpty())
				{
					lines.add(line);
				}
			}
			return lines;
		}
	}
}
