package com.zenlanex.smart.gzlminiapp.core.api;

/**
 * A script that a JS environment injects on the provider's behalf.
 */
public interface IJSProvider {
    String getScript();
}
