/*
 * Logs one device-configuration flow through the log plugin service. The constructor looks the
 * plugin up and derives a trace id. The start, track and end methods send begin, track and end
 * events under that same id, so the events group into one trace. Each send is skipped silently
 * when no plugin was found. The success and failure flags are only stored here for callers to
 * read.
 */
package com.tuya.sdk.config.presenter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.interior.log.IThingLogPlugin;
import com.calverex.smart.interior.log.IThingLogPlugin;

import java.util.Map;

public class DeviceConfigUploadBusinessLinkManager {
    private IThingLogPlugin mITuyaLogPlugin;
    private String traceId;
    private boolean isHasUpdateSuccess;
    private boolean isConfigFailure;

    public DeviceConfigUploadBusinessLinkManager() {
        AppMethodBeat.i(29627);
        mITuyaLogPlugin = PluginManager.service(IThingLogPlugin.class);
        traceId = generateTraceId(this);
        AppMethodBeat.o(29627);
    }

    public String getTraceId() {
        return traceId;
    }

    /**
     * Replacing the id makes later events join a different trace, while events already sent keep
     * the old one.
     */
    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public boolean isHasUpdateSuccess() {
        return isHasUpdateSuccess;
    }

    public void setHasUpdateSuccess(boolean hasUpdateSuccess) {
        isHasUpdateSuccess = hasUpdateSuccess;
    }

    public boolean isConfigFailure() {
        return isConfigFailure;
    }

    public void setConfigFailure(boolean configFailure) {
        isConfigFailure = configFailure;
    }

    public void startUpdateConfigBusinessLog(Map<String, Object> eventParam, Map<String, Object> extra) {
        AppMethodBeat.i(29628);
        if (mITuyaLogPlugin != null) {
            // Only the begin call passes the fixed event identifier; track and end name the flow
            // by traceId alone.
            mITuyaLogPlugin.beginEvent("9bdc5e88ec8589fbe7fd49847ef5bc61", traceId, eventParam, extra);
        }
        AppMethodBeat.o(29628);
    }

    public void trackUpdateConfigBusinessLog(Map<String, Object> eventParam, Map<String, Object> extra) {
        AppMethodBeat.i(29629);
        if (mITuyaLogPlugin != null) {
            mITuyaLogPlugin.trackEvent(traceId, eventParam, extra);
        }
        AppMethodBeat.o(29629);
    }

    public void endUpdateConfigBusinessLog(Map<String, Object> eventParam, Map<String, Object> extra) {
        AppMethodBeat.i(29630);
        if (mITuyaLogPlugin != null) {
            mITuyaLogPlugin.endEvent(traceId, eventParam, extra);
        }
        AppMethodBeat.o(29630);
    }

    /**
     * Builds the id by passing class name, identity hash in hex and current millis to
     * MD5Util.md5AsBase64, for example "ConfigX@1b6d3586@<millis>". Two instances made in the same
     * millisecond still differ when their hash codes differ. obj must be non-null.
     */
    public static String generateTraceId(Object obj) {
        AppMethodBeat.i(29631);
        String className = obj.getClass().getName();
        String code = Integer.toHexString(obj.hashCode());
        long ts = System.currentTimeMillis();
        String traceId = MD5Util.md5AsBase64(className + "@" + code + "@" + ts);
        AppMethodBeat.o(29631);
        return traceId;
    }
}
