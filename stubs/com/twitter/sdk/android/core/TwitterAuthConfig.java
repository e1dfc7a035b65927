// Stand-in for a sign-in SDK (no registry serves it): the key pair that the sign-in is set up with.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    private final String consumerKey;
    private final String consumerSecret;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        if (consumerKey == null || consumerSecret == null) {
            throw new IllegalArgumentException("consumer key and secret must not be null");
        }
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
