/*
 * Keeps two insertion-ordered tables of request entries keyed by id, one for pending requests and
 * one for finished ones, and dumps both to request.log under the server's base path. Constructing
 * the logger starts a background thread that calls flush periodically. record and flush are
 * synchronized on the logger, so a dump never sees a half-updated table.
 */
package quabedex.html.server.requestlog;

import org.apache.commons.collections4.map.LinkedMap;

import quabedex.base.FilePaths;
import quabedex.base.misc.FileOps;
import quabedex.html.server.AdminHandler;

public final class RequestLogger
{
  private LinkedMap<Long, RequestEntry> pending;
  private LinkedMap<Long, RequestEntry> completed;
  AdminHandler server;
  long startTime;
  private Thread thread;


  public RequestLogger(AdminHandler server2)
  {
    server = server2;
    startTime = new java.util.Date().getTime();

    pending = new LinkedMap<Long, RequestEntry>();
    completed = new LinkedMap<Long, RequestEntry>();

    thread = new RequestLoggerThread(this);
    thread.start();
  }


  public Thread getThread()
  {
    return thread;
  }


  public synchronized void record(RequestEntry request)
  {
    long id = request.getId2();

    // Removing the id from both tables first moves a re-recorded entry to the end of its table's
    // order, and takes a finished request out of the pending table.
    pending.remove(id);
    completed.remove(id);

    if (request.getDone())
    {
      completed.put(id, request);

      // keep only the most recent finished requests
      while (completed.size() > 5000)
      {
        // remove(0) uses LinkedMap's int index overload, so it drops the oldest finished entry;
        // the pending table has no such cap.
        completed.remove(0);
      }// end while
    }// end if
    else
    {
      pending.put(id, request);
    }// end else
  }


  public synchronized void flush()
  {
    java.io.File file = FilePaths.resolve(new String[] { server.getBasePath(), "request.log" });
    java.io.OutputStreamWriter writer = null;
    try
    {
      writer = FileOps.openWriter(file, false);
      writer.write("PENDING:\r\n");
      for (RequestEntry entry : pending.values())
      {
        writer.write(java.lang.String.format("%s\r\n", entry));
      }// end for

      writer.write("\r\n");
      writer.write("DONE:\r\n");
      for (RequestEntry entry : completed.values())
      {
        writer.write(java.lang.String.format("%s\r\n", entry));
      }// end for

    }// end try
    catch (java.io.IOException ex)
    {
      // An I/O failure is only printed, and the method returns normally; the next periodic flush
      // tries again.
      ex.printStackTrace();
    }// end catch
    finally
    {
      if (writer != null)
      {
        try
        {
          writer.close();
        }// end try
        catch (java.io.IOException ex)
        {}// end catch
      }// end if
    }// end finally
  }
}
