/*
 * Process-wide holder of one ScanState and one optional listener. notifyScanResult passes that
 * state to the listener, if one is set, as an abnormal-scan report.
 */
package com.calverex.sdk.blelib;

import com.calverex.sdk.blelib.search.le.IScanStateListener;
import com.calverex.sdk.blelib.search.le.ScanState;

public class BleScanDelegateManager {

    /**
     * Created once and returned by reference from getScanState, so callers change the same object
     * that notifyScanResult later reports.
     */
    private final ScanState scanState = new ScanState();

    private IScanStateListener scanStateListener;

    public static BleScanDelegateManager getInstance() {
        return BleScanDelegateManager.Holder.getInstance2();
    }

    private BleScanDelegateManager() {
    }

    public static class Holder {
        private static final BleScanDelegateManager INSTANCE = new BleScanDelegateManager();

        private Holder() {
        }

        static BleScanDelegateManager getInstance2() {
            return BleScanDelegateManager.Holder.INSTANCE;
        }
    }

    public ScanState getScanState() {
        return scanState;
    }

    public void notifyScanResult() {
        if (scanStateListener != null) {
            scanStateListener.onBleScanAbnormal(scanState);
        }
    }

    /**
     * A new listener replaces the previous one; null turns notifications off.
     */
    public void setScanStateListener(IScanStateListener listener) {
        this.scanStateListener = listener;
    }
}
