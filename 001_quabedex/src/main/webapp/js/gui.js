/*
 * Script of the admin pages (admintempl.html and the pages of gui/). It holds the functions that
 * the markup of the admin pages calls. The content area #qframe of admintempl.html shows the
 * answers of the forms and links: HTML as it is, JSON pages through the view of their page
 * (GUI.views); a file sent as attachment is downloaded by sending the form again outside the
 * content area.
 */

/** @return the form of the page or of the content area with this name */
function getForm(name) {
	return document.forms[name];
}

/** Sets the action field of a form. */
function changeFormAction(formName, action) {
	var form = getForm(formName);
	if (form && form.elements["action"]) {
		form.elements["action"].value = action;
	}
}

/**
 * Sends a form and shows the answer in the content area. A non-empty sub is sent as a parameter
 * of its own (e.g. "edit" for action=adminmenu&edit).
 */
function showInFrame(formName, sub) {
	var form = getForm(formName);
	if (!form) {
		return;
	}
	var extra = null;
	if (sub) {
		extra = document.createElement("input");
		extra.type = "hidden";
		extra.name = sub;
		extra.value = sub;
		form.appendChild(extra);
	}
	var method = (form.getAttribute("method") || "GET").toUpperCase();
	var data = new FormData(form);
	var request = {url: form.getAttribute("action") || "SurveyServlet", type: method};
	if (method === "GET") {
		request.data = jQuery(form).serialize();
	} else {
		request.data = data;
		request.processData = false;
		request.contentType = false;
	}
	GUI.load(request, function () {
		// a file: send the form as it is, in a new window
		var target = form.target;
		form.target = "_blank";
		form.submit();
		form.target = target;
	});
	if (extra) {
		form.removeChild(extra);
	}
}

/** Sets a hidden field of a form, adding it when the form has none of that name. */
function addAttrToForm(formName, name, value) {
	var form = getForm(formName);
	if (!form) {
		return;
	}
	if (!form.elements[name]) {
		form.appendChild(GUI.hidden(name, "")[0]);
	}
	form.elements[name].value = value;
}

/** Reloads the admin page for the survey chosen in the menu. */
function refreshAdmin() {
	var form = getForm("qmenu");
	if (form) {
		changeFormAction("qmenu", "admin");
		form.submit();
	}
}

