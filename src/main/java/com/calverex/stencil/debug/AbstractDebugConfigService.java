package com.calverex.stencil.debug;

import android.content.Context;

import com.calverex.smart.android.base.provider.ApiUrlProvider;
import com.calverex.smart.api.service.MicroService;
import com.calverex.stencil.app.ApiConfig;

/**
 * The debug settings service: the cloud environment and capture switches that a tester picks.
 * A debug tool registers an implementation; without one, start-up uses the release settings.
 */
public abstract class AbstractDebugConfigService extends MicroService {

    /** Where the picked environment's cloud is, or null to keep the release one. */
    public abstract ApiUrlProvider getApiUrlProvider(Context context);

    /** The cloud environment that the tester picked. */
    public abstract ApiConfig.EnvConfig getEnvConfig();

    /** The tag of the picked environment, or empty. */
    public abstract String getEnvTag();

    /** Whether packet capture is allowed. */
    public abstract boolean isPacketCaptureEnabled();

    public abstract void printLog(String tag, String message, boolean save);
}
