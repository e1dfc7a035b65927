/*
 * Declares one hook that loads a native library by name; link and security failures propagate to
 * the caller.
 */
package com.tuya.smart.p2p.toolkit.api;

public interface ILibLoader {

    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
