// Stand-in for the CATI server (not available: it commands the dialers of a call centre).
// A plain HTTP server on localhost that answers, in the JSON of the teldetec.model classes, the
// calls de.jalvivan.webcati.TeldeTecHelper makes through teldetec.ApiClient: CreateSession,
// ChangeSessionTimeout, DialerPlaybackOn/Off, DialerRecordOn/Off, studyPrequotaListRead,
// studyPrequotaCellListRead, AddressSingleRecordRead and AddressSingleRecordUpdate. It holds
// everything in memory: the sessions it created, the dialer state, and the logins, prequotas and
// address records read at start from a JSON file, whose fields it changes when written. Any other
// call, and any call but CreateSession with a session id it did not create, gets an error result.
//
// Start: java -cp <stubs classes>:<gson jar> catiserver.CatiServerStandIn <port> <data file>
// (port 0 takes a free port). The data file:
// {
//   "logins":    [ { "customerName": "demo", "login": "interviewer", "password": "secret" } ],
//   "prequotas": [ { "customerID": "c1", "studyID": "s1", "_id": "pq1", "name": "region",
//                    "cells": [ "north", "south" ] } ],
//   "addresses": [ { "customerID": "c1", "studyID": "s1", "queueID": "q1", "aqmID": "aqm1",
//                    "fields": { "NAME": "Smith", "PHONE": "0301234567" } } ]
// }
package catiserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class CatiServerStandIn {

    private static final String PATH_PREFIX = "/webcati/v1/normal/a/";

    /** Error codes of the answers; 14 is one of the codes ApiClient users treat as a session error. */
    public static final long ERROR_UNKNOWN_CALL = 1;
    public static final long ERROR_BAD_REQUEST = 2;
    public static final long ERROR_LOGIN_FAILED = 3;
    public static final long ERROR_NOT_FOUND = 4;
    public static final long ERROR_INVALID_SESSION = 14;

    /** The data file's content, as Gson reads it. */
    private static final class Data {
        List<Login> logins;
        List<Prequota> prequotas;
        List<Address> addresses;
    }

    private static final class Login {
        String customerName, login, password;
    }

    private static final class Prequota {
        String customerID, studyID, _id, name;
        List<String> cells;
    }

    private static final class Address {
        String customerID, studyID, queueID, aqmID;
        LinkedHashMap<String, String> fields;
    }

    /** What the dialer of one interviewer session is doing. */
    public static final class DialerState {
        private String playbackFile, recordFile;
        private boolean playback, record;

        public boolean isPlayback() {
            return playback;
        }

        /** the file last played back, also after playback was switched off */
        public String getPlaybackFile() {
            return playbackFile;
        }

        public boolean isRecord() {
            return record;
        }

        /** the file last recorded to, also after recording was switched off */
        public String getRecordFile() {
            return recordFile;
        }
    }

    private final HttpServer server;
    private final List<Login> logins;
    private final List<Prequota> prequotas;
    private final Map<String, Address> addresses = new LinkedHashMap<>();
    /** session id -> session timeout (null until ChangeSessionTimeout sets it) */
    private final Map<String, Long> sessions = new HashMap<>();
    /** interviewer session id (the sessionID in a dialer call's body) -> dialer state */
    private final Map<String, DialerState> dialers = new HashMap<>();

    /** Reads the data file and binds to localhost:port (0 takes a free port); start() serves. */
    public CatiServerStandIn(int port, Path dataFile) throws IOException {
        Data data;
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, Data.class);
        }
        logins = (data.logins == null) ? List.of() : data.logins;
        prequotas = (data.prequotas == null) ? List.of() : data.prequotas;
        if (data.addresses != null) {
            for (Address address : data.addresses) {
                if (address.fields == null)
                    address.fields = new LinkedHashMap<>();
                addresses.put(address.aqmID, address);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** the port it listens on */
    public int getPort() {
        return server.getAddress().getPort();
    }

    /** A copy of the dialer state of an interviewer session, or null when no dialer call named it. */
    public synchronized DialerState getDialerState(String sessionID) {
        DialerState state = dialers.get(sessionID);
        if (state == null)
            return null;
        DialerState copy = new DialerState();
        copy.playback = state.playback;
        copy.playbackFile = state.playbackFile;
        copy.record = state.record;
        copy.recordFile = state.recordFile;
        return copy;
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: CatiServerStandIn <port> <data file>");
            System.exit(2);
        }
        CatiServerStandIn standIn = new CatiServerStandIn(Integer.parseInt(args[0]), Path.of(args[1]));
        standIn.start();
        System.out.println("CATI server stand-in listening on http://localhost:" + standIn.getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.startsWith(PATH_PREFIX) ? path.substring(PATH_PREFIX.length()) : path;
        JsonObject answer;
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            answer = answer(path.startsWith(PATH_PREFIX) ? call : null,
                    queryParameter(exchange.getRequestURI().getRawQuery(), "sessionID"), body);
        } catch (RuntimeException e) {
            // a value of the wrong JSON type in the body
            answer = error(ERROR_BAD_REQUEST, "Bad request: " + e.getMessage());
        }
        System.out.println(call + ": " + (answer.get("success").getAsBoolean() ? "ok"
                : answer.getAsJsonObject("error").get("errorText").getAsString()));

        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String queryParameter(String rawQuery, String name) {
        if (rawQuery == null)
            return null;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name))
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
        }
        return null;
    }

    /** The answer to one call (null when the path is not a call); a body that is no JSON object is a bad request. */
    private synchronized JsonObject answer(String call, String sessionID, String body) {
        if (call == null)
            return error(ERROR_UNKNOWN_CALL, "Unknown call.");
        JsonObject request;
        try {
            JsonElement parsed = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
            if (!parsed.isJsonObject())
                return error(ERROR_BAD_REQUEST, "The request body is no JSON object.");
            request = parsed.getAsJsonObject();
        } catch (RuntimeException e) {
            return error(ERROR_BAD_REQUEST, "The request body is no JSON: " + e.getMessage());
        }

        switch (call) {
            case "CreateSession":
                return createSession(request);
            case "ChangeSessionTimeout":
            case "DialerPlaybackOn":
            case "DialerPlaybackOff":
            case "DialerRecordOn":
            case "DialerRecordOff":
            case "studyPrequotaListRead":
            case "studyPrequotaCellListRead":
            case "AddressSingleRecordRead":
            case "AddressSingleRecordUpdate":
                break;
            default:
                return error(ERROR_UNKNOWN_CALL, "Unknown call " + call + ".");
        }
        if (sessionID == null || !sessions.containsKey(sessionID))
            return error(ERROR_INVALID_SESSION, "Invalid session.");

        switch (call) {
            case "ChangeSessionTimeout":
                sessions.put(sessionID, request.has("data") && !request.get("data").isJsonNull() ? request.get("data").getAsLong() : null);
                return success();
            case "DialerPlaybackOn":
                return dialer(request, true, true);
            case "DialerPlaybackOff":
                return dialer(request, true, false);
            case "DialerRecordOn":
                return dialer(request, false, true);
            case "DialerRecordOff":
                return dialer(request, false, false);
            case "studyPrequotaListRead":
                return prequotaList(request);
            case "studyPrequotaCellListRead":
                return prequotaCellList(request);
            case "AddressSingleRecordRead":
                return addressRecordRead(request);
            default:
                return addressRecordUpdate(request);
        }
    }

    private JsonObject createSession(JsonObject request) {
        for (Login login : logins) {
            if (login.customerName != null && login.customerName.equals(string(request, "customerName"))
                    && login.login != null && login.login.equals(string(request, "login"))
                    && login.password != null && login.password.equals(string(request, "password"))) {
                String id = UUID.randomUUID().toString();
                sessions.put(id, null);
                JsonObject session = new JsonObject();
                session.addProperty("_id", id);
                JsonArray data = new JsonArray();
                data.add(session);
                return list(data, 1);
            }
        }
        return error(ERROR_LOGIN_FAILED, "Login failed.");
    }

    private JsonObject dialer(JsonObject request, boolean playback, boolean on) {
        DialerState state = dialers.computeIfAbsent(string(request, "sessionID"), key -> new DialerState());
        if (playback) {
            state.playback = on;
            if (on)
                state.playbackFile = string(request, "filename");
        } else {
            state.record = on;
            if (on)
                state.recordFile = string(request, "filename");
        }
        return success();
    }

    private JsonObject prequotaList(JsonObject request) {
        JsonArray data = new JsonArray();
        for (Prequota prequota : prequotas) {
            if (!ofStudy(prequota, request))
                continue;
            JsonObject entry = new JsonObject();
            entry.addProperty("_id", prequota._id);
            entry.addProperty("name", prequota.name);
            data.add(entry);
        }
        return page(data, request);
    }

    private JsonObject prequotaCellList(JsonObject request) {
        String prequotaID = string(request, "prequotaID");
        for (Prequota prequota : prequotas) {
            if (!ofStudy(prequota, request) || prequota._id == null || !prequota._id.equals(prequotaID))
                continue;
            JsonArray data = new JsonArray();
            if (prequota.cells != null) {
                for (String cell : prequota.cells) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("value", cell);
                    data.add(entry);
                }
            }
            return page(data, request);
        }
        return error(ERROR_NOT_FOUND, "No prequota " + prequotaID + " in this study.");
    }

    private static boolean ofStudy(Prequota prequota, JsonObject request) {
        return prequota.customerID != null && prequota.customerID.equals(string(request, "customerID"))
                && prequota.studyID != null && prequota.studyID.equals(string(request, "studyID"));
    }

    private JsonObject addressRecordRead(JsonObject request) {
        String aqmID = string(request, "aqmID");
        Address address = addresses.get(aqmID);
        if (address == null
                || address.customerID == null || !address.customerID.equals(string(request, "customerID"))
                || address.studyID == null || !address.studyID.equals(string(request, "studyID"))
                || address.queueID == null || !address.queueID.equals(string(request, "queueID")))
            return error(ERROR_NOT_FOUND, "No address " + aqmID + " in this queue.");
        JsonArray data = new JsonArray();
        for (Map.Entry<String, String> field : address.fields.entrySet())
            data.add(record(address, field.getKey(), field.getValue()));
        return page(data, request);
    }

    /** Writes the record values given; all records must name a field held, or nothing is written. */
    private JsonObject addressRecordUpdate(JsonObject request) {
        if (!request.has("data") || !request.get("data").isJsonArray())
            return error(ERROR_BAD_REQUEST, "No records given.");
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement element : request.getAsJsonArray("data")) {
            if (!element.isJsonObject())
                return error(ERROR_BAD_REQUEST, "A record is no JSON object.");
            JsonObject record = element.getAsJsonObject();
            Address address = addresses.get(string(record, "aid"));
            if (address == null || !address.fields.containsKey(string(record, "columnName")))
                return error(ERROR_NOT_FOUND, "No field " + string(record, "columnName") + " of address " + string(record, "aid") + ".");
            records.add(record);
        }
        JsonArray data = new JsonArray();
        for (JsonObject record : records) {
            Address address = addresses.get(string(record, "aid"));
            String columnName = string(record, "columnName");
            address.fields.put(columnName, string(record, "recordValue"));
            data.add(record(address, columnName, address.fields.get(columnName)));
        }
        return list(data, data.size());
    }

    /** One field of an address as a CATIAPIAddressQueueMembershipRecordData. */
    private static JsonObject record(Address address, String columnName, String value) {
        JsonObject record = new JsonObject();
        record.addProperty("_id", address.aqmID + "_" + columnName);
        record.addProperty("aid", address.aqmID);
        record.addProperty("cid", address.customerID);
        record.addProperty("sid", address.studyID);
        record.addProperty("qid", address.queueID);
        record.addProperty("columnName", columnName);
        record.addProperty("recordValue", value);
        return record;
    }

    /** The entries from start on, at most limit of them (a negative limit: all). */
    private static JsonObject page(JsonArray all, JsonObject request) {
        long start = number(request, "start");
        long limit = number(request, "limit");
        JsonArray data = new JsonArray();
        for (int i = (int) Math.max(start, 0); i < all.size() && (limit < 0 || data.size() < limit); i++)
            data.add(all.get(i));
        return list(data, all.size());
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return (value == null || value.isJsonNull()) ? null : value.getAsString();
    }

    private static long number(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return (value == null || value.isJsonNull()) ? 0L : value.getAsLong();
    }

    private static JsonObject success() {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return answer;
    }

    private static JsonObject list(JsonArray data, long total) {
        JsonObject answer = success();
        answer.addProperty("total", total);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject error(long code, String errorText) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("errorText", errorText);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.add("error", error);
        return answer;
    }
}
