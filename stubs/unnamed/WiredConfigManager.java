// Stand-in for the SDK's wired-gateway config sender (its package is lost): the far end is a gateway on the
// wire, which can't be had. It keeps the config in progress until stopConfig; nothing is sent, so no
// gateway answers and the caller's token polling finds none.
package unnamed;

import android.content.Context;

public class WiredConfigManager {
    private static final WiredConfigManager INSTANCE = new WiredConfigManager();
    private String token;

    public static WiredConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized void startConfig(Context context, String token) {
        startConfig(context, null, token, null);
    }

    public synchronized void startConfig(Context context, String mac, String token) {
        startConfig(context, mac, token, null);
    }

    public synchronized void startConfig(Context context, String mac, String token, String cid) {
        this.token = token;
    }

    public synchronized void stopConfig() {
        token = null;
    }
}
