package unnamed;

import com.calverex.smart.scene.business.util.RelationUtil;

/**
 * The older scene screens' view of the current home.
 */
public final class HomeIdHolder {
    private HomeIdHolder() {
    }

    /** The current home's id (0 when none is chosen). */
    public static long getHomeId() {
        return RelationUtil.INSTANCE.getCurrentHomeId();
    }
}
