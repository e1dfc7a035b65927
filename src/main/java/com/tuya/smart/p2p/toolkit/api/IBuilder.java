package com.tuya.smart.p2p.toolkit.api;

import java.util.concurrent.Executor;

/**
 * Builder for the P2P toolkit; setters return the builder so calls can be chained.
 */
public interface IBuilder {
    void initialize();

    /**
     * set log
     */
    IBuilder setLog(ILog log);

    /**
     * set library loader
     */
    IBuilder setLibLoader(ILibLoader libLoader);

    /**
     * Executor handed out to toolkit callers.
     */
    Executor getExecutor();

    ILibLoader getLibLoader();

    /**
     * set event log
     */
    IBuilder setStatEvent(IStatEvent statEvent);

    /**
     * get event log
     */
    IStatEvent getStatEvent();
}
