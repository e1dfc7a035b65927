// Stand-in for the platform services' network-stack installer (its registry is not reachable):
// no platform services run on this device, so the provider is never installed.
package com.google.android.gms.net;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CronetProviderInstaller {
    public static final String PROVIDER_NAME = "platform-services-network-provider";

    public static Task<Void> installProvider(Context context) {
        return Tasks.forException(new IllegalStateException("platform services not available"));
    }

    public static boolean isInstalled() {
        return false;
    }
}
