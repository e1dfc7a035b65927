// Stand-in for a sign-in SDK (no registry serves it): no sign-in service is reached; every sign-in ends in an error.
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.api.workflow.RequestContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A sign-in request: scopes, grant type and proof-key parameters. */
public class AuthorizeRequest {
    public enum GrantType {
        ACCESS_TOKEN, AUTHORIZATION_CODE
    }

    final RequestContext requestContext;

    private AuthorizeRequest(Builder builder) {
        // Only the request context reaches the built request: the scopes, grant type, proof-key
        // parameters and user-data flag set on the Builder are dropped here, whereas the real
        // SDK's request carries them into the sign-in.
        requestContext = builder.requestContext;
    }

    public static class Builder {
        private final RequestContext requestContext;
        private final List<Scope> scopes = new ArrayList<>();
        private GrantType grantType = GrantType.ACCESS_TOKEN;
        private String codeChallenge;
        private String codeChallengeMethod;
        private boolean returnUserData;

        public Builder(RequestContext requestContext) {
            this.requestContext = requestContext;
        }

        public Builder addScopes(Scope... scopes) {
            this.scopes.addAll(Arrays.asList(scopes));
            return this;
        }

        public Builder forGrantType(GrantType grantType) {
            this.grantType = grantType;
            return this;
        }

        public Builder withProofKeyParameters(String codeChallenge, String codeChallengeMethod) {
            this.codeChallenge = codeChallenge;
            this.codeChallengeMethod = codeChallengeMethod;
            return this;
        }

        public Builder shouldReturnUserData(boolean returnUserData) {
            this.returnUserData = returnUserData;
            return this;
        }

        public AuthorizeRequest build() {
            return new AuthorizeRequest(this);
        }
    }
}
