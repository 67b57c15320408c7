/*
 * Pairs a UriDefinition with a NavigationAction, read by Gson from "uridefinition" and
 * "interceptaction" or copied from a Builder.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

public final class InterceptedRequest
{
	@SerializedName("uridefinition")
	private UriDefinition uriDefinition;
	@SerializedName("interceptaction")
	private NavigationAction interceptAction;

	public final NavigationAction getInterceptAction() {
		return this.interceptAction;
	}

	public final UriDefinition getUriDefinition() {
		return this.uriDefinition;
	}

	public InterceptedRequest() {}

	/**
	 * Builder fields are copied as they are, so a part left unset makes its getter return null.
	 */
	public InterceptedRequest(Builder builder) {
		this.uriDefinition = builder.uriDefinition;
		this.interceptAction = builder.interceptAction;
	}

	public static final class Builder {
		public UriDefinition uriDefinition;
		public NavigationAction interceptAction;

		public Builder() {}
	}
}
