// Stand-in for a chat app's old sign-in SDK (no registry serves this version): its app is not on this device.
package com.tencent.mm.sdk.modelbase;

/** A request that the chat app sends to this app. */
public abstract class BaseReq {
    public String transaction;
}
