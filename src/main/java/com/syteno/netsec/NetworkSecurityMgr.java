/*
 * Acts as a static front for the domain checker, delegating directly to TyNetSec to turn checking
 * on or off, set or reset the black and white lists, and look up a host's hit type.
 * initWithApplication stores the app and initialises the checker in non-debug mode. DNS records
 * are posted as tasks to the single netsec handler, so they are processed in the order they were
 * posted. This happens only while ready is true.
 */
package com.syteno.netsec;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import com.calverex.smart.android.tangram.api.ValueChangeEvent;
import com.calverex.smart.android.tangram.api.ValueChanged;

import unnamed.DnsIpRecorder;
import unnamed.ThreadHandlers;

public class NetworkSecurityMgr  {
    
    public static Application application;
    /**
     * Volatile so that a change made on one thread is seen by save calls on other threads; while
     * it is false, saveDnsIp drops its records.
     */
    public volatile static boolean ready = false;
    // The native checker (library tynetsec) is its stand-in TyNetSec (stubs/), which needs no loading.

    public static final Handler handler = ThreadHandlers.createHandler("netsec");

    public static void initWithApplication(Application app) {
        application = app;
        init(false);
    }

    public static IDataReporter reporter;

    public static void setDataReporter(IDataReporter newReporter) {
        reporter = newReporter;
    }

    private static void report(String host, int type, int hitType) {
        // Nothing is sent for an empty host or while no reporter has been set.
        if (TextUtils.isEmpty(host) || reporter == null) {
            return;
        }

        if (hitType == 0) {
            reporter.reportDomainHit(host, type);
        } else {
            reporter.reportDomain(host);
        }
    }

    public static void saveDnsIp(String domain, String ips[]) {
        // Records that arrive while ready is false are discarded, not held for later.
        if (!ready)
            return;

        Runnable r = new DnsSaveTask(domain, ips);
        handler.post(r);
    }

    private static void saveIp(String ips[]) {
        if (!ready)
            return;

        Runnable r = new IpSaveTask(ips);
        handler.post(r);
    }

    public static class DnsSaveTask implements Runnable {
        public final String domain;
        public final String[] ips;

        public DnsSaveTask(String domain, String[] ips) {
            this.domain = domain;
            this.ips = ips;
        }


        @Override
        public void run() {
            DnsIpRecorder.recordDns(domain, ips);
        }
    }

    public static class IpSaveTask implements Runnable {
        public final String[] ips;

        public IpSaveTask(String ips[]) {
            this.ips = ips;
        }

        @Override
        public void run() {
            DnsIpRecorder.recordIps(ips);
        }
    }

    public static void enableDomainCheck(boolean enable) { TyNetSec.enableDomainCheck(enable); }

    public static void setBlackWhiteList(String[] blacklist, String[] whitelist) { TyNetSec.setBlackWhiteList(blacklist, whitelist); }

    public static void resetBlackWhiteList() { TyNetSec.resetBlackWhiteList(); }

    public static int checkHost(String host) { return TyNetSec.checkHost(host); }
    private static void init(boolean debug) { TyNetSec.init(debug); }

    /**
     * NaPipeLine registers this with the network monitor config, so each change to the enable
     * value turns domain checking on or off.
     */
    public static final ValueChanged<Boolean> domainCheckListener = new ValueChanged<Boolean>() {
        @Override
        public void onChanged(ValueChangeEvent<Boolean> event) {
            Boolean enable = event.getNewValue();
            NetworkSecurityMgr.enableDomainCheck(enable);
        }
    };
}
