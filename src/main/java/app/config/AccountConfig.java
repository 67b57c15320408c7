package app.config;

import g5.b_2;

import java.util.List;

public final class AccountConfig {
	/**
	 * Stays null if never set; this class declares no getter for it.
	 */
	@b_2("accountentries")
	private List<Object> accountEntries;

	public AccountConfig() {
	}
}
