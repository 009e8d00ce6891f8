package quabedex.base;

public final class BuildConfig
{
    private final static ConfigProperties config;

    static
    {
        config = new ConfigProperties(ConfigProperties.BUILD_TYPE.HTML_LOCAL, ConfigProperties.BUILD_DEMOMODE.LICENSE);
    }

    public static boolean isAndroid()
    {
        if (config.buildType == ConfigProperties.BUILD_TYPE.ANDROID)
            return true;
        return false;
    }

    public static boolean isHtmlCapi()
    {
        if (config.buildType == ConfigProperties.BUILD_TYPE.HTML_CAPI)
            return true;
        return false;
    }

    public static boolean isLocalOrClient()
    {
        if (config.buildType == ConfigProperties.BUILD_TYPE.HTML_LOCAL
                || config.buildType == ConfigProperties.BUILD_TYPE.JSON_LOCAL
                || config.buildType == ConfigProperties.BUILD_TYPE.HTML_CAPI
                || config.buildType == ConfigProperties.BUILD_TYPE.ANDROID)
            return true;
        return false;
    }

    public static boolean isJson()
    {
        if (config.buildType == ConfigProperties.BUILD_TYPE.JSON_LOCAL
                || config.buildType == ConfigProperties.BUILD_TYPE.JSON_SERVLET)
            return true;
        return false;
    }

    public static boolean isHtml()
    {
        if (config.buildType == ConfigProperties.BUILD_TYPE.HTML_LOCAL
                || config.buildType == ConfigProperties.BUILD_TYPE.HTML_SERVLET
                || config.buildType == ConfigProperties.BUILD_TYPE.ANDROID
                || config.buildType == ConfigProperties.BUILD_TYPE.HTML_CAPI)
            return true;
        return false;
    }

    public static boolean isServlet()
    {
        if (config.buildType == ConfigProperties.BUILD_TYPE.HTML_SERVLET
                || config.buildType == ConfigProperties.BUILD_TYPE.JSON_SERVLET)
            return true;
        return false;
    }

    public static boolean isTestMode()
    {
        return false;
    }

    public static boolean isLicenseDemo()
    {
        return config.demoMode == ConfigProperties.BUILD_DEMOMODE.LICENSE;
    }

    public static boolean isDevMode()
    {
        return false;
    }

    /**
     * Called where a script or a page is set up anew. The build flavour is fixed when this class
     * loads, so there is nothing to read again.
     */
    public static void update()
    {
    }
}
