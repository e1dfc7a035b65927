package unnamed;

import com.syteno.stencil.global.model.TuyaUIDownloader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The queue of the panels' ui package downloads: one download runs at a time, in the order they come. */
public final class UserSessionManager {
    private static final UserSessionManager INSTANCE = new UserSessionManager();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private UserSessionManager() {
    }

    public static UserSessionManager getInstance() {
        return INSTANCE;
    }

    public void enqueue(TuyaUIDownloader.DownloadBean bean) {
        new TuyaUIDownloader().download(bean, executor);
    }
}
