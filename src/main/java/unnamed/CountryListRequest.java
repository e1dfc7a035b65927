/*
 * fetch sends one request that needs no session and converts the reply. A returned list becomes
 * country beans, and a failure becomes an error code and message on the callback.
 */
package unnamed;

import android.text.TextUtils;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.country.select.api.IGetCountryListCallback;
import com.tuya.smart.country.select.api.bean.CountryDataRespBean;
import com.tuya.smart.country.select.utils.CountryUtils;

import java.util.ArrayList;

/**
 * Asks the cloud for the country list (thing.m.country.list) and hands the countries on as
 * CountryBeans.
 */
public class CountryListRequest extends Business {

    public void fetch(String countryCode, final IGetCountryListCallback callback) {
        // A null or empty code sends the request without a country parameter; otherwise the code
        // goes in as the third ApiParams argument.
        ThingApiParams apiParams = TextUtils.isEmpty(countryCode)
                ? new ApiParams("thing.m.country.list", "1.0")
                : new ApiParams("thing.m.country.list", "1.0", countryCode);
        apiParams.setSessionRequire(false);
        asyncArrayList(apiParams, CountryDataRespBean.class, new ResultListener<ArrayList<CountryDataRespBean>>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<CountryDataRespBean> data, String apiName) {
                // A null list is replaced with an empty one, so the callback gets an empty result
                // rather than null.
                callback.onSuccess(CountryUtils.convertToCountryBeans(data == null ? new ArrayList<>() : data));
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<CountryDataRespBean> data, String apiName) {
                // Without a response object, both the code and the message reach the callback as
                // null.
                callback.onError(bizResponse == null ? null : bizResponse.getErrorCode(),
                        bizResponse == null ? null : bizResponse.getErrorMsg());
            }
        });
    }
}
