// Stand-in for the parcel creator that Play services' annotation processor generates for
// WifiFencingRequest (play-services-home; no registry that this build reaches serves it): it reads
// the request's fences (field 1) back from a safe parcel.
package com.google.android.gms.home.wifipresence;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;
import java.util.List;

public class WifiFencingRequestCreator implements Parcelable.Creator<WifiFencingRequest> {
    @Override
    public WifiFencingRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        List<WifiFence> wifiFences = new ArrayList<>();
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) == 1) {
                wifiFences = SafeParcelReader.createTypedList(parcel, header, WifiFence.CREATOR);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new WifiFencingRequest(wifiFences);
    }

    @Override
    public WifiFencingRequest[] newArray(int size) {
        return new WifiFencingRequest[size];
    }
}
