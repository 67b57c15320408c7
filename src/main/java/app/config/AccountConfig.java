/*
 * Gson holder for the "accountentries" list, kept as untyped objects.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class AccountConfig {
	@SerializedName("accountentries")
	private List<Object> accountEntries;

	public AccountConfig() {
	}
}
