package com.calverex.share.api;

/** Hears how a share to an international platform ended: a code (2: failed) and a message. */
public interface ShareInternationalCallback {
    void callback(int code, String message);
}
