package quabedex.base;

/**
 * Build flavour: the front end a build serves and the demo restriction it runs under.
 */
public final class ConfigProperties
{
	/**
	 * Front end of the build.
	 */
	public enum BUILD_TYPE
	{
		HTML_LOCAL, HTML_SERVLET, HTML_CAPI, JSON_LOCAL, JSON_SERVLET, ANDROID
	}

	/**
	 * Demo restriction of the build: NONE for a full build, LICENSE for one that runs as a demo
	 * until a licence is activated.
	 */
	public enum BUILD_DEMOMODE
	{
		NONE, LICENSE
	}

	/**
	 * Set once in the constructor and read directly within the package; the class has no getters.
	 */
	final BUILD_TYPE buildType;
	final BUILD_DEMOMODE demoMode;

	ConfigProperties(BUILD_TYPE buildType, BUILD_DEMOMODE demoMode)
	{
		this.buildType = buildType;
		this.demoMode = demoMode;
	}
}
