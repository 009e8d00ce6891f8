package quabedex.base.enums;

/**
 * Commands of the survey script, one per keyword that can start a script line or a statement of a
 * question definition.
 * <br>
 * The keyword is the constant's name. Keywords are compared in lower case, so every name is lower
 * case. The Java reserved words carry a trailing underscore (assert_, if_); the script command
 * table maps "assert" and "if" to them. Unknown keywords map to {@link #unknown}.
 */
public enum SCRIPT_COMMAND {
	/**
	 * Every name must stay lower case and equal to its keyword; a rename makes existing scripts
	 * using the old keyword read as unknown. assert_ and if_ are only reached through the table
	 * entries for "assert" and "if". passwdq is the command, while the question type it creates is
	 * QTYPE.passwordq.
	 */
	actionblock, addlabels, anchortext, array, arrayinitmode, arraysortorder, assert_, autochangepbar,
	backactionblock, bipolar, block, callprefunction, callproceedrequestfunction, caseinusemsg,
	catiaddressdata, changelanguageactionblock, checksum, clearfilteredquestions, clearscreenonback,
	cmplactionblock, completedexitcode, component, compute, computemissingaszero, continueactionblock,
	coordinates, createdefaultsortid, createlabelopenvalidation, css, customsurveyobject,
	databaseconnection, datalist, datasendcondition, datawritecondition, decimalformat, decimalseparator,
	decisionvar, defaultlanguage, defaultnomissing, dictfilevar, disableexitonassert, enablekeyboard,
	enabletextreplace, endfilter, export, exportmapping, exporttext, exporttitle, extensions, feedback,
	fileviolation, finishforward, flt, format, generalheader, globalbackactionblock,
	globalcontinueactionblock, globalinitactionblock, globalpreassertionactionblock, griderrortype,
	griditemrestrict, griditems, gridlabelfooter, gridlabelheader, gridlabelrestrict, gridlabels,
	gridopennomissing, group, groupingseparator, gtcdataexportcondition, gtcreplaceexistingcases, html,
	htmllabels, htmlpostlabels, htmlposttext, htmlprelabels, htmlpretext, idclosedmsg, if_, ignoreassert,
	ignorefilter, ignorenomissing, initactionblock, initquotainstantly, insertlabels, intrandom,
	invalididmsg, invalidsinglemsg, itemmissingtext, javalibclass, javascript, jshandler, json, label,
	labelopenerrormessage, labelrepeat, labels, mailbox, maxfilesize, maxnumanswers, minnumanswers,
	missingtext, missingvalue, multiexportlimit, multigridq, multiq, multiqtextinsert, noanswerlabel,
	nomissing, numq, numqdecimalseparators, opennumformat, openq, oversizearray, passwdq, pbarmax, postedit,
	posteditable, posthelptext, postinterviewerhelptext, preassertionactionblock, prehelptext,
	preinterviewerhelptext, prequotavar, presetfromlast, printpdfmsg, quotagroup, quotavar,
	quotawritecondition, random, repeatgridanchor, restrict, restrictvar, resumeactionblock, saveip,
	saveonback, screen, screentext, setfilter, setfilteronly, settext, sharelabels, showallerrors,
	showhelptext, showinterviewerhelptext, showmaxlabels, simpledatabaseconnection, singlegridq, singleq,
	sortid, sortorder, src1, src2, src3, src4, srcreplace, startactionblock, surveyclosedmsg, text, textarray,
	textelement, textq, timeoutactionblock, title, transpose, unknown, untranslatable, uploadq, vararray,
	writeobserverfiles, writerescuedata, writetimestamp, writeviewingtime;
}
