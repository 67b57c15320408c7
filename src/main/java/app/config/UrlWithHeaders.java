/*
 * Gson holder pairing a localized URL with a map of header names to values.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

@Deprecated
public final class UrlWithHeaders {
	@SerializedName(value="url")
	private LocalizedUrl url;
	@SerializedName(value="headers")
	private Map<String, String> headers;

	public UrlWithHeaders() {
	}
}
