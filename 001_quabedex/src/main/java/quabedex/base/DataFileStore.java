package quabedex.base;

import de.jalvivan.q.capi.Unzipper;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipOutputStream;

import quabedex.base.datatransfer.FileEntry;
import quabedex.base.enums.MEDIA_TYPE;
import quabedex.base.json.model.DatafileDescriptor;
import quabedex.base.misc.FileOps;
import quabedex.base.misc.JsonParser;
import quabedex.base.tokenizer.Token;

/**
 * Stores the data files of surveys on disk. The file names follow the scheme
 * 
 * <memo> surveyname#respid#lfd#date#status.dat </memo>
 * 
 * where status is either cmpl (completed record) or brk (broken record).
 */
public final class DataFileStore
{
	private RessourceAccess resourceAccess;
	private Interpreter environment;
	private String baseDir;
	private ErrorReporter serializer;

	/**
	 * creates a store rooted at the given directory
	 * 
	 * @param dir the base directory
	 * @param ra the resource access
	 * @param svm reference to the interpreter environment
	 */
	DataFileStore(String dir, RessourceAccess ra, Interpreter svm)
	{
		environment = svm;
		resourceAccess = ra;
		baseDir = dir;
		// svm must not be null; the error output is taken from it once.
		serializer = environment.getOutput();
	}

	/**
	 * Saves a survey info. If deleteOld is set, the file is written to the nodata folder. For completed records the
	 * break file is removed and the data fetch id lists are updated.
	 * 
	 * @param si A survey info object.
	 * @param deleteOld Flag, if the file should be stored in the nodata folder.
	 */
	public synchronized void save(SurveyInfo si, boolean deleteOld)
	{
		final IdGenerator lookup = new IdGenerator();
		String sid = lookup.toString();
		boolean success = si.isCompleted();
		String surveyname = si.getSurveyName();
		String fn = formatFileName(si.getSurveyName(), si.getRespId(), si.getSurveyId(), sid, success);
		// The save date is set before serializing, so the stored record carries the same date slot
		// as its file name.
		si.setSaveDate(sid);
		LineFile lf = si.serialize();
		File src = FilePaths.resolve(baseDir, surveyname, fn);
		if (deleteOld)
		{
			// mkdir creates one level only, so the survey directory must already exist.
			File nodata = FilePaths.resolve(baseDir, surveyname, "nodata");
			if (!nodata.exists())
			{
				nodata.mkdir();
			}
			src = FilePaths.resolve(baseDir, surveyname, "nodata", fn);
		}
		lf.save(src.getAbsolutePath(), "UTF-8", serializer);
		if (success)
		{
			// A completed save removes a matching break file for this case, so that only one
			// status stays active.
			File brkf = findBreakFile(surveyname, si.getSurveyId(), false);
			if (brkf != null)
			{
				brkf.delete();
			}
			// Update the data fetch id list.
			String idlst_file = baseDir + "/" + si.getSurveyName() + "/" + "datafetchid.lst";
			File f1 = new File(idlst_file);
			if (!f1.exists())
			{
				return;
			}
			LineFile idlst = new LineFile();
			idlst.load(idlst_file, null);
			idlst.rewind();
			while (idlst.hasNextLine())
			{
				int dfid = ComputeParser.parseIntSafe(idlst.nextLine());
				String idfile = baseDir + "/" + si.getSurveyName() + "/" + "dfid_" + dfid + ".lst";
				LineFile dfidlst = new LineFile();
				File f2 = new File(idfile);
				if (f2.exists())
				{
					dfidlst.load(idfile, null);
				}
				// The new file name goes first and the old entries follow it, so each dfid list is
				// kept newest first. A missing dfid file starts a fresh list.
				LineFile newfile = new LineFile();
				newfile.addLine(fn);
				newfile.addLines(dfidlst);
				newfile.save(idfile);
			}
		}
	}

	/**
	 * loads a survey info object from disk by looking for the corresponding files.
	 * 
	 * @param surveyName the surveyname
	 * @param di the data identifier
	 * @return the survey info or null!
	 */
	public synchronized SurveyInfo load(String surveyName, DataIdentifier di)
	{
		File src = FilePaths.resolve(baseDir, surveyName, buildFileName(surveyName, di));
		SurveyInfo si = null;
		if (src != null && src.exists())
		{
			LineFile lf = new LineFile();
			lf.load(src.getAbsolutePath(), "UTF-8");
			si = new SurveyInfo(lf);
		}
		return si;
	}

	/**
	 * returns a surveyinfo object if the signature of this object is already in the database
	 */
	public synchronized SurveyInfo loadBySignature(String surveyname, String respid, String surveyid, boolean isComplete, boolean preserve,
			List<String> log)
	{
		SurveyInfo si = null;
		String fname = findSignature(surveyname, respid, surveyid, isComplete, log);
		if (fname != null)
		{
			String src = baseDir + "/" + surveyname + "/" + fname;
			File srcf = new File(src);
			if (srcf.exists())
			{
				LineFile lf = new LineFile();
				lf.load(src, "UTF-8");
				if (preserve)
				{
					// Finds a free name by appending underscores, e.g. "x.dat" becomes "x.dat_",
					// then "x.dat__" if that is taken. The content is already loaded, so the
					// returned info still comes from the renamed file.
					String nfile = src;
					File tmp;
					do
					{
						nfile = nfile + "_";
						tmp = new File(nfile);
					}
					while (tmp.exists());
					// The renamed copy no longer ends in ".dat", but the break listings count it
					// through their "brk.dat_*" patterns.
					srcf.renameTo(tmp);
				}
				si = new SurveyInfo(lf);
			}
		}
		return si;
	}

