package quabedex.html.qview;

import static org.junit.jupiter.api.Assertions.assertTrue;

import de.jalvivan.q.translation.controller.DatabaseAccess;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import quabedex.base.ErrorReporter;
import quabedex.base.ReplaceMap;
import quabedex.base.RequestParams;
import quabedex.html.server.AdminHandler;

/**
 * A screen of a small script, rendered through {@link HtmlSurveyPage} into the survey's template.
 */
class HtmlSurveyPageTest
{
	private static final String SCRIPT = String.join("\n",
			"datawritecondition = _finished eq 1;",
			"quotawritecondition = 1 eq 2;",
			"opennumformat agefmt = 1 3 0 0 0 120 \"Please enter a number from 0 to 120\";",
			"singleq smoke;",
			"text = \"Do you smoke?\";",
			"labels = 1 \"Yes\" 2 \"No\";",
			"multiq brands;",
			"text = \"Which brands do you know?\";",
			"labels = 1 \"Alpha\" 2 \"Beta\" 3 \"Gamma\";",
			"numq age;",
			"text = \"How old are you?\";",
			"format agefmt;",
			"openq city;",
			"text = \"Where do you live?\";",
			"textq remarks;",
			"text = \"Any remarks?\";",
			"passwdq secret;",
			"text = \"Your code word\";",
			"singlegridq rating;",
			"text = \"Rate the brands\";",
			"griditems = 1 \"Alpha\" 2 \"Beta\";",
			"gridlabels = 1 \"good\" 2 \"bad\";",
			"multigridq usage;",
			"text = \"Which brand do you use where?\";",
			"griditems = 1 \"Alpha\" 2 \"Beta\";",
			"gridlabels = 1 \"at home\" 2 \"at work\";",
			"uploadq photo;",
			"text = \"A photo, please\";",
			"screen s1 = column (smoke brands age city remarks secret rating usage photo);",
			"text = \"About you\";",
			"block main = (s1);",
			"");

	private static final String TEMPLATE = String.join("\n",
			"<html><head><title>@surveyname</title>@header</head><body>",
			"@form",
			"@qtext@end_qtext",
			"<div class=\"errors\">@error@end_error</div>",
			"@input@end_input",
			"@back@end_back @submit@end_submit",
			"</form>",
			"<script>@javascript</script>",
			"</body></html>",
			"");

	@TempDir
	Path dir;

	private AdminHandler server;

	@BeforeEach
	void startServer() throws IOException
	{
		Path config = Files.createDirectories(dir.resolve("config"));
		Path surveys = Files.createDirectories(dir.resolve("surveys"));
		Files.createDirectories(dir.resolve("media"));
		Files.createDirectories(dir.resolve("root"));
		Files.createDirectories(config.resolve("models"));
		Files.write(config.resolve("qonline.cfg"), String.join("\n",
				"surveyPath=" + surveys.toString().replace('\\', '/'),
				"mediaRoot=" + dir.resolve("media").toString().replace('\\', '/'),
				"documentRoot=" + dir.resolve("root").toString().replace('\\', '/'),
				"docPath=" + dir.resolve("root").toString().replace('\\', '/'),
				"").getBytes(StandardCharsets.UTF_8));

		Path text = Files.createDirectories(surveys.resolve("demo").resolve("text"));
		Files.write(text.resolve("skript.q"), SCRIPT.getBytes(StandardCharsets.UTF_8));
		Files.write(text.resolve("template.html"), TEMPLATE.getBytes(StandardCharsets.UTF_8));

		server = new AdminHandler(config.toString());
	}

	@AfterEach
	void stopServer()
	{
		server.stopAll();
	}

	private HtmlSurveyPage openPage()
	{
		return new HtmlSurveyPage(server, new HtmlView(new ErrorReporter(System.out)), "localhost", "demo", "1", "1", "", "",
				"test", null, null);
	}

	private static RequestParams params(ReplaceMap values)
	{
		return new RequestParams("", "", values);
	}

	@Test
	void theFirstScreenShowsItsQuestions()
	{
		HtmlSurveyPage page = openPage();
		StringWriter out = new StringWriter();

		page.render(new PrintWriter(out), new ReplaceMap(), new DatabaseAccess(), params(new ReplaceMap()), false);

		String html = out.toString();
		assertTrue(html.contains("<title>demo</title>"), html);
		assertTrue(html.contains("About you"), html);
		assertTrue(html.contains("Do you smoke?"), html);
		assertTrue(html.contains("type=\"radio\" name=\"smoke\""), html);
		assertTrue(html.contains("type=\"checkbox\" name=\"brands_2\""), html);
		assertTrue(html.contains("<input type=\"text\" name=\"age\""), html);
		assertTrue(html.contains("<input type=\"text\" name=\"city\""), html);
		assertTrue(html.contains("<textarea name=\"remarks\""), html);
		assertTrue(html.contains("<input type=\"password\" name=\"secret\""), html);
		assertTrue(html.contains("type=\"radio\" name=\"rating_1\""), html);
		assertTrue(html.contains("type=\"checkbox\" name=\"usage_2_1\""), html);
		assertTrue(html.contains("<input type=\"file\" name=\"photo\""), html);
		assertTrue(html.contains("name=\"qname\" value=\"s1\""), html);
		assertTrue(html.contains("id=\"continuebutton\""), html);
	}

	@Test
	void aWrongAnswerShowsTheScriptsMessage()
	{
		HtmlSurveyPage page = openPage();
		page.render(new PrintWriter(new StringWriter()), new ReplaceMap(), new DatabaseAccess(), params(new ReplaceMap()),
				false);

		ReplaceMap answers = new ReplaceMap();
		answers.add("qname", "s1");
		answers.add("_rpass", page.getQuestionnaire().getRandomId());
		answers.add("smoke", "1");
		answers.add("age", "200");
		StringWriter out = new StringWriter();

		page.renderScreen(new PrintWriter(out), answers, new DatabaseAccess(), params(answers));

		String html = out.toString();
		assertTrue(html.contains("Please enter a number from 0 to 120"), html);
		assertTrue(html.contains("name=\"qname\" value=\"s1\""), html);
	}
}
