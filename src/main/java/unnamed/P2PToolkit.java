package unnamed;

import com.calverex.smart.p2p.ThingP2PSdk;
import com.tuya.smart.p2p.toolkit.api.IBuilder;

/** The P2P toolkit's builder, as the P2P SDK's component hands it out (null without one). */
public final class P2PToolkit {

    private P2PToolkit() {
    }

    public static IBuilder getBuilder() {
        return ThingP2PSdk.getP2PBuilder();
    }
}
