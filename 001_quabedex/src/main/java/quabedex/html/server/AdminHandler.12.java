package quabedex.html.server;
import de.jalvivan.q.translation.controller.DatabaseAccess;
import java.util.HashMap;
import quabedex.base.RessourceAccess;
import quabedex.base.Ressources.MSG_TYPE;
import quabedex.base.Ressources.SU_RETURN_CODE;
import quabedex.base.datatransfer.requests.FileTransferType;
import quabedex.base.enums.SERVLET_ACTION;
import quabedex.base.json.model.Progress;

/**
 * Holds handler state plus four static lookup tables that translate enum ordinals into fixed small
 * integers for switch statements.
 */
public final class AdminHandler {
    private HashMap<String, Progress> progressMap;
    private long startedAt;
    private ViewRegistry caseManager;
    private RessourceAccess ressourceAccess;
    private RessourceAccess archiveResources;
    private DatabaseAccess databaseAccess;

    /**
     * Each table is indexed by the ordinal of its enum and holds a case label for that constant.
     * Slots that were never set stay 0, which no case uses, so they fall through to the default
     * branch. Each field is null until its builder method first runs.
     */
    private static int[] messageTypeSwitchMap;
    private static int[] suReturnCodeSwitchMap;
    private static int[] fileTransferTypeOrdinals;
    private static int[] servletActionSwitchMap;

