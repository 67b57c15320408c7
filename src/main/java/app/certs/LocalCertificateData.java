package app.certs;

/**
 * The base of the certificates this process holds itself.
 */
public abstract class LocalCertificateData implements CertificateData {
}
