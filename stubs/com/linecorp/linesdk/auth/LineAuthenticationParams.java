// Stand-in for a sign-in SDK (no registry serves it): no sign-in service is reached; every sign-in ends in an error.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.Scope;

import java.util.List;

/** What a sign-in asks for; built through {@link Builder}. */
public class LineAuthenticationParams {
    final List<Scope> scopes;

    private LineAuthenticationParams(Builder builder) {
        scopes = builder.scopes;
    }

    /** h(scopes), g(nonce), e(bot prompt), i(locale), build(). */
    public static class Builder {
        private List<Scope> scopes;
        private String nonce;
        private Object botPrompt;
        private Object uiLocale;

        public Builder h(List<Scope> scopes) {
            this.scopes = scopes;
            return this;
        }

        public Builder g(String nonce) {
            this.nonce = nonce;
            return this;
        }

        public Builder e(Object botPrompt) {
            this.botPrompt = botPrompt;
            return this;
        }

        public Builder i(Object uiLocale) {
            this.uiLocale = uiLocale;
            return this;
        }

        public LineAuthenticationParams build() {
            return new LineAuthenticationParams(this);
        }
    }
}
