/*
 * Exposes two shared certificate constants, each wrapping the bytes GoogleCertificate.toIsoBytes
 * returns for its text; both are built once, when the class loads.
 */
package app.certs;

/**
 * Placeholder certificates that this project makes for itself: the bytes are plain text, not any
 * real certificate, and stand in for the two certificates the code does not hold.
 */
public final class CertificateConstants {
	public static final GoogleCertificate FIRST = new ByteArrayCertificate(
			GoogleCertificate.toIsoBytes("placeholder certificate FIRST, made by this project"));
	public static final GoogleCertificate SECOND = new ByteArrayCertificate(
			GoogleCertificate.toIsoBytes("placeholder certificate SECOND, made by this project"));

	/**
	 * Private, so the class serves only its constants.
	 */
	private CertificateConstants() {
	}
}
