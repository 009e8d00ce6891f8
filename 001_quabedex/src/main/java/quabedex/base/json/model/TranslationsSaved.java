/*
 * Reports the result of saving translations of one survey into one target language: saved entries
 * in the order they were added, a message, the autotranslation and timestampOnly flags, and fixed
 * English labels. The constructor names UI_PAGE.translationssaved for Base.
 */
package quabedex.base.json.model;

import de.jalvivan.q.translation.model.LANGUAGE;

import java.util.LinkedList;
import java.util.List;

import quabedex.base.enums.UI_PAGE;

public class TranslationsSaved extends Base
{
    private static final long serialVersionUID = 4722769355746021152L;
    private final String txtErrLangInput = "@input is a SurveyKit keyword. Please keep it unchanged.";
    private final String txtErrLangInsert = "@insert(???) is a SurveyKit keyword. Please keep it unchanged.";
    private final String txtErrLangHtml = "&lt;???&gt; is a HTML tag. Please keep it unchanged.";
    private final String txtErrLangOutdated = "The native text has changed after your translation."
                    + "<br>If your translation is still correct, click here to commit.";
    private final String txtErrLangSliderRest = "@slider_rest(???) is a SurveyKit keyword. Please keep it unchanged.";
    private final String txtErrLangSliderSum = "@slider_sum(???) is a SurveyKit keyword. Please keep it unchanged.";
    private final String txtEarlierTranslations = "Earlier translations";
    private final String txtLangCommit = "Your translation still fits to the changed native text?";
    private final String txtAutoTranslationOfDuplicates = "Automatic translation of duplicates";
    private final String txtAutoTranslation1 = "There are other occurences of this text";
    private final String txtAutoTranslation2 = "Do you want to translate the duplicates automatically?";
    private final String txtAutoTranslation3 = "Overwrite existing texts";
    private String survey;
    /**
     * Package-private, unlike the other fields; it starts as an empty LinkedList.
     */
    List<TranslationSaved> translations;
    /**
     * Not set by the constructor, so it stays null until setMessage is called.
     */
    private String msg;
    private LANGUAGE targetLanguage;
    /**
     * This flag and timestampOnly both start false.
     */
    private boolean autotranslation;
    private boolean timestampOnly;

    public TranslationsSaved(String survey, LANGUAGE language)
    {
        super(UI_PAGE.translationssaved);
        this.survey = survey;
        this.targetLanguage = language;
        translations = new LinkedList<>();
    }

    public final void addTranslation(TranslationSaved ts)
    {
        // Appends without checking for null or repeats, keeping the order of the calls.
        translations.add(ts);
    }

    public final void setMessage(String msg)
    {
        this.msg = msg;
    }

    public final void setAutotranslation(boolean autotranslation)
    {
        this.autotranslation = autotranslation;
    }

    public final void setTimestampOnly(boolean timestampOnly)
    {
        this.timestampOnly = timestampOnly;
    }
}
