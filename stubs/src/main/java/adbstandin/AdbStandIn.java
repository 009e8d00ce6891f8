// Stand-in for the adb program (Android Debug Bridge) with one attached Android tablet running the
// survey app (not available here). A folder on this machine is the tablet's storage: a device path
// such as /sdcard/x is the file <folder>/sdcard/x. It answers the adb commands that
// quabedex.base.datatransfer.mobile.adb.AdbClient issues, the way adb and the tablet would:
//
//   adb devices                        one device, in the state "device" (none while the folder
//                                      holds a file named "unplugged")
//   adb [-s serial] push <local> <remote>, pull <remote> <local>
//   adb [-s serial] shell <command>    ls [-d], cat, rm [-f] [-r], mkdir [-p], mv, find <dir> -type f,
//                                      getprop [name], pm clear <package>,
//                                      dpm set-device-owner <component>, dpm list-owners,
//                                      am broadcast -p <package> -a <action> [--es|--ez name value]
//
// It also plays the survey app (package de.jalvivan.q.android): its state (app block, net block,
// each running and started with the device) is kept in
// <folder>/data/data/de.jalvivan.q.android/shared_prefs/state.properties and shown, as the app
// does, in /sdcard/Android/data/de.jalvivan.q.android/files/device.json. The device owner is kept in
// <folder>/data/system/device_owner. The app's broadcasts: LICENSE (always refused, as every
// licence is here), APPBLOCK and NETBLOCK with --ez running/autostart (device owner only), and
// CLEAR_OWNER. pm clear of the app wipes its data and starts it afresh. Device properties can be
// set in <folder>/system/build.prop (name=value lines).
//
// Start: the script stubs/adb runs this class from stubs/target/classes; point the server's
// adbApp setting at that script. The folder is the system property adb.device, else the
// environment variable ADB_STANDIN_DEVICE, else ./adb-device.
package adbstandin;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.stream.Stream;

public final class AdbStandIn {

    public static final String APP_PACKAGE = "de.jalvivan.q.android";
    public static final String APP_DIR = "/sdcard/Android/data/" + APP_PACKAGE + "/files";
    private static final String APP_PREFS = "/data/data/" + APP_PACKAGE + "/shared_prefs/state.properties";
    private static final String OWNER_FILE = "/data/system/device_owner";
    private static final String BUILD_PROP = "/system/build.prop";
    private static final String[] BLOCKS = { "Appblock", "Netblock" };

    private final Path root;
    private final PrintStream out;

    public AdbStandIn(File folder, PrintStream out) {
        this.root = folder.toPath().toAbsolutePath().normalize();
        this.out = out;
    }

    public static void main(String[] args) throws IOException {
        String folder = System.getProperty("adb.device");
        if (folder == null) {
            folder = System.getenv("ADB_STANDIN_DEVICE");
        }
        if (folder == null) {
            folder = "adb-device";
        }
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        System.exit(new AdbStandIn(new File(folder), out).run(args));
    }

    /** Runs one adb command line; the result is adb's exit status. */
    public int run(String[] args) throws IOException {
        Files.createDirectories(root);
        List<String> a = new ArrayList<>(Arrays.asList(args));
        String wanted = null;
        while (!a.isEmpty() && a.get(0).startsWith("-")) {
            String opt = a.remove(0);
            if (opt.equals("-s") && !a.isEmpty()) {
                wanted = a.remove(0);
            } else if (!opt.equals("-d")) {
                return fail("adb: unknown option " + opt);
            }
        }
        if (a.isEmpty()) {
            return fail("adb: no command given");
        }
        String command = a.remove(0);
        if (command.equals("devices")) {
            out.println("List of devices attached");
            if (attached()) {
                out.println(serial() + "\tdevice");
            }
            out.println();
            return 0;
        }
        if (!attached()) {
            return fail("adb: no devices/emulators found");
        }
        if (wanted != null && !wanted.equals(serial())) {
            return fail("adb: device '" + wanted + "' not found");
        }
        startApp();
        switch (command) {
        case "push":
            return push(a);
        case "pull":
            return pull(a);
        case "shell":
            if (a.isEmpty()) {
                return fail("adb: the stand-in has no interactive shell");
            }
            // Real adb hands the words to the device's sh, which also runs pipes, redirections, ;
            // and &&, and expands variables and globs; here the line is only split into words and
            // run as one command.
            return shell(split(String.join(" ", a)));
        default:
            return fail("adb: unknown command " + command);
        }
    }

