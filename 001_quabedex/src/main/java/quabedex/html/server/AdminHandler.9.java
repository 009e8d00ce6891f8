package quabedex.html.server;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;
import quabedex.base.FilePaths;
import quabedex.base.LineFile;
import quabedex.base.LoginID;
import quabedex.base.RessourceAccess;
import quabedex.base.Ressources;
import quabedex.base.Ressources.CSS_CLASS;
import quabedex.base.Ressources.DOM_ELEMENT;
import quabedex.base.Ressources.MSG_TYPE;
import quabedex.base.Ressources.PAGE;
import quabedex.base.datatransfer.requests.FileTransferType;
import quabedex.base.enums.USERROLE;
import quabedex.base.json.JSONCreator;
import quabedex.base.json.model.Progress;

/**
 * Handles administrative jobs such as deleting surveys, editing logins
 * and importing uploaded files.
 */
public final class AdminHandler
{
  private final Lock lock = new ReentrantLock();
  private Object sessionMonitor = new Object();
  private Object uploadLock = new Object();
  
  private HashMap<String, Boolean> surveyFlags;
  private HashMap<String, Progress> progressMap;
  private String actionUrl;
  private JSONCreator jsonCreator;
  private int httpPort = 80;
  private int maxAttempts = 3;
  private static String rootUser = "root";
  
  private RessourceAccess ressourceAccess;
  private RessourceAccess archiveResources;

