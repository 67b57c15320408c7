/*
 * Rebuilds a CertificateInfo from a parcel in safe-parcel form. It reads the parcel field by field
 * up to the object's end, keeping a string, an int and a long, and passes them to the constructor.
 */
package app.certs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CertificateInfoCreator implements Parcelable.Creator<CertificateInfo> {
	@Override
	public final CertificateInfo createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		String stringValue = null;
		int intValue = 0;
		// Defaults for absent fields: field 1 stays null, field 2 stays 0 and field 3 stays -1.
		long longValue = -1L;

		while(parcel.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(parcel);
			switch(SafeParcelReader.getFieldId(header)) {
				case 1:
					stringValue = SafeParcelReader.createString(parcel, header);
					break;
				case 2:
					intValue = SafeParcelReader.readInt(parcel, header);
					break;
				case 3:
					longValue = SafeParcelReader.readLong(parcel, header);
					break;
				default:
					// Skipping unknown ids lets a parcel carrying extra fields still parse.
					SafeParcelReader.skipUnknownField(parcel, header);
			}
		}

		// Throws if reading stopped anywhere other than the end that the header gave.
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new CertificateInfo(stringValue, intValue, longValue);
	}

	@Override
	public final CertificateInfo[] newArray(int size) {
		return new CertificateInfo[size];
	}
}
