package unnamed;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.tuya.smart.alexa.authoriza.bean.ClientInfoBean;

/**
 * Asks the cloud for a device's voice service client (its id and encrypted secret), which a token
 * refresh needs.
 */
public class ClientInfoApi extends Business {
    /** API name chosen here; the code names none. */
    private static final String API_CLIENT_INFO = "thing.m.avs.client.info";

    public void requestClientInfo(String devId, ResultListener<ClientInfoBean> listener) {
        ApiParams apiParams = new ApiParams(API_CLIENT_INFO, "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, ClientInfoBean.class, listener);
    }
}
