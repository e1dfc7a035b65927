package unnamed;

import android.app.Application;
import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroService;

/**
 * The older tree's name of the service locator's context (MicroContext): the application, the
 * services by their names and the process the app runs in.
 */
public final class ServiceContext {

    private static final ServiceContext INSTANCE = new ServiceContext();

    private static final AppInfo APP_INFO = new AppInfo();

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

    public static AppInfo getAppInfo() {
        return APP_INFO;
    }

    /** The running app's process. */
    public static final class AppInfo {

        public String getProcessName() {
            return Application.getProcessName();
        }
    }
}
