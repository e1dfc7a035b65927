package com.calverex.smart.android.tangram.inner;

/**
 * Holds the parsed config that a reader last loaded, so that it is read again only after it has
 * been marked invalid.
 */
public abstract class ConfigToken {

    private volatile Object token;

    public Object getToken() {
        return token;
    }

    public void setToken(Object token) {
        this.token = token;
    }
}
