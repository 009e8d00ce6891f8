/*
 * Drives the user administration pages of a fresh TestServer in each test, switching users by
 * logging out and in on the one shared session. Users are saved with saveuser and are edited or
 * removed through edituserconfig, selected by an id that joins company and name with an
 * underscore. The pages are checked for the listed ids, the role names shown and the refusal
 * messages. The tests also check that a user with full access cannot reach the user
 * administration, and that an entry with an empty field or a space in the name is refused.
 */
package quabedex.html.server;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * User administration through {@link AdminHandler#handleRequest}: users are added, changed and
 * removed, and the role of a user gates the actions.
 */
class UserAdministrationTest
{
	private static final String SCRIPT = String.join("\n",
			"singleq smoke;",
			"text = \"Do you smoke?\";",
			"labels = 1 \"Yes\" 2 \"No\";",
			"screen s1 = column (smoke);",
			"block main = (s1);",
			"");

	private TestServer server;

	@BeforeEach
	void startServer() throws IOException
	{
		server = new TestServer("demo", SCRIPT);
	}

	@AfterEach
	void stopServer()
	{
		server.stop();
	}

	/**
	 * Logs out first, so the new login does not depend on the user of the previous one, and
	 * returns the page of the login.
	 */
	private String login(String company, String name, String password) throws IOException
	{
		server.send(null, "action", "logout");
		return server.send(null, "action", "initiallogin", "company", company, "name", name, "password", password);
	}

	@Test
	void anAdminAddsChangesAndRemovesAUser() throws IOException
	{
		login("acme", "admin", "secret");

		// The list shows the value 1, the id of the administrator in the default users file.
		String list = server.send(null, "action", "adminmenu", "userconfig", "");
		assertTrue(list.contains("value=\"1\""), list);
		String form = server.send(null, "action", "edituserconfig", "add", "");
		assertTrue(form.contains("value=\"saveuser\""), form);

		// An empty uid creates a new user; the list then shows the id joining company and name,
		// the role name, and not the password.
		list = server.send(null, "action", "saveuser", "ucompany", "acme", "uname", "anna", "upassword", "pw1",
				"uaccess", "full", "uid", "");
		assertTrue(list.contains("User saved."), list);
		assertTrue(list.contains("value=\"acme_anna\""), list);
		assertTrue(list.contains(">Full access<"), list);
		assertFalse(list.contains(">pw1<"), list);

		form = server.send(null, "action", "edituserconfig", "selectuser", "acme_anna", "edit", "");
		assertTrue(form.contains("name=\"uidtoedit\" value=\"acme_anna\""), form);
		// The edit form masks the password; sending the mask back keeps the old password, so the
		// later login with the first password succeeds.
		assertTrue(form.contains("name=\"upassword\" value=\"*****\""), form);
		list = server.send(null, "action", "saveuser", "uidtoedit", "acme_anna", "ucompany", "acme", "uname", "anna",
				"upassword", "*****", "uaccess", "translator", "uid", "acme_anna");
		assertTrue(list.contains(">Translator<"), list);
		assertTrue(login("acme", "anna", "pw1").contains("Logged in (acme/anna)"));

		login("acme", "admin", "secret");
		// After the removal, the old password no longer logs in.
		list = server.send(null, "action", "edituserconfig", "selectuser", "acme_anna", "delete", "");
		assertTrue(list.contains("User removed."), list);
		assertFalse(list.contains("acme_anna"), list);
		assertTrue(login("acme", "anna", "pw1").contains("Login invalid."));
	}

	@Test
	void theRoleGatesTheUserAdministration() throws IOException
	{
		login("acme", "admin", "secret");
		// This user gets full access, not the admin role.
		server.send(null, "action", "saveuser", "ucompany", "acme", "uname", "fred", "upassword", "pw2", "uaccess",
				"full", "uid", "");

		login("acme", "fred", "pw2");
		// Full access still leaves the user administration to admins: no save form, no new user
		// saved, and no user list.
		String page = server.send(null, "action", "edituserconfig", "add", "");
		assertFalse(page.contains("value=\"saveuser\""), page);
		assertTrue(page.contains("not available for your login"), page);
		page = server.send(null, "action", "saveuser", "ucompany", "acme", "uname", "boss", "upassword", "pw3",
				"uaccess", "admin", "uid", "");
		assertFalse(page.contains("acme_boss"), page);
		page = server.send(null, "action", "adminmenu", "userconfig", "");
		assertFalse(page.contains("acme_fred"), page);
	}

	@Test
	void invalidUserEntriesAreRefused() throws IOException
	{
		login("acme", "admin", "secret");

		// An empty name is refused with the message that lists the required fields.
		String form = server.send(null, "action", "saveuser", "ucompany", "acme", "uname", "", "upassword", "pw",
				"uaccess", "full", "uid", "");
		assertTrue(form.contains("Please enter at least company, name, password and access-level."), form);
		// A name with a space is refused, the message repeats it, and the user list stays without
		// it.
		form = server.send(null, "action", "saveuser", "ucompany", "acme", "uname", "an na", "upassword", "pw",
				"uaccess", "full", "uid", "");
		assertTrue(form.contains("without any spaces. (an na)"), form);
		String list = server.send(null, "action", "adminmenu", "userconfig", "");
		assertFalse(list.contains("an na"), list);
	}
}
