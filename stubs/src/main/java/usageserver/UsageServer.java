// Stand-in for the maker's usage server (not available): a small HTTP server on this machine that
// receives the usage reports of de.jalvivan.q.usage.tracking.UsageTracker (the licensee's cases as
// JSON, by POST), keeps them in memory and prints them, and answers each with OK.
package usageserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

public final class UsageServer {

    /** The port the usage tracker reports to by default (http://127.0.0.1:8298/usage). */
    public static final int DEFAULT_PORT = 8298;

    private static final byte[] OK = "OK".getBytes(StandardCharsets.UTF_8);

    private final HttpServer server;
    private final List<String> reports = new ArrayList<>();

    /**
     * Opens the server on the loopback address.
     *
     * @param port the port, 0 for any free one
     */
    public UsageServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            int status = 405;
            if ("POST".equals(exchange.getRequestMethod())) {
                synchronized (reports) {
                    reports.add(body);
                }
                System.out.println("usage report: " + body);
                status = 200;
            }
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            exchange.sendResponseHeaders(status, status == 200 ? OK.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (status == 200) {
                    out.write(OK);
                }
            }
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The bodies of the reports received so far, oldest first. */
    public List<String> getReports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    /** Runs the server until the process ends; the optional argument is the port. */
    public static void main(String[] args) throws IOException {
        UsageServer us = new UsageServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        us.start();
        System.out.println("Usage-server stand-in on http://127.0.0.1:" + us.getPort() + "/usage");
    }
}
