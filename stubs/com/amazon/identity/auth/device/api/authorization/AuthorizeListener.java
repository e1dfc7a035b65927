// Stand-in for a sign-in SDK (no registry serves it): no sign-in service is reached; every sign-in ends in an error.
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

public abstract class AuthorizeListener implements Listener<AuthorizeResult, AuthError> {
    public abstract void onCancel(AuthCancellation cancellation);
}
