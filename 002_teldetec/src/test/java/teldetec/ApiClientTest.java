/*
 * Tests ApiClient against a local HTTP server that is started fresh for each test and stopped
 * after it. The server's handler records each request as method, URI and body, and replies with
 * whatever JSON the test has put in answer. A test sets answer, calls the client built by
 * client(), then checks the typed result the client parsed and the request it sent.
 */
package teldetec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import teldetec.model.CATIAPISessionCreationInfo;
import teldetec.model.CATIAPISessionResultList;

class ApiClientTest {

    private HttpServer server;
    /**
     * One entry per request, in arrival order, written by the server's handler as "METHOD URI
     * BODY" so tests can match on prefixes.
     */
    private final List<String> requests = new ArrayList<>();
    /**
     * Set by each test before its client call, because the handler reads it for every reply.
     */
    private String answer;

    @BeforeEach
    void startServer() throws IOException {
        // Port 0 lets the system choose a free port; client() reads the actual port back from the
        // server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The length is the byte count of the UTF-8 encoding, so answers with non-ASCII text
            // are sent in full.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @AfterEach
    void stopServer() {
        server.stop(0);
    }

    private ApiClient client() {
        ApiClient client = new ApiClient();
        client.BaseURL = "http://127.0.0.1:" + server.getAddress().getPort();
        return client;
    }

    @Test
    void createSessionSendsJsonAndReadsTypedResult() {
        // dbts has offset +01:00 and the test expects hour 10, so the client must keep the given
        // local time and offset rather than convert it to UTC, which would give 9.
        answer = "{\"success\":true,\"total\":1,\"dbts\":\"2026-12-12T10:00:00+01:00\",\"data\":[{\"_id\":\"S-42\"}]}";
        CATIAPISessionCreationInfo info = new CATIAPISessionCreationInfo();
        info.customerName = "cust";
        info.login = "user";
        info.password = "secret";
        info.application = ApiClient.CATIENUMAPPLICATION_QDOT;

        CATIAPISessionResultList result = client().CreateSession(info);

        assertTrue(result.success);
        assertEquals("S-42", result.data[0]._id);
        assertEquals(10, result.dbts.getHour());
        String request = requests.get(0);
        // The space that ends the expected prefix marks the end of the URI, so no further query
        // parameters may follow sessionID=DUMMY.
        assertTrue(request.startsWith("POST /webcati/v1/normal/a/CreateSession?sessionID=DUMMY "), request);
        assertTrue(request.contains("\"login\":\"user\""), request);
    }

    @Test
    void errorAnswerIsReadIntoError() {
        // An HTTP 200 whose body says success false: the failure must come back in the result
        // object, with the error code read into a long.
        answer = "{\"success\":false,\"error\":{\"code\":401,\"errorText\":\"login refused\"}}";

        CATIAPISessionResultList result = client().CreateSession(new CATIAPISessionCreationInfo());

        assertFalse(result.success);
        assertEquals(401L, result.error.code);
        assertEquals("login refused", result.error.errorText);
    }
}
