/*
 * Shared holder for BLE protocol settings: an Android Context with a lazy fallback, the log
 * printer handed to BLog, and a scan-state listener passed on to BleScanDelegateManager. The
 * nested holder class creates the instance on the first getInstance call.
 */
package com.calverex.sdk.ble.core;

import android.content.Context;

import androidx.annotation.Keep;

import com.calverex.sdk.ble.utils.BLog;
import com.calverex.sdk.blelib.BleScanDelegateManager;
import com.calverex.sdk.blelib.search.le.IScanStateListener;
import com.calverex.sdk.blelib.utils.ILogPrinter;
import com.calverex.smart.sdk.ThingBaseSdk;

@Keep
public class BleProtocolInit {

    public static class InstanceHolder {
        public static final BleProtocolInit instance = new BleProtocolInit();
    }

    public static BleProtocolInit getInstance() {
        return BleProtocolInit.InstanceHolder.instance;
    }

    public void debugLog(boolean isDebug) {
        // Disabling clears BLog's printer but keeps the logPrinter field, so a later enable reuses
        // the same printer.
        if (!isDebug) {
            BLog.setLogPrinter(null);
            return;
        }
        // With no printer supplied, a no-op printer whose methods discard every message is
        // installed.
        if (logPrinter == null) logPrinter = new ILogPrinter() {
            @Override
            public void level_v(String s, String s1) {
            }

            @Override
            public void level_i(String s, String s1) {
            }

            @Override
            public void level_d(String s, String s1) {
            }

            @Override
            public void level_w(String s, String s1) {
            }

            @Override
            public void level_e(String s, String s1) {
            }
        };
        BLog.setLogPrinter(logPrinter);
    }

    public void debugLogWithLogPrinter(boolean isDebug, ILogPrinter logPrinter) {
        // The field is set before debugLog runs, so a supplied printer is what gets installed.
        // With isDebug false it is only stored, and a null printer with isDebug true is replaced
        // by the no-op one.
        this.logPrinter = logPrinter;
        debugLog(isDebug);
    }

    public Context getContext() {
        // Falls back to the SDK application on first use; calling setContext first overrides this,
        // and setting null makes the next call fall back again.
        if (context == null) {
            context = ThingBaseSdk.getApplication();
        }
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context context;

    public ILogPrinter logPrinter;

    public void setScanStateListener(IScanStateListener listener) {
        BleScanDelegateManager.getInstance().setScanStateListener(listener);
    }
}
