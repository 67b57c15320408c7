/*
 * Certificate whose full bytes are made lazily by computeBytes and held through a weak reference.
 * They may be recomputed after garbage collection.
 */
package app.certs;

import java.lang.ref.WeakReference;

public abstract class WeakCachedCertificate extends GoogleCertificate {
	/**
	 * A shared empty reference, so the first getBytes sees null and computes.
	 */
	public static final WeakReference<byte[]> EMPTY = new WeakReference<>(null);

	public WeakReference<byte[]> bytesRef = EMPTY;

	public WeakCachedCertificate(byte[] bytes) {
		super(bytes);
	}

	public abstract byte[] computeBytes();

	@Override
	public final byte[] getBytes() {
		// The lock keeps concurrent callers from computing and storing at the same time.
		synchronized (this) {
			byte[] bytes = this.bytesRef.get();
			if (bytes == null) {
				bytes = this.computeBytes();
				this.bytesRef = new WeakReference<>(bytes);
			}
			return bytes;
		}
	}
}
