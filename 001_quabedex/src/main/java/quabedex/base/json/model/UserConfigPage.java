/*
 * Carries the data for the user management page: fixed English labels, a list of users, a message
 * and a description for every user role.
 */
package quabedex.base.json.model;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import quabedex.base.LoginID;
import quabedex.base.enums.UI_PAGE;
import quabedex.base.enums.USERROLE;

public class UserConfigPage extends Base
{
    private static final long serialVersionUID = -4893368967669881937L;
    private final String mainHeader = "User management";
    private final String txtCompany = "Company";
    private final String txtUser = "Name";
    private final String txtPassword = "Password";
    private final String txtId = "ID";
    private final String txtRole = "Role";
    private final String txtApiKey = "API-Key";
    private final String txtUserEdit = "Edit user";
    private final String txtGenerate = "Generate";
    private final String txtCancel = "Cancel";
    private final String txtOk = "OK";
    private final String txtUserNew = "New user";
    private final String txtUserRemove = "Remove user";
    private List<LoginID> users;
    private Map<USERROLE, String> roleDescriptions;
    private String msg;

    /**
     * The loop puts one entry per USERROLE constant, keyed by the role and holding its
     * getDescription() text, so the map covers every role once construction ends; users starts
     * empty and msg stays null.
     */
    public UserConfigPage()
    {
        super(UI_PAGE.userconfig);
        users = new LinkedList<>();
        roleDescriptions = new HashMap<>();
        for (USERROLE role : USERROLE.values())
            roleDescriptions.put(role, role.getDescription());
    }
}
