// Stand-in for the parcel creator that Play services' annotation processor generates for
// HomeAccountResult (play-services-home; no registry that this build reaches serves it): it reads
// the account (field 1), the intent sender (field 2) and the client session id (field 3) back from
// a safe parcel.
package com.google.android.gms.home.permissions;

import android.accounts.Account;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class HomeAccountResultCreator implements Parcelable.Creator<HomeAccountResult> {
    @Override
    public HomeAccountResult createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Account account = null;
        IntentSender intentSender = null;
        String clientSessionId = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    break;
                case 2:
                    intentSender = SafeParcelReader.createParcelable(parcel, header, IntentSender.CREATOR);
                    break;
                case 3:
                    clientSessionId = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new HomeAccountResult(account, intentSender, clientSessionId);
    }

    @Override
    public HomeAccountResult[] newArray(int size) {
        return new HomeAccountResult[size];
    }
}
