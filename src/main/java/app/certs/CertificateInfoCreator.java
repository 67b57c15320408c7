package app.certs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds CertificateInfo from a parcel holding field ids 1 to 3; fields missing from the parcel
 * keep the defaults set below.
 */
public final class CertificateInfoCreator implements Parcelable.Creator<CertificateInfo> {
	@Override
	public final CertificateInfo createFromParcel(Parcel parcel) {
		int end = n3.b_2.n(parcel);
		String stringValue = null;
		int intValue = 0;
		// A missing field 3 leaves -1, not 0.
		long longValue = -1L;

		// The loop runs only up to the end position taken above.
		while(parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// the field id sits in the low 16 bits of the header
			switch((char) header) {
				case 1:
					stringValue = n3.b_2.d(parcel, header);
					break;
				case 2:
					intValue = n3.b_2.j(parcel, header);
					break;
				case 3:
					longValue = n3.b_2.k(parcel, header);
					break;
				// Any field id other than 1 to 3 lands here.
				default:
					n3.b_2.m(parcel, header);
			}
		}

		n3.b_2.g(parcel, end);
		return new CertificateInfo(stringValue, intValue, longValue);
	}

	@Override
	public final CertificateInfo[] newArray(int size) {
		return new CertificateInfo[size];
	}
}
