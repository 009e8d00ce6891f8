package quabedex.html.server;

import de.jalvivan.q.capi.CapiService;
import de.jalvivan.q.maildispatcher.MailDispatcher;
import de.jalvivan.q.usage.model.Company;
import de.jalvivan.webcati.WebcatiRequestHandler;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;

import quabedex.base.BuildConfig;
import quabedex.base.ComputeParser;
import quabedex.base.Interpreter;
import quabedex.base.LineFile;
import quabedex.base.RessourceAccess;
import quabedex.base.Ressources;
import quabedex.base.Ressources.CSS_CLASS;
import quabedex.base.Ressources.DOM_ELEMENT;
import quabedex.base.Ressources.MSG_TYPE;
import quabedex.base.Ressources.PAGE;
import quabedex.base.VarIncSettings;
import quabedex.base.json.JSONCreator;
import quabedex.base.json.model.CaseCookie;
import quabedex.base.json.model.Progress;
import quabedex.base.misc.JsonParser;
import quabedex.base.misc.LicenseInformation;
import quabedex.html.qview.HtmlSurveyPage;

public final class AdminHandler {

	private final Lock lock = new ReentrantLock();
	private Object sessionMonitor = new Object();
	private Object uploadLock = new Object();

	private static String dbName;
	private static String dbPassword;

	private CapiService capiService;

	private Company company;

	private String contextPath;

	private HashMap<String, Boolean> surveyFlags;
	private HashMap<String, Progress> progressMap;

	// Time of the last GC run
	private long lastUpdate;

	private RessourceAccess ressourceAccess;

	private SurveyServlet2 actions;

	private Thread androidThread = null;
	private Thread gtcThread = null;

	private boolean fullVersion;
	private String licensee;
	// Starting lfd of this installation.
	private long startedAt;
	// Remaining license time in ms.
	private long lastAccess = 0;

	private Interpreter catiErrorHandler;

	private ViewRegistry caseManager;

	private String binPath;
	private String basePath;
	private String basePath2;
	private String scriptUrl;
	private String activeCase;
	private String footerText;
	private String copyright;
	private String actionUrl;
	private String helpUrl;
	private String backupPath;
	// Memory usage in percent above which interviews are refused.
	private int httpPort = 80;
	private JSONCreator jsonCreator;
	private WebcatiRequestHandler webCatiHandler;

	private String caption;
	private String caseNumber;
	private File adbFile;

	/**
	 * Dispatcher for e-mails.
	 */
	private MailDispatcher mailDispatcher;

