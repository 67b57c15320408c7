package app.config;

import g5.b_2;

import java.util.Map;

public final class WebViewHeaders
{
	/**
	 * This field's type is PhoneNumbers.
	 */
	@b_2("config")
	private PhoneNumbers config;
	@b_2("headers")
	private Map<String, String> headers;

	public WebViewHeaders() {
	}
}
