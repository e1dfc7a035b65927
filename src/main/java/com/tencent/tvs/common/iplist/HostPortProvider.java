/*
 * Resolves a domain to a host and port by asking three resolvers in a fixed order (DNS, then the
 * online IP list, then presets) and returning the first non-null answer. A caller reports a failed
 * result back, and it is routed to the resolver whose source name matches the result's source. The
 * DNS and online resolvers also share a failure listener that resolves the domain again and
 * reports that fresh result as failed, unless the network is down or the answer came from the
 * "preset" source. Update strings from each resolver go to an optional callback, tagged "dns",
 * "ip_list" or "preset". Instances come from the Builder, which requires a PlatformService.
 */
package com.tencent.tvs.common.iplist;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tencent.tvs.common.iplist.platform.PlatformService;
import com.tencent.tvs.common.iplist.resolver.DnsResolver;
import com.tencent.tvs.common.iplist.resolver.IpPortProvider;
import com.tencent.tvs.common.iplist.resolver.OnlineResolver;
import com.tencent.tvs.common.iplist.resolver.PresetResolver;

import java.util.ArrayList;
import java.util.List;

import unnamed.DomainConfig;
import unnamed.DomainResolver;
import unnamed.ListStream;
import unnamed.Logger;
import unnamed.PresetEntry;
import unnamed.ResolvedIpPort;

/***
 * The provider of HOST : PORT for connecting
 *
 */
public class HostPortProvider implements IpPortProvider {

    private static final String TAG = "HostPortProvider";

    /**
     * Filled once in the constructor; its order sets both lookup priority and which resolver is
     * checked first when a failure is routed.
     */
    private final List<DomainResolver> resolvers;

    private HostPortProvider(
            String name,
            PlatformService platformService,
            OnResolverUpdateCallback callback,
            boolean useOffline) {
        resolvers = new ArrayList<>();
        // Only the DNS and online resolvers get this listener; the preset resolver is built
        // without one.
        FailureListener failureListener = domain -> HostPortProvider.this.findNewCandidate(platformService, domain);
        // Each resolver's update lambda only forwards its string to the callback under a fixed
        // source tag.
        DnsResolver dnsResolver = new DnsResolver(name, platformService, failureListener, dnsUpdateIgnored -> notifyDns(callback, dnsUpdateIgnored));
        OnlineResolver onlineResolver = new OnlineResolver(name, platformService, useOffline, failureListener, listUpdateIgnored -> notifyIpList(callback, listUpdateIgnored));
        PresetResolver presetResolver = new PresetResolver(name, platformService, presetUpdateIgnored -> notifyPreset(callback, presetUpdateIgnored));

        // Adding order is the priority order: DNS answers win, the online list is next, and
        // presets are the last resort.
        resolvers.add(dnsResolver);
        resolvers.add(onlineResolver);
        resolvers.add(presetResolver);
    }

    /**
     * Builds log text only, for example "Domain: a.com, preset: [p1, p2]".
     */
    private static String describeDomain(DomainConfig domainWithPreset) {
        // The reduce is seeded with null so the first preset starts the text without a leading
        // comma.
        Object stringPreset = ListStream.of(domainWithPreset.presets).reduce(null, HostPortProvider::joinWithComma);
        return "Domain: " + domainWithPreset.domain + ", preset: [" + stringPreset + "]";
    }

    /**
     * A null accumulator returns the element itself; otherwise it appends ", " and the element.
     * For example, null and "A" give "A", then "A" and "B" give "A, B".
     */
    private static Object joinWithComma(Object thisString, PresetEntry newElement) {
        //noinspection StringConcatenationMissingWhitespace
        return null == thisString ? newElement : thisString + ", " + newElement;
    }

    /**
     * Same joining rule as joinWithComma, but with a newline, so each domain description sits on
     * its own line.
     */
    private static String joinWithNewline(String thisString, String newElement) {
        return null == thisString ? newElement : thisString + '\n' + newElement;
    }

    /**
     * With no callback set, all three notify methods do nothing.
     */
    private static void notifyPreset(OnResolverUpdateCallback callback, String presetUpdateIgnored) {
        if (null != callback) {
            callback.onUpdate("preset", presetUpdateIgnored);
        }
    }