var GUI = {
	/**
	 * Loads a request into the content area; onFile is called instead when the answer is a file.
	 */
	load: function (request, onFile) {
		jQuery.ajax(request).done(function (answer, status, xhr) {
			var disposition = xhr.getResponseHeader("Content-Disposition") || "";
			var type = xhr.getResponseHeader("Content-Type") || "";
			if (disposition.indexOf("attachment") >= 0) {
				onFile();
			} else if (type.indexOf("json") >= 0) {
				GUI.showJson(typeof answer === "string" ? JSON.parse(answer) : answer);
			} else {
				jQuery("#qframe").html(answer);
				GUI.insertTooltips();
			}
		}).fail(function (xhr) {
			jQuery("#qframe").text("Request failed: " + xhr.status);
		});
	},

	/**
	 * Shows a JSON answer: a page model through the view of its page (field page), an answer
	 * without it through the view that GUI.kinds names for one of its fields. Any other answer is
	 * shown as a list of its fields.
	 */
	showJson: function (page) {
		var name = page && page.page;
		if (!name && page && typeof page === "object") {
			name = GUI.kinds[Object.keys(GUI.kinds).find(function (field) {
				return field in page;
			})];
		}
		var frame = jQuery("#qframe").empty();
		frame.append(GUI.views[name] ? GUI.views[name](page) : GUI.jsonToHtml(page));
		GUI.insertTooltips();
	},

	/** The views of the JSON answers by name; each returns the elements to show. */
	views: {},

	/** The view of an answer without a page field, by a field that only that answer has. */
	kinds: {},

	/** A part of the content area with its heading (HTML text of the page). */
	box: function (header) {
		return jQuery("<div class='qGroup3'></div>").append(jQuery("<h1></h1>").html(header || ""));
	},

	/** A plain table: the head cells, then the rows; a cell is a text or elements. */
	table: function (head, rows) {
		var table = jQuery("<table class='default_table'></table>");
		var line = jQuery("<tr></tr>").appendTo(table);
		head.forEach(function (cell) {
			line.append(jQuery("<th></th>").append(GUI.cell(cell)));
		});
		rows.forEach(function (row) {
			var line = jQuery("<tr></tr>").appendTo(table);
			row.forEach(function (cell) {
				line.append(jQuery("<td></td>").append(GUI.cell(cell)));
			});
		});
		return table;
	},

	cell: function (value) {
		if (value instanceof jQuery) {
			return value;
		}
		return jQuery("<span></span>").text(value === null || value === undefined ? "" : String(value));
	},

	/**
	 * A form that sends an action to the servlet, with hidden fields from params; its buttons
	 * (GUI.button) show the answer in the content area (Enter does not leave the page). A form
	 * with a file field is sent as multipart POST.
	 */
	form: function (name, params, method) {
		var form = jQuery("<form action='SurveyServlet'></form>").attr({name: name, method: method || "GET"})
			.on("submit", false);
		if (method === "POST") {
			form.attr("enctype", "multipart/form-data");
		}
		Object.keys(params).forEach(function (key) {
			form.append(GUI.hidden(key, params[key]));
		});
		return form;
	},

	hidden: function (name, value) {
		return jQuery("<input type='hidden'>").attr("name", name).val(value);
	},

	/** A labelled input of a form (type text unless given; a checkbox is checked when value is true). */
	input: function (label, name, value, type) {
		var input = jQuery("<input>").attr({type: type || "text", name: name});
		if (type === "checkbox" || type === "radio") {
			input.prop("checked", value === true);
		} else if (value !== undefined && value !== null) {
			input.val(value);
		}
		return jQuery("<label></label>").html(label || "").append(" ").append(input);
	},

	/** A labelled checkbox that sends value. */
	check: function (label, name, value, checked) {
		var box = GUI.input(label, name, checked === true, "checkbox");
		box.find("input").val(value);
		return box;
	},

	/** @return the survey chosen in the menu */
	survey: function () {
		var form = getForm("qmenu");
		return form && form.elements.survey ? form.elements.survey.value : "";
	},

	/** A button that sends its form and shows the answer; a non-empty sub is sent as parameter. */
	button: function (formName, label, sub) {
		return jQuery("<input type='button'>").val(label).on("click", function () {
			showInFrame(formName, sub);
		});
	},

	/** Sends an action with its parameters and shows the answer; a file is downloaded. */
	send: function (params, method) {
		GUI.load({url: "SurveyServlet", type: method || "GET", data: params, traditional: true}, function () {
			GUI.download(params);
		});
	},

	/** A link that sends an action with its parameters, as GUI.send. */
	link: function (label, params, method) {
		return jQuery("<a href='#'></a>").html(label).on("click", function (event) {
			event.preventDefault();
			GUI.send(params, method);
		});
	},

	/** A link that opens the answer of an action in a new window (a file or a page of its own). */
	open: function (label, params) {
		return jQuery("<a target='_blank'></a>").attr("href", "SurveyServlet?" + jQuery.param(params, true)).html(label);
	},

	/** A message of the server (HTML text), as error or info; nothing when there is none. */
	message: function (text, error) {
		return text ? jQuery("<div></div>").addClass(error ? "error_msg" : "info_msg").html(text) : "";
	},

	/** Downloads the answer of an action in a new window. */
	download: function (params) {
		window.open("SurveyServlet?" + jQuery.param(params, true), "_blank");
	},

	jsonToHtml: function (value) {
		if (value === null || value === undefined) {
			return jQuery("<span></span>");
		}
		if (Array.isArray(value)) {
			var list = jQuery("<ol></ol>");
			value.forEach(function (entry) {
				list.append(jQuery("<li></li>").append(GUI.jsonToHtml(entry)));
			});
			return list;
		}
		if (typeof value === "object") {
			var fields = jQuery("<dl class='gui_json_page'></dl>");
			Object.keys(value).forEach(function (key) {
				fields.append(jQuery("<dt></dt>").text(key));
				fields.append(jQuery("<dd></dd>").append(GUI.jsonToHtml(value[key])));
			});
			return fields;
		}
		return jQuery("<span></span>").text(String(value));
	},

	/** Loads an address into the content area. */
	browse: function (url, method) {
		GUI.load({url: url, type: method || "GET"}, function () {
			window.open(url, "_blank");
		});
	},

	setHttpPost: function (formName) {
		var form = getForm(formName);
		if (form) {
			form.setAttribute("method", "POST");
		}
	},

	setHttpGet: function (formName) {
		var form = getForm(formName);
		if (form) {
			form.setAttribute("method", "GET");
		}
	},

	/** Shows the text of the attribute tttitle of an element while the mouse is over it. */
	insertTooltips: function () {
		jQuery("[tttitle]").each(function () {
			var element = jQuery(this);
			if (element.data("gui-tooltip")) {
				return;
			}
			element.data("gui-tooltip", true);
			element.on("mouseenter", function (event) {
				jQuery("<div class='gui_tooltip'></div>").html(element.attr("tttitle"))
					.css({left: event.pageX + 10, top: event.pageY + 10}).appendTo("body");
			}).on("mouseleave", function () {
				jQuery(".gui_tooltip").remove();
			});
		});
	},

	/**
	 * Shows the licence state in the head of the page; a user with the licence right gets a link
	 * to enter a key (action dolicense).
	 */
	showLicensedIcon: function (mayLicense, fullVersion, versionText, title, prompt) {
		var box = jQuery("#qlicense").empty();
		box.append(jQuery("<span></span>").html(versionText));
		if (mayLicense) {
			var link = jQuery("<a href='#'></a>").text(title);
			link.on("click", function (event) {
				event.preventDefault();
				var key = window.prompt(prompt, "");
				if (key) {
					GUI.browse("SurveyServlet?action=dolicense&key=" + encodeURIComponent(key), "POST");
				}
			});
			box.append(" ").append(link);
		}
	},

	menu: {
		select: {
			sortedByName: false,
			/** Sorts the surveys of the menu by name, or back into their first order. */
			toggleSort: function () {
				var select = jQuery("select.survey_select");
				var self = GUI.menu.select;
				select.find("optgroup").each(function () {
					var group = jQuery(this);
					var options = group.children("option").get();
					options.forEach(function (option, index) {
						if (jQuery(option).data("order") === undefined) {
							jQuery(option).data("order", index);
						}
					});
					options.sort(function (a, b) {
						if (self.sortedByName) {
							return jQuery(a).data("order") - jQuery(b).data("order");
						}
						return a.value.localeCompare(b.value);
					});
					group.append(options);
				});
				self.sortedByName = !self.sortedByName;
			}
		},
		/** The data and export page of the chosen survey. */
		dataexport: function () {
			showInFrame("qmenu", "exportdata");
		},
		/** The table compiler page of the chosen survey. */
		tables: function () {
			changeFormAction("qmenu", "gtctables");
			showInFrame("qmenu", "");
			changeFormAction("qmenu", "adminmenu");
		}
	},

	scriptcheck: {
		/** Runs the script check again with the defines of the check page. */
		refresh: function (survey) {
			var defines = jQuery("#q-scriptcheck-defines").val() || "";
			GUI.browse("SurveyServlet?action=checkskript2&survey=" + encodeURIComponent(survey)
				+ "&defines=" + encodeURIComponent(defines));
		}
	},

	users: {
		/** Puts a new random key into the API key field beside the button. */
		generateApiKey: function (button) {
			var chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
			var values = new Uint8Array(32);
			window.crypto.getRandomValues(values);
			var key = "";
			for (var i = 0; i < values.length; i++) {
				key += chars.charAt(values[i] % chars.length);
			}
			jQuery(button).siblings("input[name=uapikey]").val(key);
		}
	},

	/** Shows the connected Android device (view android) on the adb manager page; message is HTML. */
	showAndroidDevice: function (device, message) {
		jQuery("#androiddevice").empty().append(GUI.views.android(device, message));
	}
};

/* The views of the admin pages, one part each (GUI.views, GUI.kinds). */

/* Start, Configure (editsurvey), user assignment, Survey Manager */
/** Helpers of the survey views below (Start, Configure, user assignment, Survey Manager). */
GUI.surveyViews = {
	/** The id columns of the last ids page, the heads of the listed preloads. */
	columns: [],

	/** A table of one row: the fields of an object. */
	fields: function (object) {
		return GUI.table(Object.keys(object), [Object.keys(object).map(function (key) {
			var value = object[key];
			return value && typeof value === "object" && !Array.isArray(value) ? JSON.stringify(value) : value;
		})]);
	},

	/** A labelled choice; an option is a value or [value, text]. */
	select: function (label, name, options, chosen) {
		var select = jQuery("<select></select>").attr("name", name);
		options.forEach(function (option) {
			var pair = [].concat(option);
			select.append(jQuery("<option></option>").val(pair[0]).text(pair[pair.length - 1]));
		});
		if (chosen !== undefined && chosen !== null) {
			select.val(String(chosen));
		}
		return jQuery("<label></label>").html(label).append(" ").append(select);
	},

	/**
	 * A button that sends an action with a JSON body made of the fields of form (through toBody,
	 * which may add parameters to the address) and shows the answer.
	 */
	bodyButton: function (label, form, params, toBody) {
		return jQuery("<input type='button'>").val(label).on("click", function () {
			var values = {};
			var query = jQuery.extend({}, params);
			form.serializeArray().forEach(function (field) {
				values[field.name] = field.value;
			});
			GUI.load({url: "SurveyServlet?" + jQuery.param(query), type: "POST", contentType: "application/json",
				data: JSON.stringify(toBody ? toBody(values, query) : values)}, function () {});
		});
	},

	/** Appends the items to an element, one a line. */
	lines: function (element, items) {
		items.forEach(function (item) {
			element.append(jQuery("<div></div>").append(item));
		});
		return element;
	}
};

