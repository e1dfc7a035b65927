package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The older firmware page's install state of each device (written from OTAActivity): "installing" once the page
 * went on to the install step, dropped when the upgrade ends.
 */
public final class OTAStateHolder {
    public static final Map<String, String> installStates = new HashMap<>();

    private OTAStateHolder() {
    }
}
