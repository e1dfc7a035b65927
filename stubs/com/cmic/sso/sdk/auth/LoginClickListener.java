// Stand-in for a mobile carrier's one-tap sign-in SDK (no registry serves it): no carrier sign-in page is shown.
package com.cmic.sso.sdk.auth;

/** Told when the sign-in button of the carrier page is pressed. */
public interface LoginClickListener {
}
