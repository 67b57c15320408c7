package app.config;

import com.tormebex.config.gson.adapters.KnownEnumTypeAdapterFactory;

import g5.a_2;
import g5.b_2;

@a_2(value=KnownEnumTypeAdapterFactory.class)
public enum AccessListType {
	@b_2(value="whitelist")
	WHITELIST,
	@b_2(value="blacklist")
	BLACKLIST;
}
