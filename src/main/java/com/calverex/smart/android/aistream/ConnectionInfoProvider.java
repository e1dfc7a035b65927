package com.calverex.smart.android.aistream;

/**
 * Asked by the connection for fresh connect info when it must connect again; the provider hands
 * the answer to {@link ThingStreamManager#reconnect}.
 */
public interface ConnectionInfoProvider {

    void fetchConnectionInfo(int clientType, String username);
}
