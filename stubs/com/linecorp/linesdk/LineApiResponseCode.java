// Stand-in for a sign-in SDK (no registry serves it): no sign-in service is reached; every sign-in ends in an error.
package com.linecorp.linesdk;

public enum LineApiResponseCode {
    SUCCESS, CANCEL, AUTHENTICATION_AGENT_ERROR, SERVER_ERROR, NETWORK_ERROR, INTERNAL_ERROR
}
