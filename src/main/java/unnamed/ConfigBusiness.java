package unnamed;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.user.bean.CommonConfigBean;

/**
 * The app's common links (privacy, FAQ ...) for a country, before sign-in: the same request as
 * the user SDK's common services (thing.m.app.common.service.get), with the country code.
 */
public class ConfigBusiness extends Business {

    public void getCommonConfig(String countryCode, Business.ResultListener<CommonConfigBean> listener) {
        ApiParams params = new ApiParams("thing.m.app.common.service.get", "1.0");
        params.setSessionRequire(false);
        params.putPostData("countryCode", countryCode);
        asyncRequest(params, CommonConfigBean.class, listener);
    }
}
