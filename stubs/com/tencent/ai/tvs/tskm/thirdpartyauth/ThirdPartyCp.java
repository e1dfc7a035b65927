// Stand-in for a voice-assistant SDK (no registry serves it): its constant sets.
package com.tencent.ai.tvs.tskm.thirdpartyauth;

/** A third-party content provider that an account can be linked to. */
public enum ThirdPartyCp {
    QQ_MUSIC
}
