// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the interaction API's options: the kind of client, the signed-in account, the OAuth token and the
// client session id.
package com.google.android.gms.internal.home;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Api;
import java.util.Objects;

public final class zzl implements Api.ApiOptions.HasOptions {
    private final int type;
    private final GoogleSignInAccount account;
    private final String oauthToken;
    private final String clientSessionId;

    public zzl(int type, GoogleSignInAccount account, String oauthToken, String clientSessionId) {
        this.type = type;
        this.account = account;
        this.oauthToken = oauthToken;
        this.clientSessionId = clientSessionId;
    }

    /**
     * A copy of the options: each bit set in the mask (1 type, 2 account, 4 token, 8 session id)
     * keeps the original's value, the others take the given one.
     */
    public static zzl zzc(zzl original, int type, GoogleSignInAccount account, String oauthToken,
            String clientSessionId, int mask, Object unused) {
        return new zzl(
                (mask & 1) != 0 ? original.type : type,
                (mask & 2) != 0 ? original.account : account,
                (mask & 4) != 0 ? original.oauthToken : oauthToken,
                (mask & 8) != 0 ? original.clientSessionId : clientSessionId);
    }

    public int getType() {
        return type;
    }

    public GoogleSignInAccount getAccount() {
        return account;
    }

    public String getOauthToken() {
        return oauthToken;
    }

    public String getClientSessionId() {
        return clientSessionId;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof zzl)) {
            return false;
        }
        zzl that = (zzl) other;
        return type == that.type && Objects.equals(account, that.account)
                && Objects.equals(oauthToken, that.oauthToken)
                && Objects.equals(clientSessionId, that.clientSessionId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, account, oauthToken, clientSessionId);
    }
}
