// Stand-in for a sign-in SDK (no registry serves it): no sign-in service is reached; every sign-in ends in an error.
package com.linecorp.linesdk;

/** A permission that a sign-in asks for. */
public enum Scope {
    PROFILE, OPENID_CONNECT, OC_PHONE_NUMBER, OC_EMAIL
}
