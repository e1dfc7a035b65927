package com.calverex.smart.android.tangram.utils;

/**
 * The key of the configs bundled in the app's assets comes from the maker's native key store,
 * which is not part of this program: asking for it fails, so bundled configs read as empty.
 */
public final class SecurityKeyStore {

    private SecurityKeyStore() {
    }

    public static String loadKey() {
        throw new IllegalStateException("no native key store for bundled configs");
    }
}
