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
	 * (GUI.button) show the answer in the content area. A form with a file field is sent as
	 * multipart POST.
	 */
	form: function (name, params, method) {
		var form = jQuery("<form action='SurveyServlet'></form>").attr({name: name, method: method || "GET"});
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

	/** Shows the state of the connected Android device on the adb manager page. */
	showAndroidDevice: function (device, message) {
		var box = jQuery("#androiddevice").empty();
		if (message) {
			box.append(jQuery("<div class='info_msg'></div>").html(message));
		}
		if (device.errMsg) {
			box.append(jQuery("<div class='error_msg'></div>").text(device.errMsg));
		}
		box.append(GUI.jsonToHtml(device));
	}
};

/* The views of the admin pages, one part each (GUI.views, GUI.kinds). */

/* Start, Configure (editsurvey), user assignment, Survey Manager */

/* Data / Export (exportdata), column map and var.inc, native data, tables and reporting */

GUI.dx = {
	/** @return the survey chosen in the menu */
	survey: function () {
		return getForm("qmenu").elements["survey"].value;
	},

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

	/** A link that opens the answer of an action in a new window (a file is downloaded). */
	open: function (label, params) {
		return jQuery("<a target='_blank'></a>").text(label).attr("href", "SurveyServlet?" + jQuery.param(params));
	},

	/** A labelled checkbox that sends value. */
	check: function (label, name, value, checked) {
		var box = GUI.input(label, name, checked === true, "checkbox");
		box.find("input").val(value);
		return box;
	},

	/** A labelled text area. */
	area: function (label, name) {
		return jQuery("<label></label>").html(label).append(" ", jQuery("<textarea rows='4' cols='40'></textarea>").attr("name", name));
	},

	/** The lines of a file or list as text. */
	lines: function (lines) {
		return jQuery("<pre></pre>").text((lines || []).join("\n"));
	},

	/** A message (HTML) of the server. */
	msg: function (text, error) {
		return jQuery("<div></div>").addClass(error ? "error_msg" : "info_msg").html(text || "");
	},

	/** The stored cases of a page (editdata, editdeleteddata); cells(lfd) gives the buttons of a case. */
	cases: function (d, cells) {
		var rows = Object.keys(d.datasets).map(function (lfd) {
			var c = d.datasets[lfd];
			return [lfd, c.respid, c.date, c.numBreaks, c.isBrkDat ? "brk" : "cmpl"].concat(cells(lfd, c));
		});
		return GUI.box(d.mainHeader + " (" + d.survey + ")").append(GUI.dx.msg(d.msg), jQuery("<p></p>").text(d.txtNoDataAvailable),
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
		d.triggerDownload ? GUI.dx.open(d.downloadTmpFile, {action: "downloadfile", filename: d.downloadTmpFile}) : "")];
	if (d.offerDownloadTable) {
		var formats = [["ASCII", d.ascii], ["CSV", d.csv], ["TEXTCSV", d.textcsv]].concat(d.offerSPSS ? [["SPSS", d.spss]] : [],
			[["RESCUE", d.rescue]]);
		var format = function (f) {
			return b(f[1], {action: f[0].indexOf("OPN") < 0 ? "downloaddata" : "exportopenmedia", type: f[0], uuid: ""}, "dxdata");
		};
		var form = GUI.form("dxdata", {action: "downloaddata", survey: s}).append(GUI.dx.check(d.completed, "cmpl", "1"),
			GUI.dx.check("_status", "addtag", "1"), GUI.input(d.txtInsertDescription, "description"),
			jQuery("<p></p>").html(d.txtAddVariables + "<br>").append((d.exportVariables || []).map(function (name) {
				return GUI.dx.check(name, "additional", name);
			})), GUI.dx.area(d.txtExcludeCases, "exclusion"), jQuery("<p></p>").append(formats.map(format),
				GUI.dx.open("iADDRESSES", {action: "exportiaddresses", survey: s})),
			jQuery("<h1></h1>").html(d.titleOpnDownload), GUI.table([d.txtType, ""], d.exportTags.map(function (tag) {
				return [d[tag.split(":")[0]], tag.split(":")[1]];
			})), [["OPN", d.opn], ["TEXTOPN", d.textopn]].map(format));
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
			d.colmap ? GUI.dx.lines(d.colmap) : GUI.dx.msg(d.colmapMissing, true), b("colmap.lst", {action: "editcolmap", survey: s}),
			b("Download", {action: "downloadcolmap", survey: s}), b("Rebuild", {action: "rebuildcolmap", survey: s, uuid: ""}),
			GUI.form("dxcolmap", {action: "uploadcolmap", survey: s}, "POST").append(GUI.input("", "file-0", null, "file"),
				b("Upload", {uuid: ""}, "dxcolmap"))));
	}
	if (d.offerVarinc) {
		var settings = d.varIncSettings;
		out.push(GUI.box(d.headerVarInc).append(b("var.inc", {action: "editvarinc", survey: s}),
			b("Download", {action: "downloadvarinc", survey: s}), GUI.form("dxvarinc", {action: "rebuildvarinc", survey: s}).append(
				GUI.dx.check("delete_html", "delete_html", "delete_html", settings.deleteHTML),
				GUI.dx.check("write_comments", "write_comments", "write_comments", settings.writeComments),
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
	return GUI.box("").append(GUI.dx.msg(p.msg, p.messageType === "ERROR"),
		p.fileName ? GUI.dx.open(p.fileName, {action: "downloadfile", filename: p.fileName}) : "",
		GUI.dx.lines(p.log), GUI.dx.lines(p.lines));
};

/** Native data (page editdata): the stored cases, each to edit, view, print or delete, and a list of cases to delete. */
GUI.views.editdata = function (d) {
	var s = d.survey, b = GUI.dx.button;
	return [GUI.dx.cases(d, function (lfd, c) {
		var key = {survey: s, lfd: c.lfd};
		return [b(d.txtEdit, {action: "editcase", survey: s, lfd: lfd}),
			GUI.dx.open(d.txtView, jQuery.extend({action: "startreadonly"}, key)),
			d.offerPrint ? GUI.dx.open(d.txtPrint, jQuery.extend({action: "printcase"}, key)) : "",
			d.offerPrint ? GUI.dx.open(d.txtPrint + " PDF", jQuery.extend({action: "printcasepdf"}, key)) : "",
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
	return GUI.box(p.txtSummary).append(GUI.dx.msg(p.msg, !p.success), GUI.table([p.txtDeleted, p.txtFailed, p.txtUnknown],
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
	return GUI.box(p.survey + " " + p.lfd).append(GUI.dx.msg(p.msg, !p.success), GUI.table(["variable", "value"], rows));
};

/** The answer of savevariable, deletecase or recovercase: its fields, and the way back to the cases. */
GUI.views.caseresult = function (p) {
	var s = GUI.dx.survey();
	return GUI.box("").append(GUI.dx.msg(p.msg, !p.success), GUI.table(Object.keys(p), [Object.values(p)]),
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
		GUI.dx.open("exceloutashtml", {action: "showgtctable", survey: s, tabletype: "exceloutashtml"}), " ",
		GUI.dx.open("printfilepdf", {action: "showgtctable", survey: s, tabletype: "printfilepdf"}),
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
	var s = GUI.dx.survey(), c = p.config, o = p.reportingOptions, n = 0;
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
			GUI.dx.check("overview", "overview", "1", f.showOverview), GUI.dx.check("stats", "stats", "1", f.showStats),
			GUI.dx.check("tables", "tables", "1", f.showTables), GUI.dx.check("quotaall", "quotaall", "1", f.quota === undefined),
			GUI.input("tabfile", "tabfile", f.tabFile), GUI.input("quota", "quota", f.quota), GUI.button(name, "Save")));
	});
	return [GUI.box("Reporting (" + s + ")").append(GUI.dx.msg(p.msg, p.alarm), p.missingTabFiles.length
		? GUI.dx.msg("Missing .tab file: " + p.missingTabFiles.join(" "), true) : "", form),
		GUI.box("").append(GUI.table(["tabFiles", "quotas"], [[o.tabFiles.join(" "), o.quotas.join(" ")]]), users)];
};

/* Translation, feedback, users, quota */

/* Android Manager, server status */

