// Fallback of the page-capture program robot (001_quabedex/config/bin/robot) for a machine without
// Chromium: quabedex.base.FilePaths.captureUrl runs "<binPath>/robot <url> <file> <delay> <width>"
// and sends the file back (printcase, printinterview). A browser renders the page; this plain
// stand-in fetches the page, takes its text (no styles, no scripts, so the delay has nothing to
// wait for) and writes it as a picture of the given width: a PNG, or a PDF when the file ends in
// ".pdf". Its messages go to the robot's log.
//
// Start: java -cp stubs/target/classes robotstandin.RobotStandIn <url> <file> <delay> <width>
package robotstandin;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import plaindoc.TextPdf;

public final class RobotStandIn {

    private static final int MARGIN = 16;
    private static final int FONT_SIZE = 14;

    public static void main(String[] args) {
        if (args.length < 2) {
            System.out.println("Usage: robot <url> <file> [delay] [width]");
            System.exit(2);
        }
        int width = 1024;
        if (args.length > 3) {
            try {
                width = Integer.parseInt(args[3]);
            } catch (NumberFormatException e) {
                System.out.println("Width not a number, 1024 taken: " + args[3]);
            }
        }
        try {
            List<String> lines = text(fetch(args[0]));
            File file = new File(args[1]);
            if (file.getName().toLowerCase().endsWith(".pdf")) {
                TextPdf.write(lines, file);
            } else {
                writePng(lines, width, file);
            }
            System.out.println("Captured " + args[0] + " as text into " + file);
        } catch (IOException e) {
            System.out.println("Capture of " + args[0] + " failed: " + e);
            System.exit(1);
        }
    }

    static String fetch(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(60000);
        Charset charset = StandardCharsets.UTF_8;
        String type = connection.getContentType();
        if (type != null) {
            Matcher m = Pattern.compile("charset=\"?([\\w.:-]+)", Pattern.CASE_INSENSITIVE).matcher(type);
            if (m.find() && Charset.isSupported(m.group(1))) {
                charset = Charset.forName(m.group(1));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), charset);
        }
    }

    /** The text of an HTML page, a line for each block, a tab between table cells. */
    static List<String> text(String html) {
        String text = html.replaceAll("(?is)<(script|style|head)\\b.*?</\\1\\s*>", "")
                .replaceAll("(?s)<!--.*?-->", "")
                .replaceAll("(?i)</t[dh]\\s*>", "\t")
                .replaceAll("(?i)<(br|/p|/div|/tr|/li|/h[1-6]|/table|/label|hr)\\b[^>]*>", "\n")
                .replaceAll("(?s)<[^>]*>", "");
        text = entities(text);
        List<String> lines = new ArrayList<>();
        for (String line : text.split("\r?\n")) {
            String plain = line.replace('\u00a0', ' ').replaceAll("[ \\x0B\\f\\r]+", " ").replaceAll(" ?\t ?", "\t").strip();
            if (!plain.isEmpty()) {
                lines.add(plain);
            }
        }
        return lines;
    }

    private static String entities(String text) {
        Matcher m = Pattern.compile("&(#x[0-9a-fA-F]+|#[0-9]+|[a-zA-Z]+);").matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            String name = m.group(1);
            String value = switch (name) {
                case "amp" -> "&";
                case "lt" -> "<";
                case "gt" -> ">";
                case "quot" -> "\"";
                case "apos" -> "'";
                case "nbsp" -> "\u00a0";
                case "ndash" -> "\u2013";
                case "mdash" -> "\u2014";
                case "hellip" -> "\u2026";
                case "euro" -> "\u20ac";
                case "copy" -> "\u00a9";
                case "laquo" -> "\u00ab";
                case "raquo" -> "\u00bb";
                case "auml" -> "\u00e4";
                case "ouml" -> "\u00f6";
                case "uuml" -> "\u00fc";
                case "Auml" -> "\u00c4";
                case "Ouml" -> "\u00d6";
                case "Uuml" -> "\u00dc";
                case "szlig" -> "\u00df";
                default -> !name.startsWith("#") ? m.group()
                        : new String(Character.toChars(name.startsWith("#x") ? Integer.parseInt(name.substring(2), 16)
                                : Integer.parseInt(name.substring(1))));
            };
            m.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** The lines, wrapped at the width, black on white. */
    static void writePng(List<String> lines, int width, File file) throws IOException {
        Font font = new Font(Font.SANS_SERIF, Font.PLAIN, FONT_SIZE);
        BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = probe.createGraphics();
        FontMetrics metrics = g.getFontMetrics(font);
        List<String> wrapped = new ArrayList<>();
        int room = width - 2 * MARGIN;
        for (String line : lines) {
            String rest = line.replace("\t", "    ");
            while (metrics.stringWidth(rest) > room && rest.length() > 1) {
                int cut = rest.length() - 1;
                while (cut > 1 && metrics.stringWidth(rest.substring(0, cut)) > room) {
                    cut--;
                }
                int space = rest.lastIndexOf(' ', cut);
                if (space > 0) {
                    cut = space;
                }
                wrapped.add(rest.substring(0, cut));
                rest = rest.substring(cut).stripLeading();
            }
            wrapped.add(rest);
        }
        g.dispose();

        int lineHeight = metrics.getHeight();
        BufferedImage image = new BufferedImage(width, 2 * MARGIN + Math.max(1, wrapped.size()) * lineHeight,
                BufferedImage.TYPE_INT_RGB);
        g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        g.setFont(font);
        int y = MARGIN + metrics.getAscent();
        for (String line : wrapped) {
            g.drawString(line, MARGIN, y);
            y += lineHeight;
        }
        g.dispose();
        if (!ImageIO.write(image, "png", file)) {
            throw new IOException("no PNG writer");
        }
    }
}
