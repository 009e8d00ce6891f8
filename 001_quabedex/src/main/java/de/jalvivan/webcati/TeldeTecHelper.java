/*
 * Wraps calls to a remote CATI service for survey scripts: it switches dialer playback and
 * recording on or off, reads the cells of a named prequota and rewrites one column of the current
 * address record. All calls share a static pool of ApiClient instances, each mapped to a busy
 * flag. Every operation takes a client through acquireClient, which reuses an idle one or creates
 * one with an open session. It then makes up to three attempts, reopening the session when there
 * is no client or the error code counts as a session error, and sleeps 100 ms between attempts.
 * Finally it clears the client's busy flag, and the public methods report failure with
 * CatiRequestFailedException.
 */
package de.jalvivan.webcati;

import de.jalvivan.q.exceptions.CatiRequestFailedException;
import de.jalvivan.q.webcati.model.CatiSysVariables;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import quabedex.base.SurveyScript;
import quabedex.base.misc.JsonParser;
import quabedex.html.server.AdminHandler;

import teldetec.ApiClient;
import teldetec.model.CATIAPIAddressQueueMembershipRecordData;
import teldetec.model.CATIAPIAddressQueueMembershipRecordDataParameterList;
import teldetec.model.CATIAPIAddressQueueMembershipRecordDataResultList;
import teldetec.model.CATIAPIGeneralResult;
import teldetec.model.CATIAPIIntegerResult;
import teldetec.model.CATIAPIPRAddressQueueMembershipRecordDataList;
import teldetec.model.CATIAPIPRStudyPrequotaList;
import teldetec.model.CATIAPIPagedRequestStudyOrientedList;
import teldetec.model.CATIAPIParameterDialerSoundOff;
import teldetec.model.CATIAPIParameterDialerSoundOn;
import teldetec.model.CATIAPISessionCreationInfo;
import teldetec.model.CATIAPISessionResultList;
import teldetec.model.CATIAPIStudyPreQuota;
import teldetec.model.CATIAPIStudyPreQuotaCell;
import teldetec.model.CATIAPIStudyPreQuotaCellResultList;
import teldetec.model.CATIAPIStudyPreQuotaResultList;

public final class TeldeTecHelper {

    /**
     * Pool of every client created so far, with true while a call is using it and false once that
     * call releases it; the shown code adds entries but never removes them, and the concurrent map
     * lets release writes happen outside the synchronized acquireClient.
     */
    private static Map<ApiClient, Boolean> clientBusyFlags;
    /**
     * Response error codes that isSessionError reports as an invalid session, so that the retry
     * loops open a new session before the next attempt.
     */
    private static final int[] sessionErrorCodes = new int[] { 14, 15, 215, 239 };

    static {
        clientBusyFlags = new ConcurrentHashMap<>();
    }

    /**
     * Returns an idle pooled ApiClient or creates a new one with an open session, and marks it busy.
     */
    private static synchronized ApiClient acquireClient(SurveyScript surveyScript) {
        // Without CATI system variables there is no server address, so null is returned and the
        // caller's retry loop logs "NO CLIENT SESSION".
        CatiSysVariables cati = surveyScript.getCatiSysVariables();
        if (cati == null)
            return null;

        String basicURL = cati.getCatiServ();
        if (JsonParser.isAnyEmpty(basicURL))
            return null;

        ApiClient apiClient;
        // Scans the pool for the first client whose flag is false; the method is synchronized, so
        // two threads cannot both claim the same idle client.
        Iterator<ApiClient> it = clientBusyFlags.keySet().iterator();

        while (it.hasNext()) {
            apiClient = it.next();
            if (clientBusyFlags.get(apiClient))
                continue;

            // A reused client keeps the base URL and session it was created with; basicURL is only
            // checked for emptiness on this path.
            clientBusyFlags.put(apiClient, true);
            return apiClient;
        }

        apiClient = new ApiClient();
        apiClient.BaseURL = basicURL;

        // The timeout change is sent on the new client before any session is opened for it.
        CATIAPIIntegerResult sessionTimeout = new CATIAPIIntegerResult();
        sessionTimeout.data = 0L;
        apiClient.ChangeSessionTimeout(sessionTimeout);

        // The client passed in is non-null, so openSession does not call back into acquireClient;
        // if the session cannot be created, null is returned and the new client never enters the
        // pool.
        apiClient = openSession(surveyScript, apiClient);
        if (apiClient != null)
            clientBusyFlags.put(apiClient, true);

        return apiClient;
    }

