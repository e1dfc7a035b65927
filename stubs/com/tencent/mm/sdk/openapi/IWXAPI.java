// Stand-in for a chat app's old sign-in SDK (no registry serves this version): its app is not on this device.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    /** Reads the chat app's answer from the intent; false when it holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