	/**
	 * loads a file by its name
	 * 
	 * @param surveyname the surveyname
	 * @param file the filename
	 * @param encoding the files' encoding
	 * @param repair not used
	 * @return the surveyinfo
	 */
	public synchronized SurveyInfo loadFile(String surveyname, String file, String encoding, boolean repair)
	{
		String src = baseDir + "/" + surveyname + "/" + file;
		SurveyInfo si = null;
		File src_f = new File(src);
		if (src_f.exists())
		{
			LineFile lf = new LineFile();
			lf.load(src, encoding);
			si = new SurveyInfo(lf);
		}
		return si;
	}

	public synchronized SurveyInfo loadLatest(String surveyName, String respID)
	{
		// Completed records take precedence over break files of the same respid.
		SurveyInfo si = loadRecord(surveyName, respID, true); // look for completed records first
		if (si != null)
		{
			return si;
		}
		si = loadRecord(surveyName, respID, false); // else search for incomplete records.
		if (si != null)
		{
			return si;
		}
		return null;
	}

	/**
	 * search for a break file
	 */
	private synchronized File findBreakFile(String surveyName, String respID, boolean deleteit)
	{
		String srcDir = baseDir + "/" + surveyName;
		File f = new File(srcDir);
		String suffix = "brk.dat";
		String file = null;
		if (!f.exists())
		{
			return null;
		}
		String files[] = f.list();
		for (int i = 0; i < files.length; i++)
		{
			String fn = files[i];
			if (fn.endsWith(suffix))
			{
				Token[] parts = Token.split(fn, '#');
				if (parts.length == 5)
				{
					// parts[2] is the lfd slot of the name, compared with the given id.
					if (parts[2].getText().equals(respID))
					{
						file = fn;
						break;
					}
				}
			}
		}
		if (file == null)
		{
			return null;
		}
		File fa = new File(srcDir + "/" + file);
		if (fa.exists())
		{
			return fa;
		}
		return null;
	}

	/**
	 * loads a survey record by looking for its status suffix
	 */
	public synchronized SurveyInfo loadRecord(String surveyName, String respID, boolean complete)
	{
		// Only exact "cmpl.dat" or "brk.dat" endings match, so preserved underscore copies are
		// never loaded here.
		String suffix = (complete ? "cmpl.dat" : "brk.dat");
		String srcDir = baseDir + "/" + surveyName;
		File f = new File(srcDir);
		String file = null;
		if (!f.exists())
		{
			return null;
		}
		String files[] = f.list();
		for (int i = 0; i < files.length; i++)
		{
			String fn = files[i];
			if (fn.endsWith(suffix))
			{
				Token[] parts = Token.split(fn, '#');
				if (parts.length == 5)
				{
					if (parts[2].getText().equals(respID))
					{
						file = fn;
						break;
					}
				}
			}
		}
		SurveyInfo si = null;
		File fa = new File(srcDir + "/" + file);
		if (fa.exists())
		{
			LineFile lf = new LineFile();
			try
			{
				lf.load(srcDir + "/" + file, "UTF-8");
			}
			catch (java.io.UncheckedIOException e)
			{
				e.printStackTrace();
				return null;
			}
			si = new SurveyInfo(lf);
		}
		return si;
	}

	/**
	 * lists the ids of the break files of a respid
	 */
	public synchronized LinkedList<String> listRespids(String surveyname, String respid, boolean all)
	{
		LinkedList<String> respids = new LinkedList<String>();
		String srcDir = baseDir + "/" + surveyname;
		File f = new File(srcDir);
		String files[] = f.list();
		String suffix = "brk.dat";
		for (String fn : files)
		{
			Token[] parts = Token.split(fn, '#');
			if (parts.length == 5)
			{
				// Only live break files match exactly "brk.dat". The lfd slot of each is returned.
				if (parts[0].getText().equals(surveyname) && parts[1].getText().equals(respid) && parts[4].getText().equals(suffix))
				{
					respids.add(parts[2].getText());
				}
			}
		}
		return respids;
	}

	/**
	 * reads the header fields of a break file
	 */
	private synchronized Header readHeader(String path) throws IOException
	{
		Header ret = new Header();
		InputStream is = new FileInputStream(path);
		BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		String line;
		while ((line = reader.readLine()) != null)
		{
			String name = null;
			String value = null;
			// Quoted lines are split by Token.split, others at the first space. A later line with
			// the same name overrides an earlier one.
			if (line.startsWith("\""))
			{
				Token[] prt = Token.split(line);
				if (prt.length == 2)
				{
					name = prt[0].getText();
					value = prt[1].getText();
				}
			}
			else
			{
				String[] prt = line.split(" ", 2);
				if (prt.length == 2)
				{
					name = prt[0];
					value = prt[1];
				}
			}
			if (name != null && value != null)
			{
				if (name.equals("startDate"))
				{
				}
				else if (name.equals("endDate"))
				{
					ret.endDate = value;
				}
				else if (name.equals("respID"))
				{
					ret.respId = value;
				}
				else if (name.equals("id"))
				{
					ret.id = value;
				}
				else if (name.equals("cancelList"))
				{}
			}
		}
		reader.close();
		return ret;
	}

