// Stand-in for a voice-assistant SDK (no registry serves it): its constant sets.
package com.tencent.ai.tvs.env;

/** Which server environment the sign-in uses. */
public enum ELoginEnv {
    FORMAL, TEST, EX, INNER_DEV
}
