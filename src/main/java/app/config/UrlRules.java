/*
 * Lists of domains and URI definitions read from config. The getters return an immutable empty
 * list instead of null, so the Builder form also yields empty lists.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public final class UrlRules
{
	@SerializedName("domains")
	private List<String> domains;
	@SerializedName("urls")
	private List<UriDefinition> urls;

	public final List<String> getDomains() {
		List domains = this.domains;
		if (domains == null) {
			domains = Collections.emptyList();
		}

		return domains;
	}

	public final List<UriDefinition> getUrls() {
		List urls = this.urls;
		if (urls == null) {
			urls = Collections.emptyList();
		}

		return urls;
	}

	public UrlRules() {}

	/**
	 * The fields stay null here; the getters turn them into empty lists.
	 */
	public UrlRules(Builder builder) {
		this.domains = null;
		this.urls = null;
	}

	public static final class Builder {
		public Builder() {}
	}
}
