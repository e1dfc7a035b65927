// Stand-in for the parcel creator that Play services' annotation processor generates for
// InteractionOptions (play-services-home; no registry that this build reaches serves it): it reads
// the type (field 1), the signed-in account (field 2), the OAuth token (field 3) and the client
// session id (field 4) back from a safe parcel.
package com.google.android.gms.internal.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class ExternalInteractionOptionsCreator implements Parcelable.Creator<InteractionOptions> {
    @Override
    public InteractionOptions createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int type = 0;
        GoogleSignInAccount account = null;
        String oauthToken = null;
        String clientSessionId = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    type = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    account = SafeParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                    break;
                case 3:
                    oauthToken = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    clientSessionId = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new InteractionOptions(type, account, oauthToken, clientSessionId);
    }

    @Override
    public InteractionOptions[] newArray(int size) {
        return new InteractionOptions[size];
    }
}
