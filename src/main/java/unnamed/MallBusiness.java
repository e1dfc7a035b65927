package unnamed;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.tuya.smart.mall.bean.YouzanBean;

/**
 * The mall's cloud call: the signed-in user's token for the web shop, which the mall page hands to
 * the shop's web view when the shop asks for a login. The API name is chosen here (the code names
 * none); the cloud's stand-in has no web shop and answers that it doesn't support it.
 */
public class MallBusiness extends Business {

    public void login(ResultListener<YouzanBean> listener) {
        ThingApiParams params = new ThingApiParams("thing.m.mall.youzan.login", "1.0");
        params.setSessionRequire(true);
        asyncRequest(params, YouzanBean.class, listener);
    }
}
