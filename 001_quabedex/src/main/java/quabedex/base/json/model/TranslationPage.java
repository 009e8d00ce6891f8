/*
 * Gathers the texts of one survey for editing into a single target language, along with fixed
 * English labels and error messages for the page. Each native text is stored under its id together
 * with its translation into the target language, so both maps share the same keys. The target
 * language is fixed in the constructor, which names UI_PAGE.translation for Base, and success
 * starts true.
 */
package quabedex.base.json.model;

import de.jalvivan.q.translation.model.LANGUAGE;
import de.jalvivan.q.translation.model.NativeText;
import de.jalvivan.q.translation.model.Text;

import java.util.HashMap;
import java.util.Map;

import quabedex.base.enums.UI_PAGE;

public class TranslationPage extends Base
{
    private static final long serialVersionUID = 4722769355746021152L;
    private final String mainHeader = "Translation tool";
    private final String txtErrLangInput = "@input is a SurveyKit keyword. Please keep it unchanged.";
    private final String txtErrLangInsert = "@insert(???) is a SurveyKit keyword. Please keep it unchanged.";
    private final String txtErrLangHtml = "&lt;???&gt; is a HTML tag. Please keep it unchanged.";
    private final String txtErrLangOpenFeatureText = "@openfeaturetext(???) is a SurveyKit keyword. "
                    + "Please keep it unchanged.";

    private final String txtErrLangOutdated = "The native text has changed after your translation.<br>If your translation is still correct, click here to commit.";
    private final String txtErrLangSliderRest = "@slider_rest(???) is a SurveyKit keyword. Please keep it unchanged.";
    private final String txtErrLangSliderSum = "@slider_sum(???) is a SurveyKit keyword. Please keep it unchanged.";
    private final String txtErrLangTarget = "@target(???) is a SurveyKit keyword. Please keep it unchanged.";
    private final String txtSearch = "Search";
    private final String txtEarlierTranslations = "Earlier translations";
    private final String txtLangCommit = "Your translation still fits to the changed native text?";
    private String survey;
    /**
     * Keyed by NativeText.getId(), the same key targetTexts uses for the matching translation.
     */
    private Map<String, NativeText> nativeTexts;
    private Map<String, Text> targetTexts;
    private LANGUAGE targetLanguage;
    private String msg;
    private boolean success;

    public TranslationPage(String survey, LANGUAGE targetlang)
    {
        super(UI_PAGE.translation);
        this.survey = survey;
        nativeTexts = new HashMap<>();
        targetTexts = new HashMap<>();
        success = true;
        this.targetLanguage = targetlang;
    }

    /**
     * A text whose id is already present replaces both the earlier native text and its
     * translation, because both puts use the same key.
     */
    public final void addNativeText(NativeText native_text)
    {
        nativeTexts.put(native_text.getId(), native_text);
        // Stores whatever getTranslation returns for the target language, so a text with no translation
        // yet may be stored as null.
        targetTexts.put(native_text.getId(), native_text.getContent().getTranslation(targetLanguage));
    }

    public final void setMessage(String msg)
    {
        this.msg = msg;
    }

    public final void setSuccess(boolean success)
    {
        this.success = success;
    }
}
