package unnamed;

/**
 * The image upload's shared P2P session (rnplugin tyrctimageencryptuploadmanager): the listener of
 * the transfer that holds it; the session is busy while a transfer's listener holds it. Written from
 * its callers, P2PUploadManager (waits while busy, lets go of the session on pause and stop) and
 * P2PModuleManager (frees the session when the user signs out).
 */
public final class P2PSession {

    public static final P2PSession instance = new P2PSession();

    private volatile Object listener;

    private P2PSession() {
    }

    public void setListener(Object listener) {
        this.listener = listener;
    }

    public boolean isBusy() {
        return listener != null;
    }

    public void clear() {
        listener = null;
    }

    public void reset() {
        clear();
    }
}
