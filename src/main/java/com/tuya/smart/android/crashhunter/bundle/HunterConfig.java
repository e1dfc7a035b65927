/*
 * Immutable holder for the IMonitorInfoProcessor that receives bundle reports, built through its
 * Builder because the constructor is private; a config built without a processor makes
 * ReportTrigger drop every report.
 */
package com.tuya.smart.android.crashhunter.bundle;

public class HunterConfig {

    private IMonitorInfoProcessor processor;

    public IMonitorInfoProcessor getProcessor() {
        return processor;
    }

    private HunterConfig() {
    }

    public static class Builder {
        public IMonitorInfoProcessor processor;

        public HunterConfig build() {
            HunterConfig config = new HunterConfig();
            config.processor = processor;
            return config;
        }

        public Builder crashProcessor(IMonitorInfoProcessor processor) {
            this.processor = processor;
            return this;
        }
    }
}
