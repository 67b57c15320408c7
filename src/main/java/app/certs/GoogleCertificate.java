/*
 * Base for certificates keyed by a 25-byte prefix. The prefix's array hash is computed once and
 * serves as both hashCode and getHash. Subclasses supply the full bytes through getBytes, and
 * getWrappedBytes wraps them for CertificateData callers. equals compares hashes first, then the
 * other certificate's unwrapped bytes.
 */
package app.certs;

import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public abstract class GoogleCertificate extends LocalCertificateData {
	public final int hash;

	public GoogleCertificate(byte[] bytes) {
		// Any other length throws IllegalArgumentException, so subclasses must pass exactly 25
		// bytes.
		Preconditions.checkArgument(bytes.length == 25);
		this.hash = Arrays.hashCode(bytes);
	}

	public static byte[] toIsoBytes(String document) {
		try {
			return document.getBytes("ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			// ISO-8859-1 is a charset every Java runtime must support, so this branch is not
			// expected to run.
			throw new AssertionError(e);
		}
	}

	public abstract byte[] getBytes();

	@Override
	public final IObjectWrapper getWrappedBytes() {
		byte[] bytes = getBytes();
		return ObjectWrapper.wrap(bytes);
	}

	@Override
	public final boolean equals(Object object) {
		if (object instanceof CertificateData) {
			try {
				CertificateData other = (CertificateData) object;
				// The cheap hash check rejects most mismatches before asking for the bytes, a call
				// that can throw RemoteException.
				if (other.getHash() != this.hash) {
					return false;
				} else {
					IObjectWrapper wrapper = other.getWrappedBytes();
					if (wrapper == null) {
						return false;
					} else {
						byte[] bytes = (byte[]) ObjectWrapper.unwrap(wrapper);
						return Arrays.equals(getBytes(), bytes);
					}
				}
			} catch (RemoteException e) {
				// A remote failure counts as "not equal" rather than propagating.
				Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	public final int hashCode() {
		return this.hash;
	}

	@Override
	public final int getHash() {
		return this.hash;
	}
}
