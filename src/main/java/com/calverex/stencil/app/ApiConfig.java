/*
 * Holds one environment fixed at construction; a null choice falls back to ONLINE, so getEnvConfig
 * never returns null.
 */
package com.calverex.stencil.app;

/** Which cloud environment the app talks to. */
public class ApiConfig {

    public enum EnvConfig {
        DAILY, PREVIEW, ONLINE
    }

    private final EnvConfig envConfig;

    public ApiConfig(EnvConfig envConfig) {
        this.envConfig = envConfig == null ? EnvConfig.ONLINE : envConfig;
    }

    public EnvConfig getEnvConfig() {
        return envConfig;
    }
}
