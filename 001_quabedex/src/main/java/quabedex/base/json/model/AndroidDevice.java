/*
 * Serializable model for the Android device page. It holds a block of English label texts with
 * defaults, plus fields that describe a connected device: name, OS, version, serial number,
 * license end, ownership, and the running and autostart flags for the two blocks. It also holds a
 * list of surveys. The constructor tags the page as UI_PAGE.android through the Base constructor
 * and starts with an empty survey list. The only accessor shown returns the device name.
 */
package quabedex.base.json.model;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import quabedex.base.enums.UI_PAGE;

public class AndroidDevice extends Base implements Serializable
{

  private static final long serialVersionUID = 4128147862121590835L;

  private String txtAVP = "Audio|Video|Photo";
  private String buttonReset = "Reset App";
  private String txtActivate = "Activate";
  private String txtAppblock = "App-Block";
  private String txtAutostart = "Autostart";
  private String txtCancelled = "Cancelled";
  private String txtCompleted = "Completed";
  private String txtCurrentState = "Current state";
  private String txtDeactivate = "Deactivate";
  private String txtDevicename = "Device";
  private String txtDeviceConnected = "Connected device";
  /**
   * This text contains HTML list markup, so it only shows as a bullet list where it is inserted as
   * HTML rather than as escaped text.
   */
  private String txtDeviceNotFound = "If your Android device is not recognized try the following:" +
    "<ul>" +
    "  <li>Check if your device has 'USB Debugging' enabled.</li>" +
    "  <li>Make sure your device is properly connected via USB cable.</li>" +
    "  <li>Is the SurveyDesk Android App running and in foreground?</li>" +
    "  <li>Check your operating system's device manager if your device is listed and connected as an ADB device. " +
    "Re-install adb drivers for your device if necessary or try to select drivers for a 'composite device' manually.</li>" +
    "</ul>";
  private String txtInterviewer = "Interviewer";
  private String txtLicensingTitle = "App Licensing";
  private String txtLicensing = "Please enter a license key and press OK.";
  private String txtLicenseEnd = "License end";
  private String txtMediafiles = "Mediafiles";
  private String txtNetblock = "Net-Block";
  private String txtNoSurveys = "No surveys available";
  private String txtOS = "OS";
  private String txtOwnership = "Ownership";
  private String txtSerial = "SurveyDesk Serialno";
  private String txtVersion = "SurveyDesk Version";

  private String txtStart = "Start"; 
  private String txtStop = "Stop";
  private String txtSurveysContained = "Surveys contained";

  private String devicename;
  private String androidOS;
  private String qVersion;   
  private java.math.BigInteger lfd;
  private java.util.Date licenseEnd;
  /**
   * This is a boxed Boolean, so it can be null as well as true or false, unlike the primitive
   * block flags below.
   */
  private Boolean deviceOwner;
 
  private boolean runningNetblock;
  private boolean autostartNetblock;
  private boolean runningAppblock;
  private boolean autostartAppblock;

  /**
   * The list is created in the constructor, so it is empty rather than null until surveys are
   * added.
   */
  private List<Survey> surveyList;

  /**
   * These public fields are not initialised: noDevice starts false and errMsg starts null.
   */
  public boolean noDevice;
  public String errMsg;

  /** constructor */
  public AndroidDevice()
  {
    super(UI_PAGE.android);
    surveyList = new LinkedList<Survey>();
  }

  public final String getDevicename()
  {
    return devicename;
  }

}
