package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;

/**
 * Asks the cloud for the domains that the app's web pages may load (domainWhiteList in the reply).
 * The API name is chosen here: the code gives none.
 */
public class DomainWhiteListBusiness extends Business {
    private static final String API_DOMAIN_WHITE_LIST = "tuya.m.app.domain.whitelist";

    public void request(ResultListener<JSONObject> listener) {
        asyncRequest(new ApiParams(API_DOMAIN_WHITE_LIST, "1.0"), listener);
    }
}