    private boolean attached() {
        return !Files.exists(root.resolve("unplugged"));
    }

    private String serial() throws IOException {
        return properties().get("ro.serialno");
    }

    private int fail(String message) {
        out.println(message);
        return 1;
    }

    /** The file behind a device path; null if the path leads out of the device's folder. */
    private Path file(String devicePath) {
        Path p = root.resolve(devicePath.replaceFirst("^/+", "")).normalize();
        return p.startsWith(root) ? p : null;
    }

    private String devicePath(Path file) {
        return "/" + root.relativize(file).toString().replace(File.separatorChar, '/');
    }

    // ---- push and pull ----

    private int push(List<String> a) throws IOException {
        a.removeIf(s -> s.startsWith("-"));
        if (a.size() != 2) {
            return fail("adb: push needs <local> <remote>");
        }
        File local = new File(a.get(0));
        // Only a single regular file can be pushed here, whereas real adb push also copies whole
        // directories.
        if (!local.isFile()) {
            return fail("adb: error: cannot stat '" + a.get(0) + "': No such file or directory");
        }
        Path target = file(a.get(1));
        if (target == null) {
            return fail("adb: error: failed to copy '" + a.get(0) + "' to '" + a.get(1) + "': Permission denied");
        }
        if (Files.isDirectory(target) || a.get(1).endsWith("/")) {
            target = target.resolve(local.getName());
        }
        Files.createDirectories(target.getParent());
        Files.copy(local.toPath(), target, StandardCopyOption.REPLACE_EXISTING);
        // Real adb also prints the transfer rate and time after a push; this stub gives only the
        // byte count.
        out.println(a.get(0) + ": 1 file pushed, 0 skipped. (" + local.length() + " bytes)");
        return 0;
    }

    private int pull(List<String> a) throws IOException {
        a.removeIf(s -> s.startsWith("-"));
        if (a.isEmpty() || a.size() > 2) {
            return fail("adb: pull needs <remote> [<local>]");
        }
        Path source = file(a.get(0));
        // Only regular files can be pulled here, whereas real adb pull also copies whole
        // directories.
        if (source == null || !Files.isRegularFile(source)) {
            return fail("adb: error: failed to stat remote object '" + a.get(0) + "': No such file or directory");
        }
        File local = new File(a.size() == 2 ? a.get(1) : ".");
        if (local.isDirectory()) {
            local = new File(local, source.getFileName().toString());
        }
        Files.copy(source, local.toPath(), StandardCopyOption.REPLACE_EXISTING);
        out.println(a.get(0) + ": 1 file pulled, 0 skipped. (" + local.length() + " bytes)");
        return 0;
    }

    // ---- the device's shell ----

