/*
 * URI pattern from config, made of a scheme, host, path and query map, filled by Gson or a
 * Builder. The getters fill gaps: a missing host or path becomes an empty string, except for tel
 * and mailto schemes, where it is null. A missing query becomes an empty map.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public final class UriDefinition {
	@SerializedName(value="scheme")
	private String scheme;
	@SerializedName(value="host")
	private String host;
	@SerializedName(value="path")
	private String path;
	@SerializedName(value="query")
	private Map<String, String> query;

	public final String getHost() {
		if(this.host != null) {
			return this.host;
		} else if(this.isTelOrMailto()) {
			return null;
		} else {
			return "";
		}
	}

	public final String getPath() {
		String path = this.path;
		if(path == null) {
			// Example: scheme "tel" with no path gives null, while scheme "https" gives "".
			return this.isTelOrMailto() ? null : "";
		}
		if(path.startsWith("/")) {
			return this.path;
		}
		// With neither scheme nor host, "a/b" comes back as "a/b"; with host "x" set it would come
		// back as "/a/b".
		if(this.scheme == null && this.host == null) {
			return this.path;
		}
		// a relative path after a scheme or host gets a leading slash
		return "/" + this.path;
	}

	public UriDefinition() {
	}

	public UriDefinition(Builder builder) {
		this.scheme = builder.scheme;
		this.host = builder.host;
		this.path = builder.path;
		this.query = builder.query;
	}

	/**
	 * A missing query (a config rule without one) gives an empty map, as a built definition has.
	 */
	public final Map<String, String> getQuery() {
		if (this.query == null) {
			// A new map on each call, so entries put into it are not kept.
			return new HashMap<String, String>();
		}
		return this.query;
	}

	public final String getScheme() {
		return this.scheme;
	}

	public final boolean isTelOrMailto() {
		// Comparing from the literal handles a null scheme, which gives false.
		return "tel".equals(this.scheme) || "mailto".equals(this.scheme);
	}

	public static final class Builder {
		public String scheme;
		public String host;
		public String path;
		public HashMap query;
		public Builder() {
			this.query = new HashMap();
		}
	}
}
