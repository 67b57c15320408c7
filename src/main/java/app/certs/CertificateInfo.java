/*
 * Immutable holder: the constructor sets the three public final fields, and nothing changes them
 * afterwards.
 */
package app.certs;

/**
 * The three fields CertificateInfoCreator reads from a safe parcel.
 */
public final class CertificateInfo {
	public final String stringValue;
	public final int intValue;
	public final long longValue;

	public CertificateInfo(String stringValue, int intValue, long longValue) {
		this.stringValue = stringValue;
		this.intValue = intValue;
		this.longValue = longValue;
	}
}
