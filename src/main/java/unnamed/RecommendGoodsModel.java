package unnamed;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.panel.usecase.panelmore.bean.RecommendGoodsBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

/**
 * Asks the cloud whether a product has recommended goods in the user's country (access, and the page to open),
 * for an RN panel's red point (missing in the first commit; written from its caller, the RN public module).
 */
public class RecommendGoodsModel extends Business {

    public void fetchRecommendGoods(String countryCode, String productId, final ITuyaResultCallback<RecommendGoodsBean> callback) {
        ApiParams params = new ApiParams("thing.m.mall.goods.recommend", "1.0");
        params.setSessionRequire(true);
        params.putPostData("countryCode", countryCode);
        params.putPostData("productId", productId);
        asyncRequest(params, RecommendGoodsBean.class, new Business.ResultListener<RecommendGoodsBean>() {
            @Override
            public void onSuccess(BusinessResponse response, RecommendGoodsBean bean, String apiName) {
                callback.onSuccess(bean);
            }

            @Override
            public void onFailure(BusinessResponse response, RecommendGoodsBean bean, String apiName) {
                callback.onError(response == null ? null : response.getErrorCode(), response == null ? null : response.getErrorMsg());
            }
        });
    }
}