    // Lazily built switch map from MSG_TYPE ordinals to case labels.
    private static int[] messageTypeCodes() {
        // The tables are built lazily without any locking. Two threads arriving together may each
        // build a table and both assign it. Both tables hold the same contents, so whichever write
        // lands last is equivalent to the other.
        int[] cached = messageTypeSwitchMap;
        if (cached != null) {
            return cached;
        }
        // The size comes from the enum's current values(), so every ordinal it can produce at
        // runtime is a valid index. If a constant is added to MSG_TYPE later, its slot is simply
        // 0.
        int[] table = new int[MSG_TYPE.values().length];
        try {
            // Each assignment sits in its own try block. If a referenced constant no longer exists
            // in the enum loaded at runtime, the NoSuchFieldError skips only that entry and the
            // rest of the table is still filled. A missing constant therefore leaves its slot at 0
            // instead of failing class use.
            table[MSG_TYPE.ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[MSG_TYPE.INFO.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[MSG_TYPE.WARNING.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        // The field is published only after every entry has been written. A caller on this thread
        // never sees a partly filled table through this path.
        messageTypeSwitchMap = table;
        return table;
    }

    // Lazily built switch map from SU_RETURN_CODE ordinals to case labels.
    private static int[] suReturnCodes() {
        int[] cached = suReturnCodeSwitchMap;
        if (cached != null) {
            return cached;
        }
        // The labels here do not follow the order of the constants in source. For example,
        // NO_ACCESS maps to 1 and ACK maps to 7. Whatever switch reads this table must use exactly
        // these numbers. Renumbering one side without the other sends constants into the wrong
        // branch.
        int[] table = new int[SU_RETURN_CODE.values().length];
        try {
            // Worked example: if ACK has ordinal 3, then table[3] = 7, and a switch on
            // suReturnCodes()[code.ordinal()] takes case 7.
            table[SU_RETURN_CODE.ACK.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SU_RETURN_CODE.NACK.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SU_RETURN_CODE.NEXT_CASE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SU_RETURN_CODE.NO_ACCESS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SU_RETURN_CODE.SURVEY_ACTIVE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SU_RETURN_CODE.SURVEY_EXISTS.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SU_RETURN_CODE.TRANSFER_ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SU_RETURN_CODE.TRANSFER_FINISHED.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        suReturnCodeSwitchMap = table;
        return table;
    }

    // Lazily built switch map from FileTransferType ordinals to case labels.
    private static int[] fileTransferTypeCodes() {
        int[] cached = fileTransferTypeOrdinals;
        if (cached != null) {
            return cached;
        }
        // This table follows the same scheme as the others. UNKNOWN gets its own label, 6, so a
        // switch can tell it apart from an unmatched slot, which stays 0 and goes to default.
        int[] table = new int[FileTransferType.values().length];
        try {
            table[FileTransferType.ANDROID_DATAFILE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[FileTransferType.COLMAP.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[FileTransferType.DATAFILE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[FileTransferType.MEDIAFILE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[FileTransferType.SURVEYZIP.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[FileTransferType.UNKNOWN.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        fileTransferTypeOrdinals = table;
        return table;
    }

    // Lazily built switch map from SERVLET_ACTION ordinals to case labels.
    private static int[] servletActionCodes() {
        int[] cached = servletActionSwitchMap;
        if (cached != null) {
            return cached;
        }
        // There is one slot per SERVLET_ACTION constant. Labels 1 to 138 are assigned in the order
        // the entries are listed here, and that order is alphabetical by constant name. To add a
        // constant, give it an unused label here and add the matching case to the reading switch.
        // Shifting existing numbers would change which branch every later action reaches.
        int[] table = new int[SERVLET_ACTION.values().length];
        try {
            // Example: if addlanguage has ordinal 0, then table[0] = 1. An action whose constant
            // is absent at runtime keeps 0 and reaches the default branch.
            table[SERVLET_ACTION.addlanguage.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.addquota.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.admin.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.adminmenu.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.androidadbimport.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.androidappreset.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.androiddeletesurvey.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.androidlicensing.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.archivesurvey.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.autostartappblockoff.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.autostartappblockon.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.autostartnetblockoff.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.autostartnetblockon.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.capidelete.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.capidownloadsurvey.ordinal()] = 15;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.capigetserversurveylist.ordinal()] = 16;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.capiinterviewerlogin.ordinal()] = 17;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.capilogin.ordinal()] = 18;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.capiresume.ordinal()] = 19;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.capisaveserversettings.ordinal()] = 20;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.capiserverlogin.ordinal()] = 21;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.capisurveymainmenu.ordinal()] = 22;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.capiuploaddata.ordinal()] = 23;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.capturemediaupload.ordinal()] = 24;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.changelang.ordinal()] = 25;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.changequota.ordinal()] = 26;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.changerespidstate.ordinal()] = 27;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.checkskript2.ordinal()] = 28;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.clearid.ordinal()] = 29;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.clearowner.ordinal()] = 30;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.clientrequest.ordinal()] = 31;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.countquota.ordinal()] = 32;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.createlrs.ordinal()] = 33;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.createsurvey.ordinal()] = 34;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.deletecase.ordinal()] = 35;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.deletecases.ordinal()] = 36;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.deletemediaupload.ordinal()] = 37;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.deletesurvey.ordinal()] = 38;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.dolicense.ordinal()] = 39;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.dotranslation.ordinal()] = 40;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.downloadarchive.ordinal()] = 41;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.downloadbackup.ordinal()] = 42;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.downloadcolmap.ordinal()] = 43;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.downloaddata.ordinal()] = 44;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.downloadfile.ordinal()] = 45;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.downloadmultis.ordinal()] = 46;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.downloadnativelang.ordinal()] = 47;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.downloadquota.ordinal()] = 48;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.downloadsingles.ordinal()] = 49;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.downloadvarinc.ordinal()] = 50;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.editcase.ordinal()] = 51;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.editcolmap.ordinal()] = 52;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.editdeletednative.ordinal()] = 53;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.editfeedback.ordinal()] = 54;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.editnative.ordinal()] = 55;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.editnativelang.ordinal()] = 56;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.editquota.ordinal()] = 57;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.editreporting.ordinal()] = 58;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.edituserconfig.ordinal()] = 59;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.editvarinc.ordinal()] = 60;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.expandskript.ordinal()] = 61;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.exportdbtable.ordinal()] = 62;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.exportiaddresses.ordinal()] = 63;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.exportjson.ordinal()] = 64;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.exportopenmedia.ordinal()] = 65;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.exportsurvey.ordinal()] = 66;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.feedback.ordinal()] = 67;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.filemenu.ordinal()] = 68;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.freezeinterviews.ordinal()] = 69;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.generateids.ordinal()] = 70;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.getcaseid.ordinal()] = 71;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.getfeedbackscreenshot.ordinal()] = 72;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.getfile.ordinal()] = 73;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.getjson.ordinal()] = 74;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.getlogfile.ordinal()] = 75;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.getobserverdata.ordinal()] = 76;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.getstatus.ordinal()] = 77;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.getvotingclients.ordinal()] = 78;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.gtcfileupload.ordinal()] = 79;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.gtctables.ordinal()] = 80;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.idspagedatatable.ordinal()] = 81;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.importsurvey.ordinal()] = 82;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.initiallogin.ordinal()] = 83;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.lang2lrs.ordinal()] = 84;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.login.ordinal()] = 85;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.logout.ordinal()] = 86;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.lrs2translation.ordinal()] = 87;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.makeowner.ordinal()] = 88;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.next.ordinal()] = 89;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.openfile.ordinal()] = 90;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.printcase.ordinal()] = 91;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.printcasepdf.ordinal()] = 92;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.printfeedback.ordinal()] = 93;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.printinterview.ordinal()] = 94;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.printquestionnaire.ordinal()] = 95;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.progress.ordinal()] = 96;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.readfromdatalist.ordinal()] = 97;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.readfrommiddb.ordinal()] = 98;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.readfrommildb.ordinal()] = 99;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.rebuildcolmap.ordinal()] = 100;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.rebuilddata.ordinal()] = 101;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.rebuildnativelang.ordinal()] = 102;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.rebuildvarinc.ordinal()] = 103;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.recovercase.ordinal()] = 104;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.removerespid.ordinal()] = 105;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.resetvoting.ordinal()] = 106;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.savefile.ordinal()] = 107;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.savereporting.ordinal()] = 108;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.savereportingvisibility.ordinal()] = 109;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.savetranslation.ordinal()] = 110;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.saveuser.ordinal()] = 111;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.saveuserassign.ordinal()] = 112;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.savevariable.ordinal()] = 113;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.sendsurvey.ordinal()] = 114;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.serverstatusdata.ordinal()] = 115;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.setlanguageswitches.ordinal()] = 116;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.setsurveysettings.ordinal()] = 117;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.settranslators.ordinal()] = 118;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.showgtctable.ordinal()] = 119;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.showid.ordinal()] = 120;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.showquota.ordinal()] = 121;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.startappblock.ordinal()] = 122;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.startnetblock.ordinal()] = 123;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.startreadonly.ordinal()] = 124;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.startsurvey.ordinal()] = 125;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.startvoting.ordinal()] = 126;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.stopappblock.ordinal()] = 127;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.stopnetblock.ordinal()] = 128;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.surveyoverview.ordinal()] = 129;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.surveystats.ordinal()] = 130;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.translation.ordinal()] = 131;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // unknown has a real label, 132, distinct from 0, so a request resolved to unknown is
            // handled by its own case and not by the default branch.
            table[SERVLET_ACTION.unknown.ordinal()] = 132;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.uploadcolmap.ordinal()] = 133;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.uploadids.ordinal()] = 134;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.uploadpreloads.ordinal()] = 135;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.uploadquota.ordinal()] = 136;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.userassign.ordinal()] = 137;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.validateids.ordinal()] = 138;
        } catch (NoSuchFieldError ignored) {
        }
        // As with the other tables, the array is assigned only after the whole fill loop
        // completes. Later calls return this same array without rebuilding it.
        servletActionSwitchMap = table;
        return table;
    }

    /**
     * The unchecked cast to T is never checked at runtime, because T is erased. The warning is
     * suppressed on purpose.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast does not change the object. The original exception, with its type and stack
        // trace, is what propagates. A null argument would cause the throw statement itself to
        // raise a NullPointerException.
        throw (T) throwable;
    }

}
