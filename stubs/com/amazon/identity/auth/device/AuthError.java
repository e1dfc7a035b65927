// Stand-in for a sign-in SDK (no registry serves it): no sign-in service is reached; every sign-in ends in an error.
package com.amazon.identity.auth.device;

public class AuthError extends Exception {
    public AuthError(String message) {
        super(message);
    }

    @Override
    public String toString() {
        return "AuthError: " + getMessage();
    }
}
