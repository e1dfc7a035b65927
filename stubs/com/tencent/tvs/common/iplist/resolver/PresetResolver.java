// Stand-in for the voice-assistant SDK's preset address resolver (no registry serves the SDK): gives
// the addresses that each domain's setting names, in their order (HostPortProvider's last fallback).
package com.tencent.tvs.common.iplist.resolver;

import com.tencent.tvs.common.iplist.platform.PlatformService;

import java.util.List;

import unnamed.DomainConfig;
import unnamed.DomainResolver;
import unnamed.ListStream;
import unnamed.PresetEntry;

public class PresetResolver extends DomainResolver {
    private final UpdateListener updateListener;

    public PresetResolver(String name, PlatformService platformService, UpdateListener updateListener) {
        super("preset");
        this.updateListener = updateListener;
    }

    @Override
    protected List<PresetEntry> candidates(DomainConfig config) {
        return config.presets == null ? none() : config.presets;
    }

    @Override
    public void setupDomains(List<DomainConfig> configs) {
        super.setupDomains(configs);
        updateListener.onUpdate(ListStream.of(configs).reduce("", (text, config) -> text + config.domain + ": " + config.presets + '\n'));
    }
}
