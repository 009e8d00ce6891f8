/*
 * Holds one survey's settings with defaults from the constructor, setters that ignore or normalise
 * unusable input, and two derived views: whether the survey is locked and the parameters that
 * start an interview. Equality and hashCode both rest on the name alone, so two settings objects
 * with the same name stand for the same survey in sets and maps.
 */
package quabedex.base.json.model;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import quabedex.base.enums.ID_SOURCE;
import quabedex.base.misc.JsonParser;

public class SurveySettings implements Serializable
{
    private static final long serialVersionUID = 540742110015576706L;
    private String name;
    private String title;
    private Boolean active;
    private Date filingDate;

    private List<String> access;

    private Boolean acceptUnknownIDs;

    private Boolean usesCookies;
    private ID_SOURCE idSource;
    private Date tsArchive;
    private Long version;
    private String urlParameter;
    private String customer;
    private Map<String, String> languages;
    private Boolean debug;
    private String server;
    private Boolean testmode;
    private Set<String> tags;

    /**
     * Defaults for a new survey: active, in test mode, ids from ID_SOURCE.filesystem, the
     * respondent id under the URL parameter respid, version 1, an empty title and empty
     * collections; name, server, customer and both dates stay null.
     */
    public SurveySettings()
    {
        active = true;
        access = new LinkedList<>();
        idSource = ID_SOURCE.filesystem;
        tags = new HashSet<>();
        languages = new LinkedHashMap<>();
        testmode = true;
        debug = false;
        usesCookies = false;
        title = "";
        acceptUnknownIDs = false;
        urlParameter = "respid";
        version = 1l;
    }

    public final List<String> getAccess()
    {
        return access;
    }

    /**
     * Keeps the caller's list itself, so changes the caller makes to it later show up here; null
     * is stored as is.
     */
    public final void setAccess(List<String> access)
    {
        this.access = access;
    }

    /**
     * Always starts a new list; a null array leaves it empty, and the strings go in in their given
     * order, repeats included.
     */
    public final void setAccessStrings(String... vararg)
    {
        this.access = new LinkedList<>();
        if (vararg != null)
            for (String str : vararg)
                access.add(str);
    }

    public final Boolean getActive()
    {
        return active;
    }

    public final void setActive(boolean active)
    {
        this.active = active;
    }

    public final ID_SOURCE getIdSource()
    {
        return idSource;
    }

    /**
     * The name changes only when JsonParser.isAnyEmpty reports the one-element array as not empty;
     * otherwise the earlier name stays.
     */
    public final void setName(String name)
    {
        if (!JsonParser.isAnyEmpty(new String[]
        { name }))
            this.name = name;
    }

    /**
     * Replaces all tags with the lower-cased words of the string, split at single whitespace
     * characters; runs of whitespace give empty pieces, which are skipped, and the set holds each
     * word once, so " Foo  bar FOO" becomes foo and bar. A null string leaves the tags unchanged.
     */
    public final void setTags(String tags)
    {
        if (tags != null)
        {
            this.tags.clear();
            for (String t : tags.toLowerCase().trim().split("\\s"))
                if (!t.isEmpty() && !this.tags.contains(t))
                    this.tags.add(t);
        }
    }

    public final Boolean getTestmode()
    {
        return testmode;
    }

    public final void setTestmode(boolean testmode)
    {
        this.testmode = testmode;
    }

    public final String getTitle()
    {
        return title;
    }

    /**
     * A null title is ignored and the previous one stays, which starts as the empty string.
     */
    public final void setTitle(String title)
    {
        if (title != null)
            this.title = title;
    }

    public final Boolean getAcceptUnknownIDs()
    {
        return acceptUnknownIDs;
    }

    public final void setAcceptUnknownIDs(boolean acceptUnknownIDs)
    {
        this.acceptUnknownIDs = acceptUnknownIDs;
    }

    public final String getUrlParameter()
    {
        return urlParameter;
    }

    /**
     * Same check as setName, so a rejected value keeps respid or the parameter set earlier.
     */
    public final void setUrlParameter(String urlParameter)
    {
        if (!JsonParser.isAnyEmpty(new String[]
        { urlParameter }))
            this.urlParameter = urlParameter;
    }

    public final Boolean getUsesCookies()
    {
        return usesCookies;
    }

    public final void setUsesCookies(boolean usesCookies)
    {
        this.usesCookies = usesCookies;
    }

    public final void setVersion(Long version)
    {
        this.version = version;
    }

    public final String getServer()
    {
        return server;
    }

    /**
     * An empty string is stored as null, so null is the one form of no server.
     */
    public final void setServer(String server)
    {
        if (server == null || server.isEmpty())
            this.server = null;
        else
            this.server = server;
    }

    public final Map<String, String> getLanguages()
    {
        return languages;
    }

    public final void setLanguages(Map<String, String> languages)
    {
        this.languages = languages;
    }

    public final void setFilingDate(Date filingDate)
    {
        this.filingDate = filingDate;
    }

    /**
     * A survey that has been put into the archive is locked: it gets no more backups.
     */
    public final boolean isLocked()
    {
        return tsArchive != null;
    }

    /**
     * The parameters of a request that starts an interview of this survey: action, survey, the id
     * mode (t in test mode, else s) and the URL parameter of the respondent id, which is left
     * empty for the id to be filled in.
     */
    public final Map<String, String> getStartParameters()
    {
        Map<String, String> parameters = new LinkedHashMap<>();
        parameters.put("action", "startsurvey");
        parameters.put("survey", name);
        // A null testmode counts as not test mode and gives s.
        parameters.put("idmode", Boolean.TRUE.equals(testmode) ? "t" : "s");
        // With the defaults, a survey named s1 gives action=startsurvey, survey=s1, idmode=t,
        // respid= in that order, which the LinkedHashMap keeps.
        parameters.put(urlParameter, "");
        return parameters;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof SurveySettings))
            return false;

        SurveySettings s = (SurveySettings) o;
        // Only names are compared, matching hashCode, so settings with the same name but different
        // titles or flags are equal.
        return this.name.equals(s.name);
    }

    @Override
    public int hashCode()
    {
        return name == null ? 0 : name.hashCode();
    }
}
