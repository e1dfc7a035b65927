// Stand-in for a sign-in SDK (no registry serves it): no sign-in service is reached; every sign-in ends in an error.
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

/** The signed-in user's profile. */
public class User {
    private String userName;
    private String userEmail;

    /** No one is signed in here: the listener gets an error. */
    public static void fetch(Context context, Listener<User, AuthError> listener) {
        listener.onError(new AuthError("no user signed in"));
    }

    public String getUserName() {
        return userName;
    }

    public String getUserEmail() {
        return userEmail;
    }
}
