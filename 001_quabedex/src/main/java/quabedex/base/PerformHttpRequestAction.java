package quabedex.base;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import quabedex.base.tokenizer.CompoundToken;
import quabedex.base.tokenizer.Token;

/**
 * Script action <code>performhttprequest {…}</code>: sends an HTTP request, e.g. to hand values of
 * the interview to another system, and can keep the answer. The block holds settings
 * <code>NAME = VALUE;</code>:
 * <ul>
 * <li><code>url = "…";</code> the address (required)</li>
 * <li><code>method = "POST";</code> the request method, GET if not given</li>
 * <li><code>body = "…";</code> the content sent; none if not given</li>
 * <li><code>contenttype = "…";</code> the type of the content, application/json if not given</li>
 * <li><code>response = VARIABLE;</code> a variable that gets the content of the answer</li>
 * <li><code>status = VARIABLE;</code> a variable that gets the status code of the answer</li>
 * </ul>
 * The texts may refer to values of the interview, which are filled in when the request is sent.
 * The request waits at most 30 seconds; a request that fails is written to the survey's error
 * log and leaves the status variable without a value.
 */
final class PerformHttpRequestAction implements Bindable
{
	private static final Duration TIMEOUT = Duration.ofSeconds(30);

	private final Token[] settings;

	private SurveyScript script;
	private CompiledText url;
	private CompiledText method;
	private CompiledText body;
	private CompiledText contentType;
	private GenericVariable response;
	private GenericVariable status;

	/**
	 * @param settings the statements between the braces
	 */
	PerformHttpRequestAction(Token[] settings)
	{
		this.settings = settings;
	}

	@Override
	public void bind(SurveyScript script)
	{
		Interpreter logger = script.getLogger();
		this.script = script;
		// Everything is reset first, so binding again drops settings that an earlier binding
		// found.
		this.url = null;
		this.method = null;
		this.body = null;
		this.contentType = null;
		this.response = null;
		this.status = null;

		for (Token statement : this.settings)
		{
			// A compound token is one statement. A single token is wrapped, so it fails the length
			// check below and is logged.
			Token[] setting = statement.getType() == 1 ? ((CompoundToken) statement).getTokens() : new Token[] { statement };

			// A setting is exactly three tokens: a type 2 token giving the name, a type 8 token
			// and the value.
			if (setting.length != 3 || setting[0].getType() != 2 || setting[1].getType() != 8)
			{
				logger.logDebugText("performhttprequest: invalid setting '" + Token.toText(setting) + "'");
				continue;
			}

			// Setting names are matched without regard to case.
			String name = setting[0].getText().toLowerCase();
			Token value = setting[2];

			if (name.equals("response") || name.equals("status"))
			{
				// response and status must name a variable the script has; otherwise the setting
				// is logged and left unset.
				GenericVariable variable = value.getType() == 2 ? script.getVariable(value.getText()) : null;
				if (variable == null)
					logger.logDebugText("performhttprequest: " + name + " needs a variable: '" + value.getText() + "'");
				else if (name.equals("response"))
					this.response = variable;
				else
					this.status = variable;
				continue;
			}

			// Only method may also be given as a bare type 2 token, e.g. method = POST; every
			// other setting needs a type 3 token.
			if (value.getType() != 3 && !(name.equals("method") && value.getType() == 2))
			{
				logger.logDebugText("performhttprequest: " + name + " needs a text in quotes");
				continue;
			}

			// The text is compiled before its name is checked, so an unknown setting is compiled
			// and then only logged. A later setting of the same name replaces an earlier one.
			CompiledText text = new CompiledText(value.getText(), script);
			text.resolve(script);

			switch (name)
			{
				case "url":
					this.url = text;
					break;
				case "method":
					this.method = text;
					break;
				case "body":
					this.body = text;
					break;
				case "contenttype":
					this.contentType = text;
					break;
				default:
					logger.logDebugText("performhttprequest: unknown setting '" + name + "'");
					break;
			}
		}

		if (this.url == null)
			logger.logDebugText("performhttprequest: url missing");
	}

	@Override
	public void execute()
	{
		if (this.url == null)
			return;

		// The texts are filled in here, at run time, with the values the interview has now. The
		// method is trimmed and upper-cased, so "post" works.
		String address = this.url.toString().trim();
		String verb = this.method == null ? "GET" : this.method.toString().trim().toUpperCase();

		try
		{
			// URI.create and an invalid method name throw IllegalArgumentException, which is
			// caught below as a failure.
			HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(address)).timeout(TIMEOUT);

			if (this.body != null)
			{
				// Content-Type is only sent when there is a body.
				request.header("Content-Type", this.contentType == null ? "application/json" : this.contentType.toString());
				request.method(verb, HttpRequest.BodyPublishers.ofString(this.body.toString(), StandardCharsets.UTF_8));
			}
			else
				request.method(verb, HttpRequest.BodyPublishers.noBody());

			// A new client is built for each request. It follows redirects except from HTTPS to
			// HTTP, and waits at most TIMEOUT both to connect and for the answer.
			HttpClient client = HttpClient.newBuilder().connectTimeout(TIMEOUT).followRedirects(HttpClient.Redirect.NORMAL).build();
			HttpResponse<String> answer = client.send(request.build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));

			// Any status code counts as an answer, 404 and 500 included; only a failed exchange
			// goes to failed(). A timeout arrives as an IOException.
			if (this.status != null)
				this.status.setValue(new NumericValue(answer.statusCode()));
			if (this.response != null)
				this.response.setValue(answer.body());
		}
		catch (IOException | IllegalArgumentException e)
		{
			failed(address, e.toString());
		}
		catch (InterruptedException e)
		{
			// Restores the interrupt flag, which the exception cleared.
			Thread.currentThread().interrupt();
			failed(address, "interrupted");
		}
	}

	/**
	 * The response variable keeps its previous value; only the status is emptied.
	 */
	private void failed(String address, String reason)
	{
		this.script.getRessources().logError(this.script, "performhttprequest " + address + " failed: " + reason);

		if (this.status != null)
			this.status.setValue((NumericValue) null);
	}
}
