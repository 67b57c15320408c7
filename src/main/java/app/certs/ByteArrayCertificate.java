/*
 * Certificate kept as one full byte array, whose hash and equality key come from its first 25
 * bytes.
 */
package app.certs;

import java.util.Arrays;

public final class ByteArrayCertificate extends GoogleCertificate {
	public final byte[] certificateBytes;

	public ByteArrayCertificate(byte[] bytes) {
		super(Arrays.copyOfRange(bytes, 0, 25));
		this.certificateBytes = bytes;
	}

	@Override
	public final byte[] getBytes() {
		return certificateBytes;
	}
}
