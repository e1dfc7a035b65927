package unnamed;

import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroService;

/**
 * The older tree's name of the service locator's context (MicroContext): the application, the
 * services by their names and the process the app runs in.
 */
public final class ServiceContext {

    private static final ServiceContext INSTANCE = new ServiceContext();

    private ServiceContext() {
    }

    public static ServiceContext getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return MicroContext.getContext();
    }

    public static <T extends MicroService> T getService(String serviceName) {
        return MicroContext.getService(serviceName);
    }

    /** The running app, as MicroContext gives it. */
    public static MicroContext.AppInfo getAppInfo() {
        return MicroContext.getAppInfo();
    }
}
