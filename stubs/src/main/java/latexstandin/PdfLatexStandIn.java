// Fallback of pdflatex (001_quabedex/config/bin/pdflatex) for a machine without TeX: the printed
// interview (printcasepdf, quabedex.base.FilePaths.writeDataFile) is written as LaTeX and run as
//
//   pdflatex -interaction=nonstopmode -output-directory <folder> <file>.tex
//
// and the server sends <folder>/<file>.pdf back. TeX typesets the document; this plain stand-in
// takes the text of the document body (commands dropped, the arguments of text commands kept,
// \\, \par, \newline and blank lines as line breaks, \hrule as a line of dashes) and writes it as
// a PDF with plaindoc.TextPdf. Its messages go where the server sends pdflatex's output.
//
// Start: java -cp stubs/target/classes latexstandin.PdfLatexStandIn [options] <file>.tex
package latexstandin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import plaindoc.TextPdf;

public final class PdfLatexStandIn {

    /** Commands whose argument is no text: their argument is dropped with them. */
    private static final Pattern NO_TEXT = Pattern.compile(
            "\\\\(begin|end|vspace|hspace|usepackage|documentclass|label|newenvironment|renewcommand|newcommand)\\*?"
                    + "(\\[[^\\]]*\\])?(\\{[^{}]*\\})?");

    private PdfLatexStandIn() {
    }

    public static void main(String[] args) {
        String output = null;
        String source = null;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("-output-directory") && i + 1 < args.length) {
                output = args[++i];
            } else if (args[i].startsWith("-output-directory=")) {
                output = args[i].substring(args[i].indexOf('=') + 1);
            } else if (!args[i].startsWith("-")) {
                source = args[i];
            }
        }
        if (source == null) {
            System.out.println("Usage: pdflatex [-interaction=MODE] [-output-directory DIR] FILE.tex");
            System.exit(1);
        }
        File tex = new File(source.endsWith(".tex") ? source : source + ".tex");
        String base = tex.getName().substring(0, tex.getName().length() - 4);
        File pdf = new File(output != null ? new File(output) : new File("."), base + ".pdf");
        try {
            List<String> lines = text(new String(Files.readAllBytes(tex.toPath()), StandardCharsets.UTF_8));
            TextPdf.write(lines, pdf);
            System.out.println("Output written on " + pdf + " (text of " + tex + ").");
        } catch (IOException e) {
            System.out.println("! " + e);
            System.exit(1);
        }
    }

    /** The text of the document body, a line for each line break or paragraph. */
    static List<String> text(String latex) {
        String body = latex.replaceAll("(?m)(?<!\\\\)%.*$", "");
        int begin = body.indexOf("\\begin{document}");
        int end = body.indexOf("\\end{document}");
        if (begin >= 0) {
            body = body.substring(begin + "\\begin{document}".length(), end > begin ? end : body.length());
        }
        body = body.replaceAll("\\n[ \\t]*\\n", "\\\\par ")
                .replace("\\textbackslash{}", keep('\\'))
                .replace("\\textasciicircum{}", keep('^'))
                .replace("\\textasciitilde{}", keep('~'))
                .replace("\\textless{}", keep('<'))
                .replace("\\textgreater{}", keep('>'));
        Matcher special = Pattern.compile("\\\\([{}$&#%_])").matcher(body);
        StringBuilder plain = new StringBuilder();
        while (special.find()) {
            special.appendReplacement(plain, Matcher.quoteReplacement(keep(special.group(1).charAt(0))));
        }
        special.appendTail(plain);
        body = plain.toString().replaceAll("\\\\hrule\\b", "\n" + "-".repeat(TextPdf.COLUMNS) + "\n")
                .replaceAll("\\\\\\\\(\\[[^\\]]*\\])?|\\\\(par|newline|linebreak|newpage|clearpage)\\b", "\n");
        body = NO_TEXT.matcher(body).replaceAll("\n").replaceAll("\\\\[a-zA-Z]+\\*?\\s*", "").replaceAll("\\\\.", "")
                .replaceAll("[{}]", "").replace('~', ' ');
        Matcher kept = Pattern.compile("\u0001(\\d+)\u0002").matcher(body);
        StringBuilder out = new StringBuilder();
        while (kept.find()) {
            kept.appendReplacement(out, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(kept.group(1)))));
        }
        kept.appendTail(out);
        List<String> lines = new ArrayList<>();
        for (String line : out.toString().split("\n")) {
            String clean = line.replaceAll("\\s+", " ").strip();
            if (!clean.isEmpty()) {
                lines.add(clean);
            }
        }
        return lines;
    }

    /** A character that stays as it is: it is put back after the commands are taken out. */
    private static String keep(char c) {
        return "\u0001" + (int) c + "\u0002";
    }
}
