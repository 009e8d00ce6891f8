/*
 * Script of the interview pages (template.html of a survey). It holds the functions that the
 * markup of the pages calls: QDot (form submission, question handlers, keyboard entry, feedback,
 * uploads), keyboard (the keyboard entry switched on by the ki_ settings of a screen) and
 * changeLanguage.
 */

/**
 * Keyboard entry: a label code typed on the page chooses the matching radio button or check box.
 */
var keyboard = (function () {
	var autoComplete = false;
	var autoFocus = false;
	var autoCheck = false;
	var active = false;
	var typed = "";

	function form() {
		return document.forms["test"];
	}

	/** The choice inputs whose value or name ends with the code. */
	function choicesFor(code) {
		return jQuery("input[type=radio], input[type=checkbox]", form()).filter(function () {
			return this.value === code || this.name.match(new RegExp("_" + code + "$"));
		});
	}

	/** Codes of all choice inputs that start with the typed text. */
	function codesStartingWith(text) {
		var codes = {};
		jQuery("input[type=radio], input[type=checkbox]", form()).each(function () {
			var code = this.type === "radio" ? this.value : this.name.replace(/^.*_/, "");
			if (code.indexOf(text) === 0) {
				codes[code] = true;
			}
		});
		return Object.keys(codes);
	}

	/** Chooses the inputs of the code; with autoCheck the page is sent on. */
	function choose(code) {
		var inputs = choicesFor(code);
		if (inputs.length === 0) {
			return;
		}
		inputs.each(function () {
			this.checked = this.type === "radio" ? true : !this.checked;
		});
		if (autoCheck && inputs.first().attr("type") === "radio") {
			jQuery("#continuebutton").click();
		}
	}

	function onKey(event) {
		if (jQuery(event.target).is("input[type=text], input[type=password], textarea, select")) {
			return;
		}
		if (event.key >= "0" && event.key <= "9") {
			typed += event.key;
			if (autoComplete) {
				var codes = codesStartingWith(typed);
				if (codes.length === 1 && codes[0] === typed) {
					choose(typed);
					typed = "";
				}
			}
			event.preventDefault();
		} else if (event.key === "Enter" && typed.length > 0) {
			choose(typed);
			typed = "";
			event.preventDefault();
		} else if (event.key === "Escape" || event.key === "Backspace") {
			typed = "";
		}
	}

	return {
		setAutoComplete: function (value) {
			autoComplete = value;
		},
		setAutoFocus: function (value) {
			autoFocus = value;
		},
		setAutoCheck: function (value) {
			autoCheck = value;
		},
		/** Switches the keyboard entry on. */
		handleKeyBoardActivation: function () {
			if (active) {
				return;
			}
			active = true;
			jQuery(document).on("keydown", onKey);
			if (autoFocus) {
				jQuery("input[type=text], textarea", form()).first().focus();
			}
		}
	};
})();

var QDot = (function () {
	var submitted = false;
	var handlers = [];

	return {
		/**
		 * Called when the form is sent; a page is sent only once.
		 *
		 * @return true if the form may be sent
		 */
		preSubmit: function (check) {
			if (submitted) {
				return false;
			}
			submitted = true;
			return true;
		},

		/**
		 * Hands the element of a question to a function of the page's own script, named by the
		 * question's jshandler setting, when the page is loaded.
		 */
		addHandler: function (question, handler) {
			handlers.push([question, handler]);
		},

		keyboard: {
			/** Switches the keyboard entry on for the whole survey (script setting enablekeyboard). */
			activate: function () {
				keyboard.handleKeyBoardActivation();
			}
		},

		feedback: {
			/**
			 * Turns the element gess-q-feedback-button into a button that sends a message of the
			 * respondent about the page.
			 */
			init: function () {
				var box = jQuery("#gess-q-feedback-button");
				if (box.length === 0) {
					return;
				}
				var button = jQuery("<button type='button'></button>").text(box.attr("title") || "Feedback");
				box.append(button);
				button.on("click", function () {
					var message = window.prompt(box.attr("title"), "");
					if (message) {
						QDot.feedback.send(message);
					}
				});
			},

			/** Sends the message with an image of the page's size. */
			send: function (message) {
				var form = document.forms["test"];
				var canvas = document.createElement("canvas");
				canvas.width = window.innerWidth;
				canvas.height = window.innerHeight;
				var data = new FormData();
				data.append("action", "feedback");
				data.append("survey", form.elements["survey"].value);
				data.append("lfd", form.elements["lfd"].value);
				data.append("screen", form.elements["qname"].value);
				data.append("resolution", screen.width + "x" + screen.height);
				data.append("msg", message);
				data.append("file-0", new Blob([canvas.toDataURL("image/png")], {type: "text/plain"}), "screenshot.txt");
				jQuery.ajax({url: "SurveyServlet", type: "POST", data: data, processData: false, contentType: false})
					.done(function (answer) {
						window.alert(answer && answer.msg ? answer.msg : "Feedback sent!");
					});
			}
		},

		/**
		 * Sends the file chosen in an upload question (action capturemediaupload); the stored file
		 * answers the question.
		 */
		upload: function (input) {
			var form = document.forms["test"];
			var data = new FormData();
			data.append("action", "capturemediaupload");
			data.append("survey", form.elements["survey"].value);
			data.append("lfd", form.elements["lfd"].value);
			data.append("respid", form.elements["respid"].value);
			data.append("openq", input.name);
			data.append("filename", input.files[0].name);
			data.append("file-0", input.files[0]);
			jQuery("#continuebutton").prop("disabled", true);
			jQuery.ajax({url: "SurveyServlet", type: "POST", data: data, processData: false, contentType: false})
				.always(function () {
					jQuery("#continuebutton").prop("disabled", false);
				});
		},

		/** Runs the registered question handlers. */
		runHandlers: function () {
			for (var i = 0; i < handlers.length; i++) {
				var handler = window[handlers[i][1]];
				if (typeof handler === "function") {
					handler(document.getElementById("q_" + handlers[i][0]), handlers[i][0]);
				}
			}
		}
	};
})();

jQuery(document).ready(function () {
	QDot.runHandlers();
	jQuery("input[type=file]", document.forms["test"]).on("change", function () {
		if (this.files.length > 0) {
			QDot.upload(this);
		}
	});
});

/**
 * Shows the current screen in another language: the form is sent with the action changelang
 * and the code of the language.
 */
function changeLanguage(code) {
	var form = document.forms["test"];
	if (!form) {
		return;
	}
	form.elements["action"].value = "changelang";
	var file = form.elements["file"];
	if (!file) {
		file = document.createElement("input");
		file.type = "hidden";
		file.name = "file";
		form.appendChild(file);
	}
	file.value = code;
	form.submit();
}
