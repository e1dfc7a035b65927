// Stand-in for a sign-in SDK (no registry serves it): no sign-in service is reached; every sign-in ends in an error.
package com.amazon.identity.auth.device.api.authorization;

/** The user left the sign-in screen. */
public class AuthCancellation {
}
