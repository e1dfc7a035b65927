// Stand-in for a sign-in SDK (no registry serves it): no sign-in service is reached; every sign-in ends in an error.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineApiResponseCode;

/**
 * The outcome of a sign-in. The short names are the same getters under the names that minified
 * callers use: i() code, f() credential, g() ID token, h() profile, e() error.
 */
public class LineLoginResult {
    private final LineApiResponseCode responseCode;
    private final ErrorData errorData;

    LineLoginResult(LineApiResponseCode responseCode, String message) {
        this.responseCode = responseCode;
        this.errorData = new ErrorData(message);
    }

    public LineApiResponseCode getResponseCode() {
        return responseCode;
    }

    public LineApiResponseCode i() {
        return responseCode;
    }

    /** Only a successful sign-in has a credential, ID token and profile. */
    public Credential getLineCredential() {
        return null;
    }

    public Credential f() {
        return null;
    }

    public IdToken getLineIdToken() {
        return null;
    }

    public IdToken g() {
        return null;
    }

    public Profile getLineProfile() {
        return null;
    }

    public Profile h() {
        return null;
    }

    public ErrorData getErrorData() {
        return errorData;
    }

    public ErrorData e() {
        return errorData;
    }

    public static class Credential {
        public AccessToken getAccessToken() {
            return null;
        }

        public AccessToken a() {
            return null;
        }
    }

    public static class AccessToken {
        private String token;

        public String a() {
            return token;
        }
    }

    public static class IdToken {
        private String rawString;

        public String f() {
            return rawString;
        }
    }

    public static class Profile {
        private String displayName;

        public String d() {
            return displayName;
        }
    }

    public static class ErrorData {
        private final String message;

        ErrorData(String message) {
            this.message = message;
        }

        public String b() {
            return message;
        }
    }
}
