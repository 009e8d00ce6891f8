// Stand-in for the maker's licence server (not available): a small HTTP server on this machine
// that answers every licence query and activation (quabedex.base.misc.LicenseInformation) with a
// refusal. It grants no licence, whatever key it is sent.
package licenseserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

public final class LicenseServer {

    /** The port the licence client asks by default (http://127.0.0.1:8297/license). */
    public static final int DEFAULT_PORT = 8297;

    private static final byte[] REFUSAL = "status=refused\n".getBytes(StandardCharsets.UTF_8);

    private final HttpServer server;

    /**
     * Opens the server on the loopback address.
     *
     * @param port the port, 0 for any free one
     */
    public LicenseServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            // The request (form with action and key) is read and dropped; the answer is always a refusal.
            exchange.getRequestBody().readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            exchange.sendResponseHeaders(200, REFUSAL.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(REFUSAL);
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

    /** Runs the server until the process ends; the optional argument is the port. */
    public static void main(String[] args) throws IOException {
        LicenseServer ls = new LicenseServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        ls.start();
        System.out.println("Licence-server stand-in on http://127.0.0.1:" + ls.getPort() + "/license (refuses every key)");
    }
}