/** Start: a link that starts an interview with the page's start parameters; the way to the ids. */
GUI.kinds.startParameters = "start";
GUI.views.start = function (page) {
	var v = GUI.surveyViews;
	return v.lines(GUI.box("Start (" + page.survey + ")"), [GUI.cell(page.title), v.fields(page.startParameters),
		GUI.open("Start interview", page.startParameters),
		GUI.link("Respondent IDs", {action: "showid", survey: page.survey})]);
};

/** The respondent ids (IdsPage): the result of the last id action and one form per id action. */
GUI.kinds.uploadResults = "ids";
GUI.views.ids = function (page) {
	var v = GUI.surveyViews, survey = page.survey, params = {survey: survey};
	var states = ["undef", "fresh", "active", "cancelled", "finished"];
	var form = function (name, action, items, method) {
		return GUI.form(name, {action: action, survey: survey}, method).append(items);
	};
	var upload = GUI.form("idsupload", {}).append(jQuery("<textarea name='ids'></textarea>"),
		GUI.input("multi", "multi", false, "checkbox"));
	var clear = GUI.form("idsclear", {}).append(GUI.input("company", "company"), GUI.input("name", "name"),
		GUI.input("password", "password", "", "password"));
	v.columns = page.columns || v.columns;
	return v.lines(GUI.box("Respondent IDs (" + survey + ")"), [
		GUI.message(page.msg, !page.success),
		v.fields({success: page.success, result: page.result, removed: page.removed, validated: page.validated,
			columns: page.columns}),
		page.entries.length ? GUI.table(["id", "state", "stateByData", "lfd"], page.entries.map(function (entry) {
			return [entry.id, entry.state, entry.stateByData, entry.lfd];
		})) : "",
		page.uploadResults.map(v.fields),
		form("idslist", "idspagedatatable", [GUI.input("start", "start", 0), GUI.input("length", "length", 100),
			GUI.input("search", "search[value]"), v.select("state", "state", [""].concat(states)),
			v.select("single", "single", ["true", "false"]), v.select("multi", "multi", ["true", "false"]),
			GUI.button("idslist", "List IDs")]),
		form("idsgenerate", "generateids", [GUI.input("amount", "amount"),
			GUI.input("numeric", "numeric", false, "checkbox"), GUI.input("from", "from"), GUI.input("to", "to"),
			GUI.button("idsgenerate", "Generate IDs")]),
		upload.append(v.bodyButton("Upload IDs", upload, {action: "uploadids", survey: survey}, function (values, q) {
			if (values.multi) {
				q.multi = values.multi;
			}
			return {ids: values.ids.split(/\s+/).filter(Boolean)};
		})),
		form("idspreloads", "uploadpreloads", [jQuery("<input type='file' name='file-0'>"),
			GUI.button("idspreloads", "Upload preloads")], "POST"),
		form("idsstate", "changerespidstate", [GUI.input("id", "id"), v.select("state", "state", states),
			GUI.button("idsstate", "Change state")]),
		form("idsremove", "removerespid", [GUI.input("id", "id"), GUI.input("multi", "multi", false, "checkbox"),
			GUI.button("idsremove", "Remove ID")]),
		GUI.link("Validate IDs", jQuery.extend({action: "validateids"}, params)),
		GUI.open("Download single use IDs", jQuery.extend({action: "downloadsingles"}, params)),
		GUI.open("Download multi use IDs", jQuery.extend({action: "downloadmultis"}, params)),
		clear.append(v.bodyButton("Clear all IDs", clear, {action: "clearid", survey: survey}))]);
};

/** The ids listed by idspagedatatable: id, state, use, then the preload of each id column. */
GUI.kinds.recordsTotal = "idstable";
GUI.views.idstable = function (page) {
	var v = GUI.surveyViews;
	return v.lines(GUI.box("Respondent IDs"), [
		v.fields({recordsTotal: page.recordsTotal, recordsFiltered: page.recordsFiltered}),
		GUI.table(["id", "state", "use"].concat(v.columns), page.data),
		GUI.link("Respondent IDs", {action: "showid", survey: GUI.survey()})]);
};

/** Configure (EditSurveyPage): settings, reset, backups, export, archive, delete, the other pages. */
GUI.views.editsurvey = function (page) {
	var v = GUI.surveyViews, s = page.settings, survey = page.survey;
	var form = function (name, params, items) {
		return v.lines(GUI.form(name, jQuery.extend({survey: survey}, params)), items);
	};
	var send = function (label, action, extra) {
		return GUI.link(label, jQuery.extend({action: action, survey: survey}, extra));
	};
	var file = {action: "downloadfile", filename: page.downloadTmpFile};
	if (page.triggerDownload && page.downloadTmpFile) {
		GUI.download(file);
	}
	var settings = form("surveysettings", {action: "setsurveysettings", setsettings: "1"}, [
		GUI.table([page.txtGeneralSettings], [
			[v.select(page.txtStatus, "status", [[1, page.txtActivate], [0, page.txtDeactivate]], s.active ? 1 : 0)],
			[GUI.input(page.txtVersion, "version", s.version)], [GUI.input(page.txtTitle, "title", s.title)],
			[GUI.input(page.txtTags, "tags", s.tags.join(" "))]]),
		GUI.table([page.txtIds], [[GUI.input(page.txtTestmodeEnabled, "idtestmode", s.testmode, "checkbox")],
			[GUI.input(page.txtAcceptUnknown, "idunknown", s.acceptUnknownIDs, "checkbox")],
			[GUI.input(page.txtUseCookies, "usecookies", s.usesCookies, "checkbox")],
			[GUI.input(page.txtUrlParam, "idurlname", s.urlParameter)]]),
		!page.isAdmin ? "" : GUI.table([page.txtServer], [[page.serverList.length ? v.select(page.txtServerSelect,
			"server", [["", page.txtNotSelected]].concat(page.serverList), s.server || "") : page.txtServerNone]]),
		GUI.button("surveysettings", page.txtSave)]);
	return [v.lines(GUI.box(page.mainHeader + " (" + survey + ")"), [GUI.message(page.msg),
		page.downloadTmpFile ? GUI.open(page.txtDownloads + ": " + page.downloadTmpFile, file) : "",
		[send(page.txtLanguages, "adminmenu", {translation: "translation"}), " ",
			send(page.txtFeedback, "editfeedback"), " ", send(page.txtQuota, "showquota"), " ",
			send(page.txtReporting, "editreporting"), " ", send(page.txtFilesystem, "filemenu"), " ",
			send(page.txtScriptCheck, "checkskript2")], settings]),
		v.lines(GUI.box(page.txtSurveyAccess), [GUI.table([page.txtName], s.access.map(function (name) {
			return [name];
		})), send(page.txtUserAssign, "userassign")]),
		v.lines(GUI.box(page.txtDownloads), [GUI.open(page.txtExpandedScript, {action: "expandskript", survey: survey}),
			GUI.open(page.txtLogfile, {action: "getlogfile", survey: survey}),
			form("surveyprint", {action: "printquestionnaire"}, [page.txtPrintParams, page.txtPrintParamsEx,
				GUI.input("", "append"), GUI.button("surveyprint", page.txtPrint)])]),
		v.lines(GUI.box(page.txtResetSurvey), [form("surveyreset", {action: "setsurveysettings", reset: "1"}, [
			page.txtResetInfo, GUI.input(page.txtSure, "sure", false, "checkbox"),
			GUI.input(page.txtCreateBackup, "backup", false, "checkbox"), GUI.button("surveyreset", page.txtReset)])]),
		v.lines(GUI.box(page.txtBackups), [GUI.table(["filename", "date"], page.backups.map(function (backup) {
			var params = {action: "downloadbackup", survey: survey, filename: backup.filename};
			return [GUI.open(backup.filename, params), backup.date];
		}))]),
		v.lines(GUI.box(page.txtExportSurvey), [page.txtExportInfo, send(page.txtExport, "exportsurvey")]),
		!page.offerArchiving ? "" : v.lines(GUI.box(page.txtArchiveSurvey), [page.txtArchiveInfo,
			send(page.txtArchive, "archivesurvey")]),
		!page.deletable ? "" : v.lines(GUI.box(page.txtDeleteSurvey), [form("surveydelete", {action: "deletesurvey"}, [
			page.txtDeleteInfo, GUI.input(page.txtCompany, "company"), GUI.input(page.txtName, "name"),
			GUI.input(page.txtPassword, "password", "", "password"), GUI.button("surveydelete", page.txtDelete)])])];
};