	/**
	 * lists the information for all broken files
	 */
	public synchronized LinkedList<Header> listHeaders(String surveyname)
	{
		LinkedList<Header> allSurveys = new LinkedList<Header>();
		LinkedList<Header> replacements = new LinkedList<Header>();
		String srcDir = baseDir + "/" + surveyname;
		File f = new File(srcDir);
		String files[] = f.list();
		for (String fn : files)
		{
			Token[] parts = Token.split(fn, '#');
			if (parts.length == 5)
			{
				if (parts[0].getText().equals(surveyname))
				{
					String suffix = parts[4].getText();
					// The status part may carry trailing underscores added by loadBySignature.
					// This pattern accepts "brk.dat", "brk.dat_", "brk.dat__" and so on.
					// String.matches must match the whole suffix.
					java.util.regex.Pattern p = java.util.regex.Pattern.compile("brk\\.dat\\_*");
					if (!suffix.matches(p.pattern()))
					{
						continue;
					}
					Header hdr;
					String fp = srcDir + "/" + fn;
					try
					{
						hdr = readHeader(fp);
					}
					catch (Exception e)
					{
						hdr = null;
					}
					if (hdr != null)
					{
						hdr.fileName = fn;
						suffix = parts[4].getText();
						// At least one underscore marks a preserved copy. Its name is cut back to
						// "...brk.dat" so it can be matched against the live break file. It then
						// adds one break to that entry, relying on Header equality.
						p = java.util.regex.Pattern.compile("brk\\.dat\\_\\_*");
						if (suffix.matches(p.pattern()))
						{
							hdr.fileName = hdr.fileName.replaceAll("dat\\_*", "dat");
							replacements.add(hdr);
						}
						else
						{
							hdr.breaks++;
							allSurveys.add(hdr);
						}
					}
				}
			}
		}
		for (Header hdr : replacements)
		{
			if (allSurveys.contains(hdr))
			{
				allSurveys.get(allSurveys.indexOf(hdr)).breaks++;
			}
		}
		return allSurveys;
	}

	/**
	 * lists all data identifiers for a specific record.
	 */
	public synchronized LinkedList<DataIdentifier> listIdentifiers(String surveyname, String respid)
	{
		LinkedList<DataIdentifier> d = new LinkedList<DataIdentifier>();
		LinkedList<DataIdentifier> broken = new LinkedList<DataIdentifier>();
		File dir = FilePaths.resolve(baseDir, surveyname);
		if (!dir.exists())
		{
			return d;
		}
		// Only underscore copies count as extra breaks. They are grouped by DataIdentifier
		// equality, so several copies of one case add up in numBreaks.
		String pattern = "brk\\.dat\\_\\_*$";
		for (File fn : dir.listFiles())
		{
			String filename = fn.getName();
			Token[] parts = Token.split(filename, '#');
			if (parts.length == 5)
			{
				String respID = parts[1].getText();
				String suffix = parts[4].getText();
				if (parts[0].getText().equals(surveyname) && respID.equals(respid))
				{
					if (suffix.matches(pattern))
					{
						DataIdentifier data = new DataIdentifier(respID, parts[2].getText(), parts[3].getText(), true, fn.lastModified());
						int idx = broken.indexOf(data); // there might be more than one broken file
						if (idx != -1)
						{
							broken.get(idx).numBreaks++;
						}
						else
						{
							data.numBreaks = 1;
							broken.add(data);
						}
					}
					// Underscore copies end in "_", not ".dat", so they are counted as breaks
					// above but never listed as records themselves.
					if (suffix.endsWith(".dat"))
					{
						DataIdentifier di = new DataIdentifier(respID, parts[2].getText(), parts[3].getText(), suffix.endsWith("cmpl.dat"), fn
								.lastModified());
						d.add(di);
					}
				}
			}
		}
		// Break counts are added only to records that also have a live file. Copies without one
		// are dropped.
		for (DataIdentifier b : broken)
		{
			int idx = d.indexOf(b);
			if (idx != -1)
			{
				d.get(idx).numBreaks += b.numBreaks;
			}
		}
		return d;
	}

	/**
	 * finds all deleted files for a given lfd
	 */
	private synchronized LinkedList<File> deletedFiles(String surveyname, String lfd)
	{
		File dir = FilePaths.resolve(baseDir, surveyname, "deleted");
		return filterFiles(dir, surveyname, lfd);
	}

	/**
	 * finds all files for a given lfd
	 */
	private synchronized LinkedList<File> findFiles(String surveyname, String lfd)
	{
		File dir = FilePaths.resolve(baseDir, surveyname);
		return filterFiles(dir, surveyname, lfd);
	}

	/**
	 * filters the files of a case number (lfd)
	 */
	private synchronized LinkedList<File> filterFiles(File dir, String surveyname, String lfd)
	{
		LinkedList<File> files = new LinkedList<File>();
		for (File f : dir.listFiles())
		{
			Token[] parts = Token.split(f.getName(), '#');
			if (parts.length == 5)
			{
				// Files of any status match, underscore copies included.
				String currLfd = parts[2].getText();
				if (parts[0].getText().equals(surveyname) && currLfd.equals(lfd))
				{
					files.add(f);
				}
			}
		}
		return files;
	}

	/**
	 * lists all broken and all data files
	 */
	public synchronized LinkedList<DataIdentifier> listAll(String surveyname)
	{
		// Break files come first, completed files after them.
		LinkedList<DataIdentifier> allFiles = listActive(surveyname, false);
		allFiles.addAll(listActive(surveyname, true));
		return allFiles;
	}

	/**
	 * lists the broken files or, if ignore is set, the completed files
	 */
	public synchronized LinkedList<DataIdentifier> listActive(String surveyname, boolean ignore)
	{
		File dir = FilePaths.resolve(baseDir, surveyname);
		return listActiveIn(dir, surveyname, ignore);
	}

