/*
 * Gson maps the JSON strings "whitelist" and "blacklist" to these constants through
 * KnownEnumTypeAdapterFactory.
 */
package app.config;

import com.tormebex.config.gson.adapters.KnownEnumTypeAdapterFactory;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

@JsonAdapter(value=KnownEnumTypeAdapterFactory.class)
public enum AccessListType {
	@SerializedName(value="whitelist")
	WHITELIST,
	@SerializedName(value="blacklist")
	BLACKLIST;
}
