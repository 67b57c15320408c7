package app.config;

import g5.b_2;

import java.util.Map;

@Deprecated
public final class UrlWithHeaders {
	@b_2(value="url")
	private LocalizedUrl url;
	@b_2(value="headers")
	private Map<String, String> headers;

	public UrlWithHeaders() {
	}
}
