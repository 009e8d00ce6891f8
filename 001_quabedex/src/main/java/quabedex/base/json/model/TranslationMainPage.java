/*
 * Collects what the translation start page shows for one survey: fixed English labels, the target
 * languages with their translators, modification times, language-file status, a message and flags
 * for the menu and the outcome. Callers fill it through the add and set methods after
 * construction, and the constructor names UI_PAGE.translationmain for Base. Per-language data sits
 * in separate maps keyed by LANGUAGE, so a language can have an entry in one map and none in
 * another. Dates become text in the pattern dd.MM.yyyy HH:mm:ss when they are set, formatted in
 * the JVM's default time zone.
 */
package quabedex.base.json.model;

import de.jalvivan.q.translation.model.LANGUAGE;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import quabedex.base.LoginID;
import quabedex.base.enums.UI_PAGE;

public class TranslationMainPage extends Base
{
    private static final long serialVersionUID = 4722769355746021152L;
    private final String mainHeader = "Translation tool";
    private final String txtAddLanguage = "Add a language";
    private final String txtActiveLanguages = "Active languages";
    private final String txtAssignedUsers = "Assigned translators";
    private final String txtCancel = "Cancel";
    private final String txtChooseLang = "Choose a language...";
    private final String txtImport = "Import";
    private final String txtLanguage = "Language";
    private final String txtLanguageSwitch = "HTML switch";
    private final String txtLanguageSwitchInfo = "This will replace the @language placeholder in your template.html with dynamic language switches.<br>"
                    + "Example:<br><code>en.lrs English</code><br><code>de.lrs Deutsch</code>";
    private final String txtModified = "Modified";
    private final String txtLrsFile = ".lrs file";
    private final String txtLrsImport = "Import .lrs file";
    private final String txtNativeLanguage = "Native language";
    private final String txtOverwriteAssigned = "Overwrite existing texts";
    private final String txtSave = "Save";
    private final String txtSaveLrs = "Do you want to export this translation to your survey?";
    private final String txtSelectTranslators = "Select translators";
    private final String fileUploadMsg = "Here you can import translated texts from a language ressource file (.lrs) to the selected target language.";
    private final String selectFileMsg = "Please select a file.";
    private String txt_select_file = "Select file.";
    private String uploadingFile = "Uploading file...";
    /**
     * Filled from LANGUAGE.getAllLanguages() when the page is created, without regard to the
     * survey.
     */
    private final Map<LANGUAGE, String> allLanguages = LANGUAGE.getAllLanguages();
    /**
     * Each shown target language maps to the names of its translators; addLanguageText keeps
     * every name once.
     */
    private Map<LANGUAGE, List<String>> languages;
    /**
     * This map and lrsLastModified hold already formatted time strings, not Date values.
     */
    private Map<LANGUAGE, String> languageLastModified;
    private Map<LANGUAGE, String> lrsLastModified;
    /** whether the language file of each target language exists */
    private Map<LANGUAGE, Boolean> lrsStatus;
    private boolean databaseAvailable;
    private boolean textsProcessed;

    private String nativeLangLastModified;
    private LANGUAGE nativeLanguage;
    private String survey;
    /**
     * Stays null until addHtmlSwitch gets its first non-null language, so code reading it through
     * getHtmlSwitch must allow for null.
     */
    private List<Language> htmlSwitch;
    private String msg;
    private boolean showMenu, success;
    private boolean isTranslator;
    /**
     * Maps each translator's id to company/userName and is filled by addTranslator.
     */
    private Map<String, String> translators;

    public TranslationMainPage(String survey)
    {
        super(UI_PAGE.translationmain);
        this.survey = survey;
        msg = "";
        showMenu = true;
        languages = new HashMap<>();
        translators = new HashMap<>();
        languageLastModified = new HashMap<>();
        lrsLastModified = new HashMap<>();
        lrsStatus = new HashMap<>();
        databaseAvailable = true;
    }

    /**
     * Ignores null and skips a language already in the list by Language.equals, so each switch
     * appears once, in the order it was first added.
     */
    public final void addHtmlSwitch(Language lang)
    {
        if (lang == null)
            return;
        if (htmlSwitch == null)
            htmlSwitch = new LinkedList<>();
        if (!htmlSwitch.contains(lang))
            htmlSwitch.add(lang);
    }

    public final List<Language> getHtmlSwitch()
    {
        return htmlSwitch;
    }

    /**
     * Creates an empty list only for a language not yet present, so calling it again keeps the
     * names already collected.
     */
    public final void addLanguage(LANGUAGE l)
    {
        if (!languages.containsKey(l))
            languages.put(l, new ArrayList<>());
    }

    /**
     * Calls addLanguage first so the list looked up next always exists; a key already listed is
     * not added a second time.
     */
    public final void addLanguageText(LANGUAGE l, String key)
    {
        addLanguage(l);
        if (!languages.get(l).contains(key))
            languages.get(l).add(key);
    }

    public final void setMessage(String msg)
    {
        this.msg = msg;
    }

    /**
     * A null date clears the stored time instead of being ignored, unlike setLanguageLastModified.
     */
    public final void setNativeLangLastModified(Date date)
    {
        if (date == null)
            nativeLangLastModified = null;
        else
            nativeLangLastModified = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(date);
    }

    public final void setTranslator(boolean isTranslator)
    {
        this.isTranslator = isTranslator;
    }

    /**
     * A second call with the same id replaces the earlier company/name entry; a null id is
     * ignored.
     */
    public final void addTranslator(LoginID id)
    {
        if (id == null)
            return;
        translators.put(id.getId(), id.getCompany() + "/" + id.getUserName());
    }

    /**
     * A null language or date is ignored, so any earlier time stored for that language stays.
     */
    public final void setLanguageLastModified(LANGUAGE language, Date date)
    {
        if (language == null || date == null)
            return;
        languageLastModified.put(language, new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(date));
    }

    /**
     * A null date stores an empty string rather than leaving the language out, so the language
     * still gets an entry in the map.
     */
    public final void setLrsLastModified(LANGUAGE language, Date date)
    {
        if (language == null)
            return;
        if (date == null)
            lrsLastModified.put(language, "");
        else
            lrsLastModified.put(language, new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(date));
    }

    public final void setLrsStatus(LANGUAGE language, boolean exists)
    {
        if (language == null)
            return;
        lrsStatus.put(language, exists);
    }

    public final void setDatabaseAvailable(boolean databaseAvailable)
    {
        this.databaseAvailable = databaseAvailable;
    }

    /**
     * @param textsProcessed true if the native texts of the survey have been processed
     */
    public final void setTextsProcessed(boolean textsProcessed)
    {
        this.textsProcessed = textsProcessed;
    }

    public final void setSuccess(boolean success)
    {
        this.success = success;
    }

    public final void setNativeLanguage(LANGUAGE nativeLanguage)
    {
        this.nativeLanguage = nativeLanguage;
    }

    public final void hideMenu(boolean hide)
    {
        this.showMenu = false;
    }
}
