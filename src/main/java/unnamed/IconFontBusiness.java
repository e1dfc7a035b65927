package unnamed;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.commonbiz.iconfont.bean.CssTtfBean;

/**
 * The icon font's cloud calls: the font's current version, and a named resource's font data (its
 * address, size, MD5 and icon names). The API names are chosen here; the code gives none.
 */
public class IconFontBusiness extends Business {

    public void requestFontVersion(ResultListener<String> listener) {
        ThingApiParams params = new ThingApiParams("thing.m.app.iconfont.version.get", "1.0");
        asyncRequest(params, String.class, listener);
    }

    /** An answer that holds no font data (the cloud has no font) is a failure: there is nothing to download. */
    public void requestData(String name, final ResultListener<CssTtfBean> listener) {
        ThingApiParams params = new ThingApiParams("thing.m.app.iconfont.get", "1.0");
        params.putPostData("name", name);
        asyncRequest(params, CssTtfBean.class, new ResultListener<CssTtfBean>() {
            @Override
            public void onSuccess(BusinessResponse response, CssTtfBean bean, String apiName) {
                if (bean == null || bean.getTtf() == null) {
                    listener.onFailure(response, bean, apiName);
                } else {
                    listener.onSuccess(response, bean, apiName);
                }
            }

            @Override
            public void onFailure(BusinessResponse response, CssTtfBean bean, String apiName) {
                listener.onFailure(response, bean, apiName);
            }
        });
    }
}
