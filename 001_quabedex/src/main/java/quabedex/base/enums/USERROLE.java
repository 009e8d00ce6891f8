package quabedex.base.enums;

/**
 * Roles of a user account. The name is stored with the account and sent by the user form
 * (parameter uaccess); the description is what the user forms show.
 */
public enum USERROLE {
	/**
	 * The name is stored with the account and sent as uaccess, so it must not be renamed. The
	 * description is only shown and may change freely.
	 */
	admin("Administrator"),
	full("Full access"),
	translator("Translator");

	private final String description;

	USERROLE(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