	/**
	 * This answers an autocomplete request with a JSON list of value/label maps. On empty input, a
	 * missing gkz, any exception, or no hits, it sends a single placeholder item labelled "Keine
	 * Suchergebnisse." instead.
	 */
	private static void sendAddressSuggestions(HttpServletRequest request, HttpServletResponse response) {
		List<Map<String, String>> resultList = new LinkedList<Map<String, String>>();
		Map<String, String> singleItem = null;

		// Default search result
		singleItem = new HashMap<String, String>();
		singleItem.put("value", "empty");
		singleItem.put("label", "Keine Suchergebnisse.");
		resultList.add(singleItem);

		// What are we looking for?
		String searchType = request.getParameter("type");

		// What's the search term?
		String searchTerm = request.getParameter("term");

		// Are we providing empty search parameters?
		if (JsonParser.isAnyEmpty(new String[] { searchTerm }) || JsonParser.isAnyEmpty(new String[] { searchType })) {
			SurveyServlet2.writeJson(response, resultList);
			return;
		}

		// Search is case-insensitive.
		searchTerm = searchTerm.toLowerCase();

		// Build object for return of search results.
		List<Map<String, String>> addressList = new LinkedList<Map<String, String>>();

		try {
			Class.forName("org.postgresql.Driver");

			Connection con = DriverManager.getConnection("jdbc:postgresql://localhost:5432/MiLPOI", dbName, dbPassword);
			PreparedStatement preparedStatement = null;

			// Type of query depends on type of search parameter.
			if (searchType.equals("gemeinden")) {
				// Each whitespace-separated word becomes its own LIKE condition, all joined by
				// AND. Example: "bad hom" produces two placeholders, bound to %bad% and %hom%.
				String[] searchTerms = searchTerm.split("\\s");
				StringBuilder sql = new StringBuilder("select * from gemeinden g where");
				for (int i = 0; i < searchTerms.length; i++) {
					if (i > 0) {
						sql.append(" and");
					}
					sql.append(" (lower(g.gemeinde) like ?) ");
				}
				sql.append(" order by g.gemeinde;");

				preparedStatement = con.prepareStatement(sql.toString());

				// Placeholder indices are 1-based and must follow the same order as the conditions
				// appended above.
				int counter = 1;
				for (String string : searchTerms) {
					String parameter = "%" + string + "%";
					preparedStatement.setString(counter++, parameter);
				}

				ResultSet ergebnisSet = preparedStatement.executeQuery();
				if (ergebnisSet != null) {
					while (ergebnisSet.next()) {
						singleItem = new HashMap<String, String>();
						singleItem.put("value", ergebnisSet.getString(1));
						singleItem.put("label", ergebnisSet.getString(2).trim());
						addressList.add(singleItem);
					}
				}

			} else if (searchType.equals("strassen")) {
				int gkz = 0;

				try {
					gkz = Integer.parseInt(request.getParameter("gkz"));
				} catch (Exception e) {
					SurveyServlet2.writeJson(response, resultList);
					return;
				}

				preparedStatement = con.prepareStatement(
						"select idstn, stn, ort, ot from strassen where gkz = ? and lower(stn) like ? order by stn;");
				preparedStatement.setInt(1, gkz);
				String parameter = "%" + searchTerm.trim() + "%";
				preparedStatement.setString(2, parameter);

				ResultSet ergebnisSet = preparedStatement.executeQuery();
				if (ergebnisSet != null) {
					Set<String> streetNames = new HashSet<String>();
					while (ergebnisSet.next()) {
						String streetName = ergebnisSet.getString(2).trim();
						String ort = "";
						// If a street name is returned more than once we add
						// Ortsteil to it
						if (streetNames.contains(streetName)) {
							String ortsName = ergebnisSet.getString(3).trim();
							String ortsTeil = ergebnisSet.getString(4).trim();

							if (!(JsonParser.isAnyEmpty(new String[] { ortsName }) || JsonParser.isAnyEmpty(new String[] { ortsTeil }))) {
								ort = String.format(" (%s %s)", ortsName, ortsTeil);
							}
						}
						streetNames.add(streetName);
						streetName = String.format("%s%s", streetName, ort);
						singleItem = new HashMap<String, String>();
						singleItem.put("value", ergebnisSet.getString(1));
						singleItem.put("label", streetName);
						addressList.add(singleItem);
					}
				}

			} else if (searchType.equals("poi")) {

				String[] searchTerms = searchTerm.split("\\s");
				StringBuilder sql = new StringBuilder(
						"select id, trim(name), trim(plz), trim(ort), trim(str_hnr) from pois p where");
				for (int i = 0; i < searchTerms.length; i++) {
					if (i > 0) {
						// No leading space is needed before "and", because each condition ends
						// with ")".
						sql.append("and ");
					}
					sql.append("(lower(concat(trim(name), trim(ot))) like ?)");
				}
				sql.append(" order by p.name;");

				preparedStatement = con.prepareStatement(sql.toString());

				for (int i = 0; i < searchTerms.length; i++) {
					String parameter = "%" + searchTerms[i].trim() + "%";
					preparedStatement.setString(i + 1, parameter);
				}

				ResultSet ergebnisSet = preparedStatement.executeQuery();
				if (ergebnisSet != null) {
					while (ergebnisSet.next()) {
						String poiName = ergebnisSet.getString(2);
						String poiPlz = ergebnisSet.getString(3);
						String poiOrt = ergebnisSet.getString(4);
						String poiHnr = ergebnisSet.getString(5);

						// The label is built as "name, str_hnr (plz ort)". Empty parts are left
						// out along with their separators.
						if (!JsonParser.isAnyEmpty(new String[] { poiHnr })) {
							poiName = poiName.concat(", " + poiHnr);
						}

						String poiAdress = "";

						if (!JsonParser.isAnyEmpty(new String[] { poiPlz })) {
							poiAdress = poiPlz;
						}

						if (!JsonParser.isAnyEmpty(new String[] { poiOrt })) {
							String spacer = poiAdress.isEmpty() ? "" : " ";
							poiAdress = poiAdress.concat(spacer + poiOrt);
						}

						if (!poiAdress.isEmpty()) {
							poiName = String.format("%s (%s)", poiName, poiAdress);
						}

						singleItem = new HashMap<String, String>();
						singleItem.put("value", ergebnisSet.getString(1));
						singleItem.put("label", poiName);
						addressList.add(singleItem);
					}
				}

			} else if (searchType.equals("haltestellen")) {
				String[] searchTerms = searchTerm.split("\\s");
				StringBuilder sql = new StringBuilder("select * from haltestellen h where");
				for (int i = 0; i < searchTerms.length; i++) {
					if (i > 0) {
						sql.append(" and");
					}
					sql.append(" (lower(h.haltestelle) like ?) ");
				}
				sql.append(" order by h.haltestelle;");

				preparedStatement = con.prepareStatement(sql.toString());

				int counter = 1;
				for (String string : searchTerms) {
					String parameter = "%" + string + "%";
					preparedStatement.setString(counter++, parameter);
				}

				ResultSet ergebnisSet = preparedStatement.executeQuery();
				if (ergebnisSet != null) {
					while (ergebnisSet.next()) {
						singleItem = new HashMap<String, String>();
						singleItem.put("value", ergebnisSet.getString(1));
						singleItem.put("label", ergebnisSet.getString(2).trim());
						addressList.add(singleItem);
					}
				}
			} else if (searchType.equals("gemeinden_de_fr_be")) {

				// A missing or non-numeric land parameter throws here. The outer catch then sends
				// the placeholder result.
				int land = Integer.parseInt(request.getParameter("land"));

				String[] searchTerms = searchTerm.split("\\s");
				StringBuilder sql = new StringBuilder(
						"select * from gemeinden_de_fr_be g where land = ? and");
				for (int i = 0; i < searchTerms.length; i++) {
					if (i > 0) {
						sql.append(" and");
					}
					sql.append(" (lower(g.gemeinde) like ?) ");
				}
				sql.append(" order by g.gemeinde;");

				preparedStatement = con.prepareStatement(sql.toString());

				preparedStatement.setInt(1, land);
				// Index 1 is taken by land, so the search terms start at placeholder 2.
				int counter = 2;
				for (String string : searchTerms) {
					String parameter = "%" + string + "%";
					preparedStatement.setString(counter++, parameter);
				}

				ResultSet ergebnisSet = preparedStatement.executeQuery();
				if (ergebnisSet != null) {
					while (ergebnisSet.next()) {
						singleItem = new HashMap<String, String>();
						singleItem.put("value", ergebnisSet.getString(1));
						// The label comes from column 3 here, not column 2 as in the other tables.
						singleItem.put("label", ergebnisSet.getString(3).trim());
						addressList.add(singleItem);
					}
				}
			}

			// The connection and statement are only closed on the success path.
			if (preparedStatement != null) {
				preparedStatement.close();
			}

			if (con != null) {
				con.close();
			}

		} catch (Exception e) {
			System.out.println(e.getMessage());
			SurveyServlet2.writeJson(response, resultList);
			return;
		}

		if (addressList.isEmpty()) {
			SurveyServlet2.writeJson(response, resultList);
		} else {
			SurveyServlet2.writeJson(response, addressList);
		}
	}

