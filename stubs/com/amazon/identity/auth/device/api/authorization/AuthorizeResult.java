// Stand-in for a sign-in SDK (no registry serves it): no sign-in service is reached; every sign-in ends in an error.
package com.amazon.identity.auth.device.api.authorization;

/** What a successful sign-in answers: the code, its redirect address and the client id. */
public class AuthorizeResult {
    private String authorizationCode;
    private String redirectURI;
    private String clientId;

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public String getRedirectURI() {
        return redirectURI;
    }

    public String getClientId() {
        return clientId;
    }
}
