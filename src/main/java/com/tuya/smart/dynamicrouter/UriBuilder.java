/*
 * Mutable description of a route target: a scheme, a path, an optional key, an optional original
 * URI string and a parameter map. The scheme defaults to UriRouter's current scheme at
 * construction unless a constructor supplies one, and the path is fixed once the builder exists.
 * key and param return this for chaining. param creates the map lazily, while params replaces it
 * with the caller's own map object.
 */
package com.tuya.smart.dynamicrouter;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

import unnamed.UriRouter;

@Keep
public class UriBuilder {
    private String originUri;
    private String key;
    // Every constructor starts from the router's configured scheme.
    private String scheme = UriRouter.getInstance().getScheme();
    private final String path;
    private Map<String, Object> params;

    public static final String KEY_CALLBACK = "callback";

    private UriBuilder() {
        this.path = "";
    }

    public UriBuilder(final String path) {
        this.path = path;
    }

    public UriBuilder(final String scheme, final String path) {
        this.scheme = scheme;
        this.path = path;
    }

    public UriBuilder(final String originUri, final String scheme, final String path) {
        this.originUri = originUri;
        this.scheme = scheme;
        this.path = path;
    }

    public String getKey() {
        // A null key reads as an empty string.
        return key != null ? key : "";
    }

    public String getOriginUri() {
        return originUri;
    }

    public Map<String, Object> getParams() {
        // When nothing was ever set, this returns a fresh empty map, so writes to it are lost; use
        // param to add entries.
        return params != null ? params : new HashMap<>();
    }

    public String getPath() {
        return path;
    }

    public String getScheme() {
        return scheme;
    }

    public UriBuilder key(final String key) {
        this.key = key;
        return this;
    }

    public UriBuilder param(final String key, final Object value) {
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        this.params.put(key, value);
        return this;
    }

    public UriBuilder params(final Map<String, Object> params) {
        // Replaces every entry added earlier through param, including a callback stored under
        // KEY_CALLBACK.
        this.params = params;
        return this;
    }
}
