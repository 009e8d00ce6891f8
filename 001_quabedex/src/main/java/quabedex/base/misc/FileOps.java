package quabedex.base.misc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.google.gson.JsonParseException;

import quabedex.base.enums.MEDIA_TYPE;

/**
 * File helpers: JSON files, copying, deleting, listing and zipping folders, UTF-8 readers and
 * writers, and the names of captured media files.
 * 
 * Media files of a case lie in captured_media/&lt;type&gt;/&lt;caseId&gt;/ below the survey's
 * folder and are named &lt;caseId&gt;-&lt;type&gt;-&lt;field&gt;&lt;extension&gt;, e.g.
 * 4711-misc-upload1.pdf.
 */
public final class FileOps
{
	/**
	 * This name is part of every media path on disk; changing it changes where existing files are
	 * looked for.
	 */
	private static final String MEDIA_FOLDER = "captured_media";

	private FileOps()
	{
	}

	/**
	 * Reads a JSON file into an object of the given class.
	 * 
	 * @param encoding
	 *            the file's encoding, e.g. "UTF-8"
	 * @return the object, or null for an empty file
	 * @throws IOException
	 *             if the file cannot be read or is not valid JSON for the class
	 */
	public static <T> T readJson(File file, Class<T> type, String encoding) throws IOException
	{
		return readJson(file, (Type) type, encoding);
	}

