// Stand-in for the voice-assistant SDK's WUP request manager of its login (no registry serves the SDK;
// a sign-in service is not rebuilt): the login proxy only creates it; no request goes out.
package com.tencent.ai.tvs;

import android.content.Context;

public class LoginWupManager {
    private final Context context;

    public LoginWupManager(Context context) {
        this.context = context;
    }
}