    /**
     * Opens a session for CATIAPI call and if necessary acquires ApiClient and saves sessionID on it
     * @param surveyScript Current surveyScript instance
     * @param apiClient A nullable ApiClient instance
     * @return ApiClient instance or null, when an error occurred
     */
    private static ApiClient openSession(SurveyScript surveyScript, ApiClient apiClient) {
        // Passing null lets a retry loop that never got a client obtain one, which acquireClient
        // already marks busy; passing a client reopens a session on that same instance.
        if (apiClient == null)
            apiClient = acquireClient(surveyScript);
        if (apiClient == null)
            return null;

        CATIAPISessionCreationInfo sessionCreationInfo = new CATIAPISessionCreationInfo();
        sessionCreationInfo.customerName = AdminHandler.getCatiCustomer();
        sessionCreationInfo.login = AdminHandler.getCatiUser();
        sessionCreationInfo.password = AdminHandler.getCatiPassword();

        sessionCreationInfo.application = ApiClient.CATIENUMAPPLICATION_QDOT;

        try {
            // On success the first returned entry's _id becomes the client's RequestSessionID for
            // later calls; any exception is only printed and the method falls through to return
            // null.
            CATIAPISessionResultList result = apiClient.CreateSession(sessionCreationInfo);
            if (result.success) {
                apiClient.RequestSessionID = result.data[0]._id;
                return apiClient;
            }

            // The server's error text is written to the script state, and the caller sees null.
            surveyScript.saveState("CreateSession: " + result.error.errorText);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Responses with these error codes have an invalid session error.
     * @param errorCode error code of the response
     * @return whether the error code indicates a session error.
     */
    private static boolean isSessionError(long errorCode) {
        // Linear scan of the four codes; the long argument is compared with each int code after
        // widening.
        for (int sessionErrorCode : sessionErrorCodes) {
            if (errorCode != sessionErrorCode)
                continue;

            return true;
        }

        return false;
    }

    public static void playbackOn(SurveyScript surveyScript, String filename) {
        sendPlayback(surveyScript, filename, true);
    }

    public static void playbackOff(SurveyScript surveyScript) {
        sendPlayback(surveyScript, null, false);
    }

    /**
     * Shared by playbackOn and playbackOff, where flag chooses between DialerPlaybackOn and
     * DialerPlaybackOff.
     */
    private static void sendPlayback(SurveyScript surveyScript, String filename, boolean flag) {
        CatiSysVariables cati = surveyScript.getCatiSysVariables();
        // A filename is required only when turning playback on; playbackOff passes null on
        // purpose.
        if ((cati == null) || (flag && JsonParser.isAnyEmpty(filename)))
            throw new CatiRequestFailedException(surveyScript, "DialerPlayback" + (flag ? "On" : "Off") + " request failed due to missing values #1.");

        String customerId = cati.getCustomer();
        String studyId = cati.getStudy();

        String aqmId = cati.getAqmId();
        String sessionId = cati.getSessionId();

        // The dialer call needs customer, study, AQM and session IDs, all taken from the script's
        // CATI variables, so an empty one fails before any client is taken from the pool.
        if (JsonParser.isAnyEmpty(studyId, customerId, aqmId, sessionId))
            throw new CatiRequestFailedException(surveyScript, "DialerPlayback" + (flag ? "On" : "Off") + " request failed due to missing values #2.");

        boolean success = false;
        ApiClient apiClient = acquireClient(surveyScript);

        // At most three attempts; the loop ends as soon as one call reports success.
        for (int retry = 0; (retry < 3) && !success; retry++) {
            if (retry > 0)
                surveyScript.saveState("DialerPlayback RETRY");

            CATIAPIGeneralResult result = null;
            if (apiClient != null) {
                if (flag) {
                    CATIAPIParameterDialerSoundOn parameterDialerSoundOn = new CATIAPIParameterDialerSoundOn();
                    parameterDialerSoundOn.aqmID = aqmId;
                    parameterDialerSoundOn.customerID = customerId;
                    parameterDialerSoundOn.filename = filename;
                    parameterDialerSoundOn.sessionID = sessionId;
                    parameterDialerSoundOn.studyID = studyId;
                    result = apiClient.DialerPlaybackOn(parameterDialerSoundOn);
                } else {
                    CATIAPIParameterDialerSoundOff parameterDialerSoundOff = new CATIAPIParameterDialerSoundOff();
                    parameterDialerSoundOff.aqmID = aqmId;
                    parameterDialerSoundOff.customerID = customerId;
                    parameterDialerSoundOff.sessionID = sessionId;
                    parameterDialerSoundOff.studyID = studyId;
                    result = apiClient.DialerPlaybackOff(parameterDialerSoundOff);
                }

                success = result.success;
            }

            if (!success) {
                // When there is no client, result stays null, so the error text cannot come from a
                // response.
                String errorText = (apiClient == null) ? "NO CLIENT SESSION" : result.error.errorText;
                surveyScript.saveState("Playback: " + errorText);

                // Only the first two failures lead to a session check and a 100 ms pause; after
                // the third failure the loop ends at once. For example, error code 15 on attempt 0
                // reopens the session, then attempt 1 runs after the pause.
                if (retry < 2) {
                    if ((apiClient == null) || isSessionError(result.error.code))
                        apiClient = openSession(surveyScript, apiClient);

                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        // Clears the busy flag before any exception is thrown, so the client can be reused by the
        // next call.
        if (apiClient != null)
            clientBusyFlags.put(apiClient, false);
        if (!success)
            throw new CatiRequestFailedException(surveyScript, "DialerPlayback" + (flag ? "On" : "Off") + " request failed.");
    }

    public static void recordOn(SurveyScript surveyScript, String filename) {
        sendRecord(surveyScript, filename, true);
    }

    public static void recordOff(SurveyScript surveyScript) {
        sendRecord(surveyScript, null, false);
    }

    /**
     * Same flow as sendPlayback, but calls DialerRecordOn or DialerRecordOff, and its log and
     * exception texts name DialerRecord.
     */
    private static void sendRecord(SurveyScript surveyScript, String filename, boolean flag) {
        CatiSysVariables cati = surveyScript.getCatiSysVariables();
        // As with playback, a filename is only checked when flag is true.
        if ((cati == null) || (flag && JsonParser.isAnyEmpty(filename)))
            throw new CatiRequestFailedException(surveyScript, "DialerRecord" + (flag ? "On" : "Off") + " request failed due to missing values #1.");

        String customerId = cati.getCustomer();
        String studyId = cati.getStudy();

        String aqmId = cati.getAqmId();
        String sessionId = cati.getSessionId();

        if (JsonParser.isAnyEmpty(studyId, customerId, aqmId, sessionId))
            throw new CatiRequestFailedException(surveyScript, "DialerRecord" + (flag ? "On" : "Off") + " request failed due to missing values #2.");

        boolean success = false;
        ApiClient apiClient = acquireClient(surveyScript);

        // Up to three attempts, with a session reopen and pause only after the first two failures.
        for (int retry = 0; (retry < 3) && !success; retry++) {
            if (retry > 0)
                surveyScript.saveState("DialerRecord RETRY");

            CATIAPIGeneralResult result = null;
            if (apiClient != null) {
                if (flag) {
                    CATIAPIParameterDialerSoundOn parameterDialerSoundOn = new CATIAPIParameterDialerSoundOn();
                    parameterDialerSoundOn.aqmID = aqmId;
                    parameterDialerSoundOn.customerID = customerId;
                    parameterDialerSoundOn.filename = filename;
                    parameterDialerSoundOn.sessionID = sessionId;
                    parameterDialerSoundOn.studyID = studyId;
                    result = apiClient.DialerRecordOn(parameterDialerSoundOn);
                } else {
                    CATIAPIParameterDialerSoundOff parameterDialerSoundOff = new CATIAPIParameterDialerSoundOff();
                    parameterDialerSoundOff.aqmID = aqmId;
                    parameterDialerSoundOff.customerID = customerId;
                    parameterDialerSoundOff.sessionID = sessionId;
                    parameterDialerSoundOff.studyID = studyId;
                    result = apiClient.DialerRecordOff(parameterDialerSoundOff);
                }

                success = result.success;
            }

            if (!success) {
                String errorText = (apiClient == null) ? "NO CLIENT SESSION" : result.error.errorText;
                surveyScript.saveState("Record: " + errorText);

                if (retry < 2) {
                    if ((apiClient == null) || isSessionError(result.error.code))
                        apiClient = openSession(surveyScript, apiClient);

                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        // Releases the client whatever the outcome, then reports failure.
        if (apiClient != null)
            clientBusyFlags.put(apiClient, false);
        if (!success)
            throw new CatiRequestFailedException(surveyScript, "DialerRecord" + (flag ? "On" : "Off") + " request failed.");
    }

    /**
     * Returns all possible cells in a given prequota.
     * @param surveyScript Current surveyScript instance
     * @param prequotaName name of the prequota
     * @return array of prequota cells
     */
    public static CATIAPIStudyPreQuotaCell[] getPreQuotaCells(SurveyScript surveyScript, String prequotaName) {
        // The prequota name is checked first, because findPreQuotaId needs it for its lookup.
        CatiSysVariables cati = surveyScript.getCatiSysVariables();
        if ((cati == null) || JsonParser.isAnyEmpty(prequotaName))
            throw new CatiRequestFailedException(surveyScript, "GetPreQuota request failed due to missing values #1.");

        String customerId = cati.getCustomer();
        String studyId = cati.getStudy();
        if (JsonParser.isAnyEmpty(studyId, customerId))
            throw new CatiRequestFailedException(surveyScript, "GetPreQuota request failed due to missing values #2.");

        // findPreQuotaId takes and releases its own client before this method acquires one, so
        // both lookups can end up on the same pooled client. A null ID means either the list could
        // not be read or no prequota has this name.
        String prequotaID = findPreQuotaId(surveyScript, prequotaName);
        if (prequotaID == null)
            throw new CatiRequestFailedException(surveyScript, "GetPreQuota request failed due to missing values #3.");

        boolean success = false;
        ApiClient apiClient = acquireClient(surveyScript);

        CATIAPIStudyPreQuotaCell[] prequotaCells = null;
        for (int retry = 0; (retry < 3) && !success; retry++) {
            if (retry > 0)
                surveyScript.saveState("GetPreQuota RETRY");

            CATIAPIStudyPreQuotaCellResultList result = null;
            if (apiClient != null) {
                CATIAPIPRStudyPrequotaList parameters = new CATIAPIPRStudyPrequotaList();
                parameters.customerID = customerId;
                parameters.studyID = studyId;
                parameters.prequotaID = prequotaID;
                // Both limit and start are fixed values and are not changed on retries.
                parameters.limit = -1L;
                parameters.start = 0L;

                result = apiClient.studyPrequotaCellListRead(parameters);
                success = result.success;
            }

            // Leaves the loop straight away, so no error is logged and there is no pause after a
            // successful read.
            if (success) {
                prequotaCells = result.data;
                break;
            }

            String errorText = (apiClient == null) ? "NO CLIENT SESSION" : result.error.errorText;
            surveyScript.saveState("StudyPrequotaCellListRead: " + errorText);

            if (retry < 2) {
                if ((apiClient == null) || isSessionError(result.error.code))
                    apiClient = openSession(surveyScript, apiClient);

                try {
                    Thread.sleep(100L);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }

        if (apiClient != null)
            clientBusyFlags.put(apiClient, false);

        // Still null after three failed attempts, or if the successful response carried no data.
        if (prequotaCells == null)
            throw new CatiRequestFailedException(surveyScript, "GetPreQuota request failed.");
        return prequotaCells;
    }

    /**
     * Returns the first cell whose value equals cellName, case-sensitive; this costs two remote
     * reads, one for the prequota ID and one for its cells.
     */
    public static CATIAPIStudyPreQuotaCell findPreQuotaCell(SurveyScript surveyScript, String prequotaName, String cellName) {
        CATIAPIStudyPreQuotaCell[] prequotaCells = getPreQuotaCells(surveyScript, prequotaName);
        // getPreQuotaCells already throws rather than returning null, so in practice this check
        // rejects an empty cellName.
        if ((prequotaCells == null) || JsonParser.isAnyEmpty(cellName))
            throw new CatiRequestFailedException(surveyScript, "GetPreQuotaCell request failed due to missing values.");

        for (CATIAPIStudyPreQuotaCell prequotaCell : prequotaCells) {
            // A cell whose value is null would throw a NullPointerException here.
            if (!prequotaCell.value.equals(cellName))
                continue;
            return prequotaCell;
        }

        // No cell matched the given name.
        throw new CatiRequestFailedException(surveyScript, "GetPreQuotaCell request failed.");
    }

    /**
     * Finds a prequota ID in an array of prequotas
     * @param surveyScript Current surveyScript instance
     * @param prequotaName name of the prequota
     * @return id of the prequota
     */
    private static String findPreQuotaId(SurveyScript surveyScript, String prequotaName) {
        // cati is not null-checked here; the only caller, getPreQuotaCells, has already rejected a
        // null cati.
        CatiSysVariables cati = surveyScript.getCatiSysVariables();
        String customerId = cati.getCustomer();
        String studyId = cati.getStudy();

        if (JsonParser.isAnyEmpty(customerId, studyId))
            return null;

        boolean success = false;
        ApiClient apiClient = acquireClient(surveyScript);

        String prequotaSetId = null;
        for (int retry = 0; (retry < 3) && !success; retry++) {
            if (retry > 0)
                surveyScript.saveState("GetPreQuotaId RETRY");

            CATIAPIStudyPreQuotaResultList result = null;
            if (apiClient != null) {
                CATIAPIPagedRequestStudyOrientedList parameters = new CATIAPIPagedRequestStudyOrientedList();
                parameters.customerID = customerId;
                parameters.studyID = studyId;
                parameters.limit = -1L;
                parameters.start = 0L;

                result = apiClient.studyPrequotaListRead(parameters);
                success = result.success;
            }

            // A successful read ends the loop even if no prequota has the name, in which case null
            // is returned without a retry.
            if (success) {
                CATIAPIStudyPreQuota[] prequotaSet = result.data;

                for (CATIAPIStudyPreQuota studyPreQuota : prequotaSet) {
                    // Exact, case-sensitive match on the name; the first match wins.
                    if (!studyPreQuota.name.equals(prequotaName))
                        continue;

                    prequotaSetId = studyPreQuota._id;
                    break;
                }
            } else {
                String errorText = (apiClient == null) ? "NO CLIENT SESSION" : result.error.errorText;
                surveyScript.saveState("StudyPrequotaListRead: " + errorText);

                if (retry < 2) {
                    if ((apiClient == null) || isSessionError(result.error.code))
                        apiClient = openSession(surveyScript, apiClient);

                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        // The client is released here, before getPreQuotaCells acquires one for the cell read.
        if (apiClient != null)
            clientBusyFlags.put(apiClient, false);
        return prequotaSetId;
    }

    /**
     * Read-modify-write: it fetches the current address record's column entries, sets the value on
     * the matching entry, and writes the whole array back through updateAddressRecords.
     */
    public static void setAddressField(SurveyScript surveyScript, String columnName, String recordValue) {
        CatiSysVariables cati = surveyScript.getCatiSysVariables();
        if ((cati == null) || JsonParser.isAnyEmpty(columnName, recordValue))
            throw new CatiRequestFailedException(surveyScript, "SetAddressField request failed due to missing values #1.");

        String customerId = cati.getCustomer();
        String studyId = cati.getStudy();

        String queueId = cati.getQueueId();
        String aqmId = cati.getAqmId();
        if (JsonParser.isAnyEmpty(customerId, studyId, queueId, aqmId))
            throw new CatiRequestFailedException(surveyScript, "SetAddressField request failed due to missing values #2.");

        boolean success = false;
        // Assigned from acquireClient after the list parameters are built; the same listParams
        // object is sent on every attempt.
        ApiClient apiClient = null;

        CATIAPIPRAddressQueueMembershipRecordDataList listParams = new CATIAPIPRAddressQueueMembershipRecordDataList();
        listParams.customerID = customerId;
        listParams.studyID = studyId;
        listParams.queueID = queueId;
        listParams.aqmID = aqmId;
        listParams.limit = -1L;
        listParams.start = 0L;
        apiClient = acquireClient(surveyScript);

        CATIAPIAddressQueueMembershipRecordData[] amqrd = null;
        for (int retry = 0; (retry < 3) && !success; retry++) {
            if (retry > 0)
                surveyScript.saveState("SetAddressField RETRY");

            CATIAPIAddressQueueMembershipRecordDataResultList result = null;
            if (apiClient != null) {
                result = apiClient.AddressSingleRecordRead(listParams);
                success = result.success;
            }

            if (success) {
                amqrd = result.data;
                // Only the first entry whose columnName matches is changed. If none match, the
                // array is still written back unchanged and the call counts as successful.
                for (CATIAPIAddressQueueMembershipRecordData item : amqrd) {
                    if (!item.columnName.equals(columnName))
                        continue;

                    item.recordValue = recordValue;
                    break;
                }
            } else {
                String errorText = (apiClient == null) ? "NO CLIENT SESSION" : result.error.errorText;
                surveyScript.saveState("AddressSingleRecordRead: " + errorText);

                // Reopens the session and pauses after the first two failed reads only, as in the
                // other loops.
                if (retry < 2) {
                    if ((apiClient == null) || isSessionError(result.error.code))
                        apiClient = openSession(surveyScript, apiClient);

                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        // The read client is released before the update acquires one, so the update may run on the
        // same pooled client.
        if (apiClient != null)
            clientBusyFlags.put(apiClient, false);
        // Short-circuit evaluation skips the update when the read failed; a null or empty record
        // array also makes updateAddressRecords return false, so both cases throw.
        if (!success || !updateAddressRecords(surveyScript, amqrd))
            throw new CatiRequestFailedException(surveyScript, "SetAddressField request failed.");
    }

    private static boolean updateAddressRecords(SurveyScript surveyScript, CATIAPIAddressQueueMembershipRecordData[] apiAddressQueueRecordData) {
        // An empty read result gives the update nothing to send, so it counts as a failure.
        if ((apiAddressQueueRecordData == null) || (apiAddressQueueRecordData.length == 0))
            return false;

        CATIAPIAddressQueueMembershipRecordDataParameterList params = new CATIAPIAddressQueueMembershipRecordDataParameterList();
        // The full record array, including entries that were not changed, is sent in a single
        // update request.
        params.data = apiAddressQueueRecordData;

        boolean success = false;
        ApiClient apiClient = acquireClient(surveyScript);
        for (int retry = 0; (retry < 3) && !success; retry++) {
            // Uses the same log tag as the read phase, so the script state does not show whether a
            // retry was a read or an update.
            if (retry > 0)
                surveyScript.saveState("SetAddressField RETRY");

            CATIAPIAddressQueueMembershipRecordDataResultList result = null;
            if (apiClient != null) {
                result = apiClient.AddressSingleRecordUpdate(params);
                success = result.success;
            }

            // The update follows the same retry rules: three attempts, and a reopen when there is
            // no client or the code is a session error.
            if (!success) {
                String errorText = (apiClient == null) ? "NO CLIENT SESSION" : result.error.errorText;
                surveyScript.saveState("AddressSingleRecordUpdate: " + errorText);

                if (retry < 2) {
                    if ((apiClient == null) || isSessionError(result.error.code))
                        apiClient = openSession(surveyScript, apiClient);

                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        // Clears the busy flag before returning the result, which setAddressField turns into an
        // exception on failure.
        if (apiClient != null)
            clientBusyFlags.put(apiClient, false);
        return success;
    }
}