  // escapes a value for use inside a double-quoted HTML attribute
  private static String escapeAttribute(String value)
  {
    return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  // checks that a file lies inside the given folder after resolving ".." and links
  private static boolean isInsideFolder(File folder, File file) throws IOException
  {
    String folderPath = folder.getCanonicalPath();
    String prefix = folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator;
    return file.getCanonicalPath().startsWith(prefix);
  }

  private void writeUserEditForm(PrintWriter writer, LoginID login, String info)
  {
    String company = escapeAttribute(login.b() == null ? "" : login.b());
    String name = escapeAttribute(login.c() == null ? "" : login.c());
    String password = escapeAttribute(login.d() == null ? "" : login.d());
    String id = escapeAttribute(login.e() == null ? "" : login.e());
    String apiKey = escapeAttribute(login.i() == null ? "" : login.i());
    
    // hashed passwords are not shown
    if(password.startsWith("sha:")) 
    {
      password = "*****";
    }
    
    LineFile file = new LineFile();
    
    file.addLine("<div class=\"qGroup3\">");
    file.addLine("<h1>Edit user</h1>");
    if (info != null && info.length() > 0)
    {
      file.addLine("  " + Ressources.createElement(DOM_ELEMENT.SPAN, info, CSS_CLASS.TITLE_INFO));
    }
    file.addLine("<form action=\"" + actionUrl + "\" method=\"POST\" name=\"edituser\">"  );
    file.addLine("  <input type=\"hidden\" name=\"action\" value=\"saveuser\">");
    
    if(id.length() > 0) {
      file.addLine("  <input type=\"hidden\" name=\"uidtoedit\" value=\"" + id + "\">"  );
    }
    
    file.addLine("  <table class=\"" + Ressources.cssClasses(CSS_CLASS.DEFAULT_TABLE) + "\">");
    file.addLine("    <tr>");
    file.addLine("      <th colspan=\"2\">Edit user</th>");
    file.addLine("    </tr>");
    file.addLine("    <tr>");
    file.addLine("      <td>Company*</td>");
    file.addLine("      <td><input type=\"text\" name=\"ucompany\" value=\"" + company + "\"></td>");
    file.addLine("    </tr>");
    file.addLine("    <tr>");
    file.addLine("      <td>Name*</td>");
    file.addLine("      <td><input type=\"text\" name=\"uname\" value=\"" + name + "\"></td>");
    file.addLine("    </tr>");
    file.addLine("    <tr>");
    file.addLine("      <td>Password*</td>");
    file.addLine("      <td><input type=\"text\" name=\"upassword\" value=\"" + password + "\"></td>");
    file.addLine("    </tr>");
    file.addLine("    <tr>");
    file.addLine("      <td>ID</td>");
    file.addLine("      <td><input type=\"text\" name=\"uid\" value=\"" + id + "\"></td>");
    file.addLine("    </tr>");
    file.addLine("    <tr>");
    file.addLine("      <td>Role*</td>");
    file.addLine("      <td>");
    file.addLine("        <select name=\"uaccess\">");

    for (USERROLE role : USERROLE.values())
    {
      String selection = login.g() == role ? " selected" : "";
      file.addLine(String.format("          <option%s name=\"uaccess\" value=\"%s\">%s</option>", selection, role.name(), role.getDescription()));
    }
    
    file.addLine("        </select>");
    file.addLine("      </td>");
    file.addLine("    </tr>");
    file.addLine("    <tr>");
    file.addLine("      <td>API-Key</td>");
    file.addLine("      <td><input type=\"text\" name=\"uapikey\" value=\"" + apiKey + "\"> <input type=\"button\" onclick=\"GUI.users.generateApiKey(this);\" value=\"Generate\"></td>");
    file.addLine("    </tr>");
    file.addLine("    <tr>");
    file.addLine("      <th colspan=\"2\"><input type=\"button\" onclick=\"showInFrame('edituser', 'saveuser');\" value=\"Save\"></th>");
    file.addLine("    </tr>");
    file.addLine("  </table>");
    file.addLine("</form>");
    file.addLine("</div>");
    
    file.writeTo(writer);
  }
  
  private void handleUserAction(HttpServletRequest request, HttpServletResponse response, LoginID loginID) throws IOException
  {
    if (request.getParameter("add") != null)
    {
      writeUserEditForm(response.getWriter(), new LoginID(), "Please only use a-z A-Z 0-9 without any spaces.");
    }
    else
    {
      String userName = request.getParameter("selectuser");
      
      if (userName == null || userName.length() == 0)
      {
        renderUserAssignment(response.getWriter(), "Please select...");
      }
      else
      {
        LoginID user = quabedex.html.qview.G(userName);
        
        if (user == null)
        {
          renderUserAssignment(response.getWriter(), "Unknown user.");
        }
        else if (user.h() && !loginID.h())
        {
          renderUserAssignment(response.getWriter(), "You don't have the permissions to do this.");
        }
        else if (request.getParameter("edit") != null)
        {
          writeUserEditForm(response.getWriter(), user, "Please only use a-z A-Z 0-9 without any spaces.");
        }
        else if (request.getParameter("delete") != null)
        {
          ressourceAccess.F(user.e());

          renderUserAssignment(response.getWriter(), "User removed.");
        }
      }
    }
  }
  
  private void deleteSurvey(HttpServletRequest request, LoginID login, PrintWriter writer, String surveyName)
  {
    String userName = request.getParameter("name");
    String userCompany = request.getParameter("company");
    String userPassword = request.getParameter("password");
    
    LoginID passed = new LoginID(userCompany, userName, userPassword);

    if(!login.equals(passed))
    {
      printMessage("Your transaction was cancelled because of an invalid login.", writer, PAGE.CONTENTFRAME, MSG_TYPE.ERROR);
    }
    else if (surveyName != null && surveyName.length() != 0)
    {
      try { ressourceAccess.K(surveyName); } catch(Exception exc) { exc.printStackTrace(); }

      ressourceAccess.B(surveyName);

      printMessage("The survey was successfully deleted.<br>You are redirected to the main page in 3 seconds.", writer, PAGE.CONTENTFRAME, MSG_TYPE.INFO);
    }
    else
    {
      printMessage("The survey could not be found. Maybe it has already been deleted.<br>You are redirected to the main page in 3 seconds.", writer, PAGE.CONTENTFRAME, MSG_TYPE.ERROR);
    }
  }
  
  public static String getFileName(final Part part) 
  {
    String fileName = null;
    for (String content : part.getHeader("content-disposition").split(";")) {
        if (content.trim().startsWith("filename")) {
            fileName = content.substring(content.indexOf('=') + 1).trim().replace("\"", "");
        }
    }
    return fileName;
}

  private String readPartAsString(Map<String, Part> fileMap, String name) throws IOException {
    Part part;
    String contentStr = null;
    
    if((part = fileMap.get(name)) != null) {
      InputStream in;
      byte[] buffer = new byte[(in = part.getInputStream()).available()];
      
      in.read(buffer);
      
      contentStr = new String(buffer);
    }
    
    return contentStr;
  }
  
  public final boolean handleFileUpload(HttpServletRequest request, HttpServletResponse response) {
    Map<String, Part> fileMap = new TreeMap<String, Part>();
    
    try {
      for(Part part2 : request.getParts()) {
        fileMap.put(part2.getName(), part2);
      }
    } catch (Exception exc) {
      exc.printStackTrace();
    }
    
    try {
      String typeIndexStr = readPartAsString(fileMap, FileTransferType.b());
      Part filePart = fileMap.get("file");
      
      if(typeIndexStr == null || filePart == null) {
        return false;
      }

      String surveyName = readPartAsString(fileMap, "surveyname");
      FileTransferType transferType = FileTransferType.a(typeIndexStr);
      String fileName = readPartAsString(fileMap, "filename");
      
      // maps the transfer type to its case number
      switch(transferTypeSwitchTable()[transferType.ordinal()]) {
        case 1:{
          InputStream in;
          byte[] buffer = new byte[(in = filePart.getInputStream()).available()];
          
          in.read(buffer);
          
          String lfd = readPartAsString(fileMap, "lfd");
          File zipFile = FilePaths.a(new String[] {
             ressourceAccess.f(), surveyName, String.format("%s_%s_upload.zip", surveyName, lfd)
          });

          if(zipFile.exists()) {
            zipFile.delete();
          }
          
          try {
            FileOutputStream out = new FileOutputStream(zipFile);
            
            out.write(buffer);
            out.close();
            
            if(ressourceAccess.a(surveyName, lfd, zipFile)) {
              response.getWriter().write("valid");
              
              request.getServerName();
              
              markImported(surveyName, lfd);
            } else {
              response.getWriter().write("invalid");
            }
          } catch (Exception exc) {
            response.getWriter().write("invalid");
            
            exc.printStackTrace();
          }

          if(zipFile.exists()) {
            zipFile.delete();
          }
          
          return true;
        }
          
        case 3:{
          InputStream in;
          byte[] buffer = new byte[(in = filePart.getInputStream()).available()];
          
          in.read(buffer);
          
          String uploadName = getFileName(filePart);
          
          ressourceAccess.a(surveyName, uploadName, buffer);
          
          return true;
        }
      
        case 4:{
          InputStream in;
          byte[] buffer = new byte[(in = filePart.getInputStream()).available()];
          
          in.read(buffer);
          
          String uploadName = getFileName(filePart);
          
          ressourceAccess.b(surveyName, uploadName, buffer);
        }
        break;
        
        case 5:{
          InputStream in;
          byte[] buffer = new byte[(in = filePart.getInputStream()).available()];
          
          in.read(buffer);
          
          String contentStr = readPartAsString(fileMap, "backup");
          boolean backup = contentStr != null && contentStr.equals("backup");
          
          String dataSetPath = ressourceAccess.f() + "/" + fileName;
          
          while(new File(dataSetPath).exists())
          {
            fileName = "_" + fileName;
            dataSetPath = ressourceAccess.f() + "/" + fileName;
          }
          
          FileOutputStream out;
          boolean result;
          
          try {
            if(!isInsideFolder(new File(ressourceAccess.f() + "/"), new File(dataSetPath))) {
              throw new IOException("Invalid file name: " + fileName);
            }
            
            out = new FileOutputStream(dataSetPath);
            
            out.write(buffer);
            out.close();
            
            result = ressourceAccess.a(new File(dataSetPath), surveyName, backup);
          }
          catch(Exception exc){
            exc.printStackTrace();
            
            result = false;
          }
          
          response.getWriter().write(result ? "valid" : "invalid");
          
          return true;
        }
        
        default:
          return false;
      }
    } catch (IOException e) {
      e.printStackTrace();
      
      return false;
    }
    
    return true;
  }
}
