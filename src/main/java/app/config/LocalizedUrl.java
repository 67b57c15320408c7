/*
 * Gson fills url from the "url" key; resolve replaces every "{locale}" with the tag, so
 * ".../{locale}/help" with tag en-gb gives ".../en-gb/help".
 */
package app.config;

import com.google.gson.annotations.SerializedName;

import app.locale.UrlLocale;

/**
 * A URL whose "{locale}" part is filled with the locale it is resolved for.
 */
public final class LocalizedUrl {
	@SerializedName("url")
	private String url;

	public final String resolve(UrlLocale locale) {
		return this.url.replace("{locale}", locale.getTag());
	}
}