/** User assignment (UserAssignPage): the users, the assigned ones checked; Save keeps the checked. */
GUI.views.userassign = function (page) {
	var row = function (assigned) {
		return function (user) {
			return [GUI.check("", "access", user.name, assigned),
				user.company, user.name];
		};
	};
	var form = GUI.form("userassign", {action: "saveuserassign", survey: page.survey}).append(
		GUI.table(["", page.txtCompany, page.txtUser],
			page.assignedUsers.map(row(true)).concat(page.users.map(row(false)))),
		GUI.button("userassign", page.txtSave));
	return GUI.box(page.mainHeader + " (" + page.survey + ")").append(form);
};

/** Survey Manager (NewSurveyPage): create a survey from a model, import a project file (.qp). */
GUI.kinds.creatable = "newsurvey";
GUI.views.newsurvey = function (page) {
	var v = GUI.surveyViews, name = GUI.hidden("filename", "");
	if (page.created) {
		setTimeout(function () {
			window.location.href = "SurveyServlet?action=admin&survey=" + encodeURIComponent(page.name);
		}, 3000);
	}
	var file = jQuery("<input type='file' name='file-0'>").on("change", function () {
		name.val(this.files.length ? this.files[0].name : "");
	});
	return v.lines(GUI.box("Survey Manager"), [GUI.message(page.msg),
		v.fields({creatable: page.creatable, transferable: page.transferable, creationInfo: page.creationInfo}),
		page.creationSettings ? v.fields(page.creationSettings) : "",
		v.lines(GUI.form("newsurvey", {action: "createsurvey"}), [GUI.input("Name", "name", page.name),
			GUI.input("Title", "title", page.title), v.select("Model", "model", page.models, page.model),
			GUI.button("newsurvey", "Create survey")]),
		GUI.form("importsurvey", {action: "importsurvey"}, "POST").append(name, file,
			GUI.button("importsurvey", "Import survey (.qp)")),
		!page.transferable ? "" : v.lines(GUI.form("downloadarchive", {action: "downloadarchive"}),
			[GUI.input("Archived survey", "survey"), GUI.button("downloadarchive", "Download")])]);
};

/* Data / Export (exportdata), column map and var.inc, native data, tables and reporting */

GUI.dx = {
	/**
	 * A button that sends an action: params set into the form formName, or params alone without a
	 * form. A uuid gets a new value, and the progress of the action is shown until it ends. The
	 * answer is shown in the content area, with the view of the given name if there is one.
	 */
	button: function (label, params, formName, view) {
		return jQuery("<input type='button'>").val(label).on("click", function () {
			var sent = jQuery.extend({}, params);
			if ("uuid" in sent) {
				sent.uuid = Date.now() + "-" + Math.random().toString(36).slice(2);
				GUI.dx.progress(sent.uuid);
			}
			Object.keys(sent).forEach(function (key) {
				addAttrToForm(formName, key, sent[key]);
			});
			if (view) {
				jQuery.getJSON("SurveyServlet", formName ? jQuery(getForm(formName)).serialize() : sent, function (answer) {
					jQuery("#qframe").empty().append(GUI.views[view](answer));
				});
			} else if (formName) {
				showInFrame(formName);
			} else {
				GUI.send(sent);
			}
		});
	},

	/** Shows the progress of an action (action progress) in the content area until it has ended. */
	progress: function (uuid) {
		var note = jQuery("<div class='info_msg'></div>").appendTo("#qframe");
		var poll = function () {
			jQuery.getJSON("SurveyServlet", {action: "progress", uuid: uuid}, function (progress) {
				note.text(progress.title + " " + progress.percent + " %");
				if (!progress.finished) {
					window.setTimeout(poll, 500);
				}
			});
		};
		window.setTimeout(poll, 200);
	},

	/** A labelled text area. */
	area: function (label, name) {
		return jQuery("<label></label>").html(label).append(" ", jQuery("<textarea rows='4' cols='40'></textarea>").attr("name", name));
	},

	/** The lines of a file or list as text. */
	lines: function (lines) {
		return jQuery("<pre></pre>").text((lines || []).join("\n"));
	},

	/** The stored cases of a page (editdata, editdeleteddata); cells(lfd) gives the buttons of a case. */
	cases: function (d, cells) {
		var rows = Object.keys(d.datasets).map(function (lfd) {
			var c = d.datasets[lfd];
			return [lfd, c.respid, c.date, c.numBreaks, c.isBrkDat ? "brk" : "cmpl"].concat(cells(lfd, c));
		});
		return GUI.box(d.mainHeader + " (" + d.survey + ")").append(GUI.message(d.msg), jQuery("<p></p>").text(d.txtNoDataAvailable),
			GUI.table([d.txtCase, d.txtRespid, d.txtStart, d.txtBreaks, d.txtStatus], rows));
	}
};

