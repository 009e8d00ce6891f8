// Stand-in for the table compiler (not available here) that the server's
// gtcApp setting names. quabedex.base.FilePaths runs it in the survey's gtc folder as
//
//   gtc <table file> <data file> <output file> <html|exceloutashtml|printfilepdf>
//
// and reads back the output file (an HTML page it shows or stores in the reporting folder, an
// Excel file written as HTML, or a PDF); what the program prints goes to the server's messages, an
// exit status other than 0 means failure.
//
// It does the work in its plainest form: a frequency table (count and percent of the cases) for
// each variable the table file names. The data file is the ASCII data in the column layout of the
// survey's colmap.lst (lines "name pos width count "format" type", positions from 1; "name open"
// lines have no columns), which it finds in the survey folder, the parent of the folder that holds
// the data file. The table file has one table a line:
//
//   <variable> [title]
//
// blank lines and lines starting with '*' or '#' are skipped; a table file without a table line
// tabulates every variable of colmap.lst that has columns. The values of a variable with several
// columns (a group of answers) are counted over its columns, so its percents may add up past 100.
//
// Start: the script stubs/gtc runs this class from stubs/target/classes; point the server's gtcApp
// setting at that script.
package gtcstandin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import plaindoc.TextPdf;

public final class GtcStandIn {

    /** The columns of one variable in the data file. */
    record Column(String name, int pos, int width, int count) {
    }

    /** One table to make: the variable and its title. */
    record Table(String variable, String title) {
    }

    /** The counts of one table. */
    record Result(Table table, Map<String, Integer> counts, int cases, int noAnswer) {
    }

    public static void main(String[] args) {
        if (args.length != 4) {
            System.out.println("Usage: gtc <table file> <data file> <output file> <html|exceloutashtml|printfilepdf>");
            System.exit(2);
        }
        try {
            run(new File(args[0]), new File(args[1]), new File(args[2]), args[3]);
        } catch (IllegalArgumentException | IOException e) {
            System.out.println(e.getMessage());
            System.exit(1);
        }
    }

    static void run(File tabFile, File dataFile, File outFile, String type) throws IOException {
        if (!type.equals("html") && !type.equals("exceloutashtml") && !type.equals("printfilepdf")) {
            throw new IllegalArgumentException("Unknown output type: " + type);
        }
        File surveyFolder = dataFile.getAbsoluteFile().getParentFile().getParentFile();
        File colmapFile = new File(surveyFolder, "colmap.lst");
        Map<String, Column> columns = readColmap(colmapFile);
        List<Table> tables = readTables(tabFile, columns);
        List<String> data = dataFile.isFile() ? Files.readAllLines(dataFile.toPath(), StandardCharsets.UTF_8) : List.of();

        List<Result> results = new ArrayList<>();
        for (Table table : tables) {
            Column column = columns.get(table.variable());
            if (column == null) {
                throw new IllegalArgumentException(tabFile.getName() + ": variable " + table.variable() + " has no columns in "
                        + colmapFile.getName());
            }
            results.add(count(table, column, data));
        }

        String title = tabFile.getName() + " (" + surveyFolder.getName() + ")";
        if (type.equals("printfilepdf")) {
            TextPdf.write(text(title, results), outFile);
        } else {
            Files.writeString(outFile.toPath(), html(title, results, type.equals("exceloutashtml")), StandardCharsets.UTF_8);
        }
        System.out.println(results.size() + " tables, " + data.size() + " cases: " + outFile.getName());
    }

