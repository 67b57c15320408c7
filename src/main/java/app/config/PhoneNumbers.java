/*
 * Gson holder for two phone number strings, one for phones and one for tablets.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

public final class PhoneNumbers
{
	@SerializedName("phones")
	private String phones;
	@SerializedName("tablet")
	private String tablet;

	public PhoneNumbers() {}
}
