package quabedex.base.json.model;

import java.io.Serializable;

import quabedex.base.LoginID;

/**
 * A login sent by the browser as JSON: <code>{"company":"…","name":"…","password":"…"}</code>.
 */
public class PayloadLogin implements Serializable
{

  private static final long serialVersionUID = -5207373474219390815L;

  private String company;
  private String name;
  private String password;

  public final String getCompany()
  {
    return company;
  }

  public final String getName()
  {
    return name;
  }

  public final String getPassword()
  {
    return password;
  }

  /**
   * @return true if this is the login of the given user: same company and name, and the password
   *         is the user's
   */
  public final boolean isValidFor(LoginID user)
  {
    // Company and name are checked for null first, so a body missing either fails instead of
    // throwing. The password is passed on as sent, null included.
    return user != null && company != null && name != null && company.equals(user.getCompany())
        && name.equals(user.getUserName()) && user.matchesPassword(password);
  }
}
