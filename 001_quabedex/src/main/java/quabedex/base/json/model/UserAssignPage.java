/*
 * Sorts users of a survey into an assigned list and an unassigned list for the assignment page,
 * storing copies without passwords.
 */
package quabedex.base.json.model;

import java.util.LinkedList;
import java.util.List;

import quabedex.base.LoginID;
import quabedex.base.enums.UI_PAGE;

public class UserAssignPage extends Base
{
    private static final long serialVersionUID = -4893368967669881937L;
    private final String mainHeader = "User assignment";
    private final String txtCompany = "Company";
    private final String txtUser = "Name";
    private final String txtSave = "Save";
    private String survey;
    private List<LoginID> assignedUsers;
    private List<LoginID> users;

    public UserAssignPage(String survey)
    {
        super(UI_PAGE.userassign);
        this.survey = survey;
        assignedUsers = new LinkedList<>();
        users = new LinkedList<>();
    }

    /**
     * Each call adds a new LoginID built from id and sets the password to null on that new object,
     * not on id; assigned picks the list, and repeated users are not filtered out.
     */
    public final void assignUser(LoginID id, boolean assigned)
    {
        LoginID copy = new LoginID(id);
        copy.setPassword((String) null);
        if (assigned)
            assignedUsers.add(copy);
        else
            users.add(copy);
    }
}
