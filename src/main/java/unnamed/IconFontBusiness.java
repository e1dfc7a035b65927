package unnamed;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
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

    public void requestData(String name, ResultListener<CssTtfBean> listener) {
        ThingApiParams params = new ThingApiParams("thing.m.app.iconfont.get", "1.0");
        params.putPostData("name", name);
        asyncRequest(params, CssTtfBean.class, listener);
    }
}
