package unnamed;

import com.tuya.smart.p2p.toolkit.api.IBuilder;
import com.tuya.smart.p2p.toolkit.api.IStatEvent;

import java.util.concurrent.Executor;

/** The P2P SDK's settings: the builder that IBuilder.initialize() publishes, and its hooks (none without one). */
public final class P2PConfig {

    public static IBuilder builder;

    private P2PConfig() {
    }

    public static Executor getExecutor() {
        IBuilder b = builder;
        return b == null ? null : b.getExecutor();
    }

    public static IStatEvent getStatEvent() {
        IBuilder b = builder;
        return b == null ? null : b.getStatEvent();
    }
}
