package com.zenlanex.smart.gzlminiapp.core.sandbox;

import java.io.File;

/**
 * The offline sandbox of a container sandbox: its folder "Offline" under the sandbox's root
 * (chosen here).
 */
public final class GZLOfflineSandboxUtils {

    private GZLOfflineSandboxUtils() {
    }

    public static IGZLOfflineSandboxManager getSandboxManager(String sandboxRootPath) {
        String root = sandboxRootPath == null ? "" : sandboxRootPath;
        if (!root.isEmpty() && !root.endsWith(File.separator)) {
            root += File.separator;
        }
        final String offlineRoot = root + "Offline";
        return () -> offlineRoot;
    }
}