/**
 * Data / Export (page exportdata, also the answer of its exports, which offers the file written):
 * the counts of the cases, the downloads with their options and formats, the database tables, the
 * column map, the var.inc and the native data.
 */
GUI.views.exportdata = function (d) {
	var s = d.survey, b = GUI.dx.button;
	var out = [GUI.box(d.mainHeader + " (" + s + ")").append(
		GUI.table([d.num, d.completed, d.cancelled, d.ignored], [[d.numTotal, d.numCompleted, d.numCancelled, d.numIgnored]]),
		b(d.refresh, {action: "adminmenu", survey: s, exportdata: "exportdata", uuid: ""}),
		b(d.rebuild, {action: "rebuilddata", survey: s, uuid: ""}), GUI.dx.lines(d.errLog).addClass("error_msg"),
		d.triggerDownload ? GUI.open(d.downloadTmpFile, {action: "downloadfile", filename: d.downloadTmpFile}) : "")];
	if (d.offerDownloadTable) {
		var formats = [["ASCII", d.ascii], ["CSV", d.csv], ["TEXTCSV", d.textcsv]].concat(d.offerSPSS ? [["SPSS", d.spss]] : [],
			[["RESCUE", d.rescue]]);
		var format = function (f) {
			return b(f[1], {action: /OPN|AUDIO|PHOTO|VIDEO|MISC/.test(f[0]) ? "exportopenmedia" : "downloaddata", type: f[0],
				uuid: ""}, "dxdata");
		};
		var form = GUI.form("dxdata", {action: "downloaddata", survey: s}).append(GUI.check(d.completed, "cmpl", "1"),
			GUI.check("_status", "addtag", "1"), GUI.input(d.txtInsertDescription, "description"),
			jQuery("<p></p>").html(d.txtAddVariables + "<br>").append((d.exportVariables || []).map(function (name) {
				return GUI.check(name, "additional", name);
			})), GUI.dx.area(d.txtExcludeCases, "exclusion"), jQuery("<p></p>").append(formats.map(format),
				GUI.open("iADDRESSES", {action: "exportiaddresses", survey: s})),
			jQuery("<h1></h1>").html(d.titleOpnDownload), GUI.table([d.txtType, ""], d.exportTags.map(function (tag) {
				return [d[tag.split(":")[0]], tag.split(":")[1]];
			})), [["OPN", d.opn], ["TEXTOPN", d.textopn], ["AUDIO", d.audio], ["PHOTO", d.photo], ["VIDEO", d.video],
				["MISC", d.misc]].map(format));
		out.push(GUI.box("").append(form));
	}
	if (d.dbTables) {
		var rows = [];
		Object.keys(d.dbTables).forEach(function (db) {
			d.dbTables[db].forEach(function (table) {
				rows.push([db, b(table, {action: "exportdbtable", survey: s, db: db, tabname: table, uuid: ""})]);
			});
		});
		out.push(GUI.box(d.txtDBContent).append(GUI.table(["db", "tabname"], rows),
			b(d.txtReloadDBs, {action: "adminmenu", survey: s, exportdata: "exportdata"})));
	}
	if (d.offerColmap) {
		out.push(GUI.box(d.headerColmap).append(GUI.table(["colmap.lst"], [[d.colmapLastModified]]),
			d.colmap ? GUI.dx.lines(d.colmap) : GUI.message(d.colmapMissing, true), b("colmap.lst", {action: "editcolmap", survey: s}),
			b("Download", {action: "downloadcolmap", survey: s}), b("Rebuild", {action: "rebuildcolmap", survey: s, uuid: ""}),
			GUI.form("dxcolmap", {action: "uploadcolmap", survey: s}, "POST").append(GUI.input("", "file-0", null, "file"),
				b("Upload", {uuid: ""}, "dxcolmap"))));
	}
	if (d.offerVarinc) {
		var settings = d.varIncSettings;
		out.push(GUI.box(d.headerVarInc).append(b("var.inc", {action: "editvarinc", survey: s}),
			b("Download", {action: "downloadvarinc", survey: s}), GUI.form("dxvarinc", {action: "rebuildvarinc", survey: s}).append(
				GUI.check("delete_html", "delete_html", "delete_html", settings.deleteHTML),
				GUI.check("write_comments", "write_comments", "write_comments", settings.writeComments),
				GUI.input("lrsfile", "lrsfile", settings.languageRessourceFile || "Native script"),
				jQuery("<select name='type'><option>LEGACY</option><option>NORMAL</option></select>").val(settings.type),
				b("Rebuild", {}, "dxvarinc"))));
	}
	if (d.offerNativeData) {
		out.push(GUI.box(d.headerNativeData).append(b("Edit data", {action: "editnative", survey: s}),
			b("Edit deleted data", {action: "editdeletednative", survey: s})));
	}
	return out;
};

/**
 * The column map or the var.inc (answer of editcolmap, downloadcolmap, rebuildcolmap,
 * uploadcolmap, editvarinc, downloadvarinc, rebuildvarinc; only these have messageType): the
 * message, the file to download, the log and the lines.
 */
GUI.kinds.messageType = "linesfile";
GUI.views.linesfile = function (p) {
	return GUI.box("").append(GUI.message(p.msg, p.messageType === "ERROR"),
		p.fileName ? GUI.open(p.fileName, {action: "downloadfile", filename: p.fileName}) : "",
		GUI.dx.lines(p.log), GUI.dx.lines(p.lines));
};

/** Native data (page editdata): the stored cases, each to edit, view, print or delete, and a list of cases to delete. */
GUI.views.editdata = function (d) {
	var s = d.survey, b = GUI.dx.button;
	return [GUI.dx.cases(d, function (lfd, c) {
		var key = {survey: s, lfd: c.lfd};
		return [b(d.txtEdit, {action: "editcase", survey: s, lfd: lfd}),
			GUI.open(d.txtView, jQuery.extend({action: "startreadonly"}, key)),
			d.offerPrint ? GUI.open(d.txtPrint, jQuery.extend({action: "printcase"}, key)) : "",
			d.offerPrint ? GUI.open(d.txtPrint + " PDF", jQuery.extend({action: "printcasepdf"}, key)) : "",
			b(d.txtDelete, {action: "deletecase", survey: s, lfd: lfd}, null, "caseresult")];
	}), GUI.box(d.txtMultiDelete).append(GUI.form("dxcases", {action: "deletecases", survey: s}).append(
		GUI.dx.area(d.txtMultiDeleteInfo, "cases"), b(d.txtDelete, {uuid: ""}, "dxcases")))];
};

/** Deleted native data (page editdeleteddata): the deleted cases, each to recover. */
GUI.views.editdeleteddata = function (d) {
	return GUI.dx.cases(d, function (lfd) {
		return [GUI.dx.button(d.txtRecover, {action: "recovercase", survey: d.survey, lfd: lfd}, null, "caseresult")];
	});
};