	/**
	 * lists all deleted files
	 */
	public synchronized LinkedList<DataIdentifier> listDeleted(String surveyname)
	{
		LinkedList<DataIdentifier> allFiles = listDeletedIn(surveyname, false);
		allFiles.addAll(listDeletedIn(surveyname, true));
		return allFiles;
	}

	/**
	 * lists all deleted files
	 */
	private synchronized LinkedList<DataIdentifier> listDeletedIn(String surveyname, boolean ignore)
	{
		File dir = FilePaths.resolve(baseDir, surveyname, "deleted");
		return listActiveIn(dir, surveyname, ignore);
	}

	/**
	 * lists files for a given directory
	 */
	private synchronized LinkedList<DataIdentifier> listActiveIn(File dir, String surveyname, boolean ignore)
	{
		LinkedList<DataIdentifier> d = new LinkedList<DataIdentifier>();
		LinkedList<DataIdentifier> broken = new LinkedList<DataIdentifier>();
		if (!dir.exists())
		{
			return d;
		}
		// Same rule as in listIdentifiers. "brk.dat" itself does not match, so numBreaks counts
		// only the preserved copies.
		String pattern = "brk\\.dat\\_\\_*";
		// ignore selects completed files. The fourth constructor argument is !ignore, so it is
		// true exactly when break files are listed.
		String suffix = ignore ? "cmpl.dat" : "brk.dat";
		for (File file : dir.listFiles())
		{
			String fn = file.getName();
			Token[] parts = Token.split(fn, '#');
			if (parts.length != 5)
			{
				continue;
			}
			if (!parts[0].getText().equals(surveyname))
			{
				continue;
			}
			if (parts[4].getText().matches(pattern))
			{
				DataIdentifier data = new DataIdentifier(parts[1].getText(), parts[2].getText(), parts[3].getText(), true, file.lastModified());
				int idx = broken.indexOf(data);
				if (idx != -1)
				{
					broken.get(idx).numBreaks++;
				}
				else
				{
					data.numBreaks = 1;
					broken.add(data);
				}
			}
			if (parts[4].getText().equals(suffix))
			{
				d.add(new DataIdentifier(parts[1].getText(), parts[2].getText(), parts[3].getText(), !ignore, file.lastModified()));
			}
		}
		for (DataIdentifier b : broken)
		{
			int idx = d.indexOf(b);
			if (idx != -1)
			{
				d.get(idx).numBreaks += b.numBreaks;
			}
		}
		return d;
	}

	/**
	 * returns a list of names of files that couldn't be sent yet
	 * 
	 * @param surveyname
	 * @return the list of files
	 */
	public synchronized LineFile readNoData(String surveyname)
	{
		LineFile lf = new LineFile();
		File dir = new File(baseDir + "/" + surveyname + "/nodata");
		if (!dir.exists())
		{
			return lf;
		}
		String files[] = dir.list();
		for (String fn : files)
		{
			lf.addLine(fn);
		}
		return lf;
	}

	/**
	 * copy a stream of data to a file
	 * 
	 * @param is the input stream
	 * @param surveyname the surveyname
	 * @param path the relative path this file belongs to
	 * @param fn the filename to be saved
	 * @param size the max length expected in kb
	 * @return true, if ok.
	 */
	public synchronized boolean storeStream(InputStream is, String surveyname, String path, String respid, String fn, int size)
	{
		File dir = resourceAccess.getMediaDir(surveyname, MEDIA_TYPE.misc);
		File tgt = FilePaths.resolve(dir.getAbsolutePath(), path);
		File dst = FilePaths.resolve(tgt.getAbsolutePath(), fn);
		// Both the folder and the file are checked after resolving, so a path or fn containing
		// ".." cannot leave the media directory.
		if (!isWithin(dir, tgt) || !isWithin(dir, dst))
		{
			return false;
		}
		if (tgt.exists())
		{
			// An existing folder is first cleared of this respid's files, and deleteMedia takes
			// the respid as its name part. If that clearing fails, nothing is written.
			if (!deleteMedia(surveyname, path, respid))
			{
				return false;
			}
		}
		tgt.mkdirs();
		// Size is in kilobytes; shifting by 10 gives bytes, e.g. 64 becomes 65536.
		boolean success = FileOps.saveStream(dst, is, (long) (size << 10));
		try
		{
			is.close();
		}
		catch (IOException e)
		{}
		return success;
	}

	/**
	 * checks whether a file lies within the given directory or is the directory itself
	 */
	private static boolean isWithin(File base, File f)
	{
		try
		{
			// Canonical paths resolve ".." and symbolic links before the comparison.
			String root = base.getCanonicalPath();
			String p = f.getCanonicalPath();
			if (p.equals(root))
			{
				return true;
			}
			// The separator is appended so "/a/bc" is not taken as lying inside "/a/b".
			String prefix = root.endsWith(File.separator) ? root : root + File.separator;
			return p.startsWith(prefix);
		}
		catch (IOException e)
		{
			return false;
		}
	}

