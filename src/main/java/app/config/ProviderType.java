/*
 * Provider kind read from JSON as "store" or "link"; AppProvider's Builder defaults to LINK.
 */
package app.config;

import com.tormebex.config.gson.adapters.KnownEnumTypeAdapterFactory;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

@JsonAdapter(value=KnownEnumTypeAdapterFactory.class)
public enum ProviderType {
	@SerializedName(value="store")
	STORE,
	@SerializedName(value="link")
	LINK;
}
