/*
 * Plugin service implementing the plugin interface that ThingP2PSdk looks up. getP2P returns
 * whatever TuyaP2PImpl.getInstance gives, and getP2PBuilder creates a new P2PConfigBuilder on each
 * call. The caller sets the stat-event, log and lib-loader hooks on that builder and then calls
 * initialize, which stores the builder in P2PConfig.builder. init and dependencies do nothing.
 */
package com.tuya.smart.p2p.impl;

import android.app.Application;

import androidx.annotation.Keep;

import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.smart.android.camera.sdk.api.IThingP2pPlugin;
import com.calverex.smart.p2p.api.IThingP2P;
import com.tuya.smart.p2p.toolkit.api.IBuilder;
import com.tuya.smart.p2p.toolkit.api.ILibLoader;
import com.tuya.smart.p2p.toolkit.api.ILog;
import com.tuya.smart.p2p.toolkit.api.IStatEvent;

import java.util.concurrent.Executor;

import unnamed.P2PConfig;
import unnamed.TuyaP2PImpl;

@Keep
public class TuyaP2PPlugin extends AbstractComponentService implements IThingP2pPlugin {
    @Override
    public void init(Application context) {

    }

    @Override
    public IThingP2P getP2P() {
        return TuyaP2PImpl.getInstance();
    }

    @Override
    public IBuilder getP2PBuilder() {
        return new P2PConfigBuilder();
    }

    @Override
    public void dependencies() {

    }


    public static class P2PConfigBuilder implements IBuilder {

        public IStatEvent statEvent;

        public ILog log;

        public ILibLoader libLoader;

        /**
         * No setter in this builder assigns executor, so it stays null unless the public field is
         * written directly.
         */
        public Executor executor;

        @Override
        public IBuilder setStatEvent(IStatEvent statEvent) {
            this.statEvent = statEvent;
            return this;
        }

        @Override
        public IBuilder setLog(ILog iLog) {
            this.log = iLog;
            return this;
        }

        @Override
        public IBuilder setLibLoader(ILibLoader iLibLoader) {
            this.libLoader = iLibLoader;
            return this;
        }

        @Override
        public void initialize() {
            // P2PConfig receives the builder object itself, not a copy, so setters called on the
            // same builder after initialize still change what P2PConfig.builder holds.
            P2PConfig.builder = this;
        }

        @Override
        public IStatEvent getStatEvent() {
            return statEvent;
        }

        @Override
        public Executor getExecutor() {
            return executor;
        }

        @Override
        public ILibLoader getLibLoader() {
            return libLoader;
        }
    }

}
