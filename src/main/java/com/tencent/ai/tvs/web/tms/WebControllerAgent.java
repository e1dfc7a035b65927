/*
 * Lets web code report step events per session and get the TVS device.
 */
package com.tencent.ai.tvs.web.tms;

import com.tencent.ai.tvs.core.common.TVSDevice;

public interface WebControllerAgent {
    void reportEvent(String directive, int step, String data, String sessionId);

    TVSDevice getDevice();
}
