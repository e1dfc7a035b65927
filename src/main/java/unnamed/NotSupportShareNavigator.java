package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;

/** From the "can't share" help page: the home's settings (route family_setting), where members are added. */
public final class NotSupportShareNavigator {

    public void gotoFamily(Activity activity, long homeId) {
        Bundle bundle = new Bundle();
        bundle.putLong("family_id", homeId);
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "family_setting").putExtras(bundle));
    }
}
