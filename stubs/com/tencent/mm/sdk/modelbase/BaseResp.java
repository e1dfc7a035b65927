// Stand-in for a chat app's old sign-in SDK (no registry serves this version): its app is not on this device.
package com.tencent.mm.sdk.modelbase;

/** The chat app's answer to a request of this app. */
public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_AUTH_DENIED = -4;
        int ERR_UNSUPPORT = -5;
    }

    public int errCode;
    public String errStr;
    public String transaction;
}