	/**
	 * deletes a media file
	 */
	public synchronized boolean deleteMedia(String surveyname, String path, String fn)
	{
		boolean result = true;
		File dir = resourceAccess.getMediaDir(surveyname, MEDIA_TYPE.misc);
		File tgt = FilePaths.resolve(dir.getAbsolutePath(), path);
		if (!isWithin(dir, tgt))
		{
			return false;
		}
		if (!tgt.exists())
		{
			return result;
		}
		for (File x : tgt.listFiles())
		{
			String filename = x.getName();
			// Media names follow a-b-c.ext. The name is cut at its first dot, and the third dash
			// part is compared with fn, e.g. "x-y-r7.jpg" matches "r7".
			filename = filename.split("\\.")[0];
			String[] parts = filename.split("-");
			if (parts.length != 3)
			{
				continue;
			}
			if (parts[2].equals(fn))
			{
				if (!x.delete())
				{
					result = false;
				}
			}
		}
		// The folder is removed once it has no files left.
		if (tgt.listFiles().length == 0)
		{
			tgt.delete();
		}
		return result;
	}

	/**
	 * lists the media files created for a given respid.
	 */
	public synchronized List<File> listMedia(String surveyname, MEDIA_TYPE dir, String respid)
	{
		File root = resourceAccess.getMediaDir(surveyname, dir);
		return collectMedia(root, surveyname, dir, respid);
	}

	/**
	 * Lists the media files created for a given respid. This method retrieves all media files from disk for the media
	 * folder
	 */
	private synchronized List<File> listMediaOf(String surveyname, MEDIA_TYPE dir, String respid)
	{
		File root = resourceAccess.getMediaRoot(surveyname, dir);
		return collectMedia(root, surveyname, dir, respid);
	}

	private synchronized List<File> collectMedia(File root, String surveyname, MEDIA_TYPE dir, String respid)
	{
		List<File> result;
		result = new LinkedList<File>();
		// For "all", every other media type is collected from the sibling folder named after that
		// type, one level above root.
		if (dir == MEDIA_TYPE.all)
		{
			for (MEDIA_TYPE md : MEDIA_TYPE.values())
			{
				if (md == MEDIA_TYPE.all)
				{
					continue;
				}
				String parent = root.getParentFile().getAbsolutePath();
				File mdir = FilePaths.resolve(parent, md.name());
				result.addAll(collectMedia(mdir, surveyname, md, respid));
			}
			return result;
		}
		// The per-respid subfolder is used if it exists, otherwise the media root itself.
		File target = FilePaths.resolve(root.getAbsolutePath(), respid);
		if (!target.exists())
		{
			target = root;
		}
		boolean valid = true;
		if (!target.exists() || !target.isDirectory())
		{
			valid = false;
		}
		if (!valid)
		{
			return result;
		}
		for (File x : target.listFiles())
		{
			// A null respid takes every file. Otherwise only files named "<respid>-..." are taken.
			if (x.isFile() && (respid == null || x.getName().startsWith(respid + "-")))
			{
				result.add(x);
			}
		}
		return result;
	}

	/**
	 * moves the media files of a given respid to the deleted folder.
	 * 
	 * @param surveyname the surveyname
	 * @param dir the media dir
	 * @param respid the respid
	 * @param restore not used
	 */
	private synchronized void moveMediaToDeleted(String surveyname, MEDIA_TYPE dir, String respid, boolean restore)
	{
		List<File> media = listMedia(surveyname, dir, respid);
		for (File file : media)
		{
			File parent = file.getParentFile();
			File grandParent = parent.getParentFile();
			File know = FilePaths.resolve(baseDir, surveyname, "captured_media");
			// The last two folder levels are kept under deleted/captured_media, so restoreMedia
			// can rebuild the same layout.
			File target = FilePaths.resolve(baseDir, surveyname, "deleted", "captured_media", grandParent.getName(), parent.getName(), file.getName());
			target.getParentFile().mkdirs();
			if (!file.renameTo(target))
			{
				resourceAccess.logError(surveyname, String.format("Couldn't move %s to %s", file.getAbsolutePath(), target.getAbsolutePath()));
			}
			// Emptied folders are pruned after each move, from the innermost outward.
			if (parent.exists() && parent.listFiles().length == 0)
			{
				parent.delete();
			}
			if (grandParent.exists() && grandParent.listFiles().length == 0)
			{
				grandParent.delete();
			}
			if (know.exists() && know.listFiles().length == 0)
			{
				know.delete();
			}
		}
	}

	/**
	 * moves the media files after a respid has been undeleted
	 */
	private synchronized void restoreMedia(String surveyname, String respid)
	{
		List<File> files = listMediaOf(surveyname, MEDIA_TYPE.all, respid);
		for (File file : files)
		{
			File removed = FilePaths.resolve(baseDir, surveyname, "deleted");
			File oldParent = file.getParentFile();
			File grandParent = oldParent.getParentFile();
			File removedMedia = FilePaths.resolve(baseDir, surveyname, "deleted", "captured_media");
			// Mirrors moveMediaToDeleted: the two parent folder names are carried back under
			// captured_media.
			File target = FilePaths.resolve(baseDir, surveyname, "captured_media", grandParent.getName(), oldParent.getName(), file.getName());
			target.getParentFile().mkdirs();
			if (!file.renameTo(target))
			{
				resourceAccess.logError(surveyname, String.format("Couldn't move %s to %s", file.getAbsolutePath(), target.getAbsolutePath()));
			}
			if (oldParent.exists() && oldParent.listFiles().length == 0)
			{
				oldParent.delete();
			}
			if (grandParent.exists() && grandParent.listFiles().length == 0)
			{
				grandParent.delete();
			}
			if (removedMedia.exists() && removedMedia.listFiles().length == 0)
			{
				removedMedia.delete();
			}
			// The "deleted" folder is removed only once it is completely empty, including its data
			// files.
			if (removed.exists() && removed.listFiles().length == 0)
			{
				removed.delete();
			}
		}
	}