    /** Splits a command line into words as sh does: blanks separate, quotes and \ escape. */
    static List<String> split(String line) {
        List<String> words = new ArrayList<>();
        StringBuilder word = null;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == ' ' || c == '\t') {
                if (word != null) {
                    words.add(word.toString());
                    word = null;
                }
                continue;
            }
            if (word == null) {
                word = new StringBuilder();
            }
            if (c == '\'') {
                int end = line.indexOf('\'', i + 1);
                end = end < 0 ? line.length() : end;
                word.append(line, i + 1, end);
                i = end;
            } else if (c == '"') {
                for (i++; i < line.length() && line.charAt(i) != '"'; i++) {
                    if (line.charAt(i) == '\\' && i + 1 < line.length()) {
                        i++;
                    }
                    word.append(line.charAt(i));
                }
            } else if (c == '\\' && i + 1 < line.length()) {
                word.append(line.charAt(++i));
            } else {
                word.append(c);
            }
        }
        if (word != null) {
            words.add(word.toString());
        }
        return words;
    }

    private int shell(List<String> w) throws IOException {
        String cmd = w.remove(0);
        switch (cmd) {
        case "ls":
            return ls(w);
        case "cat":
            return cat(w);
        case "rm":
            return rm(w);
        case "mkdir":
            return mkdir(w);
        case "mv":
            return mv(w);
        case "find":
            return find(w);
        case "getprop":
            return getprop(w);
        case "pm":
            return pm(w);
        case "dpm":
            return dpm(w);
        case "am":
            return am(w);
        default:
            out.println("/system/bin/sh: " + cmd + ": inaccessible or not found");
            return 127;
        }
    }

    private int noSuchFile(String tool, String path) {
        out.println(tool + ": " + path + ": No such file or directory");
        return 1;
    }

    private int ls(List<String> w) throws IOException {
        boolean self = w.remove("-d");
        w.removeIf(s -> s.startsWith("-"));
        int status = 0;
        for (String path : w.isEmpty() ? List.of("/") : w) {
            Path p = file(path);
            if (p == null || !Files.exists(p)) {
                status = noSuchFile("ls", path);
            } else if (self || !Files.isDirectory(p)) {
                out.println(path);
            } else {
                try (Stream<Path> s = Files.list(p)) {
                    // Names starting with a dot are listed too, unlike the device's ls, which
                    // hides them unless given -a. Flags such as -l were dropped above, so no long
                    // listing is printed.
                    s.map(c -> c.getFileName().toString()).sorted().forEach(out::println);
                }
            }
        }
        return status;
    }

    private int cat(List<String> w) throws IOException {
        int status = 0;
        for (String path : w) {
            Path p = file(path);
            // A directory counts as missing here, whereas cat on the device reports that it is a
            // directory.
            if (p == null || !Files.isRegularFile(p)) {
                status = noSuchFile("cat", path);
            } else {
                out.write(Files.readAllBytes(p));
                out.flush();
            }
        }
        return status;
    }

    private int rm(List<String> w) throws IOException {
        boolean force = false;
        boolean recursive = false;
        int status = 0;
        for (String s : w) {
            if (s.startsWith("-")) {
                force |= s.contains("f");
                recursive |= s.contains("r") || s.contains("R");
                continue;
            }
            Path p = file(s);
            if (p == null || !Files.exists(p)) {
                if (!force) {
                    status = noSuchFile("rm", s);
                }
            } else if (Files.isDirectory(p) && !recursive) {
                out.println("rm: " + s + ": Is a directory");
                status = 1;
            } else {
                delete(p);
            }
        }
        return status;
    }

    private static void delete(Path p) throws IOException {
        if (!Files.exists(p)) {
            return;
        }
        try (Stream<Path> s = Files.walk(p)) {
            for (Path x : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) {
                Files.delete(x);
            }
        }
    }

    private int mkdir(List<String> w) throws IOException {
        boolean parents = w.remove("-p");
        int status = 0;
        for (String path : w) {
            Path p = file(path);
            if (p == null) {
                status = noSuchFile("mkdir", path);
            } else if (parents) {
                Files.createDirectories(p);
            } else if (Files.exists(p)) {
                out.println("mkdir: '" + path + "': File exists");
                status = 1;
            } else if (!Files.isDirectory(p.getParent())) {
                status = noSuchFile("mkdir", path);
            } else {
                Files.createDirectory(p);
            }
        }
        return status;
    }

    private int mv(List<String> w) throws IOException {
        w.removeIf(s -> s.startsWith("-"));
        if (w.size() != 2) {
            return fail("mv: needs <source> <target>");
        }
        Path src = file(w.get(0));
        Path dst = file(w.get(1));
        if (src == null || !Files.exists(src)) {
            return noSuchFile("mv", w.get(0));
        }
        if (dst == null || !Files.isDirectory(dst.getParent())) {
            return noSuchFile("mv", w.get(1));
        }
        if (Files.isDirectory(dst)) {
            dst = dst.resolve(src.getFileName());
        }
        Files.move(src, dst, StandardCopyOption.REPLACE_EXISTING);
        return 0;
    }

    /** find <dir>... [-type f|d]: the paths below each folder, the folder itself included. */
    private int find(List<String> w) throws IOException {
        String type = null;
        int i = w.indexOf("-type");
        if (i >= 0 && i + 1 < w.size()) {
            type = w.get(i + 1);
            w.remove(i + 1);
            w.remove(i);
        }
        int status = 0;
        for (String path : w) {
            Path p = file(path);
            if (p == null || !Files.exists(p)) {
                status = noSuchFile("find", path);
                continue;
            }
            final String t = type;
            try (Stream<Path> s = Files.walk(p)) {
                // Any -type other than f selects directories, so -type l gives folders rather than
                // the symbolic links real find would print. The paths also come out sorted, not in
                // the order find walks the folders.
                s.sorted()
                        .filter(x -> t == null || (t.equals("f") ? Files.isRegularFile(x) : Files.isDirectory(x)))
                        .forEach(x -> out.println(devicePath(x)));
            }
        }
        return status;
    }

    private Map<String, String> properties() throws IOException {
        Map<String, String> props = new TreeMap<>();
        props.put("ro.product.manufacturer", "Stand-in");
        props.put("ro.product.model", "Tablet");
        props.put("ro.build.version.release", "13");
        props.put("ro.build.version.sdk", "33");
        props.put("ro.serialno", "STANDIN0001");
        Path buildProp = file(BUILD_PROP);
        if (Files.isRegularFile(buildProp)) {
            for (String line : Files.readAllLines(buildProp, StandardCharsets.UTF_8)) {
                int eq = line.indexOf('=');
                if (eq > 0 && !line.startsWith("#")) {
                    props.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        }
        return props;
    }

    private int getprop(List<String> w) throws IOException {
        Map<String, String> props = properties();
        if (w.isEmpty()) {
            props.forEach((k, v) -> out.println("[" + k + "]: [" + v + "]"));
        } else {
            out.println(props.getOrDefault(w.get(0), ""));
        }
        return 0;
    }

    private int pm(List<String> w) throws IOException {
        // Real pm clear also takes options such as --user; any extra word makes this stub refuse
        // the command.
        if (w.size() == 2 && w.get(0).equals("clear")) {
            if (!w.get(1).equals(APP_PACKAGE)) {
                out.println("Failed");
                return 1;
            }
            delete(file("/data/data/" + APP_PACKAGE));
            delete(file("/sdcard/Android/data/" + APP_PACKAGE));
            startApp();
            out.println("Success");
            return 0;
        }
        return fail("pm: the stand-in knows only: pm clear <package>");
    }

    // ---- device owner ----

    private String owner() throws IOException {
        Path p = file(OWNER_FILE);
        return Files.isRegularFile(p) ? new String(Files.readAllBytes(p), StandardCharsets.UTF_8).trim() : null;
    }

    private boolean appIsOwner() throws IOException {
        String owner = owner();
        return owner != null && owner.startsWith(APP_PACKAGE + "/");
    }

    private int dpm(List<String> w) throws IOException {
        String sub = w.isEmpty() ? "" : w.get(0);
        if (sub.equals("list-owners")) {
            String owner = owner();
            if (owner == null) {
                out.println("no owners");
            } else {
                out.println("1 owner:");
                out.println("User  0: admin=" + owner + ",DeviceOwner");
            }
            return 0;
        }
        if (sub.equals("set-device-owner") && w.size() == 2) {
            String component = w.get(1);
            if (!component.equals(APP_PACKAGE + "/.AdminReceiver") && !component.equals(APP_PACKAGE + "/" + APP_PACKAGE + ".AdminReceiver")) {
                out.println("Error: java.lang.IllegalArgumentException: Unknown admin: ComponentInfo{" + component + "}");
                return 255;
            }
            // Android's dpm also refuses while accounts or further users exist on the device; this
            // stub sets the owner whenever none is set yet.
            String owner = owner();
            if (owner != null) {
                out.println("Error: java.lang.IllegalStateException: Trying to set the device owner (ComponentInfo{" + component
                        + "}), but device owner (ComponentInfo{" + owner + "}) is already set.");
                return 255;
            }
            Path p = file(OWNER_FILE);
            Files.createDirectories(p.getParent());
            Files.write(p, (APP_PACKAGE + "/.AdminReceiver").getBytes(StandardCharsets.UTF_8));
            out.println("Success: Device owner set to package ComponentInfo{" + component + "}");
            out.println("Active admin set to component {" + component + "}");
            return 0;
        }
        return fail("dpm: the stand-in knows only: dpm set-device-owner <component>, dpm list-owners");
    }

    // ---- the survey app ----

    private Properties loadState() throws IOException {
        Properties state = new Properties();
        Path p = file(APP_PREFS);
        if (Files.isRegularFile(p)) {
            try (InputStream in = new FileInputStream(p.toFile())) {
                state.load(in);
            }
        }
        return state;
    }

    /** Saves the app's state and shows it in device.json, as the app does. */
    private void saveState(Properties state) throws IOException {
        Path p = file(APP_PREFS);
        Files.createDirectories(p.getParent());
        try (OutputStream o = new FileOutputStream(p.toFile())) {
            state.store(o, "survey app state (adb stand-in)");
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("qVersion", "1.0 (adb stand-in)");
        json.put("lfd", null);
        json.put("licenseEnd", null);
        for (String block : BLOCKS) {
            json.put("running" + block, Boolean.parseBoolean(state.getProperty("running" + block)));
            json.put("autostart" + block, Boolean.parseBoolean(state.getProperty("autostart" + block)));
        }
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Object> e : json.entrySet()) {
            sb.append(sb.length() > 1 ? "," : "").append('"').append(e.getKey()).append("\":");
            sb.append(e.getValue() instanceof String ? "\"" + e.getValue() + "\"" : String.valueOf(e.getValue()));
        }
        Path shown = file(APP_DIR + "/device.json");
        Files.createDirectories(shown.getParent());
        Files.write(shown, sb.append("}\n").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The app runs whenever the device does: after a first start or a clear, it sets itself up. */
    private void startApp() throws IOException {
        if (!Files.isRegularFile(file(APP_PREFS)) || !Files.isRegularFile(file(APP_DIR + "/device.json"))) {
            saveState(loadState());
        }
    }

    private int am(List<String> w) throws IOException {
        if (w.isEmpty() || !w.get(0).equals("broadcast")) {
            return fail("am: the stand-in knows only: am broadcast");
        }
        String action = null;
        String pkg = null;
        Map<String, String> extras = new LinkedHashMap<>();
        for (int i = 1; i < w.size(); i++) {
            String opt = w.get(i);
            String value = i + 1 < w.size() ? w.get(i + 1) : "";
            if (opt.equals("-a")) {
                action = value;
                i++;
            } else if (opt.equals("-p")) {
                pkg = value;
                i++;
            } else if (opt.equals("-n")) {
                pkg = value.split("/")[0];
                i++;
            } else if ((opt.equals("--es") || opt.equals("--ez") || opt.equals("--ei")) && i + 2 < w.size()) {
                extras.put(w.get(i + 1), w.get(i + 2));
                i += 2;
            }
        }
        out.println("Broadcasting: Intent { act=" + action + " flg=0x400000" + (pkg == null ? "" : " pkg=" + pkg)
                + (extras.isEmpty() ? "" : " (has extras)") + " }");
        String[] answer = APP_PACKAGE.equals(pkg) && action != null && action.startsWith(APP_PACKAGE + ".")
                ? receive(action.substring(APP_PACKAGE.length() + 1), extras)
                : new String[] { "0", null };
        out.println("Broadcast completed: result=" + answer[0] + (answer[1] == null ? "" : ", data=\"" + answer[1] + "\""));
        return 0;
    }

    /** The app's broadcast receiver: the result code (-1 done, 0 refused) and result data. */
    private String[] receive(String action, Map<String, String> extras) throws IOException {
        Properties state = loadState();
        switch (action) {
        case "LICENSE":
            return new String[] { "0", "License refused." };
        case "APPBLOCK":
        case "NETBLOCK": {
            if (!appIsOwner()) {
                return new String[] { "0", "Not device owner." };
            }
            String block = action.equals("APPBLOCK") ? "Appblock" : "Netblock";
            for (String key : new String[] { "running", "autostart" }) {
                if (extras.containsKey(key)) {
                    state.setProperty(key + block, String.valueOf(Boolean.parseBoolean(extras.get(key))));
                }
            }
            saveState(state);
            return new String[] { "-1", null };
        }
        case "CLEAR_OWNER":
            if (!appIsOwner()) {
                return new String[] { "0", "Not device owner." };
            }
            Files.delete(file(OWNER_FILE));
            for (String block : BLOCKS) {
                state.setProperty("running" + block, "false");
            }
            saveState(state);
            return new String[] { "-1", null };
        default:
            return new String[] { "0", null };
        }
    }
}
