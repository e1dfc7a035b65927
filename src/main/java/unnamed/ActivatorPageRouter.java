package unnamed;

import android.app.Activity;

import com.calverex.smart.api.router.UrlRouter;

/** The add-device entrance, where a product is picked by its category. */
public class ActivatorPageRouter {

    public static void openDeviceCategoryPage(Activity activity, long homeId) {
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "config_device"));
    }
}
