// Stand-in for a sign-in SDK (no registry serves it): no sign-in service is reached; every sign-in ends in an error.
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.AuthError;

public class AuthorizationManager {
    /** No sign-in service is reachable: the request's listener gets an error. */
    public static void authorize(AuthorizeRequest request) {
        request.requestContext.fail(new AuthError("sign-in service not available"));
    }
}
