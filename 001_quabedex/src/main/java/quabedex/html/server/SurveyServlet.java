/*
 * Servlet entry point that creates one AdminHandler at startup, publishes it in the servlet
 * context and routes every GET and POST through it. Each request is recorded with the request
 * logger twice: once on arrival and once when finished, with its duration. A request is first
 * checked as a remote-content fetch, which downloads an http or https resource whose host resolves
 * to no local, private or multicast address and returns its bytes. Otherwise multipart uploads go
 * to the upload handler, and everything left goes to the general request handler. While the server
 * is not accepting, requests get a 503.
 */
package quabedex.html.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.ServletOutputStream;
import javax.servlet.annotation.MultipartConfig;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import quabedex.html.server.requestlog.RequestEntry;
import quabedex.html.server.requestlog.RequestLogger;

/**
 * Servlet für den Zugriff auf den SurveyServer.
 * 
 */

@MultipartConfig()
public class SurveyServlet extends HttpServlet {

  private static final long serialVersionUID = 8705009861145229415L;
  private AdminHandler surveyServer; // Die Handlerklasse....

  @Override
  public void init() {
    String configPath = getInitParameter("configpath");
    // The configuration path comes from the servlet init parameter configpath.
    surveyServer = new AdminHandler(configPath);
    
    // Server im Servlet-Kontext ablegen.
    this.getServletContext().setAttribute("surveyServer", surveyServer);
  }
  
  @Override
  public void destroy() {
  	surveyServer.getResources().log("GESS Q. shutting down.");
  	surveyServer.stopAll();
  	try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
  	surveyServer.getResources().log("Shutdown finished.");
  }

  @Override
  public void doPost(HttpServletRequest req, HttpServletResponse resp) {
    // POST requests are handled exactly like GET requests.
    doGet(req, resp);
  }

  @Override
  protected void doGet(HttpServletRequest request, HttpServletResponse response) {
  	RequestLogger rLoggerImpl = surveyServer.getWorker();
  	RequestEntry re = new RequestEntry(request);
  	// The same entry is recorded again at the end, marked done and with its duration, so the
  	// logger sees both the start and the finish of each request.
  	rLoggerImpl.record(re);
  	long startTime = new Date().getTime();
    try {
    	if (surveyServer != null && surveyServer.isAccepting()) {
    		// Datei-Download starten und Anfrage nicht weiter bearbeiten.
    		// Returnwert gibt an ob die Anfrage behandelt wurde.
    		boolean handled;
    		try {
    			handled = handleRemoteContent(request, response);
    		} catch (IOException e) {
    			// A failed fetch ends the request with status 500 instead of falling through to
    			// the normal handlers.
    			response.setStatus(500);
    			handled = true;
    		}
    		if (!handled) {
	        response.setContentType("text/html"); // .. auf dieses Format setzen
	        // Wenn ein Upload erkannt wird, diesen direkt verarbeiten.
	        if (!AdminHandler.isMultipart(request) || !surveyServer.handleFileUpload(request, response)) {
	        	surveyServer.handleRequest(request, response); // Server rufen
	        }
    		}
    	}
    	else {
    		response.setStatus(503);
    		// Asks clients to retry after 300 seconds.
    		response.setHeader("Retry-After", "300");
    	}
    }
    catch (Exception e) {
      // Any other failure is logged with a timestamp and answered with status 500; the request is
      // still recorded as done below.
      System.out.println();
      System.out.println(new SimpleDateFormat("[yyyy/MM/dd HH:mm:ss]").format(new Date()));
      e.printStackTrace();
      response.setStatus(500);
    } // catch
    re.setDone(true);
    long duration = new Date().getTime() - startTime;
    re.setDuration(duration);
    rLoggerImpl.record(re);
  }

  public static String getClientAddress(HttpServletRequest request) {
    // Never returns null: it falls back from the header to the remote address and then to an empty
    // string.
    String k = request.getHeader("HTTP_X_FORWARDED_FOR"); // wenn ein Proxy zwischengeschaltet ist
    if (k == null) k = request.getRemoteAddr(); // sonst direkte Adresse
    if (k == null) k = "";
    return k;
  } // getClientAddress

  public static String getUserAgent(HttpServletRequest request) { // User-Agent-Header ermitteln
    String k = request.getHeader("User-Agent");
    if (k == null) k = "";
    return k;
  }

	/**
	 * Checks if the action parameter is set to getremotecontentbyurl and serves the file.
	 * 
	 * @param request
	 * @param response
	 * @return true if a file was served, false if not
	 * @throws IOException
	 */
	private static boolean handleRemoteContent(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Any Throwable from the body is rethrown unchanged through sneakyThrow, so an IOException
		// reaches doGet as declared.
		try {
			String action = request.getParameter("action");
			String s = request.getParameter("url");
			if (action != null && action.equalsIgnoreCase("getremotecontentbyurl")) {
				URL url;
				try {
					// A url parameter that cannot be parsed is answered with a short text message
					// and counts as handled.
					url = new URL(s);
				} catch (MalformedURLException m) {
					response.getWriter().write("invalid url parameter");
					return true;
				}
				if (!isAllowedRemoteUrl(url)) {
					response.setStatus(403);
					return true;
				}
				// get stream, convert to byte array, serve byte array
				URLConnection uc = url.openConnection();
				// Redirects are not followed, so the content can only come from the host that was
				// checked.
				if (uc instanceof HttpURLConnection) ((HttpURLConnection) uc).setInstanceFollowRedirects(false);
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				InputStream is = uc.getInputStream();
				byte[] buffer = new byte[1000];
				int read = 0;
				// The first pass writes zero bytes because read starts at 0. After that, each
				// chunk of up to 1000 bytes is appended until read returns -1, and the whole body
				// is held in memory before it is sent.
				while (read != -1) {
				  bos.write(buffer, 0, read);
				  read = is.read(buffer);
				}
				ServletOutputStream out = response.getOutputStream();
				out.write(bos.toByteArray());
				out.close();
				return true;
		 }
			else return false;
		} catch (Throwable t) { throw sneakyThrow(t); }
	}
	
	private static boolean isAllowedRemoteUrl(URL url) {
		String protocol = url.getProtocol();
		if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)) return false;
		try {
			// Every address of the host is checked, and a single local, private or multicast
			// address is enough to refuse. The last test catches IPv6 unique local addresses
			// (fc00::/7); for example, fd00::1 has first byte 0xfd, and 0xfd & 0xfe is 0xfc.
			for (InetAddress a : InetAddress.getAllByName(url.getHost())) {
				if (a.isLoopbackAddress() || a.isSiteLocalAddress() || a.isLinkLocalAddress()
						|| a.isAnyLocalAddress() || a.isMulticastAddress()
						|| (a instanceof Inet6Address && (a.getAddress()[0] & 0xfe) == 0xfc)) return false;
			}
		} catch (UnknownHostException e) {
			// A host that cannot be resolved is refused.
			return false;
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		// The cast to T is erased at runtime, so t is thrown as it is, without being wrapped or
		// declared; the return type only lets callers write throw sneakyThrow(t).
		throw (T) t;
	}
} // SurveyServlet
