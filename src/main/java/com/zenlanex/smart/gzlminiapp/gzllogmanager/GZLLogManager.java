package com.zenlanex.smart.gzlminiapp.gzllogmanager;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode;

import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The log of one mini app launch (one trace id) or one widget (one session id): each step the
 * container passes, with its code, message and details, is written as one JSON line to a file in
 * the app's files folder and echoed to the container's log. The JS engine is handed the same file
 * (getLogPath, getLogName) to add its own lines.
 */
public class GZLLogManager {

    private static final String TAG = "GZLLogManager";
    private static final String LOG_DIR = "gzl_log";

    private String traceId;
    private String sessionId;
    private String miniAppId;
    private String sdkVersion;

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /** The folder of the log files, or null when the app has no context yet. */
    @Nullable
    public String getLogPath() {
        Context context = GZLMiniAppUtil.getAppContext();
        if (context == null) {
            return null;
        }
        return new File(context.getFilesDir(), LOG_DIR).getAbsolutePath();
    }

    /** The file of this launch: named by its trace id, else its session id. */
    public String getLogName() {
        String id = traceId != null ? traceId : sessionId;
        return (id == null ? "default" : id) + ".log";
    }

    public void log(GZLLogErrorCode code, String message, @Nullable Map<String, ?> extra) {
        write(code, message, extra);
    }

    public void logEvent(GZLLogErrorCode code, String message, @Nullable Map<String, ?> extra) {
        write(code, message, extra);
    }

    public void record(GZLLogErrorCode code, String message, @Nullable Map<String, ?> extra) {
        write(code, message, extra);
    }

    public void logError(GZLLogErrorCode code, String message, @Nullable String error) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("error", error);
        write(code, message, extra);
    }

    public void reportEvent(GZLLogErrorCode code, @Nullable String message, @Nullable Bundle bundle) {
        Map<String, Object> extra = null;
        if (bundle != null) {
            extra = new HashMap<>();
            for (String key : bundle.keySet()) {
                extra.put(key, bundle.get(key));
            }
        }
        write(code, message, extra);
    }

    private void write(GZLLogErrorCode code, @Nullable String message, @Nullable Map<String, ?> extra) {
        JSONObject line = new JSONObject();
        try {
            line.put("time", System.currentTimeMillis());
            line.put("code", code.name());
            line.put("message", message);
            line.put("traceId", traceId);
            line.put("sessionId", sessionId);
            line.put("miniAppId", miniAppId);
            line.put("sdkVersion", sdkVersion);
            if (extra != null) {
                JSONObject details = new JSONObject();
                for (Map.Entry<String, ?> entry : extra.entrySet()) {
                    details.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
                }
                line.put("extra", details);
            }
        } catch (Exception e) {
            GZLLog.errorWithThrowable(TAG, "log line not built: " + code, e);
            return;
        }
        String text = line.toString();
        if (code.name().endsWith("_FAIL") || code.name().contains("_FAIL_")) {
            GZLLog.error(TAG, text);
        } else {
            GZLLog.info(TAG, text);
        }
        String path = getLogPath();
        if (path == null) {
            return;
        }
        File dir = new File(path);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        synchronized (GZLLogManager.class) {
            try (FileWriter writer = new FileWriter(new File(dir, getLogName()), true)) {
                writer.write(text);
                writer.write('\n');
            } catch (IOException e) {
                GZLLog.errorWithThrowable(TAG, "log line not written: " + code, e);
            }
        }
    }
}