	/**
	 * checks the existence of a specific file
	 */
	public synchronized boolean mediaExists(String surveyname, String path, String fn)
	{
		File dir = resourceAccess.getMediaDir(surveyname, MEDIA_TYPE.misc);
		File target = FilePaths.resolve(dir.getAbsolutePath(), path);
		File file = new File(target.getAbsolutePath() + "/" + fn);
		if (!isWithin(dir, file))
		{
			return false;
		}
		return file.exists();
	}

	/**
	 * counts files of a survey by suffix
	 * 
	 * @param surveyname the surveyname
	 * @param success check this endswith
	 * @return the number of files
	 */
	private synchronized int countFiles(String surveyname, boolean success)
	{
		File root = FilePaths.resolve(baseDir, surveyname);
		return countFilesIn(root, success);
	}

	/**
	 * counts deleted files.
	 * 
	 * @param surveyname the surveyname
	 * @param success check this endswith
	 * @return the number of files
	 */
	private synchronized int countDeleted(String surveyname, boolean success)
	{
		File root = FilePaths.resolve(baseDir, surveyname, "deleted");
		return countFilesIn(root, success);
	}

	/**
	 * count files in a given folder.
	 */
	private synchronized int countFilesIn(File dir, boolean success)
	{
		if (!dir.exists())
		{
			return 0;
		}
		int count = 0;
		String status = success ? "cmpl.dat" : "brk.dat";
		for (String file : dir.list())
		{
			if (file.endsWith(status))
			{
				count++;
			}
		}
		return count;
	}

	/**
	 * counts files of a survey
	 */
	public synchronized Snapshot getStatistics(String surveyname)
	{
		Snapshot snap = new Snapshot();
		// count active records
		snap.count = countFiles(surveyname, true);
		snap.total = countFiles(surveyname, false);
		snap.maximum = countDeleted(surveyname, true);
		snap.maximum += countDeleted(surveyname, false);
		return snap;
	}

	/**
	 * checks if a survey record with the specified data exists
	 */
	public synchronized boolean recordExists(String surveyname, DataIdentifier data)
	{
		File file = FilePaths.resolve(baseDir, surveyname, buildFileName(surveyname, data));
		return file.exists();
	}

	/**
	 * checks if a survey record with the specified signature exists
	 * 
	 * @param surveyname the survey name
	 * @param respid the res id
	 * @return true, if there is a file for this signature
	 */
	public synchronized boolean signatureExists(String surveyname, String respid, String surveyid, boolean isCompleted)
	{
		String filename; // look for an arbitrary file with this pattern.
		// The messages are not needed here, so a throwaway list is passed.
		if ((filename = findSignature(surveyname, respid, surveyid, isCompleted, new LinkedList<String>())) == null)
		{
			return false;
		}
		File testfile = FilePaths.resolve(baseDir, surveyname, filename);
		return testfile.exists();
	}

	/**
	 * searches for a filename that matches the signature. If multiple matches are found, the first one is returned.
	 * 
	 * @param surveyname the survey name
	 * @param respid the response id
	 * @param surveyid the survey id
	 * @param isCompleted true, if we are searching for 'dat' files.
	 * @param messages a warning message, if multiple signatures have been found.
	 * @return a signature filename or null if no signature is found.
	 */
	private synchronized String findSignature(String surveyname, String respid, String surveyid, boolean isCompleted, List<String> messages)
	{
		File testDir = new File(baseDir + "/" + surveyname);
		if (!testDir.exists())
		{
			return null;
		}
		final ResultFileFilter filter = new ResultFileFilter(surveyname, respid, surveyid, isCompleted);
		String[] matchedFiles = testDir.list(filter);
		String filename = null;
		// With no match or several matches, a note goes into messages. With several, the first
		// listed name is still used.
		switch (matchedFiles.length)
		{
		case 0: // no signature has been found
		{
			messages.add(String.format("%s [%s...%s]", "File not found.", filter.prefix, filter.suffix));
		}
			break;
		case 1: // unique signature found
		{
			filename = matchedFiles[0];
		}
			break;
		default:
		{
			// warning!
			messages.add(String.format("%s [%s...%s]", "Multiple files found with the same signature.", filter.prefix, filter.suffix));
			for (int i = 1; i < matchedFiles.length; ++i)
			{
				messages.add(String.format("-> %s: %s", "Skipped file", matchedFiles[i]));
			}
			filename = matchedFiles[0];
		}
			break;
		}
		return filename;
	}

	/**
	 * DataIdentifier keeps isBrkDat, so the status is inverted here: a record that is not a break
	 * file is written with the #cmpl suffix.
	 */
	private static String buildFileName(String surveyname, DataIdentifier id)
	{
		return formatFileName(surveyname, id.respid, id.lfd, id.date, !id.isBrkDat);
	}

	private static String formatFileName(String surveyname, String respid, String lfd, String date, boolean complete)
	{
		// Builds surveyname#respid#lfd#date#status.dat. For example ("s1", "r7", "12", "d", true)
		// gives "s1#r7#12#d#cmpl.dat". Splitting on '#' yields five parts, and every listing
		// method depends on that count.
		return String.format("%s#%s#%s#%s%s.dat", surveyname, respid, lfd, date, (complete ? "#cmpl" : "#brk"));
	}

