package unnamed;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.base.ApiParams;
import com.tuya.smart.personal_third_service.bean.ThirdIntegrationBean;

import java.util.ArrayList;

/**
 * The more-services page's request: the app's third-party services (thing.m.app.third.party.info,
 * version 4.0, as the personal core asks for them).
 */
public class IntegrationBusiness extends Business {
    public void requestIntegrations(ResultListener<ArrayList<ThirdIntegrationBean>> listener) {
        ThingApiParams params = new ApiParams("thing.m.app.third.party.info", "4.0");
        params.setSessionRequire(true);
        asyncArrayList(params, ThirdIntegrationBean.class, listener);
    }
}
