/*
 * Gson holder for a header map plus a "config" object parsed in the PhoneNumbers shape.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public final class WebViewHeaders
{
	@SerializedName("config")
	private PhoneNumbers config;
	@SerializedName("headers")
	private Map<String, String> headers;

	public WebViewHeaders() {
	}
}
