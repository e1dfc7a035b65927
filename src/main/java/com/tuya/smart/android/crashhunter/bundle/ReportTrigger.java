/*
 * Process-wide relay from the bundle tools to the processor in the current HunterConfig. Both
 * forwarding methods do nothing until setConfig supplies a config with a processor. A later
 * setConfig call replaces the target for all reports that follow.
 */
package com.tuya.smart.android.crashhunter.bundle;

public class ReportTrigger {

    private HunterConfig config;

    public static ReportTrigger getInstance() {

        return InstanceHolder.INSTANCE;
    }

    public void cacheBundleInfo(String msg) {
        if (config != null && config.getProcessor() != null) {
            config.getProcessor().cacheBundle(msg);
        }
    }

    public void checkBundleSize(String msg, float kb) {
        if (config != null && config.getProcessor() != null) {
            config.getProcessor().checkBundleSize(msg, kb);
        }
    }

    public void setConfig(HunterConfig config) {
        this.config = config;
    }

    public static class InstanceHolder {
        private static final ReportTrigger INSTANCE = new ReportTrigger();

        private InstanceHolder() {
        }
    }

    private ReportTrigger() {
    }
}
