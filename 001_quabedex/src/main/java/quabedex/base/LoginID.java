package quabedex.base;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.Set;

import quabedex.base.enums.USERRIGHT;
import quabedex.base.enums.USERROLE;

/**
 * A user account: company, name, password, id, API key and role. The password is kept as entered
 * or as "sha:" followed by the SHA-1 of it. The rights follow from the role: an administrator has
 * all, a user with full access all but the user administration and the licence, a translator only
 * the translation and the surveys assigned to him.
 */
public class LoginID implements Serializable
{
	private static final long serialVersionUID = 2916337120954627416L;

	private static final String HASH_PREFIX = "sha:";

	private String company;
	private String name;
	private String password;
	private String id;
	private String apiKey;
	private USERROLE role;
	/**
	 * Transient: the session id is not serialized and is null after deserialization.
	 */
	private transient String sessionId;

	public LoginID()
	{
	}

	public LoginID(LoginID other)
	{
		this(other.company, other.name, other.password, other.id, other.apiKey, other.role);
		// Only this constructor takes over a session id. The others leave it null.
		this.sessionId = other.sessionId;
	}

	public LoginID(String company, String name, String password)
	{
		this(company, name, password, null, null, null);
	}

	public LoginID(String company, String name, String password, String id, String apiKey, USERROLE role)
	{
		this.company = company;
		this.name = name;
		this.password = password;
		this.id = id;
		this.apiKey = apiKey;
		this.role = role;
	}

	/**
	 * @return the input fields of the login form: company, name and password
	 */
	public static String getLoginFields()
	{
		return "  <table>\n"
				+ "    <tr><td>Company</td><td><input type=\"text\" name=\"company\"></td></tr>\n"
				+ "    <tr><td>Name</td><td><input type=\"text\" name=\"name\"></td></tr>\n"
				+ "    <tr><td>Password</td><td><input type=\"password\" name=\"password\"></td></tr>\n"
				+ "  </table>";
	}

	public final String getCompany()
	{
		return company;
	}

	public final String getUserName()
	{
		return name;
	}

	/**
	 * @return the password as stored
	 */
	public final String getPassword()
	{
		return password;
	}

	public final void setPassword(String password)
	{
		this.password = password;
	}

	public final String getId()
	{
		return id;
	}

	public final void setId(String id)
	{
		this.id = id;
	}

	public final String getApiKey()
	{
		return apiKey;
	}

	public final USERROLE getRole()
	{
		return role;
	}

	public final void setRole(USERROLE role)
	{
		this.role = role;
	}

	public final String getSessionId()
	{
		return sessionId;
	}

	public final void setSessionId(String sessionId)
	{
		this.sessionId = sessionId;
	}

	public final boolean hasRole(USERROLE role)
	{
		return this.role == role;
	}

	public final boolean isAdmin()
	{
		return role == USERROLE.admin;
	}

	public final boolean hasRight(USERRIGHT right)
	{
		return getRights().contains(right);
	}

	/**
	 * @return true if the user has one of the rights
	 */
	public final boolean hasRights(USERRIGHT... rights)
	{
		for (USERRIGHT right : rights)
		{
			if (hasRight(right))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * @return true for a user who sees all surveys without being assigned to them
	 */
	public final boolean isActive()
	{
		return hasRight(USERRIGHT.viewallsurveys);
	}

	/**
	 * @return true if company, name and role are set
	 */
	public final boolean isValid()
	{
		return company != null && !company.isEmpty() && name != null && !name.isEmpty() && role != null;
	}

	/**
	 * @param given a password as entered, or in the stored form
	 * @return true if it is this user's password
	 */
	public final boolean matchesPassword(String given)
	{
		// A missing stored or given password never matches.
		if (password == null || given == null)
		{
			return false;
		}
		// Plain equality covers a plain password, and the stored form given as it is.
		if (password.equals(given))
		{
			return true;
		}
		// The stored text must be "sha:" followed by the SHA-1 hex of the input, matched exactly.
		return password.startsWith(HASH_PREFIX) && password.equals(HASH_PREFIX + ComputeParser.sha1Hex(given));
	}

	private Set<USERRIGHT> getRights()
	{
		if (role == null)
		{
			// Without a role there are no rights.
			return EnumSet.noneOf(USERRIGHT.class);
		}
		switch (role)
		{
		case admin:
			return EnumSet.allOf(USERRIGHT.class);
		case full:
			// full has every right except editusers and license.
			return EnumSet.complementOf(EnumSet.of(USERRIGHT.editusers, USERRIGHT.license));
		case translator:
			return EnumSet.of(USERRIGHT.translate);
		default:
			// Any other role has no rights.
			return EnumSet.noneOf(USERRIGHT.class);
		}
	}

	/**
	 * Two logins are equal if company and name are and the password of one matches the other.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof LoginID))
		{
			return false;
		}
		LoginID other = (LoginID) o;
		// A login without company or name equals no login, not even itself.
		if (company == null || name == null || !company.equals(other.company) || !name.equals(other.name))
		{
			return false;
		}
		// Checked both ways, so a stored hash equals the same user's plain password, whichever
		// side holds the hash.
		return matchesPassword(other.password) || other.matchesPassword(password);
	}

	@Override
	public int hashCode()
	{
		// Only company and name count here, as equal logins may hold the password in different
		// forms.
		return (company == null ? 0 : company.hashCode()) * 31 + (name == null ? 0 : name.hashCode());
	}
}
