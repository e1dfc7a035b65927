// Stand-in for a chat app's old sign-in SDK (no registry serves this version): its app is not on this device.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

/** A sign-in through the chat app. */
public final class SendAuth {
    private SendAuth() {
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;
    }
}