	/**
	 * Retrieves the main project.
	 */
	public final Interpreter getProject() {
		return this.catiErrorHandler;
	}

	public final String getContextPath() {
		return this.contextPath;
	}

	public final String getUrlPrefix() {
		return this.backupPath;
	}

	public final String getLanguageCode() {
		return this.basePath;
	}

	public final String getHelpUrl2() {
		return this.basePath2;
	}

	public final String getLogoutUrl() {
		return this.scriptUrl;
	}

	public final String getSupportEmail() {
		return this.activeCase;
	}

	public final String getFooterText() {
		return this.footerText;
	}

	public final String getCopyright() {
		return this.copyright;
	}

	public final SurveyServlet2 getResponseHelper() {
		return this.actions;
	}

	/**
	 * The name of the licensee.
	 */
	public final String getLicensee() {
		return this.licensee;
	}

	public final long getLfdRange() {
		return this.startedAt;
	}

	/**
	 * Expiry date of the license as text.
	 */
	public final String getExpiryDateText() {
		return formatExpiry(this.lastAccess);
	}

	public static String formatExpiry(long remainingMs) {
		// Long.MAX_VALUE marks an unlimited license. Adding it to the current time would overflow,
		// so it is returned as text instead.
		if (remainingMs == Long.MAX_VALUE) {
			return "unlimited";
		}

		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");

		// The expiry date is today plus the remaining ms, formatted as dd.MM.yyyy.
		return sdf.format(new Date(new Date().getTime() + remainingMs));
	}