    /** The variables of colmap.lst that have columns, in its order. */
    static Map<String, Column> readColmap(File file) throws IOException {
        if (!file.isFile()) {
            throw new IllegalArgumentException("colmap.lst is missing: " + file);
        }
        Map<String, Column> columns = new LinkedHashMap<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            List<String> tokens = tokens(line);
            if (tokens.size() == 6) {
                try {
                    columns.put(tokens.get(0), new Column(tokens.get(0), Integer.parseInt(tokens.get(1)),
                            Integer.parseInt(tokens.get(2)), Integer.parseInt(tokens.get(3))));
                } catch (NumberFormatException e) {
                    throw new IllegalArgumentException("Invalid colmap.lst line: " + line);
                }
            }
        }
        return columns;
    }

    static List<Table> readTables(File file, Map<String, Column> columns) throws IOException {
        if (!file.isFile()) {
            throw new IllegalArgumentException("Table file missing: " + file);
        }
        List<Table> tables = new ArrayList<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            String text = line.trim();
            if (text.isEmpty() || text.startsWith("*") || text.startsWith("#")) {
                continue;
            }
            String[] parts = text.split("\\s+", 2);
            String title = parts.length > 1 ? parts[1].trim() : parts[0];
            if (title.length() > 1 && title.startsWith("\"") && title.endsWith("\"")) {
                title = title.substring(1, title.length() - 1);
            }
            tables.add(new Table(parts[0], title));
        }
        if (tables.isEmpty()) {
            for (String name : columns.keySet()) {
                tables.add(new Table(name, name));
            }
        }
        return tables;
    }

    /** The values of the variable's columns, counted over the cases. */
    static Result count(Table table, Column column, List<String> data) {
        Map<String, Integer> counts = new TreeMap<>(VALUE_ORDER);
        int cases = 0;
        int noAnswer = 0;
        for (String line : data) {
            cases++;
            boolean answered = false;
            for (int i = 0; i < column.count(); i++) {
                int start = column.pos() - 1 + i * column.width();
                int end = start + column.width();
                if (start >= line.length()) {
                    break;
                }
                String value = line.substring(start, Math.min(end, line.length())).trim();
                if (!value.isEmpty()) {
                    answered = true;
                    counts.merge(value, 1, Integer::sum);
                }
            }
            if (!answered) {
                noAnswer++;
            }
        }
        return new Result(table, counts, cases, noAnswer);
    }

    /** Numbers by their value and before texts, texts in their order. */
    static final Comparator<String> VALUE_ORDER = (a, b) -> {
        Double x = number(a);
        Double y = number(b);
        if (x != null && y != null) {
            int c = Double.compare(x, y);
            return c != 0 ? c : a.compareTo(b);
        }
        if (x != null || y != null) {
            return x != null ? -1 : 1;
        }
        return a.compareTo(b);
    };

    private static Double number(String text) {
        try {
            return Double.valueOf(text.replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String percent(int count, int cases) {
        return cases == 0 ? "" : String.format(Locale.ROOT, "%.1f", 100.0 * count / cases);
    }

    static String html(String title, List<Result> results, boolean excel) {
        StringBuilder out = new StringBuilder();
        if (excel) {
            out.append("<html xmlns:o=\"urn:schemas-microsoft-com:office:office\""
                    + " xmlns:x=\"urn:schemas-microsoft-com:office:excel\" xmlns=\"http://www.w3.org/TR/REC-html40\">\n");
        } else {
            out.append("<!DOCTYPE html>\n<html>\n");
        }
        out.append("<head>\n<meta charset=\"UTF-8\">\n<title>").append(escape(title)).append("</title>\n");
        out.append("<style>table{border-collapse:collapse;margin-bottom:1.5em}th,td{border:1px solid #999;padding:2px 8px}"
                + "td.n{text-align:right}</style>\n</head>\n<body>\n");
        out.append("<h1>").append(escape(title)).append("</h1>\n");
        for (Result result : results) {
            out.append("<table class=\"gtc-table\">\n<caption>").append(escape(result.table().title())).append("</caption>\n");
            out.append("<tr><th>").append(escape(result.table().variable())).append("</th><th>Count</th><th>%</th></tr>\n");
            for (Map.Entry<String, Integer> entry : result.counts().entrySet()) {
                row(out, escape(entry.getKey()), entry.getValue(), result.cases());
            }
            row(out, "No answer", result.noAnswer(), result.cases());
            row(out, "Cases", result.cases(), result.cases());
            out.append("</table>\n");
        }
        out.append("</body>\n</html>\n");
        return out.toString();
    }

    private static void row(StringBuilder out, String label, int count, int cases) {
        out.append("<tr><td>").append(label).append("</td><td class=\"n\">").append(count).append("</td><td class=\"n\">")
                .append(percent(count, cases)).append("</td></tr>\n");
    }

    static List<String> text(String title, List<Result> results) {
        List<String> lines = new ArrayList<>();
        lines.add(title);
        lines.add("");
        for (Result result : results) {
            lines.add(result.table().title());
            String format = "%-" + Math.max(20, TextPdf.COLUMNS - 20) + "s %9s %9s";
            lines.add(String.format(Locale.ROOT, format, result.table().variable(), "Count", "%"));
            for (Map.Entry<String, Integer> entry : result.counts().entrySet()) {
                lines.add(String.format(Locale.ROOT, format, entry.getKey(), entry.getValue(),
                        percent(entry.getValue(), result.cases())));
            }
            lines.add(String.format(Locale.ROOT, format, "No answer", result.noAnswer(), percent(result.noAnswer(), result.cases())));
            lines.add(String.format(Locale.ROOT, format, "Cases", result.cases(), percent(result.cases(), result.cases())));
            lines.add("");
        }
        return lines;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The words of a colmap line; a quoted word without its quotes. */
    static List<String> tokens(String line) {
        List<String> tokens = new ArrayList<>();
        int i = 0;
        while (i < line.length()) {
            char c = line.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '"') {
                int end = line.indexOf('"', i + 1);
                end = end < 0 ? line.length() : end;
                tokens.add(line.substring(i + 1, end));
                i = end + 1;
            } else {
                int end = i;
                while (end < line.length() && !Character.isWhitespace(line.charAt(end))) {
                    end++;
                }
                tokens.add(line.substring(i, end));
                i = end;
            }
        }
        return tokens;
    }
}
