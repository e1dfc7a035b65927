// Stand-in for a voice-assistant SDK (no registry serves it): its constant sets.
package com.tencent.ai.tvs.env;

/** Which account a user signs in with. */
public enum ELoginPlatform {
    WX, QQOpen
}
