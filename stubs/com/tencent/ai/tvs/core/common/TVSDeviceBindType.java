// Stand-in for a voice-assistant SDK (no registry serves it): its constant sets.
package com.tencent.ai.tvs.core.common;

/** How a device is bound to the account. */
public enum TVSDeviceBindType {
    TVS_SPEAKER
}
