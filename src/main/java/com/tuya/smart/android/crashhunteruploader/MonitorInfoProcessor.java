/*
 * Receives formatted bundle records and keeps the latest ten in memory. On a crash report that
 * mentions android.os.TransactionTooLargeException, it attaches those records to the crash data
 * and sends them as a stat event. The record buffer and the last crash text are static, so all
 * instances share them. In debug builds, a single key of 100 KB or more also raises a long toast
 * with a warning header.
 */
package com.tuya.smart.android.crashhunteruploader;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.tuya.smart.android.crashhunter.bundle.IMonitorInfoProcessor;
import com.tuya.smart.crashcaught.ICrashInterceptor;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import com.calverex.stencil.app.GlobalConfig;
import com.calverex.smart.api.service.MicroServiceManager;

@Keep
public class MonitorInfoProcessor implements IMonitorInfoProcessor, ICrashInterceptor {

    // Keeps only the most recent FIXED_SIZE bundle records
    private static final Stack<String> mStack = new Stack<String>() {
        private static final long serialVersionUID = 1L;

        @Override
        public String push(String item) {
            // When the stack is full, the oldest entry at index 0 is dropped before the push, so
            // after 12 pushes the stack holds pushes 3 through 12.
            if (size() == FIXED_SIZE) {
                removeElementAt(0);
            }
            return super.push(item);
        }
    };

    private final static int FIXED_SIZE = 10;
    private static final float BUNDLE_SIZE_THRESHOLD = 100.f;

    private static final String BUNDLE_INFO = "bundle_key_info";

    /**
     * Set by intercept just before reportEventForTemp reads it.
     */
    private static String CRASH_BUNDLE_INFO;

    private static final String WARNING_HEAD = "页面传值警告!!! 大小超过100KB ";

    private static final String EXCEPTION_KEY = "android.os.TransactionTooLargeException";

    private String getBundleInfo() {
        // Joins the entries newest first, separated by a newline and two asterisks; with an empty
        // stack the index starts at -1, the loop does not run and null is returned.
        int index = mStack.size() - 1;
        StringBuilder info = null;
        if (!mStack.isEmpty()) {
            info = new StringBuilder(mStack.get(index));
        }
        while (--index >= 0) {
            info.append("\n**");
            info.append(mStack.get(index));
        }
        return info != null ? info.toString() : null;
    }

    private void reportEventForTemp() {
        // Sends the joined records under the bundle_key_info key through the stat service, which
        // is looked up by class name.
        StatService service = (StatService) MicroServiceManager.getInstance().getService(StatService.class.getName());
        Map<String, Object> params = new HashMap<>(2);
        params.put(BUNDLE_INFO, CRASH_BUNDLE_INFO);
        service.trackSimpleParams("ty_0x4dhz8plos87uwvdsbzhznd7fja0epy", params);
    }

    @Override public void cacheBundle(String bundleInfo) {
        mStack.push(bundleInfo);
    }

    @Override public void checkBundleSize(String msg, float kb) {
        // Both conditions must hold, so outside debug builds nothing is shown whatever the size.
        if (GlobalConfig.DEBUG && kb >= BUNDLE_SIZE_THRESHOLD) {
            Toast.makeText(CrashHunterInit.app, WARNING_HEAD + msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public Map<String, Object> intercept(String crashInfo) {
        // Only crash text that contains the exception name triggers the report; for any other
        // crash this returns null.
        if (!TextUtils.isEmpty(crashInfo) && crashInfo.contains(EXCEPTION_KEY)) {
            CRASH_BUNDLE_INFO = getBundleInfo();
            reportEventForTemp();
            Map<String, Object> params = new HashMap<>(2);
            params.put(BUNDLE_INFO, CRASH_BUNDLE_INFO);
            return params;
        }
        return null;
    }
}
