package com.calverex.utilscore.config;

/**
 * Which of the cloud's environments the app talks to.
 */
public class ThingApiConfig {

    public enum EnvConfig {
        DAILY,
        PREVIEW,
        ONLINE
    }

    private final EnvConfig env;

    public ThingApiConfig(EnvConfig env) {
        this.env = env;
    }

    public EnvConfig getEnv() {
        return env;
    }
}