/** The answer of deletecases (page deletecases): the cases deleted, failed and unknown. */
GUI.views.deletecases = function (p) {
	return GUI.box(p.txtSummary).append(GUI.message(p.msg, !p.success), GUI.table([p.txtDeleted, p.txtFailed, p.txtUnknown],
		[[p.deleted.join(" "), p.failed.join(" "), p.unknown.join(" ")]]));
};

/** A case (answer of editcase; only it has editable): its variables, each saved on its own when the case is editable. */
GUI.kinds.editable = "editcase";
GUI.views.editcase = function (p) {
	var rows = Object.keys(p.variables).map(function (name, i) {
		return [name, p.editable ? GUI.form("dxvar" + i, {action: "savevariable", survey: p.survey, lfd: p.lfd, variable: name})
			.append(GUI.input("", "newval", p.variables[name]), GUI.dx.button("Save", {}, "dxvar" + i, "caseresult"))
			: p.variables[name]];
	});
	return GUI.box(p.survey + " " + p.lfd).append(GUI.message(p.msg, !p.success), GUI.table(["variable", "value"], rows));
};

/** The answer of savevariable, deletecase or recovercase: its fields, and the way back to the cases. */
GUI.views.caseresult = function (p) {
	var s = GUI.survey();
	return GUI.box("").append(GUI.message(p.msg, !p.success), GUI.table(Object.keys(p), [Object.values(p)]),
		GUI.dx.button("Edit data", {action: "editnative", survey: s}),
		GUI.dx.button("Edit deleted data", {action: "editdeletednative", survey: s}));
};

/**
 * Tables (answer of gtctables; only it has tables): the messages and tables of the table
 * compiler, the table of the user's .tab file in each type, and the upload of table files.
 */
GUI.kinds.tables = "gtctables";
GUI.views.gtctables = function (p) {
	var s = p.survey, b = GUI.dx.button;
	return GUI.box("Tables (" + s + ")").append(GUI.dx.lines(p.messages), GUI.dx.lines(p.tables),
		b("html", {action: "showgtctable", survey: s, tabletype: "html"}),
		GUI.open("exceloutashtml", {action: "showgtctable", survey: s, tabletype: "exceloutashtml"}), " ",
		GUI.open("printfilepdf", {action: "showgtctable", survey: s, tabletype: "printfilepdf"}),
		GUI.form("dxgtc", {action: "gtcfileupload", survey: s}, "POST").append(GUI.input("", "file-0", null, "file"),
			GUI.button("dxgtc", "Upload")), b("Reporting", {action: "editreporting", survey: s}));
};

/**
 * Reporting setup (answer of editreporting, savereporting, savereportingvisibility and
 * gtcfileupload; only it has reportingOptions): the labels, ignored ids and finish codes of the
 * overview, and what each user sees (a new user in the last line).
 */
GUI.kinds.reportingOptions = "reporting";
GUI.views.reporting = function (p) {
	var s = GUI.survey(), c = p.config, o = p.reportingOptions, n = 0;
	var row = function (desc, codes) {
		n++;
		return [GUI.input("", "finished" + n, desc), GUI.input("", "finishcodes" + n, codes)];
	};
	var codes = GUI.table(["Description", "Codes"], Object.keys(c.finishCodes).map(function (desc) {
		return row(desc, c.finishCodes[desc]);
	}));
	var add = jQuery("<input type='button' value='+'>").on("click", function () {
		codes.append(GUI.table([], [row("", "")]).find("tr").last());
	});
	var form = GUI.form("dxreporting", {action: "savereporting", survey: s}).append(
		GUI.input("Ignored IDs", "ignoreids", c.ignoredIds.join(" ")), GUI.input("Total", "total", c.totalLabel),
		GUI.input("Current", "current", c.currentLabel), GUI.input("Cancelled", "cancelled", c.cancelledLabel),
		codes, add, GUI.button("dxreporting", "Save"));
	var users = o.users.concat("").map(function (user, i) {
		var f = c.users[user] || {}, name = "dxuser" + i;
		return jQuery("<p></p>").append(GUI.form(name, {action: "savereportingvisibility", survey: s}).append(GUI.input("user", "user", user),
			GUI.check("overview", "overview", "1", f.showOverview), GUI.check("stats", "stats", "1", f.showStats),
			GUI.check("tables", "tables", "1", f.showTables), GUI.check("quotaall", "quotaall", "1", f.quota === undefined),
			GUI.input("tabfile", "tabfile", f.tabFile), GUI.input("quota", "quota", f.quota), GUI.button(name, "Save")));
	});
	return [GUI.box("Reporting (" + s + ")").append(GUI.message(p.msg, p.alarm), p.missingTabFiles.length
		? GUI.message("Missing .tab file: " + p.missingTabFiles.join(" "), true) : "", form),
		GUI.box("").append(GUI.table(["tabFiles", "quotas"], [[o.tabFiles.join(" "), o.quotas.join(" ")]]), users)];
};

/* Translation, feedback, users, quota */

GUI.translation = {
	/** A select of languages: the codes with their names, first an empty choice with its text. */
	select: function (name, codes, names, empty, selected) {
		var select = jQuery("<select></select>").attr("name", name).append(jQuery("<option value=''></option>").text(empty || ""));
		codes.forEach(function (code) {
			select.append(jQuery("<option></option>").val(code).text(names[code] || code));
		});
		return select.val(selected || "");
	},

	/** Saves translations: the parameters in the address, the ids of the texts as JSON body. */
	save: function (params, ids) {
		GUI.load({url: "SurveyServlet?" + jQuery.param(jQuery.extend({action: "savetranslation"}, params)),
			type: "POST", contentType: "application/json", data: JSON.stringify(ids)});
	}
};

/**
 * The translation tool (page translationmain): the native language, the target languages with
 * their translators and .lrs export, adding a language, .lrs import and the language switches.
 */
