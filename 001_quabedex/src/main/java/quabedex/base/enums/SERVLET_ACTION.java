package quabedex.base.enums;

/**
 * Actions a servlet request names in its parameter "action". The request value is looked up by
 * {@link #name()} exactly as sent, so the names are lower case; an absent or unknown action
 * becomes {@link #unknown}.
 * <br>
 * The constants are in alphabetical order: the ordinal of each one plus 1 is the label that the
 * AdminHandler switch table gives it (addlanguage = 1 … validateids = 138).
 */
public enum SERVLET_ACTION {
	/**
	 * Labels of the AdminHandler switch table are ordinal + 1: addlanguage = 1, unknown = 132,
	 * validateids = 138. A constant inserted anywhere but the end shifts the labels of every
	 * constant after it, so the switch table must change with it. Names must stay lower case, as
	 * the request value is matched exactly.
	 */
	addlanguage, addquota, admin, adminmenu, androidadbimport, androidappreset, androiddeletesurvey,
	androidlicensing, archivesurvey, autostartappblockoff, autostartappblockon, autostartnetblockoff,
	autostartnetblockon, capidelete, capidownloadsurvey, capigetserversurveylist, capiinterviewerlogin,
	capilogin, capiresume, capisaveserversettings, capiserverlogin, capisurveymainmenu, capiuploaddata,
	capturemediaupload, changelang, changequota, changerespidstate, checkskript2, clearid, clearowner,
	clientrequest, countquota, createlrs, createsurvey, deletecase, deletecases, deletemediaupload,
	deletesurvey, dolicense, dotranslation, downloadarchive, downloadbackup, downloadcolmap, downloaddata,
	downloadfile, downloadmultis, downloadnativelang, downloadquota, downloadsingles, downloadvarinc,
	editcase, editcolmap, editdeletednative, editfeedback, editnative, editnativelang, editquota,
	editreporting, edituserconfig, editvarinc, expandskript, exportdbtable, exportiaddresses, exportjson,
	exportopenmedia, exportsurvey, feedback, filemenu, freezeinterviews, generateids, getcaseid,
	getfeedbackscreenshot, getfile, getjson, getlogfile, getobserverdata, getstatus, getvotingclients,
	gtcfileupload, gtctables, idspagedatatable, importsurvey, initiallogin, lang2lrs, login, logout,
	lrs2translation, makeowner, next, openfile, printcase, printcasepdf, printfeedback, printinterview,
	printquestionnaire, progress, readfromdatalist, readfrommiddb, readfrommildb, rebuildcolmap,
	rebuilddata, rebuildnativelang, rebuildvarinc, recovercase, removerespid, resetvoting, savefile,
	savereporting, savereportingvisibility, savetranslation, saveuser, saveuserassign, savevariable,
	sendsurvey, serverstatusdata, setlanguageswitches, setsurveysettings, settranslators, showgtctable,
	showid, showquota, startappblock, startnetblock, startreadonly, startsurvey, startvoting, stopappblock,
	stopnetblock, surveyoverview, surveystats, translation, unknown, uploadcolmap, uploadids,
	uploadpreloads, uploadquota, userassign, validateids;
}
