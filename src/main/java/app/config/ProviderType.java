package app.config;

import com.tormebex.config.gson.adapters.KnownEnumTypeAdapterFactory;

import g5.a_2;
import g5.b_2;

/**
 * LINK is the type a fallback AppProvider gets.
 */
@a_2(value=KnownEnumTypeAdapterFactory.class)
public enum ProviderType {
	@b_2(value="store")
	STORE,
	@b_2(value="link")
	LINK;
}