GUI.views.translationmain = function (p) {
	var t = GUI.translation, all = Object.keys(p.allLanguages), codes = Object.keys(p.languages).sort();
	var send = function (action, code) {
		return jQuery.extend({action: action, survey: p.survey}, code && {language: code});
	};
	var rows = codes.map(function (code, i) {
		var row = [GUI.link(p.allLanguages[code], send("dotranslation", code)), p.languageLastModified[code],
			p.languages[code].join(", ")];
		if (p.isTranslator) {
			return row;
		}
		var form = GUI.form("v3translators" + i, send("settranslators", code));
		Object.keys(p.translators).forEach(function (id) {
			var label = p.translators[id];
			form.append(GUI.check(label, "users", label.substring(label.indexOf("/") + 1),
				p.languages[code].indexOf(label) >= 0), " ");
		});
		var lrs = jQuery("<input type='button'>").val(p.txtSave).on("click", function () {
			if (window.confirm(p.txtSaveLrs)) {
				GUI.send(send("lang2lrs", code));
			}
		});
		return row.concat([lrs, form.append(GUI.button("v3translators" + i, p.txtSelectTranslators))]);
	});
	var head = [p.txtLanguage, p.txtModified, p.txtAssignedUsers, p.txtLrsFile, p.txtSelectTranslators];
	var out = [GUI.box(p.mainHeader).append(GUI.message(p.msg, !p.success)),
		GUI.box(p.txtActiveLanguages).append(GUI.table(p.isTranslator ? head.slice(0, 3) : head, rows))];
	if (p.isTranslator) {
		return out;
	}
	var native = GUI.form("v3native", send("rebuildnativelang")).append(t.select("language", all, p.allLanguages,
		p.txtChooseLang, p.nativeLanguage), " ", GUI.button("v3native", p.txtSave));
	if (p.nativeLanguage) {
		native.append(" ", GUI.link(p.allLanguages[p.nativeLanguage], send("editnativelang")), " ",
			GUI.link(p.txtLrsFile, send("downloadnativelang")));
	}
	var add = GUI.form("v3addlang", send("addlanguage")).append(t.select("language", all, p.allLanguages,
		p.txtChooseLang), " ", GUI.button("v3addlang", p.txtAddLanguage));
	var upload = GUI.form("v3lrs", send("lrs2translation"), "POST").append(t.select("language", codes, p.allLanguages,
		p.txtChooseLang), " ", GUI.input(p.txtLrsFile, "file-0", null, "file"), " ",
		GUI.input(p.txtOverwriteAssigned, "overwriteassigned", false, "checkbox"), " ", GUI.button("v3lrs", p.txtImport));
	var switches = (p.htmlSwitch || []).map(function (s) {
		return [s.code + " " + s.name, String(s.lrsStatus)];
	});
	var setSwitches = GUI.form("v3switches", {action: "setlanguageswitches", survey: p.survey}).append(
		jQuery("<textarea name='switches' cols='40' rows='5'></textarea>").val(switches.map(function (s) {
			return s[0];
		}).join("\n")), "<br>",
		GUI.button("v3switches", p.txtSave));
	return out.concat([GUI.box(p.txtNativeLanguage).append(native), GUI.box(p.txtAddLanguage).append(add),
		GUI.box(p.txtLrsImport).append(jQuery("<p></p>").html(p.fileUploadMsg), upload),
		GUI.box(p.txtLanguageSwitch).append(jQuery("<p></p>").html(p.txtLanguageSwitchInfo),
			GUI.table([p.txtLanguage, p.txtLrsFile], switches), setSwitches)]);
};

/**
 * Translating into one language (page translation): per text its name, native text and
 * translation with Save, and for a translation older than its native text the commit.
 */
GUI.views.translation = function (p) {
	var t = GUI.translation, params = {survey: p.survey, language: p.targetLanguage};
	var texts = p.nativeTexts || {}, ids = Object.keys(texts);
	t.last = p;
	ids.sort(function (a, b) {
		return texts[a].name.localeCompare(texts[b].name);
	});
	var rows = ids.map(function (id) {
		var text = texts[id], done = p.targetTexts[id];
		var input = jQuery("<textarea cols='50' rows='2'></textarea>").val(done ? done.text : "");
		var buttons = jQuery("<span></span>").append(jQuery("<input type='button' value='Save'>").on("click", function () {
			t.save(jQuery.extend({text: input.val()}, params), [id]);
		}));
		if (done && Date.parse(done.date) < Date.parse(text.content.date)) {
			buttons.append(" ", jQuery("<span></span>").html(p.txtErrLangOutdated), " ",
				jQuery("<input type='button'>").val(p.txtLangCommit).on("click", function () {
					t.save(jQuery.extend({timestamp: "timestamp"}, params), [id]);
				}));
		}
		return [text.name, text.content.text, input, buttons];
	});
	var language = ids.length ? texts[ids[0]].content.language : "";
	return GUI.box(p.mainHeader).append(GUI.message(p.msg, !p.success), GUI.table(["", language, p.targetLanguage, ""], rows));
};

/**
 * Saved translations (page translationssaved), and when the native text occurs again in the
 * last translation page, the offer to translate those duplicates too (auto).
 */
GUI.views.translationssaved = function (p) {
	var t = GUI.translation, list = p.translations || [], last = t.last;
	var out = [GUI.box(p.targetLanguage).append(GUI.message(p.msg, !p.success), GUI.table(["", "", p.targetLanguage], list.map(function (s) {
		return [s.nativeText.name, s.nativeText.content.text, s.translation ? s.translation.text : ""];
	})), GUI.link(p.targetLanguage, {action: "dotranslation", survey: p.survey, language: p.targetLanguage}))];
	var saved = list[0];
	if (p.autotranslation || p.timestampOnly || !saved || !last || last.targetLanguage !== p.targetLanguage) {
		return out;
	}
	var twins = Object.keys(last.nativeTexts).filter(function (id) {
		return id !== saved.nativeText.id && last.nativeTexts[id].content.text === saved.nativeText.content.text;
	});
	if (twins.length) {
		var overwrite = GUI.input(p.txtAutoTranslation3, "overwrite", false, "checkbox");
		out.push(GUI.box(p.txtAutoTranslationOfDuplicates).append(jQuery("<p></p>").text(p.txtAutoTranslation1
			+ " (" + twins.length + ")"), overwrite, " ", jQuery("<input type='button'>").val(p.txtAutoTranslation2)
			.on("click", function () {
				t.save({survey: p.survey, language: p.targetLanguage, auto: "auto", text: saved.translation.text},
					twins.filter(function (id) {
						return overwrite.find("input").prop("checked") || !last.targetTexts[id];
					}));
			})));
	}
	return out;
};

/** The native texts (EditNativeLangPage), and the .lrs file of them to download when exported. */
GUI.kinds.texts = "nativelang";
GUI.views.nativelang = function (p) {
	var rows = p.texts.map(function (text) {
		return [text.name, String(text.used), String(text.translatable), text.content.text];
	});
	var out = [GUI.box(GUI.cell(p.texts.length ? p.texts[0].content.language : "")).append(
		GUI.message(p.msg, !p.success), GUI.table(["", "used", "translatable", ""], rows))];
	if (p.export && p.fileName) {
		out.unshift(jQuery("<a></a>").text(p.fileName).attr("href", "SurveyServlet?"
			+ jQuery.param({action: "downloadfile", filename: p.fileName})));
	}
	return out;
};

