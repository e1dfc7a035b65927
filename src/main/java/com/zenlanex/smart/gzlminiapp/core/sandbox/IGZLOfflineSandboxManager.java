package com.zenlanex.smart.gzlminiapp.core.sandbox;

/**
 * The sandbox's folder of offline resources (packaged copies that the offline source managers copy
 * into place).
 */
public interface IGZLOfflineSandboxManager {
    String getRootPath();
}