	/**
	 * Remaining time in ms.
	 */
	public final long getRemainingMs() {
		return this.lastAccess;
	}

	public static Part getFirstUpload(HttpServletRequest req) {
		List<Part> uploads = getUploads(req);

		if (uploads.isEmpty())
			return null;
		return uploads.get(0);
	}

	/**
	 * Collects the uploaded parts named file-0, file-1, ... until one is missing.
	 */
	public static List<Part> getUploads(HttpServletRequest req) {
		int i = 0;
		List<Part> ret = new LinkedList<Part>();

		if (req == null)
			return ret;

		try {
			Part p = null;
			// Parts are read as file-0, file-1 and so on. Reading stops at the first missing
			// index, so a gap hides any later parts.
			do {
				p = req.getPart("file-" + i);
				if (p != null)
					ret.add(p);
				i++;
			} while (p != null);

		} catch (IOException e) {
			e.printStackTrace();
		} catch (ServletException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Checks whether the request has multipart/form-data content. Never throws.
	 * 
	 * @param req
	 * @return boolean
	 */
	public static boolean isMultipart(HttpServletRequest req) {
		if (req == null)
			return false;
		String ct = req.getContentType();
		// If contentType == null -> neither multipart/form-data nor
		// application/x-www-form-urlencoded -> no multipart of course
		if (ct != null && ct.toLowerCase().contains("multipart/form-data")) { //$NON-NLS-1$
			return true;
		}
		return false;
	}

	public final boolean isLicenseChecked() {
		return this.fullVersion;
	}

	/**
	 * The argument is ignored. The flag is always set to true.
	 */
	public final void markLicenseChecked(boolean result) {
		this.fullVersion = true;
	}

	private boolean hasLicenseFile() {
		if (adbFile == null)
			return false;
		return adbFile.exists();
	}

	private boolean isAccessReady() {
		return this.ressourceAccess.isReady();
	}

	public final File getLicenseFile() {
		return this.adbFile;
	}

	/**
	 * Tries to register the license at the license server, else checks the
	 * offline setup.
	 *
	 * @param key - license key
	 * @param importing - suppresses most console output
	 */
	public final synchronized boolean activateLicense(String key, boolean importing) {

		// Builds that are not the demo build skip every check and get an unlimited license.
		if (!BuildConfig.isLicenseDemo()) {
			// Full version
			this.licensee = "Acme Survey Systems";
			this.lastAccess = Long.MAX_VALUE;
			return true;
		}

		boolean inited = false;
		long timeRemaining = 0L;
		String msg = null;
		String company = null;
		long lfd = 0;
		boolean hardcoded = false;

		if (key == null) {
			System.out.print("| searching for license file... ");
			if (this.ressourceAccess.licenseFileExists()) {
				System.out.println("found!");
				key = this.ressourceAccess.readLicenseKey();
			} else {
				System.out.println("not found!");
			}
		} else {
			hardcoded = true;
			System.out.println("| using license key... " + key);
		}

		if (key != null) {
			if (!importing) {
				System.out.println("| trying to register at license server... ");
			}
			// negative on connection error
			LicenseInformation checker = LicenseInformation.query(getProxy(), key, importing);
			timeRemaining = checker.timeRemaining;
			company = checker.company;
			lfd = checker.lfd;

			msg = "success!";
			if (timeRemaining < 0) {
				msg = "connection error!";
			} else if (timeRemaining == 0) {
				msg = "| license unknown or expired.";
			} else {
				inited = true;
				this.ressourceAccess.onLicenseRegistered();
			}

			if (!importing)
				System.out.println(msg);
		}

		boolean checkOffline = false;
		if (!inited) {
			// A key passed in by the caller is not allowed to fall back to persisted or offline
			// data.
			if (hardcoded) {
				return false;
			}

			// expired, offline or n/a.
			System.out.println("retrieving license information...");

			LicenseInformation persistedInfo;
			if ((persistedInfo = this.ressourceAccess.readLicenseInformation()) != null) {
				String storedKey = this.ressourceAccess.readStoredKey();
				if (!JsonParser.isAnyEmpty(new String[] { storedKey }) && storedKey.equals(persistedInfo.key)) {
					checkOffline = true;
					System.out.println("|");
				}
			}

			LicenseInformation offlineInfo = null;
			if (!checkOffline) {
				offlineInfo = LicenseInformation.readOffline();
			}

			// Offline data is accepted either when the stored key matches the persisted key, or
			// when the offline file equals the persisted information. In the first case the
			// offline file is never read, so offlineInfo stays null.
			if (checkOffline == false && (offlineInfo == null || persistedInfo == null || !offlineInfo.equals(persistedInfo))) {
				System.out.println("| invalid offline setup.");
			} else {
				company = persistedInfo.company;
				lfd = persistedInfo.lfd;
				key = persistedInfo.key;
				System.out.println("| valid offline setup.");
				System.out.println("| checking remaining license time.");
				LicenseInformation checker = LicenseInformation.query(getProxy(), key, true);
				timeRemaining = checker.timeRemaining;

				if (timeRemaining > 0) {
					company = checker.company;
				}

				// A negative result here means the license server could not be reached. The
				// remaining time is then worked out from the persisted expiration date. Example:
				// with 10 days left until expiry, this gives 864000000 ms.
				if (timeRemaining < 0) {
					System.out.println("|");
					timeRemaining = persistedInfo.expirationDate.getTime() - new Date().getTime();

					// If the local calculation gives more time than was persisted, the system
					// clock has gone backwards, and the license is set to 0. A past expiry date
					// also gives 0.
					if (timeRemaining > persistedInfo.timeRemaining || timeRemaining < 0) {
						if (timeRemaining > persistedInfo.timeRemaining) {
							System.out.println("| ERROR clock violation detected.");
							System.out.println("| ERROR license deactivated.");
						}
						timeRemaining = 0;
					}
				}
			}
		}

		// This field holds the remaining license time in ms, despite its name. It is
		// Long.MAX_VALUE only for the full version.
		this.lastAccess = timeRemaining;

		// A connection error that never reached the offline branch leaves a negative value here.
		// That is not 0, so it falls through to the check below and ends with activated false.
		if (this.lastAccess == 0) {
			System.out.println("| license unknown or expired.");
			System.out.println("> starting demo mode.");
			return false;
		}

		boolean activated = false;
		if (timeRemaining > 0) {
			System.out.println("| remaining license time: " + timeRemaining + "ms");
			if (!importing)
				System.out.print("| activating installation... ");

			boolean activation = true;
			// Some sources return lfd as 0. The lfd is then taken from persisted or offline
			// license information, and if neither exists, activation is refused.
			if (lfd == 0) {
				LicenseInformation v = null;
				if ((v = this.ressourceAccess.readLicenseInformation()) == null)
					v = LicenseInformation.readOffline();
				if (v == null)
					activation = false;
				else
					lfd = v.lfd;
			}

			LicenseInformation mlaData = new LicenseInformation(key, timeRemaining);
			mlaData.company = company;
			mlaData.lfd = lfd;
			// When an offline setup has been accepted, activate() is skipped and only the local
			// license information is rewritten.
			if (checkOffline == false) {
				activation &= mlaData.activate();
			}
			// The non-short-circuit & makes sure writeLicenseInformation runs even when activation
			// has already failed.
			activated = activation & this.ressourceAccess.writeLicenseInformation(mlaData);
		}

		if (!activated) {
			if (!importing) {
				System.out.println("an error occured!");
				System.out.println("> starting demo mode.");
			}
			return false;
		}

		if (!importing) {
			System.out.println("success!");
		}

		if (company != null) {
			if (!importing) {
				System.out.println("| licensed for " + company);
			}
			this.licensee = company;
		}

		// Only local or client builds take the lfd as their lower limit.
		if (BuildConfig.isLocalOrClient()) {
			System.out.println("| lfd range at " + lfd);
			// Setup lower limit.
			this.startedAt = lfd;
		}

		if (!importing) {
			System.out.println("> starting full version.");
		}

		// The license key is kept in caseNumber. getLicenseKey reads it from there.
		this.caseNumber = key;

		return true;
	}

	public final synchronized String getLicenseKey() {
		return this.caseNumber;
	}

	private synchronized HtmlSurveyPage buildPageFromResponse(final HttpServletRequest request,
			final HttpServletResponse response, final String id, final String varSettings,
			final String sizeString, final String tieList, final String languageCode,
			final String stopPage, final String[] traceList, final String query) throws IOException {

		return this.buildPageChecked(request, response.getWriter(), id, varSettings, sizeString, tieList,
				languageCode, stopPage, traceList, query);
	}

	private synchronized HtmlSurveyPage buildPageChecked(final HttpServletRequest request, final PrintWriter out,
			final String id, final String varSettings, final String sizeString, final String tieList,
			final String languageCode, final String stopPage, final String[] traceList,
			final String query) {
		
		int criticalLevel = this.httpPort;

		Runtime runtime = null;
		long totalMemory;
		long freeMemory;
		long maxMemory;
		long usedMemory;
		long freedMb;

		int usage;

		boolean isExceed = false;

		runtime = Runtime.getRuntime();

		maxMemory = runtime.maxMemory();
		totalMemory = runtime.totalMemory();
		freeMemory = runtime.freeMemory();

		usedMemory = totalMemory - freeMemory;
		// Usage is a percentage of the maximum heap. Example: 600 MB used of 1000 MB max gives 60.
		// It is compared against httpPort, which is used here as the refusal threshold in percent.
		usage = (int) (usedMemory * 100 / maxMemory);

		if (usage >= criticalLevel) {
			long mb;
			long now = new Date().getTime();

			// Run the GC at most every three minutes.
			if (this.lastUpdate == 0 || now - this.lastUpdate > 180000) {
				mb = usedMemory;
				this.lastUpdate = now;
				runtime.gc();
				maxMemory = runtime.maxMemory();
				totalMemory = runtime.totalMemory();
				freeMemory = runtime.freeMemory();

				usedMemory = totalMemory - freeMemory;
				usage = (int) (usedMemory * 100 / maxMemory);
				// 1048576 bytes is 1 MB. Example: before 800 MB and after 600 MB reports "GC freed
				// 200MB.".
				freedMb = (mb - usedMemory) / 1048576;
				this.ressourceAccess.log("GC freed " + freedMb + "MB.");
			}

			// Usage is checked again after the optional GC. Only load that is still too high
			// refuses the interview.
			if (usage >= criticalLevel) {
				isExceed = true;
			}
		}

		if (isExceed) {
			LineFile file;

			StringBuffer requestUrl = request.getRequestURL();
			String queryString = request.getQueryString();
			this.ressourceAccess.log("Interview refused due to memory consumption. ["
					+ (queryString == null ? requestUrl.toString()
							: requestUrl.append('?').append(queryString).toString())
					+ "]");

			// A survey-specific memoverload.html is tried first, then the global one with a null
			// id, and finally the built-in message.
			if ((file = this.ressourceAccess.loadFile(id, "memoverload.html")) != null) {
				file.writeTo(out);
			} else {
				if ((file = this.ressourceAccess.loadFile(null, "memoverload.html")) != null) {
					file.writeTo(out);
				} else {
					this.printMessage(
							Ressources.createElement(DOM_ELEMENT.DIV,
									"Currently, there is an unexpectedly high load on the questionnaire server."
											+ "<br>" + "Please try again in a few minutes.",
									CSS_CLASS.ERROR_MSG),
							out, PAGE.ADMINTEMPL, MSG_TYPE.INFO);
				}
			}
			// Returning null tells the caller that no page was built because the interview was
			// refused.
			return null;
		}

		// The argument order does not match the parameter names of buildPage. The server name
		// becomes context, id becomes fileUrl, and so on by position. updateParadata is false and
		// multiMode is true, so the page is always registered with caseManager.
		return this.buildPage(request.getServerName(), id, varSettings, sizeString, tieList, languageCode,
				stopPage, traceList, query, false, true);
	}

	private HtmlSurveyPage buildPage(final String context, final String fileUrl, final String sizeString,
			final String language, final String tieList, final String queryString, final String studyAlias,
			final String[] question, final String caseNumber,
			final boolean updateParadata, final boolean multiMode) {

		HtmlSurveyPage n = null;
		n = new HtmlSurveyPage(this, context, fileUrl, sizeString, language, tieList, queryString, studyAlias,
				question, caseNumber);

		// setReadOnly receives the updateParadata flag.
		n.setReadOnly(updateParadata);
		if (multiMode) {
			this.caseManager.register(n, studyAlias);
		}

		return n;
	}

	/**
	 * Returns null when there are no cookies or no GESSQ_CASE_COOKIE.
	 */
	private static CaseCookie readCaseCookie(HttpServletRequest req) {
		Cookie[] cs;
		if ((cs = req.getCookies()) == null)
			return null;
		for (Cookie c : cs) {
			if (c.getName().equals("GESSQ_CASE_COOKIE")) {
				return CaseCookie.fromCookie(c);
			}
		}
		return null;
	}

	public final ViewRegistry getSessionTracker() {
		return this.caseManager;
	}

	public final boolean saveInterview(String fileId, VarIncSettings exportSettings) {
		boolean ok;
		LineFile lf = null;

		this.ressourceAccess.prepareExport(fileId, exportSettings);

		// Generate dummy-page object to access the populated file.
		HtmlSurveyPage q;
		// Returns false when the data file has no lines, and nothing is saved in that case.
		if ((lf = (q = createDummyInterview(fileId, (String[]) null, (String) null)).buildLanguageSettings(exportSettings)).getLineCount() == 0)
			return false;

		// With isDeleteHTML set, every line is rewritten through ComputeParser.toString before
		// saving.
		if (exportSettings.isDeleteHTML()) {
			String[] lines = lf.getLines();
			lf = new LineFile();
			for (String s : lines) {
				lf.addLine(ComputeParser.toString(s));
			}
		}

		ok = this.ressourceAccess.saveExport(lf, fileId, q.getQuestionnaire().getEncoding());
		return ok;
	}

	public static void sendAttachment(final HttpServletResponse res, final File file, final String name) {
		String attachment = String.format("attachment; filename=%s", name);
		// Content-Length is set from the file size before any bytes are written. The filename goes
		// into the header unquoted.
		res.setHeader("Content-Length", String.valueOf(file.length()));
		res.setContentType("application/octet-stream");
		res.setHeader("Content-Disposition", attachment);

		OutputStream out = null;
		FileInputStream fis = null;
		byte[] buffer = new byte[4096];
		int bytesRead = -1;

		try {
			out = res.getOutputStream();
			fis = new FileInputStream(file);

			// A read result of 0 or -1 ends the copy loop. The stream is closed only when no
			// exception occurs.
			while ((bytesRead = fis.read(buffer)) > 0) {
				out.write(buffer, 0, bytesRead);
			}

			out.flush();
			fis.close();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	private static void sendPdf(final HttpServletResponse res, final File file) {

		// Casting to int truncates the length of files of 2 GB or larger.
		res.setContentLength((int) file.length());
		res.setContentType("application/pdf");

		OutputStream out = null;
		FileInputStream fis = null;
		byte[] buffer = new byte[4096];
		int bytesRead = -1;

		try {
			out = res.getOutputStream();
			fis = new FileInputStream(file);

			while ((bytesRead = fis.read(buffer)) > 0) {
				out.write(buffer, 0, bytesRead);
			}

			out.flush();
			fis.close();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

}