	/**
	 * Reads a JSON file into an object of the given (generic) type.
	 * 
	 * @param encoding
	 *            the file's encoding, e.g. "UTF-8"
	 * @return the object, or null for an empty file
	 * @throws IOException
	 *             if the file cannot be read or is not valid JSON for the type
	 */
	public static <T> T readJson(File file, Type type, String encoding) throws IOException
	{
		// The stream is closed even when parsing fails. An unknown encoding name throws
		// UnsupportedEncodingException, which is an IOException.
		try (Reader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), encoding)))
		{
			return JsonParser.fromJson(reader, type);
		}
		catch (JsonParseException e)
		{
			// Parse errors become an IOException naming the file, so a malformed file is handled
			// like an unreadable one.
			throw new IOException("Couldn't read " + file.getAbsolutePath() + ": " + e.getMessage(), e);
		}
	}

	/**
	 * Writes an object as JSON into a file, replacing its content.
	 * 
	 * @param encoding
	 *            the file's encoding, e.g. "UTF-8"
	 */
	public static void writeJson(File file, Object data, String encoding) throws IOException
	{
		// Opening the stream empties the file before the JSON is built, so an error while building
		// or writing leaves it empty or partial.
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), encoding))
		{
			writer.write(JsonParser.toJson(data));
		}
	}

	/**
	 * Copies a file. A target that is a folder receives the file under its own name; otherwise the
	 * target file is made (with its missing parent folders) or replaced.
	 */
	public static void copyFile(File source, File target) throws IOException
	{
		// Only an existing folder gets the source's name added; a target that does not exist yet
		// is taken as the file itself.
		File dst = target.isDirectory() ? new File(target, source.getName()) : target;
		// The path is made absolute first so that a bare name like "a.txt" has the working folder
		// as its parent instead of null.
		File parent = dst.getAbsoluteFile().getParentFile();
		// A parent that cannot be made stops the copy here, with its path in the message.
		if (parent != null && !parent.exists() && !parent.mkdirs())
		{
			throw new IOException("Couldn't create " + parent.getAbsolutePath());
		}
		// An existing target file is overwritten. If source and target are the same file,
		// Files.copy returns without copying.
		Files.copy(source.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * Copies a file like {@link #copyFile(File, File)}, target first.
	 * 
	 * @return true if the file was copied, false on any error
	 */
	public static boolean copyTo(File target, File source)
	{
		// The arguments are in the reverse order of copyFile. Only IOException is caught, so a
		// null file still throws.
		try
		{
			copyFile(source, target);
			return true;
		}
		catch (IOException e)
		{
			return false;
		}
	}

	/**
	 * Writes a stream into a file, replacing it. The stream is not closed. A stream longer than
	 * maxBytes, or any error, leaves no file behind.
	 * 
	 * @param maxBytes
	 *            the most bytes allowed, null for no limit
	 * @return true if the whole stream was stored
	 */
	public static boolean saveStream(File target, InputStream in, Long maxBytes)
	{
		boolean ok = false;
		try (OutputStream out = new FileOutputStream(target))
		{
			byte[] buffer = new byte[8192];
			long total = 0;
			int n;
			// Set only once the file is open; any later error or overrun sets it back to false.
			ok = true;
			while ((n = in.read(buffer)) != -1)
			{
				total += n;
				// The limit is checked before writing, so no byte of the chunk that crosses it
				// reaches the file. A stream of exactly maxBytes passes.
				if (maxBytes != null && total > maxBytes.longValue())
				{
					ok = false;
					break;
				}
				out.write(buffer, 0, n);
			}
		}
		catch (IOException e)
		{
			ok = false;
		}
		if (!ok)
		{
			// Runs after the try has closed the stream, so the file is no longer open when it is
			// deleted.
			target.delete();
		}
		return ok;
	}

	/**
	 * Deletes a file, or a folder with everything in it. A link is deleted, not what it points to.
	 * 
	 * @throws FileNotFoundException
	 *             if the file does not exist or a part of it could not be deleted
	 */
	public static void deleteRecursively(File file) throws FileNotFoundException
	{
		// exists follows links, so a link whose target is gone is reported as missing instead of
		// being deleted.
		if (!file.exists())
		{
			throw new FileNotFoundException(file.getAbsolutePath() + " doesn't exist.");
		}
		// Links are not listed into, so deleting a link to a folder leaves that folder's content
		// alone. For a plain file, listFiles gives null.
		File[] children = Files.isSymbolicLink(file.toPath()) ? null : file.listFiles();
		if (children != null)
		{
			for (File child : children)
			{
				// Children go first because only an empty folder can be deleted. The first failure
				// stops the rest.
				deleteRecursively(child);
			}
		}
		if (!file.delete())
		{
			throw new FileNotFoundException("Couldn't delete " + file.getAbsolutePath());
		}
	}

	/**
	 * Lists the files (not the folders) in a folder and all its subfolders; a missing folder gives
	 * an empty list.
	 */
	public static List<File> listFiles(File folder)
	{
		List<File> result = new LinkedList<File>();
		File[] children = folder.listFiles();
		// listFiles gives null for a missing folder, a plain file or an I/O error; each of these
		// gives an empty list.
		if (children == null)
		{
			return result;
		}
		// listFiles returns no particular order; sorting by path makes repeated calls agree.
		Arrays.sort(children);
		for (File child : children)
		{
			// isDirectory follows links, so linked folders are listed into here, unlike in
			// deleteRecursively.
			if (child.isDirectory())
			{
				result.addAll(listFiles(child));
			}
			else
			{
				result.add(child);
			}
		}
		return result;
	}

	/**
	 * Adds the files of a folder and its subfolders to a zip stream. Each entry is named prefix +
	 * the file's path below the folder, with "/" between the parts.
	 * 
	 * @param prefix
	 *            put before each entry name, "" for none
	 * @param folder
	 *            path of the folder to pack
	 * @param filter
	 *            picks the files and folders to pack, null for all
	 */
	public static void zipDirectory(String prefix, String folder, ZipOutputStream zip, FileFilter filter)
			throws IOException
	{
		// Unlike listFiles, a missing or unreadable folder throws here.
		File[] children = new File(folder).listFiles();
		if (children == null)
		{
			throw new FileNotFoundException(folder + " is no folder.");
		}
		Arrays.sort(children);
		for (File child : children)
		{
			// The filter also sees folders; a rejected folder is skipped along with everything
			// below it.
			if (filter != null && !filter.accept(child))
			{
				continue;
			}
			if (child.isDirectory())
			{
				// Folders get no entry of their own, so an empty folder leaves no trace in the
				// zip.
				zipDirectory(prefix + child.getName() + "/", child.getAbsolutePath(), zip, filter);
				continue;
			}
			// Parts are joined with "/" as zip names need, whatever the platform's separator.
			zip.putNextEntry(new ZipEntry(prefix + child.getName()));
			// Files.copy does not close the zip stream; further entries can follow.
			Files.copy(child.toPath(), zip);
			zip.closeEntry();
		}
	}

	/**
	 * Opens a UTF-8 text file for reading.
	 */
	public static BufferedReader openReader(File file) throws IOException
	{
		return new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
	}

	/**
	 * Opens a UTF-8 text file for writing.
	 * 
	 * @param append
	 *            true to write after the present content, false to replace it
	 */
	public static OutputStreamWriter openWriter(File file, boolean append) throws IOException
	{
		// With append true the file keeps its content; a missing file is created either way.
		return new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8);
	}

	/**
	 * Reads a stream as UTF-8 text.
	 */
	public static Reader toReader(InputStream in)
	{
		return new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
	}

	/**
	 * Gives the extension of a file name in lower case with its dot, as the allowed extensions of
	 * upload questions are kept, e.g. ".pdf" for "Report.PDF"; "" without one. Only the last part
	 * of a path counts.
	 */
	public static String getExtension(String fileName)
	{
		// Taking the last part first keeps a dot in a folder name from counting: "a.b/file" gives
		// "".
		String name = new File(fileName).getName();
		// A leading dot counts, so ".htaccess" gives ".htaccess", and a trailing dot gives ".".
		int dot = name.lastIndexOf('.');
		if (dot < 0)
		{
			return "";
		}
		return name.substring(dot).toLowerCase();
	}

	/**
	 * Builds the name, without extension, under which a case's file for a field is stored:
	 * &lt;caseId&gt;-&lt;type&gt;-&lt;field&gt;. The name does not hold the lfd; the case's
	 * folder is named by the caseId (see {@link #getMediaPath}).
	 */
	public static String buildFileName(MEDIA_TYPE type, String caseId, String lfd, String field)
	{
		// type.name() gives the constant as declared, so the same text names the folder and this
		// part of the file name.
		return caseId + "-" + type.name() + "-" + field;
	}

	/**
	 * Gives the path, without extension, of a case's media file for a field:
	 * &lt;path&gt;/captured_media/&lt;type&gt;/&lt;caseId&gt;/ followed by the name from
	 * {@link #buildFileName}.
	 * 
	 * @param path
	 *            the survey's folder
	 */
	public static String getMediaPath(MEDIA_TYPE type, String path, String caseId, String field)
	{
		// For example, path "s1", type T, case 4711 and field upload1 give
		// s1/captured_media/T/4711/4711-T-upload1.
		File folder = new File(new File(new File(path, MEDIA_FOLDER), type.name()), caseId);
		// The path stays relative if the given path is; no folder is made here.
		return new File(folder, buildFileName(type, caseId, null, field)).getPath();
	}
}
