/*
 * Reads and writes server settings and a server list under one base path, and appends timestamped
 * lines to a log there. Settings are kept in capi/config.json as UTF-8 JSON, the list in
 * server.lst with one URL per line, and the log in server.log. Every method is synchronized on the
 * instance, so calls from several threads run one at a time. containsServer reloads the list
 * through loadServers on each call.
 */
package quabedex.base;

import de.jalvivan.q.capi.model.ServerSettings;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import quabedex.base.misc.FileOps;

/**
 * Stores server configuration data.
 */
final class ServerConfigStore
{
    private String basePath;

    ServerConfigStore(String path)
    {
        this.basePath = path;
    }

    public final synchronized ServerSettings load()
    {
        File file = FilePaths.resolve(new String[] { this.basePath, "capi", "config.json" });

        ServerSettings ss = new ServerSettings();

        // A missing file or a failed read gives default settings rather than null.
        if (file.exists() == false)
            return ss;

        try
        {
           ss = FileOps.readJson(file, ServerSettings.class, "UTF-8");
        }
        catch (IOException e)
        {
        }

        return ss;
    }

    public final synchronized boolean save(ServerSettings configData)
    {
        if (configData == null)
            return false;

        File file = FilePaths.resolve(new String[] { this.basePath, "capi", "config.json" });

        // Creates the capi directory if needed. The method returns false for null settings or a
        // failed write.
        if (file.getParentFile().exists() == false)
        {
            file.getParentFile().mkdirs();
        }

        try
        {
            FileOps.writeJson(file, configData, "UTF-8");
        }
        catch (IOException e)
        {
            return false;
        }

        return true;
    }

    public final synchronized LinkedList<URL> loadServers()
    {
        LinkedList<URL> ret = new LinkedList<>();

        try
        {
            File serversFile = FilePaths.resolve(new String[] { this.basePath, "server.lst" });

            if (serversFile.exists())
            {
                LineFile lineFile = new LineFile();

                lineFile.load(serversFile.getAbsolutePath(), null);

                lineFile.rewind();

                // The exception is caught outside the loop, so a malformed line stops reading and
                // the URLs read before it are still returned.
                while (lineFile.hasNextLine())
                {
                    String line = lineFile.nextLine();
                    ret.add(new URL(line));
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Returns true if the server URL is in the list of configured servers.
     */
    public final synchronized boolean containsServer(String serverURL)
    {
        URL checkURL;
        try
        {
            // A malformed argument gives false without reading the list.
            checkURL = new URL(serverURL);
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
            return false;
        }

        for (URL url : this.loadServers())
        {
            if (url.sameFile(checkURL))
            {
                return true;
            }
        }

        return false;
    }

    public final synchronized void log(String logString)
    {
        // Each call opens server.log in append mode and writes one CRLF-terminated line: the
        // bracketed timestamp, a space, then the text.
        String timestamp = new SimpleDateFormat("[yyyy/MM/dd HH:mm:ss]").format(new Date());
        File serverLogFile = FilePaths.resolve(new String[] { this.basePath, "server.log" });
        BufferedWriter writer = null;
        try
        {
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(serverLogFile, true), "UTF-8"));
            writer.write(String.format("%s %s\r\n", timestamp, logString));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (writer != null)
            {
                try
                {
                    writer.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