	/**
	 * packages all data related to an upload (data + media files) into a zip file suitable for transmission
	 */
	public synchronized File packageUpload(String surveyname, String respid, List<File> copied)
	{
		File testDir = FilePaths.resolve(baseDir, surveyname);
		if (!testDir.exists()) // invalid call
		{
			return null;
		}
		String dirname;
		File tmpdir;
		boolean error = false;
		// Picks the first free folder among upload_<respid>, upload_<respid>_, upload_<respid>__
		// and so on. The zip name below is chosen the same way.
		for (int i = 0;; ++i)
		{
			String suffix = "";
			for (int t = 0; t < i; ++t)
			{
				suffix += "_";
			}
			dirname = "upload_" + respid + suffix;
			tmpdir = FilePaths.resolve(baseDir, surveyname, dirname);
			if (!tmpdir.exists())
			{
				break;
			}
		}
		String zipname;
		File zipfile;
		for (int i = 0;; ++i)
		{
			String suffix = "";
			for (int t = 0; t < i; ++t)
			{
				suffix += "_";
			}
			zipname = "upload_" + respid + suffix + ".zip";
			zipfile = FilePaths.resolve(baseDir, surveyname, zipname);
			if (!zipfile.exists())
			{
				break;
			}
		}
		// first we gather all files that will be transmitted
		for (MEDIA_TYPE md : MEDIA_TYPE.values())
		{
			if (md == MEDIA_TYPE.all)
			{
				continue; // next one
			}
			List<File> files = resourceAccess.listMediaFiles(surveyname, md, respid);
			for (File file : files)
			{
				File gengc = FilePaths.resolve(tmpdir.getAbsolutePath(), md.name(), file.getName());
				File parent = gengc.getParentFile();
				if (!parent.exists())
				{
					if (!parent.mkdirs())
					{
						error = true; // error
					}
				}
				try
				{
					FileOps.copyFile(file, gengc);
					// The original files are added to copied even if a later step fails. The
					// caller's list is not rolled back.
					copied.add(file);
				}
				catch (IOException e)
				{
					e.printStackTrace();
					error = true;
				}
			}
		}
		// finally, copy the data in.
		File[] files = testDir.listFiles(new RespidFileFilter(respid));
		// Data files are copied only if every media copy succeeded.
		if (!error && files != null)
		{
			for (File file : files)
			{
				File gengc = FilePaths.resolve(tmpdir.getAbsolutePath(), file.getName());
				try
				{
					FileOps.copyFile(file, gengc);
					copied.add(file);
				}
				catch (IOException e)
				{
					e.printStackTrace();
					error = true;
				}
			}
		}
		if (!error)
		{
			// store the zip file!
			{
				FileOutputStream fout = null;
				ZipOutputStream zout = null;
				try
				{
					fout = new FileOutputStream(zipfile);
					zout = new ZipOutputStream(new BufferedOutputStream(fout));
					FileOps.zipDirectory("", tmpdir.getAbsolutePath(), zout, null);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					error = true;
				}
				finally
				{
					try
					{
						if (zout != null)
						{
							zout.flush();
							zout.close();
						}
						if (fout != null)
						{
							fout.close();
						}
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		// delete tmpdirectory.
		try
		{
			// The staging folder is removed in every case. On error the partial zip is also
			// deleted and null returned.
			FileOps.deleteRecursively(tmpdir);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		if (error)
		{
			zipfile.delete();
			return null;
		}
		return zipfile;
	}

	/**
	 * imports a zip-file that has been received from a client
	 * 
	 * @param surveyname
	 * @param respid
	 * @param zipfile
	 * @return true, if the procedure was ok.
	 */
	public synchronized boolean importUpload(String surveyname, String respid, File zipfile)
	{
		long time = new Date().getTime();
		File tmpDir = FilePaths.resolve(baseDir, "upload" + time);
		String dst_path = tmpDir.getAbsolutePath();
		String src_path = zipfile.getAbsolutePath();
		// Unpacks into a folder named with the current millisecond directly under baseDir, outside
		// any survey folder.
		boolean result = Unzipper.unzip(src_path, dst_path);
		if (result)
		{
			zipfile.delete();
			File dataFile = null;
			List<DatafileDescriptor> mediaFiles = new LinkedList<DatafileDescriptor>();
			for (File file : FileOps.listFiles(tmpDir))
			{
				// If the archive holds several .dat files, the last one listed wins. Every file,
				// the .dat included, is also passed on as media.
				if (file.getAbsolutePath().endsWith(".dat"))
				{
					dataFile = file;
				}
				mediaFiles.add(new DatafileDescriptor(file));
			}
			boolean ok = true;
			// store the data file whether a record of the case exists or not: an updated case
			// overwrites it, a new case is added (the Android import needs it)
			if (dataFile != null)
			{
				ok = false;
				File dst = FilePaths.resolve(baseDir, surveyname, dataFile.getName());
				if (FileOps.copyTo(dst, dataFile))
				{
					ok = true;
				}
			}
			// Media are registered only if the data file was copied, or if the archive had none.
			if (ok)
			{
				for (DatafileDescriptor media : mediaFiles)
				{
					resourceAccess.addFile(surveyname, respid, media, false);
				}
			}
			if (tmpDir.exists())
			{
				try
				{
					FileOps.deleteRecursively(tmpDir);
				}
				catch (FileNotFoundException e2)
				{
				}
			}
			return ok;
		}
		if (tmpDir.exists())
		{
			tmpDir.delete();
		}
		// On unzip failure the received zip is deleted as well, so the caller cannot retry with
		// it.
		zipfile.delete();
		return false;
	}

	/**
	 * returns the respid from this filname
	 * 
	 * @param fn the filename
	 * @return the respid
	 */
	public static String parseRespid(String fn)
	{
		if (fn == null || fn.length() == 0)
		{
			return null;
		}
		String parts[] = fn.split("#");
		// Needs at least four '#' parts. "a#b#c" gives null, and "s1#r7#12#d#cmpl.dat" gives "r7".
		if (parts.length < 4)
		{
			return null;
		}
		return parts[1];
	}

	/**
	 * deletes all data files of a survey
	 * 
	 * @param surveyname the name of the survey, the files belong to
	 */
	public synchronized void deleteDataFiles(String surveyname)
	{
		String srcDir = baseDir + "/" + surveyname;
		File f = new File(srcDir);
		for (File g : f.listFiles())
		{
			String fn = g.getName();
			// Names of four characters or fewer are skipped. Any name ending in ".dat" plus
			// optional underscores is deleted, live files and preserved copies alike.
			if (fn.length() <= 4)
			{
				continue;
			}
			boolean delete = fn.matches(".*\\.dat_*");
			if (delete)
			{
				g.delete();
			}
		}
	}

	public synchronized boolean deleteRecords(String surveyname, String lfd)
	{
		if (JsonParser.isAnyEmpty(lfd) || JsonParser.isAnyEmpty(surveyname))
		{
			return false;
		}
		boolean isclean = true;
		LinkedList<File> files = findFiles(surveyname, lfd);
		for (File file : files)
		{
			File it = FilePaths.resolve(file.getParent(), "deleted", file.getName());
			if (!it.getParentFile().exists())
			{
				it.getParentFile().mkdirs();
			}
			// The record is read before the move because loadFile looks in the survey folder, not
			// in "deleted".
			final SurveyInfo datafile = file.getAbsolutePath().endsWith(".dat") ? loadFile(surveyname, file.getName(), "UTF-8", false) : null;
			if (!file.renameTo(it))
			{
				isclean = false;
			}
			else
			{
				// free all quotas!
				if (datafile != null)
				{
					resourceAccess.removeVariables(surveyname, datafile.getCQuota().toArray(new String[0]));
					resourceAccess.removeRespid(surveyname, lfd);
					// free all media as well
					moveMediaToDeleted(surveyname, MEDIA_TYPE.all, lfd, true);
				}
			}
		}
		return isclean;
	}

	public synchronized boolean restoreRecords(String surveyname, String lfd)
	{
		if (JsonParser.isAnyEmpty(lfd) || JsonParser.isAnyEmpty(surveyname))
		{
			return false;
		}
		boolean isclean = true;
		LinkedList<File> files = deletedFiles(surveyname, lfd);
		for (File file : files)
		{
			File it = FilePaths.resolve(baseDir, surveyname, file.getName());
			SurveyInfo datafile = null;
			// Here the file is moved first and read afterwards from its restored place.
			if (!file.renameTo(it))
			{
				isclean = false;
			}
			else
			{
				if (it.getAbsolutePath().endsWith(".dat"))
				{
					datafile = loadFile(surveyname, it.getName(), "UTF-8", false);
				}
				if (datafile != null)
				{
					// re-add all quotas
					resourceAccess.addVariables(surveyname, datafile.getCQuota().toArray(new String[0]));
					resourceAccess.addRespid(surveyname, lfd);
					restoreMedia(surveyname, lfd);
				}
			}
		}
		return isclean;
	}

	public synchronized boolean updateRecord(SurveyInfo survey)
	{
		boolean success = false;
		String surveyName = survey.getSurveyName();
		String respid = survey.getRespId();
		String surveyid = survey.getSurveyId();
		String date = survey.getSaveDate();
		String fn = formatFileName(surveyName, respid, surveyid, date, true); // is cmpl.dat
		String fullname = baseDir + "/" + surveyName + "/" + fn;
		File file = new File(fullname);
		// Looks for the completed file first, then for the break file with the same date.
		if (!file.exists())
		{
			fn = formatFileName(surveyName, respid, surveyid, date, false); // is brk.dat
			fullname = baseDir + "/" + surveyName + "/" + fn;
			file = new File(fullname);
		}
		if (file.exists())
		{
			LineFile lf = new LineFile();
			lf.load(fullname, "UTF-8");
			SurveyInfo existing = new SurveyInfo(lf);
			List<DataEntity> entities = existing.getVariables();
			// Only variables already present in the stored file are overwritten. Variables found
			// only in survey are not added.
			for (DataEntity entity : entities)
			{
				DataEntity replacement = survey.findVariable(entity.getName());
				if (replacement != null)
				{
					entity.setValue(replacement.getValue());
				}
			}
			// save it
			existing.serialize().save(fullname, "UTF-8",
					serializer);
			success = true;
		}
		return success;
	}

	public synchronized List<FileEntry> listDataFiles(String surveyname, boolean remainingBrkDat)
	{
		List<FileEntry> dataFiles = new LinkedList<FileEntry>();
		File dir = new File(baseDir + "/" + surveyname);
		String[] files = dir.list();
		for (String fn : files)
		{
			boolean accept = false;
			// The length guards leave at least a few characters before the 7-character "brk.dat"
			// and the 8-character "cmpl.dat".
			if (remainingBrkDat && fn.length() > 9 && fn.substring(fn.length() - 7).equals("brk.dat"))
			{
				accept = true;
			}
			if (fn.length() > 10 && fn.substring(fn.length() - 8).equals("cmpl.dat"))
			{
				accept = true;
			}
			if (accept)
			{
				LineFile lf = new LineFile();
				String src = baseDir + "/" + surveyname + "/" + fn;
				lf.load(src, null);
				FileEntry fe = new FileEntry();
				fe.name = fn;
				lf.toString();
				dataFiles.add(fe);
			}
		}
		return dataFiles;
	}
}
