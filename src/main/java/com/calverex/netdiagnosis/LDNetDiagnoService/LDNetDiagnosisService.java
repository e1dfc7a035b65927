/*
 * Runs as an AsyncTask. doInBackground walks the endpoints in order and gives each one its own
 * StringBuilder, which lookUp, ping, connect and traceRoute append to. After each step, report
 * publishes that builder, and onProgressUpdate and onPostExecute hand the results to the listener
 * on the main thread. The address that lookUp returns is shared by the later steps; when it is
 * null, each of them logs that it had none and skips. stopNetDiagnosis drops the listener before
 * cancelling, so no callback reaches it afterwards.
 */
package com.calverex.netdiagnosis.LDNetDiagnoService;

import android.content.Context;
import android.os.AsyncTask;

import com.calverex.netdiagnosis.model.DomainPort;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import unnamed.StringRes;

/**
 * Diagnoses the network towards each endpoint, off the main thread: a name lookup, then ping,
 * socket connect and route trace where the endpoint enables them. Each endpoint's log starts with
 * the domain marker; after each step the listener gets the endpoint's log so far and the step
 * reached (counted from 1), at the end the whole log.
 */
public class LDNetDiagnosisService extends AsyncTask<String, String, String> {
    /**
     * Used both as the wait for each reachability try and as the connect timeout, in ms. A silent
     * host costs up to 3 × 3000 ms in ping and up to 30 × 3000 ms in the route trace.
     */
    private static final int TIMEOUT = 3000;
    private static final int PING_COUNT = 3;
    private static final int MAX_HOPS = 30;

    private final String domainMarker;
    private final String header;
    private final DomainPort[] urls;
    private LDNetDiagnosisListener listener;
    /**
     * Shared by all endpoints and raised before each publish, so the first step published is "2"
     * and the count keeps rising from one endpoint to the next.
     */
    private int step = 1;

    public LDNetDiagnosisService(Context context, String appCode, String appName, String appVersion, DomainPort[] urls,
                                 String uid, String deviceId, String carrierName, String countryCode,
                                 LDNetDiagnosisListener listener) {
        this.domainMarker = context.getString(StringRes.network_diagnosis_log_domain);
        this.header = "App: " + appName + " (" + appCode + ") " + appVersion + "\n";
        this.urls = urls;
        this.listener = listener;
    }

    /** The route trace here always runs in Java (reachability by hop limit); there is no native one. */
    public void setIfUseJNICTrace(boolean use) {
    }

    public void stopNetDiagnosis() {
        // Cleared first, so a progress update already queued finds no listener; cancel(true) also
        // interrupts the worker thread.
        listener = null;
        cancel(true);
    }

    @Override
    protected String doInBackground(String... params) {
        StringBuilder all = new StringBuilder(header);
        for (DomainPort url : urls) {
            // Cancellation is checked only here and between trace hops, so an endpoint already
            // started runs its remaining steps and its log still joins the result.
            if (isCancelled()) {
                break;
            }
            StringBuilder log = new StringBuilder(domainMarker).append(": ").append(url.getContent()).append('\n');
            InetAddress address = lookUp(url.getDomain(), log);
            report(log);
            if (url.getEnablePing()) {
                ping(address, log);
                report(log);
            }
            if (url.getEnableSocket()) {
                connect(address, url.getPort(), log);
                report(log);
            }
            if (url.getEnableTraceRoute()) {
                traceRoute(address, log);
                report(log);
            }
            // Only a finished endpoint's log joins the whole log; progress updates carry just the
            // current endpoint's text.
            all.append(log);
        }
        return all.toString();
    }

    private void report(StringBuilder log) {
        step++;
        publishProgress(log.toString(), String.valueOf(step));
    }

    private static InetAddress lookUp(String domain, StringBuilder log) {
        try {
            long start = System.currentTimeMillis();
            InetAddress[] all = InetAddress.getAllByName(domain);
            log.append("DNS: ");
            for (InetAddress one : all) {
                log.append(one.getHostAddress()).append(' ');
            }
            log.append('(').append(System.currentTimeMillis() - start).append(" ms)\n");
            // getAllByName throws rather than returning an empty array, so a first address exists
            // here; it is the one the later steps use.
            return all[0];
        } catch (Exception e) {
            log.append("DNS: failed (").append(e.getMessage()).append(")\n");
            return null;
        }
    }

    private static void ping(InetAddress address, StringBuilder log) {
        if (address == null) {
            log.append("Ping: no address\n");
            return;
        }
        int received = 0;
        for (int i = 0; i < PING_COUNT; i++) {
            long start = System.currentTimeMillis();
            // A ttl of 0 selects the plain isReachable call, which has no hop limit.
            boolean reached = reachable(address, 0);
            if (reached) {
                received++;
            }
            log.append("Ping ").append(address.getHostAddress()).append(": ")
                    .append(reached ? (System.currentTimeMillis() - start) + " ms" : "timeout").append('\n');
        }
        log.append("Ping: ").append(received).append('/').append(PING_COUNT).append(" received\n");
    }

    private static void connect(InetAddress address, int port, StringBuilder log) {
        if (address == null) {
            log.append("Connect: no address\n");
            return;
        }
        long start = System.currentTimeMillis();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(address, port), TIMEOUT);
            log.append("Connect ").append(port).append(": ").append(System.currentTimeMillis() - start).append(" ms\n");
        } catch (Exception e) {
            log.append("Connect ").append(port).append(": failed (").append(e.getMessage()).append(")\n");
        }
    }

    private void traceRoute(InetAddress address, StringBuilder log) {
        if (address == null) {
            log.append("Trace route: no address\n");
            return;
        }
        // Tries hop limits 1, 2, 3 and so on, and stops at the first that reaches the host, so the
        // logged count is the smallest limit that answered. For example, a host first reached at 4
        // costs three failed tries before it.
        for (int ttl = 1; ttl <= MAX_HOPS && !isCancelled(); ttl++) {
            if (reachable(address, ttl)) {
                log.append("Trace route: reached in ").append(ttl).append(" hops\n");
                return;
            }
        }
        log.append("Trace route: not reached in ").append(MAX_HOPS).append(" hops\n");
    }

    private static boolean reachable(InetAddress address, int ttl) {
        try {
            // Any exception counts as not reachable, so one failed try never ends the run.
            return ttl > 0 ? address.isReachable(null, ttl, TIMEOUT) : address.isReachable(TIMEOUT);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // Runs on the main thread; values holds the endpoint's log and then the step number.
        if (listener != null) {
            listener.onNetDiagnosisUpdate(values[0], values[1]);
        }
    }

    @Override
    protected void onPostExecute(String log) {
        if (listener != null) {
            listener.onNetDiagnosisFinish(log);
        }
    }
}
