package unnamed;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;

/**
 * The current home's id, as the family service holds it (0 when there is none).
 */
public class HomeIdProvider {
    private static final HomeIdProvider INSTANCE = new HomeIdProvider();

    public static HomeIdProvider getInstance() {
        return INSTANCE;
    }

    public static long getHomeId() {
        return INSTANCE.getCurrentHomeId();
    }

    public long getCurrentHomeId() {
        AbsFamilyService service = MicroContext.findService(AbsFamilyService.class.getName());
        return service == null ? 0L : service.getCurrentFamilyId();
    }
}