/** Customer feedback (page feedback): each one with its screenshot, done and response; print. */
GUI.views.feedback = function (p) {
	var rows = (p.list || []).map(function (f, i) {
		var name = "v3feedback" + i;
		var form = GUI.form(name, {action: "editfeedback", survey: p.survey, fid: f.timestamp}).append(
			GUI.input(p.txtDone, "done", f.checked, "checkbox"), " ", GUI.input(p.txtYourResponse, "comment", f.comment),
			" ", GUI.button(name, p.txtSave));
		var shot = jQuery("<a target='_blank'></a>").text(p.txtScreenshot).attr("href", "SurveyServlet?"
			+ jQuery.param({action: "getfeedbackscreenshot", survey: p.survey, filename: f.fileName}));
		return [f.date, f.caseId, f.screen, f.resolution, f.userAgent, f.message, shot, form];
	});
	return GUI.box(p.mainHeader).append(GUI.message(p.msg, !p.success), GUI.table([p.txtDate, p.txtCase, p.txtScreen,
		p.txtResolution, p.txtSystem, p.txtDescription, p.txtScreenshot, p.txtResponse], rows),
		jQuery("<input type='button'>").val(p.txtPrint).on("click", function () {
			GUI.download({action: "printfeedback", survey: p.survey});
		}));
};

/** Changing the chosen quotas (ChangeQuotaPage, answer of editquota): target and description. */
GUI.kinds.quotaName = "changequota";
GUI.views.changequota = function (p) {
	var form = GUI.form("v3quota", {action: "changequota", survey: p.quotaName, summary: p.summary ? "qsum" : ""});
	var rows = p.quotas.filter(Boolean).map(function (q) {
		return [q.name, q.current, jQuery("<input>").attr("name", q.name).val(q.target),
			jQuery("<input>").attr("name", q.name + "_qd_desc").val(q.desc)];
	});
	return GUI.box(GUI.cell("Quota management (" + p.quotaName + ")")).append(form.append(
		GUI.table(["Name", "Current", "Target", "Description"], rows), GUI.button("v3quota", "Save")));
};

/* Android Manager, server status */

GUI.adb = {
	/** A button that sends an action of the Android Manager with its parameters. */
	button: function (label, action, params) {
		return jQuery("<input type='button'>").val(label).on("click", function () {
			GUI.send(jQuery.extend({action: action}, params));
		});
	}
};

/** The Android Manager (page android): the device, its controls and surveys, or why there is none. */
GUI.views.android = function (d, message) {
	var b = GUI.adb.button;
	var out = [jQuery("<div class='info_msg'></div>").html(message || "")];
	if (d.noDevice) {
		return out.concat(jQuery("<div class='error_msg'></div>").text(d.errMsg), jQuery("<div></div>").html(d.txtDeviceNotFound));
	}
	out.push(GUI.table([d.txtDeviceConnected, d.devicename], [[d.txtOS, d.androidOS], [d.txtVersion, d.qVersion],
		[d.txtSerial, d.lfd], [d.txtLicenseEnd, d.licenseEnd]]));
	out.push(GUI.table(["", d.txtCurrentState, "", "", d.txtAutostart, "", ""], [
		[d.txtOwnership, d.deviceOwner, b(d.txtActivate, "makeowner"), b(d.txtDeactivate, "clearowner")],
		[d.txtAppblock, d.runningAppblock, b(d.txtStart, "startappblock"), b(d.txtStop, "stopappblock"),
			d.autostartAppblock, b(d.txtActivate, "autostartappblockon"), b(d.txtDeactivate, "autostartappblockoff")],
		[d.txtNetblock, d.runningNetblock, b(d.txtStart, "startnetblock"), b(d.txtStop, "stopnetblock"),
			d.autostartNetblock, b(d.txtActivate, "autostartnetblockon"), b(d.txtDeactivate, "autostartnetblockoff")]]));
	var rows = d.surveyList.map(function (s) {
		return [s.name, s.completed, s.cancelled,
			b("Import " + d.txtCompleted, "androidadbimport", {survey: s.name, type: "Completed"}),
			b("Import " + d.txtCancelled, "androidadbimport", {survey: s.name, type: "Cancelled"}),
			b("Remove", "androiddeletesurvey", {survey: s.name})];
	});
	out.push(rows.length ? GUI.table([d.txtSurveysContained, d.txtCompleted, d.txtCancelled, "", "", ""], rows)
		: jQuery("<p></p>").text(d.txtNoSurveys), b(d.buttonReset, "androidappreset"));
	var form = GUI.form("adblicense", {action: "androidlicensing"});
	return out.concat(GUI.box(d.txtLicensingTitle).append(form.append(GUI.input(d.txtLicensing, "key"), GUI.button("adblicense", "OK"))));
};

/**
 * Server status (answer of adminmenu&status): the idle limit, the live data (loaded again by Refresh)
 * and a frame for the observed screen, a page of its own that disables the inputs around it.
 */
GUI.kinds.maxIdleSeconds = "status";
GUI.views.status = function (page) {
	var data = jQuery("<div></div>");
	var refresh = function () {
		jQuery.get("SurveyServlet", {action: "serverstatusdata"}, function (answer) {
			data.empty().append(typeof answer === "string" ? answer : GUI.views.statusdata(answer));
		});
	};
	refresh();
	return GUI.box("Server status").append(GUI.table(["maxIdleSeconds"], [[page.maxIdleSeconds]]),
		jQuery("<input type='button' value='Refresh'>").on("click", refresh), data,
		jQuery("<iframe name='qobserver' width='100%' height='400'></iframe>"));
};

/**
 * The live data (answer of serverstatusdata): time, memory (MB) and the open interviews, which can
 * be frozen or observed (their current or last screen, in the frame qobserver).
 */
GUI.kinds.addedCount = "statusdata";
GUI.views.statusdata = function (data) {
	var keys = Object.keys(data).filter(function (key) {
		return key !== "views";
	});
	var fields = ["survey", "caseid", "respid", "startDate", "lastActionDate", "screen", "progress"];
	var rows = data.views.map(function (view) {
		var observe = "SurveyServlet?" + jQuery.param({action: "getobserverdata", survey: view.survey, lfd: view.caseid});
		return [jQuery("<input type='checkbox' name='cb_interviews'>").val(view.survey + " " + view.caseid)]
			.concat(fields.map(function (field) {
				return view[field];
			}), jQuery("<a target='qobserver'>current screen</a>").attr("href", observe),
				jQuery("<a target='qobserver'>last screen</a>").attr("href", observe + "&last=last"));
	});
	return [GUI.table(keys, [keys.map(function (key) {
		return typeof data[key] === "number" ? Math.round(data[key] * 10) / 10 : data[key];
	})]), GUI.form("freeze", {action: "freezeinterviews"}).append(GUI.table([""].concat(fields, "", ""), rows),
		GUI.button("freeze", "Freeze"))];
};

/* Help */

/** The documents of the documentation folder (DocPage), each opened on the server (openfile). */
GUI.kinds.documents = "doc";
GUI.views.doc = function (page) {
	return GUI.box("Help").append(GUI.table(["Document"], page.documents.map(function (name) {
		return [GUI.link(name, {action: "openfile", location: "doc", filename: name}, "POST")];
	})));
};
