/*
 * Checks how the template filler replaces placeholders and keeps or drops tagged sections. A
 * placeholder is replaced only as a whole word and only when a rule names it. A section from a tag
 * to its end tag stays only when the tag has a rule. Text that was inserted is not scanned again,
 * and a null template gives one empty line.
 */
package quabedex.html.qview;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import quabedex.base.DataEntity;
import quabedex.base.DataEntityList;
import quabedex.base.LineFile;

class TemplateViewTest
{
	private static LineFile lines(String... lines)
	{
		return new LineFile(lines);
	}

	/**
	 * Takes names and values in pairs; an odd count would throw on the last name's missing value.
	 */
	private static DataEntityList rules(String... namesAndValues)
	{
		DataEntityList rules = new DataEntityList();
		for (int i = 0; i < namesAndValues.length; i += 2)
		{
			rules.add(new DataEntity(namesAndValues[i], namesAndValues[i + 1]));
		}
		return rules;
	}

	@Test
	void placeholdersAreFilledAsWholeWords()
	{
		TemplateView view = new TemplateView(lines("<title>@surveyname</title>", "@tt1 / @tt10 / @content"));

		LineFile page = view.render(rules("@surveyname", "demo", "@tt1", "one", "@tt10", "ten", "@dummy", ""));

		// @tt1 does not match inside @tt10, and @content, which has no rule, is left as written.
		assertArrayEquals(new String[] { "<title>demo</title>", "one / ten / @content" }, page.getLines());
	}

	@Test
	void aSectionIsKeptOnlyWhenItsTagIsGiven()
	{
		TemplateView view = new TemplateView(lines("<div>@qtext<hr>@end_qtext</div>", "@error", "<b>failed</b>", "@end_error",
				"<p>@logout@end_logout</p>"));

		LineFile withText = view.render(rules("@qtext", "Question?", "@logout", "<a>Logout</a>"));
		// the dropped section leaves the line break in front of it
		assertArrayEquals(new String[] { "<div>Question?<hr></div>", "", "<p><a>Logout</a></p>" }, withText.getLines());

		// Now @qtext and @logout have no rule, so both sections are dropped, while @end_error is
		// filled like any placeholder.
		LineFile withError = view.render(rules("@error", "Please answer.", "@end_error", "!"));
		assertArrayEquals(new String[] { "<div></div>", "Please answer.", "<b>failed</b>", "!", "<p></p>" },
				withError.getLines());
	}

	@Test
	void insertedTextsAreNotFilledAgain()
	{
		TemplateView view = new TemplateView(lines("@content"));

		LineFile page = view.render(rules("@content", "costs 5$ @dummy", "@dummy", "x"));

		// "@dummy" arrives in the inserted text and stays, and "$" in the inserted text is kept as
		// written.
		assertEquals("costs 5$ @dummy", page.toString());
	}

	@Test
	void aMissingTemplateGivesAnEmptyPage()
	{
		LineFile page = new TemplateView(null).render(rules("@content", "x"));

		// With no template the result is one empty line, not an empty file.
		assertArrayEquals(new String[] { "" }, page.getLines());
	}
}