    /**
     * Runs when a resolver signals a failure for a domain. It reports nothing while the network is
     * disconnected, nothing when no resolver has an answer, and nothing when the current best
     * answer has the "preset" source. Otherwise, it reports the current best answer as failed to
     * its resolver.
     */
    private void findNewCandidate(PlatformService platformService, String domain) {
        Logger.w(TAG, "FindNewCandidateCallback: Find Candidate starts: domain = " + domain);
        if (platformService.isNetworkDisconnected()) {
            Logger.w(TAG, "FindNewCandidateCallback: network disconnected");
            return;
        }
        ResolvedIpPort resolvedIpPort = getResolvedIpPort(domain);
        if (resolvedIpPort == null) {
            Logger.w(TAG, "FindNewCandidateCallback: resolvedIpPort = null");
            return;
        }

        if ("preset".equals(resolvedIpPort.getSource())) {
            Logger.w(TAG, "FindNewCandidateCallback: resolvedIpPort is from Preset");
            return;
        }

        reportFailure(resolvedIpPort);
    }

    private static void notifyIpList(OnResolverUpdateCallback callback, String listUpdateIgnored) {
        if (null != callback) {
            callback.onUpdate("ip_list", listUpdateIgnored);
        }
    }

    private static void notifyDns(OnResolverUpdateCallback callback, String dnsUpdateIgnored) {
        if (null != callback) {
            callback.onUpdate("dns", dnsUpdateIgnored);
        }
    }

    /***
     * 获取指定的HOST : PORT对
     * @param domain 域名
     * @return 若能找到，则返回 HOST : PORT{IP, Port}，否则返回 null。
     */
    @Override
    @Nullable
    public ResolvedIpPort getResolvedIpPort(String domain) {
        // The first non-null answer ends the search. For example, if DNS returns null and the
        // online list returns X, X is returned and the presets are never consulted.
        for (DomainResolver resolver : resolvers) {
            ResolvedIpPort result = resolver.resolve(domain);
            if (null != result) {
                Logger.d(TAG, "getResolvedIpPort: Found IP:PORT = " + result);
                return result;
            }
        }
        Logger.w(TAG, "getResolvedIpPort: Found IP:PORT = null");
        return null;
    }

    /***
     * 切换网络的通知
     */
    @Override
    public void onNetworkChanged() {
        Logger.d(TAG, "onNetworkChanged");
        // The network change goes to every resolver, in priority order.
        for (DomainResolver resolver : resolvers) {
            resolver.onNetworkChanged();
        }
    }


    @Override
    public void reportFailure(ResolvedIpPort resolvedIpPort) {
        // A null result is logged and dropped.
        if (null == resolvedIpPort) {
            Logger.w(TAG, "reportFailure: resolvedIpPort = null");
            return;
        }
        // Sources are compared with TextUtils.equals, which handles null. Only the first resolver
        // with a matching source name gets the report, and an unmatched source is only logged.
        for (DomainResolver resolver : resolvers) {
            if (TextUtils.equals(resolvedIpPort.getSource(), resolver.getSourceName())) {
                Logger.d(TAG, "reportFailure: Reporting " + resolvedIpPort + " to resolver " + resolver.getSourceName());
                resolver.reportFailure(resolvedIpPort);
                return;
            }
        }
        Logger.w(TAG, "Source " + resolvedIpPort.getSource() + " not found, failure not reported!");
    }

    @Override
    public void setupDomains(List<DomainConfig> domainsWithPreset) {
        // The joined string is used only for the log; every resolver then receives the same
        // unmodified list.
        String domainPresetString = ListStream.of(domainsWithPreset).map(HostPortProvider::describeDomain).reduce(null, HostPortProvider::joinWithNewline);
        Logger.d(TAG, "setupDomains: domainsWithPreset = " + domainPresetString);
        for (DomainResolver resolver : resolvers) {
            resolver.setupDomains(domainsWithPreset);
        }
    }

    /**
     * Listener interface of FailureListener
     */
    public interface FailureListener {

        /**
         * This method will be called when there is a failure.
         *
         * @param domain the domain name related to failure
         */
        void onFailure(String domain);

    }


    /***
     * Interface to detect the change of server list data.
     */
    public interface OnResolverUpdateCallback {
        /***
         *
         * @param source The data source.
         * @param host The new data.
         */
        void onUpdate(String source, String host);
    }

    /**
     * The name defaults to "ip_list_default". The callback and useOffline keep their defaults of
     * null and false and are passed as they are to the constructor.
     */
    public static class Builder {

        private String name = "ip_list_default";

        private PlatformService platformService = null;

        private OnResolverUpdateCallback callback = null;

        private boolean useOffline = false;

        public Builder setPlatformService(PlatformService platformService) {
            this.platformService = platformService;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        /***
         * Create an HostPortProvider.
         *
         * @return The HostPortProvider.
         */
        public HostPortProvider build() {
            // A PlatformService is mandatory; without one, build throws NullPointerException
            // before any resolver is created.
            if (null == platformService) {
                throw new NullPointerException("Platform services is not specified");
            }
            return new HostPortProvider(name, platformService, callback, useOffline);
        }
    }

}
