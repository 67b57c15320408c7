package app.config;

import g5.b_2;

public final class PhoneNumbers
{
	@b_2("phones")
	private String phones;
	@b_2("tablet")
	private String tablet;

	public PhoneNumbers() {}
}
