/*
 * Fixed table of two certificates, FIRST then SECOND.
 */
package app.certs;

public final class KnownCertificates {
	public static final GoogleCertificate[] certificates = new GoogleCertificate[]{CertificateConstants.FIRST, CertificateConstants.SECOND};
}
