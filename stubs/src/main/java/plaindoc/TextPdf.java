// Part of the stand-ins for the table compiler (gtcstandin) and the page capture (robotstandin):
// writes lines of plain text as a PDF in the standard font Courier, page after page, with no
// library. Characters outside Windows-1252 are written as '?'.
package plaindoc;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class TextPdf {

    private static final int PAGE_WIDTH = 595;
    private static final int PAGE_HEIGHT = 842;
    private static final int MARGIN = 40;
    private static final int FONT_SIZE = 9;
    private static final int LEADING = 11;
    /** Courier is 0.6 em wide. */
    public static final int COLUMNS = (int) ((PAGE_WIDTH - 2 * MARGIN) / (FONT_SIZE * 0.6));
    private static final int ROWS = (PAGE_HEIGHT - 2 * MARGIN) / LEADING;

    private TextPdf() {
    }

    /** Writes the lines, long ones wrapped at the page width, into the PDF file. */
    public static void write(List<String> lines, File file) throws IOException {
        List<String> wrapped = new ArrayList<>();
        for (String line : lines) {
            String rest = line.replace("\t", "    ");
            while (rest.length() > COLUMNS) {
                wrapped.add(rest.substring(0, COLUMNS));
                rest = rest.substring(COLUMNS);
            }
            wrapped.add(rest);
        }
        List<List<String>> pages = new ArrayList<>();
        for (int i = 0; i < wrapped.size(); i += ROWS) {
            pages.add(wrapped.subList(i, Math.min(wrapped.size(), i + ROWS)));
        }
        if (pages.isEmpty()) {
            pages.add(List.of());
        }

        // objects: 1 catalog, 2 page tree, 3 font, then one page and one content stream per page
        List<byte[]> objects = new ArrayList<>();
        objects.add(ascii("<< /Type /Catalog /Pages 2 0 R >>"));
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        objects.add(ascii("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages.size() + " >>"));
        objects.add(ascii("<< /Type /Font /Subtype /Type1 /BaseFont /Courier /Encoding /WinAnsiEncoding >>"));
        for (int i = 0; i < pages.size(); i++) {
            objects.add(ascii("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + PAGE_WIDTH + " " + PAGE_HEIGHT
                    + "] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>"));
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.writeBytes(ascii("BT /F1 " + FONT_SIZE + " Tf " + LEADING + " TL " + MARGIN + " "
                    + (PAGE_HEIGHT - MARGIN - FONT_SIZE) + " Td\n"));
            for (String line : pages.get(i)) {
                content.writeBytes(ascii("("));
                content.writeBytes(escape(line));
                content.writeBytes(ascii(") Tj T*\n"));
            }
            content.writeBytes(ascii("ET\n"));
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            stream.writeBytes(ascii("<< /Length " + content.size() + " >>\nstream\n"));
            stream.writeBytes(content.toByteArray());
            stream.writeBytes(ascii("endstream"));
            objects.add(stream.toByteArray());
        }

        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        pdf.writeBytes(ascii("%PDF-1.4\n"));
        long[] offsets = new long[objects.size()];
        for (int i = 0; i < objects.size(); i++) {
            offsets[i] = pdf.size();
            pdf.writeBytes(ascii((i + 1) + " 0 obj\n"));
            pdf.writeBytes(objects.get(i));
            pdf.writeBytes(ascii("\nendobj\n"));
        }
        long xref = pdf.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (long offset : offsets) {
            table.append(String.format("%010d 00000 n \n", offset));
        }
        table.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref)
                .append("\n%%EOF\n");
        pdf.writeBytes(ascii(table.toString()));
        Files.write(file.toPath(), pdf.toByteArray());
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    /** The text in Windows-1252 with the string delimiters of PDF escaped. */
    private static byte[] escape(String text) {
        CharsetEncoder encoder = Charset.forName("windows-1252").newEncoder();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (char c : text.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') {
                out.write('\\');
                out.write(c);
            } else if (c < 32) {
                out.write(' ');
            } else if (encoder.canEncode(c)) {
                out.writeBytes(String.valueOf(c).getBytes(encoder.charset()));
            } else {
                out.write('?');
            }
        }
        return out.toByteArray();
    }
}
